// Plain stand-in for org.cocos2dx.lib.Cocos2dxHelper, the Cocos2d-x engine's Java helper. Only the
// writable path is asked for: the files directory of the running application, or "" when no
// application is running yet (the app reads it while a class loads, before any init).
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    private Cocos2dxHelper() {
    }

    public static String getCocos2dxWritablePath() {
        Context context = currentApplication();
        if (context == null) {
            Log.w(TAG, "getCocos2dxWritablePath: no application yet");
            return "";
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /** The process's Application, looked up through the framework since no caller passes one. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

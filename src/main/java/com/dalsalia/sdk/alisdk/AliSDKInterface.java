/*
 * Lazily created singleton with empty SDK hooks and a private exit helper that finishes the
 * activity, brings the home screen forward and then kills the current process.
 */
package com.dalsalia.sdk.alisdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.View;

public class AliSDKInterface {
    @SuppressLint("StaticFieldLeak")
    private static AliSDKInterface instance = null;
    private static final String TAG = AliSDKInterface.class.getSimpleName();
    public static String aliGameID = "YOUR_ALI_GAME_ID";

    private AliSDKInterface() {

    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AliSDKInterface getInstance() {
        if (instance == null) {
            instance = new AliSDKInterface();
        }
        return instance;
    }

    public void registerAliSDKEventReceiver(Activity activity) {
    }

    public void aliSDKInit(Activity activity) {
    }

    public void aliSDKExit(View view, Activity activity) {
    }

    /**
     * The order matters: the activity is finished and the home intent started before killProcess,
     * because killProcess ends this process at once.
     */
    private void exitApp(Activity activity) {
        activity.finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(startMain);
        Process.killProcess(Process.myPid());
    }
}

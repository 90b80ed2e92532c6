package com.dalsalia.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Background service that fetches game files ahead of time while the hall is open and a network
 * is up. The hall starts it on resume and on every connectivity change with a network, and stops
 * it on logout or when the network goes away. At most one instance runs.
 *
 * Stand-in: which files to fetch comes from the game engine's update list, which this build does
 * not have, so the service only keeps its running state.
 */
public class GameFilePreDownLoadService extends Service {

    private static final String TAG = "GameFilePreDownLoad";

    /**
     * The running instance, or null. Set in onCreate and cleared in onDestroy, both on the main
     * thread.
     */
    private static GameFilePreDownLoadService sInstance;

    /**
     * Starts the service unless it already runs. Where the system refuses a start from the
     * background (Android 8 and later), the refusal is logged and the next call tries again.
     */
    public static void startService(Context context) {
        if (sInstance != null || context == null) {
            return;
        }
        try {
            context.startService(new Intent(context, GameFilePreDownLoadService.class));
        } catch (IllegalStateException | SecurityException e) {
            Log.w(TAG, "start refused: " + e.getMessage());
        }
    }

    /**
     * Stops the running instance; does nothing when none runs.
     */
    public static void stopService() {
        if (sInstance != null) {
            sInstance.stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Log.d(TAG, "created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after the process dies: the hall starts it again on its next resume.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        Log.d(TAG, "destroyed");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

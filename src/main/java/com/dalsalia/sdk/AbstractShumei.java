/*
 * Sets up the Shumei anti-fraud SDK with the organization, the channel and the app ID from
 * GameConfig, and registers a callback that logs the server-side device ID. init has to run before
 * getDeviceId, which reads the device ID straight from SmAntiFraud and logs it. hasInited becomes
 * true only when the whole setup block completes without an exception.
 */
package com.dalsalia.sdk;

import android.content.Context;
import android.util.Log;

import com.ishumei.smantifraud.SmAntiFraud;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;

public abstract class AbstractShumei {

    private static boolean hasInited = false;
    private static String TAG = "AbstractShumei";

    public static void init(Context context) {
        try {

            SmAntiFraud.SmOption option= new SmAntiFraud.SmOption();
            option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
            option.setChannel("zhubao");//设置你的渠道号
            option.setAppId(GameConfig.appId);
            // create runs before the callback is registered; an exception anywhere in the block is
            // printed and leaves hasInited false.
            SmAntiFraud.create(context, option);

            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(String s) {
                    L.i(TAG, "get device id from ShuMei:", s);
                }

                @Override
                public void onError(int error) {
                    L.i(TAG, "get device id from ShuMei failed:", error);
                }
            });
            Log.d(TAG, "AbstractShumei init");
            hasInited = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This debug read happens even when setup threw, since it sits outside the try.
        if (GameConfig.isDebug) {
            String deviceId = SmAntiFraud.getDeviceId();
            Log.d(TAG, "got shumie deviceid: " + deviceId);
        }
    }

    /**
     * Logs on every call, not only in debug builds.
     */
    public static String getDeviceId() {
        String deviceId = SmAntiFraud.getDeviceId();
        Log.d(TAG, "got shumie deviceid: " + deviceId);
        return deviceId;
    }
}

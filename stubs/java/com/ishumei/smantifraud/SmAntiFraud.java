// Plain stand-in for com.ishumei.smantifraud.SmAntiFraud, the device-fingerprint SDK. Its server is
// not reachable here: create does nothing (the options are dropped), getDeviceId is "", and a
// registered IServerSmidCallback is answered with onError(ERROR_NO_SERVER) on the main looper.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SmAntiFraud {
    /** No device-id server to ask. */
    public static final int ERROR_NO_SERVER = -1;

    private SmAntiFraud() {
    }

    public static void create(Context context, SmOption option) {
    }

    public static String getDeviceId() {
        return "";
    }

    public static void registerServerIdCallback(final IServerSmidCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_NO_SERVER);
            }
        });
    }

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int error);
    }

    public static class SmOption {
        public SmOption() {
        }

        public void setOrganization(String organization) {
        }

        public void setChannel(String channel) {
        }

        public void setAppId(String appId) {
        }
    }
}

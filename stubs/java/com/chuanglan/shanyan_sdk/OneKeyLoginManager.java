// Plain stand-in for com.chuanglan.shanyan_sdk.OneKeyLoginManager, the carrier one-key login SDK.
// No carrier gateway is reachable here, so it answers as on a device with no carrier: init,
// getPhoneInfo and openLoginAuth answer CODE_NO_CARRIER through their listeners (posted to the
// main looper), the authorization page never opens, and getOperatorType is "UNKNOWN". The app then
// falls back to its own phone login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final String TAG = "OneKeyLoginManager";

    /** The failure every call answers: no carrier network to verify the number with. */
    public static final int CODE_NO_CARRIER = 1023;
    public static final String RESULT_NO_CARRIER =
            "{\"innerCode\":" + CODE_NO_CARRIER + ",\"innerDesc\":\"no carrier network (stand-in)\"}";
    public static final String OPERATOR_UNKNOWN = "UNKNOWN";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        Log.d(TAG, "init (stand-in): no carrier");
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_NO_CARRIER, RESULT_NO_CARRIER);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_NO_CARRIER, RESULT_NO_CARRIER);
            }
        });
    }

    /** The page does not open: only openListener is answered, with CODE_NO_CARRIER. */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener oneKeyLoginListener) {
        if (openListener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_NO_CARRIER, RESULT_NO_CARRIER);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    public void setOnClickPrivacyListener(OnClickPrivacyListener listener) {
    }

    /** No page is ever open, so there is nothing to close. */
    public void finishAuthActivity() {
    }

    public String getOperatorType(Context context) {
        return OPERATOR_UNKNOWN;
    }
}

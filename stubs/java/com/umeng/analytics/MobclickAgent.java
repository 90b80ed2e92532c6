// Plain stand-in for com.umeng.analytics.MobclickAgent, the analytics SDK's page-session hooks.
// Nothing is counted or sent: both calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

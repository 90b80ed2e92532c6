/*
 * Hosts a reward video: onCreate hands this activity to the static VideoAD.mIVideoAD to show the
 * video, and registers a receiver for the "finishActivity" action that closes the screen;
 * onDestroy unregisters it.
 */
package com.dalsalia.huyusdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dalsalia.huyusdk.VideoAD;

public class RewardTransparentActivity extends AppCompatActivity {

    private final String FINISH_ACTIVITY = "finishActivity";
    private FinishReceiver mFinishReceiver;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoAD.mIVideoAD.showVideoAD(this);
        mFinishReceiver = new FinishReceiver();
        // Registered on the context, not with LocalBroadcastManager, so the closing broadcast must
        // be sent through Context.sendBroadcast.
        registerReceiver(mFinishReceiver, new IntentFilter(FINISH_ACTIVITY));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mFinishReceiver != null) {
            unregisterReceiver(mFinishReceiver);
        }
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(("finishActivity"))) {
                finish();
            }
        }
    }
}

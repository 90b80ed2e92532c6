/*
 * Transparent launcher for the splash screen: it makes its window full-screen with a transparent
 * status bar, reads mid and the entry list, and 300 ms later starts PortraitSplashActivity with
 * them and finishes itself. If the base onCreate or the setup throws, it broadcasts "noad" locally
 * so the caller still gets an outcome.
 */
package com.dalsalia.huyusdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.utils.ReflectionUtils;

import java.util.ArrayList;

public class TransparentActivity extends AppCompatActivity {
    /**
     * Differs from PortraitSplashActivity's key; that class's startActivity re-puts the list under
     * its own key, so each key is used only within its class.
     */
    public static final String PORTRAIT_SPLASH_ADS = "portrait_splash_ads";
    public static final String MID = "mid";
    private String mid;

    private ArrayList<PortraitSplashAD> portraitSplashADS;
    /**
     * Holds the delayed start; onDestroy clears it only when the activity is being recreated.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 需要展示开屏广告的activity调用此方法
     */
    public static void startActivity(Context context, String mid, ArrayList<PortraitSplashAD> PortraitSplashADs) {
        LogUtil.e("ruannable2 startActivity");
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.putExtra(MID, mid);
        intent.putExtra(PORTRAIT_SPLASH_ADS, PortraitSplashADs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            ReflectionUtils.changeSuperCalled(this);
            sendBroadcast();
            finish();
            return;
        }
        try {
            setContentView(R.layout.activity_transparent);
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);//状态栏设透明
            }
            WindowManager.LayoutParams params = window.getAttributes();
            window.setAttributes(params);
            mid = getIntent().getStringExtra(MID);
            portraitSplashADS = (ArrayList<PortraitSplashAD>) getIntent().getSerializableExtra(PORTRAIT_SPLASH_ADS);
            // If the activity is destroyed without a configuration change before this runs, the
            // post is kept and still starts the splash.
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    PortraitSplashActivity.startActivity(TransparentActivity.this, mid, portraitSplashADS);
                    finish();
                }
            }, 300);
        } catch (Throwable t) {
            // Sent inline with the same local "noad" action that sendBroadcast() uses.
            Intent intent = new Intent("noad");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }

    @Override protected void onDestroy() {
        try {
            // A recreated instance posts its own start; otherwise the pending start is the only
            // way the caller hears an outcome.
            if (isChangingConfigurations()) {
                mHandler.removeCallbacksAndMessages(null);
            }
            super.onDestroy();
        } catch (Throwable t) {

        }
    }

    /**
     * Always sends "noad" through LocalBroadcastManager; it is used when the base onCreate fails.
     */
    public void sendBroadcast() {
        Intent intent = new Intent("noad");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}

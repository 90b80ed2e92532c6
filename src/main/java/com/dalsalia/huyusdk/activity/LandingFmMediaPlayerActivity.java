package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dalsalia.huyusdk.bean.ApiResult;

/**
 * FmMediaPlayerActivity for landscape videos.
 */
public class LandingFmMediaPlayerActivity extends FmMediaPlayerActivity {

    public static void showActivity(Activity activity, ApiResult apiResult) {
        showActivity(activity, apiResult, adSource);
    }

    public static void showActivity(Activity activity, ApiResult apiResult, int source) {
        start(activity, LandingFmMediaPlayerActivity.class, apiResult, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}

package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dalsalia.huyusdk.bean.NewApiResult;

/**
 * ApiMediaPlayerActivity for landscape videos; the end card turns back to portrait.
 */
public class LandingApiMediaPlayerActivity extends ApiMediaPlayerActivity {

    public static void showActivity(Activity activity, NewApiResult apiResult) {
        Intent intent = new Intent(activity, LandingApiMediaPlayerActivity.class);
        intent.putExtra(EXTRA_API, apiResult);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}

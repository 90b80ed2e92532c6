/*
 * Shows a full-screen video ad chosen by the "videoMode" extra of the launching intent. onCreate
 * calls one of two ad SDKs: one for "portraitVideo" and one for "portraitVideoOnline". Any other
 * value, or no extras, leaves only the layout on screen. While the activity lives, a static
 * reference to it stays available to other code, and immersive mode is reapplied each time the
 * window regains focus.
 */
package com.dalsalia.protostar.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sybelix.xsdk.ADInterface;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.protostar.R;

import org.cocos2dx.lua.ConstString;

public class VideoAdvertisementActivity extends Activity {
    private static final String TAG = VideoAdvertisementActivity.class.getSimpleName();
    private static final String videoModeTAG="videoMode";
    private static final String portaitVideo = "portraitVideo";
    private static final String portaitVideoOnline = "portraitVideoOnline";
    /**
     * API level 19 is where SYSTEM_UI_FLAG_IMMERSIVE_STICKY became available.
     */
    private static final int SDK_VERSON=19;


    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity exists.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity instance=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        Bundle bundle = getIntent().getExtras();
        setContentView(R.layout.videoad_activity_fullscreen);

        if (bundle != null) {
            // If the key is absent, or its value matches neither constant, no ad is requested.
            if (bundle.keySet().contains(videoModeTAG)) {
                String videoMode = bundle.getString(videoModeTAG, "");

                if(portaitVideo.equals(videoMode)){
                    Log.d(TAG, "in to portraitVideo");
                    new VideoAD().showVideoAD(ConstString.portraitVideoAdGameMid, this);
				}else if(portaitVideoOnline.equals(videoMode)){
                    ADInterface.longLiveVideoADOnline.showVideoAD(this);
                    Log.d(TAG, "in to portraitVideo");
                }
            }
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can clear these flags when focus moves away, for example after a dialog.
        // Setting them again on each focus gain keeps the bars hidden.
        if (hasFocus && Build.VERSION.SDK_INT >= SDK_VERSON) {
            //SDK版本大于，设置无状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}

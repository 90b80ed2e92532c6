package com.dalsalia.huyusdk.base.video;

import android.app.Activity;

import com.dalsalia.huyusdk.base.IAD;

/**
 * One rewarded video. The lifecycle calls are forwarded from the activity that shows it.
 */
public interface IVideoAD extends IAD {
    void showVideoAD(Activity activity);

    void setShowDownLoadBar(boolean show);

    void setVideoADListener(IVideoADListenerWithAD listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * @return true when the ad consumed the back press
     */
    boolean onBackPressed();
}

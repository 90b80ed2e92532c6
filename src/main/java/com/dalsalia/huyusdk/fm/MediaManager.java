/*
 * Process-wide coordinator for the video player on screen. A single lazily created instance tracks
 * the current player and the one set before it, and pauses the older player when a new one is set.
 * It pairs a pause on host pause with a one-shot resume, and toggles the keep-screen-on window
 * flag for an Activity context. The pause, resume and release calls act only on references stored
 * through setCurrentVideoPlayer.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

public class MediaManager {

    private BaseVideoPlayer mCurrentVideoPlayer;
    private BaseVideoPlayer mPreviousVideoPlayer;
    private PowerManager.WakeLock wakeLock = null;

    private String mCurrentPlayUrl = "";
    private boolean mPlayWhenResume = false;

    private MediaManager(){}

    public static MediaManager getInstance() {
        return InstanceHolder.mediaManager;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and with it the single instance, on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final MediaManager mediaManager = new MediaManager();
    }

    public void keepScreenOn(Context context) {
        System.out.println("wuatag keepScreenOn11 "+context);
        // Only an Activity owns a window, so a null or non-Activity context leaves the flag
        // untouched.
        if ((context != null) && context instanceof Activity) {
            System.out.println("wuatag keepScreenOn22");
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void releaseScreenOn(Context context) {
        System.out.println("wuatag releaseScreenOn11"+context);
        if (context instanceof Activity){
            System.out.println("wuatag releaseScreenOn11");
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public BaseVideoPlayer getCurrentVideoPlayer() {
        return mCurrentVideoPlayer;
    }

    /**
     * 设置当前播放器，若前一个播放器不为null，并且正在playing，暂停它
     */
    public void setCurrentVideoPlayer(BaseVideoPlayer mCurrentVideoPlayer) {
        this.mCurrentVideoPlayer = mCurrentVideoPlayer;
        // The URL is cached so getCurrentPlayUrl works without touching the player; a null player
        // resets it to the empty string.
        if (mCurrentVideoPlayer == null) {
            mCurrentPlayUrl = "";
        } else {
            mCurrentPlayUrl = mCurrentVideoPlayer.mUrl;
        }
        // mPreviousVideoPlayer still holds the player from the last call, so this check must run
        // before it is overwritten below; passing the same player again while it plays therefore
        // pauses it.
        if (mPreviousVideoPlayer != null && mPreviousVideoPlayer.isPlaying()) {
            System.out.println("wuatag pre "+mPreviousVideoPlayer.mCurrentState+" "+mPreviousVideoPlayer);
            System.out.println("jiangbinatag previous is "+mPreviousVideoPlayer.mTitle+" "+mPreviousVideoPlayer.mCurrentState);
            mPreviousVideoPlayer.forcePauseMediaPlayer();
        }

        mPreviousVideoPlayer = mCurrentVideoPlayer;
    }

    /**
     * 释放当前与之前播放器
     */
    public void release() {
        System.out.println("wuatag release from mediaManager");
        // Each release sits in its own try, so a failing player does not stop the other from being
        // released, and the field is cleared either way. After setCurrentVideoPlayer both fields
        // hold the same player, so it receives release() twice.
        try {
            if (mCurrentVideoPlayer != null) {
                System.out.println("wuatag release from mCurrent");
                mCurrentVideoPlayer.release();
                mCurrentVideoPlayer = null;
            }
        } catch (Exception e) {
            mCurrentVideoPlayer = null;
        }

        try {
            if (mPreviousVideoPlayer != null) {
                System.out.println("wuatag release from Prev");
                mPreviousVideoPlayer.release();
                mPreviousVideoPlayer = null;
            }
        } catch (Exception e) {
            mPreviousVideoPlayer = null;
        }
    }

    public void forcePauseWhenPause() {

        System.out.println("jiangbinatag --- forcePauseWhenPause");
        if (mCurrentVideoPlayer != null && mCurrentVideoPlayer.isPlaying()) {
            // The flag is recorded only when something was playing, so playWhenResume restarts
            // just the playback this pause interrupted.
            mPlayWhenResume = true;
            mCurrentVideoPlayer.forcePauseMediaPlayer();
        }
    }

    public void forcePauseWhenOpenAnotherDetail() {

        System.out.println("jiangbinatag --- forcePauseWhenPause");
        // Unlike forcePauseWhenPause, no resume flag is set, so a later playWhenResume leaves this
        // player paused.
        if (mCurrentVideoPlayer != null && mCurrentVideoPlayer.isPlaying()) {
            mCurrentVideoPlayer.forcePauseMediaPlayer();
        }
    }

    public void playWhenResume() {
        System.out.println("jiangbinatag --- playWhenResume mediaManager");
        // startOrPauseMediaPlayer toggles, hence the not-playing check; the flag is cleared first,
        // so each recorded pause leads to at most one restart.
        if (mCurrentVideoPlayer != null && !mCurrentVideoPlayer.isPlaying() && mPlayWhenResume) {
            System.out.println("jiangbinatag --- playWhenResume mediaManager22");
            mPlayWhenResume = false;
            mCurrentVideoPlayer.startOrPauseMediaPlayer();
        }
    }

    public String getCurrentPlayUrl() {
        return mCurrentPlayUrl;
    }

    public void setPlayWhenResume(boolean playWhenResume) {
        mPlayWhenResume = playWhenResume;
    }


}

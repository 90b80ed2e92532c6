package com.dalsalia.huyusdk.fm;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dalsalia.huyusdk.base.util.LogUtil;

/**
 * An inline video player: a JCResizeTextureView and a MediaPlayer. Starting one makes it
 * MediaManager's current player, which pauses the one playing before.
 */
public class BaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    public String mUrl = "";
    public String mTitle = "";
    public int mCurrentState = STATE_IDLE;

    protected JCResizeTextureView mTextureView;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;

    public BaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTextureView = new JCResizeTextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUp(String url, String title) {
        release();
        mUrl = url == null ? "" : url;
        mTitle = title == null ? "" : title;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    /**
     * Pauses when playing; otherwise starts (resuming a pause, or preparing the URL first).
     */
    public void startOrPauseMediaPlayer() {
        if (mCurrentState == STATE_PLAYING) {
            forcePauseMediaPlayer();
        } else if (mCurrentState == STATE_PAUSE && mMediaPlayer != null) {
            MediaManager.getInstance().setCurrentVideoPlayer(this);
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        } else if (mCurrentState != STATE_PREPARING) {
            prepare();
        }
    }

    public void forcePauseMediaPlayer() {
        if (mCurrentState == STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSE;
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Exception ignored) {
            }
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
        MediaManager.getInstance().releaseScreenOn(getContext());
    }

    private void prepare() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        release();
        MediaManager.getInstance().setCurrentVideoPlayer(this);
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mUrl);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mCurrentState = STATE_PLAYING;
                    MediaManager.getInstance().keepScreenOn(getContext());
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    mTextureView.setVideoSize(width, height);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mCurrentState = STATE_COMPLETE;
                    MediaManager.getInstance().releaseScreenOn(getContext());
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mCurrentState = STATE_ERROR;
                    MediaManager.getInstance().releaseScreenOn(getContext());
                    return true;
                }
            });
            mCurrentState = STATE_PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("视频播放失败 " + e.getMessage());
            mCurrentState = STATE_ERROR;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

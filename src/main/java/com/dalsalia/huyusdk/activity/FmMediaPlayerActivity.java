package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ApiResult;
import com.dalsalia.huyusdk.fm.ApiRewardVideoAD;
import com.dalsalia.huyusdk.fm.JCResizeTextureView;
import com.dalsalia.huyusdk.fm.RewardAdListener;
import com.dalsalia.huyusdk.fm.ZhiKeRewardVideoAD;
import com.dalsalia.huyusdk.utils.AppDirHelper;

import java.io.File;

import okio.ByteString;

/**
 * Plays an ApiResult rewarded video in portrait: from the video cache when the loader stored it
 * there, else streamed. It reports to the RewardAdListener of its source (ApiRewardVideoAD's or
 * ZhiKeRewardVideoAD's): show once playing, reward and complete at the end, close when the user
 * closes it, which they can only once the video has ended or failed.
 */
public class FmMediaPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_API = "api";
    public static final String EXTRA_SOURCE = "source";

    public static final int SOURCE_ZHIKE = 1;
    public static final int SOURCE_API = 2;

    /**
     * The source of the videos shown through showActivity(Activity, ApiResult); the API video
     * loader sets it.
     */
    public static int adSource = SOURCE_API;

    private static final long PREPARE_TIMEOUT = 10000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private JCResizeTextureView mTextureView;
    private ImageView mCloseView;
    private TextView mTickView;
    private ProgressBar mProgressBar;
    private ApiResult mApiResult;
    private RewardAdListener mListener;
    private int mSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mEnded;
    private boolean mClosed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPlaying) {
                int left = (mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()) / 1000;
                mTickView.setText(Math.max(left, 0) + "s");
                mHandler.postDelayed(this, 500);
            }
        }
    };

    private final Runnable mPrepareTimeout = new Runnable() {
        @Override
        public void run() {
            onVideoError("准备超时");
        }
    };

    public static void showActivity(Activity activity, ApiResult apiResult) {
        showActivity(activity, apiResult, adSource);
    }

    public static void showActivity(Activity activity, ApiResult apiResult, int source) {
        start(activity, FmMediaPlayerActivity.class, apiResult, source);
    }

    static void start(Activity activity, Class<? extends FmMediaPlayerActivity> clazz, ApiResult apiResult, int source) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(EXTRA_API, apiResult);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hys_fm_mediaplayer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTextureView = (JCResizeTextureView) findViewById(R.id.hys_fm_video_view);
        mCloseView = (ImageView) findViewById(R.id.hys_fm_close);
        mTickView = (TextView) findViewById(R.id.hys_fm_tick);
        mProgressBar = (ProgressBar) findViewById(R.id.hys_fm_progress);
        TextView titleView = (TextView) findViewById(R.id.hys_fm_title);
        TextView detailView = (TextView) findViewById(R.id.hys_fm_detail);

        mApiResult = (ApiResult) getIntent().getSerializableExtra(EXTRA_API);
        mSource = getIntent().getIntExtra(EXTRA_SOURCE, adSource);
        mListener = mSource == SOURCE_ZHIKE ? ZhiKeRewardVideoAD.rewardAdListener : ApiRewardVideoAD.rewardAdListener;
        if (mApiResult == null || mApiResult.video == null || TextUtils.isEmpty(mApiResult.video.url)) {
            close();
            return;
        }

        titleView.setText(TextUtils.isEmpty(mApiResult.title) ? "" : mApiResult.title);
        mCloseView.setVisibility(View.GONE);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        };
        detailView.setOnClickListener(clickListener);
        findViewById(R.id.hys_fm_click_view).setOnClickListener(clickListener);

        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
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
        });
        play();
    }

    private void play() {
        mMediaPlayer = new MediaPlayer();
        try {
            String url = mApiResult.video.url;
            File cacheFile = new File(AppDirHelper.getVideoDirectory(), ByteString.encodeUtf8(url).md5().hex() + ".0");
            mMediaPlayer.setDataSource(cacheFile.exists() ? cacheFile.getAbsolutePath() : url);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mHandler.removeCallbacks(mPrepareTimeout);
                    mPrepared = true;
                    mProgressBar.setVisibility(View.GONE);
                    mp.start();
                    mPlaying = true;
                    mHandler.post(mTick);
                    if (mListener != null) {
                        mListener.onAdShow();
                    }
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
                    mPlaying = false;
                    mEnded = true;
                    mTickView.setVisibility(View.GONE);
                    mCloseView.setVisibility(View.VISIBLE);
                    if (mListener != null) {
                        mListener.onVideoComplete();
                        mListener.onRewardVerify(true, 1, "");
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onVideoError("播放出错 " + what + " " + extra);
                    return true;
                }
            });
            mMediaPlayer.prepareAsync();
            mHandler.postDelayed(mPrepareTimeout, PREPARE_TIMEOUT);
        } catch (Exception e) {
            onVideoError(e.getMessage());
        }
    }

    private void onVideoError(String message) {
        LogUtil.e("视频播放失败 " + message);
        mHandler.removeCallbacks(mPrepareTimeout);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlaying = false;
        mEnded = true;
        mProgressBar.setVisibility(View.GONE);
        mCloseView.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onVideoError();
        }
    }

    private void onAdClick() {
        if (mListener != null) {
            mListener.onAdVideoBarClick();
        }
        String link = mApiResult == null ? null : mApiResult.clickLink;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("http")) {
            WebViewActivity.openWebviewActivity(this, link);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                LogUtil.e("无法打开 " + link);
            }
        }
    }

    private void close() {
        if (!mClosed) {
            mClosed = true;
            if (mListener != null) {
                mListener.onAdClose();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving early would skip the reward, so back only works once the video is over.
        if (mEnded) {
            close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mPlaying) {
            mMediaPlayer.pause();
            mPlaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayer != null && mPrepared && !mEnded && !mPlaying) {
            mMediaPlayer.start();
            mPlaying = true;
            mHandler.post(mTick);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSource == SOURCE_ZHIKE) {
            ZhiKeRewardVideoAD.isVideoShowing = false;
        } else {
            ApiRewardVideoAD.isVideoShowing = false;
        }
    }
}

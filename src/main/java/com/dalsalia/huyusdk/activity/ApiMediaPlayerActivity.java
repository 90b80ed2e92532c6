/*
 * Plays a full-screen rewarded video ad described by a NewApiResult passed in the launching
 * Intent, then shows an HTML end card in a WebView. onCreate fills the title bar, wires the click,
 * mute and close handlers, picks a cached video file named by the MD5 of its URL or else streams
 * the URL, and starts asynchronous preparation guarded by a ten-second timeout. Progress,
 * completion, errors and user actions are reported both to the static RewardAdListener taken from
 * NewApiRewardVideoAD and to tracker URLs sent through HttpRetrofit. Download-type ads open the
 * advertised app when it is installed; otherwise FileDownloader fetches its APK, which is recorded
 * in NotificationUtil's maps and installed when done.
 */
package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.NewApiResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.fm.DownloadInfo;
import com.dalsalia.huyusdk.fm.JCResizeTextureView;
import com.dalsalia.huyusdk.fm.NewApiRewardVideoAD;
import com.dalsalia.huyusdk.fm.NotificationUtil;
import com.dalsalia.huyusdk.fm.RewardAdListener;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.InstallUtils;
import com.dalsalia.huyusdk.utils.Md5Utils;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiMediaPlayerActivity extends AppCompatActivity {
    /**
     * SDK level read once when the class loads; configWebView and initializeSettings compare it to
     * pick API-specific WebView calls.
     */
    private static int API = Build.VERSION.SDK_INT;
    public static final String EXTRA_API = "api";
    private JCResizeTextureView mTextureView;
    private ImageView mBackgroundView;
    private View mClickView;
    private LinearLayout mVideoBarLayout;
    private ImageView mIconImageView;
    private TextView mTitleTextView;
    private TextView mDesTextView;
    private ImageView mAdImageView;
    private ImageView mMuteImageView;
    private ProgressBar mProgressBar;
    private TextView mTickTextView;
    private TextView mDownloadTextView;
    private Surface mSurface;
    private SurfaceTexture surfaceTexture;
    private WebView mWebView;
    private WebSettings mSettings;
    /**
     * Each state after ERROR is a distinct power of two (1, 2, 4 … 128), but the shown code only
     * compares mCurrentState with ==, never as a bit mask.
     */
    private static final int MEDIA_PLAYER_STATE_ERROR = 0;
    private static final int MEDIA_PLAYER_IDLE = 1;
    private static final int MEDIA_PLAYER_INITIALIZED = 1 << 1;
    private static final int MEDIA_PLAYER_PREPARING = 1 << 2;
    private static final int MEDIA_PLAYER_PREPARED = 1 << 3;
    private static final int MEDIA_PLAYER_STARTED = 1 << 4;
    private static final int MEDIA_PLAYER_PAUSED = 1 << 5;
    private static final int MEDIA_PLAYER_STOPPED = 1 << 6;
    private static final int MEDIA_PLAYER_PLAYBACK_COMPLETE = 1 << 7;
    /**
     * Only the error, prepared, started, paused and completion paths below assign this; the play
     * and pause buttons call the player directly without updating it.
     */
    private int mCurrentState = MEDIA_PLAYER_IDLE;
    /**
     * Time, in milliseconds, that prepareAsync may take before mTimeOutRunnable gives up on the
     * video: 10000 ms is ten seconds.
     */
    private long mTimeoutMills = 10000;
    /**
     * One player per activity instance. Once it is released by the timeout, onError or onDestroy,
     * it cannot be prepared or started again.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private String tag = "FullScreenTag";
    /**
     * Created on the main thread in this field initializer, so every posted runnable and callback
     * below runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private boolean mComplete = false;
    private boolean mTimeout = false;

    /**
     * Countdown tick: shows the whole seconds left and checks the quartile trackers. It reposts
     * itself every 500 ms until playback completes or times out. Example: with duration 30000 ms
     * and position 12400 ms, (30000 - 12400) / 1000 is 17 in integer division, so "17s" is shown.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTickTextView.setText((mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()) / 1000 + "s");
            broadcastPointTrack();
            if (!mComplete && !mTimeout) {
                mHandler.postDelayed(this, 500);
            }
        }

    };
    private ImageView mCloseImageView = null;
    private NewApiResult newApiResult;
    private boolean isMute = false;
    boolean isDownload = false;
    /**
     * Handles both a slow prepare and a failed setDataSource. It sets mTimeout so the countdown
     * stops reposting, reports the error to the listener and the trackers, releases the player and
     * shows the end card in its place.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            mTimeout = true;
            adListener.onVideoError();
            videoErrorTrack();
            mMediaPlayer.release();
            showEndCardHtml();
        }
    };

    /**
     * Passes the whole NewApiResult as a Serializable extra; onCreate reads it back with
     * getSerializableExtra under the same EXTRA_API key.
     */
    public static void showActivity(Activity activity, NewApiResult apiResult) {
        Intent intent = new Intent(activity, ApiMediaPlayerActivity.class);
        intent.putExtra(EXTRA_API, apiResult);
        activity.startActivity(intent);
    }

    /**
     * Returns the lowercase hex of the MD5 of the URL's UTF-8 bytes, always 32 characters.
     * onCreate uses it to name the cached video file.
     */
    public static String key(String url) {
        ByteString byteString = ByteString.encodeUtf8(url);
        ByteString md5 = byteString.md5();
        String hex = md5.hex();
        return hex;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so that
     * case reaches the final return false.
     */
    public static boolean isAppInstall(String packageName, Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on FileDownloader's internal logging for downloads started from this screen.
        FileDownloadLog.NEED_LOG = true;
        // Marks a video as on screen; onDestroy sets it back to false.
        NewApiRewardVideoAD.isVideoShowing = true;
        setContentView(R.layout.hys_mediaplayer);
        // The listener is read from a static in NewApiRewardVideoAD at creation time. Its null
        // check comes further down, after the close handler and the WebView have been set up.
        adListener = NewApiRewardVideoAD.rewardAdListener;
        mTextureView = (JCResizeTextureView) findViewById(R.id.hys_video_view);
        mClickView = (View) findViewById(R.id.hys_click_view);
        mBackgroundView = (ImageView) findViewById(R.id.hys_background);
        mAdImageView = (ImageView) findViewById(R.id.hys_ad_iv);
        mProgressBar = (ProgressBar) findViewById(R.id.hys_video_progress);
        mWebView = (WebView) findViewById(R.id.hys_webview);
        mVideoBarLayout = (LinearLayout) findViewById(R.id.hys_video_bar);
        mIconImageView = (ImageView) findViewById(R.id.hys_icon_iv);
        mTitleTextView = (TextView) findViewById(R.id.hys_video_title);
        mDesTextView = (TextView) findViewById(R.id.hys_video_des);
        mCloseImageView = (ImageView) findViewById(R.id.hys_close_iv);
        mMuteImageView = (ImageView) findViewById(R.id.hys_mute_iv);
        newApiResult = (NewApiResult) getIntent().getSerializableExtra(EXTRA_API);
        // Play re-attaches mSurface after starting, in case the surface became available after the
        // last setSurface call.
        findViewById(R.id.hys_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediaPlayer.start();
                mMediaPlayer.setSurface(mSurface);
            }
        });
        findViewById(R.id.hys_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediaPlayer.pause();
            }
        });
        // Without an ad result, only the play and pause buttons are wired: no tracking, listeners
        // or player preparation happen.
        if (newApiResult == null) {
            return;
        }

        // With both title and description, each gets one line and the description loses its top
        // margin. Otherwise the title view is hidden and the description view shows the title if
        // present, else the description, on up to two lines. Example: title "A" with an empty
        // description puts "A" in the description view.
        if (newApiResult.motivationalVideo != null) {
        if (!TextUtils.isEmpty(newApiResult.motivationalVideo.icon)) {
            PicassoUtils.load(newApiResult.motivationalVideo.icon).fit().centerCrop().into(mIconImageView);
        }

        if (!TextUtils.isEmpty(newApiResult.motivationalVideo.title) && !TextUtils.isEmpty(newApiResult.motivationalVideo.desc)) {
            mTitleTextView.setMaxLines(1);
            mDesTextView.setMaxLines(1);
            mTitleTextView.setText(newApiResult.motivationalVideo.title);
            mDesTextView.setText(newApiResult.motivationalVideo.desc);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDesTextView.getLayoutParams();
            layoutParams.topMargin = 0;
        } else {
            mTitleTextView.setText("");
            mTitleTextView.setVisibility(View.GONE);
            String mainTitle = !TextUtils.isEmpty(newApiResult.motivationalVideo.desc) ? newApiResult.motivationalVideo.desc : "";
            mainTitle = !TextUtils.isEmpty(newApiResult.motivationalVideo.title) ? newApiResult.motivationalVideo.title : mainTitle;
            mDesTextView.setMaxLines(2);
            mDesTextView.setText(mainTitle);
        }
        }
        // The impression trackers fire once per onCreate, before the player is prepared.
        videoImpTrack();
        mMuteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mute toggles are ignored until the video has started, and also after an error or
                // completion, so volume is never set on an idle or released player.
                if (mCurrentState != MEDIA_PLAYER_STARTED && mCurrentState != MEDIA_PLAYER_PAUSED) {
                    return;
                }
                if (isMute) {
                    isMute = false;
                    mMediaPlayer.setVolume(1, 1);
                    mMuteImageView.setImageResource(R.mipmap.hys_fm_unmute);
                    unmuteTrack();
                } else {
                    isMute = true;
                    mMediaPlayer.setVolume(0, 0);
                    mMuteImageView.setImageResource(R.mipmap.hys_fm_mute);
                    muteTrack();
                }
            }
        });

        // Close is the way out that this activity offers, since onBackPressed below does nothing.
        // It reports the close to the listener and the trackers before finishing.
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adListener.onAdClose();
                videoCloseTrack();
                finish();
            }
        });
        // The WebView is configured even when the listener turns out to be null, because this
        // happens before that check.
        configWebView();
        if (adListener == null) {
            finish();
            return;
        }
        adListener.onAdShow();
        // Every finger lift on the end card reports a bar click and fires the click trackers. Once
        // a download has started, returning true consumes the touch, so the WebView stops
        // receiving touch events.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    adListener.onAdVideoBarClick();
                    clickTrack();
                }
                return isDownload;
            }
        });

        // Download links clicked in the end card come here with the URL as the first argument. If
        // the ad's package is already installed, the app is opened instead of downloading again.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                if (newApiResult.app != null && !TextUtils.isEmpty(newApiResult.app.appPackageName) && isAppInstall(newApiResult.app.appPackageName, ApiMediaPlayerActivity.this)) {
                    launchByPackageName(newApiResult.app.appPackageName);
                    return;
                }
                System.out.println(tag + "startDownload from webview");
                startDownload(s);
                System.out.println(tag + "onDownloadStart " + s);
                isDownload = true;
            }
        });

        // The cover image stays behind the video area while preparing; onPrepared hides it.
        if (newApiResult.motivationalVideo != null && newApiResult.motivationalVideo.coverImageUrl != null) {
            PicassoUtils.load(newApiResult.motivationalVideo.coverImageUrl).into(mBackgroundView);
        }
        // The countdown stays hidden and empty until onPrepared makes it visible and sets the
        // first value.
        mTickTextView = (TextView) findViewById(R.id.hys_video_tick);
        mTickTextView.setVisibility(View.GONE);
        mTickTextView.setText("");
        mDownloadTextView = (TextView) findViewById(R.id.hys_video_download);
        // The button label depends only on isDownloadAd: one label for download ads and another
        // for the rest.
        mDownloadTextView.setText(isDownloadAd() ? "立即下载" : "查看详情");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick();
            }
        };
        mDownloadTextView.setOnClickListener(onClickListener);
        mClickView.setOnClickListener(onClickListener);
        mVideoBarLayout.setOnClickListener(onClickListener);
        // Keeps the screen awake during playback; showEndCardHtml clears the flag when the end
        // card appears.
        keepScreenOn();
        // Stops both scheduled runnables before releasing the player, so neither the tick nor the
        // timeout touches it afterwards. Returning true marks the error as handled, which stops
        // MediaPlayer from also calling the completion listener.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mCurrentState = MEDIA_PLAYER_STATE_ERROR;
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacks(mTimeOutRunnable);
                mMediaPlayer.stop();
                mMediaPlayer.release();
                System.out.println(tag + " onError " + i + " " + i1);
                showEndCardHtml();
                adListener.onVideoError();
                videoErrorTrack();
                return true;
            }
        });
        // The surface can arrive before or after preparation finishes; setting it on the player
        // whenever it arrives lets video render in either order.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                System.out.println("devuser onSurfaceTextureAvailable " + surfaceTexture);
                try {
                    ApiMediaPlayerActivity.this.surfaceTexture = surfaceTexture;
                    mSurface = new Surface(surfaceTexture);
                    mMediaPlayer.setSurface(mSurface);
                } catch (Exception e) {
                    System.out.println("devuser onSurfaceTextureAvailable " + e);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                System.out.println("devuser onSurfaceTextureDestroyed " + surfaceTexture);
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        // Without video data or a URL, onCreate returns here: nothing is prepared, no timeout is
        // posted and the WebView stays empty.
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (newApiResult.motivationalVideo.url == null) {
            return;
        }
        // The end card is loaded now, while the video is still preparing, but it only shows when
        // showEndCardHtml makes the WebView visible. Server-supplied HTML wins, and getEndHtml
        // builds a local page when none is given.
        if (newApiResult.motivationalVideo != null) {
            if (TextUtils.isEmpty(newApiResult.motivationalVideo.endcardHtml)) {
                mWebView.loadDataWithBaseURL(null, getEndHtml(), "text/html", "UTF-8", null);
            } else {
                mWebView.loadDataWithBaseURL(null, newApiResult.motivationalVideo.endcardHtml, "text/html", "UTF-8", null);
            }
        }
        // A cached copy is looked up as <video directory>/<md5 hex of url>.0. If it exists it is
        // played from disk; otherwise the remote URL is streamed.
        String key = key(newApiResult.motivationalVideo.url);
        String videoDirectory = AppDirHelper.getVideoDirectory();
        File directory = new File(videoDirectory);
        File file = new File(directory, key + ".0");
        if (file.exists()) {
            try {
                mMediaPlayer.setDataSource(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(tag + " setDataSource " + e);
                // A data-source failure is handled by running the timeout path at once, which
                // releases the player and shows the end card; returning skips preparation.
                mTimeOutRunnable.run();
                return;
            }
        } else {
            try {
                if (newApiResult.motivationalVideo == null) {
                    return;
                }
                if (newApiResult.motivationalVideo.url == null) {
                    return;
                }
                mMediaPlayer.setDataSource(newApiResult.motivationalVideo.url);
            } catch (IOException e) {
                System.out.println(tag + " setDataSource " + e);
                mTimeOutRunnable.run();
                return;
            }
        }
        // Completion sets mComplete, which stops the countdown from reposting. It shows the end
        // card, then reports completion and a reward verification of (true, 1, "").
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mCurrentState = MEDIA_PLAYER_PLAYBACK_COMPLETE;
                mComplete = true;
                showEndCardHtml();
                adListener.onVideoComplete();
                adListener.onRewardVerify(true, 1, "");
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                System.out.println(tag + " onBufferingUpdate " + i);
            }
        });
        // Cancels the timeout, swaps the cover and spinner for the countdown, starts playback and
        // schedules the first tick 500 ms later.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                System.out.println(tag + " onPrepared");
                mHandler.removeCallbacks(mTimeOutRunnable);
                mBackgroundView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mTickTextView.setVisibility(View.VISIBLE);
                mCurrentState = MEDIA_PLAYER_PREPARED;
                System.out.println(tag + " in thread " + Thread.currentThread());
                mMediaPlayer.start();
                mCurrentState = MEDIA_PLAYER_STARTED;
                System.out.println(tag + " getDuration " + mMediaPlayer.getDuration());
                mTickTextView.setText((mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()) / 1000 + "s");
                mHandler.postDelayed(runnable, 500);
            }
        });
        // Listener callbacks are delivered through the main looper and cannot run until onCreate
        // returns, so the timeout is always posted before onPrepared can remove it.
        mMediaPlayer.prepareAsync();
        mHandler.postDelayed(mTimeOutRunnable, mTimeoutMills);
    }

    /**
     * The APK path is the download directory plus the MD5 of the URL, so repeated clicks for one
     * URL map to one file. A file that already exists is installed directly without downloading
     * again.
     */
    private void startDownload(String url) {
        String downloadDirectory = AppDirHelper.getDownloadDirectory();
        String MD5 = Md5Utils.string2MD5(url);
        File downloadFile = new File(downloadDirectory, MD5);
        if (downloadFile.exists()) {
            InstallUtils.installAPK(this, downloadFile);
            return;
        }
        System.out.println(tag + "startDownload " + url);
        // FileDownloader needs setup with a Context before getImpl is used below.
        FileDownloader.setup(this);
        // The notification and map id is the String hash of the MD5 text, so the same URL always
        // gets the same id.
        final int downloadId = MD5.hashCode();
        // downloadingMap holds only active downloads; an entry here means the same URL is still
        // being fetched, so a toast is shown and no second task starts.
        DownloadInfo downloadInfo = NotificationUtil.downloadingMap.get(downloadId);
        if (downloadInfo != null) {
            Toast.makeText(this, "已经在下载了~", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "开始下载~", Toast.LENGTH_SHORT).show();
        downloadInfo = new DownloadInfo();
        // The info goes into both maps. completed removes it only from downloadingMap, so
        // downloadInfoMap keeps the entry after success.
        NotificationUtil.downloadInfoMap.put(downloadId, downloadInfo);
        NotificationUtil.downloadingMap.put(downloadId, downloadInfo);
        downloadInfo.downloadUrl = url;
        // The notification name falls back to an empty string when the result has no app section.
        downloadInfo.downloadName = newApiResult.app == null ? "" : newApiResult.app.appName;
        final NotificationUtil notificationUtil = new NotificationUtil(this);
        // The listener drives the notification through downloadId and fires the app's
        // download_start, download_success or download_failed tracker lists at the matching
        // events.
        BaseDownloadTask download = FileDownloader.getImpl().create(url).setPath(downloadFile.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                System.out.println("devuserdownload pending " + soFarBytes + " total " + totalBytes);
                if (newApiResult == null) {
                    return;
                }
                if (newApiResult.app == null) {
                    return;
                }
                // trackers is keyed by event name. An empty map, or a missing or empty list under
                // the key, ends the callback without sending anything.
                if (newApiResult.app.trackers.isEmpty()) {
                    return;
                }
                if (isEmpty(newApiResult.app.trackers.get("download_start"))) {
                    return;
                }
                for (NewApiResult.Tracker tracker : newApiResult.app.trackers.get("download_start")) {
                    String url = tracker.url;
                    HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            System.out.println("api_track_download_start response " + response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                System.out.println("devuserdownload progress " + soFarBytes + " total " + totalBytes);
                notificationUtil.updateProgress(downloadId);
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                System.out.println("devuserdownload completed ");
                notificationUtil.updateProgress(downloadId);
                // Reads the package name from the finished APK and maps it to the download URL in
                // packagePathMap, then removes the id from downloadingMap so the URL can be
                // downloaded again.
                String packageName = NotificationUtil.getPackageNameFromApk(ApiMediaPlayerActivity.this, task.getPath());
                NotificationUtil.packagePathMap.put(packageName, task.getUrl());
                System.out.println("devuserdownload completed " + packageName + " " + task.getUrl());
                NotificationUtil.downloadingMap.remove(downloadId);
                // Installation is started on a separate thread, so the tracker calls below are
                // enqueued without waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InstallUtils.installAPK(ApiMediaPlayerActivity.this, new File(task.getPath()));
                    }
                }).start();
                if (newApiResult == null) {
                    return;
                }
                if (newApiResult.app == null) {
                    return;
                }
                if (newApiResult.app.trackers.isEmpty()) {
                    return;
                }
                if (isEmpty(newApiResult.app.trackers.get("download_success"))) {
                    return;
                }
                for (NewApiResult.Tracker tracker : newApiResult.app.trackers.get("download_success")) {
                    String url = tracker.url;
                    HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            System.out.println("api_track_download_success response " + response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                System.out.println("devuserdownload paused ");
                notificationUtil.updateProgress(downloadId);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                System.out.println("devuserdownload error " + e);
                Toast.makeText(ApiMediaPlayerActivity.this, "下载失败~", Toast.LENGTH_SHORT).show();
                // On failure the notification for this id is cancelled; in the code shown, the
                // entry stays in both maps.
                NotificationUtil.cancel(downloadId);
                if (newApiResult == null) {
                    return;
                }
                if (newApiResult.app == null) {
                    return;
                }
                if (newApiResult.app.trackers.isEmpty()) {
                    return;
                }
                if (isEmpty(newApiResult.app.trackers.get("download_failed"))) {
                    return;
                }
                for (NewApiResult.Tracker tracker : newApiResult.app.trackers.get("download_failed")) {
                    String url = tracker.url;
                    HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            System.out.println("api_track_download_start response " + response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                System.out.println("devuserdownload warn ");
            }
        });
        // File and task are stored before start, so callbacks and NotificationUtil already see a
        // complete DownloadInfo.
        downloadInfo.downloadFile = downloadFile;
        downloadInfo.downloadTask = download;
        download.start();
    }

    /**
     * Static, so one listener is shared by all instances. onCreate overwrites it each time from
     * NewApiRewardVideoAD.
     */
    private static RewardAdListener adListener;

    @Override
    protected void onPause() {
        super.onPause();
        // Only a started video is paused, and the state change lets onResume restart exactly that
        // case. Preparing, errored or completed players are left alone.
        if (mCurrentState == MEDIA_PLAYER_STARTED) {
            System.out.println("devuser -- onPause");
            mMediaPlayer.pause();
            mCurrentState = MEDIA_PLAYER_PAUSED;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentState == MEDIA_PLAYER_PAUSED) {
            System.out.println("devuser -- resume");
            mMediaPlayer.start();
            mCurrentState = MEDIA_PLAYER_STARTED;
        }
    }

    /**
     * Removes both runnables before releasing the player so neither fires on a released player,
     * then clears the showing flag set in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("devuser -- onDestroy");
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(mTimeOutRunnable);
        mMediaPlayer.release();
        NewApiRewardVideoAD.isVideoShowing = false;
    }

    /**
     * Switches from video to end card. A landscape ad is forced back to portrait, the screen may
     * sleep again, and the bar, mute and ad images give way to the close button and the WebView.
     */
    private void showEndCardHtml() {
        System.out.println("devuser showEndcard");
        // Dereferences newApiResult without a check; the error, completion and timeout paths that
        // call this run only after onCreate's null return for a missing result.
        if (!newApiResult.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        clearScreenOn();
        mVideoBarLayout.setVisibility(View.GONE);
        mMuteImageView.setVisibility(View.GONE);
        mAdImageView.setVisibility(View.GONE);
        mCloseImageView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.VISIBLE);
    }

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void clearScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void configWebView() {
        mWebView.setWebViewClient(new EWebViewClient());
        mWebView.setFocusableInTouchMode(false);
        mWebView.setFocusable(false);
        mWebView.setAnimationCacheEnabled(false);
        mWebView.setDrawingCacheBackgroundColor(0x00000000);
        mWebView.setDrawingCacheEnabled(true);
        // setBackground exists from API 16; older levels use setBackgroundDrawable to clear the
        // background.
        if (API > 15)
            mWebView.setBackground(null);
        else
            mWebView.setBackgroundDrawable(null);
        mWebView.setWillNotCacheDrawing(false);
        mWebView.setSaveEnabled(true);
        mSettings = mWebView.getSettings();
        initializeSettings(mSettings);
    }

    /**
     * Part of the settings goes through the parameter and the rest through mSettings. They are the
     * same object because configWebView assigns mSettings before calling this, so this must not
     * run before that assignment.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initializeSettings(WebSettings webSettings) {
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // The universal file-URL access setting is only called above API 16 here.
        if (API > 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(0);
        // Password saving is only configured below API 18.
        if (API < 18) {
            mSettings.setSavePassword(true);
        }

        mSettings.setSaveFormData(true);
        // JavaScript is needed by the generated end card, whose script sends any tap in the page
        // to the target URL.
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setJavaScriptEnabled(true);
    }

    /**
     * All the tracker senders share one pattern. They walk the null chain down to one tracker
     * list, stop if it is null or empty, then enqueue one asynchronous statisticsApi call per
     * tracker URL. Responses are only logged, and failures are ignored or logged.
     */
    public void unmuteTrack() {
        System.out.println("devuser_track_unmute ");
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (newApiResult.motivationalVideo.playerTracker == null) {
            return;
        }
        if (isEmpty(newApiResult.motivationalVideo.playerTracker.unmute)) {
            return;
        }
        for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.playerTracker.unmute) {
            String url = tracker.url;
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("api_track_unmute response " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Sends the ad-level clickTrackers; called on end-card touches and from onAdClick.
     */
    public void clickTrack() {
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (isEmpty(newApiResult.motivationalVideo.clickTrackers)) {
            return;
        }
        for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.clickTrackers) {
            String url = tracker.url;
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("api_track_click response " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("api_track_click response failed");
                }
            });
        }
    }

    /**
     * Sends playerTracker.click, a different list from clickTrackers; only onAdClick calls it.
     */
    public void deepLinkTrack() {
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (newApiResult.motivationalVideo.playerTracker == null) {
            return;
        }
        if (isEmpty(newApiResult.motivationalVideo.playerTracker.click)) {
            return;
        }
        for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.playerTracker.click) {
            String url = tracker.url;
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("api_track_deepLink response " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    public void muteTrack() {
        System.out.println("devuser_track_mute ");
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (newApiResult.motivationalVideo.playerTracker == null) {
            return;
        }
        if (isEmpty(newApiResult.motivationalVideo.playerTracker.mute)) {
            return;
        }
        for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.playerTracker.mute) {
            String url = tracker.url;
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("api_track_mute response " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Called from the close button before finish.
     */
    public void videoCloseTrack() {
        System.out.println("devuser_track_videoClose ");
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (newApiResult.motivationalVideo.playerTracker == null) {
            return;
        }
        if (isEmpty(newApiResult.motivationalVideo.playerTracker.close)) {
            return;
        }
        for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.playerTracker.close) {
            String url = tracker.url;
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("api_track_close response " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Called from both the timeout path and onError, so one failure sends these trackers only
     * once.
     */
    public void videoErrorTrack() {
        System.out.println("devuser_track_videoError ");
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (isEmpty(newApiResult.motivationalVideo.viewErrorTrackers)) {
            return;
        }
        for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.viewErrorTrackers) {
            String url = tracker.url;
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("devuser_track_videoClose response " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    public void videoImpTrack() {
        System.out.println("devuser_track_videoShow ");
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (isEmpty(newApiResult.motivationalVideo.viewTrackers)) {
            return;
        }
        for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.viewTrackers) {
            String url = tracker.url;
            HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("api_track_expose response " + response.body());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("api_track_expose response failed");
                }
            });
        }
    }

    /**
     * Set once each quartile has been handled, so each quartile's trackers go out at most once per
     * activity instance.
     */
    boolean p_25 = false,
            p_50 = false,
            p_75 = false,
            jump = true;

    public void broadcastPointTrack() {
        // Fraction played, from 0.0 to 1.0. A duration of 0 makes the ratio infinite, or NaN when
        // the position is also 0, and NaN fails every >= test below.
        float mCurrentPosition = mMediaPlayer.getCurrentPosition() * 1.0f / mMediaPlayer.getDuration();
        System.out.println("devuser_track_videoShow ");
        LogUtil.e("api_track_p:" + mCurrentPosition);
        if (newApiResult == null) {
            return;
        }
        if (newApiResult.motivationalVideo == null) {
            return;
        }
        if (newApiResult.motivationalVideo.playerTracker == null) {
            return;
        }
        if (newApiResult.motivationalVideo.playerTracker.percenttracker == null) {
            return;
        }
        // The quartiles are checked from lowest to highest on each tick. Example: 7600 of 30000 ms
        // gives 0.253, which fires p_25 only. If a quartile's list is empty, returning here skips
        // the later quartiles for this tick; they are checked on later ticks because the flag is
        // already set.
        if (mCurrentPosition >= 0.25 && !p_25) {
            p_25 = true;
            if (isEmpty(newApiResult.motivationalVideo.playerTracker.percenttracker.p_25)) {
                return;
            }
            for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.playerTracker.percenttracker.p_25) {
                String url = tracker.url;
                HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        System.out.println("api_track_p_25 response " + response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        System.out.println("api_track_p_25 response " + t.getMessage());
                    }
                });
            }
        }
        if (mCurrentPosition >= 0.5 && !p_50) {
            p_50 = true;
            if (isEmpty(newApiResult.motivationalVideo.playerTracker.percenttracker.p_50)) {
                return;
            }
            for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.playerTracker.percenttracker.p_50) {
                String url = tracker.url;
                HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        System.out.println("api_track_p_50 response " + response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        System.out.println("api_track_p_50 response " + t.getMessage());
                    }
                });
            }
        }
        if (mCurrentPosition >= 0.75 && !p_75) {
            p_75 = true;
            if (isEmpty(newApiResult.motivationalVideo.playerTracker.percenttracker.p_75)) {
                return;
            }
            for (NewApiResult.Tracker tracker : newApiResult.motivationalVideo.playerTracker.percenttracker.p_75) {
                String url = tracker.url;
                HttpRetrofit.RetrofitHolder.getApiManager().statisticsApi(url).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        System.out.println("api_p_75 response " + response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        System.out.println("api_track_p_75 response " + t.getMessage());
                    }
                });
            }
        }
    }

    /**
     * True for a null list as well as an empty one, which lets the trackers skip both cases with
     * one test.
     */
    public <T> boolean isEmpty(List<T> list) {
        if (list != null && list.size() != 0) {
            return false;
        }
        return true;
    }

    /**
     * Reports the click and fires both click tracker lists, then acts by ad type. For download ads
     * it opens the app if installed, else downloads it. For other ads it opens targetUrl in
     * WebViewActivity.
     */
    public void onAdClick() {
        adListener.onAdVideoBarClick();
        clickTrack();
        deepLinkTrack();
        if (isDownloadAd()) {
            // A download ad without a package name does nothing beyond the reporting above.
            if (newApiResult.app != null && !TextUtils.isEmpty(newApiResult.app.appPackageName)) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(newApiResult.app.appPackageName);
                if (launchIntent != null) {
                    // With no deep link, the app's launcher entry is started in a new or reset
                    // task. With one, the link is set as the launch intent's data.
                    if (TextUtils.isEmpty(newApiResult.app.deepLink)) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(launchIntent);
                    } else {
                        try {
                            launchIntent.setData(Uri.parse(newApiResult.app.deepLink));
                            startActivity(launchIntent);
                        } catch (Exception e) {
                            LogUtil.e("deepLink异常:" + e.getMessage());
                            if (isAppInstall(newApiResult.app.appPackageName, this)) {
                                launchByPackageName(newApiResult.app.appPackageName);
                            }
                        }
                    }
                } else {
                    // No launch intent means the app is not installed, so its APK is downloaded if
                    // a URL exists, otherwise a toast is shown.
                    if (newApiResult.app == null || newApiResult.app.downLoadUrl == null) {
                        Toast.makeText(this, "下载链接为空，无法下载", Toast.LENGTH_SHORT).show();
                    } else {
                        startDownload(newApiResult.app.downLoadUrl);
                    }
                }
            }

        } else {
            // The close button is hidden before WebViewActivity opens on top.
            mCloseImageView.setVisibility(View.GONE);
            WebViewActivity.openWebviewActivity(this, newApiResult.targetUrl);
        }
    }

    /**
     * A null launch intent means no launchable app under that package; the method logs and
     * returns.
     */
    public void launchByPackageName(String packageName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            System.out.println("APP not found!");
            return;
        }
        startActivity(launchIntent);
    }

    /**
     * actionType 4 selects every download branch here, in the button labels and in getEndHtml.
     */
    public boolean isDownloadAd() {
        return newApiResult.actionType == 4;
    }

    /**
     * Controls navigation inside the end card. For download ads the WebView loads everything
     * itself, and download links reach the DownloadListener. For other ads, http and https links
     * open in WebViewActivity while this page stays.
     */
    class EWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (isDownloadAd()) {
                return false;
            }
            // Non-web schemes return false, so the WebView handles them itself.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return false;
            }
            System.out.println("devuser shouldOverrideUrlLoading " + url);
            WebViewActivity.openWebviewActivity(ApiMediaPlayerActivity.this, url);
            // Only the ad's own target URL counts as a bar click; other links just open.
            if (url.equals(newApiResult.targetUrl)) {
                adListener.onAdVideoBarClick();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A page load of the target URL inside this WebView is also reported as a bar click.
            if (url.equals(newApiResult.targetUrl)) {
                adListener.onAdVideoBarClick();
            }
        }
    }

    /**
     * Builds the fallback end card: the cover image as background, the icon, the app name, the
     * title as description and one button to the target URL. It requires motivationalVideo to be
     * non-null, which onCreate checks before calling.
     */
    public String getEndHtml() {
        String title = newApiResult.motivationalVideo.title;
        String appName = (newApiResult.app == null ? "" : newApiResult.app.appName);
        final String contentButton = newApiResult.actionType == 4 ? "立即下载" : "查看详情";
        String targetUrl = "";
        // Download ads link the button to the APK URL, or to an empty string when there is none;
        // other ads link to targetUrl.
        if (newApiResult.actionType == 4) {
            if (newApiResult.app == null || newApiResult.app.downLoadUrl == null) {
                targetUrl = "";
            } else {
                targetUrl = newApiResult.app.downLoadUrl;
            }
        } else {
            targetUrl = newApiResult.targetUrl;
        }

        String coverImageUrl = "";
        String icon = "";
        if (newApiResult.motivationalVideo != null) {
            coverImageUrl = newApiResult.motivationalVideo.coverImageUrl;
            icon = newApiResult.motivationalVideo.icon;
        }
        // Values are concatenated without escaping, and a null field prints as the text null. The
        // same targetUrl, padded with a space on each side, is used by the button link and by the
        // body-wide click script.
        String endHtml = "<!Doctype html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\'utf-8\'>\n" +
                "    <meta id=\'viewport\' name=\'viewport\'\n" +
                "          content=\'width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\'>  \n" +
                "    <meta name=\'msapplication-tap-highlight\' content=\'no\'>\n" +
                "    <meta name=\'apple-mobile-web-app-capable\' content=\'yes\'>\n" +
                "    <meta name=\'apple-mobile-web-app-status-bar-style\' content=\'black\'>\n" +
                "    <title> " + title + "</title>\n" +
                "    <style>\n" +
                "        /* 动画 */ @-webkit-keyframes shake{ 0% {-webkit-transform: rotate(12deg);} 20% {-webkit-transform: rotate(-12deg);} 40% {-webkit-transform: rotate(8deg);} 60% {-webkit-transform: rotate(-8deg);} 80% {-webkit-transform: rotate(4deg);} 100% {-webkit-transform: rotate(-4deg);}} @keyframes shake{ 0% {transform: rotate(12deg);} 20% {transform: rotate(-12deg);} 40% {transform: rotate(8deg);} 60% {transform: rotate(-8deg);} 80% {transform: rotate(4deg);} 100% {transform: rotate(-4deg);}}* {margin: 0;padding: 0;box-sizing: border-box}html {width: 100%;height: 100%;font-size: 18px}body {width: 100%;height: 100%;background-color: #fff}#container {position: relative;width: 100%;height: 100%;background-image: url(\"" + coverImageUrl + "\");background-size: 100% 100%;}#content_container {position: absolute;top: 0;left: 0;width: 100%;height: 100%;}#content_wrapper {position: absolute;left: 0;right: 0;top: 50%;transform: translate(0, -50%);-webkit-transform: translate(0, -50%);}#title,#text {font-family: PingFangSC-Regular, 'Microsoft Yahei', Arial, sans-serif;text-align: left;padding: 0 4.26vw;color: white;font-size: 3.2vw;word-break: break-all;word-wrap: break-word;}#title {font-size: 4.26vw;font-weight: bold;}#text {visibility: hidden;margin: 1.5vw 0;line-height: 5.6vw;}a {text-decoration: none;}#contentWrapper {width: 100%;vertical-align: middle;width: 90.6vw;margin: auto;font-size: 0;text-align: center;background: rgba(256, 256, 256, 1);}#contentWrapper .wrapper {display: inline-block;width: 100%;}#contentWrapper .icon_container {display: inline-block;width: 100%;}#icon_wrapper {overflow: hidden;position: relative;}#icon {width: 16vw;height: 16vw;margin: 5.33vw auto 3.2vw;border-radius: 2vw;background-size: 100% auto;background-image: url( \"" + icon + "\");background-repeat: no-repeat;}#icon_wrapper::after {content: '';position: absolute;width: 100%;height: 0.28vw;background: #eee;bottom: 0;left: 0;transform: scaleY(0.5);-webkit-transform: scaleY(0.5);}#app_container {vertical-align: top;}#appName {font-family: PingFangSC-Regular, 'Microsoft Yahei', Arial, sans-serif;font-size: 4.27vw;width: 69.3vw;margin: 2vw auto 4.26vw;color: #4a4a4a;}#appDesc {font-family: PingFangSC-Regular, 'Microsoft Yahei', Arial, sans-serif;font-size: 4.27vw;width: 69.3vw;margin: 2vw auto 4.26vw;color: #4a4a4a;}#btn {width: 100%;color: white;text-align: center;width: 42.66vw;height: 11.2vw;margin: auto;margin-top: 3.33vw;margin-bottom: 6vw;}#btn span {display: inline-block;width: 100%;background: #4a90e2;font-size: 4.53vw;line-height: 10.01vw;color: #fff;border-radius: 0.53vw;transform-origin: center center;animation:shake 1s infinite;-webkit-animation:shake 1s infinite;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div id=\'container\'></div>\n" +
                "<div id=\'content_container\'>\n" +
                "    <div id=\'content_wrapper\'>\n" +
                "        <div id=\'contentWrapper\'>\n" +
                "            <div class=\'wrapper\'>\n" +
                "                <div class=\'icon_container\'>\n" +
                "                    <div id=\'icon_wrapper\'>\n" +
                "                        <div id=\'icon\'></div>\n" +
                "                    </div>\n" +
                "                    <div id=\'app_container\'>                           \n" +
                "                        <div id=\'appName\'>" + appName + "</div>\n" +
                "                        <div id=\'appDesc\'>" + title + "</div>\n" +
                "                    </div>\n" +
                "                </div>\n" +
                "                <div id=\'btn\'><a href=\' " + targetUrl + " \'><span>" + contentButton + "</span></a>\n" +
                "                </div>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    </div>\n" +
                "</div>\n" +
                "<script>\n" +
                "    document.body.addEventListener(\'click\', function () {window.location.href = \' " + targetUrl + " \';}, false);" +
                "var blur_bg = document.querySelector(\'#container\');\n" +
                "</script>\n" +
                "</body>\n" +
                "</html>";
        return endHtml;
    }

    /**
     * Shared across instances because it is static; isFastClick compares each call with the
     * previous one.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least 1000 ms have passed since the previous call, and records every
     * call's time. Example: calls at 0, 500 and 1600 ms after a first call return false at 500 ms
     * (delta 500) and true at 1600 ms (delta 1100).
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long delta = currentClickTime - lastClickTime;
        if (delta >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Leaving this empty and not calling super means the back key does not finish the activity;
     * the close button is the exit.
     */
    @Override
    public void onBackPressed() {

    }
}

/*
 * Runs the launch screen: it sets up a full-screen window, asks for phone-state and storage
 * permission, and then either shows a portrait splash ad or goes straight to HomeActivity. Once
 * permission is granted, an observable creates the ad SDK in initAd and delivers its result to
 * showAd, which picks first-run versus ad mode. The inner AdListener and the lifecycle callbacks
 * share isSkipAd and the static isFront flag. Together they decide when to leave for HomeActivity:
 * right away if the screen is in front, otherwise on the next onResume.
 */
package com.dalsalia.protostar.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionCallbackAdapter;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.core.AdConfiguration;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.JumpParamBean;
import com.dalsalia.protostar.bean.PushRewardBean;
import com.dalsalia.protostar.bean.SplashAdverResultBean;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.sdk.AbstractTimeMeasure;
import com.dalsalia.sdk.AdverSDK;
import com.dalsalia.sdk.push.AbstractHuaWeiPush;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.XLBuglyReport;

/*
 *   ___,
 *  (O,O)
 *  (   )
 *  -"-"------
 *  |        |
 *  |        |
 *  --------
 * 开屏页面
 */
public class SplashActivity extends FragmentActivity {

  private static final String TAG = SplashActivity.class.getSimpleName();
  /**
   * Set once an ad has appeared, been clicked or been dismissed; onResume then treats any later
   * return to this screen as a cue to go home.
   */
  private boolean isSkipAd = false;
  /**
   * Static and public: set to true on the first onResume and never reset here.
   */
  public static boolean isStarted;
  /**
   * Static flag that is true between onResume and onPause; onADDismissed reads it to decide
   * whether to navigate now or leave it to onResume.
   */
  public static boolean isFront;

  private RelativeLayout mPortSplashLayout;
  public static final int PERMISSION_REQUEST_CODE = 0x400;

  private AdverSDK adverSDK;

  public static PushRewardBean.DataBean sPushReward;
  public static JumpParamBean jumpMsg;
  private ImageView guideImg;
  /**
   * Preferences key under which show() reads a cached JSON splash-ad config.
   */
  private static String FLASH_ADVER = "FLASH_ADVER";
  private ScheduledExecutorService executorService = null;

  String[] mReadWritePermission = new String[]{
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
  };

  @SuppressLint("CheckResult")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so that it is in force when the window and decor are
    // built.
    setTheme(R.style.AppBackTheme);
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    L.i(TAG, "SplashActivity onCreate");
    AndroidUtils.setApplicationContext(getApplicationContext());
    // These configuration keys are stored before initAd constructs AdverSDK.
    AdConfiguration.putConfiguration("X_QP_APPID", GameConfig.appId);
    AdConfiguration.putConfiguration("X_QP_APPSECRET", "YOUR_APP_SECRET");

    Window window = SplashActivity.this.getWindow();
    View decorView = window.getDecorView();
    // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while keeping
    // insets stable; on API 21+ the bar is then made transparent.
    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    decorView.setSystemUiVisibility(option);
    if (Build.VERSION.SDK_INT >= 21) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }

    WindowManager.LayoutParams lp = window.getAttributes();
    //适配刘海屏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      lp.layoutInDisplayCutoutMode
          = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
    window.setAttributes(lp);

    // When an existing task already holds this app and the launcher fires MAIN/LAUNCHER again,
    // this copy is closed so the user returns to the screen they left. The return skips the
    // permission and ad setup entirely.
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
        // 如果程序启动入口就是当前页面，则该 Activity 不是当前任务栈的根activity
        finish();
        return;
      }
    }

    // 设置全屏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.splash_layout);

      L.d(TAG, "onCreate guiderMode");
      // guideImg is the target for show(); mPortSplashLayout is the container that receives the
      // splash ad.
      guideImg = (ImageView) findViewById(R.id.guideImage);
      mPortSplashLayout = (RelativeLayout) findViewById(R.id.port_splash_layout);

      AbstractHuaWeiPush.initInfo(SplashActivity.this);

      // When permission is denied no ad is shown: the user goes on to the home screen, as on the
      // first run.
      Permission.with(this)
          .permission(Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
          .callback(new PermissionCallbackAdapter() {
            @Override
            public void permissionsGranted(String[] permissions) {
              Log.d(TAG, "show advertisement get permission:" + permissions);
              // initAd emits a single value, and that value is only a signal to call showAd.
              Observable.create(emitter -> initAd(emitter)).compose(TransformUtils.asyncUI())
                  .subscribe(res -> showAd(res));
            }

            @Override
            public void shouldShowRationals(String[] permissions) {
              // When a rationale would be shown, the flow is handled the same way as a denial and
              // goes straight to home.
              permissionsRejected(permissions);
            }

            @Override
            public void permissionsRejected(String[] permissions) {
              startActivity(new Intent(MyApp.mContext, HomeActivity.class));
              finish();
            }
          })
          .request();
  }

  @SuppressLint("CheckResult")
  private void initAd(ObservableEmitter<Object> emitter) {
    // All three timings are measured from MyApp.time, so the logs show the cost of SDK creation
    // relative to app start.
    L.i(TAG, "init ad time:", System.currentTimeMillis() - MyApp.time);
    // The SDK is created at most once per activity instance, even if initAd runs again.
    if (adverSDK == null) {
      L.i(TAG, "init ad time start:", System.currentTimeMillis() - MyApp.time);
      adverSDK = new AdverSDK(this);
      L.i(TAG, "init ad time finish:", System.currentTimeMillis() - MyApp.time);
    }
    emitter.onNext(true);
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onResume() {
    super.onResume();
    isFront = true;
    isStarted = true;

    // end is called only when a measurement exists under this key.
    if (AbstractTimeMeasure.hasKey("APP_START")) {
      AbstractTimeMeasure.end("APP_START");
    }

    // When the user comes back after an ad was shown or clicked (for example from the ad's landing
    // page), the splash is not shown again; the user goes to home.
    if (isSkipAd) {
      Intent intent = new Intent(MyApp.mContext, HomeActivity.class);
      startActivity(intent);
      finish();
    }
  }

  /**
   * 显示广告
   */
  private void showAd(Object res) {
    // On the first run no ad is requested; home opens at once.
    if (MyApp.isFirstRun) {
      Intent intent = new Intent(MyApp.mContext, HomeActivity.class);
      startActivity(intent);
      finish();
    } else {
      L.i(TAG, "ad start time:", System.currentTimeMillis() - MyApp.time);
      // The outcome now depends on the SDK calling back through AdListener: onNoAD or
      // onADDismissed move on to home.
      this.adverSDK.getPortSplashAd(mPortSplashLayout, new AdListener());
    }
  }

  private void show(boolean noRefresh) {
    String adverConfig =
        PrefUtils.getName(SplashActivity.this, FLASH_ADVER, "");

    if (adverConfig == null || adverConfig.length() <= 1) {
      return;
    }

    SplashAdverResultBean adverResultBean;
    try {
      adverResultBean = GjsonUtil.fromJson(adverConfig, SplashAdverResultBean.class);
    } catch (JsonSyntaxException e) {
      Log.d(TAG, "adverConfig: " + adverConfig);
      XLBuglyReport
          .buglyLog("4", "adverConfig: " + adverConfig);
      return;
    }

    if (adverResultBean == null || adverResultBean.getErrCode() != 0
        || adverResultBean.data == null) {
      return;
    }
    String mainImage = adverResultBean.data.mainImage;
    String downloadImgPath = GlideLoader.getInstance().getDownloadImgPath(mainImage);
    if (downloadImgPath == null) {
      return;
    }
    File file = new File(downloadImgPath);

    if (!noRefresh && MyApp.mContext != null && file.exists()) {
      Glide.with(MyApp.mContext)
          .load(file)
          .error(R.drawable.splash)
          .crossFade()
          .into(guideImg);
    } else if (file.exists() == false) {
      GlideLoader.getInstance().downloadImg(mainImage, null);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    isFront = false;
  }

  /**
   * Receives splash-ad events from the SDK. Every path that reaches home also finishes this
   * activity, so back does not return to the splash.
   */
  private class AdListener implements SplashADListener {
    @Override
    public void onADDismissed() {
      L.i(TAG, "onADDismissed");
      L.i(TAG, "ad dissmiss time:", System.currentTimeMillis() - MyApp.time);
      // isSkipAd is set before the isFront check. If the dismissal arrives while the activity is
      // paused, onResume will still route to home.
      isSkipAd = true;
      if (isFront) {
        Intent intent = new Intent(MyApp.mContext, HomeActivity.class);
        startActivity(intent);
        finish();
      }
    }

    @Override
    public void onNoAD(ADError adError) {
      Log.i(TAG, "onNoAdd");
      L.i(TAG, "no ad time:", System.currentTimeMillis() - MyApp.time);
      Intent intent = new Intent(MyApp.mContext, HomeActivity.class);
      startActivity(intent);
      finish();
    }

    @Override
    public void onADPresent() {
      L.i(TAG, "ad show time:", System.currentTimeMillis() - MyApp.time);
      // Marked here so that leaving and coming back while the ad is on screen still ends at home.
      isSkipAd = true;
    }

    @Override
    public void onADClicked() {
      L.i(TAG, "onADClicked");
      isSkipAd = true;
    }

    @Override
    public void onADTick(long l) {
      Log.i(TAG, "onADTick:");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void startTimer() {
    if (executorService == null) {
      ThreadFactory nameFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
          return new Thread(r);
        }
      };
      executorService = new ScheduledThreadPoolExecutor(1, nameFactory,
          new ThreadPoolExecutor.AbortPolicy());
    }

    try {
      executorService.scheduleWithFixedDelay(
          () -> {
            executorService.shutdown();
            executorService = null;
            Intent intent = new Intent(MyApp.mContext, HomeActivity.class);
            startActivity(intent);
            finish();
          }, 5000, 1, TimeUnit.MILLISECONDS);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

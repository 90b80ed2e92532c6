/*
 * Runs the app's three-tab home screen (task, hall, me) and serves as the view for HomePresenter.
 * It turns the presenter's login, user-info, config and reward responses into tab choices, red
 * dots and dialogs. Setup happens in the BaseActivity hooks initView and initData. After that,
 * onResume drives login, game-end handling and the shared static web view. Many flows go through
 * EventBus, and the activity receives some of its own posts, such as EventHomeBean LOGIN_READY and
 * LogoutEvent. State lives in instance fields, in static fields read from other classes
 * (mCurPosition, isNewbee, funWeb, currentStepCount) and in the DataMgr and GlobalData singletons.
 */
package com.dalsalia.protostar.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionCallbackAdapter;
import com.next.easynavigition.view.EasyNavigitionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.dalsalia.huyusdk.NewsFeedAD;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.base.view.ImmersionBarFragment;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.BindWxBean;
import com.dalsalia.protostar.bean.CalendarRemind;
import com.dalsalia.protostar.bean.CustomerServiceConfig;
import com.dalsalia.protostar.bean.FriendsHelp;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.bean.GetRecommendPrentice;
import com.dalsalia.protostar.bean.GetRedPacketDataBean;
import com.dalsalia.protostar.bean.GuestGameDataBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.KvGrowDialogConfigBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.NativeBtnMap;
import com.dalsalia.protostar.bean.NoShowShareBtnId;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.PopupSetting;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.RemindIncomeBean;
import com.dalsalia.protostar.bean.ReminderDataItemBean;
import com.dalsalia.protostar.bean.RewardDialogConfigBean;
import com.dalsalia.protostar.bean.ShareSignBean;
import com.dalsalia.protostar.bean.ShareSignInfosItemBean;
import com.dalsalia.protostar.bean.ShareSignResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.XtRedPackBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.DispatchAchievementEvent;
import com.dalsalia.protostar.bean.eventbusbean.DispatchReddotEvent;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.FolderPageCloseEvent;
import com.dalsalia.protostar.bean.eventbusbean.GetFirstScreenCfgFinishedEvent;
import com.dalsalia.protostar.bean.eventbusbean.JoinRoomEvent;
import com.dalsalia.protostar.bean.eventbusbean.LogoutEvent;
import com.dalsalia.protostar.bean.eventbusbean.MasterSubChannelEvent;
import com.dalsalia.protostar.bean.eventbusbean.MsgRedDotCountEvent;
import com.dalsalia.protostar.bean.eventbusbean.OpenAppDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.RequestRewardLastBean;
import com.dalsalia.protostar.bean.eventbusbean.SelectTabBean;
import com.dalsalia.protostar.bean.eventbusbean.ShowRewardDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.StartGameBean;
import com.dalsalia.protostar.common.activity.DebugActivity;
import com.dalsalia.protostar.common.dialog.AddRedTicketDialog;
import com.dalsalia.protostar.common.webview.FunWebView;
import com.dalsalia.protostar.common.webview.FunWebViewCallbackAdapter;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.hall.dialog.DownloaderProgressDialog;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.hall.fragment.TouristFragment;
import com.dalsalia.protostar.hall.view.FolderPageView;
import com.dalsalia.protostar.helper.NativeBtnMapHelper;
import com.dalsalia.protostar.helper.RxObserver;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.helper.longpolling.LongPollingManager;
import com.dalsalia.protostar.helper.longpolling.task.GlobalRedDotTask;
import com.dalsalia.protostar.home.dialog.EarningsSituationDialog;
import com.dalsalia.protostar.home.dialog.OpenXtRedDialog;
import com.dalsalia.protostar.home.dialog.RecommendPrenticeDialog;
import com.dalsalia.protostar.home.dialog.RewardShareDialog;
import com.dalsalia.protostar.home.dialog.XtRedDialog;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.login.activity.LoginVerifyActivity;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.splash.SplashFragment;
import com.dalsalia.protostar.task.fragment.TaskFg;
import com.dalsalia.protostar.usercenter.fragment.MyFg;
import com.dalsalia.protostar.util.ActivityUtils;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.ClipboardUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.DragFloatActionButton;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.GrowDialogManager;
import com.dalsalia.protostar.util.HandlerUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.LogcatFileManager;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.SVGALoader;
import com.dalsalia.protostar.util.ScreenUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.Update;
import com.dalsalia.protostar.util.UpdateVersion;
import com.dalsalia.protostar.util.anim.PageTransformerOverlap;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.deviceinfocollect.LaunchDataLog;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AbstractTimeMeasure;
import com.dalsalia.sdk.GameFilePreDownLoadService;
import com.dalsalia.sdk.ShanYanSDK;
import com.dalsalia.sdk.Share;
import com.dalsalia.sdk.alisdk.AliSDKInterface;
import com.dalsalia.sdk.push.AbstractAllPush;
import com.dalsalia.sdk.push.AbstractHuaWeiPush;
import com.dalsalia.sdk.toutiaosdk.TouTiaoSDKInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CreatPresenter(HomePresenter.class)
public class HomeActivity extends BaseActivity<HomeContract.View, HomePresenter> implements HomeContract.View, GlobalRequests.GlobalRequestsRequestCallBack, SensorEventListener {
    private static final String TAG = "HomeActivity";
    private static final int REQUEST = 1;
    /**
     * Tab titles in bar order. Index 0 is task, 1 is hall and 2 is me, matching TAB_TASK,
     * TAB_CENTER and TAB_MY. The same order is used by fragmentList and by both icon arrays, so
     * all four must be changed together.
     */
    private String[] tabText = {
            ResourceUtils.getString(R.string.tab_task),
            ResourceUtils.getString(R.string.tab_hall),
            ResourceUtils.getString(R.string.tab_me)
    };
    /**
     * Unselected tab icons, one for each entry of tabText and in the same order.
     */
    private int[] normalIcon = new int[]{
            R.drawable.tasknc,
            R.drawable.centernc,
            R.drawable.mync,
    };
    /**
     * Selected tab icons, indexed like normalIcon.
     */
    private int[] selectIcon = new int[]{
            R.drawable.taskic,
            R.drawable.centeric,
            R.drawable.myic,
    };
    /**
     * Fragments handed to the navigation bar. Entry 1 is either centerFg or a TouristFragment,
     * depending on whether the user is a guest when initNavigitionBar runs.
     */
    private List<Fragment> fragmentList; //Fragment集合
    public EasyNavigitionBar navigitionBar;
    private TaskFg taskFg;
    private CenterFg centerFg;
    private MyFg myFg;
    private TouristFragment touristFragment;
    private ImageView mIvSystemRedPackage;
    private XtRedDialog xtRedDialog;
    /**
     * Last base user info from getProtostarUserInfoSuccess. The tab-2 page listener reads it to
     * decide whether to pop the system red-packet dialog, and it stays null until the first
     * response arrives.
     */
    private BaseUserInfoDataBean data;

    /**
     * Static flag set to 1 when the user's game count is below the open-hall count, so other
     * classes can read it without holding this activity.
     */
    public static int isNewbee;
    /**
     * Static index of the current tab. The tab-click listener, the page-select listener, onResume,
     * back2App and getApplocksSuccess all read or write it.
     */
    public static int mCurPosition;
    private boolean guestCanLogin = GameConfig.guestCanLogin;
    /**
     * Becomes true only after loginForProtostarSuccess. The NET_CONNECTED handler uses it to
     * decide whether to retry login.
     */
    private boolean isInitLogin = false;
    /**
     * Makes sure the one-time tab selection in initLoginData runs once per login. recLogout clears
     * it.
     */
    private boolean isViewCreate = false;
    /**
     * Caches folder views by "name:weight". SoftReference lets the runtime reclaim a view under
     * memory pressure, and popFolder then builds and initialises a fresh one.
     */
    Map<String, SoftReference<FolderPageView>> mFolderPageViewMap = new HashMap();

    public static final String LOGIN_READY = "LOGIN_READY";
    public static final String REFRESH_TOKEN_DONE = "REFRESH_TOKEN_DONE";
    /**
     * Latest red-dot data for each key ("task", "hall", "me" and so on), filled by
     * onRecReddotEvent. Click handling and server-cancel callbacks read from it.
     */
    Map<String, ReminderDataItemBean> mRedDotDataMap = new HashMap();

    private List<Runnable> loadingTasks = new ArrayList<>();

    /**
     * Tab indices used with selectTab and INTENT_KEY_OPEN_PAGE; they must match the order of
     * tabText and fragmentList.
     */
    public static final int TAB_CENTER = 1;
    public static final int TAB_TASK = 0;
    public static final int TAB_MY = 2;
    public static final String INTENT_KEY_OPEN_PAGE = "openWhichPage";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Selects the tab named by the openWhichPage extra when the activity is brought back with a
     * new intent. Nothing happens if the navigation bar has not been built yet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(INTENT_KEY_OPEN_PAGE)) {
            if (navigitionBar != null) {
                // The default of 1 (hall) applies only when the extra exists but is not stored as
                // an int, because hasExtra was already checked.
                int selectTab = intent.getIntExtra(INTENT_KEY_OPEN_PAGE, 1);//默认是首页
                selectTab(selectTab);
            }
        }
    }

    /**
     * Writes nothing into outState and skips the superclass call, so nothing from this activity or
     * its fragments is carried over to a recreated instance.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home;
    }

    /**
     * Marks the activity as running and applies fullscreen flags before the superclass onCreate
     * runs, then logs the time since MyApp.time at the start and the end.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreate start time:", System.currentTimeMillis() - MyApp.time);
        isRunning = true;
        ActivityUtils.setFullscreen(this, false, true, true, true);
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate end time:", System.currentTimeMillis() - MyApp.time);
    }

    @Override
    public void initView() {
        // Shows the splash fragment in its own container on top of the home layout while the rest
        // of the setup runs.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.splashContainer, new SplashFragment());
        fragmentTransaction.commit();

        // 实例化SensorManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Step counter registration needs KitKat or later. currentStepCount is set to -1 when
            // the service or sensor is missing, so readers can tell "no sensor" apart from a real
            // count of 0.
            sensorManager = (SensorManager) getSystemService(HomeActivity.SENSOR_SERVICE);
            // 步数传感器的初始化
            Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensorManager == null || counterSensor == null) {
                currentStepCount = -1;
            } else {
                // 注册传感器，注册监听器
                sensorManager.registerListener(this, counterSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if (ConstString.aliSDK) {
            AliSDKInterface.getInstance().registerAliSDKEventReceiver(this);
        }
        Log.d(TAG, "wxAPPID:" + ConstString.wxAPPID);
        // The guard avoids EventBus's error on double registration if initView runs again on the
        // same instance. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e(this.getClass().getSimpleName(), "screen w:" + ScreenUtils.getScreenWidth(this) + " h:" + ScreenUtils.getScreenHeight(this));
        navigitionBar = getViewID(R.id.navigitionBar);
        mIvSystemRedPackage = getViewID(R.id.iv_system_redpackage);
        // Fragments and the system red-packet dialog are created before initNavigitionBar and
        // initSysRedPack use them in initData.
        fragmentList = new ArrayList<>();
        taskFg = new TaskFg();
        centerFg = new CenterFg();
        myFg = new MyFg();
        xtRedDialog = new XtRedDialog(this);

        Guide.getInst().init(this);

        // The same centerFg instance is passed in, so setCenterFg's equality check returns at
        // once.
        setCenterFg(centerFg);
        mContext = this;
        mActivity = this;
        initDragFloatActionButton();
        DialogUtils.clear();
        // 获取当前Activity根View，弹窗口口时使用
        homeRelativeLayout = findViewById(R.id.home_activity_layout);
        // Asks for storage and phone-state permissions. Only the granted callback is handled, and
        // it just logs.
        requestPermissions();
        // Device and user info is uploaded here only on later launches. On the first launch, the
        // upload happens from guestSuccess or loginForProtostarSuccess when isFirstGuestLogin
        // holds.
        if (!AppUtil.isFirstLaunchApp()) {
            getPresenter().uploadDeviceAndUserInfo();
        }
        AdvManager.getInstance().init(mActivity);
    }

    /**
     * Wires the draggable debug button to a popup menu of developer actions. The button is
     * visible, and logcat capture to a file is started, only when GameConfig.isDebug is set.
     */
    private void initDragFloatActionButton() {
        DragFloatActionButton dragFloatActionButton = (DragFloatActionButton) findViewById(R.id.floatBtn);
        dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建弹出式菜单对象
                PopupMenu popup = new PopupMenu(HomeActivity.this, v);//第二个参数是绑定的那个view
                //获取菜单填充器
                MenuInflater inflater = getMenuInflater();
                //填充菜单
                inflater.inflate(R.menu.pop_item, popup.getMenu());
                //绑定菜单项的点击事件
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every branch falls through to return false, including the handled ones.
                        // The only early return is when there is no user info to copy.
                        switch (item.getItemId()) {
                            case R.id.action_debugx5:
                                if (funWeb != null) {
                                    // Reinitialises GameConfig before rebuilding the URL, so the
                                    // web view reloads with freshly read config values.
                                    GameConfig.reInit();
                                    funWeb.loadUrl(WebViewUtils.assembleUrlIDs(mActivity, GameConfig.swebviewUrl));
                                }
                                break;
                            case R.id.action_debug:
                                ToastUtils.showToast(MyApp.mContext, "android oaid:" + AppUtil.getOaid());
                                break;
                            case R.id.action_board:
                                startActivity(new Intent(HomeActivity.this, DebugActivity.class));
                                break;
                            case R.id.h5_use_debug:
                                AppUtil.openWebWiew(MyApp.mContext, "https://h5-debug.example/debug/debugIndex", "H5调试");
                                break;
                            case R.id.action_ctrl_userinfo:
                                UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
                                if (userInfoData == null) {
                                    ToastUtils.showToast(MyApp.mContext, "玩家信息为空");
                                    return false;
                                }
                                // Formats the user id, gid, access token and refresh token as text
                                // and copies it to the clipboard.
                                String fmt = "testUserId = %d\ntestGid = %d\ntestToken = \"%s\"\nrefreshToken = \"%s\"";
                                ClipboardUtil.copyStr(String.format(fmt, userInfoData.userId, userInfoData.gid, userInfoData.accessToken, userInfoData.refreshToken));
                                ToastUtils.showToast(MyApp.mContext, "已经复制");
                                break;
                            case R.id.action_ctrl_swebview:

                                if (funWeb != null) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) funWeb.getLayoutParams();
                                    // Toggles the shared web view between a large size and 0 by 0.
                                    // For example, on a 1080 by 1920 screen it becomes 1080 wide
                                    // and 1920 / 5 * 4 = 1536 high; the division comes first in
                                    // integer maths.
                                    if (!swebviewIsShow) {
                                        layoutParams.width = ScreenUtils.getScreenWidth(mActivity);
                                        layoutParams.height = ScreenUtils.getScreenHeight(mActivity) / 5 * 4;
                                        funWeb.setLayoutParams(layoutParams);
                                        swebviewIsShow = true;
                                    } else {
                                        layoutParams.width = DensityUtils.dp2px(mActivity, 0);
                                        layoutParams.height = DensityUtils.dp2px(mActivity, 0);
                                        funWeb.setLayoutParams(layoutParams);
                                        swebviewIsShow = false;
                                    }
                                }
                                break;
                            // Calls the presenter's finishGuide directly, which leads to
                            // finishGuideSuccess and the open-hall guide.
                            case R.id.action_openhall:
                                getPresenter().finishGuide();
                                break;
                            case R.id.action_opensetting:
                                // Opens the system app-details settings page for this package.
                                Intent localIntent = new Intent(
                                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                                mActivity.startActivity(localIntent);
                                break;
                        }
                        //true为消费了此次事件
                        //如果是false会将此次事件向下进行传递

                        return false;
                    }
                });
                //显示
                popup.show();
            }
        });

        // Logcat capture is tied to debug builds, and onDestroy stops it under the same flag.
        if (GameConfig.isDebug) {
            dragFloatActionButton.setVisibility(View.VISIBLE);
            // 启动Logcat日志记录器
            startLogcatManager();
        } else {
            dragFloatActionButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 检查App需要的权限
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * The permissions array lists the storage write and phone-state read permissions requested at
     * startup.
     */
    private void requestPermissions() {
        Permission.with(this).permission(permissions).callback(new PermissionCallbackAdapter() {

            @Override
            public void permissionsGranted(String[] requestedPermissions) {
                L.d(TAG, "requestPermissions permissionsGranted");
            }
        }).request();
    }


    /**
     * Replaces the stored hall fragment only when the argument is a different object. It uses
     * equals and does not touch the navigation bar.
     */
    public void setCenterFg(CenterFg centerFg) {
        if (this.centerFg.equals(centerFg)) {
            return;
        }
        L.d("setCenterFg", "setCenterFg ");
        this.centerFg = centerFg;

    }


    /**
     * Shows the folder page for a module item over baseView, reusing a cached FolderPageView when
     * its soft reference still holds one. Either argument being null logs an error and does
     * nothing.
     */
    public void popFolder(View baseView, ModuleCfgItem item) {
        if (item == null || baseView == null) {
            LogUtil.e("HomeActivity.popFolder参数不能为空");
            return;
        }
        // The cache key combines name and weight, for example name "Cards" and weight 3 give
        // "Cards:3". The key is kept in mLastFolderNameWeight so onBackPressed can find the open
        // folder.
        mLastFolderNameWeight = item.getName() + ":" + item.getWeight();
        SoftReference<FolderPageView> folderPageViewSoftRefer = mFolderPageViewMap.get(mLastFolderNameWeight);
        FolderPageView folderPageView = null;
        boolean isNeedInit = false;
        if (folderPageViewSoftRefer != null) {
            folderPageView = folderPageViewSoftRefer.get();
        }
        // A null result covers both a key that was never cached and a view the runtime has
        // reclaimed. In both cases a new view is stored and initialised once, before data is set.
        if (folderPageView == null) {
            isNeedInit = true;
            folderPageView = new FolderPageView();
            folderPageViewSoftRefer = new SoftReference<>(folderPageView);
            mFolderPageViewMap.put(mLastFolderNameWeight, folderPageViewSoftRefer);

        }
        if (isNeedInit) {
            folderPageView.initFolderPager(this);
        }
        folderPageView.setData(item);
        folderPageView.show(baseView);
        // Tells the hall fragment that a folder is now open.
        if (centerFg != null) {
            centerFg.onFolderShow();
        }
    }

    // 双击退出
    private long firstTime = 0;

    public static final String LOGINFORPROTOSTARFAIL = "loginForProtostarFail";
    private String mLastFolderNameWeight;

    /**
     * Back first closes an open folder page. Otherwise it needs two presses within 2000 ms: the
     * first shows a toast, the second sends the user to the home screen instead of finishing this
     * activity.
     */
    @Override
    public void onBackPressed() {

        // Only the most recently opened folder is checked, and a reclaimed view counts as closed.
        if (!TextUtils.isEmpty(mLastFolderNameWeight)) {
            SoftReference<FolderPageView> folderPageViewSoftRefer = mFolderPageViewMap.get(mLastFolderNameWeight);
            if (folderPageViewSoftRefer != null) {
                FolderPageView folderPageView = folderPageViewSoftRefer.get();
                if (folderPageView != null && folderPageView.isShow()) {
                    folderPageView.hidenView();
                    return;
                }
            }
        }

        // firstTime starts at 0. A press at time 10000 gives 10000 > 2000, so the toast shows and
        // firstTime becomes 10000. A press at 11500 gives 1500 ≤ 2000, so the app leaves.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
            ToastUtils.showToast(MyApp.mContext, R.string.confirm_exit);
            firstTime = secondTime;//更新firstTime
            return;
        } else {                                                    //两次按键小于2秒时，退出应用
            if (ConstString.aliSDK) {
                AliSDKInterface.getInstance().aliSDKExit(null, this);
            }
            // A MAIN intent with the HOME category and NEW_TASK moves the app to the background;
            // the activity and its state stay alive.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * Order matters: the navigation bar must be built before initSysRedPack and initSelectTab use
     * it. The config requests that follow fill GlobalData and ClickInspector through the presenter
     * callbacks below.
     */
    @Override
    public void initData() {
        L.d(TAG, "initData");
        initNavigitionBar();
        initSysRedPack();
        initSelectTab();
        getPresenter().getKvPopupsetting();
        getPresenter().getNativeBtnMap();
        getPresenter().getLoginConfig();
        ShanYanSDK.Companion.getShanYanConfig();
        getPresenter().getMiniProgramConfig(this);
        getPresenter().getCustomerServiceConfig();
        // 弹版本号
        UpdateVersion.showDiaFromCenterFg(mActivity);
        checkUpdate();

    }

    /**
     * Asks the navigation bar to swap one fragment for another, filling in a null argument with a
     * new instance. With isAdd true, the defaults are TouristFragment for replaceFragment and
     * CenterFg for replacedFragment; with isAdd false, they are the other way round. Nothing
     * happens before the bar exists.
     */
    private void replaceFragment(boolean isAdd, Fragment replaceFragment, Fragment replacedFragment) {
        if (navigitionBar != null) {
            if (replaceFragment == null) {
                if (isAdd) {
                    replaceFragment = new TouristFragment();
                } else {
                    replaceFragment = new CenterFg();
                }
            }
            if (replacedFragment == null) {
                if (isAdd) {
                    replacedFragment = new CenterFg();
                } else {
                    replacedFragment = new TouristFragment();
                }
            }
            navigitionBar.replaceFragment(replaceFragment, replacedFragment);
        }
    }

    /**
     * Moves a user into guest mode: selects the hall tab, swaps centerFg out, switches the centre
     * button to its guest form and plays the guest-hall SVGA animation on tab 1.
     */
    private void switchGuestHall() {
        L.d(TouristFragment.TAG, "switchGuestHall");
        // Runs only when the current touristFragment is not already in the bar. If touristFragment
        // is null, replaceFragment creates a new one, and that instance is not stored in the
        // field.
        if (!navigitionBar.isExsitFragment(touristFragment)) {
            selectTab(1);
            replaceFragment(false, centerFg, touristFragment);
            List<ImageView> imageViewList = navigitionBar.getImageViewList();
            navigitionBar.replaceCenter(1);
            SVGALoader.loadRX(this, imageViewList.get(1), "DT_UIFX_XinShouDaTing.svga");
        }
    }


    /**
     * Reverse of switchGuestHall. When centerFg is not in the bar it replaces the tourist fragment
     * with centerFg, switches the centre button back and selects the hall.
     */
    private void switchCenterHall() {
        L.d(TouristFragment.TAG, "switchCenterHall");
        if (!navigitionBar.isExsitFragment(centerFg)) {
            replaceFragment(true, touristFragment, centerFg);
            navigitionBar.replaceCenter(-1);
            selectTab(1);
        }

    }

    private void selectTab(int position) {
        if (navigitionBar != null) {
            navigitionBar.selectTab(position);
        }
    }

    /**
     * Builds the bar's fragments and listeners. Tab 1 is a new TouristFragment for guests and
     * centerFg otherwise, and swiping is turned off for guests.
     */
    private void initNavigitionBar() {
        L.d(TouristFragment.TAG, "initNavigitionBar");
        //1.初始化Fragment并添加到数据组fragmentList
        fragmentList.clear();
        fragmentList.add(taskFg);
        // For guests, selectTab(1) runs before build(); with the bar not yet built, the call's
        // effect depends on EasyNavigitionBar.
        if (AppUtil.isGuest()) {
            L.d(TouristFragment.TAG, "add  touristFragment");
            touristFragment = new TouristFragment();
            selectTab(1);
            navigitionBar.replaceCenter(1);
            fragmentList.add(touristFragment);
        } else {
            L.d(TouristFragment.TAG, "add  centerFg");
            navigitionBar.replaceCenter(-1);
            fragmentList.add(centerFg);
        }
        fragmentList.add(myFg);
        //2.设置数据集合等
        navigitionBar
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragmentList)
                .addAsFragment(true)
                .mode(1)
                .anim(null)
                .addAlignBottom(false).fragmentManager(getSupportFragmentManager())
                .onTabClickListener((view, mCurPosition) -> {
                    // Stores the clicked index in the static mCurPosition before any checks, so it
                    // changes even when the click is refused below.
                    HomeActivity.mCurPosition = mCurPosition;
                    // For guests, a hall click goes to the guide and returns true. Other tabs
                    // return true too when Guide.gotoLogin reports false. In both cases the
                    // red-dot, analytics and dialog steps below are skipped.
                    if (AppUtil.isGuest()) { //访客不能在大厅tab
                        if (mCurPosition == 1) {
                            Guide.getInst().guestHallClick();
                            return true;
                        }
                        if (!Guide.getInst().gotoLogin()) {
                            return true;
                        }
                    }

                    // Red-dot clearing and the configured native button action run on every
                    // allowed tab click.
                    clickRedDot(mCurPosition);
                    clickTab(mCurPosition);

                    // A hall click also posts NET_CONNECTED, which retries login when none has
                    // succeeded, and then runs the day-gated dialogs in dialogLogic.
                    if (mCurPosition == 1) {
                        L.d("dataLog", "pos1");
                        AppUtil.dataLog(AppDataLogCode.tabCenterLog);
                        EventBus.getDefault().post(new EventHomeBean("NET_CONNECTED"));
                        dialogLogic();
                    }
                    return false;
                })
                .canScroll(!AppUtil.isGuest())
                .setOnPageSelectListener((position) -> {
                    // prevPos is the index before this page change. It lets the remind-income
                    // request for tab 2 be skipped when the same page is reported again.
                    final int prevPos = mCurPosition;
                    mCurPosition = position;
                    ((ImmersionBarFragment) fragmentList.get(position)).onShow();
                    // Tab 0 runs the daily share-sign check and tells the other two fragments they
                    // are no longer selected.
                    if (position == 0) {
                        shareSign("TASK_SHARE_SIGN_DAY");
                        AppUtil.dataLog("W2KESVB025", "2NWPB98JM5", "1HT1M7C0VC");
                        L.d("Task Refresh: onPageSelected");
                        myFg.onUnselected();
                        centerFg.onUnselected();
                    } else if (position == 1) {
                        if (!AppUtil.isGuest()) {
                            getPresenter().getApplocks();
                            centerFg.onSelected2();
                        }
                        if (myFg != null && myFg.mMyBanner != null) {
                            myFg.mMyBanner.stopTurning();
                        }
                    } else if (position == 2) {
                        myFg.onSelected();
                        centerFg.onUnselected();
                        // The system red-packet dialog opens on tab 2 only when base info is
                        // loaded, the newbie reward is not pending (newbeeReward != 1) and a
                        // system reward exists.
                        if (data != null && data.newbeeReward != 1 && data.getHasSystemReward() == 1 && mCurPosition == 2) {
                            xtRedDialog.show();
                        }
                        if (prevPos != position) {
                            getRemindIncome(false);
                        }
                        if (centerFg != null && centerFg.mTopBanner != null) {
                            centerFg.mTopBanner.stopTurning();
                        }
                    }
                    //在此处尝试显示弹窗，因大部分弹窗都是由切换Tab显示
                    HomePopup.getInstance().show(position);
                })
                .build();
        // Push setup runs after the bar is built, whatever the guest state.
        AbstractHuaWeiPush.initInfo(this);
        // Guests get the guest-hall animation on the tab-1 icon; everyone else gets the hall tab
        // selected.
        List<ImageView> imageViewList = navigitionBar.getImageViewList();
        if (AppUtil.isGuest()) {
            L.d("AppUtil.isGuest()==imageViewList");
            SVGALoader.loadRX(this, imageViewList.get(1), "DT_UIFX_XinShouDaTing.svga");
        } else {
            selectTab(1);
        }

    }

    /**
     * Runs after a hall tab click. Each dialog must pass DialogUtils' priority config for its id.
     * Level-up also needs its pref flag, and the last-day reward and recommend-prentice dialogs
     * need todayFrist. The earnings-situation request only needs the priority check.
     */
    private void dialogLogic() {
        int priorityType_levelUp_Gift = 2000101;
        int priorityType_popupLastdayreward = 2000102;
        int priorityType_getEarningsSituation = 2000103;
        int priorityType_getRecommendPrentice = 2000104;

        //升级弹窗
        if (PrefUtils.getFirstBoolean(this, "levelUpPDialog", true)) {
            // The levelUpPDialog flag defaults to true, so the dialog can show until something
            // else stores false.
            if (DialogUtils.dialogIsShowForPriorityCfg(priorityType_levelUp_Gift)) {
                DialogUtils.showLevelUpPDialog(this);
            }
        }
        //最近一天有可领徒弟奖励
        if (todayFrist("popupLastdayreward")) {
            if (DialogUtils.dialogIsShowForPriorityCfg(priorityType_popupLastdayreward)) {
                getPresenter().requestPopupLastdayreward();
            }
        }
        // 解锁了新师傅
        if (todayFrist("recommendPrenticeLastday")) {
            if (DialogUtils.dialogIsShowForPriorityCfg(priorityType_getRecommendPrentice)) {
                getPresenter().getRecommendPrentice();
            }
        }
        if (DialogUtils.dialogIsShowForPriorityCfg(priorityType_getEarningsSituation)) {
            getPresenter().getEarningsSituation();
        }
    }

    /**
     * True when no time was stored under key (0 or less) or the stored time falls on an earlier
     * day than now. PrefUtils.setTime in the response handlers is what turns it false for the rest
     * of that day.
     */
    private boolean todayFrist(String key) {
        long lastTime = PrefUtils.getTime(this, key);
        if (lastTime <= 0) {
            return true;
        }
        if (!DateUtils.isSameDay(new Date(lastTime), new Date())) {
            return true;
        }
        return false;
    }

    /**
     * The page transformer is set here rather than in initView. navigitionBar must already be
     * assigned, or this throws.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigitionBar.getmViewPager().setPageTransformer(true, new PageTransformerOverlap());
    }

    /**
     * 系统红包
     */
    private void initSysRedPack() {
        // Wires the floating system red packet and its dialog. The icon hides while the dialog is
        // open and comes back on dismiss only while disType is still 0. Opening the packet sets
        // disType to 1, so both stay hidden afterwards.
        mIvSystemRedPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 曝光点击event
                xtRedDialog.show();
                AppUtil.dataLog("SBW7XCDFXT EFLRGBO94Q 8DD7KB2OLU");
            }
        });

        xtRedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disType == 0) {
                    mIvSystemRedPackage.setVisibility(View.VISIBLE);
                }
            }
        });
        xtRedDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mIvSystemRedPackage.setVisibility(View.GONE);

            }
        });
        // The open request goes out before dismiss, and disType is set before dismiss so the
        // dismiss listener sees 1 and keeps the icon hidden.
        xtRedDialog.setOnOpenRedListener(new XtRedDialog.onOpenRedListener() {
            @Override
            public void ononClick() {
                getPresenter().openXtRedPack();
                //开红包后 红包与dialog都需要不显示
                disType = 1;
                xtRedDialog.dismiss();
            }
        });
    }

    /**
     * 0 means the red packet has not been opened, so dismissing the dialog brings the icon back. 1
     * means it has been opened and the icon stays hidden.
     */
    private int disType = 0;

    /**
     * Clears a tab's red dot after a click. Task maps to key "task" with type 206, hall maps to
     * "hall" with type 207, and the me tab (2) is never handled here.
     */
    private void clickRedDot(int position) {
        String key = "";
        int reddotType = -1;
        switch (position) {
            case 0:
                key = "task";
                reddotType = 206;
                break;
            case 1:
                key = "hall";
                reddotType = 207;
                break;
            case 2:
                return;
            default:
                break;
        }
        // A key with no red-dot data received so far means there is nothing to clear.
        if (mRedDotDataMap.get(key) == null) {
            return;
        }
        ReminderDataItemBean reminderDataItemBean = mRedDotDataMap.get(key);
        //判断是否点击清除
        boolean isClearRedDot = reminderDataItemBean.notifyOnClicked;
        // When notifyOnClicked is set, the server is asked to cancel the dot. The local dot is
        // cleared only later, in onGlobalRequestsRequestSuccess for the same 206/207 code.
        if (isClearRedDot) {
            //请求后台接口
            GlobalRequests.cancleRedDot(this, key, reddotType);
        } else {
            //判断是否返回消失
            redDotIsHide(reminderDataItemBean, position);
        }
    }

    /**
     * Removes a tab's dot locally when disappearedOnClick is set. Type 1 is the plain hint point;
     * types 2 and 3 are the message point or count.
     */
    private void redDotIsHide(ReminderDataItemBean reminderDataItemBean, int position) {
        boolean isReddotGoneOnClicks = reminderDataItemBean.disappearedOnClick;
        if (isReddotGoneOnClicks) {
            switch (reminderDataItemBean.type) {
                case 1:
                    navigitionBar.clearHintPoint(position);
                    break;
                case 2:
                case 3:
                    navigitionBar.clearMsgPoint(position);
                    break;
            }
        }
    }


    /**
     * 请求登录数据
     */
    private void requestLoginData() {
        // Loads saved user data and starts the matching login. With no saved user, it wipes prefs
        // and starts a guest login when isLoginUserInfo allows. A saved guest (isGuest == 1)
        // triggers nothing. Any other saved user gets loginForProtostar.
        L.d("requestLoginData", "requestLoginData");

        DataMgr.getInstance().readConfig(this);
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();

        if (userinfo == null || userinfo.isGuest == 1) {
            if (userinfo == null) {
                PrefUtils.clearSP(this);
                L.d(TAG, "guestLogin 2");
                if (AppUtil.isLoginUserInfo()) {
                    getPresenter().guestLogin(this);
                }
            }
        } else {
            getPresenter().loginForProtostar();
        }

    }

    @Override
    protected void onPause() {
        // Clears isFront so EventBus handlers such as CLEAR_USER_INFO skip re-login while the
        // activity is in the background.
        super.onPause();
        isFront = false;
        if (funWeb != null) {
            funWeb.onPause();
        }
    }


    /**
     * Restores login state from disk. A saved non-guest user logs in to the server and closes the
     * new-red-bag dialog. With no saved user, prefs and login data are reset and a guest login may
     * start. Every guest case, saved or not, ends in switchGuestHall.
     */
    @Override
    public void loginInit() {
        DataMgr.getInstance().readConfig(this);
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        loginData = DataMgr.getInstance().getLoginData();
        if (userinfo != null && userinfo.isGuest != 1) {
            getPresenter().loginForProtostar();
            DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_KEY);

        } else {
            if (userinfo == null) {
                PrefUtils.clearSP(this);
                if (AppUtil.isLoginUserInfo()) {
                    getPresenter().guestLogin(this);
                }
                guestInit();
            }
            switchGuestHall();
        }
    }


    /**
     * Picks the starting tab. The default is the hall. Tab 0 is chosen only outside visitor new
     * mode, for a newbie login whose newbeeReward and isOpenHall are both not 1.
     */
    private void initSelectTab() {
        // Reads config from disk only when nothing is cached in memory, then always refreshes
        // loginData from DataMgr.
        if (loginData == null) {
            DataMgr.getInstance().readConfig(this);
        }
        loginData = DataMgr.getInstance().getLoginData();
        selectTab(1);
        if (!VisitorAndGuiderMode.isVisitorNewMode()) {
            if (loginData == null) {
                selectTab(1);
            } else if (loginData.isNewbee == 1) {
                if (loginData.newbeeReward == 1 || loginData.isOpenHall == 1) {
                    selectTab(1);
                } else {
                    L.d("navigitionBar", "selecttab 0 ");
                    selectTab(0);
                }
            } else {
                selectTab(1);
            }
        }
    }

    /**
     * Applies a server login result, falling back to the saved one when bean is null. It stores
     * the user, starts push for the user and recomputes isNewbee. For example, gameCount 2 and
     * openHallCount 5 give isNewbee 1.
     */
    private void initLoginData(ProtostarLoginDataBean bean) {
        L.d("initLoginData", "initLoginData");
        if (bean == null) {
            DataMgr.getInstance().readConfig(this);
            bean = DataMgr.getInstance().getLoginData();
        }
        if (bean != null) {
            DataMgr.setMyInfo(this, bean, null);
            // 初始化推送
            AbstractAllPush.initUser(String.valueOf(bean.userId), String.valueOf(bean.isGuest));
            isNewbee = 0;
            if (bean.gameCount < bean.openHallCount) {
                isNewbee = 1;
            }
            L.d("initLoginData", "login info initLoginData:" + bean.registerDay);

            registerDay = bean.registerDay;
            // The hall is selected once per login for non-newbies. isViewCreate stops later logins
            // from moving the tab again until recLogout resets it.
            if (!isViewCreate) {
                if (bean.isNewbee != 1) {
                    selectTab(1);
                }
                isViewCreate = true;
            }
        }

    }

    /**
     * Applies fresh base user info, falling back to the saved copy when bsdata is null. It updates
     * push, stored info, isNewbee and the newbie/system red-packet display. Nothing happens when
     * no info exists at all.
     */
    private void refreshBaseInfo(BaseUserInfoDataBean bsdata) {
        if (bsdata == null) {
            DataMgr.getInstance().readConfig(this);
            bsdata = DataMgr.getInstance().getBaseInfoData();
            loginData = DataMgr.getInstance().getLoginData();
        }
        if (bsdata == null) {
            return;
        }
        // 初始化推送
        if (loginData != null) {
            AbstractAllPush.initUser(String.valueOf(bsdata.userId), String.valueOf(loginData.isGuest));
        }
        DataMgr.setMyInfo(this, null, bsdata);
        isNewbee = 0;
        if (bsdata.gameCount < bsdata.openHallCount) {
            isNewbee = 1;
        }
        //新手
        if (bsdata.newbeeReward == 1) {
            Guide.getInst().guide = true;
            selectTab(1);
            DialogUtils.showNewRedBagOpenedDialog(this, () -> {
                getPresenter().finishGuide();
                getPresenter().getProtostarRedPacket();
            }, Guide.getInst().mSvNewBiew);
            mIvSystemRedPackage.setVisibility(View.GONE);
        } else {
            if (bsdata.getHasSystemReward() == 1) {//有系统红包
                mIvSystemRedPackage.setVisibility(View.VISIBLE);
            } else {
                mIvSystemRedPackage.setVisibility(View.GONE);
            }
            //校验下是否认为是新手，但是新手奖励已经领取了
            if(VisitorAndGuiderMode.isGuiderNewMode() && bsdata.isNewbee == 1 && bsdata.isOpenHall == 1){
                getPresenter().finishGuide();
            }
        }
        if (!isViewCreate) {
            isViewCreate = true;
        }
    }

    private DownloaderProgressDialog downloaderProgressDialog;

    private RelativeLayout homeRelativeLayout;

    //得到当前Activity下的根View , 弹窗口口时使用-------------------------

    public RelativeLayout getHomeRelativeLayout() {

        // Returns the root layout found in initView, used as the parent when dialogs are shown. It
        // is null until initView has run.
        return homeRelativeLayout;
    }

    /**
     * Both are static so code outside this activity can ask whether home exists and whether it is
     * in the foreground. onResume and onPause flip isFront.
     */
    public static boolean isRunning = false;
    public static boolean isFront = true;

    // 分享签到
    private void shareSign(String key) {
        // Requests share-sign data at most once per day for each user. The stored value is the
        // current date string followed by the user id; the request is made when it differs from
        // the stored one, and the new value is then written whether or not a request went out.
        L.d("shareSign", "shareSign");
        String getDate = PrefUtils.getName(this, key, "");
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo == null) {
            return;
        }
        String currentShareSignStr = DateUtils.getCurrentDate() + userinfo.userId;
        if (getDate == null || currentShareSignStr == null || !currentShareSignStr.equals(getDate)) {
            getPresenter().getShareSign();
        }
        PrefUtils.setName(this, key, currentShareSignStr);
    }

    private void shareSignSetPref(String key) {
        // Records today's date plus user id under key without any request, so shareSign treats
        // today as already done. finishGuideSuccess calls this.
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo == null) {
            return;
        }
        String currentShareSignStr = DateUtils.getCurrentDate() + userinfo.userId;
        PrefUtils.setName(this, key, currentShareSignStr);
    }

    //==========游戏开始与结束的事件处理部分
    //====================================================================================

    private static boolean noAccounts = false; // 不要账号

    /**
     * A game-end value is ignored when it is empty or exactly "[]".
     */
    private boolean gameEndSettlementIngore(String value) {

        if (TextUtils.isEmpty(value)) {
            L.v(TAG, "gameEndSettlementIngore: " + value);
            return true;
        }
        if ("[]".equals(value)) {
            L.v(TAG, "gameEndSettlementIngore: " + value);
            return true;
        }
        return false;
    }

    /**
     * Handles the game-end response. It forces portrait first, even for ignored values, then reads
     * the noAccounts flag from a ModuleCfgItem when the value is not "FINISH". It then uses the
     * stored game-end JSON to show the H5 earnings dialog and selects the hall.
     */
    private void gameEndSettlement(String value) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (gameEndSettlementIngore(value)) {
            return;
        }
        L.d(TAG, "gameEnd settt: " + value);
        // The static noAccounts keeps its earlier value when value is "FINISH" or does not parse,
        // so a previous game's flag can carry over.
        if (!TextUtils.equals(value, "FINISH")) {
            ModuleCfgItem item = null;
            try {
                item = GjsonUtil.fromJson(value, ModuleCfgItem.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (item != null) {
                noAccounts = item.getNoAccounts() == 1;
            }
        }
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo == null) {
            AppActivity.setGameEndJson("");
            L.d(TAG, "gameEnd userinfo == null");
            return;
        }
        String json = AppActivity.getGameEndJson();
        Log.d(TAG, "gameEnd:" + json);
        // An empty or ROOMCARD game-end JSON stops here and is left stored, unlike the null-user
        // case above, which clears it.
        if (null == json || json.length() <= 0 || json.contains("ROOMCARD")) {
            L.d(TAG, "stop gameEnd null" + (json == null));
            return;
        }
        // Clearing the stored JSON after posting REFRESH_URL stops the same game end from being
        // settled twice on the next onResume.
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        AppActivity.setGameEndJson("");
        if (!noAccounts) {
            // Non-guests and visitor-new-mode guests get the H5 earnings dialog unless the guide
            // is active. Other guests return here without reaching selectTab(1).
            if (VisitorAndGuiderMode.isVisitorNewMode() || !AppUtil.isGuest()) {
                if (!Guide.getInst().guide) {
                    Log.d(TAG, "gameEnd: call h5 游戏收益弹窗");
                    GlobalData.sSendToH5GameEarnDialog = true;
                    ClickInspector.getInstance().performH5ActionSimple(1000304);
                }
            } else {
                return;
            }
        }
        // 对大厅发起页面刷新
        selectTab(1);

    }

    /**
     * Parses the master sub-channel config as a list of strings into GlobalData.
     * MasterSubChannelEvent is posted only when parsing succeeds.
     */
    @Override
    public void getMasterSubChannelCfgSuccess(KvBean.DataBean kv) {
        if (kv != null && !TextUtils.isEmpty(kv.val)) {
            try {
                GlobalData.sMasterSubChannelCfg = new Gson().fromJson(kv.val, new TypeToken<List<String>>() {
                }.getType());
                EventBus.getDefault().post(new MasterSubChannelEvent());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tries to hand the stored game-end value to AppUtil.onModuleEvent as a jump. It returns true
     * only when the result is 0, and in that case also clears the stored game-end JSON so onResume
     * skips the settlement.
     */
    private boolean gameJump(String value) {
        if (jumpIgnore(value)) {
            return false;
        }
        int result = AppUtil.onModuleEvent(this, value);
        if (result == 0) {// 成功
            AppActivity.setGameEndJson("");
        }
        if (result == 0) {
            return true;
        }

        return false;

    }

    /**
     * 是否忽略跳转
     *
     * @param value
     * @return
     */
    private boolean jumpIgnore(String value) {
        // Values that are empty, "FINISH" or "[]" carry no jump target.
        if (TextUtils.isEmpty(value) == true) {
            Log.v(TAG, "jumpIgnore: " + value);
            return true;
        }
        if ("FINISH".equals(value)) {
            Log.v(TAG, "jumpIgnore: " + value);
            return true;
        }
        if ("[]".equals(value)) {
            Log.v(TAG, "jumpIgnore: " + value);
            return true;
        }

        return false;
    }

    /**
     * Drops the in-memory and stored login data and closes the opened-new-red-bag dialog.
     */
    private void guestInit() {
        loginData = null;
        DataMgr.getInstance().setValue("LoginData", loginData);
        L.d("guestInit", "userinfo.isGuest");
        DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_OPENED_KEY);
    }

    /**
     * Turns the popup setting JSON array into PopupSetting objects and publishes them to
     * ClickInspector. Each element needs "id" (int) and "open" (boolean).
     */
    private void onResponsePopupsettingCode(KvBean.DataBean dataBean) {
        List<PopupSetting> datas;
        if (dataBean != null && !TextUtils.isEmpty(dataBean.val)) {
            datas = new ArrayList<PopupSetting>();
            try {
                JSONArray settingArray = new JSONArray(dataBean.val);
                for (int i = 0; i < settingArray.length(); i++) {
                    JSONObject settingObject = settingArray.getJSONObject(i);
                    int id = settingObject.getInt("id");
                    boolean open = settingObject.getBoolean("open");
                    PopupSetting popupSetting = new PopupSetting();
                    popupSetting.id = id;
                    popupSetting.open = open;
                    datas.add(popupSetting);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block publishes whatever was parsed before an error. For example, if
                // the third element has no "open", the first two are kept.
                ClickInspector.getInstance().mPopupSettings = datas;
            }
        }
    }

    /**
     * Reward amount for the sign-in that is being shared, num plus extra. It is reset to 0 when
     * sharing fails or after the reward event is posted.
     */
    private long willGetReword = 0;//将要获得的签到奖励
    private String willGetRewordTypeId;//签到奖励类型id

    /**
     * Shows the share-sign dialog from the result saved in prefs. Outside test mode, an empty
     * result reports status -1 to H5. A result with a non-zero errCode or no data or signInfos
     * reports that errCode, or 0 when it did not parse.
     */
    private void processingSignData() {
        String signresult = PrefUtils.getShareSignResultInfo(this);
        if (DialogUtils.sH5CallAppDialogTest == false && (signresult == null || "".equals(signresult))) {
            DialogUtils.closeDialogToH5Status(false, -1);
            return;
        }
        ShareSignResultBean shareSingBean = DialogUtils.sH5CallAppDialogTest ? null : GjsonUtil.fromJson(signresult, ShareSignResultBean.class);
        if (DialogUtils.sH5CallAppDialogTest == false && (shareSingBean == null || shareSingBean.getErrCode() != 0 || shareSingBean.data == null || shareSingBean.data.signInfos == null)) {
            DialogUtils.closeDialogToH5Status(false, shareSingBean != null ? shareSingBean.getErrCode() : 0);
        } else {
            shareSignDialog(shareSingBean);
        }
    }

    private void shareSignDialog(ShareSignResultBean shareSingBean) {
        // In H5 test mode the sign data is skipped and a dialog labelled "+h5test" is shown. Its
        // share success triggers no sign request.
        if (DialogUtils.sH5CallAppDialogTest) {
            DialogUtils.showShareSign(HomeActivity.this, new Runnable() {
                @Override
                public void run() {
                    {
                        L.d("showShareSign", "showShareSign call");

                        ShareUtil shareUtil = new ShareUtil("JlldVkEC", "ovzGdc84", "8", HomeActivity.this);
                        shareUtil.hiddenInviteNoticeDialog();
                        shareUtil.setCallback(new Share.ShareCallback() {
                            @Override
                            public void onShareResult(boolean success, Share.ShareError error, String id) {
                                if (!success || getPresenter() == null) {
                                    willGetReword = 0;
                                }
                            }
                        }).share();
                    }
                }
            }, "+h5test");
        } else {
            // Each sign entry is checked. The entry for today's day that is unsigned, has share
            // enabled and has friend-help signing off opens the dialog. Every other entry reports
            // closeDialogToH5Status(false, 0), so seven entries with one match send six such
            // reports.
            for (ShareSignInfosItemBean sign : shareSingBean.data.signInfos) {
                if (sign.day == shareSingBean.data.day && !sign.signed && sign.share && !GlobalData.sFriendsHelpSignin) {//未签到且开启了分享签到
                    final int witchDay = shareSingBean.data.day;
                    // For example, num 10 and extra 5 store 15, label the dialog "+15" and later
                    // post ShowRewardDialogEvent with 15.
                    willGetReword = sign.num + sign.extra;
                    willGetRewordTypeId = shareSingBean.data.typeId;
                    DialogUtils.showShareSign(HomeActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            {
                                L.d("showShareSign", "showShareSign call");

                                ShareUtil shareUtil = new ShareUtil("JlldVkEC", "ovzGdc84", "8", HomeActivity.this);

                                shareUtil.hiddenInviteNoticeDialog();
                                shareUtil.setCallback(new Share.ShareCallback() {
                                    @Override
                                    public void onShareResult(boolean success, Share.ShareError error, String id) {
                                        // A successful share sends the sign request for the
                                        // captured day; getShareSignRequestSuccess then posts the
                                        // reward. A failed share resets the pending amount.
                                        if (success && getPresenter() != null) {
                                            getPresenter().getShareSignRequest(witchDay);
                                        } else {
                                            willGetReword = 0;
                                        }
                                    }
                                }).share();
                            }
                        }
                    }, "+" + (sign.num + sign.extra));
                    continue;
                }
                DialogUtils.closeDialogToH5Status(false, 0);
            }
        }
    }

    /**
     * Shows the last-day reward dialog unless there is nothing to show. With no invite or tribute
     * reward and no rewarded friends, outside test mode, the time is stored so todayFrist stays
     * false for the rest of the day, and a closed status goes to H5.
     */
    private void onResponsepopupLastdayreward(PopupLastDayRewardBean.DataBean dataBean) {
        boolean rewardFriends_isEmpty = emptyFriend(dataBean.rewardFriends);
        boolean tributeFriends_isEmpty = emptyFriend(dataBean.tributeFriends);
        if (DialogUtils.sH5CallAppDialogTest == false && dataBean.inviteReward <= 0
                && dataBean.tributeReward <= 0
                && rewardFriends_isEmpty
                && tributeFriends_isEmpty) {
            PrefUtils.setTime(this, "popupLastdayreward");
            DialogUtils.closeDialogToH5Status(false, 0);
            return;
        }
        DialogUtils.showLastDayRewardPDialog(this, dataBean);
    }

    /**
     * True when the list is null or has no friend with a non-zero reward. Zero-reward entries are
     * removed from the caller's list in place, so [0, 5] becomes [5] and the result is false.
     */
    private boolean emptyFriend(List<PopupLastDayRewardBean.Friend> datas) {
        if (datas == null) return true;
        for (Iterator<PopupLastDayRewardBean.Friend> it = datas.iterator(); it.hasNext(); ) {
            PopupLastDayRewardBean.Friend friend = it.next();
            if (friend.reward == 0) {
                it.remove();
            }
        }
        return datas.size() == 0;
    }

    /**
     * Runs after login is complete: it starts long polling, requests share and config data, and
     * stamps the login time. It then reloads the shared web view unless the app is coming back
     * from a game. That flag is reset so the next login reloads.
     */
    private void onLoginSuccess() {
        LongPollingManager.getInstance().appStartTask();
        getPresenter().getShareCount();
        getPresenter().getRewardDialogConfig();
        getPresenter().getNoShowShareBtnId();
        getPresenter().getFriendsHelpSignin();
        getPresenter().getCalendarRemindCfg();
        getPresenter().getMasterSubChannelCfg();
        GlobalRequests.getAnnunciate();
        GlobalData.sLoginTimeStamp = System.currentTimeMillis();

        L.d(FunWebView.TAG, "fromGame: " + GlobalData.fromGame);
        if (!GlobalData.fromGame) {
            if (funWeb != null) {
                String url = WebViewUtils.assembleUrlIDs(mActivity, GameConfig.swebviewUrl);
                L.d(FunWebView.TAG, "onLoginSuccess() swebview load url: " + url);
                funWeb.loadUrl(url);
            }
        } else {
            Log.d(FunWebView.TAG, "from game do not refresh swebview");
            GlobalData.fromGame = false;
        }
        TouTiaoSDKInterface.TouTiaoSDKInit(this);
    }

    /**
     * Static and created only when null in communicateH5. It is set back to null when the activity
     * owning the view is destroyed, so a recreated activity loads its own web view.
     */
    @SuppressLint("StaticFieldLeak")
    public static FunWebView funWeb;
    /**
     * Tracks the debug menu's size toggle for funWeb. false means the next toggle enlarges the
     * view.
     */
    private boolean swebviewIsShow = false;

    /**
     * Static feed ad handle; onResume and onDestroy call resume on it when it is non-null.
     */
    public static INewsFeedAD iNewsFeedAD;

    /**
     * Unregisters EventBus and the step sensor. It clears the static funWeb only when it points at
     * this activity's own view, so a web view owned by another instance is left alone.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (funWeb != null && funWeb == findViewById(R.id.fun_webview_communicate)) {
            funWeb = null;
        }
        // Glide.with(Activity) must run on the main thread, and the catch covers the
        // IllegalArgumentException it throws for a destroyed activity.
        if (Util.isOnMainThread()) {
            try {
                Glide.with(this).pauseRequests();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        if (GameConfig.isDebug) {
            stopLogcatManager();
        }
        Downloader.getInstance().release();
        // 销毁写在这
        AdvManager.getInstance().destroy();
        // 首页弹窗管理器
        HomePopup.getInstance().release();
        if (iNewsFeedAD != null) iNewsFeedAD.resume();
    }

    /**
     * Lets DialogUtils adapt open dialogs to the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("HomeActivity", "onConfigurationChanged");
        DialogUtils.refreshConfig();
    }

    /**
     * Registration day from the last login result, kept static for other classes.
     */
    public static int registerDay;

    /**
     * Each return to the foreground closes timing marks, refreshes the current tab, then either
     * finishes a pending login or runs loginInit. After that it makes sure the shared web view
     * exists, settles any game end and sets whether the bar can be swiped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AbstractTimeMeasure.hasKey("ENTER_HOME")) {
            AbstractTimeMeasure.end("ENTER_HOME");
        }
        if (AbstractTimeMeasure.hasKey("GAME_END")) {
            AbstractTimeMeasure.end("GAME_END");
        }
        if (mCurPosition == 0) {
            EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        } else if (mCurPosition == 2) {
            if (myFg != null)
                myFg.onShow();
        }

        // Guests returning from a game or from login verification, outside visitor new mode, leave
        // here. isFront, funWeb.onResume and the game-end handling below are skipped for that
        // resume.
        if (AppUtil.isGuest() && (GlobalData.isEndGame == true && !VisitorAndGuiderMode.isVisitorNewMode()
                || LoginVerifyActivity.isFromLoginVerify && !VisitorAndGuiderMode.isVisitorNewMode())) {
            return;
        }
        // A login that finished elsewhere swaps the tourist hall for the real one. Non-guests
        // fetch user info and post LOGIN_READY, which recLoginSuccess turns into onLoginSuccess.
        // The flag is cleared only on that non-guest path.
        if (GlobalData.isLoginSuccess) {
            PrefUtils.setIsUserLogin(this, "0");
            L.d(TouristFragment.TAG, "replaceFragment");
            switchCenterHall();
            DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_KEY);
            initSelectTab();
            ProtostarLoginDataBean loginData = DataMgr.getInstance().getLoginData();
            if (loginData != null && loginData.isGuest != 1) {
                getPresenter().getProtostarUserInfo();
                GlobalData.isLoginSuccess = false;
                LaunchDataLog.uploadLaunchDataLog(GlobalData.deviceSessionID);
                EventBus.getDefault().post(new EventHomeBean(LOGIN_READY));
                L.d("Task Refresh: HomeActivity onResume");
            } else if (!AppUtil.isGuest()) {
                getPresenter().loginForProtostar();
            }
        } else {
            loginInit();
        }
        communicateH5();

        String gedJson = AppActivity.getGameEndJson();
        L.d(TAG, "gameEnd json: " + gedJson);
        L.d(TAG, "onResume");
        // A game-end value that opened a module counts as handled. Otherwise non-guests, and
        // guests in visitor new mode, send it to the presenter's gameEnd, which leads to
        // gameEndSuccess.
        boolean gameJump = gameJump(gedJson);
        L.d(TAG, "gameEnd handled:" + gameJump);

        if (!gameJump && (!AppUtil.isGuest() || (AppUtil.isGuest() && VisitorAndGuiderMode.isVisitorNewMode()))) {
            getPresenter().gameEnd(gedJson);
        }

        isFront = true;
        if (funWeb != null) {
            funWeb.onResume();
        }
        if (!TextUtils.isEmpty(gedJson) && com.dalsalia.protostar.util.Util.isMahjonghnsy() && getPresenter() != null) {
            try {
                getPresenter().requestPlayMethods();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Newbie non-guests outside visitor new mode cannot swipe. Guests can swipe only in
        // visitor new mode, below the guest limit and with isLoginUserInfo true.
        if (navigitionBar != null) {
            if (!AppUtil.isGuest()) {
                BaseUserInfoDataBean infoData = DataMgr.getInstance().getBaseInfoData();
                if (infoData != null && infoData.isNewbee == 1 && !VisitorAndGuiderMode.isVisitorNewMode()) {
                    navigitionBar.setCanScroll(false);
                } else {
                    navigitionBar.setCanScroll(true);
                }
            } else {
                if (VisitorAndGuiderMode.isVisitorNewMode() && !Guide.isGetGuestMax() && AppUtil.isLoginUserInfo()) {
                    navigitionBar.setCanScroll(true);
                } else {
                    navigitionBar.setCanScroll(false);
                }
            }
        }
        if (iNewsFeedAD != null) iNewsFeedAD.resume();
        // 启动预下载服务
        GameFilePreDownLoadService.startService(this);
    }

    /**
     * Refreshes the hall only when the user is still on tab 1 by the time the app-lock response
     * arrives.
     */
    @Override
    public void getApplocksSuccess() {
        if (mCurPosition == 1) {
            centerFg.onSelected();
        }
    }

    /**
     * Settles the game end. The hall refresh runs after 1500 ms, and also at once when the hall
     * has a qualifying guide pending.
     */
    @Override
    public void gameEndSuccess(String response) {
        gameEndSettlement(response);
        navigitionBar.postDelayed(() -> centerFg.onSelected(), 1500);
        if (centerFg.haveGuideQualifyingR()) {
            centerFg.onSelected();
        }
    }

    @Override
    public void startGameSuccess() {
    }

    public void startGame() {
        AppUtil.openMainGame(this);
    }


    /**
     * Code 1003 returns true with no message. Code 1004 shows the login-failed and re-login toast
     * and returns true. Any other code returns false.
     */
    private boolean checkToken(int code, boolean regLogin) {
        if (code == 1003) {
            return true;
        } else if (code == 1004) {// 登录失败
            toast(getText(R.string.login_failed) + " " + getText(R.string.relogin));// 登录失败，请重新登录
            return true;
        }
        return false;
    }


    ProtostarLoginDataBean loginData;
    private Context mContext;
    private AppCompatActivity mActivity;

    /**
     * Clears the newbie flag in memory on both data beans and marks today's login share-sign as
     * done. It shows the open guide now if the hall config has already arrived, or else sets
     * showOpenGuide for getFirstScreenCfgFinishedEvent to pick up.
     */
    @Override
    public void finishGuideSuccess() {
        BaseUserInfoDataBean basedate = DataMgr.getInstance().getBaseInfoData();
        if (basedate != null)
            basedate.isNewbee = 0;
        //和服务器端 切换为 普通模式
        ProtostarLoginDataBean loginDataBean = DataMgr.getInstance().getLoginData();
        if (loginDataBean != null)
            loginDataBean.isNewbee = 0;
        shareSignSetPref("LOGIN_SHARE_SIGN_DAY");
        if (hallReady) {
            showOpenGuide();
        } else {
            showOpenGuide = true;
        }
    }

    /**
     * hallReady and showOpenGuide form a handshake between finishGuideSuccess and
     * getFirstScreenCfgFinishedEvent: whichever runs second calls showOpenGuide.
     */
    private boolean hallReady = false;
    private boolean showOpenGuide = false;

    /**
     * Shows the hall guide only when at least MAIN_COUNT icons are ready. Otherwise it does
     * nothing, and the flag that led here is already cleared. The guide is posted to the bar so it
     * runs after pending layout work.
     */
    private void showOpenGuide() {
        if (Guide.getInst().iconReady >= CenterFg.MAIN_COUNT) {
            L.i(TAG, "showOpenGuide");
            navigitionBar.post(() -> {
                selectTab(1);
                // Non-guests get the qualifying guide when CenterFg.Qualifying is set; everyone
                // else gets the normal open guide.
                if (CenterFg.Qualifying && !AppUtil.isGuest()) {
                    // 参赛引导
                    centerFg.showOpenGuideQualifying();
                } else {
                    centerFg.showOpenGuide();
                }
            });
        }
    }

    /**
     * Saves fresh base info to memory and disk before refreshBaseInfo applies it to the UI.
     */
    @Override
    public void getProtostarUserInfoSuccess(BaseUserInfoDataBean bsdata) {
        this.data = bsdata;
        DataMgr.getInstance().setBaseInfoData(this.data);
        DataMgr.getInstance().writeConfig(this);
        refreshBaseInfo(this.data);
    }

    /**
     * The newbie packet has been claimed, so guide mode ends, user info is refreshed and the
     * reward flag is cleared in memory. Outside guider new mode the task tab is selected. The
     * sticky achievement event reaches subscribers that register later.
     */
    @Override
    public void getProtostarRedPacketSuccess(GetRedPacketDataBean bsdata) {
        Guide.getInst().guide = false;
        getPresenter().getProtostarUserInfo();
        BaseUserInfoDataBean basedate = DataMgr.getInstance().getBaseInfoData();
        if (basedate != null)
            basedate.newbeeReward = 0;
        DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_OPENED_KEY);
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        if(!VisitorAndGuiderMode.isGuiderNewMode() && navigitionBar != null){
            selectTab(0);
        }
        EventBus.getDefault().postSticky(new DispatchAchievementEvent(true));
    }

    /**
     * Refreshes the me tab and shows the opened amount. The dialog's tab listener jumps to the
     * task tab.
     */
    @Override
    public void openXtRedPackSuccess(XtRedPackBean.DataBean data) {
        if (myFg != null) {
            myFg.onShow();
        }
        OpenXtRedDialog dialog = new OpenXtRedDialog(HomeActivity.this, data.getRewardMoney());
        dialog.show();
        dialog.setOnselectTabListener(() -> selectTab(0));
    }

    @Override
    public void openXtRedPackFaile() {
        data.setHasSystemReward(0);

    }

    /**
     * Stores the server's share count. shareSuccessRewardSuccess uses it to choose the reward
     * hint.
     */
    @Override
    public void getShareCountSuccess(OnlyCountBean.DataBean dataBean) {
        GlobalData.sCurShareCount = dataBean.count;
    }

    /**
     * Chooses the hint from the share-reward list by current share count, using the last entry
     * once the count runs past the end. With list [1, 2, 3], count 5 gives 3 and count 1 gives 2.
     * The dialog closes after 1000 ms, and then the count is updated from the response.
     */
    @Override
    public void shareSuccessRewardSuccess(OnlyCountBean.DataBean dataBean) {
        if (dataBean != null) {
            if (mCurShareRewardCountList != null && mCurShareRewardCountList.size() > 0) {
                int showSuccessRedPacketCountHint = 0;
                if (GlobalData.sCurShareCount > (mCurShareRewardCountList.size() - 1)) {
                    showSuccessRedPacketCountHint = mCurShareRewardCountList.get(mCurShareRewardCountList.size() - 1);
                } else {
                    showSuccessRedPacketCountHint = mCurShareRewardCountList.get(GlobalData.sCurShareCount);
                }
                final Dialog dialog = new AddRedTicketDialog(HomeActivity.this, showSuccessRedPacketCountHint);
                dialog.show();
                HandlerUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, 1000);
            }
            GlobalData.sCurShareCount = dataBean.count;
        }
    }

    @Override
    public void adSuccessRewardSuccess(OnlyCountBean.DataBean dataBean) {
        EventBus.getDefault().post(new RequestRewardLastBean("requestRewardLast", dataBean.count));
    }

    private List<Integer> mCurShareRewardCountList;

    /**
     * Receives every String posted on EventBus, as onMessageVideoState does. Only the exact
     * message "adSuccessRewardSuccess-1432" triggers the ad reward request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRequestRewardInfoLaste(String message) {
        L.d("hhh", message);
        if ("adSuccessRewardSuccess-1432".equals(message)) {
            getPresenter().adSuccessReward();
        }
    }


    /**
     * Parses the reward dialog styles and bizId mapping that recShowRewardDialog uses. A syntax
     * error keeps the earlier config.
     */
    @Override
    public void getRewardDialogConfigSuccess(KvBean.DataBean dataBean) {
        if (dataBean != null) {
            try {
                GlobalData.sRewardDialogConfigBean = new Gson().fromJson(dataBean.val, RewardDialogConfigBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Saves the sign result as JSON in prefs. It is processed now only when no version-update info
     * is pending; otherwise a later ShareSignBean event reads it from prefs.
     */
    @Override
    public void getShareSignSuccess(ShareSignResultBean shareSigndata) {
        PrefUtils.setShareSignResultInfo(this, GjsonUtil.GsonString(shareSigndata));
        if (!UpdateVersion.isHasVersionInfo(this)) {
            processingSignData();
        }
    }

    @Override
    public void getKvPopupsettingSuccess(KvBean.DataBean dataBean) {
        onResponsePopupsettingCode(dataBean);
    }

    /**
     * The sign request succeeded, so the hall is refreshed and the pending reward is posted as
     * ShowRewardDialogEvent before the amount is reset.
     */
    @Override
    public void getShareSignRequestSuccess() {
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        EventBus.getDefault().post(new ShowRewardDialogEvent(willGetRewordTypeId, willGetReword));
        DialogUtils.dismissBykey(DialogUtils.SHARE_SIGN_KEY);
        willGetReword = 0;
    }

    @Override
    public void requestPopupLastdayrewardSuccess(PopupLastDayRewardBean.DataBean dataBean) {
        onResponsepopupLastdayreward(dataBean);
    }

    /**
     * Outside test mode, the dialog needs at least one friend and a tribute reward above 0;
     * otherwise a closed status goes to H5. Unlike the last-day reward, no time is stored here.
     */
    @Override
    public void getEarningsSituationSuccess(GetEarningsSituation.DataBean dataBean) {
        if (DialogUtils.sH5CallAppDialogTest == false && (dataBean == null || dataBean.friends == null || dataBean.friends.size() <= 0 || dataBean.tributeReward <= 0)) {
            DialogUtils.closeDialogToH5Status(false, 0);
        } else {
            new EarningsSituationDialog(mContext,
                    dataBean.tributeReward,
                    dataBean.tributeFriendNum,
                    dataBean.friends).show();
            AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_JMLXN5OSGP);
        }
    }

    /**
     * The time is stored only when the dialog is shown, so an empty response lets todayFrist allow
     * another try on the next hall click the same day.
     */
    @Override
    public void getRecommendPrenticeSuccess(GetRecommendPrentice.DataBean dataBean) {
        if (DialogUtils.sH5CallAppDialogTest == false &&
                (dataBean == null || dataBean.hasApprentice != 1)) {
            DialogUtils.closeDialogToH5Status(false, 0);
        } else {
            PrefUtils.setTime(HomeActivity.this, "recommendPrenticeLastday");
            //解锁新师门
            new RecommendPrenticeDialog(mContext,
                    dataBean.headUrl,
                    dataBean.name,
                    dataBean.tributeReward).show();
            //解锁新师门 曝光数据
            AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_YZ20FDCN0C);
        }
    }

    /**
     * Each KV config handler below parses only non-empty values and leaves GlobalData unchanged
     * when parsing fails.
     */
    @Override
    public void getNativeBtnMapSuccess(KvBean.DataBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.val)) {
            try {
                GlobalData.sNativeBtnMap = new Gson().fromJson(bean.val, NativeBtnMap.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getNoShowShareBtnIdSuccess(KvBean.DataBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.val)) {
            try {
                GlobalData.sNoShowShareBtnIds = new Gson().fromJson(bean.val, new TypeToken<List<NoShowShareBtnId>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFriendsHelpSigninSuccess(KvBean.DataBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.val)) {
            try {
                GlobalData.sFriendsHelpSignin = new Gson().fromJson(bean.val, FriendsHelp.class).friendsHelp;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCalendarRemindCfgSuccess(KvBean.DataBean dataBean) {
        if (dataBean != null && !TextUtils.isEmpty(dataBean.val)) {
            try {
                GlobalData.sCalendarRemind = new Gson().fromJson(dataBean.val, CalendarRemind.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a short reward dialog with title. The type argument is used as the delay in
     * milliseconds before dismissal.
     */
    public void showRedPacket(String title, long type) {
        final Dialog dialog = new AddRedTicketDialog(HomeActivity.this, title);
        dialog.show();
        HandlerUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, type);
    }

    private void checkUpdate() {
        UpdateVersion.checkVersion(this, Update.EntryType.centerFg, new UpdateVersion.UpdateVersionListener() {
            @Override
            public void callback() {
                L.d(TAG, "checkUpdate callback=====");
            }
        });
    }

    @Override
    public void remindEnsureSuccess() {

    }

    @Override
    public void visitorGameSuccessSuccess(GuestGameDataBean bean) {


    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderPageCloseEvent(FolderPageCloseEvent event) {

    }

    /**
     * Share-sign dialog requests from H5 skip the priority check; those from the app need priority
     * id 2000105 to allow it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSignDialog(ShareSignBean shareSignBean) {

        if (shareSignBean.isH5) {
            processingSignData();
        } else {
            if (DialogUtils.dialogIsShowForPriorityCfg(2000105)) {
                processingSignData();
            }
        }
    }


    /**
     * Starting a game needs saved user info. Guests also report a visitor game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(StartGameBean bean) {
        final UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo == null) {
            return;
        }
        getPresenter().startGame();
        if (userinfo.isGuest == 1) {
            getPresenter().visitorGame();
        }
    }

    /**
     * Dispatches EventHomeBean commands by msgStrID. recLoginSuccess receives the same events and
     * handles LOGIN_READY and REFRESH_TOKEN_DONE separately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEventBus(EventHomeBean bean) {
        if (bean == null) return;
        if ("HOME_START_GAME".equals(bean.msgStrID)) {
            startGame();
            return;
        }
        // 清理用户数据_执行注销
        if ("CLEAR_USER_INFO".equals(bean.msgStrID)) {
            DataMgr.getInstance().clear(this);
            EventBus.getDefault().post(new LogoutEvent());
            if (isFront) {
                L.d(TAG, "loginInit 1");
                GlobalData.sNewbieIsShowed = false;
                loginInit();
            }
        } else if ("SETTLEMENT_IKNOW".equals(bean.msgStrID)) {
            HomePopup.getInstance().showAtHall();
        } else if ("REFRESH_BASE_INFO".equals(bean.msgStrID)) {
            getPresenter().getProtostarUserInfo();
        } else if ("USER_FORBIDDEN".equals(bean.msgStrID)) {
            // A String payload is shown as a tip dialog; anything else shows the generic failure
            // toast.
            if (bean.obj != null && bean.obj instanceof String) {
                DialogUtils.showTip(this, bean.obj + "");
            } else {
                ToastUtils.showToast(MyApp.mContext, R.string.operation_failed);
            }
        } else if ("NET_CONNECTED".equals(bean.msgStrID)) {
            // Retries login while no server login has succeeded or login data is missing. A hall
            // tab click posts this message.
            L.d("NET_CONNECTED", "NET_CONNECTED 0" + isInitLogin);
            if (isInitLogin == false || loginData == null) {
                L.d("NET_CONNECTED", "NET_CONNECTED 1");
                requestLoginData();
            }
        } else if ("POP_SHARE_SIGN".equals(bean.msgStrID)) {//Push Sign
            if (getPresenter() != null) {
                getPresenter().getShareSign();
            }
        } else if ("POP_GAME_EARNINGS_DISMISS".equals(bean.msgStrID)) {
            if (AppUtil.isGuest()) {
                Guide.getInst().showNewRedBagDialog();
            }
            if (getPresenter() != null && DialogUtils.dialogIsShowForPriorityCfg(2000103)) {
                getPresenter().getEarningsSituation();
            }
        } else if ("GAME_REQUEST_GUESTINFO".equals(bean.msgStrID)) {
            getPresenter().guestLogin(mContext);
        }
    }

    /**
     * Ignores tab ids outside 0 to 2. A pending push reward is shown once before switching and
     * then cleared so it is not repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEventBus(SelectTabBean selectTabBean) {
        if (selectTabBean == null) {
            return;
        }
        if (selectTabBean.getTabId() > 2 || selectTabBean.getTabId() < 0) {
            return;
        }
        if(MyApp.sPushReward != null){
            showPushReward(MyApp.sPushReward.itemCount + "", MyApp.sPushReward.title, MyApp.sPushReward.itemType, 1000);
            MyApp.sPushReward = null;
        }
        selectTab(selectTabBean.getTabId());
    }

    /**
     * Stores the red-dot data by key before drawing it, so later clicks and server-cancel
     * callbacks can find it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecReddotEvent(DispatchReddotEvent event) {
        if (event == null) return;
        if (event.reddotBean == null) return;
        ReminderDataItemBean reddotDataItemBean = event.reddotBean;
        mRedDotDataMap.put(reddotDataItemBean.key, reddotDataItemBean);
        reddotLogic(reddotDataItemBean);
    }

    /**
     * Message counts always go to the me tab (index 2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecMsgReddotCountEvent(MsgRedDotCountEvent event) {
        if (event == null) return;
        navigitionBar.setMsgPointCount(2, event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindWx(BindWxBean event) {
        Log.e(TAG, "onEventBindWx");
        getPresenter().getProtostarUserInfo();
    }

    /**
     * Draws or clears tab markers. Shown dots apply only to the task (0) and hall (1) tabs. Hidden
     * dots also cover me (2) and clear all three marker kinds. Other keys are ignored.
     */
    private void reddotLogic(ReminderDataItemBean reminderDataItemBean) {
        if (reminderDataItemBean.display) {
            // 显示时只处理任务和大厅tab
            int position = -1;
            if (TextUtils.equals(reminderDataItemBean.key, "task")) {
                position = 0;
            } else if (TextUtils.equals(reminderDataItemBean.key, "hall")) {
                position = 1;
            }
            if (position == -1) {//排除不匹配的type
                return;
            }
            switch (reminderDataItemBean.type) {
                case 1:
                    // When isNeedShowDot returns true, the marker is cleared instead of set. That
                    // happens for the hall tab of a guest in visitor new mode.
                    if (isNeedShowDot(position)) {
                        navigitionBar.setHintPoint(position, false);
                    } else {
                        navigitionBar.setHintPoint(position, true);
                    }
                    break;
                case 2:
                    if (isNeedShowDot(position)) {
                        navigitionBar.setMsgPointCount(position, 0);
                    } else {
                        // Type 2 needs label to be a whole number; any other text makes parseInt
                        // throw.
                        navigitionBar.setMsgPointCount(position, Integer.parseInt(reminderDataItemBean.label));
                    }
                    break;
                case 3:
                    if (isNeedShowDot(position)) {
                        navigitionBar.setMsgPoint(position, "");
                    } else {
                        navigitionBar.setMsgPoint(position, reminderDataItemBean.label);
                    }
                    break;
            }
        } else {
            int position = -1;
            if (TextUtils.equals(reminderDataItemBean.key, "me")) {
                position = 2;
            } else if (TextUtils.equals(reminderDataItemBean.key, "task")) {
                position = 0;
            } else if (TextUtils.equals(reminderDataItemBean.key, "hall")) {
                position = 1;
            }
            if (position == -1) {//排除不匹配的type
                return;
            }
            if (navigitionBar != null) {
                navigitionBar.setHintPoint(position, false);
                navigitionBar.setMsgPointCount(position, 0);
                navigitionBar.setMsgPoint(position, "");
            }
        }
    }

    /**
     * True only for the hall tab when the user is a guest in visitor new mode.
     */
    private boolean isNeedShowDot(int position) {
        return (1 == position) && AppUtil.isGuest() && VisitorAndGuiderMode.isVisitorNewMode();
    }

    /**
     * Writes logcat to an App-Logcat folder under the app cache directory.
     */
    private void startLogcatManager() {
        String directory = getCacheDir().getPath() + File.separator + "App-Logcat";
        LogcatFileManager.getInstance().start(directory);
    }

    private void stopLogcatManager() {
        LogcatFileManager.getInstance().stop();
    }

    /**
     * Completes the server cancels started by clickRedDot: code 206 is task, 207 is hall and 208
     * is me. The dot is removed locally only if its data is still in the map.
     */
    @Override
    public void onGlobalRequestsRequestSuccess(int requestCode, RBResponse response) {
        switch (requestCode) {
            case 206:
                ReminderDataItemBean reminderDataItemBean_task = mRedDotDataMap.get("task");
                if (reminderDataItemBean_task == null) {
                    return;
                }
                redDotIsHide(reminderDataItemBean_task, 0);
                break;
            case 207:
                ReminderDataItemBean reminderDataItemBean_hall = mRedDotDataMap.get("hall");
                if (reminderDataItemBean_hall == null) {
                    return;
                }
                redDotIsHide(reminderDataItemBean_hall, 1);
                break;
            case 208:
                ReminderDataItemBean reminderDataItemBean_me = mRedDotDataMap.get("me");
                if (reminderDataItemBean_me == null) {
                    return;
                }
                redDotIsHide(reminderDataItemBean_me, 2);
                break;
        }
    }

    @Override
    public void onGlobalRequestsRequestFail(int requestCode) {

    }

    /**
     * Hides red dots for eight keys by posting hidden DispatchReddotEvents, which onRecReddotEvent
     * here also receives. It then resets the reminder version, the guide handshake flags and
     * isViewCreate, and goes back to the hall in guest form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLogout(LogoutEvent event) {
        List<ReminderDataItemBean> reddots = new ArrayList<>();
        reddots.add(new ReminderDataItemBean("me", false));
        reddots.add(new ReminderDataItemBean("hall", false));
        reddots.add(new ReminderDataItemBean("task", false));
        reddots.add(new ReminderDataItemBean("wallet", false));
        reddots.add(new ReminderDataItemBean("invite", false));
        reddots.add(new ReminderDataItemBean("withdraw", false));
        reddots.add(new ReminderDataItemBean("message", false));
        reddots.add(new ReminderDataItemBean("withdraw_record", false));
        for (ReminderDataItemBean reddot : reddots) {
            EventBus.getDefault().post(new DispatchReddotEvent(reddot));
        }
        if (GlobalData.sWebViewDialog != null) {
            GlobalData.sWebViewDialog.dismiss();
        }
        GlobalRedDotTask.getRemindersVersion = 0;

        //清除大厅引导相关
        Guide.getInst().logout();
        hallReady = false;
        showOpenGuide = false;
        isViewCreate = false;
        AppUtil.openHomeSeletedPage(this, TAB_CENTER);
        switchGuestHall();
    }

    /**
     * Dialog code 1 asks for download confirmation. Code 2 shows progress, reusing one open
     * dialog; its dismiss listener clears the field so the next code 2 builds a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloaderEvent(DownloaderEvent event) {
        if (event.getDialogCode() == 1) {
            DialogUtils.showDownloaderReconfirmDialog(HomeActivity.this, event);
        } else if (event.getDialogCode() == 2) {
            if (downloaderProgressDialog == null) {
                downloaderProgressDialog = new DownloaderProgressDialog(HomeActivity.this, event);
                downloaderProgressDialog.setOnDismissListener(dialog -> downloaderProgressDialog = null);
            }
            downloaderProgressDialog.show();
        }
    }

    /**
     * Adds the code in brackets, for example "desc(1001)".
     */
    private void toast(int code, String message) {
        toast(message + "(" + code + ")");
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the task page only when it is the current tab, and always passes the return on to
     * the hall fragment.
     */
    public void back2App() {
        if (mCurPosition == 0 && taskFg != null) {
            taskFg.reloadUrl();
        }
        if (centerFg != null) {
            centerFg.back2App();
        }
    }

    /**
     * Shows the reward dialog for a keyed count above 0. Each bizId entry whose key matches is
     * paired with each style of the same id, so several matches give several dialogs. A matched
     * non-share style shows nothing for guests and still stops the default dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recShowRewardDialog(ShowRewardDialogEvent event) {
        if (event == null || TextUtils.isEmpty(event.key) || event.count <= 0) {
            return;
        }
        if (GlobalData.sRewardDialogConfigBean != null && GlobalData.sRewardDialogConfigBean.styles != null
                && GlobalData.sRewardDialogConfigBean.styles.size() > 0
                && GlobalData.sRewardDialogConfigBean.bizId != null
                && GlobalData.sRewardDialogConfigBean.bizId.size() > 0) {
            boolean isMatched = false;
            for (RewardDialogConfigBean.BizIdBean bizIdBean : GlobalData.sRewardDialogConfigBean.bizId) {
                if (!TextUtils.equals(bizIdBean.key, event.key)) {
                    continue;
                }
                for (RewardDialogConfigBean.StylesBean stylesBean : GlobalData.sRewardDialogConfigBean.styles) {
                    if (bizIdBean.styleId != stylesBean.id) {
                        continue;
                    }
                    isMatched = true;
                    if (stylesBean.share) {
                        showRewardShareDialog(stylesBean, bizIdBean.title, event.count);
                    } else if (!AppUtil.isGuest()) {
                        final Dialog dialog = new AddRedTicketDialog(HomeActivity.this, event.count);
                        dialog.show();
                        HandlerUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }, 1000);
                    }
                }
            }
            // 没有匹配的配置时使用默认样式
            if (!isMatched) {
                showRewardShareDialog(null, ResourceUtils.getString(R.string.get_success), event.count);
            }
        } else {
            showRewardShareDialog(null, ResourceUtils.getString(R.string.get_success), event.count);
        }
    }

    /**
     * A WeChat share success stores the reward list for shareSuccessRewardSuccess, then asks the
     * presenter for the share reward.
     */
    private void showRewardShareDialog(RewardDialogConfigBean.StylesBean stylesBean, String title, long count) {
        new RewardShareDialog(this, stylesBean, title, count, new RewardShareDialog.WxShareSuccessListener() {
            @Override
            public void onWxShareSuccess(List<Integer> rewardCountList) {
                mCurShareRewardCountList = rewardCountList;
                getPresenter().shareSuccessReward();
            }
        }).show();
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_DDD678D62L);
    }

    /**
     * Lets H5 open app dialogs by id directly. This skips dialogLogic's pref and daily gates, but
     * not the checks inside each response handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recOpenAppDialogEvent(OpenAppDialogEvent event) {
        if (event != null) {
            switch (event.dialogId) {
                case 2000101:
                    DialogUtils.showLevelUpPDialog(this);
                    break;
                case 2000102:
                    getPresenter().requestPopupLastdayreward();
                    break;
                case 2000103:
                    getPresenter().getEarningsSituation();
                    break;
                case 2000104:
                    getPresenter().getRecommendPrentice();
                    break;
                case 2000105:
                    EventBus.getDefault().post(new ShareSignBean(true));
                    break;
                case 2000106:
                    getRemindIncome(true);
                    break;
                case 10000002:
                    EventBus.getDefault().post(new EventHomeBean("POP_GAME_EARNINGS_DISMISS"));
                    break;
            }
        }
    }

    /**
     * A non-zero errCode shows the server message and code and stops. Otherwise the nickname is
     * URL-decoded before the user info is saved, and push and crash reporting are tied to the user
     * id.
     */
    @Override
    public void guestSuccess(UserInfoResultBean userinfo) {
        if (userinfo.errCode != 0) {
            toast(userinfo.errCode, userinfo.errDesc);//游客登录失败
            return;
        }
        userinfo.data.nickName = com.dalsalia.protostar.util.Util.urlDecode(userinfo.data.nickName);
        // 初始化推送
        AbstractAllPush.initUser(String.valueOf(userinfo.data.userId), String.valueOf("1"));// 游客都是1

        DataMgr.getInstance().updateUserInfo(this, userinfo);
        // 更新一下bugly的用户ID
        CrashReport.setUserId(String.valueOf(userinfo.data.userId));
        Log.d(TAG, "before is FirstGuestLogin");
        if (AppUtil.isFirstGuestLogin()) {
            // 上传新手机设备数据、新用户
            getPresenter().uploadDeviceAndUserInfo();
        }
        if (!AppUtil.isLoginUserInfo()) {
            Guide.getInst().startGame();
        }
    }

    /**
     * Stores the server login, marks login as done and refreshes the hall. Non-guest logins post
     * LOGIN_READY, which comes back to recLoginSuccess and then onLoginSuccess; guest logins call
     * onLoginSuccess directly.
     */
    @Override
    public void loginForProtostarSuccess(ProtostarLoginDataBean loginData) {
        this.loginData = loginData;
        DataMgr.getInstance().updateLoginUserInfo(this, this.loginData);
        // 中心服登录成功
        initLoginData(this.loginData);
        isInitLogin = true;
        // 通知大厅刷新大厅数据
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        // Base user info is fetched for real accounts, and for guests in visitor new mode.
        if (loginData.isGuest != 1 ||
                (AppUtil.isGuest() && VisitorAndGuiderMode.isVisitorNewMode())) {
            getPresenter().getProtostarUserInfo();
        }
        Log.d(TAG, "before is FirstGuestLogin:" + GlobalData.isLoginSuccess);
        if (AppUtil.isFirstGuestLogin()) {
            // 上传新手机设备数据、新用户
            getPresenter().uploadDeviceAndUserInfo();
        }
        // The launch log is uploaded once per login; the flag is cleared first so onResume does
        // not upload it again.
        if (GlobalData.isLoginSuccess) {
            GlobalData.isLoginSuccess = false;
            LaunchDataLog.uploadLaunchDataLog(GlobalData.deviceSessionID);
        }
        if (!AppUtil.isLoginUserInfo() && AppUtil.isGuest()) {// 启动游戏，登录成功
            Guide.getInst().startGame();
        }
        if (loginData.isGuest != 1) {
            EventBus.getDefault().post(new EventHomeBean(LOGIN_READY));
        } else {
            onLoginSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLoginSuccess(EventHomeBean event) {
        if (TextUtils.equals(event.msgStrID, LOGIN_READY) ||
                TextUtils.equals(event.msgStrID, REFRESH_TOKEN_DONE)) {
            onLoginSuccess();
        }
    }

    @Override
    public void loginForProtostarFail() {
        EventBus.getDefault().post(new EventHomeBean(LOGINFORPROTOSTARFAIL));
    }

    /**
     * Closes the number-input dialog, if one is attached, before opening the room game for the
     * given room id. Events with no room id are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinRoomEvent(JoinRoomEvent event) {
        L.d("JoinRoomEvent", "recEvent");
        if (event != null && !TextUtils.isEmpty(event.roomId)) {
            L.d("JoinRoomEvent", "invoke ");

            if (event.numberPanel != null && event.numberPanel.getInputNumberDialog() != null) {
                event.numberPanel.getInputNumberDialog().dismiss();
            }
            // 进入房间
            AppUtil.openXiongMaoRoomGame(HomeActivity.this, "", event.roomId);
        } else {
            L.d("JoinRoomEvent", event == null ? "event == null" : "roomId = " + event.roomId);
        }

    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
    }

    /**
     * Opens home from another activity; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
     * existing HomeActivity in the task.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected boolean enableStatusBar() {
        return true;
    }

    @Override
    public boolean enableSwipeBack() {
        return false;
    }

    /**
     * Loads income reminders together with the "alertConfig" KV entry, copies titles and texts
     * onto matching reminders, and hands them to GrowDialogManager. With no user, H5 gets status
     * -1; on any error it gets 1.
     */
    private void getRemindIncome(final boolean isH5CallApp) {
        UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo == null) {
            DialogUtils.closeDialogToH5Status(false, -1);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", userInfo.getUserId() + "");
        Observable<RemindIncomeBean> shareListObservable = RetrofitManager.getInstance().getDefautService()
                .remindIncome(params)
                .compose(TransformUtils.defaultSchedulers());

        Map<String, String> kvparams = new HashMap<>();
        kvparams.put("key", "alertConfig");
        Observable<KvBean> kvboservable = RetrofitManager.getInstance().getDefautService()
                .getKvBean(kvparams)
                .compose(TransformUtils.defaultSchedulers());

        // zip waits for both responses. For each config element, only the first reminder with the
        // same type gets its title, content and button. Config types [friendPlay] and reminders
        // [friendPlay, friendPlay] update only the first.
        Observable.zip(shareListObservable, kvboservable, (shareList, kvlist) -> {
            JsonElement jsonElements = new JsonParser().parse(kvlist.data.val);//groups
            JsonArray jsonArray = jsonElements.getAsJsonArray();

            Gson gson = new Gson();
            for (JsonElement json : jsonArray) {
                KvGrowDialogConfigBean kvGrowDialogConfigBean = gson.fromJson(json, KvGrowDialogConfigBean.class);
                for (RemindIncomeBean.DataBean shareData : shareList.data) {
                    if (TextUtils.equals(shareData.type, kvGrowDialogConfigBean.type)) {
                        shareData.title = kvGrowDialogConfigBean.title;
                        shareData.content = kvGrowDialogConfigBean.content;
                        shareData.button = kvGrowDialogConfigBean.button;
                        break;
                    }
                }
            }
            return shareList.data;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<RemindIncomeBean.DataBean>>() {
                    @Override
                    public void _onNext(List<RemindIncomeBean.DataBean> value) {
                        //app主动调用 或 未显示
                        if (DialogUtils.dialogIsShowForPriorityCfg(2000106) || isH5CallApp) {

                            if (DialogUtils.sH5CallAppDialogTest) {
                                RemindIncomeBean.DataBean dataBean = new RemindIncomeBean.DataBean();
                                dataBean.type = "friendPlay";
                                dataBean.lastTime = 11111111;
                                dataBean.count = 1;
                                dataBean.money = 100;
                                dataBean.button = "button";
                                dataBean.content = "content";
                                value.clear();
                                value.add(dataBean);
                            }

                            GrowDialogManager.getInstance().showGrowDialog(value, HomeActivity.this);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        DialogUtils.closeDialogToH5Status(false, 1);
                    }
                });
    }

    /**
     * Sets up the static funWeb once, from this activity's layout, and loads the assembled URL.
     * Later calls return at once while it is non-null. Any page load error triggers a full reload.
     */
    private void communicateH5() {
        if (funWeb != null) {
            return;
        }
        funWeb = findViewById(R.id.fun_webview_communicate);
        String url = WebViewUtils.assembleUrlIDs(mActivity, GameConfig.swebviewUrl);
        L.d(FunWebView.TAG, "init swebview load url: " + url);
        funWeb.loadUrl(url);
        funWeb.setCallback(new FunWebViewCallbackAdapter() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                funWeb.reload();
            }
        });
    }

    /**
     * Runs the NativeBtnMap action configured for the clicked tab: taskBtn, centerBtn or meBtn.
     */
    private void clickTab(int position) {
        switch (position) {
            case 0:
                NativeBtnMapHelper.getInstance().action(this,"taskBtn");
                break;
            case 1:
                NativeBtnMapHelper.getInstance().action(this,"centerBtn");
                break;
            case 2:
                NativeBtnMapHelper.getInstance().action(this,"meBtn");
                break;
            default:
                break;
        }
    }

    /**
     * Completes the hall-ready handshake. If the guide is already waiting it shows now and the
     * flag is cleared; otherwise hallReady lets finishGuideSuccess show it later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirstScreenCfgFinishedEvent(GetFirstScreenCfgFinishedEvent event) {
        if (showOpenGuide) {
            showOpenGuide = false;
            showOpenGuide();
        } else {
            hallReady = true;
        }
    }

    /**
     * Reads strings shaped "adId-status". A "videoADReward" status from ad id 1412, 1413 or 1414
     * requests the share reward. Strings without "-" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageVideoState(String videoState) {
        Log.d(TAG, videoState);
        try {
            if (videoState.contains("-")) {
                String adId = videoState.split("-")[0];
                String status = videoState.split("-")[1];
                if ("videoADReward".equals(status) && (adId.equals("1412") || adId.equals("1413") || adId.equals("1414"))) {
                    getPresenter().shareSuccessReward();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCustomerServiceConfigSuccess(KvBean.DataBean dataBean) {
        if (dataBean != null && !TextUtils.isEmpty(dataBean.val)) {
            try {
                GlobalData.sCustomerServiceConfig = new Gson().fromJson(dataBean.val, CustomerServiceConfig.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getDialogPriorityCfgSuccess(KvBean.DataBean value) {
    }

    /**
     * 预加载信息流广告，并把加载状态回传给H5
     */
    private void preloadFeedAD() {
        // A slot is built and loaded only when none exists or NewsFeedAD has no ad for the slot's
        // id. The load uses a plain container that is not attached to any window.
        if (MyApp.preAdSlot == null || !NewsFeedAD.hasNewsFeedAD(MyApp.preAdSlot.getmId())) {
            MyApp.preAdSlot = new ADSlot.Builder()
                    .setAppId(ConstString.adAppId)
                    .setPreload(true)
                    .setAppKey(ConstString.adAppKey)
                    .setMid(ConstString.h5FeedAd)
                    .setImageAcceptedSize(640, 320)
                    .build();
            Log.d(TAG, "onPreFeedAD");
            ViewGroup container = new ViewGroup(this) {
                @Override
                protected void onLayout(boolean changed, int l, int t, int r, int b) {
                }
            };
            NewsFeedAD newsFeedAD = new NewsFeedAD();
            newsFeedAD.loadNewsFeedAD(this, container, MyApp.preAdSlot, new NewsFeedADListener() {
                @Override
                public void onNoAD(ADError error) {
                    feedAdStatusToH5(-1);
                    // Each no-ad result sends -1 to H5 and reloads while feedADCount is below 3,
                    // allowing up to three chained retries. A shown ad sends 0 and resets the
                    // count.
                    if (GlobalData.feedADCount < 3) {
                        preloadFeedAD();
                        GlobalData.feedADCount++;
                    }
                    Log.e(TAG, "onPreNoAD " + error.getMessage());
                }

                @Override
                public void onFeedADLoaded(INewsFeedAD iNewsFeedAD) {
                    Log.d(TAG, "onPreFeedADLoaded ");
                }

                @Override
                public void onADCreativeClick(View view) {
                    Log.d(TAG, "onPreADCreativeClick");
                }

                @Override
                public void onADShow() {
                    feedAdStatusToH5(0);
                    GlobalData.feedADCount = 0;
                    Log.d(TAG, "onPreADShow");
                }
            });
        }
    }

    /**
     * Sends the feed ad status to the page in the shared web view as a cdFeedAdStatus callback,
     * with data "1". It is dropped when funWeb is null.
     */
    private void feedAdStatusToH5(int status) {
        Gson gson = new Gson();
        JsCallBackResultBean rBResponse = new JsCallBackResultBean();
        rBResponse.status = String.valueOf(status);
        rBResponse.data = "1";
        String result = WebViewUtils.assembleJSResultTwo("cdFeedAdStatus", gson.toJson(rBResponse));
        Log.d(TAG, "webviewUtil onMessage:" + result);
        if (funWeb != null) {
            WebViewUtils.evaluateJS(funWeb, result);
        }
    }

    private SensorManager sensorManager;
    public static int currentStepCount = 0;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The step counter reports total steps since the device last booted, as a float, so the value
     * is stored as an int total rather than a per-event count.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 每次传感器发生改变时激发的，可在该方法更新UI
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            int tempStep = (int) event.values[0];
            currentStepCount = tempStep;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, RBResponse response) {
    }

    @Override
    public void onRequestFail(int requestCode) {

    }


}

/*
 * Connects the game Activity, the AdverSDK rewarded-video SDK, a Retrofit backend and an H5
 * WebView, all through one shared singleton. A play request parses its position string, shows a
 * loading dialog with a 5-second timeout and asks the server for that position's config; the SDK
 * is asked to play or preload only when the config is open. The SDK reports its outcome as String
 * events on the default EventBus, and onMessageVideoState turns them into a server reward request,
 * a reward dialog or a numeric status sent to the WebView through JS. init must run first to
 * create the SDK and register for those events, and destroy unregisters and drops the SDK. advPos,
 * showPosID, isH5Request, closeVideo and reward are shared across these calls, so the most recent
 * play request decides how later events are handled.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.AdvCfgResultBean;
import com.dalsalia.protostar.bean.AdvRewardItemtBean;
import com.dalsalia.protostar.bean.AdvRewardResultBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackVideoAD;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.DispatchUserAssertEvent;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.sdk.AdverSDK;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvManager {
    private static final String TAG = "AdvManager";

    /**
     * Activity set by init and used for dialogs and preferences; each UI step checks it for null
     * first.
     */
    public Activity context = null;

    // 视频条幅点击上报标志位，上报后置 1，页面恢复后重置为 0
    private int webviewOnResumeTAG = 0;
    /**
     * The static instance holds the Activity through the context field, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdvManager instance = null;
    /**
     * Reward events are matched with contains, so any message that includes either of these two
     * texts counts as a reward.
     */
    private final static String ONLINE_VIDEO_REWARD = "videoADOnlineReWard";
    private final static String VIDEO_REWARD = "videoADCacheReWard";
    /**
     * Static flag set by playH5VideoAd and cleared by the first reward or no-ad event handled
     * after it, so only that one event takes the H5 path.
     */
    private static boolean isH5Request;

    private final static String HAS_VIDEO = "hasAdVideo";
    private final static String NO_VIDEO = "noAdVideo";
    private final static String VIDEO_BAR_CLICK = "videoBarClick";
    private final static String ONLINE_VIDEO_BAR_CLICK = "onlineVideoBarClick";
    /**
     * VIDEO_CACHE_NOAD has the same text as NO_VIDEO, so a check against either one matches the
     * same events.
     */
    private final static String VIDEO_CACHE_NOAD = "noAdVideo";
    private final static String VIDEO_ONLINE_NOAD = "noAdVideoOnline";
    private final static String CACHE_VIDEO_CLOSE = "videoADCacheClose";
    private final static String ONLINE_VIDEO_CLOSE = "videoADOnlineClose";
    private final static String ONLINE_VIDEO_SUCCESS = "videoADOnlineSuccess";
    private final static String WEBVIEW_ON_RESUME = "webViewOnResume";
    private final static String SPLIT_TAG = "-";

    /**
     * Created by init, showJiFenQiangAD or getFeedAD and set to null by destroy; after that, both
     * play methods return early.
     */
    private AdverSDK adv = null;

    /**
     * Reset to 0 by each play request and set to 1 when the loading timeout fires, so a config
     * response that arrives late does not start playback.
     */
    private int timeOutCount = 0;
    /**
     * advPos and showPosID are overwritten by every playVideoAd(String) call and read later by the
     * event handler and the server requests.
     */
    private int advPos = 14; // 广告位ID
    private int showPosID = 1401;
    /**
     * Holds the scheduler for the pending loading timeout, or null when none is pending; the
     * timeout task compares against it to detect cancellation.
     */
    private ScheduledExecutorService executorService = null;    //  线程池
    /**
     * The first item of the last successful reward response, which showReward consumes.
     */
    private AdvRewardItemtBean reward = null;
    /**
     * Set when a reward event is handled; showReward acts only while it is true, and both
     * showReward and showError clear it.
     */
    private boolean closeVideo = false;
    /**
     * Passed to playVideoAd(int) when the reward dialog's runnable runs.
     */
    private int adType = -1;
    // 私有构造器方法
    private AdvManager() {

    }

    /**
     * Creates the single instance on the first call, and every later call returns that same
     * object.
     */
    public static AdvManager getInstance() {
        if (instance == null) {
            synchronized (AdvManager.class) {
                if (instance == null) {
                    instance = new AdvManager();
                }
            }
        }
        return instance;
    }

    /**
     * A repeated init replaces the stored Activity but keeps the existing SDK object; the
     * isRegistered guard keeps EventBus from being registered twice, which it would reject.
     */
    public void init(Activity gameContext) {

        this.context = gameContext;
        if (adv == null) {
            adv = new AdverSDK(gameContext);
            Log.d(TAG, "init");
        } else {
            Log.d(TAG, adv.getClass().toString());
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.d(TAG, "isRegister");
            EventBus.getDefault().register(this);
        }
        adv.preLoadVideoADCached(1402);
    }

    /**
     * Resets the defaults before parsing. For example, "35-1418" gives advPos 35 and showPosID
     * 1418, "36" gives 36 and 1402, and null or "" keeps 14 and 1402.
     */
    public void playVideoAd(String adPos) {
        advPos = 14;
        showPosID = 1402;

        if (adPos != null && !"".equals(adPos)) {
            try {
                if (adPos.contains(SPLIT_TAG)) {
                    String[] posArray = adPos.split(SPLIT_TAG);
                    advPos = Integer.valueOf(posArray[0]);
                    showPosID = Integer.valueOf(posArray[1]);
                } else {
                    advPos = Integer.valueOf(adPos);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                playVideoAd(advPos);
                return;
            }
            Log.d(TAG, "advPos:" + advPos + " showPos:" + showPosID);
            playVideoAd(advPos);
            //记录点击次数
            AdverSDK.clickGameAdByPos(showPosID);
        } else {
            playVideoAd(advPos);
        }

    }

    /**
     * Sends a data-log event only for show positions 1402 and 1403; any other position does
     * nothing.
     */
    private void videoShowDataLog(int showPosID) {
        switch (showPosID) {
            case 1402:
                Log.d(TAG, "videoShowDtaLog_JINDOU");
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "ATD4RBWZOB");
                break;
            case 1403:
                Log.d(TAG, "videoShowDtaLog_HONGBAO");
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "OQYPGCT390");
                break;
            default:
                break;
        }
    }

    /**
     * 播放接口
     *
     * @param pos
     */
    private void playVideoAd(final int pos) {
        // Clears the previous timeout mark so this request's config response is not blocked.
        timeOutCount = 0;
        if (adv == null) {
            return;
        }

        //显示loading，超时未就绪则提示并回传 H5
        if (context != null) {
            DialogUtils.showLoading(context);
            // A new scheduler is made only when none is pending; otherwise the new timeout is
            // added to the scheduler that already exists.
            if (executorService == null) {
                ThreadFactory threadFactory = new ThreadFactory() {

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r);
                    }
                };
                // Single thread with AbortPolicy: scheduling on a shut-down executor throws, and
                // the catch below handles that.
                executorService = new ScheduledThreadPoolExecutor(1, threadFactory, new ThreadPoolExecutor.AbortPolicy());
            }
            try {
                // Captures this timer so the task can tell whether removeLoading has since nulled
                // or replaced executorService.
                final ScheduledExecutorService timer = executorService;
                // First fires after 5000 ms. The body runs on the main looper and shuts the
                // scheduler down, so only the first firing does anything despite the fixed-delay
                // repeat.
                timer.scheduleWithFixedDelay(() -> new Handler(Looper.getMainLooper()).post(() -> {
                    // Skipped when removeLoading already cancelled this timer.
                    if (executorService != timer) {
                        return;
                    }
                    // Marks the timeout so getAdConfig's open branch skips playVideo.
                    timeOutCount = 1;
                    DialogUtils.hideLoading();
                    executorService.shutdownNow();
                    executorService = null;
                    // This body is posted to the main looper, so the toast is shown directly.
                    Toast.makeText(MyApp.mContext, "\u89c6\u9891\u8fd8\u6ca1\u6709\u51c6\u5907\u597d\u54e6~", Toast.LENGTH_LONG).show();
                    // Reports status -1 to H5 using the current advPos and showPosID fields.
                    upVideoStateToH5(-1, advPos, showPosID);
                }), 5 * 1000, 5 * 1000, TimeUnit.MILLISECONDS);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The config request is sent even without a context, in which case no loading dialog or
        // timeout is set up.
        getAdConfig(pos);

    }

    /**
     * Hides the dialog and cancels the timeout; it can be called when nothing is pending, and a
     * timeout body already queued returns because of the identity check.
     */
    private void removeLoading() {
        DialogUtils.hideLoading();
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    /**
     * When a video is ready it ends the loading and plays at showPosID. Otherwise it preloads both
     * the online and cached kinds, and the loading stays until an online-success event or the
     * timeout.
     */
    private void playVideo(int advPos) {
        if (adv == null) {
            return;
        }
        if (adv.isHasVideo()) {
            Log.d(TAG, "isHasVideo playVideoAd");
            removeLoading();
            adv.playVideoAd(showPosID);
        } else {
            Log.d(TAG, "not isHasVideo preLoadVideoADOnline");
            adv.preLoadVideoADOnline(showPosID);
            //同时预加载缓存型视频广告
            adv.preLoadVideoADCached(showPosID);
        }
    }

    /**
     * Only the SDK and the event subscription are dropped; the instance and context remain, so
     * init must run again before any playback.
     */
    public void destroy() {
        Log.d(TAG, "Destroy");
        EventBus.getDefault().unregister(this);
        removeLoading();
        adv = null;
    }


    /**
     * Receives every String posted on the default EventBus on the main thread. The checks below
     * are independent ifs, so one message can hit several of them: "noAdVideo" matches both the
     * contains check and the equals check below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageVideoState(String message) {
        Log.d(TAG, "debug in ad onMessageVideoState:" + message + " showPosID:" + showPosID);
        Log.d(TAG, "showPodID:" + showPosID);
        // The first switch, on advPos, chooses between the server reward and the H5 report and
        // what to preload; the second, on showPosID, adds reports. For advPos 35 and showPosID
        // 1418, status 0 reaches H5 twice.
        if (message.contains(ONLINE_VIDEO_REWARD) || message.contains(VIDEO_REWARD)) {
            switch (advPos) {
                case 35:
                    Log.d(TAG, "debug in ad playVideH51:" + advPos);
                    getAdReward();
                    closeVideo = true;
                    upVideoStateToH5(0, advPos, showPosID);

                    adv.preLoadVideoADCached(1408);
                    break;
                case 37:
                    Log.d(TAG, "debug in ad playVideH52:" + advPos);
                    getAdReward();
                    closeVideo = true;
                    adv.preLoadVideoADCached(1408);
                    break;
                // For 67 only status 0 is reported: no server reward and no preload.
                case 67:
                    upVideoStateToH5(0, 67, showPosID);
                    break;
                default:
                    // For an H5 request, the reward is reported as status 0 to the page instead of
                    // being requested from the server, and the same show position is preloaded
                    // again.
                    if (isH5Request) {
                        closeVideo = true;
                        isH5Request = false;
                        upVideoStateToH5(0, advPos, showPosID);
                        adv.preLoadVideoADCached(showPosID);
                    } else {
                        Log.d(TAG, "debug in ad playVideH53:" + advPos);
                        getAdReward();
                        closeVideo = true;
                        adv.preLoadVideoADCached(1402);
                    }
                    break;
            }

            switch (showPosID) {
                case 1418:
                    upVideoStateToH5(0, advPos, 1418);
                    break;
                case 1432:
                    //上报领奖
                    EventBus.getDefault().post("adSuccessRewardSuccess" + SPLIT_TAG + showPosID);
                    break;
                default:
                    break;
            }
        }

        // "noAdVideoOnline" also contains "noAdVideo". If showPosID is 1418 and an H5 request is
        // pending, status -1 is sent twice.
        if (message.contains(NO_VIDEO) || message.contains(VIDEO_ONLINE_NOAD)) {
            if (showPosID == 1418) {
                upVideoStateToH5(-1, advPos, showPosID);
            }
            if (isH5Request) {
                isH5Request = false;
                upVideoStateToH5(-1, advPos, showPosID);
            }

        }

        // Every close event reports -2, whether the request came from H5 or native code.
        if (message.contains(CACHE_VIDEO_CLOSE) || message.contains(ONLINE_VIDEO_CLOSE)) {
            upVideoStateToH5(-2, advPos, showPosID);
        }

        // Exact match only: the online success event just ends the loading.
        if (ONLINE_VIDEO_SUCCESS.equals(message)) {
            Log.d(TAG, "videoSuccessStateOnline");
            removeLoading();
        }

        // Only the cached no-ad text is logged here, not the online one.
        if (NO_VIDEO.equals(message)) {
            AppUtil.dataLog(AppDataLogCode.vidoFialed);
        }

        if (HAS_VIDEO.equals(message)) {
            Log.d(TAG, "videoSuccessStateHasVideo");
        }
        // Bar clicks are reported to the server only for advPos 36 and 38.
        if (VIDEO_BAR_CLICK.equals(message) || ONLINE_VIDEO_BAR_CLICK.equals(message)) {
            // 点击条幅
            switch (advPos) {
                case 36:
                    videoBarClickUpToServer();
                    break;
                case 38:
                    videoBarClickUpToServer();
                    break;
                default:
                    break;
            }

        }

        if (message.contains(WEBVIEW_ON_RESUME)) {
            // 页面恢复后重置上报标志位
            webviewOnResumeTAG = 0;
            Log.d(TAG, "videoBarClickToServer onResume");
        }


    }

    /**
     * 上报视频广告条幅点击
     */
    private void videoBarClickUpToServer() {
        // The flag is set before sending and stays set even if the request fails, so at most one
        // report goes out between webViewOnResume events.
        Log.d(TAG, "videoBarClickToServer:" + webviewOnResumeTAG);
        if (1 == webviewOnResumeTAG) {
            return;
        } else {
            webviewOnResumeTAG = 1;
        }

        int userid = DataMgr.getInstance().getUserLocalId();
        String appId = GameConfig.appid + "";
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("userId", String.valueOf(userid));
        map.put("pos", String.valueOf(advPos));
        // Sends appId, userId and the current advPos; the response is only logged.
        Observable<RBResponse> mObservable = RetrofitManager.getInstance().getDefautService().getVideoADDowload(map);
        mObservable.compose(TransformUtils.defaultSchedulers()).subscribe(new ExceptionObserver<RBResponse>() {
            @Override
            public void onNext(RBResponse response) {
                Log.d(TAG, "videoBarDownload:" + response.getErrCode());
            }

            @Override
            protected void onError(ApiException e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 广告配置
     *
     * @param pos
     */
    private void getAdConfig(final int pos) {
        // The request uses the advPos field, not pos; pos is only forwarded to playVideo.
        int userid = DataMgr.getInstance().getUserLocalId();
        String appId = GameConfig.appid + "";

        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("pos", String.valueOf(AdvManager.this.advPos));
        map.put("userId", String.valueOf(userid));

        // Reads gameType, then clears every entry in that preference file on each config request.
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context, "gameTypePreference");
        String gameType = (String) sharedPreferencesHelper.getSharedPreference("gameType", "");
        sharedPreferencesHelper.clear();

        Observable<AdvCfgResultBean> mObservable = RetrofitManager.getInstance().getDefautService().getVideoADConfig(map);
        mObservable.compose(TransformUtils.defaultSchedulers()).subscribe(new ExceptionObserver<AdvCfgResultBean>() {
            @Override
            public void onNext(AdvCfgResultBean beans) {

                if (beans == null) {
                    removeLoading();
                    return;
                }

                Log.d(TAG, "AdvCfgResultBean:" + beans.toString());
                if (beans.data != null && beans.data.condition != null && beans.data.condition.play) {

                    Log.d("AdvManager=", "need one");
                    removeLoading();
                    upVideoStateToH5(-3, AdvManager.this.advPos, showPosID);
                } else if (beans.data != null && beans.data.left <= 0) {
                    if (context != null) {
                        Log.d(TAG, "\u60a8\u4eca\u65e5\u9886\u53d6\u5956\u52b1\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650");
                        removeLoading();
                        Toast.makeText(MyApp.mContext, "\u60a8\u4eca\u65e5\u9886\u53d6\u5956\u52b1\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650", Toast.LENGTH_SHORT).show();
                    }
                } else if (beans.data != null && beans.data.open) {
                    Log.d(TAG, "playVideo");
                    // 0 means the timeout has not fired, so playback may start; both branches end
                    // with the counter back at 0.
                    if (timeOutCount == 0) {
                        playVideo(pos);
                        timeOutCount = 0;
                    } else {
                        timeOutCount = 0;
                    }

                } else {
                    removeLoading();
                    upVideoStateToH5(-4, AdvManager.this.advPos, showPosID);
                }
            }

            @Override
            protected void onError(ApiException e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    /**
     * 获得任务 奖励 请求
     */
    private void getAdReward() {

        // Reports the watched video as complete (complete=true, os android) with the user's id and
        // gid for the current advPos.
        int userid = DataMgr.getInstance().getUserLocalId();
        int userGid = DataMgr.getInstance().getUserGid();
        String appId = GameConfig.appid + "";

        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("userId", String.valueOf(userid));
        map.put("gid", String.valueOf(userGid));
        map.put("pos", String.valueOf(advPos));
        map.put("complete", String.valueOf(true));
        map.put("os", "android");
        Observable<AdvRewardResultBean> mObservable = RetrofitManager.getInstance().getDefautService().getVideoADReward(map);
        mObservable.compose(TransformUtils.defaultSchedulers()).subscribe(new ExceptionObserver<AdvRewardResultBean>() {
            @Override
            public void onNext(AdvRewardResultBean rewards) {
                // A non-zero errCode or missing data goes to showError; an empty item list returns
                // without clearing closeVideo.
                if (rewards.getErrCode() != 0 || rewards.data == null) {
                    showError(rewards.getErrCode());
                    return;
                }
                List<AdvRewardItemtBean> items = rewards.data.getItems();
                if (items == null || items.size() == 0) {
                    return;
                }
                // Only the first item is kept, even if the server sends several.
                reward = items.get(0);
                showReward();
            }

            @Override
            protected void onError(ApiException e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

        });
    }


    /**
     * 广告服务端返回状态码
     *
     * @param errCode
     */
    private void showError(int errCode) {
        // Maps known server codes to toast text; any code not listed leaves the text empty. Code
        // 1010 also sends a data-log event.
        String showMsg = "";
        switch (errCode) {
            case 1:
                showMsg = "\u53c2\u6570\u9519\u8bef";
                break;
            case 1000:
                // 已签到
                showMsg = "\u5df2\u7b7e\u5230/\u5df2\u9886\u53d6";
                break;
            case 1001:
                showMsg = "\u8be5\u65f6\u6bb5\u5956\u52b1\u5df2\u9886\u53d6";
                break;
            case 1002:
                showMsg = "\u4e0d\u662f\u65b0\u7528\u6237";
                break;
            case 1003:
                showMsg = "\u65b0\u7528\u6237\u6ce8\u518c\u5df2\u8d85\u8fc77\u5929";
                break;
            case 1004:
                showMsg = "\u4e0d\u662f\u65b0\u7528\u6237";
                break;
            case 1005:
                showMsg = "\u4e0d\u5728\u724c\u5c40\u4e2d";
                break;
            case 1006:
                showMsg = "\u4efb\u52a1\u672a\u5b8c\u6210";
                break;
            case 1007:
                showMsg = "\u5956\u52b1\u5df2\u53d1\u653e";
                break;
            case 1008:
                showMsg = "\u672a\u627e\u5230\u7528\u6237\u7ec4";
                break;
            case 1009:
                showMsg = "\u5e7f\u544a\u672a\u5f00\u542f";
                break;
            case 1010:
                showMsg = "\u60a8\u4eca\u65e5\u9886\u53d6\u5956\u52b1\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650";

                AppUtil.dataLog(AppDataLogCode.videoNoReward);

                break;
            default:
                break;
        }
        if (context != null) {
            Toast.makeText(MyApp.mContext, showMsg, Toast.LENGTH_SHORT).show();
        }

        // Clearing both fields keeps a later reward response from showing a stale reward.
        closeVideo = false;
        reward = null;
    }

    /**
     * 广告领到后 弹窗
     */
    private void showReward() {
        // Needs both closeVideo and a stored reward. Only gold, red-packet and chess.power post
        // DispatchUserAssertEvent and open the dialog; other types are dropped, but the flags are
        // reset either way.
        Log.d(TAG, "showReward:" + closeVideo);
        if (closeVideo && reward != null) {
            AppUtil.dataLog(AppDataLogCode.videoReward);
            int num = reward.getNum();
            String type = reward.getType();
            if ("gold".equals(type) || "red-packet".equals(type) || "chess.power".equals(type)) {
                DispatchUserAssertEvent dispatchUserAssertEvent = new DispatchUserAssertEvent();
                EventBus.getDefault().post(dispatchUserAssertEvent);
                Log.d(TAG, num + "");
                if (context != null) {
                    // num 5 shows "x5"; in chess mode a num of 0 is replaced by the fixed text
                    // below.
                    String showContent = "x" + num;
                    if (ConstString.isChess() && num == 0) {
                        showContent = "\u4f53\u529b\u5df2\u6ee1";
                    }
                    // The dialog's runnable starts another play through playVideoAd(adType).
                    DialogUtils.showVideoRewardDialog(context, type, showContent, new Runnable() {
                        @Override
                        public void run() {
                            playVideoAd(adType);
                        }
                    });
                }
            }

            closeVideo = false;
            reward = null;
        }
    }

    /**
     * 点击开关
     *
     * @param isOpen
     */
    public void showTuiAdvertisement(boolean isOpen) {
        // Unlike showJiFenQiangAD and getFeedAD, this does not create the SDK, so init must have
        // run and destroy must not have.
        adv.showTuiAdvertisement(isOpen);
    }

    /**
     * 显示面板
     */
    public void showJiFenQiangAD() {
        // Creates the SDK with the current context if missing, without the EventBus registration
        // that init adds.
        if(adv == null){
            adv= new AdverSDK(context);
        }
        adv.showJiFenQiangAD();
    }

    /**
     * 回传视频状态给 H5
     */
    private void upVideoStateToH5(int status, int advPos, int showPosID) {
        // Statuses sent from this class are 0 for a reward, -1 for no video or a timeout, -2 for a
        // close, -3 when condition.play is set and -4 when the config is not open. For example,
        // (0, 67, 1402) sends data "67" rather than "1402".
        Gson gson = new Gson();
        JsCallBackVideoAD jsBack = new JsCallBackVideoAD();
        jsBack.status = String.valueOf(status);
        jsBack.data = String.valueOf(showPosID);
        jsBack.posID = String.valueOf(advPos);
        if (advPos == 67) {
            jsBack.data = String.valueOf(67);
        }

        if (showPosID == 1418) {
            jsBack.data = String.valueOf(1418);
        }

        // The JSON is passed under the callback name cbADVideoStatus and evaluated in the video-ad
        // WebView.
        String jsResult = WebViewUtils.assembleJSResultTwo("cbADVideoStatus", gson.toJson(jsBack));
        Log.d(TAG, "webviewUtil onMessage:" + jsResult);
        WebViewUtils.evaluateJS(WebViewUtils.videoADWebView, jsResult);
    }

    /**
     * 信息流 广告
     *
     * @param container
     * @param listener
     */
    public void getFeedAD(ViewGroup container, NewsFeedADListener listener) {
        // Creates the SDK with the current context if missing, then hands the feed-ad request to
        // it.
        if(adv == null){
            adv= new AdverSDK(context);
        }
        adv.getFeedAD(container, listener);
    }

    /**
     * Sets the static flag before delegating, so the next reward or no-ad event is handled as an
     * H5 request.
     */
    public void playH5VideoAd(String posID) {
        isH5Request = true;
        Log.d(TAG, "debug in ad playVideH5:" + posID);
        playVideoAd(posID);
    }
}

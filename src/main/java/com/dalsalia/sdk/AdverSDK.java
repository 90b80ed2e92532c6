/*
 * Builds ad requests for splash, interstitial, banner, reward-video and feed ads, and opens a web
 * offer page. Each request goes through an ADSlot.Builder carrying the same app id, key, game user
 * id, device id and OAID, and is then handed to the matching ad class with a listener. The
 * listeners turn ad callbacks into plain string events on the default EventBus and into
 * AppUtil.dataLog records keyed by spot id. The constructor must run first, because it fixes the
 * game user id, the shared device id and the screen width used for interstitial sizing. Reward
 * videos take either a cached route, where preLoadVideoADCached loads and playVideoAd later shows,
 * or an online route that shows as soon as it loads; each route holds its reward-on-close event in
 * its own flag until the ad closes.
 */
package com.dalsalia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.ixianlai.gouji.R;
import com.sybelix.xsdk.NativeInterface;
import com.dalsalia.huyusdk.BannerAD;
import com.dalsalia.huyusdk.InterstitialAD;
import com.dalsalia.huyusdk.NewsFeedAD;
import com.dalsalia.huyusdk.SplashAD;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.activity.XiangWanWebActivity;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;

/**
 * The reward flags and the tag of the last played cached video belong to each instance, but
 * adUserID and insertWidth are static, so each new instance overwrites them for all instances.
 */
public class AdverSDK {

    private static final String TAG = "AdverSDK";

    /**
     * Holds the last event string posted by a video listener; the cached and online listeners
     * share it, so it reflects whichever one fired most recently.
     */
    private String videoState = "";
    private final Activity mActivity;
    /**
     * Stays 0 for guests and when no user info is loaded; every slot sends it as the game user id.
     */
    private int userID = 0; //广告系统中的用户ID
    /**
     * Set only through playVideoAd, and read by the cached video's show and bar-click logs in
     * place of the showPosID given at preload.
     */
    private int preloadPosTag = 0; //用于视频播放的行为统计
    /**
     * -1 means no reward is waiting. 0 means a verified onRewardVerify has fired and the reward
     * event is held until onAdClose. onlineVideoReward follows the same rule for online videos.
     */
    private int preloadVideoReward = -1;
    private int onlineVideoReward = -1;

    private final static int INSERT_ADVERTISEMENT_HALL = 1; //首页插屏
    private final static int INSERT_ADVERTISEMENT_MY = 2; //我的有礼插屏
    private final static int INSERT_ADVERTISEMENT_TASK = 0; //每日任务插屏
    private static String adUserID = "";    //随机广告ID
    /**
     * Screen width in pixels captured by the constructor; getInsertAd scales the interstitial size
     * from it.
     */
    private static int insertWidth = 0;

    public AdverSDK(Activity activity) {
        this.mActivity = activity;

        UserInfoDataBean userInfoDataBean =  DataMgr.getInstance().getUserInfoData();
        // Defaults to guest, so a missing user-info record leaves userID at 0.
        int isGuest = 1;
        if (userInfoDataBean != null) {
            isGuest = userInfoDataBean.isGuest;
        }
        if (isGuest == 0) {
            userID = DataMgr.getInstance().getUserInfoData().userId;
        }
        Log.d(TAG, "in AdverSDK userID:" + userID);
        // Static, so the most recently constructed instance sets the device id that every instance
        // sends.
        adUserID = NativeInterface.getOpenUDID();

        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        // With a null activity the width is not read and insertWidth keeps its previous value,
        // which is 0 before any instance has measured it.
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            insertWidth = dm.widthPixels;
        }
    }

    //获取首页开屏广告
    public void getPortSplashAd(ViewGroup view, SplashADListener listener) {
        ADSlot.Builder builder = new ADSlot.Builder();

        //从配置读取开屏广告ID，默认使用ConstString.splashAdMid
        String splashAdMid = PrefUtils.getSplashMid(MyApp.mContext, "splashMidForConfig", ConstString.splashAdMid);
        Log.d(TAG, "splashAdMid:" + ConstString.splashAdMid);

        // Spot id 1101 separates launch-splash reporting from the background splash, which sends
        // 1102; every callback here goes straight to the caller's listener.
        builder.setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey)
                .setMid(splashAdMid)
                .setShowTick(true)
                .setImageAcceptedSize(1080, 1920) //广告图片大小
                .setGameUserId(String.valueOf(userID))
                .setUserID(adUserID) //传入NativeInterface.getOpenUDID()一样的值
                .setSpotId(1101) //显示点的ID
                .setGameAppId(GameConfig.appId)
                .setOaId(AppUtil.getOaid()); //传入OAID值
        SplashAD ad = new SplashAD();
        ad.loadSplashAD(mActivity, view, builder.build(), listener);
    }

    //获取退后台广告
    public void getPortSplashAd(ViewGroup view) {
        ADSlot.Builder builder = new ADSlot.Builder();

        Log.d(TAG, "splashBackAdMid:" + ConstString.splashAdMid);

        builder.setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey)
                .setMid(ConstString.splashAdMid)
                .setShowTick(true)
                .setImageAcceptedSize(1080, 1920) //广告图片大小
                .setGameUserId(String.valueOf(userID))
                .setUserID(adUserID) //传入NativeInterface.getOpenUDID()一样的值
                .setGameAppId(GameConfig.appId)
                .setSpotId(1102)
                .setOaId(AppUtil.getOaid()); //传入OAID值
        SplashAD ad = new SplashAD();
        // No caller listener is involved: every callback except onADPresent sets MyApp.showAD to
        // true, including a load with no ad, so the flag is set whatever the outcome.
        ad.loadSplashAD(mActivity, view, builder.build(), new SplashADListener() {
            @Override
            public void onADPresent() {
                Log.d(TAG, "splashBackPresent");
            }

            @Override
            public void onADClicked() {
                MyApp.showAD = true;
                Log.d(TAG, "splashBackClicked");
            }

            @Override
            public void onADTick(long l) {
                MyApp.showAD = true;
                Log.d(TAG, "splashBackTick:" + l);
            }

            @Override
            public void onADDismissed() {
                MyApp.showAD = true;
                Log.d(TAG, "splashBackDismiss");
            }

            @Override
            public void onNoAD(ADError omsError) {
                MyApp.showAD = true;
                Log.d(TAG, "splashBackNOAD");
            }
        });

    }

    //获取功能插屏
    //inserPos: INSERT_ADVERTISEMENT_HALL - 首页插屏
    //          INSERT_ADVERTISEMENT_MY - 我的有礼插屏
    //          INSERT_ADVERTISEMENT_TASK - 每日任务插屏
    public void getInsertAd(final int inserPos) {
        // Scales a 910-px-wide image from a 1080-px reference to the real screen width, then makes
        // the height 1.5 times the width; integer division drops odd pixels, so width 1080 gives
        // 910 by 1365 and width 720 gives 606 by 909.
        int imageWith = (int)(insertWidth / 1080f * Float.valueOf(910));
        int imageHeight = imageWith / 2 * 3;

        // Density converts the pixel size into the express size in dp, plus 0.5; for example, 910
        // px at density 3 gives 910 / 3 + 0.5 = 303.83.
        float density = mActivity.getResources().getDisplayMetrics().density;

        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        ADSlot.Builder builder = new ADSlot.Builder();

        Log.d(TAG, "insertAdMid:" + ConstString.insertAdMidHall);
        builder.setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey)
                .setMid(ConstString.insertAdMidHall)
                .setGameUserId(String.valueOf(userID))
                .setUserID(adUserID) //传入NativeInterface.getOpenUDID()一样的值
                .setImageAcceptedSize(imageWith, imageHeight)
                .setGameAppId(GameConfig.appId)
                .setSpotId(1301)
                .setExpressSize(imageWith / density + 0.5f, imageHeight / density + 0.5f)
                .setOaId(AppUtil.getOaid()); //传入OAID值

        InterstitialAD ad = new InterstitialAD();
        // The position only chooses which dataLog code is recorded on show and click; a value
        // outside 0, 1 and 2 records nothing, but the callbacks still log and post their EventBus
        // strings.
        ad.loadInterstitialAD(mActivity, builder.build(), new InterstitialListener() {
            @Override
            public void onADPresent() {
                if (INSERT_ADVERTISEMENT_HALL == inserPos) {
                    AppUtil.dataLog("4UO221R6OC", "DQP0ZQ08RD", "T0BMIKFL11");
                } else if (INSERT_ADVERTISEMENT_MY == inserPos) {
                    AppUtil.dataLog("4UO221R6OC", "DQP0ZQ08RD", "9IHNZF9G9L");
                } else if (INSERT_ADVERTISEMENT_TASK == inserPos) {
                    AppUtil.dataLog("4UO221R6OC", "DQP0ZQ08RD", "I0ZC9IW9H1");
                }
                Log.d(TAG, "insertADPresent");
            }

            @Override
            public void onADClicked() {
                if (INSERT_ADVERTISEMENT_HALL == inserPos) {
                    AppUtil.dataLog("4UO221R6OC", "DQP0ZQ08RD", "65U829G9CD");
                } else if (INSERT_ADVERTISEMENT_MY == inserPos) {
                    AppUtil.dataLog("4UO221R6OC", "DQP0ZQ08RD", "G8HQQEZB6W");
                } else if (INSERT_ADVERTISEMENT_TASK == inserPos) {
                    AppUtil.dataLog("4UO221R6OC", "DQP0ZQ08RD", "1GGW5IB98F");
                }
                Log.d(TAG, "insertADClick");
                // Subscribers tell the interstitial outcomes apart by three plain string events:
                // clicked, dismissed and no ad.
                EventBus.getDefault().post("insertAdvertisementClicked");
            }

            @Override
            public void onADDismissed() {
                Log.d(TAG, "insertADDismiss");
                EventBus.getDefault().post("insertAdvertisementDismiss");
            }

            @Override
            public void onNoAD(ADError omsError) {
                Log.d(TAG, "insertADNOAD");
                EventBus.getDefault().post("noInsertAdvertisement");
            }
        });
    }

    /**
     * 获取中间Banner
     */
    public void getBannerAd(ViewGroup view, BannerListener listener) {
        ADSlot.Builder builder = new ADSlot.Builder();
        float density = mActivity.getResources().getDisplayMetrics().density;

        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The banner spans the full screen width, and its height comes from the centerBannerHeight
        // dimension; both are turned into dp with the same px / density + 0.5 step as the
        // interstitial.
        float width = dm.widthPixels; //转化为dp所需要的宽度，
        float height = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.centerBannerHeight);
        Log.d(TAG, "setExpress Height:" + width / density + "Width:" + height / density);

        builder.setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey)
                .setMid(ConstString.bannerAdHall)
                .setImageAcceptedSize(640, 100)
                .setGameUserId(String.valueOf(userID))
                .setUserID(adUserID) //传入NativeInterface.getOpenUDID()一样的值
                .setGameAppId(GameConfig.appId)
                .setSpotId(1201)
                .setExpressSize(width / density + 0.5f, height / density + 0.5f)
                .setOaId(AppUtil.getOaid()); //传入OAID值
        // Recorded on every request, before the load result is known.
        AppUtil.dataLog("4UO221R6OC", "QZLHZIYBJX", "NI0GJ24VVD");
        BannerAD bannerAD = new BannerAD();
        // Wraps the caller's listener so each callback is logged first and then forwarded; a null
        // listener is allowed, in which case only the logs happen.
        bannerAD.loadBannerAD(mActivity, view, builder.build(), new BannerListener() {
            @Override
            public void onADPresent() {
                Log.d(TAG, "bannerADPresent");
                if (null != listener) {
                    listener.onADPresent();
                }
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "bannerADClicked");
                if (null != listener) {
                    listener.onADClicked();
                }
            }

            @Override
            public void onADDismissed() {
                Log.d(TAG, "bannerADDismiss");
                if (null != listener) {
                    listener.onADDismissed();
                }
            }

            @Override
            public void onNoAD(ADError omsError) {
                Log.d(TAG, "bannerADNOAD");
                if (null != listener) {
                    listener.onNoAD(omsError);
                }
            }

        });

    }

    //查看视频是否准备好
    public boolean isHasVideo() {
        // True only when an ad for the hall video mid is already cached, which is what
        // preLoadVideoADCached fills.
        return VideoAD.hasVideoAD(ConstString.videoAdMidHall); //当前广告位id
    }

    //视频预加载
    public void preLoadVideoADCached( int showPosID) {

        // Loads one non-online video into the SDK cache without showing it; playVideoAd shows it
        // later, and this listener captures showPosID for the reward events.
        VideoAD videoAD = new VideoAD();
        Log.d(TAG, "preloadAdMid:" + ConstString.videoAdMidHall);
        ADSlot adSlot = new ADSlot.Builder()
                .setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey).setGameUserId(String.valueOf(userID))
                .setMid(ConstString.videoAdMidHall)  //广告位id
                .setImageAcceptedSize(1920, 1080)
                .setOnlineVideo(false)
                .setSupportDeepLink(true)
                .setAdCount(1)  //广告数量即预加载数量
                .setRewardName("金币") //奖励名称
                .setRewardAmount(3)    //奖励数量
                .setOaId(AppUtil.getOaid()) //传入OAID值
                .setUserID(adUserID)
                .setOrientation(1)
                .setGameAppId(GameConfig.appId)
                .setSpotId(showPosID)
                .build();

        IVideoADListener listener = new IVideoADListener() {
            @Override
            public void onAdShow() {
                // Set when playback starts on both the cached and the online route; nothing in
                // this class resets it.
                MyApp.videoPlayState = true;
                // Uses preloadPosTag from the latest playVideoAd call, which may differ from the
                // showPosID this ad was loaded with.
                videoShowDataLog(preloadPosTag);
                Log.d(TAG, "videoADShow:" + preloadPosTag);
            }

            @Override
            public void onAdVideoBarClick() {
                videoBarClickDataLog(preloadPosTag);

                EventBus.getDefault().post("videoBarClick");
                Log.d(TAG, "videoADClick");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "videoADComplete");
            }

            @Override
            public void onAdClose() {
                videoState = "videoADCacheClose";
                EventBus.getDefault().post(videoState);
				// The reward event is posted only after the close event, and only once, because
				// resetting the flag to -1 stops a later close from posting it again; with
				// showPosID 1402 the order is videoADCacheClose, then 1402-videoADReward.
				if(preloadVideoReward == 0) {
					EventBus.getDefault().post(showPosID + "-videoADReward");
					preloadVideoReward = -1;
				}
                Log.d(TAG, "videoADClose");
            }

            @Override
            public void onNoAD(ADError omsError) {
                videoState = "noAdVideo";
                EventBus.getDefault().post(videoState);
                Log.d(TAG, "videoADNoAD");
                Log.d(TAG, "adversdk noad");
            }

            @Override
            public void onADCached() {
                // Checks that the cache really holds an ad before reporting hasAdVideo; otherwise
                // the same callback reports noAdVideo.
                if (VideoAD.hasVideoAD(ConstString.videoAdMidHall)) {
                    Log.d(TAG, "videoADCacheSuccess");
                    videoState = "hasAdVideo";
                    EventBus.getDefault().post(videoState);
                } else {
                    videoState = "noAdVideo";
                    EventBus.getDefault().post(videoState);
                    Log.d(TAG, "videoADCacheFail");
                }
            }

            @Override
            public void onADLoaded(IVideoAD iVideoAD) {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Posts the reward event at once, for example "1402-videoADCacheReWard". It also
                // arms the "-videoADReward" event that fires on close. An unverified reward does
                // neither.
                if (!rewardVerify) {
                    return;
                }
                videoState = showPosID + "-videoADCacheReWard";
                EventBus.getDefault().post(videoState);
                preloadVideoReward = 0;
                Log.d(TAG, "videoADReward");
            }
        };

        videoAD.loadVideoAD(mActivity,
                adSlot,
                listener);
    }

    //视频在线获取
    public void preLoadVideoADOnline(int showPosID) {

        // Online route: the request sets setOnlineVideo(true), and onADLoaded shows the ad as soon
        // as it arrives, so no separate play call is needed.
        VideoAD videoAD = new VideoAD();
        Log.d(TAG, "preloadOnlineAdMid:" + ConstString.videoAdMidHall);
        ADSlot adSlot = new ADSlot.Builder()
                .setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey).setGameUserId(String.valueOf(userID))
                .setMid(ConstString.videoAdMidHall)  //广告位id
                .setImageAcceptedSize(1080, 1920)
                .setOnlineVideo(true)
                .setSupportDeepLink(true)
                .setAdCount(1)  //广告数量即预加载数量
                .setRewardName("金币") //奖励名称
                .setRewardAmount(3)    //奖励数量
                .setOaId(AppUtil.getOaid()) //传入OAID值
                .setUserID(adUserID)
                .setOrientation(1)
                .setGameAppId(GameConfig.appId)
                .setSpotId(showPosID)
                .build();

        IVideoADListener listener = new IVideoADListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onShow online videoTAG:" + showPosID);
                MyApp.videoPlayState = true;
                // Online show and click logs use showPosID directly, unlike the cached route,
                // which reads preloadPosTag.
                videoShowDataLog(showPosID);
                Log.d(TAG, "videoADOnlineShow");
            }

            @Override
            public void onAdVideoBarClick() {
                videoBarClickDataLog(showPosID);

                EventBus.getDefault().post("onlineVideoBarClick");
                Log.d(TAG, "videoADOnlineClick");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "videoADOnlineComplete");
            }

            @Override
            public void onAdClose() {
                videoState = "videoADOnlineClose";
                EventBus.getDefault().post(videoState);
				// Follows the same hold-until-close rule as the cached route but with its own
				// flag, so an online reward and a cached reward do not clear each other.
				if(onlineVideoReward == 0) {
					EventBus.getDefault().post(showPosID + "-videoADReward");
					onlineVideoReward = -1;
				}
                Log.d(TAG, "videoADOnlineClose");
            }

            @Override
            public void onNoAD(ADError omsError) {
                videoState = "noAdVideoOnline";
                EventBus.getDefault().post(videoState);
                Log.d(TAG, "videoADOnlineNoAD");
            }

            @Override
            public void onADCached() {
                Log.d(TAG, "videoADOnlineCached");
            }

            @Override
            public void onADLoaded(IVideoAD iVideoAD) {
                // Display is requested before videoADOnlineSuccess is posted.
                iVideoAD.showVideoAD(mActivity);
                videoState = "videoADOnlineSuccess";
                EventBus.getDefault().post(videoState);
                Log.d(TAG, "videoADOnlineSuccess");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // An unverified reward posts nothing and leaves the flag at -1, so the close posts
                // no reward event.
                if (!rewardVerify) {
                    return;
                }
                videoState = showPosID + "-videoADOnlineReWard";
                EventBus.getDefault().post(videoState);
                onlineVideoReward = 0;
                Log.d(TAG, "videoADOnlineReward");
            }

        };

        videoAD.loadVideoAD(mActivity,
                adSlot,
                listener);
    }

    //播放广告
    public void playVideoAd(int preloadPosTag) {
        // Shows whatever ad is cached for the hall video mid, then stores the tag that the cached
        // listener's show and click logs will read.
        VideoAD videoAD = new VideoAD();
        videoAD.showVideoAD(ConstString.videoAdMidHall, mActivity);
        videoPreloadTag(preloadPosTag);
    }

    //其它界面使用游戏广告
    public static void clickGameAdByPos(int posId) {
        // Static, so no instance is needed; reports a user click at posId against the hall video
        // mid.
        VideoAD.statUserClick(String.valueOf(ConstString.videoAdMidHall), posId); //点击用户统计
    }

    //根据posId来统计数据
    private void videoShowDataLog(int tag) {
        // Only seven spot ids map to a show code; any other tag, including the default
        // preloadPosTag of 0, records nothing.
        switch (tag) {
            case 1402:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "ZCKACTQ1LK");
                break;
            case 1406:
                Log.d(TAG, "HuiGuiHongBao_video");
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "VW68JZBWYE");
                break;
            case 1405:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "VLXZ4HM3OP");
                break;
            case 1407:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "5P1RDOPL20");
                break;
            case 1404:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "7JBL5BC9S0");
                break;
            case 1418:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "YCB0S7GKL3");
                break;
            case 1432:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "Z8PWMVM1KD");
                break;
        }
    }

    //根据posId来统计数据
    private void videoBarClickDataLog(int tag) {
        // Mirrors the show mapping with click codes for the same seven spot ids; any other tag
        // records nothing.
        switch (tag) {
            case 1402:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "WCK7CLEE1O");
                break;
            case 1406:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "ZBJ2NK1NQX");
                break;
            case 1405:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "E3N1QFT96I");
                break;
            case 1407:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "Q84HBMIV9Z");
                break;
            case 1404:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "QS51FZQ2QA");
                break;
            case 1418:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "A8KADQ5ND0");
                break;
            case 1432:
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "M940BTIRHH");
                break;
        }
    }

    private void videoPreloadTag(int Tag) {
        preloadPosTag = Tag;
    }


    private void getTuiAdvertisement(boolean join_game) {
    }

    public void showTuiAdvertisement(boolean join_game) {
    }

    public void hideTuiAdvertisement() {
    }

    public void showJiFenQiangAD() {
        Log.d(TAG, "showJiFenQiangAD");
        Intent intent = new Intent(mActivity, XiangWanWebActivity.class);
        // Initialises AndroidUtils with the same app id, key, device id, game user id and OAID as
        // the ad slots, before the activity is started.
        AndroidUtils.init(ConstString.adAppId, ConstString.adAppKey, adUserID, String.valueOf(userID), GameConfig.appId, AppUtil.getOaid(), 0, mActivity);
        mActivity.startActivity(intent);
    }

    public void getFeedAD(ViewGroup view, NewsFeedADListener listener) {
        ADSlot.Builder builder = new ADSlot.Builder();
        // Requests the feed ad with preload turned off and the h5FeedAd mid; display and callbacks
        // go straight to the caller's view and listener.
        builder.setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey)
                .setPreload(false)
                .setMid(ConstString.h5FeedAd)
                .setImageAcceptedSize(640, 320) //广告图片大小
                .setGameUserId(String.valueOf(userID))
                .setUserID(adUserID) //传入NativeInterface.getOpenUDID()一样的值
                .setGameAppId(GameConfig.appId);
        NewsFeedAD ad = new NewsFeedAD();
        ad.loadNewsFeedAD(mActivity, view, builder.build(), listener);
    }
}

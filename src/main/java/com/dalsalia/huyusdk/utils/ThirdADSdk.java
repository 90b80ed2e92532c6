/*
 * Builds a static registry that maps each numeric ad source id (sid) to the fully qualified name
 * of the loader class that serves it. The registry is filled once in the static initializer, which
 * also derives a reverse class-to-sid map from it. The initializer registers every sid whether or
 * not its loader is packaged. It separately probes one class from each of three vendor groups with
 * Class.forName, and those results set CHANNEL_TYPE. isSdkValid combines the whitelist, a key
 * check and a fresh class lookup to decide whether a configured source can be used.
 */
package com.dalsalia.huyusdk.utils;

import android.text.TextUtils;

import com.dalsalia.huyusdk.bean.SdkSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state; all members are static, and the initializer runs once, on first use of
 * the class.
 */
public class ThirdADSdk {
    /**
     * channelType，渠道包类型，按已打包的sdk确定
     * 0：默认
     * 1：有头条，缺少腾讯
     * 2：有头条和腾讯，缺少其他三方sdk
     **/
    public static String CHANNEL_TYPE = "0";

    /**
     * Each flag starts true and is set false only in the static initializer, when its probe class
     * cannot be found; they are read once, at the end of that initializer, to pick CHANNEL_TYPE.
     */
    static boolean isBytedanceExist = true;
    static boolean isOthersExist = true;
    static boolean isTencentExist = true;

    /**
     * 开屏
     **/
    // 头条开屏
    public static final int BYTEDANCE_SPLASH_SID = 3;
    // 头条实时开屏
    public static final int BYTEDANCE_REAL_SPLASH_SID = 7;
    // 腾讯开屏
    public static final int TENCENT_SPLASH_SID = 1;
    // 展望开屏
    public static final int ZHIKE_SPLASH_SID = 20;
    // Sigmob开屏
    public static final int OTHERS_SIGMOB_SPLASH = 79;
    // AdHub 开屏广告
    public static final int OTHERS_AD_HUB_SPLASH = 93;
    // 腾讯广点通实时开屏
    public static final int TENCENT_REAL_SPLASH_SID = 28;
    // 网盟开屏
    public static final int OTHERS_WM_SPLASH = 158;
    // 有道开屏
    public static final int OTHERS_YOUDAO_SPLASH_SID = 41;
    // 睿仕开屏
    public static final int OTHERS_RUISHI_SPLASH = 167;

    /**
     * 视频
     **/
    // Sigmob视频
    public static final int OTHERS_SIGMOB_VIDEO = 80;
    // 展望API 视频广告
    public static final int ZHIKE_ONEWAY_API_VIDEO = 114;
    // oneway
    public static final int OTHERS_ONE_WAY = 129;
    // 网盟视频
    public static final int OTHERS_WM_VIDEO = 160;
    // 快手视频id
    public static final int OTHERS_KS_VIDEO = 108;
    // 展望视频广告
    public static final int ZHIKE_VIDEO = 121;
    // 头条视频
    public static final int BYTEDANCE_VIDEO_SID = 5;
    // 头条信息流视频
    public static final int BYTEDANCE_FEED_VIDEO = 75;
    // 广点通视频
    public static final int TENCENT_VIDEO_SID = 26;
    /**
     * Mapped to TencentVideoUnifiedADLoader and also listed in SUPPORT_ONLINE_PLAY_VIDEO.
     */
    public static final int TENCENT_UNIFIED_VIDEO = 97;
    // 睿仕视频
    public static final int OTHERS_RUISHI_VIDEO = 156;
    // 有道视频
    public static final int OTHERS_YOUDAO_VIDEO_SID = 42;
    // AdHub视频
    public static final int OTHERS_AD_HUB_VIDEO = 94;

    /**
     * 信息流
     **/
    // 快手信息流
    public static final int OTHERS_KS_NEWS_FEED = 110;
    // 广点通信息流
    public static final int TENCENT_NEWS_FEED = 103;
    /**
     * Second Tencent feed sid; mapped to TencentNewsFeedADLoader2, while 103 maps to
     * TencentNewsFeedADLoader.
     */
    public static final int TENCENT_NEWS_FEED_DEV_RENDER = 106;
    // 网盟信息流
    public static final int OTHERS_WM_NEWS = 159;
    // 展望信息流
    public static final int ZHIKE_NEWS_FEED = 125;
    // 头条信息流
    public static final int BYTEDANCE_NEWS_FEED = 102;

    /**
     * 插屏广告类型
     **/
    // 广点通
    public static final int TENCENT_INTERSTITIAL_SID = 24;
    // 展望
    public static final int ZHIKE_INTERSITITIAL_SID = 50;
    // 头条
    public static final int BYTEDANCE_INTERSTITIAL_SID = 29;
    // 头条插屏全屏视频
    public static final int BYTEDANCE_FULL_SCREEN_VIDEO = 74;
    // 腾讯优量汇
    public static final int TENCENT_INTER_RENDER = 59;
    public static final int TENCENT_UNIFIED_INTER2 = 68;
    // 展望新接口插屏
    public static final int ZHIKE_INTERSTITIAL = 127;
    // 头条插屏2
    public static final int BYTEDANCE_FULL_SCREEN_VIDEO2 = 89;

    /**
     * Banner
     **/
    // 腾讯
    public static final int TENCENT_BANNER_SID = 25;
    // 智客
    public static final int ZHIKE_BANNER_SID = 49;
    // 头条banner
    public static final int BYTEDANCE_BANNER_SID = 23;
    // 网盟
    public static final int OTHERS_WM_BANNER = 161;
    // 展望API
    public static final int ZHIKE_BANNER = 123;
    // 腾讯
    public static final int TENCENT_BANNER_RENDER = 58;
    public static final int TENCENT_UNIFIED_BANNER2 = 67;
    // 睿仕
    public static final int OTHERS_RUISHI_BANNER = 168;
    // 讯飞横幅
    public static final int OTHERS_XF_BANNER = 182;

    /**
     * 多渲染
     **/
    // 头条模板插屏、模板banner
    public static final int BYTEDANCE_EXPRESS_INTER = 84;
    public static final int BYTEDANCE_EXPRESS_BANNER = 83;
    // 原生开屏
    public static final int TENCENT_SPLASH_NATIVE_UNIFIED_SID = 57;

    /**
     * 展望开屏
     **/
    public static final int ZHIKE_SID = 87;
    /**
     * Mapped to the same NewZhiKeSplashAdLoader in both SID_MAP and PORTRAIT_SPLASH_SID_MAP.
     */
    public static final int ZHIKE_SPLASH = 119;

    /**
     * 展望WY
     **/
    public static final int ZHIKE_WY_API = 91;

    /**
     * 讯飞广告类别
     **/
    public static final int OTHERS_XF_SPLASH = 181;
    public static final int OTHERS_XF_SPLASH2 = 185;

    /**
     * 头条、腾讯、其他三方的sid
     **/
    private static ArrayList<Integer> B_SID = new ArrayList<>();
    private static ArrayList<Integer> T_SID = new ArrayList<>();
    private static ArrayList<Integer> O_SID = new ArrayList<>();

    /**
     * Sid whitelist consulted by isSdkValid; as an ArrayList its contains scans linearly, and each
     * sid is added once, so it holds no duplicates.
     */
    public static ArrayList<Integer> VALID_SID = new ArrayList<>();
    /**
     * Primary sid-to-loader map; the initializer pairs every VALID_SID add with a put here, so
     * each whitelisted sid has a class name to load.
     */
    public static Map<Integer, String> SID_MAP = new HashMap<>();
    /**
     * Reverse of SID_MAP, filled only after every SID_MAP entry is in place; the class names in
     * SID_MAP are all distinct, so the mapping is one-to-one.
     */
    public static Map<String, Integer> CLAZZ_SID_MAP = new HashMap<>();
    /**
     * Holds splash sids only, and for some of them the class differs from SID_MAP: sid 7 maps to
     * RealSplashADLoader there but to ByteDancePortraitSplashADLoader here, while for 28 both maps
     * name the same class.
     */
    public static Map<Integer, String> PORTRAIT_SPLASH_SID_MAP = new HashMap<>();
    //支持在线播放的视频广告sid集合
    public static Set<Integer> SUPPORT_ONLINE_PLAY_VIDEO = new HashSet<>();

    static {
        // Registration never depends on a probe result: each sid is added even if its loader is
        // not packaged, which is why isSdkValid loads the class again before accepting a source.
        VALID_SID.add(BYTEDANCE_SPLASH_SID);
        SID_MAP.put(BYTEDANCE_SPLASH_SID, "com.dalsalia.huyusdk.bytedance.splash.ByteDanceSplashADLoader");
        try {
            // Probe for the ByteDance group: only this one class is checked, and its absence alone
            // clears isBytedanceExist; when the class is found, Class.forName also initializes it.
            Class.forName("com.dalsalia.huyusdk.bytedance.splash.ByteDanceSplashADLoader");
        } catch (ClassNotFoundException e) {
            isBytedanceExist = false;
        }

        VALID_SID.add(BYTEDANCE_VIDEO_SID);
        SID_MAP.put(BYTEDANCE_VIDEO_SID, "com.dalsalia.huyusdk.bytedance.video.ByteDanceVideoADLoader");

        VALID_SID.add(BYTEDANCE_REAL_SPLASH_SID);
        SID_MAP.put(BYTEDANCE_REAL_SPLASH_SID, "com.dalsalia.huyusdk.bytedance.splash.RealSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(BYTEDANCE_REAL_SPLASH_SID, "com.dalsalia.huyusdk.bytedance.splash.ByteDancePortraitSplashADLoader");

        VALID_SID.add(BYTEDANCE_BANNER_SID);
        SID_MAP.put(BYTEDANCE_BANNER_SID, "com.dalsalia.huyusdk.bytedance.banner.ByteDanceBannerADLoader");

        VALID_SID.add(BYTEDANCE_INTERSTITIAL_SID);
        SID_MAP.put(BYTEDANCE_INTERSTITIAL_SID, "com.dalsalia.huyusdk.bytedance.interstitial.ByteDanceInterstitialADLoader");

        VALID_SID.add(BYTEDANCE_FULL_SCREEN_VIDEO);
        SID_MAP.put(BYTEDANCE_FULL_SCREEN_VIDEO, "com.dalsalia.huyusdk.bytedance.interstitial.ByteDanceFullScreenVideoADLoader");

        VALID_SID.add(BYTEDANCE_FEED_VIDEO);
        SID_MAP.put(BYTEDANCE_FEED_VIDEO, "com.dalsalia.huyusdk.bytedance.feed.ByteDanceFeedVideoADLoader");

        VALID_SID.add(BYTEDANCE_FULL_SCREEN_VIDEO2);
        SID_MAP.put(BYTEDANCE_FULL_SCREEN_VIDEO2, "com.dalsalia.huyusdk.bytedance.video.ByteDanceFullScreenVideoADLoader2");

        VALID_SID.add(BYTEDANCE_EXPRESS_INTER);
        SID_MAP.put(BYTEDANCE_EXPRESS_INTER, "com.dalsalia.huyusdk.bytedance.interstitial.ByteDanceExpressInterstitialADLoader");

        VALID_SID.add(BYTEDANCE_EXPRESS_BANNER);
        SID_MAP.put(BYTEDANCE_EXPRESS_BANNER, "com.dalsalia.huyusdk.bytedance.banner.ByteDanceExpressBannerADLoader");

        VALID_SID.add(BYTEDANCE_NEWS_FEED);
        SID_MAP.put(BYTEDANCE_NEWS_FEED, "com.dalsalia.huyusdk.bytedance.newsfeed.ByteDanceNewsFeedADLoader");

        /** ***** 支持在线播放的视频 **/
        SUPPORT_ONLINE_PLAY_VIDEO.add(BYTEDANCE_VIDEO_SID);
        // Membership here is independent of VALID_SID, so a sid can be added before it is
        // registered, as 160 is, which is registered further down.
        SUPPORT_ONLINE_PLAY_VIDEO.add(BYTEDANCE_FULL_SCREEN_VIDEO2);
        SUPPORT_ONLINE_PLAY_VIDEO.add(OTHERS_WM_VIDEO);

        /**** 开屏 ****/
        VALID_SID.add(TENCENT_SPLASH_SID);
        SID_MAP.put(TENCENT_SPLASH_SID, "com.dalsalia.huyusdk.tencent.splash.TencentSplashADLoader");
        try {
            // Probe for the Tencent group, handled like the ByteDance probe above.
            Class.forName("com.dalsalia.huyusdk.tencent.splash.TencentSplashADLoader");
        } catch (ClassNotFoundException e) {
            isTencentExist = false;
        }

        /***** 视频 **/
        VALID_SID.add(TENCENT_VIDEO_SID);
        SID_MAP.put(TENCENT_VIDEO_SID, "com.dalsalia.huyusdk.tencent.video.TencentVideoADLoader");

        /** 插屏 **/
        VALID_SID.add(TENCENT_INTERSTITIAL_SID);
        SID_MAP.put(TENCENT_INTERSTITIAL_SID, "com.dalsalia.huyusdk.tencent.interstitial.TencentInterstitialADLoader");

        // banner
        VALID_SID.add(TENCENT_BANNER_SID);
        SID_MAP.put(TENCENT_BANNER_SID, "com.dalsalia.huyusdk.tencent.banner.TencentBannerADLoader");

        // 开屏实施拉取
        VALID_SID.add(TENCENT_REAL_SPLASH_SID);
        SID_MAP.put(TENCENT_REAL_SPLASH_SID, "com.dalsalia.huyusdk.tencent.splash.TencentPortraitSplashADLoader");
        // For 28 both maps name TencentPortraitSplashADLoader, so portrait and regular lookups
        // load the same class.
        PORTRAIT_SPLASH_SID_MAP.put(TENCENT_REAL_SPLASH_SID, "com.dalsalia.huyusdk.tencent.splash.TencentPortraitSplashADLoader");

        // banner
        VALID_SID.add(TENCENT_BANNER_RENDER);
        SID_MAP.put(TENCENT_BANNER_RENDER, "com.dalsalia.huyusdk.tencent.banner.TencentBannerUnifiedADLoader");

        // splashUnified
        VALID_SID.add(TENCENT_SPLASH_NATIVE_UNIFIED_SID);
        SID_MAP.put(TENCENT_SPLASH_NATIVE_UNIFIED_SID, "com.dalsalia.huyusdk.tencent.splash.TencentNativeUnifiedADLoader");

        // InterstitialUnified
        VALID_SID.add(TENCENT_INTER_RENDER);
        SID_MAP.put(TENCENT_INTER_RENDER, "com.dalsalia.huyusdk.tencent.interstitial.TencentInterstitialUnifiedADLoader");

        // banner2
        VALID_SID.add(TENCENT_UNIFIED_BANNER2);
        SID_MAP.put(TENCENT_UNIFIED_BANNER2, "com.dalsalia.huyusdk.tencent.banner.TencentBannerUnifiedADLoader2");

        // InterstitialUnified2
        VALID_SID.add(TENCENT_UNIFIED_INTER2);
        SID_MAP.put(TENCENT_UNIFIED_INTER2, "com.dalsalia.huyusdk.tencent.interstitial.TencentInterstitialUnifiedADLoader2");

        // 视频
        VALID_SID.add(TENCENT_UNIFIED_VIDEO);
        SID_MAP.put(TENCENT_UNIFIED_VIDEO, "com.dalsalia.huyusdk.tencent.video.TencentVideoUnifiedADLoader");

        // 信息流
        VALID_SID.add(TENCENT_NEWS_FEED);
        SID_MAP.put(TENCENT_NEWS_FEED, "com.dalsalia.huyusdk.tencent.newsfeed.TencentNewsFeedADLoader");

        // 信息流2
        VALID_SID.add(TENCENT_NEWS_FEED_DEV_RENDER);
        SID_MAP.put(TENCENT_NEWS_FEED_DEV_RENDER, "com.dalsalia.huyusdk.tencent.newsfeed.TencentNewsFeedADLoader2");

        // tencent 广点通视频支持在线播放
        SUPPORT_ONLINE_PLAY_VIDEO.add(TENCENT_VIDEO_SID);
        SUPPORT_ONLINE_PLAY_VIDEO.add(TENCENT_UNIFIED_VIDEO);

        VALID_SID.add(ZHIKE_SPLASH_SID);
        SID_MAP.put(ZHIKE_SPLASH_SID, "com.dalsalia.huyusdk.zhike.ZhiKeSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(ZHIKE_SPLASH_SID, "com.dalsalia.huyusdk.zhike.ZhiKePortraitSplashADLoader");

        VALID_SID.add(ZHIKE_SID);
        SID_MAP.put(ZHIKE_SID, "com.dalsalia.huyusdk.zhike.ZhiKeSplashADLoader2");
        PORTRAIT_SPLASH_SID_MAP.put(ZHIKE_SID, "com.dalsalia.huyusdk.zhike.ZhiKePortraitSplashADLoader2");

        VALID_SID.add(ZHIKE_BANNER_SID);
        SID_MAP.put(ZHIKE_BANNER_SID, "com.dalsalia.huyusdk.zhike.ZhiKeBannerADLoader");

        VALID_SID.add(ZHIKE_INTERSITITIAL_SID);
        SID_MAP.put(ZHIKE_INTERSITITIAL_SID, "com.dalsalia.huyusdk.zhike.ZhiKeIntersititialADLoader");


        // 展望WY SDK
        VALID_SID.add(ZHIKE_WY_API);
        SID_MAP.put(ZHIKE_WY_API, "com.dalsalia.huyusdk.fm.YouDaoVideoADLoader");


        VALID_SID.add(ZHIKE_ONEWAY_API_VIDEO);
        SID_MAP.put(ZHIKE_ONEWAY_API_VIDEO, "com.dalsalia.huyusdk.fm.OnewayVideoADLoader");

        // banner 展望
        VALID_SID.add(ZHIKE_BANNER);
        SID_MAP.put(ZHIKE_BANNER, "com.dalsalia.huyusdk.zhike.NewZhiKeBannerADLoader");

        // 信息流 展望
        VALID_SID.add(ZHIKE_NEWS_FEED);
        SID_MAP.put(ZHIKE_NEWS_FEED, "com.dalsalia.huyusdk.zhike.NewZhikeNewsFeedADLoader");

        // 开屏 展望
        VALID_SID.add(ZHIKE_SPLASH);
        SID_MAP.put(ZHIKE_SPLASH, "com.dalsalia.huyusdk.zhike.NewZhiKeSplashAdLoader");
        PORTRAIT_SPLASH_SID_MAP.put(ZHIKE_SPLASH, "com.dalsalia.huyusdk.zhike.NewZhiKeSplashAdLoader");

        // 展望新插屏
        VALID_SID.add(ZHIKE_INTERSTITIAL);
        SID_MAP.put(ZHIKE_INTERSTITIAL, "com.dalsalia.huyusdk.zhike.NewZhikeInterstitialAdLoader");

        // 展望新视频
        VALID_SID.add(ZHIKE_VIDEO);
        SID_MAP.put(ZHIKE_VIDEO, "com.dalsalia.huyusdk.zhike.ZhiKeVideoADLoader");

        // 展望流量SDK
        SUPPORT_ONLINE_PLAY_VIDEO.add(ZHIKE_WY_API);
        SUPPORT_ONLINE_PLAY_VIDEO.add(ZHIKE_ONEWAY_API_VIDEO);
        // 展望视频

        SUPPORT_ONLINE_PLAY_VIDEO.add(ZHIKE_VIDEO);

        /** *** 有道sdk ***/
        VALID_SID.add(OTHERS_YOUDAO_SPLASH_SID);
        SID_MAP.put(OTHERS_YOUDAO_SPLASH_SID, "com.dalsalia.huyusdk.youdao.splash.YouDaoPortraitSplashADLoader");
        try {
            // Probe for the third-party group: only the YouDao splash loader is checked, so the
            // presence of the other vendors' loaders does not affect isOthersExist.
            Class.forName("com.dalsalia.huyusdk.youdao.splash.YouDaoPortraitSplashADLoader");
        } catch (ClassNotFoundException e) {
            isOthersExist = false;
        }
        // The portrait entry is put whether or not the probe above succeeded.
        PORTRAIT_SPLASH_SID_MAP.put(OTHERS_YOUDAO_SPLASH_SID, "com.dalsalia.huyusdk.youdao.splash.YouDaoPortraitSplashADLoader");

        VALID_SID.add(OTHERS_YOUDAO_VIDEO_SID);
        SID_MAP.put(OTHERS_YOUDAO_VIDEO_SID, "com.dalsalia.huyusdk.youdao.video.YouDaoVideoADLoader");

        /** **** Sigmob **/
        VALID_SID.add(OTHERS_SIGMOB_SPLASH);
        SID_MAP.put(OTHERS_SIGMOB_SPLASH, "com.dalsalia.huyusdk.mh.splash.MhSplashADLoader");
        // For sid 79 the portrait map names a sigmob loader while SID_MAP names an mh loader, so
        // the class that loads depends on which map the caller reads.
        PORTRAIT_SPLASH_SID_MAP.put(OTHERS_SIGMOB_SPLASH, "com.dalsalia.huyusdk.sigmob.splash.SigmobSplashADLoader");

        VALID_SID.add(OTHERS_SIGMOB_VIDEO);
        SID_MAP.put(OTHERS_SIGMOB_VIDEO, "com.dalsalia.huyusdk.sigmob.video.SigmobVideoADLoader");

        /** oneway*/
        VALID_SID.add(OTHERS_ONE_WAY);
        SID_MAP.put(OTHERS_ONE_WAY, "com.dalsalia.huyusdk.oneway.video.OnewayVideoADLoader");

        /*AdHub*/
        VALID_SID.add(OTHERS_AD_HUB_SPLASH);
        SID_MAP.put(OTHERS_AD_HUB_SPLASH, "com.dalsalia.huyusdk.hub.splash.AdHubSplashAdLoader");
        PORTRAIT_SPLASH_SID_MAP.put(OTHERS_AD_HUB_SPLASH, "com.dalsalia.huyusdk.hub.splash.AdHubSplashAdLoader");

        /*网盟*/
        VALID_SID.add(OTHERS_WM_SPLASH);
        SID_MAP.put(OTHERS_WM_SPLASH, "com.dalsalia.huyusdk.wmai.splash.WmaiSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(OTHERS_WM_SPLASH, "com.dalsalia.huyusdk.wmai.splash.WmaiSplashADLoader");

        // hub视频
        VALID_SID.add(OTHERS_AD_HUB_VIDEO);
        SID_MAP.put(OTHERS_AD_HUB_VIDEO, "com.dalsalia.huyusdk.hub.video.AdHubVideoAdLoader");

        // ks视频
        VALID_SID.add(OTHERS_KS_VIDEO);
        SID_MAP.put(OTHERS_KS_VIDEO, "com.dalsalia.huyusdk.ks.video.KSVideoADLoader");
        // ks信息流
        VALID_SID.add(OTHERS_KS_NEWS_FEED);
        SID_MAP.put(OTHERS_KS_NEWS_FEED, "com.dalsalia.huyusdk.ks.newsfeed.KSNewsFeedADLoader");

        // 睿仕的视频广告
        VALID_SID.add(OTHERS_RUISHI_VIDEO);
        SID_MAP.put(OTHERS_RUISHI_VIDEO, "com.dalsalia.huyusdk.rs.video.RuiShiVideoADLoader");
        // 睿仕的开屏广告
        VALID_SID.add(OTHERS_RUISHI_SPLASH);
        SID_MAP.put(OTHERS_RUISHI_SPLASH, "com.dalsalia.huyusdk.rs.splash.RuiShiSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(OTHERS_RUISHI_SPLASH, "com.dalsalia.huyusdk.rs.splash.RuiShiSplashADLoader");
        // 睿仕的banner
        VALID_SID.add(OTHERS_RUISHI_BANNER);
        SID_MAP.put(OTHERS_RUISHI_BANNER, "com.dalsalia.huyusdk.rs.banner.RuiShiBannerADLoader");

        VALID_SID.add(OTHERS_WM_VIDEO);
        SID_MAP.put(OTHERS_WM_VIDEO, "com.dalsalia.huyusdk.wmai.video.WmaiVideoADLoader");

        VALID_SID.add(OTHERS_WM_BANNER);
        SID_MAP.put(OTHERS_WM_BANNER, "com.dalsalia.huyusdk.wmai.banner.WmaiBannerADLoader");

        VALID_SID.add(OTHERS_WM_NEWS);
        SID_MAP.put(OTHERS_WM_NEWS, "com.dalsalia.huyusdk.wmai.news.WmaiNewsADLoader");

        // 讯飞开屏
        VALID_SID.add(OTHERS_XF_SPLASH);
        SID_MAP.put(OTHERS_XF_SPLASH, "com.dalsalia.huyusdk.xunfei.splash.XunfeiSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(OTHERS_XF_SPLASH, "com.dalsalia.huyusdk.xunfei.splash.XunfeiSplashADLoader");

        // 讯飞开屏
        VALID_SID.add(OTHERS_XF_SPLASH2);
        SID_MAP.put(OTHERS_XF_SPLASH2, "com.dalsalia.huyusdk.xunfei.splash.XunfeiSplashADLoader2");
        PORTRAIT_SPLASH_SID_MAP.put(OTHERS_XF_SPLASH2, "com.dalsalia.huyusdk.xunfei.splash.XunfeiSplashADLoader2");

        // 讯飞banner
        VALID_SID.add(OTHERS_XF_BANNER);
        SID_MAP.put(OTHERS_XF_BANNER, "com.dalsalia.huyusdk.xunfei.banner.XunfeiBannerADLoader");


        // Runs after all puts so that every SID_MAP entry is mirrored; if two sids shared a class
        // name, the one visited last in HashMap order, which is unspecified, would win.
        Iterator iterator = SID_MAP.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            CLAZZ_SID_MAP.put((String) entry.getValue(), (Integer) entry.getKey());
        }

        // 配置渠道包类型
        if (isBytedanceExist && isTencentExist && isOthersExist) {
            CHANNEL_TYPE = "0";
        } else if (isBytedanceExist && isTencentExist) {
            // Worked cases: with ByteDance and Tencent found but the YouDao probe missing this
            // gives "2"; with ByteDance alone, or ByteDance plus YouDao without Tencent, the next
            // branch gives "1".
            CHANNEL_TYPE = "2";
        } else if (isBytedanceExist) {
            // If the ByteDance probe fails, no branch matches and CHANNEL_TYPE keeps its initial
            // "0".
            CHANNEL_TYPE = "1";
        }
    }

    /**
     * Returns true only when sdk.sid is whitelisted, sdk.key has at least one part, and the sid's
     * loader class can be loaded now. The whitelist and key checks run first, so an unknown sid or
     * an empty key never reaches Class.forName.
     */
    public static boolean isSdkValid(SdkSource sdk) {
        boolean valid = true;

        // The split is on the literal separator "|||" and drops trailing empty parts: "abc" gives
        // 1 part and passes, "a|||b" gives 2, while "|||" gives 0 and fails. TextUtils.isEmpty
        // runs first, so a null key is rejected before split is reached.
        if (!(VALID_SID.contains(sdk.sid) && !TextUtils.isEmpty(sdk.key) && sdk.key.split("\\|\\|\\|").length != 0)) {
            valid = false;
        } else {
            try {
                // Only ClassNotFoundException is turned into false; the name comes from SID_MAP,
                // which has an entry for each sid the initializer put in VALID_SID.
                Class.forName(SID_MAP.get(sdk.sid));
            } catch (ClassNotFoundException e) {
                valid = false;
            }
        }
        return valid;
    }
}

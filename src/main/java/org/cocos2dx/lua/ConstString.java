/*
 * Process-wide static configuration for the game shell: channel and SDK identifiers, feature
 * flags, ad slot ids, and the project name that selects the game variant. Most fields are
 * non-final statics, so startup code can overwrite them. The isPoker, isMahjong, isPDK, isXiongMao
 * and isChess checks compare projectName against fixed strings. Two window titles are derived from
 * the app's string resource during class initialization, which ties the first use of the class to
 * MyApp.mContext being available.
 */
package org.cocos2dx.lua;

import com.example.libpdk.R;
import com.dalsalia.protostar.app.MyApp;

public class ConstString {

    public static String CHANNELID = "HXZGQD010145";
    public static int CSTID = 60006;
    public static String KEY = "YOUR_KEY";
    public static final String qiyuAppKey = "YOUR_QIYU_APP_KEY";

    public final static String vivoAppID = "YOUR_VIVO_APP_ID";

    /**
     * These start empty, so readers get "" unless something assigns them first; the same holds for
     * the other "" fields below.
     */
    public static String channelID = "";
    public static String channelName = "";
    public static String subChannelID = "";

    public static String appPackageName = "";

    public static String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";                   //flyme
    public static String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";// flyme

    public static String XIAOMI_APP_ID  = "YOUR_XIAOMI_APP_ID";		// 小米应用appId
    public static String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";			// 小米应用appKey

    public static String guangDianTongAppID = "";                         //广点通应用ID
    public static String guangDianTongAppKey = "";
    public static String shuMengApiKey = "YOUR_SHUMENG_API_KEY";   //数盟 appkey
    public static String shuMengChannelId = "";
    public static String shuMengFingerPrintId = "";
    public static boolean isShowPrivacy = false;       //是否显示隐私弹窗
    public static boolean isGuandiantongChannel = false;      //是否是广点通渠道
    public static String androidID = "";

    public static final String cnAppId = "YOUR_CN_APP_ID"; // appId
    public static final String cnAppsecret = "YOUR_CN_APP_SECRET"; // appsecret

    /**
     * Appends a fixed suffix to the localized app name read from resources, so it needs
     * MyApp.mContext to be set before it is called.
     */
    public static String appName() {
        return MyApp.mContext.getString(R.string.protoStar_app_name) + "赚金版";
    }

    /**
     * Evaluated once during class initialization, so the first access to a non-constant
     * ConstString member must come after MyApp.mContext is set. Later resource or locale changes
     * do not update these titles.
     */
    public static final String sessionTitle = appName();               //客服会话窗口标题
    public static final String qyTitle = appName();               //七鱼客服标题
    /**
     * The default selects the poker variant, so isPoker() returns true unless this field is
     * reassigned. The variant checks below use exact, case-sensitive equality, and a value that
     * matches none of them makes all five checks return false.
     */
    public static String projectName = "doudizhu";        //项目名。doudizhu斗地主    mahjong麻将
    public static final String yayaVoiceId = "YOUR_YAYA_VOICE_ID";          //聊天室ID
    /**
     * Package names that are static final string literals are compile-time constants, so reading
     * them does not trigger class initialization and does not call appName().
     */
    public static final String POKER_PACKAGENAME = "com.dalsalia.guandan";//斗地主A包名


    public static final String POKER_ALI_PACKAGENAME = "com.dalsalia.guandan.aligames";//斗地主阿里版包名
    public static final String MAHJONG_PACKAGENAME = "com.dalsalia.mahjonghnsy";//麻将A包名
    public static String mahjong_appId = "YOUR_MAHJONG_APP_ID";

    public static boolean isPoker(){
        boolean isPoker = false;
        if ("doudizhu".equals(ConstString.projectName)){
            isPoker = true;
        }
        return isPoker;
    }

    public static boolean isMahjong(){
        boolean isMahjong = false;
        if ("mahjong".equals(ConstString.projectName)){
            isMahjong = true;
        }
        return isMahjong;
    }

    public static boolean isPDK(){
        boolean isPDK = false;
        if ("pdk".equals(ConstString.projectName)){
            isPDK = true;
        }
        return isPDK;
    }

    public static boolean isXiongMao(){
        boolean isXiongMao = false;
        if ("xiongmao".equals(ConstString.projectName)){
            isXiongMao = true;
        }
        return isXiongMao;
    }

    public static boolean isChess() {
        boolean isChess = false;
        if ("chess".equals(ConstString.projectName)) {
            isChess = true;
        }
        return isChess;
    }

    /**
     * These flags default to false, so the behavior they gate stays off unless something sets them
     * at runtime.
     */
    public static boolean isTiShen = false;         //是否是蹦床提审阶段
    public static boolean aliSDK = false;           //是否是阿里游戏中心SDK渠道
    public static String buildTime = "";         //构建时间点

    //穿山甲
    public static String adAppId = "YOUR_AD_APP_ID";
    public static String adAppKey = "YOUR_AD_APP_KEY";
    //闪验:
    public static String chuanglanshanyanAppId = "YOUR_SHANYAN_APP_ID";
    public static boolean openFeedADPreload = false;           //是否开启原生信息流预加载
    public static String luaFeedAD = "";

    //广告位
    public static String insertGameAdMid = "273";           //进入游戏插屏ID
    public static String landScapeVideoAdGameMid = "224";          //横屏激励ID
    public static String portraitVideoAdGameMid = "223";                //竖屏激励ID
    public static String splashAdMid = "37";                     //开机开屏广告
    public static String videoAdMidHall = "52";                  //大厅激励视频
    public static String bannerAdHall = "441";                    //大厅banner广告
    public static String videoAdMidGame = "40";                  //视频广告mid
    public static String bannerAdMidGame = "442";                  //游戏中banner广告
    public static String insertAdMidHall = "38";                  //大厅插屏mid
    public static String tuiAdMidHall = "272";                  //聚合积分墙mid
    public static String h5FeedAd = "724";                                        //大厅406页面刷步数广告id
    public static String gameBannerSecondMid = "443";                                        //游戏内第二个Banner mid
    public static String gameBannerThirdMid = "444";                                        //游戏内第三个Banner mid
    public static String gameVideoMIDFourth = "40";                                        //游戏内第四个视频广告 mid
    public static String gameVideoMIDFifth = "582";                                        //游戏内第五个视频广告 mid
    public static String gameVideoMIDSixth = "583";                                        //游戏内第六个视频广告 mid
    public static String gameVideoMIDSeventh = "584";                                        //游戏内第七个视频广告 mid：轮盘

    public static String douMengAccountID = "YOUR_DOUMENG_ACCOUNT_ID";          //斗盟SDK账号ID

    public static String wxAPPID = "YOUR_WX_APP_ID";          //微信登录AppID
    public static String wxAPPSecret = "YOUR_WX_APP_SECRET";          //微信登录Secret


    public static String xiaomiAppID = "YOUR_XIAOMI_APP_ID";          //小米AppID
    public static String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";          //小米Appkey

    public static String meizuAppID = "YOUR_MEIZU_APP_ID";          /*魅族AppID*/
    public static String meizuAppKey = "YOUR_MEIZU_APP_KEY";          //魅族AppKey

}

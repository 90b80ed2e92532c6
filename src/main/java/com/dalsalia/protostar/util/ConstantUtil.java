/*
 * Holds the app's shared compile-time constants: app-lock states, downloader sources, preference
 * key names, button and function id strings, activity type codes, and placeholder tokens for share
 * text. Every field is implicitly public, static and final because it sits in an interface, so any
 * class reads them as ConstantUtil.NAME and each value is fixed at compile time. The three nested
 * annotations have source retention and declare no elements, so they are absent from the compiled
 * class files.
 */
package com.dalsalia.protostar.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ConstantUtil {

    /**
     * Source retention means this annotation is dropped by the compiler and cannot be seen through
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Status{

    }

    /**
     * The app-lock states take the values -1 to 2, so "none" (-1) can never be confused with any
     * of the three real states (0 to 2).
     */
    int APPLOCK_NONE = -1;
    int APPLOCK_LOCKED = 0;
    int APPLOCK_OPENED = 1;
    int APPLOCK_OPENING = 2;


    /**
     * Fixed id; any two uses of this one value refer to the same notification slot.
     */
    int UpdateNotificationId = 99999;

    @Retention(RetentionPolicy.SOURCE)
    @interface DownloaderFrom {
    }

    /**
     * The three downloader sources are the distinct values 1, 2 and 3, so a source can be compared
     * with ==.
     */
    public final static int DOWNLOADER_FROM_CFG = 1;
    public final static int DOWNLOADER_FROM_WEB = 2;
    public final static int DOWNLOADER_FROM_UPDATE = 3;
    /**
     * Integer.MAX_VALUE means no other int priority can rank above this one; adding even 1 to it
     * overflows to a negative number.
     */
    public final static int DOWNLOADER_PRIORITY_FRONT = Integer.MAX_VALUE;//优先下载优先级


    //***** 抽奖 start *******//
    String KEY_Qualifying = "Qualifying"; //决赛
    /**
     * Each key's value is the literal text that gets matched, so changing a value breaks any
     * stored or configured data that uses the old text.
     */
    String KEY_RoomCard = "RoomCard"; //房卡
    String KEY_DATING = "dating";  //约会
    String KEY_TASK = "RWZX";
    String KEY_WODE = "wode";   //自己
    String KEY_PDK = "PDKStyle"; //跑得快风格
    String KEY_BANNERAD = "bannerAD";   //横幅广告
    String HOME_POP_AD_KEY = "interstitialAD";    //弹窗
    /**
     * The variable names differ in case from their text values; code must use the value string,
     * not the field name.
     */
    String PrefUtilsKeyPopupLastdayreward="popupLastdayreward";
    String PrefUtilsKeyADClipBoard="ADClipBoard";
    String PrefUtilsKeyRecommendPrenticeLastday="recommendPrenticeLastday";
    String PrefUtilsKeylevelUpPDialog="levelUpPDialog";
    /**
     * The two dialog codes are the separate bits 1 and 2, so either one can be tested on its own
     * in a value that holds both.
     */
    int DialogCodeReconfirmDialog = 0x0001;
    int DialogCodeProgressDialog = 0x0002;

    /**
     * This value equals tishen_share_funId and is the last entry of funIds.
     */
    String NORMAL_FUNID = "VFOensya"; //通用
    //***** 抽奖 end   *******//

    ////////// BTNID抽奖 start、分享等 /////////////
    String LevelUpbtnId = "MRRUl6yt";
    String LevelUpSecondbtnId = "3A4G4G5n";
    String recommendPrentice = "wz1Pu0kz";
    String LastDayRewardbtnId = "gKyPfNA2";
    String activeName = "ddzearnmoney";


    //赚钱情况，老新区分btnid
    String GB_EARNINGS_NOOB_BTNID = "aahkApxM"; //新
    String GB_NON_EARNINGS_NOOB_BTNID = "XQQZr24Y"; //新
    String GB_EARNINGS_BTNID = "cJIeYgfk";  //老
    String GB_NON_EARNINGS_BTNID = "rgbPkKAq";  //老

    //缓存标示
    String CARDS_RECORD = "cards-record";
    String GOLD_BEAN = "gold-bean";
    String RED_PACKET = "red-packet";

    /**
     * ENABLE is 1 and DISABLE is 2, so 0 matches neither state.
     */
    String NONE = "none";
    int ENABLE = 1;
    int DISABLE = 2;


    // 分享成功后展示问题(wx/qq两份资源，这个字段表示用哪份)
    int shareSuccess_step_wx = 1;   // 微信
    int shareSuccess_step_qq = 2;   // qq

    /**
     * Comma-separated list of 14 ids with no spaces, so splitting on "," gives 14 entries. It
     * includes the wallet, reward dialog, grow dialog, share success, share sign and normal
     * function ids; one entry also equals wallet_share_QQ_btnId; gameEarnings_funId does not
     * appear in it.
     */
    String funIds = "7KbIzSBK,hIdahIgA,jvoetsWF,RCn1pYM6,xeOSoAKY,d8rSP4Yv,xGOguSLE,al90Zlbn,dJIMiine,NBimIj1Y,w6p07zjs,PuhrBRNO,JlldVkEC,VFOensya";

    //提现分享
    String wallet_share_WeChat_btnId = "SZl8JiUy";
    String wallet_share_QQ_btnId = "hIdahIgA";
    String wallet_share_funId = "xeOSoAKY";

    String rewardDialog_share_btnId = "AVDGJDcP";
    String rewardDialog_invite_btnId = "jBcq1rzN";
    String rewardDialog_share_funId = "dJIMiine";

    //分享有奖
    String shareSign_btnId = "ovzGdc84";
    String shareSign_funId = "JlldVkEC";

    //分享成功
    String shareSuccess_WX_btnId = "kYcbDN0C"; // 微信
    String shareSuccess_QQ_btnId = "rZMG30QH"; // qq
    String shareSuccess_funId = "PuhrBRNO";

    //赚钱情况
    String earningsSituation = "CR1riYfC";
    String gameEarnings_funId = "yUJ13l4j";

    //"持续被邀"
    String TypeFriendUnplay = "friendUnplay";
    //"已绑定好友"
    String TypeFriendPlay = "friendPlay";
    //"已绑定好友"
    String TypeFriendBind = "friendBind";
    //"已提现"
    String TypeWithdraw = "withdraw";

    /**
     * Activity types are numeric strings, so compare them with equals(), not ==. All the codes in
     * this file (4, 5, 8–15 and 21–25) are distinct.
     */
    String activityTypeFriendUnplay = "12";
    String activityType23="23";
    String activityType24="24";
    String activityType25="25";
    //已绑定好友 微信
    String growDialog_share_FriendBind_btnId = "3koJfI1T";
    //已被邀请，未绑定（持续被邀）
    String growDialog_share_FriendUnplay_btnId = "U1SWxnhP";
    //已提现微信
    String growDialog_share_Withdraw_btnId = "wUMlSCF1";
    //已绑定好友，已玩游戏  -微信
    String growDialog_share_FriendPaly_btnId = "LzizC4Ks";
    //分享分享类型ID
    String growDialog_share_funId = "NBimIj1Y";

    /**
     * Each token has a '#' on both sides so that no token is found inside another: "#income#" does
     * not occur within "#all_income#", because an underscore comes before "income" there.
     */
    String replace_friendcount="#friendcount#";
    String share_dynamic_content_user="#user#";
    String share_dynamic_content_income="#income#";
    String share_dynamic_content_cash="#cash#";
    String share_dynamic_content_all_income="#all_income#";
    /////////// BTNID抽奖 end /////////////

    String tishen_share_WeChat_btnId = "XjhhGDyj";
    String tishen_share_funId = "VFOensya";

    //设置抽奖类型
    /**
     * 抽奖：PDK cfg 风格
     **/
    String activityType5 = "5";
    /**
     * 钱包
     **/
    String activityTypeWallet = "4";
    /**
     * 大厅文本
     **/
    String activityTypeHall = "21";
    /**
     * 领取金豆
     **/
    String activityTypeReward = "9";
    /**
     * 分享绑定微信
     **/
    String activityTypeShareSign = "8";

    /**
     * 已经绑定好友-微信
     **/
    String activityTypeFriendBind = "11";

    /**
     * 可以提现微信
     **/
    String activityTypeWithdraw = "13";

    /**
     * 已经绑定好友, 被邀请的好友已经玩过游戏-微信
     **/
    String activityTypeFriendPlay = "10";

    String activityType14 = "14";
    String activityType15 = "15";
    String activityType22="22";

    /**
     * Like Status, this annotation is kept only in source and has no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RewardType {
    }


}

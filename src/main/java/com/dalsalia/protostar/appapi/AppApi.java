/*
 * Holds the API endpoint URLs, each built by prefixing a path with protostarDomian, plus fixed
 * parameter values for wallet sharing. init runs from the static initialiser and reads
 * protostarDomian at that moment, so after the domain changes init must be called again to rebuild
 * the URLs. Many templates carry %s slots filled by String.format in order, so callers must pass
 * arguments in the order the query names appear.
 */
package com.dalsalia.protostar.appapi;

import com.dalsalia.protostar.net.RetrofitManager;

public class AppApi {

    /**
     * Base host for every URL below; reassigning it changes no URL until init runs again.
     */
    public static String protostarDomian = RetrofitManager.DOMAIN_API;
    /**
     * 是否是debug 包 1是
     */
    public static int isDebug = 1;

    /**
     * 绑定微信
     */
    public static String bindWx;

    /**
     * 手机号登录
     */
    public static String phoneLoginUrl = "";

    /**
     * 红包配置接口
     */
    public static String redpacketConfigUrl = "";

    /**
     * 获取小红点及任务总数
     */
    public static String getReminders = "";

    /**
     * 推送奖励接口
     */
    public static String pushReward = "";

    /**
     * kv 配置接口
     */
    public static String kvUrl;

    /**
     * 钱包分享链接类型参数
     */
    public static String walletShareLinkType = "1";
    public static String walletShareLinkTypeH5 = "2";
    public static String walletInviteType = "2";

    public static String walletActivityType = "4";

    /**
     * 钱包 分享内容 id
     */
    public static String WalletShareContentMainID = "1";

    public static String WalletShareContentMainIDH5 = "2";

    public static String qrCodeUrl;
    public static String qrCodeQQUrl;
    public static String noticeFriend;

    /**
     * 滚播接口
     */
    public static String scrollWithdrawal;


    static {
        // Runs after the field initialisers above, so protostarDomian is already set when the URLs
        // are built.
        init();
    }

    public static void init() {

        bindWx = protostarDomian+"/uc/v1/normalize";

        // Nine slots, filled in the order androidId, appId, captcha, chId, deviceId, deviceType,
        // imei, mobilePhone, subChId.
        phoneLoginUrl = protostarDomian+ "/uc/v1/login/phone?androidId=%s&appId=%s&captcha=%s&chId=%s&deviceId=%s&deviceType=%s&imei=%s&mobilePhone=%s&subChId=%s";

        //redpacketConfigUrl
        redpacketConfigUrl = protostarDomian+"/psaccount/v1/newuser/config/redpacket?appId=%s&type=%s&userId=%s";

        //getReminders
        getReminders = protostarDomian+"/psnotice/v2/reminders?appId=%s&userId=%s&version=%s";

        // kvUrl, bindWx, qrCodeUrl, qrCodeQQUrl and noticeFriend carry no format slots and are
        // used as they are.
        kvUrl = protostarDomian+"/psconfig/v1/kv";

        //pushReward
        pushReward = protostarDomian+"/pstask/v1/client/common/reward?appId=%s&userId=%s&rewardType=%s&gid=%s";

        qrCodeUrl = protostarDomian + "/xlhy-activity-external/playerSpread/getQrCodeByPlayer";
        //qrCodeQQUrl
        qrCodeQQUrl = protostarDomian + "/xlhy-activity-external/commonpool/shorturl";

        //noticeFriend
        noticeFriend = protostarDomian + "/psgrowth/v1/share/noticefriend";


        // Two slots: appId, then count.
        scrollWithdrawal = protostarDomian + "/psnotice/v1/scroll/withdrawal?appId=%s&count=%s";

    }

}

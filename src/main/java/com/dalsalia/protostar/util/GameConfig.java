package com.dalsalia.protostar.util;

import com.dalsalia.protostar.BuildConfig;

/**
 * App id and the addresses of the hall's H5 pages and H5-game endpoints, built from the domains
 * in BuildConfig. The H5 page addresses hang off H5domain: whoever changes H5domain (the canary
 * switch in UpdateVersion, the debug screens) must call reInit to rebuild them. The API-side
 * addresses do not depend on H5domain and are not touched by reInit.
 */
public class GameConfig {

    /**
     * The hall's id on the platform, as a number (appid) and as text (appId). Both always hold
     * the same value.
     */
    public static final int appid = 10086;
    public static final String appId = String.valueOf(appid);

    public static boolean isDebug = BuildConfig.DEBUG;

    /**
     * Version of the JS bridge protocol, sent to every H5 page and answered to
     * xlGetProtocolVersion.
     */
    public static final String PROTOCOL_VERSION_H5 = "3";

    public static final String QQAppId = "YOUR_QQ_APP_ID";

    /**
     * Whether a guest may go on to the login screens from the hall.
     */
    public static boolean guestCanLogin = true;

    /**
     * Invite page variant the debug screen may switch: 0 default, 1 and 2 alternatives.
     */
    public static int inviteMode = 0;

    /**
     * True while H5domain points at the canary host.
     */
    public static boolean isH5Canary = false;

    public static String H5domain = BuildConfig.PROTOSTAR_DOMAIN_H5;

    // H5 pages, rebuilt by reInit from H5domain.
    public static String swebviewUrl;
    public static String debugTaskServerUrl;
    public static String redPacketCashUrl;
    public static String cashHistoryUrl;
    public static String userRankingUrl;
    public static String helpUrl;
    public static String privacyPolicyUrl;
    public static String userAgreementUrl;
    public static String shareH5Domain;
    public static String remoteH5VerUrl;
    public static String remoteH5VerUrlTest;

    // Version file of the Lua game, on the API host.
    public static String remoteLuaVerUrl = BuildConfig.PROTOSTAR_DOMAIN + "/patch/v1/lua/version?appId=" + appId;
    public static String remoteLuaVerUrlTest = BuildConfig.PROTOSTAR_DOMAIN + "/patch/v1/lua/version?appId=" + appId + "&env=test";

    /**
     * Icon ad exchange; format with the encoded device info and the ext of the previous answer.
     */
    public static String screnIconAdUrl = BuildConfig.PROTOSTAR_DOMAIN + "/psad/v1/icon/change?info=%s&ext=%s";

    // H5 game payments on the H5 game host.
    public static String H5GameExchangeUrl = BuildConfig.H5_GAME_DOMAIN + "/h5game/v1/order/exchange";
    public static String H5GameBuyUrl = BuildConfig.H5_GAME_DOMAIN + "/h5game/v1/order/buy";
    /**
     * Format with the order number.
     */
    public static String H5GameGetOrderInfoUrl = BuildConfig.H5_GAME_DOMAIN + "/h5game/v1/order/info?orderNo=%s";

    static {
        reInit();
    }

    private GameConfig() {
    }

    /**
     * Rebuilds every H5 page address from the current H5domain. The debug task url is reset too,
     * so a debug override must be applied after this.
     */
    public static void reInit() {
        String domain = H5domain;
        if (domain == null) {
            domain = BuildConfig.PROTOSTAR_DOMAIN_H5;
        }
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        swebviewUrl = domain + "/hall/index.html";
        debugTaskServerUrl = domain + "/task/index.html";
        redPacketCashUrl = domain + "/wallet/withdraw.html";
        cashHistoryUrl = domain + "/wallet/record.html";
        userRankingUrl = domain + "/wallet/ranking.html";
        helpUrl = domain + "/help/index.html";
        privacyPolicyUrl = domain + "/agreement/privacy.html";
        userAgreementUrl = domain + "/agreement/user.html";
        shareH5Domain = domain;
        remoteH5VerUrl = domain + "/version.json";
        remoteH5VerUrlTest = domain + "/version.json?env=test";
    }

    /**
     * The invite page in the variant inviteMode selects.
     */
    public static String inviteUrl() {
        return H5domain + "/invite/index.html?mode=" + inviteMode;
    }

    /**
     * The rating page, told the app id and installed version.
     */
    public static String scoreUrl() {
        return H5domain + "/score/index.html?appId=" + appId + "&version=" + BuildConfig.VERSION_NAME;
    }
}

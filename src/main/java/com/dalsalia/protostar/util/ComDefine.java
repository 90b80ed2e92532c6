/*
 * Holds shared constants: event names, login result codes as strings and ints, login-way values,
 * and small limits for phone registration; the class has no behaviour.
 */
package com.dalsalia.protostar.util;

public class ComDefine {
    //广播事件种类
    public static final String LOGIN_READY = "LOGIN_READY";
    /**
     * Several values differ from their constant names (for example "UserInfoReady" and
     * "HOME_START_GAME"), so anything matching the raw text must use the value, not the name.
     */
    public static final String USER_INFO_READY = "UserInfoReady";
    public static final String BASE_INFO_READY = "BaseInfoReady";
    public static final String REFRESH_BASE_INFO = "REFRESH_BASE_INFO";

    public static final String NET_CONNECTED = "NET_CONNECTED";
    public static final String GAME_REQUEST_GUESTINFO = "GAME_REQUEST_GUESTINFO";
    public static final String SETTLEMENT_IKNOW = "SETTLEMENT_IKNOW";

    //开始游戏
    public static final String START_GAME = "HOME_START_GAME";

    public static final String SAVE_TOKEN = "SAVE_TOKEN";

    //刷新Token完成
    public static final String REFRESH_TOKEN_DONE = "REFRESH_TOKEN_DONE";

    //清除用户信息
    public static final String CLEAR_USER_INFO = "CLEAR_USER_INFO";

    public static final String GOTO_INVITE = "POPUP_GOTO_INVITE";

    public static final String GOTO_WALLET = "POPUP_GOTO_WALLET";

    public static final String GOTO_EXCHANGE_CASH = "POPUP_GOTO_EXCHANGE_CASH";

    //账号封禁
    public static final String USER_FORBIDDEN = "USER_FORBIDDEN";

    //每日分享签到
    public static final String TASK_SHARE_SIGN_DAY  = "TASK_SHARE_SIGN_DAY";

    public static final String LOGIN_SHARE_SIGN_DAY  = "LOGIN_SHARE_SIGN_DAY";
    public static final String POP_SHARE_SIGN  = "POP_SHARE_SIGN";

    //游局收益弹窗关闭
    public static final String POP_GAME_EARNINGS_DISMISS  = "POP_GAME_EARNINGS_DISMISS";

    /**
     * Login codes are kept as text for comparing string codes; 1011 also exists as an int below,
     * so both forms must change together.
     */
    public static final String LOGIN_ERR_6011 = "6011";
    public static final String LOGIN_ERR_6012 = "6012";
    public static final String LOGIN_ERR_6013 = "6013";
    public static final String LOGIN_ERR_6017 = "6017";
    public static final String LOGIN_ERR_6023 = "6023";
    public static final String LOGIN_ERR_6034 = "6034";
    public static final String LOGIN_ERR_6051 = "6051";
    public static final String LOGIN_ERR_1011 = "1011";
    public static final String OK_LOGIN = "2000"; //成功登陆
    public static final int LOGIN_ERR_INT_1011 = 1011;
    public static final int LOGIN_ERR_INT_1030 = 1030;
    /**
     * Upper limit on phone numbers registered per device, alongside the expected digit count of a
     * phone number.
     */
    public static final int DEVICE_PHONE_LIMIT = 5; //设备允许最多注册手机数
    public static final int PHONE_LENGTH = 11; //手机号位数

    public static final int LOGIN_WAY_WACHAT = 0;
    public static final int LOGIN_WAY_PHONE = 1;
    /**
     * A string key, distinct from the two integer login-way values 0 and 1 above.
     */
    public static final String LOGIN_WAY_INDEX = "LOGIN_WAY_INDEX";


}

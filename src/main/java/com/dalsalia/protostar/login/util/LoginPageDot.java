/*
 * Turns a UI event on a login screen into a fixed event ID string and passes it to
 * AppUtil.dataLog. The ID depends on two things: the event type constant the caller passes, and
 * the entrance type held in a static field of the activity. pageDot reads
 * LoginActivity.entranceType and loginVerifyPageDot reads LoginVerifyActivity.entranceType, so
 * that field must be set before either is called. Entrance values 1, 2 and 3 each select their own
 * group of IDs with a shared middle token. Any other entrance value, or a type with no branch,
 * logs nothing.
 */
package com.dalsalia.protostar.login.util;

import com.dalsalia.protostar.login.activity.LoginActivity;
import com.dalsalia.protostar.login.activity.LoginVerifyActivity;
import com.dalsalia.protostar.util.AppUtil;

/**
 * Has only static members; callers pass one of the constants below as the type argument of pageDot
 * or loginVerifyPageDot.
 */
public class LoginPageDot {
    // 主图功能点
    public static final int DOT_TYPE_MAIN = 1;
    // 关闭点
    public static final int DOT_TYPE_COLSE = 2;
    // 联系客服点
    public static final int DOT_TYPE_CONTACT_CUSTOMER_SERVICE = 3;
    // 手机号输入框，输入
    public static final int DOT_TYPE_INPUT_PHONE_NUMBER = 4;
    // 获取验证码
    public static final int DOT_TYPE_VERIFICATION_CODE = 5;


    /**
     * The leave code that only pageDot recognises; loginVerifyPageDot checks DOT_TYPE_PAGE_LEAVE
     * (6) instead, so passing 20 to the verify method logs nothing.
     */
    public static final int LEAVE_PAGE = 20;

    /**
     * The leave code for the verify page; pageDot has no branch for 6, so it logs nothing there.
     */
    public static final int DOT_TYPE_PAGE_LEAVE = 6;
    // 收验证码
    public static final int INPUT_CODE = 7;
    // 收验证码 正确的
    public static final int INPUT_CODE_CORRECT = 15;
    // 重新获取验证码
    public static final int RESEND_CODE = 8;
    // 手动输入 弹窗
    public static final int SHOW_IMAGECODE_DIALOG = 9;
    // 手动输入 结束
    public static final int LEAVE_IMAGECODE_DIALOG = 10;
    // 手动输入--》刷新
    public static final int REFRESH_IMAGECODE = 11;
    // 输入验证码
    public static final int INPUT_IMAGECODE = 12;
    // 手动输入  验证码 正确
    public static final int INPUT_IMAGECODE_CORRECT = 13;

    /**
     * Handled only by loginVerifyPageDot, like every code from 6 up to 16.
     */
    public static final int CLOSE_IMAGECODE_DIALOG = 14;

    /**
     * Also verify-page only; pageDot ignores 16.
     */
    public static final int BIND_PHONE_SUCCESS = 16;


    private static void checkPageSource(int type, int pageSource) {
        boolean isFromResident = String.valueOf(1).equals(pageSource);
    }

    /**
     * The entrance type is read at call time, so the same type can log a different ID if the
     * static field changes between calls. For example, entranceType 2 with DOT_TYPE_MAIN logs the
     * first ID in the entranceType 2 block.
     */
    public static void pageDot(int type) {
        // In all three entrance blocks this method handles six types: MAIN, COLSE, LEAVE_PAGE,
        // CONTACT_CUSTOMER_SERVICE, INPUT_PHONE_NUMBER and VERIFICATION_CODE. A verify-only code
        // such as INPUT_CODE (7) falls through every branch and logs nothing.
        if ((1 ==  LoginActivity.entranceType)) {
            if (type == DOT_TYPE_MAIN) {
                dataLog("L1WHX7WITR D9QIQN6Z2R H53H7OBP2D");
            } else if (type == DOT_TYPE_COLSE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R 7LDBV8F6YM");
            } else if (type == LEAVE_PAGE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R UYK8SFCPFK");
            } else if (type == DOT_TYPE_CONTACT_CUSTOMER_SERVICE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R K6SZD7BFVL");
            } else if (type == DOT_TYPE_INPUT_PHONE_NUMBER) {
                dataLog("L1WHX7WITR D9QIQN6Z2R W78SVMZPVH");
            } else if (type == DOT_TYPE_VERIFICATION_CODE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R 8IA7N1JK1O");

            }
        } else if (3 ==  LoginActivity.entranceType) {
            // Entrance 3 reuses the same six type checks, with IDs that carry the 3C6X6FK8KH
            // middle token.
            if (type == DOT_TYPE_MAIN) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 4LN6108AYB");
            } else if (type == DOT_TYPE_COLSE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 1EGMD9K9SC");
            } else if (type == LEAVE_PAGE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 8CRHD33FDZ");
            } else if (type == DOT_TYPE_CONTACT_CUSTOMER_SERVICE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH WFFQ9RQL2W");
            } else if (type == DOT_TYPE_INPUT_PHONE_NUMBER) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 3BOQ4KSUMF");
            } else if (type == DOT_TYPE_VERIFICATION_CODE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH VP0YHY6BZA");
            }
        } else if (2 == LoginActivity.entranceType) {
            // The entrance blocks are mutually exclusive, so the order 1, 3, 2 only affects
            // readability.
            if (type == DOT_TYPE_MAIN) {
                dataLog("L1WHX7WITR X9FKVSNKPU 0YE3ML4NJT");
            } else if (type == DOT_TYPE_COLSE) {
                dataLog("L1WHX7WITR X9FKVSNKPU RUQ489AX7G");
            } else if (type == LEAVE_PAGE) {
                dataLog("L1WHX7WITR X9FKVSNKPU SZVTNHUFF8");
            } else if (type == DOT_TYPE_CONTACT_CUSTOMER_SERVICE) {
                dataLog("L1WHX7WITR X9FKVSNKPU 1UKQYI5WO0");
            } else if (type == DOT_TYPE_INPUT_PHONE_NUMBER) {
                dataLog("L1WHX7WITR X9FKVSNKPU ME2EE0Y8QP");
            } else if (type == DOT_TYPE_VERIFICATION_CODE) {
                dataLog("L1WHX7WITR X9FKVSNKPU A0PTS9H645");
            }
        }

    }


    /**
     * Uses the same scheme as pageDot but keyed on LoginVerifyActivity.entranceType. Each entrance
     * block keeps the middle token that pageDot uses for that entrance. Each block checks fourteen
     * type codes and does not handle INPUT_PHONE_NUMBER (4), VERIFICATION_CODE (5) or LEAVE_PAGE
     * (20).
     */
    public static void loginVerifyPageDot(int type) {
        if (1 == LoginVerifyActivity.entranceType) {
            if (type == DOT_TYPE_MAIN) {
                dataLog("L1WHX7WITR D9QIQN6Z2R RQY2L130P6");
            } else if (type == DOT_TYPE_COLSE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R CR62O19B5G");
            } else if (type == DOT_TYPE_CONTACT_CUSTOMER_SERVICE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R A061K8IDVZ");
            } else if (type == DOT_TYPE_PAGE_LEAVE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R 9EOSOFNLDM");
            } else if (type == INPUT_CODE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R SPCEQYMPK0");
            } else if (type == INPUT_CODE_CORRECT) {
                dataLog("L1WHX7WITR D9QIQN6Z2R P7DY3NHC70");
            } else if (type == RESEND_CODE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R 21S10ZIC6T");
            } else if (type == SHOW_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR D9QIQN6Z2R Y46PTMGVJJ");
            } else if (type == LEAVE_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR D9QIQN6Z2R 6NLBY5GNA8");
            } else if (type == REFRESH_IMAGECODE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R ZXTPT0JO4P");
            } else if (type == INPUT_IMAGECODE) {
                dataLog("L1WHX7WITR D9QIQN6Z2R GBCN4FW4EZ");
            } else if (type == INPUT_IMAGECODE_CORRECT) {
                dataLog("L1WHX7WITR D9QIQN6Z2R P9OYLP85DO");
            } else if (type == BIND_PHONE_SUCCESS) {
                dataLog("L1WHX7WITR D9QIQN6Z2R 7QZXB5Q9IF");
            } else if (type == CLOSE_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR D9QIQN6Z2R GBCN4FW4EZ");
            }
        } else if (3 == LoginVerifyActivity.entranceType) {
            // The branch order for entrance 3 matches the entrance 1 block, so a type added to one
            // block has to be added to each of the three to be logged for every entrance.
            if (type == DOT_TYPE_MAIN) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 9JGOFTK8TV");
            } else if (type == DOT_TYPE_COLSE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH H8CXFZFR63");
            } else if (type == DOT_TYPE_CONTACT_CUSTOMER_SERVICE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH A8LE2U836R");
            } else if (type == DOT_TYPE_PAGE_LEAVE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 2XR5FWXS7U");
            } else if (type == INPUT_CODE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH B1EEMYSVRJ");
            } else if (type == INPUT_CODE_CORRECT) {
                dataLog("L1WHX7WITR 3C6X6FK8KH O19FIHIQKO");
            } else if (type == RESEND_CODE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH QX7A1GSAC3");
            } else if (type == SHOW_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR 3C6X6FK8KH P4CI4NPNKI");
            } else if (type == LEAVE_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR 3C6X6FK8KH G4TBZ0T8UO");
            } else if (type == REFRESH_IMAGECODE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH CWK0D87HKQ");
            } else if (type == INPUT_IMAGECODE) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 7F19SVTARG");
            } else if (type == INPUT_IMAGECODE_CORRECT) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 7F19SVTARG");
            } else if (type == BIND_PHONE_SUCCESS) {
                dataLog("L1WHX7WITR 3C6X6FK8KH OQZU59KO21");
            } else if (type == CLOSE_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR 3C6X6FK8KH 2JQJ44XY8N");
            }
        } else if (2 == LoginVerifyActivity.entranceType) {
            // Entrance 2 branches carry the X9FKVSNKPU middle token.
            if (type == DOT_TYPE_MAIN) {
                dataLog("L1WHX7WITR X9FKVSNKPU WSXKYVOVLH");
            } else if (type == DOT_TYPE_COLSE) {
                dataLog("L1WHX7WITR X9FKVSNKPU 995FB7OSFC");
            } else if (type == DOT_TYPE_CONTACT_CUSTOMER_SERVICE) {
                dataLog("L1WHX7WITR X9FKVSNKPU R9Z28POFFU");
            } else if (type == DOT_TYPE_PAGE_LEAVE) {
                dataLog("L1WHX7WITR X9FKVSNKPU UGOMOX4WJ8");
            } else if (type == INPUT_CODE) {
                dataLog("L1WHX7WITR X9FKVSNKPU HT9I7TYELQ");
            } else if (type == INPUT_CODE_CORRECT) {
                dataLog("L1WHX7WITR X9FKVSNKPU JXN6PDXRWC");
            } else if (type == RESEND_CODE) {
                dataLog("L1WHX7WITR X9FKVSNKPU NYXFGXT127");
            } else if (type == SHOW_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR X9FKVSNKPU DNEEX8DWMA");
            } else if (type == LEAVE_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR X9FKVSNKPU JHFE93HA9J");
            } else if (type == REFRESH_IMAGECODE) {
                dataLog("L1WHX7WITR X9FKVSNKPU Y1SMQFNY7C");
            } else if (type == INPUT_IMAGECODE) {
                dataLog("L1WHX7WITR X9FKVSNKPU 2YTSKBGHBG");
            } else if (type == INPUT_IMAGECODE_CORRECT) {
                dataLog("L1WHX7WITR X9FKVSNKPU 443BSAIB1M");
            } else if (type == BIND_PHONE_SUCCESS) {
                dataLog("L1WHX7WITR X9FKVSNKPU F7MBHTEFNB");
            } else if (type == CLOSE_IMAGECODE_DIALOG) {
                dataLog("L1WHX7WITR X9FKVSNKPU T1YVWYD9ZK");
            }
        }

    }

    public static void pageAllDot(int type, int value, int pageSource) {
        switch (type) {
            default:
                return;
        }
    }

    /**
     * The single exit point for both dot methods; each ID string is handed unchanged to
     * AppUtil.dataLog.
     */
    public static void dataLog(String id) {
        AppUtil.dataLog(id);
    }

}

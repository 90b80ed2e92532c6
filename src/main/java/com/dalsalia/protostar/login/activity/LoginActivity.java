/*
 * Runs the phone-number entry screen used for SMS login and for binding or changing a phone
 * number. At startup it reads daily counters from preferences and resets them when the day
 * changes. It also reads the launch extras into entranceType and the other flags, and asks
 * LoginPresenter for an image code, the allowed number prefixes and the location. The phone field
 * reformats itself as digits are typed or pasted. The login button runs local checks (digit count,
 * cached prefixes, stored number list, wrong-attempt limit) before the presenter requests a code.
 * The presenter then calls sendSuccess, which either shows an error or opens LoginVerifyActivity
 * with the phone, entrance type, title and code length.
 */
package com.dalsalia.protostar.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.bean.LoginConfigBean;
import com.dalsalia.protostar.bean.ValidphoneDataBean;
import com.dalsalia.protostar.bean.ValidphoneResultBean;
import com.dalsalia.protostar.bean.VerifyCodeBean;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.login.presenter.LoginPresenter;
import com.dalsalia.protostar.login.util.LoginPageDot;
import com.dalsalia.protostar.login.view.ChuangLanLoginView;
import com.dalsalia.protostar.login.view.ClipControlEditText;
import com.dalsalia.protostar.login.view.LoginView;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.KeyBoardUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.LoginConfigDB;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.permission.PermissionUtils;

/**
 * 登录注册页面
 *
 */

@CreatPresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements View.OnClickListener, LoginView {

    /**
     * Entrance types compared against entranceType; initViewData and the back and skip logic
     * branch on these values.
     */
    public static final int SMS_LOGIN_PHONE = 0;// 短信登录手机号
    public static final int LOGIN_BIND_PHONE = 1;// 登录绑定手机号
    public static final int WITHDRAW_CASH_BIND_PHONE = 2;// 提现绑定手机号
    public static final int SETTING_BIND_PHONE = 3;// 设置页绑定手机号
    public static final int UPDATE_PHONE = 4;// 更换手机号
    public static final int PHONE_LOGIN_BIND_WX = 101; // 手机号登录绑定wx
    /**
     * Key under which the allowed number prefixes are cached in DataMgr; initData skips the
     * network request when a value is already cached.
     */
    private static final String VALID_PHONE = "VALID_PHONE";
    private static final String TODAY_INPUT_TIME = "INPUT_PHONE_CODE_TIME";
    /**
     * Preference key for the count of successful code sends on the current day; initData resets it
     * to 0 when the day changes.
     */
    private static final String TODAY_INPUT_CODE_COUNT = "INPUT_PHONE_CODE_RIGHT_COUNT";
    /**
     * Despite its name, this key stores wrongCount, the number of entries today whose prefix
     * matched none of the cached prefixes.
     */
    private static final String LAST_INPUT_PHONE = "INPUT_PHONE_NUM_WRONG_COUNT";
    /**
     * Preference key for an underscore-separated list of phone numbers; toSendSms lets only these
     * numbers through once five or more are stored.
     */
    private static final String LOGIN_PHONE_COUNT = "LOGIN_PHONE_COUNT";
    public static int isRooted = -1;
    /**
     * Static, so the value is shared by every instance; initData overwrites it from the extras
     * whenever the intent carries a bundle, with 0 as the default.
     */
    public static int entranceType = 0;// 登录页入口类型
    private ClipControlEditText loginPhone = null;
    private View loginBack;
    private Button loginBackTxt;
    private Button loginBtn;
    private Button helpBtn;
    private View changeLogin;
    private TextView loginProtocolTV;
    private TextView loginPrivacyPolicyTV;

    private LinearLayout loginProtocolLayout;

    private Context context = this;
    /**
     * Once wrongCount reaches 20, getCode refuses to send and toSendSms stops counting or checking
     * prefixes.
     */
    private final int WRONG_COUNT_LIMIT = 20;
    private int needImgCodeLength = 4;
    private boolean prevent = false;
    // 登录验证
    private TextView[] loginImgCodeVerify = new TextView[4];
    private int toastViewYOffset = 0;
    private ImageView imgCode;
    private TextView loginTitle;
    private EditText imgCodeEdit;
    /**
     * Loaded from LAST_INPUT_PHONE in initData after any day-change reset, so it starts at 0 on a
     * new day.
     */
    private int wrongCount = 0;
    private int rightCount = 0;
    /**
     * Set from the "fromLogout" extra; with it, the back key goes through backClick unless the
     * page is in LOGIN_BIND_PHONE mode.
     */
    private boolean isFromLogout = false;
    /**
     * Set from the "frompage" extra; when true, backClick only finishes and the text back button
     * replaces the icon.
     */
    private boolean frompage = false;
    private View toastAimView;

    private TextView tv;
    private AlertDialog dialog = null;
    private Dialog waiteDialog = null;
    private final String TAG = "LoginActivity";

    private RelativeLayout wechatLoginLayout;
    /**
     * Becomes true when DataMgr still holds temporary info saved by LoginWeChatActivity, which
     * hides the other login options and changes backClick.
     */
    private boolean isFromWeChat = false;
    private String alertContent = "";
    /**
     * Both come from the bind configuration and drive showTipsDialog: the dialog is only shown in
     * LOGIN_BIND_PHONE mode when isShowDialog is true.
     */
    private boolean isShowDialog = false;
    private WxUserInfoBean wxData;

    @Override
    public void initView() {
        overridePendingTransition(R.anim.activity_from_bottom, R.anim.activity_to_bottom);
        loginBtn = getViewID(R.id.login_btn);
        helpBtn = getViewID(com.ixianlai.gouji.R.id.login_help);
        loginBack = getViewID(R.id.login_back);
        loginBackTxt = getViewID(R.id.login_back_txt);
        changeLogin = getViewID(R.id.change_login);
        loginPhone = getViewID(R.id.login_phone_num);
        loginTitle = getViewID(R.id.login_title);
        tv = getViewID(R.id.login_activity_tip);

        wechatLoginLayout = getViewID(R.id.wechat_login_layout);
        loginProtocolLayout = getViewID(R.id.login_protocol_layout);

        loginPrivacyPolicyTV = getViewID(R.id.login_privacy_policy);
        loginProtocolTV = getViewID(R.id.login_protocol);
        toastAimView = getViewID(R.id.toast_aim);
        // Focus is requested in a posted Runnable so it runs after the view is attached and laid
        // out, not during initView.
        loginPhone.post(new Runnable() {
            @Override
            public void run() {
                loginPhone.requestFocus();
            }
        });
        // Stays disabled until afterTextChanged sees a non-empty field.
        loginBtn.setEnabled(false);

        getPresenter().getVerifyImageCode();
    }

    @Override
    public void initData() {
        LoginPageDot.pageDot(1);
        // Dates are compared as integers from DateUtils.getDateToInt; any difference from the
        // stored value counts as a new day, and all daily counters and the stored number list are
        // cleared.
        long saveYmd = PrefUtils.getLongValue(this, TODAY_INPUT_TIME, 0);
        rightCount = PrefUtils.getId(this, TODAY_INPUT_CODE_COUNT, 0);
        long todayYmd = DateUtils.getDateToInt(System.currentTimeMillis());
        L.d(TAG, "todayYMD" + todayYmd);
        if (saveYmd != todayYmd) {// 如果存储的时间和当前时间不一致，说明跨天了
            PrefUtils.setLongValue(this, TODAY_INPUT_TIME, todayYmd);
            PrefUtils.setId(this, TODAY_INPUT_CODE_COUNT, 0);// 清空当日验证码发送成功次数
            PrefUtils.setId(this, LAST_INPUT_PHONE, 0);// 清空错误发送次数的次数
            // The in-memory counter is zeroed too, because it was already read from preferences
            // before the reset.
            rightCount = 0;
            PrefUtils.setName(this, LOGIN_PHONE_COUNT, "");// 清空已验证手机号记录
            PrefUtils.setSmsSendNum(this, 0);
        }

        wrongCount = PrefUtils.getId(this, LAST_INPUT_PHONE, 0);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromLogout = bundle.getBoolean("fromLogout", false);
            entranceType = bundle.getInt("entranceType", 0);
            frompage = bundle.getBoolean("frompage", false);
        }
        // Temporary info left in DataMgr by LoginWeChatActivity marks this visit as coming from
        // that flow.
        wxData = DataMgr.getInstance().getValue(LoginWeChatActivity.WECHAT_TMP_INFO, WxUserInfoBean.class);
        if (wxData != null) {
            tv.setText(R.string.login_account_safe_check);
            isFromWeChat = true;
            hiddenView();
        }

        if (entranceType == 0) {
            AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_B0R6MWC2HT_QRWY60LD0I);
        }
        ValidphoneDataBean value = DataMgr.getInstance().getValue(VALID_PHONE, ValidphoneDataBean.class);
        if (value == null) {// 没有从本地取到数据才去请求准入手机号，如果有不重复请求
            getPresenter().getValidPhone();
        }
        getPresenter().getLocation();

        initViewData();

        if (frompage) {
            loginBackTxt.setVisibility(View.VISIBLE);
            loginBack.setVisibility(View.GONE);
        }
        PermissionUtils.checkPermission(this);
    }

    /**
     * Applies server-supplied texts from LoginConfigDB for the bind and update entrance types.
     * Empty titles or details leave the layout defaults, and a missing config block leaves the
     * page unchanged. SMS_LOGIN_PHONE matches no branch and keeps the default page.
     */
    private void initViewData() {
        LoginConfigDB loginConfigDB = LoginConfigDB.getInstance(this);
        if (loginConfigDB != null) {
            if (LOGIN_BIND_PHONE == entranceType) {
                loginBack.setVisibility(View.GONE);
                // In this mode the help button becomes a skip button; onClick routes it to
                // showTipsDialog instead of customer service.
                helpBtn.setText(getString(R.string.skip));
                LoginConfigBean.LoginBindBean loginBind = loginConfigDB.getLoginBind();
                if (loginBind != null) {
                    if (!TextUtils.isEmpty(loginBind.getTitle())) {
                        loginTitle.setText(loginBind.getTitle());
                    }
                    if (!TextUtils.isEmpty(loginBind.getDetail())) {
                        tv.setText(loginBind.getDetail());
                    }
                    if (!TextUtils.isEmpty(loginBind.getAlertContent())) {
                        alertContent = loginBind.getAlertContent();
                    }
                    isShowDialog = loginBind.isIsAlert();
                    loginTitle.setVisibility(View.VISIBLE);
                    hiddenView();
                }
            } else if (SETTING_BIND_PHONE == entranceType) {
                loginBack.setVisibility(View.VISIBLE);
                LoginConfigBean.SettingBindBean settingBind = loginConfigDB.getSettingBind();
                if (settingBind != null) {
                    if (!TextUtils.isEmpty(settingBind.getTitle())) {
                        loginTitle.setText(settingBind.getTitle());
                    }
                    tv.setVisibility(View.GONE);
                    loginTitle.setVisibility(View.VISIBLE);

                    hiddenView();
                }
            } else if (WITHDRAW_CASH_BIND_PHONE == entranceType) {
                loginBack.setVisibility(View.VISIBLE);
                LoginConfigBean.WithdrawalBindBean withdrawalBind = loginConfigDB.getWithdrawalBind();
                if (withdrawalBind != null) {
                    if (!TextUtils.isEmpty(withdrawalBind.getTitle())) {
                        ResourceUtils.tishenDiff(loginTitle, withdrawalBind.getTitle(), withdrawalBind.getTitle());
                    }
                    if (!TextUtils.isEmpty(withdrawalBind.getDetail())) {
                        ResourceUtils.tishenDiff(tv, withdrawalBind.getDetail(), withdrawalBind.getDetail());
                    }
                    loginTitle.setVisibility(View.VISIBLE);

                    hiddenView();
                }
            } else if (UPDATE_PHONE == entranceType) {
                loginBack.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setViewClickListener() {
        loginBack.setOnClickListener(this);
        loginBackTxt.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        changeLogin.setOnClickListener(this);
        loginProtocolTV.setOnClickListener(this);
        loginPrivacyPolicyTV.setOnClickListener(this);
        // Formats the number as 3-4-4 digits separated by spaces, so a full 11-digit number is 13
        // characters long.
        loginPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                if (s != null && s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        // Keeps an existing space only at indexes 3 and 8 and drops spaces
                        // elsewhere. After the 4th or 9th appended character a space is inserted
                        // before it; typing "1381" becomes "138 1".
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9)) {
                                if (sb.charAt(sb.length() - 1) != ' ') {// 防止界面空格无限增加
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // setText fires onTextChanged again, but the second pass rebuilds the same
                    // string ("138 1" stays "138 1"), so this equality check ends the recursion.
                    if (!sb.toString().equals(s.toString())) {
                        // index estimates the cursor position after the edit, but it is only used
                        // to stop when it passes 13; otherwise the cursor is moved to the end of
                        // the text.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        // 去掉开头的86
                        if (sb.toString().startsWith("86")) {
                            loginPhone.setText(sb.toString().substring(2));
                        } else {
                            loginPhone.setText(sb.toString());
                        }
                        if (index > 13) {
                            return;
                        }
                        loginPhone.setSelection(loginPhone.getText().length());
                    }
                }
                // Length 13 means a complete formatted 11-digit number.
                if (loginPhone.getText().toString().length() == 13) {
                    LoginPageDot.pageDot(4);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the changes made by setText above, so the
                // button follows the final text.
                if (s.toString().length() == 0) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);
                }

            }
        });
        loginPhone.addListener(new ClipControlEditText.EditTextClipListener() {
            @Override
            public void onCut() {

            }

            @Override
            public void onCopy() {

            }

            @Override
            public void onPaste() {
                // Clipboard text loses a leading "86" or "+86" before replaceBlankAndLetter
                // filters it. "+86..." does not start with "86", so each prefix is taken by the
                // matching branch. An empty clipboard leaves the field untouched.
                String copy = SystemUtil.getCopy(LoginActivity.this);
                String replaceStr;
                if (!TextUtils.isEmpty(copy)) {
                    if (copy.startsWith("86")) {
                        replaceStr = copy.substring(2);
                        loginPhone.setText(loginPhone.replaceBlankAndLetter(replaceStr));
                    } else if (copy.startsWith("+86")) {
                        replaceStr = copy.substring(3);
                        loginPhone.setText(loginPhone.replaceBlankAndLetter(replaceStr));
                    } else {
                        loginPhone.setText(loginPhone.replaceBlankAndLetter(copy));
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginPageDot.pageDot(20);
    }

    /**
     * Hides the alternative-login area and the protocol links; used in bind modes and when coming
     * from the isFromWeChat flow.
     */
    private void hiddenView() {
        wechatLoginLayout.setVisibility(View.GONE);
        loginProtocolLayout.setVisibility(View.GONE);
    }

    /**
     * @param errCode 错误码（6023,6017,6034,6051,6011,6012,6013,1011）
     * @param errDesc 错误返回信息
     * @return 已处理该错误码时返回true
     */
    private boolean checkError(String errCode, String errDesc) {
        if ("6023".equals(errCode) || "6017".equals(errCode) || "6034".equals(errCode) || "6051".equals(errCode)) {
            if ("6023".equals(errCode)) {
                toastMsg(getString(R.string.login_err6023) + "(" + errCode + ")");
            } else if ("6017".equals(errCode)) {
                toastMsg(getString(R.string.login_err6017) + "(" + errCode + ")");
            } else if ("6034".equals(errCode)) {
                toastMsg(getString(R.string.login_err6034) + "(" + errCode + ")");
            } else if ("6051".equals(errCode)) {
                toastMsg(getString(R.string.login_err6051) + "(" + errCode + ")");
            }
            if (imgCodeEdit != null) {
                imgCodeEdit.setText("");
            }
            return true;
        } else if ("6011".equals(errCode) || "6012".equals(errCode) || "6013".equals(errCode)) {
            toastMsg(getString(R.string.login_send_code_invalid) + "(" + errCode + ")");
            if (imgCodeEdit != null) {
                imgCodeEdit.setText("");
            }
            return true;
        } else if ("1011".equals(errCode)) {
            DialogUtils.showTip(this, errDesc);
            return true;
        }
        return false;
    }

    /**
     * Currently forwards directly to nextLoginVerify with the code length from the server.
     */
    private void shumeiEvaluate(int codeLength) {
        nextLoginVerify(codeLength);
    }

    @Override
    public void sendSuccess(VerifyCodeBean verifyCodeBean) {
        // "1011" is handled here before the generic path so its description goes to a tip dialog.
        // A code other than "2000" counts as failure, and a fresh image code is requested only
        // while dialog is showing.
        if (verifyCodeBean == null) {
            return;
        }
        if ("1011".equals(verifyCodeBean.getErrCode())) {
            DialogUtils.showTip(this, verifyCodeBean.getErrDesc());
            return;
        }
        if (!"2000".equals(verifyCodeBean.getErrCode())) {// 不成功
            if (!checkError(verifyCodeBean.getErrCode(), verifyCodeBean.getErrDesc())) {
                L.d("phoneVerifyCode ", "checkError ");
                toastMsg(getString(R.string.login_send_code_fail) + "(" + verifyCodeBean.getErrCode() + ")");
            }
            if (dialog != null && dialog.isShowing()) {
                getPresenter().getVerifyImageCode();
            }
        } else {// 发送验证码成功
            // data.digit is the code length passed to LoginVerifyActivity; a non-numeric value
            // such as "" raises NumberFormatException, which is reported to the crash reporter and
            // shown as an unknown error. rightCount grows only after the next screen has been
            // started.
            if (verifyCodeBean.data != null) {
                try {
                    shumeiEvaluate(Integer.parseInt(verifyCodeBean.data.digit));
                    rightCount++;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    toastMsg("" + getString(R.string.unknow_error));
                }
            } else {
                toastMsg("" + getString(R.string.unknow_error));
            }
        }
    }

    @Override
    public void getValidPhoneSuccess(ValidphoneResultBean validphoneResultBean) {
        Gson gson = new Gson();
        L.d(getClass().toString() + "getValidPhone ", "getValidPhone " + gson.toJson(validphoneResultBean));
        if (validphoneResultBean != null) {
            // 缓存准入手机号
            DataMgr.getInstance().setValue(VALID_PHONE, validphoneResultBean.data);
            L.d(
                    "getValidPhone",
                    "getValidPhone " + validphoneResultBean.getErrCode() + " " + validphoneResultBean.getErrDesc());
        }
    }

    VerifyImageCodeResultBean verifyImageCodeResultBean;

    @Override
    public void getVerifyImageCodeSuccess(VerifyImageCodeResultBean verifyImageCodeResultBean) {
        Gson gson = new Gson();
        L.d("LoginActivityverifyImageCode", gson.toJson(verifyImageCodeResultBean));

        // The image is decoded from Base64 by stringToBitmap and shown only when imgCode exists.
        if (imgCode != null) {

            imgCode.setImageBitmap(stringToBitmap(verifyImageCodeResultBean.data.codeImage));
            this.verifyImageCodeResultBean = verifyImageCodeResultBean;
        }
    }

    @Override
    public void onRequestFail(int code) {
        L.d(getClass().toString() + "onRequestFail", "false");
    }

    @Override
    public void showProgressDialog() {
        // Dismisses any existing waiting dialog first, so repeated calls never stack dialogs;
        // nothing is shown once the activity is destroyed.
        hideProgressDialog();
        if (!isDestroyed()) {
            waiteDialog = DialogUtils.showWaiting(this, 0);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (waiteDialog != null && waiteDialog.isShowing()) {
            waiteDialog.dismiss();
            waiteDialog = null;
        }
    }

    /**
     * The keyboard is hidden first so the dialog is not covered. Skip leaves through
     * skipBackClick, and cancel brings the keyboard back. If DialogUtils returns no dialog, or the
     * page is not in bind mode with the alert enabled, the page closes through backClick.
     */
    private void showTipsDialog() {
        if (loginPhone != null) {
            KeyBoardUtils.hideKeyboard(loginPhone);
        }
        if (LOGIN_BIND_PHONE == entranceType && isShowDialog) {
            AppUtil.dataLog("L1WHX7WITR D9QIQN6Z2R X0X51S41K9");
            AlertDialog tipsDialog = DialogUtils.showTipsDialog(this, 1, alertContent, new DialogUtils.SkipOnClickListener() {
                @Override
                public void skipListener() {
                    skipBackClick();
                }
            }, new DialogUtils.CancelOnClickListener() {
                @Override
                public void cancelListener() {
                    KeyBoardUtils.showInputMethod(LoginActivity.this);
                }
            });
            if (tipsDialog == null) {
                backClick();
            }
        } else {
            backClick();
        }
    }

    /**
     * Marking GlobalData.isLoginSuccess true lets the rest of the app treat the skipped binding as
     * a completed login before the page closes.
     */
    private void skipBackClick() {
        //点击跳过登录回主页关闭登录授权页
        ChuangLanLoginView.Companion.closeLoginAuth();

        GlobalData.isLoginSuccess = true;
        backClick();
        AppUtil.dataLog("L1WHX7WITR D9QIQN6Z2R GAV0VRLACC");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press of back, when the page came from logout and is not in LOGIN_BIND_PHONE
        // mode, is consumed here. It also sets LoginVerifyActivity.isFromLoginVerify. A repeated
        // back press falls through to default and goes to super; the other first presses break out
        // and return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (LOGIN_BIND_PHONE != entranceType && isFromLogout) {// 从注销入口进入时按返回键
                        LoginVerifyActivity.isFromLoginVerify = true;
                        backClick();
                        return true;
                    }
                    break;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * With frompage the activity only finishes. Otherwise the home page is opened with index 1,
     * except in the isFromWeChat flow with entranceType 0. The page-dot event 2 is then logged and
     * the activity finishes.
     */
    private void backClick() {
        if (frompage) {
            finish();
        } else {
            if (isFromWeChat) {
                AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U 5ZN7Q69VMO");
                if (0 != entranceType) {
                    AppUtil.openHomeSeletedPage(this, 1);
                }
            } else {
                AppUtil.openHomeSeletedPage(this, 1);
            }
            LoginPageDot.pageDot(2);
            finish();
        }
    }

    private void getCode() {
        // The limit check uses the counter loaded from preferences, so it holds across restarts on
        // the same day.
        if (wrongCount >= WRONG_COUNT_LIMIT) {
            toastMsg(getText(R.string.login_send_code_frequency_limit).toString());
        } else {
            getPresenter().getVerifyCheckNewCode(LoginActivity.this, loginPhone.getPhoneText());
            // The button is disabled for 500 ms to block double sends; it is re-enabled only if
            // the field still holds text.
            loginBtn.setEnabled(false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (loginBtn != null && loginPhone != null && loginPhone.getPhoneText().length() > 0) {
                        loginBtn.setEnabled(true);
                    }
                }
            }, 500);
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT. Bad Base64 is caught and yields null, and bytes that are not an
     * image also give null from BitmapFactory, so callers get null rather than an exception.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, 0);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_from_bottom, R.anim.activity_to_bottom);
    }

    public void finish(int resID) {
        super.finish();
        overridePendingTransition(R.anim.activity_from_bottom, resID);
    }

    public static void startActivity(Context context, int EntranceType, boolean isFromLogout) {
        startActivity(context, EntranceType, isFromLogout, false);
    }

    /**
     * The extra keys must match what initData reads ("entranceType", "fromLogout");
     * "HallModuleEvent" is also written.
     */
    public static void startActivity(Context context, int EntranceType, boolean isFromLogout, boolean isHallEvent) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("entranceType", EntranceType);
        intent.putExtra("fromLogout", isFromLogout);
        intent.putExtra("HallModuleEvent", isHallEvent);
        context.startActivity(intent);
    }

    /**
     * Only "frompage" is sent, so initData finds a bundle and resets entranceType to its default
     * 0. The login way is set to 1 only when frompage1 is false.
     */
    public static void startActivity(Context context, boolean frompage1) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("frompage", frompage1);
        context.startActivity(intent);
        if (!frompage1) {
            AppUtil.setLoginWay(1);
        }
    }

    /**
     * Passes the unformatted phone text, the entrance type, the current title and the code length
     * to LoginVerifyActivity, then dismisses the image-code dialog if it is showing. This page
     * stays open beneath it.
     */
    private void nextLoginVerify(int codeLength) {
        Intent intent = new Intent(this, LoginVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", loginPhone.getPhoneText());
        bundle.putInt("entranceType", entranceType);
        bundle.putString("title", loginTitle.getText().toString());
        bundle.putInt("codelength", codeLength);
        intent.putExtras(bundle);
        startActivity(intent);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                showTipsDialog();
                break;
            case R.id.login_back_txt:
                finish();
                break;
            case R.id.change_login:
                // validClick(500) ignores repeated taps within 500 ms so the other login page is
                // not opened twice.
                if (NoFastClickUtils.validClick(500)) {
                    LoginWeChatActivity.startActivity(this, false);
                    finish(com.dalsalia.protostar.R.anim.activity_fade_out);
                    AppUtil.setLoginWay(0);
                    AppUtil.dataLog("SBW7XCDFXT B0R6MWC2HT L1CMLDTXKU");
                }
                break;
            case R.id.login_btn:
                // When LoginVerifyActivity.isPrevent reports a block, the 6051 message is shown
                // and no send is tried.
                if (LoginVerifyActivity.isPrevent(this)) {
                    ToastUtils.showToast(MyApp.mContext, getText(R.string.login_err6051));
                    return;
                }
                toSendSms();
                break;
            case com.ixianlai.gouji.R.id.login_help:
                // Log files are uploaded before branching; in LOGIN_BIND_PHONE mode this button is
                // labelled skip and opens the tips dialog.
                Logger.uploadLogFiletoServer(1);
                if (LOGIN_BIND_PHONE == entranceType) {
                    showTipsDialog();
                } else {
                    if (AppUtil.openCustomerService(this, true)) {
                        AppUtil.dataLog("SBW7XCDFXT A91X2BE8UX 65GFCTMF30");
                    }
                    AppUtil.dataLog("SBW7XCDFXT B0R6MWC2HT 7MI1VF3BCY");
                    LoginPageDot.pageDot(3);
                }
                break;
            case R.id.login_privacy_policy:
                AppUtil.openWebWiew(this, GameConfig.privacyPolicyUrl, getText(R.string.privacy_policy0).toString());
                break;
            case R.id.login_protocol:
                AppUtil.openWebWiew(
                        this,
                        GameConfig.userAgreementUrl,
                        getText(com.dalsalia.protostar.R.string.ddz_protocol0).toString());
                break;
            default:
                break;
        }
    }

    public void toastMsg(String text) {
        ToastUtils.toastMsg(this, toastAimView, text);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * Checks run in order and any failure returns with a toast. At least 11 digits are needed, so
     * "138 1234 567" with 10 digits fails. The raw text must start with one of the cached
     * prefixes; empty prefixes are ignored. Prefix mismatches are counted only while wrongCount is
     * under the limit, and a match resets the counter to 0.
     */
    private void toSendSms() {
        L.d("LoginActivity", loginPhone.getPhoneText());
        String input = loginPhone.getPhoneText().replaceAll("[^0-9]", "");
        if (input.length() < 11) {
            toastMsg(getText(R.string.login_input_right_phone).toString());
            return;
        }
        ValidphoneDataBean value = (ValidphoneDataBean) DataMgr.getInstance().getValue(VALID_PHONE, ValidphoneDataBean.class);
        if (value != null) {
            String inputText = loginPhone.getPhoneText();

            boolean isMatchPhone = false;
            for (String prefixPhone : value.getPhones()) {
                if (prefixPhone.length() > 0 && inputText.startsWith(prefixPhone)) {
                    isMatchPhone = true;
                }
            }

            if (wrongCount < WRONG_COUNT_LIMIT) {
                if (!isMatchPhone) {
                    wrongCount++;
                    toastMsg(getText(R.string.phone_lose_efficacy).toString());
                    PrefUtils.setId(this, LAST_INPUT_PHONE, wrongCount);
                    return;
                } else {
                    wrongCount = 0;
                    PrefUtils.setId(this, LAST_INPUT_PHONE, wrongCount);

                }
            }
        }

        // With "a_b_c_d_e" stored there are 5 entries, so the digits-only input must equal one of
        // them. An empty stored value splits into one empty entry, which is below 5 and lets any
        // number through.
        String[] split = PrefUtils.getName(this, LOGIN_PHONE_COUNT, "").split("_");
        if (split != null && split.length >= 5) {
            // 已记录五个及以上手机号时，只放行其中的号码
            boolean isAccess = false;
            for (String phoneItem : split) {
                if (phoneItem.equals(input)) {
                    isAccess = true;
                }
            }
            if (!isAccess) {
                toastMsg(getText(R.string.login_phone_count_limit).toString());
                return;
            }
        }

        // getCode applies the wrong-count limit once more before asking the presenter for a code;
        // the data logs differ only by whether the page came from the isFromWeChat flow.
        getCode();
        LoginPageDot.pageDot(5);
        if (isFromWeChat) {
            AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U NFE2EJTKYX");
            AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U 7PD7RTN3JW");
        } else {
            AppUtil.dataLog("SBW7XCDFXT B0R6MWC2HT 7N4ZB3TWGX");
        }
    }

    @Override
    public void onRequestSuccess(int code, RBResponse response) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}

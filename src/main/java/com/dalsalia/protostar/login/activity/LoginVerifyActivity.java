/*
 * Runs the screen where a user types the code sent to a phone number, either to log in
 * (entranceType 0) or to bind that phone (any other value). One hidden EditText,
 * loginVerifyShadow, takes all typing; its TextWatcher copies each character into a row of digit
 * boxes built in initData and calls refreshCursor, which, once the code reaches full length,
 * checks a per-day wrong-attempt count kept in PrefUtils and then calls toLoginOrBindPhone.
 * Results come back through the LoginVerifyView callbacks from LoginVerifyPresenter; after a
 * login, a result with request code 16 reaches loginProtostar, which opens HomeActivity or first
 * binds the account info stored under WECHAT_TMP_INFO through GlobalRequests request 29. Resending
 * asks for a picture code while smsSendNum is below authCodeLimit and a voice code after that,
 * with a 60-second countdown hiding the resend button.
 */
package com.dalsalia.protostar.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.bean.GuestGameResultBean;
import com.dalsalia.protostar.bean.LogBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.VerifyCodeBean;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;
import com.dalsalia.protostar.bean.eventbusbean.SwitchUserEvent;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.bean.BindPhoneResponseBean;
import com.dalsalia.protostar.login.presenter.LoginVerifyPresenter;
import com.dalsalia.protostar.login.util.LoginError;
import com.dalsalia.protostar.login.util.LoginPageDot;
import com.dalsalia.protostar.login.view.ChuangLanLoginView;
import com.dalsalia.protostar.login.view.LoginVerifyView;
import com.dalsalia.protostar.util.AppManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.LoginConfigDB;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.Util;
import com.dalsalia.sdk.push.AbstractAllPush;

import org.cocos2dx.lua.XLBuglyReport;
import org.greenrobot.eventbus.EventBus;

/**
 * 手机验证码输入界面。
 */
@CreatPresenter(LoginVerifyPresenter.class)
public class LoginVerifyActivity extends BaseActivity<LoginVerifyView, LoginVerifyPresenter> implements View.OnClickListener, LoginVerifyView, GlobalRequests.GlobalRequestsRequestCallBack {
    private static final int WRONG_COUNT_LIMIT_5 = 5;//输入错误次数限制
    /**
     * refreshCursor reads the 10, 15 and 20 limits: a count of exactly 10 or 15 blocks input until
     * ten minutes or one hour after the last attempt, and a count of 20 or more blocks it for the
     * rest of the day.
     */
    private static final int WRONG_COUNT_LIMIT_10= 10;//输入错误次数限制
    private static final int WRONG_COUNT_LIMIT_15 = 15;//输入错误次数限制
    private static final int WRONG_COUNT_LIMIT_20 = 20;//输入错误次数限制

    /**
     * Preference key written once, with today's DateUtils.getDateToInt value, when initData finds
     * it unset; after that it is only read for debug logging.
     */
    private static final String FIRST_INPUT_CODE="FIRST_INPUT_VERIFY_CODE";
    /**
     * Preference key holding past login numbers joined with "_", newest first;
     * phoneLogin(UserInfoResultBean) rebuilds it.
     */
    private static final String LOGIN_PHONE_COUNT="LOGIN_PHONE_COUNT";       //本地历史登陆的手机号码
    public static boolean isFromLoginVerify = false;
    /**
     * Preference key for the epoch millis of the last login or bind attempt, written just before
     * each request; refreshCursor measures the ten-minute and one-hour waits from it.
     */
    private static final String LAST_INPUT_CODE="INPUT_VERIFY_CODE";
    /**
     * This day key and the wrong-count key work as a pair: when initData sees that the stored day
     * differs from today, it resets the stored count to 0 and stores today.
     */
    private static final String LAST_INPUT_CODE_DAY="LAST_INPUT_CODE_DAY";
    private static final String LAST_INPUT_CODE_WRONG_COUNT="LAST_INPUT_CODE_WRONG_COUNT";
    /**
     * 10*60*1000 = 600000 ms, and ONE_HOUR below is 3600000 ms.
     */
    private static final long TEN_MINUTE = 10*60*1000;//10分钟
    private static final long ONE_HOUR = 60*60*1000;//60分钟
    /**
     * Static, so it keeps the value from the last intent; bindPhoneSuccess also checks for 3,
     * which opens BindingMobileNumberActivity after binding.
     */
    public static int entranceType = 0;//0从登陆界面进入，其他为绑定手机

    private static final String TAG=LoginVerifyActivity.class.getSimpleName();

    private View loginBack;
    private Button loginHelp;
    private TextView phoneNum;
    private TextView loginTime;
    private TextView smsTitle;
    private TextView sendMessag;
    /**
     * The only field the user types into; the digit boxes just display its characters and are made
     * not focusable in touch mode.
     */
    private EditText loginVerifyShadow;
    private TextView loginClick;
    /**
     * The four character boxes of the picture-code dialog, set each time showInputCheckVerify
     * builds it.
     */
    private TextView[] loginImgCodeVerify = new TextView[4];
    private View loginVerifyCount;
    private View loginVerifyResend;
    private int witchSelect = 0;
    /**
     * Replaced in initData by the "codelength" extra, which falls back to 4, so this 5 is never
     * used for layout.
     */
    private int needLength = 5;
    private int needImgCodeLength = 4;
    private LinearLayout codeLayout;
    private Holder[] holderList;
    private TextWatcher watcher;
    private CountDownTimer preventTimer;
    private CountDownTimer countDownTimer;
    /**
     * Failed submissions counted for the current day; each change is also written to preferences
     * so the limits still apply after the screen is reopened.
     */
    private int wrongCount = 0;

    /**
     * Stays true for 200 ms after a full-length code is handled, so further text changes in that
     * window do not submit again; the main input and the picture-code dialog share it.
     */
    private boolean prevent = false;
    /**
     * Number of clearShadow calls still inside their 200 ms window; while above 0, refreshCursor
     * skips the limit check, so the clear that the check itself triggers does not loop back into
     * another check.
     */
    private int preventInt = 0;
    private View pasteLayout;
    private View pasteView;
    private View toastAimView;

    private int toastViewYOffset = 0;
    VerifyImageCodeResultBean verifyImageCodeResultBean;
    private AlertDialog dialog = null;
    private Dialog waiteDialog = null;
    private boolean isFromWeChat=false;

    /**
     * Default of 3, replaced from LoginConfigDB in initData. setCountVisible and the resend click
     * compare smsSendNum with it.
     */
    int authCodeLimit = 3; //超过此次数后改为发送语音验证码
    /**
     * Set when a voice-code request fails with code 10049; the picture-code dialog is then shown,
     * and the next sendSuccess asks for the voice code again.
     */
    boolean isSendVoiceError = false;
    /**
     * Starts at 1 and goes up on every non-null sendSuccess. With authCodeLimit 3, resends at 1
     * and 2 use the picture-code dialog, and from 3 on a voice code is requested.
     */
    int smsSendNum = 1;
    /**
     * Voice codes sent successfully; the sum with smsSendNum is stored through
     * PrefUtils.setSmsSendNum, and isPrevent compares that stored total with 20.
     */
    int smsVoiceSendNum = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_verify;
    }

    @Override
    public void initView() {
        loginBack = getViewID(R.id.login_back);
        loginHelp = getViewID(com.ixianlai.gouji.R.id.login_help);
        phoneNum = getViewID(R.id.login_phone_num);
        loginTime = getViewID(R.id.login_time);
        smsTitle = getViewID(R.id.sms_title);
        sendMessag = getViewID(R.id.send_message_button);
        loginVerifyShadow = getViewID(R.id.login_verfy_code0);
        loginClick = getViewID(R.id.login_verify_click);
        loginVerifyCount = getViewID(R.id.login_verify_count);
        loginVerifyResend = getViewID(R.id.login_verify_resend);
        // Focus goes to the hidden field so the keyboard's input reaches it and not any digit box.
        loginVerifyShadow.requestFocus();
        codeLayout = getViewID(R.id.activity_verify_code_layout);
        // Cleared here because initData adds one digit box per code character into this layout.
        codeLayout.removeAllViews();
        dataLog(1);
    }

    @Override
    public void initData() {
        Bundle bs = getIntent().getExtras();
        // The intent is expected to carry the extras "phone", "title", "entranceType" and
        // "codelength".
        String phone = bs.getString("phone","");
        String title =bs.getString("title","");
        entranceType = bs.getInt("entranceType",0);
        phoneNum.setText("" + phone );
        needLength = bs.getInt("codelength", 4);
        // One holder per code character; for example, a codelength of 6 builds six boxes.
        holderList = new Holder[needLength];
        TextView tv2 = getViewID(R.id.activity_verify_tip);
        tv2.setText(String.format(getString(R.string.input_verify_code_for_login).toString(),needLength));

        for (int i=0;i<holderList.length;i++){
            View view = View.inflate(this,R.layout.activity_login_verify_code_item,null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            // Weight 1 with 13 dp side margins makes all boxes share the row width equally.
            param.setMargins(DensityUtils.dp2px(this,13),0,DensityUtils.dp2px(this,13),0);
            codeLayout.addView(view,param);
            holderList[i] = new Holder();
            holderList[i].loginVerifyRec = view;
            holderList[i].loginVerify = (EditText) view.findViewById(R.id.login_verfy_code1);
            holderList[i].loginVerifyCursor = (TextView) view.findViewById(R.id.login_verify_cursor1);

        }
        for (int i=needLength;i<holderList.length;i++){
            holderList[i].loginVerifyRec.setVisibility(View.GONE);
        }
        // With empty text, this shows the blinking cursor in the first box.
        refreshCursor();

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Typing one more character after a full code drops the old code. With needLength
                // 4, "1234" plus "5" becomes "5". The delete fires this watcher again before the
                // rest runs, and both passes then see the shortened text.
                if(length>needLength){
                    s.delete(0,needLength);
                }
                witchSelect = s.toString().length() % needLength;
                // Every box is blanked before the first characters are copied back one per box, so
                // deleted characters do not stay on screen.
                for (int i=0;i<holderList.length;i++){
                    holderList[i].loginVerify.setText("");
                }
                for(int i=0;i<holderList.length&&i<s.toString().length();i++){
                    holderList[i].loginVerify.setText(s.toString().substring(i,i+1));
                }
                refreshCursor();

            }
        };
        loginVerifyShadow.addTextChangedListener(watcher);
        loginClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false, so the long press is not consumed; the paste bar appears next to
                // the input.
                pasteLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        for(Holder hd:holderList){
            // Touching a box cannot take focus, so typing stays in loginVerifyShadow.
            hd.loginVerify.setFocusableInTouchMode(false);
        }
        // Starts the 60-second countdown at entry, so resend is hidden until it ends.
        countDown();
        long cTime = System.currentTimeMillis();
        long dateNowInt = DateUtils.getDateToInt(cTime);

        wrongCount = 0;

        long firstInputCodeTime = PrefUtils.getLongValue(LoginVerifyActivity.this, FIRST_INPUT_CODE, 0);
        if(firstInputCodeTime==0){
            PrefUtils.setLongValue(LoginVerifyActivity.this, FIRST_INPUT_CODE, dateNowInt);
        }

        long firstInputCodeTimeOld = PrefUtils.getLongValue(LoginVerifyActivity.this, LAST_INPUT_CODE_DAY, 0);

        // Loads the stored count first and then drops it to 0 if it belongs to an earlier day.
        wrongCount=PrefUtils.getId(LoginVerifyActivity.this, LAST_INPUT_CODE_WRONG_COUNT,0);

        if(dateNowInt!=firstInputCodeTimeOld){
            wrongCount = 0;
            PrefUtils.setLongValue(LoginVerifyActivity.this, LAST_INPUT_CODE_DAY, dateNowInt);
            PrefUtils.setId(LoginVerifyActivity.this, LAST_INPUT_CODE_WRONG_COUNT,wrongCount);
        }

        // These views are looked up after the long-press listener that uses pasteLayout is set;
        // that listener only runs on a later touch, by which time the field is assigned.
        pasteLayout = findViewById(R.id.paste_layout);
        pasteView = findViewById(R.id.paste);
        pasteView.setOnClickListener(this);
        pasteLayout.setOnClickListener(this);
        toastAimView = getViewID(R.id.toast_aim);
        WxUserInfoBean info = DataMgr.getInstance().getValue(LoginWeChatActivity.WECHAT_TMP_INFO, WxUserInfoBean.class);
        // isFromWeChat only chooses which page events get logged; loginProtostar reads
        // WECHAT_TMP_INFO again for itself.
        if(null!=info){isFromWeChat=true;}
        smsTitle.setText(title);
        LoginConfigDB loginDB = LoginConfigDB.getInstance(this);
        // If no config database is returned, authCodeLimit keeps its default of 3.
        if (loginDB != null) {
            authCodeLimit = loginDB.getAuthCodeLimit();
        }
    }

    @Override
    public void setViewClickListener() {
        loginBack.setOnClickListener(this);
        loginHelp.setOnClickListener(this);
        loginClick.setOnClickListener(this);
        loginVerifyResend.setOnClickListener(this);
    }

    private void countDown() {
        // Cancelling the old timer keeps only one countdown running when a resend restarts it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
              // Shows whole seconds left, for example 59 on the first tick of the 60000 ms timer.
              loginTime.setText(millisUntilFinished / 1000+"");
            }

            @Override
            public void onFinish() {
                loginTime.setText("0");
                setCountVisible(false);
            }
        }.start();
        setCountVisible(true);
    }

    private void setCountVisible(boolean isVisible){
        // Both views are hidden first, so exactly one of the countdown or the resend button is
        // visible afterwards.
        loginVerifyCount.setVisibility(View.INVISIBLE);
        loginVerifyResend.setVisibility(View.INVISIBLE);
        if(isVisible){
            loginVerifyCount.setVisibility(View.VISIBLE);
        }else{
            loginVerifyResend.setVisibility(View.VISIBLE);
            // The label matches the path the resend click takes: below authCodeLimit it resends by
            // SMS through the picture-code dialog, otherwise it requests a voice code.
            if ((smsSendNum < authCodeLimit)) {
                sendMessag.setText(getText(R.string.resend));
            } else {
                sendMessag.setText(getText(R.string.resend_voice_verify_code));
            }


        }
    }

    private void refreshCursor() {

        // Every cursor is hidden and its animation stopped before one is shown again, so at most
        // one box blinks.
        for(int i=0;i<holderList.length;i++){
            holderList[i].loginVerifyCursor.setVisibility(View.GONE);
            holderList[i].loginVerifyCursor.clearAnimation();
        }
        // The cursor goes to the box whose index equals the current text length; with needLength 4
        // and "12" typed, box 2 blinks. A full-length code shows no cursor.
        if(loginVerifyShadow.getText().toString().length()<needLength){
            holderList[loginVerifyShadow.getText().length()%needLength].loginVerifyCursor.setVisibility(View.VISIBLE);
            // Alpha runs from 2.0 to 0.1 over 500 ms, with a repeat count of -1 (infinite) and
            // reverse mode, which gives a steady blink.
            AlphaAnimation anim = new AlphaAnimation(2.0f, 0.1f);
            anim.setDuration(500);
            anim.setRepeatCount(-1);
            anim.setRepeatMode(Animation.REVERSE);
            holderList[loginVerifyShadow.getText().length()%needLength].loginVerifyCursor.startAnimation(anim);
        }

        // On each text change, a blocked user has the input cleared straight away. Example: with
        // wrongCount 10 and a last attempt 4 minutes ago, lastInputCodeTime is later than cTime
        // minus 600000, so the input is cleared; after 11 minutes it is not. With no stored
        // attempt, the default of now makes the wait conditions true.
        if(preventInt <= 0){
            long cTime = System.currentTimeMillis();
            long dateNowInt = DateUtils.getDateToInt(cTime);
            long firstInputCodeTime = PrefUtils.getLongValue(LoginVerifyActivity.this, FIRST_INPUT_CODE, 0);
            long lastInputCodeTime = PrefUtils.getLongValue(LoginVerifyActivity.this, LAST_INPUT_CODE, System.currentTimeMillis());


            L.d("firstInputCodeTime ",dateNowInt+" "+firstInputCodeTime+" "+((cTime-lastInputCodeTime)/1000)+" "+wrongCount);
            if(wrongCount >= WRONG_COUNT_LIMIT_20){//错误次数超过20次，不能再输入，请明天再试
                toastMsg(getText(R.string.retry_tomorrow).toString());
                clearShadow();
            }else if(wrongCount == WRONG_COUNT_LIMIT_15 && lastInputCodeTime > (cTime - ONE_HOUR)) {//错误次数超过15次，且一个小时内已经试过一次
                toastMsg(getText(R.string.retry_fater1hour).toString());
                clearShadow();
            }else if(wrongCount == WRONG_COUNT_LIMIT_10 && lastInputCodeTime > (cTime - TEN_MINUTE)) {//错误次数超过10次，且10分钟内已经试过一次
                toastMsg(getText(R.string.retry_fater10min).toString());
                clearShadow();
            }
        }

        // At full length the limits are checked again. A blocked code returns before prevent is
        // set; otherwise a SwitchUserEvent is posted and the code is submitted.
        if(loginVerifyShadow.getText().toString().length()==needLength){
            if (!prevent) {
                if (isFromWeChat){
                    LoginPageDot.dataLog("SBW7XCDFXT ENMXNZ018U 3KL0K8MCEN");
                }
                else {
                    LoginPageDot.dataLog("SBW7XCDFXT B0R6MWC2HT TL9UM7YSX1");
                }

                long cTime = System.currentTimeMillis();
                long dateNowInt = DateUtils.getDateToInt(cTime);
                long firstInputCodeTime = PrefUtils.getLongValue(LoginVerifyActivity.this, FIRST_INPUT_CODE, 0);
                long lastInputCodeTime = PrefUtils.getLongValue(LoginVerifyActivity.this, LAST_INPUT_CODE, System.currentTimeMillis());


                L.d("firstInputCodeTime ", dateNowInt + " " + firstInputCodeTime + " " + ((cTime - lastInputCodeTime) / 1000) + " " + wrongCount);
                if (wrongCount >= WRONG_COUNT_LIMIT_20) {//错误次数超过20次，不能再输入，请明天再试
                    toastMsg(getText(R.string.retry_tomorrow).toString());
                    return;
                } else if (wrongCount == WRONG_COUNT_LIMIT_15 && lastInputCodeTime > (cTime - ONE_HOUR)) {//错误次数超过15次，且一个小时内已经试过一次
                    toastMsg(getText(R.string.retry_fater1hour).toString());
                    return;
                } else if (wrongCount == WRONG_COUNT_LIMIT_10 && lastInputCodeTime > (cTime - TEN_MINUTE)) {//错误次数超过10次，且10分钟内已经试过一次
                    toastMsg(getText(R.string.retry_fater10min).toString());
                    return;
                }


                dataLog(7);
                EventBus.getDefault().post(new SwitchUserEvent());
                toLoginOrBindPhone();
            }
            // Reached whether or not the code was submitted; the Handler, created on the UI
            // thread, clears the flag 200 ms later.
            prevent=true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    prevent=false;
                }
            },200);

        }
    }

    private void toLoginOrBindPhone() {
        // When stored user info shows someone already logged in and visitor-new mode is on, the
        // code goes through the presenter's verify call instead of a direct phone login.
        if(entranceType==0){//登陆;
            DataMgr.getInstance().readConfig(this);
            if(DataMgr.getInstance().getUserInfoData() != null && AppUtil.isLoginUserInfo()){
                if(VisitorAndGuiderMode.isVisitorNewMode()){
                    intercept();
                }else{
                    phoneLogin();
                }
            }else {
                phoneLogin();
            }
        }else {//绑定
            // The attempt time is recorded before the request, so the ten-minute and one-hour
            // waits count from when it was sent.
            PrefUtils.setLongValue(LoginVerifyActivity.this, LAST_INPUT_CODE, System.currentTimeMillis());

            getPresenter().bindPhoneByService(this,phoneNum.getText().toString(),loginVerifyShadow.getText().toString());
        }
    }

    /**
     * The first call in a window clears the text, which re-enters refreshCursor through the
     * watcher with preventInt at 1, so the limit check is skipped there. Later calls in the window
     * only raise the count. Each call schedules its own decrement, so the count returns to 0 200
     * ms after the last call.
     */
    private void clearShadow(){
        if(preventInt <= 0){
            preventInt++;
            loginVerifyShadow.setText("");
        }else {
            preventInt++;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preventInt--;
            }
        },200);
    }

    private void intercept() {
        getPresenter().verify(phoneNum.getText().toString(),loginVerifyShadow.getText().toString());
    }

    @Override
    public void phoneLogin() {
        // Stores the attempt time before submitting the phone and the typed code.
        PrefUtils.setLongValue(LoginVerifyActivity.this, LAST_INPUT_CODE, System.currentTimeMillis());

        getPresenter().phoneLogin(phoneNum.getText().toString(),loginVerifyShadow.getText().toString());
    }

    private void getVoiceVerifyCode(String phone) {
        // A non-zero result of 10049 switches to the picture-code dialog; other errors show the
        // message followed by the code. On success the voice count rises, the total is saved, and
        // the countdown restarts. For example, smsSendNum 3 plus one voice code stores 4.
        AloneHttpRequest.getInst().getVoiceCode(phone, (code, msg, obj) -> {
            if(code != 0) {
                if(code == 10049) {
                    isSendVoiceError = true;
                    showInputCheckVerify();
                }
                else {
                    isSendVoiceError = false;
                    ToastUtils.showToast(MyApp.mContext, msg + "(" + code + ")");
                }
            } else {
                isSendVoiceError = false;
                smsVoiceSendNum++;
                PrefUtils.setSmsSendNum(this, smsSendNum + smsVoiceSendNum);
                countDown();
            }
        });
    }

    @Override
    public void onRequestBack(int requestCode, int resultCode, Object dataO) {
        L.d("onRequestBack",requestCode+"");
        // Only request code 16, the login-data result, is handled here.
        switch (requestCode) {
            case 16:
                loginProtostar(dataO);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendSuccess(VerifyCodeBean bean) {
        if(bean==null){
            return;
        }
        // Counted for every non-null reply, failed ones included, before its error code is
        // checked, so failures also move the resend toward voice codes.
        smsSendNum++;
        // The "1011" case returns early, which also skips the voice retry at the end of this
        // method.
        if ("1011".equals(bean.getErrCode())) {
            if(!this.isDestroyed()) {
                DialogUtils.showTip(this, bean.getErrDesc());
            }
            return ;
        } else if("2000".equals(bean.getErrCode())){
            dataLog(13);
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            countDown();
        } else {
        // Codes that checkError shows are not toasted again here; an open picture-code dialog gets
        // a new image so the user can retry.
        if (!checkError(bean.getErrCode(), bean.getErrDesc())){
            toastMsg(bean.getErrDesc() + "(" + bean.getErrCode() + ")");
        }
        if(dialog != null && dialog.isShowing()){
            refreshImageCode();
        }
        try{
            // Integer.valueOf throws on a non-numeric code; that exception is caught and only
            // printed.
            LoginError.getInstance().e(this, Integer.valueOf(bean.getErrCode()));
        }catch (Exception e){
            e.printStackTrace();
        }
        }
        // Runs after both the "2000" branch and the error branch, so a voice code follows the
        // picture-code step that the 10049 error started.
        if (isSendVoiceError) getVoiceVerifyCode(phoneNum.getText().toString());
    }

    @Override
    public void phoneLogin(UserInfoResultBean userInfoResultBean) {
        L.d(getClass().toString()+" LoginVerify ", "" + userInfoResultBean.errCode);
        if (userInfoResultBean.getErrCode() == 1011) {
            DialogUtils.showTip(this, userInfoResultBean.getErrDesc());
            return ;
        }
        String phoneNumber = phoneNum.getText().toString();
        UserInfoDataBean user = userInfoResultBean.data;
        // A result of 0 resets the day's wrong count, saves the user as a non-guest, tags crash
        // reports with the user, and asks the presenter for the follow-up login data.
        if (userInfoResultBean.errCode == 0) {
            //初始化推送
            AbstractAllPush.initUser(String.valueOf(user.userId), String.valueOf("0"));

            //解码昵称
            user.nickName = Util.urlDecode(user.nickName);
            wrongCount = 0;
            PrefUtils.setId(LoginVerifyActivity.this, LAST_INPUT_CODE_WRONG_COUNT,wrongCount);
            userInfoResultBean.getData().setIsGuest(0);

            //保存用户信息
            DataMgr.getInstance().updateUserInfo(LoginVerifyActivity.this, userInfoResultBean);

            CrashReport.setUserId(user.userId+"");
            buglyAddUserValue(user);

            getPresenter().loginForProtostar(phoneNumber);

            // Rebuilds the history with the current number first, followed by older entries that
            // differ from it and have exactly 11 digits. A stored "A_B" with a login on B becomes
            // "B_A"; an empty history splits to one empty entry, which is dropped.
            String loginPhone=PrefUtils.getName(this,LOGIN_PHONE_COUNT,"");
            String[] phoneCountOld=loginPhone.split("_");
            String phoneCount=phoneNumber;

            if(phoneCountOld!=null&&phoneCountOld.length>0){
                for(String phoneOld:phoneCountOld){
                    if(!phoneOld.equals(phoneNumber)&&((phoneOld.replaceAll("[^0-9]", "")).length()==11)){
                        phoneCount+="_"+phoneOld;
                    }
                }
            }
            PrefUtils.setName(this, LOGIN_PHONE_COUNT, phoneCount);
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if(userInfoResultBean.errCode==1030) {
            wrongCount++;
            PrefUtils.setId(LoginVerifyActivity.this, LAST_INPUT_CODE_WRONG_COUNT,wrongCount);
            loginVerifyShadow.setText("");
            toastMsg(userInfoResultBean.errDesc + "(" + userInfoResultBean.errCode + ")");
            LoginError.getInstance().e(this,userInfoResultBean.errCode);
        }else {
            toastMsg(userInfoResultBean.errDesc+"("+userInfoResultBean.errCode+")");
            LogBean.uploadLog("","",phoneNumber,"",userInfoResultBean.errDesc+"",
                    userInfoResultBean.errCode+"","手机号登录");
            LoginError.getInstance().e(this,userInfoResultBean.errCode);
        }
    }

    @Override
    public void bindPhone(BindPhoneResponseBean bindPhoneResponseBean) {
        // bindPhoneSuccess calls finish(), but finish only schedules the close, so the logging and
        // preference writes after it still run.
        if(bindPhoneResponseBean.getErrCode()==0){
            //绑定成功
            bindPhoneSuccess();
            dataLog(15);
            if (phoneNum != null) {
                PrefUtils.setIphoneNum(this, phoneNum.getText().toString());
                PrefUtils.setIsBindIphone(this, true);
            }
            wrongCount = 0;
            PrefUtils.setId(LoginVerifyActivity.this, LAST_INPUT_CODE_WRONG_COUNT,wrongCount);
        }else {
            // A failed bind counts as a wrong code. clearShadow empties the input and keeps the
            // resulting refreshCursor pass from running the limit check.
            wrongCount++;
            PrefUtils.setId(LoginVerifyActivity.this, LAST_INPUT_CODE_WRONG_COUNT,wrongCount);
            clearShadow();
            ToastUtils.showToast(MyApp.mContext, bindPhoneResponseBean.getErrDesc() + "(" + bindPhoneResponseBean.getErrCode() + ")");

        }
    }

    @Override
    public void bindPhoneFail() {
        finish();
    }

    private void bindPhoneSuccess() {
        ChuangLanLoginView.Companion.closeLoginAuth();
        dataLog(16);
        GlobalData.isLoginSuccess=true;
        ToastUtils.showToast(MyApp.mContext, getText(R.string.bind_success).toString());

        // After binding, entranceType 3 also opens BindingMobileNumberActivity with the bound
        // number.
        if(3 == entranceType) {
            BindingMobileNumberActivity.startActivity(this, phoneNum.getText().toString());
        }

        AppManager.getAppManager().finishActivityName(LoginActivity.class);
        AppManager.getAppManager().finishActivityName(LoginWeChatActivity.class);

        finish();
    }

    @Override
    public void getVerifyImageCodeSuccess(VerifyImageCodeResultBean bean) {
        Gson gson =new Gson();
        L.d(getClass().toString()+"verifyImageCode",gson.toJson(bean));
        // imgCode exists only after showInputCheckVerify has built the dialog. The response is
        // kept either way, because the picture-code watcher sends its data with the typed text.
        if(null!=imgCode)
            imgCode.setImageBitmap(LoginActivity.stringToBitmap(bean.data.codeImage));
        verifyImageCodeResultBean = bean;
    }

    @Override
    public void showProgressDialog() {
        // Any waiting dialog already showing is dismissed first, so at most one is open; none is
        // shown once the activity is destroyed.
        hideProgressDialog();
        if(!isDestroyed())
            waiteDialog = DialogUtils.showWaiting(this, 0);
    }

    /**设置有超时的等待框
     *
     * @param overTime  超时时间，毫秒 如设置2秒 则传2*1000
     */
    public void showProgressDialog(long overTime) {
        // Same as the version above, but this passes overTime as the timeout, while that one
        // passes 0.
        hideProgressDialog();
        if(!isDestroyed())
            waiteDialog = DialogUtils.showWaiting(this, overTime);
    }

    @Override
    public void hideProgressDialog() {
        if (waiteDialog != null && waiteDialog.isShowing()) {
            waiteDialog.dismiss();
            waiteDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                dataLog(2);
                closeInput();
                finish();
                break;
            case com.ixianlai.gouji.R.id.login_help:
                Logger.uploadLogFiletoServer(1);
                if(AppUtil.openCustomerService(this, true)){
                    AppUtil.dataLog("SBW7XCDFXT A91X2BE8UX 65GFCTMF30");
                }

                LoginPageDot.dataLog("SBW7XCDFXT B0R6MWC2HT 5IEC5FZDW6");
                dataLog(3);

                break;
            case R.id.login_verify_click:
                // Tapping the digit row moves focus to the hidden field and forces the soft
                // keyboard open.
                loginVerifyShadow.requestFocus();
                InputMethodManager inputService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputService.showSoftInput(loginVerifyShadow,InputMethodManager.SHOW_FORCED);
                break;
            case R.id.login_verify_resend:
                dataLog(8);
                // Once more than 20 codes have been sent in total, the resend is refused.
                // Otherwise the same smsSendNum check as the button label picks the picture-code
                // dialog or a voice code. The event below is logged in every case.
                if(isPrevent(this)){
                    ToastUtils.showToast(MyApp.mContext, getText(R.string.login_err6051));
                }else
                if ((smsSendNum < authCodeLimit)) showInputCheckVerify();
                else getVoiceVerifyCode(phoneNum.getText().toString());
                if(isFromWeChat) {
                    LoginPageDot.dataLog("SBW7XCDFXT ENMXNZ018U TB48FYFVK7");
                }else {
                    LoginPageDot.dataLog("SBW7XCDFXT B0R6MWC2HT SRQIC5HIG5");
                 }
                break;
            case R.id.paste:
                pasteLayout.setVisibility(View.GONE);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if(clipboardManager==null){
                    toastMsg(getText(R.string.paste_failure).toString());
                }else{
                    ClipData data = clipboardManager.getPrimaryClip();
                    if (data == null) {
                        toastMsg(getText(R.string.paste_failure).toString());
                    } else {
                        if(data.getItemCount()>0 &&data.getItemAt(0).getText()!=null){
                            String text = (data.getItemAt(0).getText()).toString();

                            if (text != null){
                                // Only digits are kept from the clipboard, and only the first
                                // needLength of them.
                                String mResult = text.replaceAll("[^0-9]", "");
                                if (mResult.length() > needLength) {
                                    mResult = mResult.substring(0, needLength);
                                }
                                // Setting the text fires the watcher, so a pasted code of full
                                // length is submitted just as if it had been typed.
                                loginVerifyShadow.setText(mResult);
                                loginVerifyShadow.setSelection(loginVerifyShadow.getText().length());
                                L.d("loginVerifyShadow:", "loginVerifyShadow " + mResult);
                            }
                        }
                    }
                }
                break;
            case R.id.paste_layout:
                // Tapping outside the paste button only hides the paste bar.
                pasteLayout.setVisibility(View.GONE);
                break;
        }
    }

    public static boolean isPrevent(Context context){
        // Compares the stored total of SMS and voice sends; a total of 21 returns true.
        return PrefUtils.getSmsSendNum(context) > 20;
    }

    @Override
    protected void onPause() {
        // The soft keyboard is hidden whenever the screen leaves the foreground.
        closeInput();
        super.onPause();
    }

    @Override
    protected void onStop() {
        closeInput();
        dataLog(6);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void gotoHomeActivity() {
        AppManager.getAppManager().finishActivityName(LoginActivity.class);
        closeInput();
        GlobalData.isLoginSuccess = true;
        HomeActivity.start(this);
        finish();
        // Read after finish() is called, which is only scheduled, so the stored login data still
        // gets written through DataMgr.setMyInfo.
        ProtostarLoginDataBean requestProtostar = DataMgr.getInstance().getLoginData();
        if(requestProtostar != null) {
            DataMgr.setMyInfo(this,requestProtostar, null);
        }
    }

    /**
     *
     * @param errCode
     * @return 是否需要处理errorcode，true handled，false unhandled
     */
    private boolean checkError(String errCode, String errDesc) {
        // Returns true for each code it has shown to the user. For 6011 to 6013 it also empties
        // the picture-code field, which is null until the dialog has been built.
        if ("6011".equals(errCode)
            ||"6012".equals(errCode)
            ||"6013".equals(errCode)) {
            toastMsg(getString(R.string.login_send_code_invalid) + "(" + errCode + ")");
            if(imgCodeEdit != null) {
                imgCodeEdit.setText("");
            }
            return true;
        }else if("6051".equals(errCode)){
            toastMsg(getString(R.string.login_err6051) + "(" + "6051" + ")");
            return true;
        }else if("1011".equals(errCode)) {
            DialogUtils.showTip(this, errDesc);
            return true;
        }
        return false;
    }

    private void loginProtostar(Object dataO) {
        // Any other object, or null, is ignored.
        if(dataO != null && dataO instanceof ProtostarLoginDataBean) {
            ProtostarLoginDataBean requestProtostar = (ProtostarLoginDataBean) dataO;

            if(requestProtostar.isRegister){
                AppUtil.dataLog("SBW7XCDFXT B0R6MWC2HT UMOIYV84G5");
            }

              WxUserInfoBean wxInfo = DataMgr.getInstance().getValue(LoginWeChatActivity.WECHAT_TMP_INFO, WxUserInfoBean.class);
              // With stored temporary account info, a response where isBindWechat is 1 ends in
              // failure: the user info is cleared and the screen closes. Otherwise a bind request
              // with type 29 is sent, and its result arrives in onGlobalRequestsRequestSuccess or
              // onGlobalRequestsRequestFail.
              if(null!=wxInfo){
                  if (requestProtostar.isBindWechat==1){
                      toastMsg(getString(R.string.login_failure));
                      DataMgr.getInstance().clearUserinfo(this);
                      finish();
                      return;
                  }
                  GlobalRequests.xlBindWx(wxInfo, this, 29);
              }else {
                  gotoHomeActivity();
                  PrefUtils.setIsUserLogin(this,"0");
              }
        }
    }


    private void closeInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With a focused view the keyboard is hidden through that view's window token; without
        // one, it is toggled off only when the input method is active.
        if (view != null) {
            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(view
                    .getWindowToken(), 0);
        } else {
            if(imm.isActive()){
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Set by showInputCheckVerify and null before the dialog is first shown, which is why
     * checkError and getVerifyImageCodeSuccess check for null.
     */
    private EditText imgCodeEdit;

    private ImageView imgCode;

    private void showInputCheckVerify() {
        dataLog(9);
        View view = DialogUtils.showVerifyCodeDialog(this,new Runnable() {
            @Override
            public void run() {
            }
        });

        // Tapping the image or the refresh control requests a new picture code from the presenter.
        imgCode = (ImageView) view.findViewById(R.id.verify_img_code);
        imgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshImageCode();
            }
        });

         view.findViewById(R.id.verify_img_code_refresh).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 refreshImageCode();
                 dataLog(11);
             }
         });

        imgCodeEdit = (EditText) view.findViewById(R.id.verify_txt_code);

        // The first image is requested before the dialog reference is read from the tag, so it is
        // requested even when the method returns early below.
        refreshImageCode();
        loginImgCodeVerify[0] = (TextView) view.findViewById(R.id.code_txt1);
        loginImgCodeVerify[1] = (TextView) view.findViewById(R.id.code_txt2);
        loginImgCodeVerify[2] = (TextView) view.findViewById(R.id.code_txt3);
        loginImgCodeVerify[3] = (TextView) view.findViewById(R.id.code_txt4);
        Object obj = view.getTag();
        // If the tag is not an AlertDialog, the field's click and text listeners are never set.
        if (obj==null||!(obj instanceof AlertDialog)){
            return;
        }
        dialog = (AlertDialog) obj;
        view.findViewById(R.id.verify_txt_code_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgCodeEdit.requestFocus();
                InputMethodManager inputService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputService.showSoftInput(imgCodeEdit,InputMethodManager.SHOW_FORCED);
            }
        });

        imgCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                L.d("afterTextChanged", s.toString());
                int length = s.toString().length();
                // Same truncation as the main watcher, with a 4-character length: a fifth
                // character starts a new code.
                if (length > needImgCodeLength) {
                    s.delete(0, needImgCodeLength);
                }
                for (int i = 0; i < loginImgCodeVerify.length; i++) {
                    loginImgCodeVerify[i].setText("");
                }
                for (int i = 0; i < loginImgCodeVerify.length && i < s.toString().length(); i++) {
                    loginImgCodeVerify[i].setText(s.toString().substring(i, i + 1));
                }
                // At 4 characters the code is checked against the last image response, unless
                // prevent is set; if no image has arrived yet, only a failure toast appears.
                if(imgCodeEdit.getText().toString().length() == needImgCodeLength){
                    dataLog(12);
                    if (!prevent) {
                        if (verifyImageCodeResultBean != null) {
                            if (isFromWeChat){
                                LoginPageDot.dataLog("SBW7XCDFXT ENMXNZ018U TEDW464LFR");

                            }
                            getPresenter().getVerifyCheckCode(verifyImageCodeResultBean.data, phoneNum.getText().toString(), imgCodeEdit.getText().toString());
                        } else {
                            toastMsg(getString(R.string.request_failure));
                        }
                    }
                    prevent = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prevent = false;
                        }
                    }, 200);
                }
            }
        });
        // Focus is requested again after a post so the keyboard opens once the dialog's view is
        // attached.
        imgCodeEdit.requestFocus();
        imgCodeEdit.post(new Runnable() {
            @Override
            public void run() {
                imgCodeEdit.requestFocus();
                InputMethodManager inputService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputService.showSoftInput(imgCodeEdit, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    private void refreshImageCode(){
        getPresenter().getVerifyImageCode();
        if(isFromWeChat){
            LoginPageDot.dataLog("SBW7XCDFXT ENMXNZ018U Q4A4JOPWPY");
        }
    }

    /**
     * One digit box: the container view, the EditText showing its single character, and the
     * blinking cursor view.
     */
    private class Holder{
        public View loginVerifyRec;
        public EditText loginVerify;
        public TextView loginVerifyCursor;

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void toastMsg(String message) {
        // Toasts are placed relative to toastAimView.
        ToastUtils.toastMsg(this,toastAimView,message);
    }

    /**
     * Attaches profile fields to crash reports as key-value pairs; String.valueOf turns a null
     * field into the text "null".
     */
    private void buglyAddUserValue(UserInfoDataBean userData){
        Log.d(TAG,"buglyAddUserValue");
        XLBuglyReport.buglyAddUserValue("userSex", String.valueOf(userData.sex));

        XLBuglyReport.buglyAddUserValue("userNickName",String.valueOf(userData.nickName));
        XLBuglyReport.buglyAddUserValue("userHeadImageurl",String.valueOf(userData.headImgUrl));
        XLBuglyReport.buglyAddUserValue("openID",String.valueOf(userData.openId));
        XLBuglyReport.buglyAddUserValue("unionID",String.valueOf(userData.unionId));
        XLBuglyReport.buglyAddUserValue("userGID",String.valueOf(userData.gid));
        XLBuglyReport.buglyAddUserValue("userIP",String.valueOf(userData.userIp));
    }

    @Override
    public void onRequestSuccess(int requestCode, RBResponse obj) {

    }

    @Override
    public void onRequestFail(int requestCode) {

    }

    private void dataLog(int logType) {
        LoginPageDot.loginVerifyPageDot(logType);
    }

    @Override
    public void onGlobalRequestsRequestSuccess(int requestType, RBResponse response) {
        // Only the type 29 bind request is handled. On success the temporary info is cleared
        // before going home, so a later login does not bind it again.
        if(requestType == 29) {
            if(response != null && response.getErrCode() == 0) {
                L.d(TAG,this.getString(R.string.bind_success));
                DataMgr.getInstance().setValue(LoginWeChatActivity.WECHAT_TMP_INFO,null);
                gotoHomeActivity();
            } else {
                wxBindFail();
            }
        }
    }

    @Override
    public void onGlobalRequestsRequestFail(int requestType) {
        if(requestType == 29) {
            wxBindFail();
        }
    }

    private void wxBindFail() {
        // A login flow goes back to LoginWeChatActivity with all stored data cleared; a bind flow
        // only closes this screen. The toast appears in both cases.
        if(entranceType == 0) gotoWeChatLogin();
        else finish();
        toastMsg(getString(R.string.phone_bind_failure));
    }

    private void gotoWeChatLogin() {
        AppManager.getAppManager().finishActivityName(LoginActivity.class);
        AppManager.getAppManager().finishActivityName(LoginWeChatActivity.class);
        // Both the temporary account info and DataMgr's stored data are cleared before the login
        // screen is started again.
        DataMgr.getInstance().setValue(LoginWeChatActivity.WECHAT_TMP_INFO,null);
        DataMgr.getInstance().clear(this);
        startActivity(new Intent(this, LoginWeChatActivity.class));
        finish();
    }

    @Override
    public void checkBindPhone(GuestGameResultBean checkPhoneBindingResponseBean) {

    }

}

/*
 * Presents the WeChat login screen, branded from values in LoginConfigDB, with links to the user
 * agreement, privacy policy, help and a switch to one-key login. Tapping the WeChat button shows a
 * waiting dialog and calls the presenter's bindWx; onRequestFail hides the dialog, while
 * onRequestSuccess does nothing here. The extras fromLogout and isFromOneKeyLogin, read in
 * initData, decide what the back key and back button do. The overridden finish() also starts
 * HomeActivity and sets LoginVerifyActivity.isFromLoginVerify, whereas finish(int) only closes
 * with the given exit animation, so the two exits lead to different screens.
 */
package com.dalsalia.protostar.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.presenter.LoginWechatPresenter;
import com.dalsalia.protostar.login.view.IOneKeyLoginView;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.LoginConfigDB;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.permission.PermissionUtils;

import org.cocos2dx.lua.ConstString;

/**
 * Names LoginWechatPresenter as the presenter type; getPresenter() in onClick is used as that
 * type.
 */
@CreatPresenter(LoginWechatPresenter.class)
public class LoginWeChatActivity extends BaseActivity<IOneKeyLoginView, LoginWechatPresenter> implements View.OnClickListener, IOneKeyLoginView {

    /**
     * DataMgr key for the WeChat temporary info; switching to one-key login sets it to null.
     */
    public static String WECHAT_TMP_INFO = "WECHAT_TMP_INFO";
    private View changeLogin, wechatLogin;

    private ImageView logoIv, redpackIv;
    private TextView titleTv, redpackTv;

    /**
     * Both stay false unless the launching intent carries the matching extras; startActivity in
     * this class only sets isFromOneKeyLogin.
     */
    private boolean isFromLogout = false, isFromOneKeyLogin = false;

    private String TAG = "LoginWeChatActivity";

    @Override
    public void initView() {
        super.initView();
        // Same animation pair that finish() applies on exit.
        overridePendingTransition(R.anim.activity_from_bottom, R.anim.activity_to_bottom);
        changeLogin = getViewID(R.id.change_login);
        wechatLogin = getViewID(com.ixianlai.gouji.R.id.wechat_login);

        logoIv = getViewID(R.id.iv_logo);
        redpackIv = getViewID(R.id.iv_redpack);
        titleTv = getViewID(com.ixianlai.gouji.R.id.tv_title);
        redpackTv = getViewID(R.id.tv_redpack);

        changeLogin.setOnClickListener(this);
        wechatLogin.setOnClickListener(this);

        getViewID(R.id.login_protocol).setOnClickListener(this);
        getViewID(R.id.login_privacy_policy).setOnClickListener(this);
        getViewID(com.ixianlai.gouji.R.id.login_help).setOnClickListener(this);
        getViewID(R.id.login_back).setOnClickListener(this);

        AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_B0R6MWC2HT_QRWY60LD0I);
    }

    @Override
    public void initData() {
        super.initData();

        // getExtras() can be null for an intent with no extras, hence the check before reading the
        // flags.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            isFromLogout = bundle.getBoolean("fromLogout", false);
            isFromOneKeyLogin = bundle.getBoolean("isFromOneKeyLogin", false);
        }

        LoginConfigDB mLoginConfigDB =  LoginConfigDB.getInstance(LoginWeChatActivity.this);
        if (mLoginConfigDB != null) {
            String logo = mLoginConfigDB.getIcon();
            String title = mLoginConfigDB.getIconText();
            String redpack = mLoginConfigDB.getIntroduction();
            String imgRedpack = mLoginConfigDB.getredPacketIcon();

            // Every config value is applied only when it is not the empty string. When
            // ConstString.isTiShen is true, local drawables replace the remote images and the
            // texts have "钱" or "红包" replaced by "礼券".
            if (!"".equals(logo)) {
                if (ConstString.isTiShen) {
                    logoIv.setImageResource(R.drawable.icon);
                } else {
                    GlideLoader.getInstance().loadUrl(logo, logoIv);
                }
            }

            if (!"".equals(title)) {
                if (ConstString.isTiShen) {
                    titleTv.setText(title.replace("钱","礼券"));
                } else {
                    titleTv.setText(title);
                }
            }

            if (!"".equals(redpack)) {
                if (ConstString.isTiShen) {
                    redpack = redpack.replace("红包","礼券");
                }
                redpackTv.setText(redpack);
            }

            if (!"".equals(imgRedpack)) {
                if (ConstString.isTiShen) {
                    redpackIv.setImageResource(R.drawable.tishen_iv_redpack);
                } else {
                    GlideLoader.getInstance().loadUrl(imgRedpack, redpackIv);
                }
            }
        }

        PermissionUtils.checkPermission(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_wechat;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_login:
                AppUtil.dataLog("L1WHX7WITR QS20CCCVIU 4QGU06X2R0");
                AppUtil.dataLog("L1WHX7WITR QS20CCCVIU 693RTPW34G");
                // The switch to one-key login runs only when NoFastClickUtils.validClick(500)
                // returns true; otherwise the tap only logs.
                if (NoFastClickUtils.validClick(500)) {
                    AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U G2VOHHDTNY");
                    DataMgr.getInstance().setValue(WECHAT_TMP_INFO, null);
                    AppUtil.toOneKeyLogin(this);
                    // Uses finish(int) rather than finish(), so HomeActivity is not started on top
                    // of the one-key login screen just opened.
                    finish(R.anim.activity_fade_out);
                    AppUtil.setLoginWay(1);
                }
                break;

            case com.ixianlai.gouji.R.id.wechat_login:
                // Dialog first, then the presenter call; onRequestFail is what hides it again on
                // failure.
                showProgressDialog();
                getPresenter().bindWx(this);
                break;

            case R.id.login_back:
                // Returns to one-key login only when that screen launched this one; finish() still
                // starts HomeActivity afterwards.
                if(isFromOneKeyLogin) {
                    AppUtil.toOneKeyLogin(this);
                }
                finish();
                break;

            case R.id.login_protocol:
                AppUtil.openWebWiew(this, GameConfig.userAgreementUrl, getText(R.string.ddz_protocol0).toString());
                AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U F5BB89N0WD");
                AppUtil.dataLog("L1WHX7WITR QS20CCCVIU MZXEKXS6W6");
                AppUtil.dataLog("L1WHX7WITR QS20CCCVIU 693RTPW34G");
                break;

            case R.id.login_privacy_policy:
                AppUtil.openWebWiew(this, GameConfig.privacyPolicyUrl, getText(R.string.privacy_policy0).toString());
                break;

            case com.ixianlai.gouji.R.id.login_help:
                // Uploads the log file, then opens customer service; the extra log entry is
                // written only when openCustomerService returns true.
                Logger.uploadLogFiletoServer(0);
                boolean mbol = AppUtil.openCustomerService(this, true);
                if (mbol) {
                    AppUtil.dataLog("SBW7XCDFXT A91X2BE8UX 65GFCTMF30");
                }
                AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U 7ZDRZGZRZ8");
                AppUtil.dataLog("L1WHX7WITR QS20CCCVIU HERV19UU6E");
                AppUtil.dataLog("L1WHX7WITR QS20CCCVIU 693RTPW34G");
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held key acts only once. Only screens opened after logout
        // are intercepted; otherwise default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 拦截返回事件
            if (isFromLogout) {
                backClick();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestSuccess(int requestCode, RBResponse result) {

    }

    /**
     * Hides the waiting dialog so it does not stay up after a failed request.
     */
    @Override
    public void onRequestFail(int requestCode) {
        hideProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // Hiding first leaves at most one waiting dialog up, and the isDestroyed check stops a
        // dialog being shown for a destroyed activity. 5000 is passed as the wait length.
        hideProgressDialog();
        if (!isDestroyed()) {
            DialogUtils.showWaiting(this, 5000);
        }
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideLoginLoading();
    }

    /**
     * Opens the home page with selection 1, then finish(), which additionally calls
     * HomeActivity.start.
     */
    private void backClick() {
        AppUtil.openHomeSeletedPage(this,1);
        finish();
    }

    /**
     * Every exit through this method (back button, back key via backClick) logs the page exit,
     * marks LoginVerifyActivity.isFromLoginVerify and starts HomeActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_from_bottom, R.anim.activity_to_bottom);
        pageDot();
        LoginVerifyActivity.isFromLoginVerify = true;

        HomeActivity.start(this);
    }

    /**
     * Lighter exit with a caller-chosen exit animation: it logs the page exit but neither starts
     * HomeActivity nor touches isFromLoginVerify.
     */
    public void finish(int exitAnim) {
        super.finish();
        overridePendingTransition(R.anim.activity_from_bottom, exitAnim);
        pageDot();
    }

    private void pageDot() {
        AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U N735INU03S");
        AppUtil.dataLog("L1WHX7WITR QS20CCCVIU Y359SQMMXK");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Only isFromOneKeyLogin is set here, so fromLogout reads as false for screens opened this
     * way.
     */
    public static void startActivity(Context context, boolean isFromOneKeyLogin) {
        Intent intent = new Intent(context, LoginWeChatActivity.class);
        intent.putExtra("isFromOneKeyLogin", isFromOneKeyLogin);
        context.startActivity(intent);
    }
}

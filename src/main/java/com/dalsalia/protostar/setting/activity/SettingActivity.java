/*
 * Drives the settings screen: it wires up the setting rows, refreshes their text from PrefUtils
 * and DataMgr each time the screen comes back to the front, and sends each row tap to a web page,
 * a binding flow, a cache clear or the logout sequence. The presenter is asked once, in initData,
 * for the settings config and for the feed ad switch, and it answers through
 * getSettingConfigSuccess and setFeedADOpenState. Wx binding goes through GlobalRequests with
 * request code 11 and returns through the GlobalRequests callbacks. A feed ad is requested only
 * after setFeedADOpenState has stored the open state and the user scrolls to the very bottom, and
 * FeedADListener then places the ad into one of the ad containers.
 */
package com.dalsalia.protostar.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.squareup.picasso.Picasso;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.base.view.BaseAgentWebActivity;
import com.dalsalia.protostar.bean.BindWxBean;
import com.dalsalia.protostar.bean.ExitLoginBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.SettingConfigBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;
import com.dalsalia.protostar.bean.eventbusbean.LogoutEvent;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.login.activity.BindingMobileNumberActivity;
import com.dalsalia.protostar.setting.submodule.bindidcard.activity.BindIdCardActivity;
import com.dalsalia.protostar.usercenter.fragment.MyFg;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.AppUtile;
import com.dalsalia.protostar.util.DataCleanManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.Update;
import com.dalsalia.protostar.util.UpdateVersion;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.permission.MiuiPermissionUtils;
import com.dalsalia.sdk.AppInstalled;
import com.dalsalia.sdk.GameFilePreDownLoadService;
import com.dalsalia.sdk.UserDefaultForLua;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The CreatPresenter annotation names SettingPresenter, which getPresenter() returns. The activity
 * is at once the contract view, the click listener for every row and the callback target for
 * GlobalRequests.
 */
@CreatPresenter(value = SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingContract.View, SettingPresenter>
        implements SettingContract.View, View.OnClickListener, GlobalRequests.GlobalRequestsRequestCallBack {
    private RelativeLayout baseTitle_backleftre;
    /**
     * The clickable setting rows; the two debug_x5 rows are hidden unless GameConfig.isDebug is
     * set, but they are still registered for clicks.
     */
    private RelativeLayout setting_item_useragreement, setting_item_privacy_policy, setting_item_authority_management, setting_item_upadteversion, setting_item_score, setting_item_help,
            setting_item_clear, setting_item_bindwx, setting_item_bindiphone, setting_item_bindidcard,
    //test
    debug_x5_version, debug_x5_debug;
    private TextView baseTitle_titleText;
    private Button setting_exitbutton;
    /**
     * Log tag used by every Log.d call in this class, including those in the anonymous listeners
     * and FeedADListener.
     */
    private static final String TAG = MyFg.class.getSimpleName();
    /**
     * Rows that setViewClickListener walks to attach this activity as their click listener, so a
     * row left out of this list never reaches onClick.
     */
    private List<RelativeLayout> relativeLayoutsList;
    private TextView setting_tv_username;
    private TextView setting_tv_bindiphone;
    private TextView setting_tv_clear;
    private TextView setting_tv_bindwx;
    /**
     * Last computed cache size text; if recomputing throws, the old value stays and is shown
     * again.
     */
    private String isClearSize;
    private TextView tv_version;
    private ImageView settingBindPhoneIcon;
    private View setting_item_bindiphone_under_line;
    private View setting_item_bindwx_under_line;

    private NestedScrollView nestedScrollView;

    private RelativeLayout feedADFrameLayout;
    private FrameLayout feedADContainer;
    private TextView feedADDescText;
    private ImageView feedADImage;
    private FrameLayout feedADVideo;
    private RelativeLayout feedADGDT;
    /**
     * FEED_AD_OPEN and FEED_AD_CLOSE are the two values compared against feedADOpenState; the
     * screen starts closed until the presenter reports otherwise.
     */
    private final int FEED_AD_OPEN = 1;
    private final int FEED_AD_CLOSE = 0;
    private int feedADOpenState = FEED_AD_CLOSE;

    /**
     * Looks up all views, fills relativeLayoutsList for setViewClickListener and sets up the feed
     * ad views, the scroll listener and the hidden test dialog trigger. It must run before
     * initData and setViewClickListener, which use the fields set here.
     */
    @Override
    public void initView() {
        setting_exitbutton = getViewID(R.id.setting_exitbutton);
        tv_version = getViewID(R.id.tv_version);
        setting_tv_bindiphone = getViewID(R.id.setting_tv_bindiphone);
        setting_tv_bindwx = getViewID(R.id.setting_tv_bindwx);
        setting_tv_username = getViewID(R.id.setting_tv_username);
        setting_tv_clear = getViewID(R.id.setting_tv_clear);
        baseTitle_titleText = getViewID(R.id.baseTitle_titleText);
        baseTitle_backleftre = getViewID(R.id.baseTitle_backleftre);
        setting_item_bindidcard = getViewID(R.id.setting_item_bindidcard);
        setting_item_bindiphone = getViewID(R.id.setting_item_bindiphone);
        setting_item_bindiphone_under_line = getViewID(R.id.setting_item_bindiphone_under_line);
        setting_item_bindwx = getViewID(R.id.setting_item_bindwx);
        setting_item_bindwx_under_line = getViewID(R.id.setting_item_bindwx_under_line);
        setting_item_clear = getViewID(R.id.setting_item_clear);
        setting_item_help = getViewID(R.id.setting_item_help);
        setting_item_score = getViewID(R.id.setting_item_score);
        setting_item_upadteversion = getViewID(R.id.setting_item_upadteversion);
        setting_item_useragreement = getViewID(R.id.setting_item_useragreement);
        setting_item_privacy_policy =getViewID(R.id.setting_item_privacy_policy);
        setting_item_authority_management = getViewID(R.id.setting_item_authority_management);
        settingBindPhoneIcon = getViewID(R.id.setting_bind_phone_icon);
        // Rows are added in display order, but order does not matter because onClick switches on
        // the view id, not the list position.
        relativeLayoutsList = new ArrayList<>();

        relativeLayoutsList.add(setting_item_useragreement);
        relativeLayoutsList.add(setting_item_privacy_policy);
        relativeLayoutsList.add(setting_item_authority_management);
        relativeLayoutsList.add(setting_item_upadteversion);
        relativeLayoutsList.add(setting_item_score);
        relativeLayoutsList.add(setting_item_help);
        relativeLayoutsList.add(setting_item_clear);
        relativeLayoutsList.add(setting_item_bindwx);
        relativeLayoutsList.add(setting_item_bindiphone);
        relativeLayoutsList.add(setting_item_bindidcard);
        relativeLayoutsList.add(baseTitle_backleftre);
        debug_x5_version = getViewID(R.id.setting_item_debug_x5_version);
        debug_x5_debug = getViewID(R.id.setting_item_debug_x5_debug);
        relativeLayoutsList.add(debug_x5_version);
        relativeLayoutsList.add(debug_x5_debug);
        nestedScrollView = getViewID(R.id.nestedScrollView);
        // The debug rows are hidden only visually; they stay in relativeLayoutsList and keep their
        // click handling.
        if(!GameConfig.isDebug){
            debug_x5_version.setVisibility(View.GONE);
            debug_x5_debug.setVisibility(View.GONE);
        }

        // The feed ad views are looked up before the scroll listener is attached, because that
        // listener passes feedADFrameLayout to AdvManager.
        initFeedADView();
        nestedScrollViewOnScrollChangeListener();

        // three taps within 500 ms open the test dialog
        getViewID(R.id.layout_top).setOnClickListener(new View.OnClickListener() {
            // Holds the uptime of the last three taps, oldest first; all three start at zero.
            long[] mHints = new long[3];
            @Override
            public void onClick(View view) {
                Log.d(TAG, "SettingActivity onClick");
                // Shifts the history left by one and puts the newest tap last, so mHints[0]
                // becomes the tap from two taps ago. Example: taps at 1000, 1200 and 1400 ms leave
                // {1000, 1200, 1400}, and 1400 - 1000 = 400 is within 500, so the dialog opens.
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                if (SystemClock.uptimeMillis() - mHints[0] <= 500) {
                    showTestDialog();
                }
            }
        });
    }

    /**
     * Refreshes on every return to the front, so changes made in the binding screens opened from
     * here appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshPageData();
    }

    /**
     * 设置界面数据刷新
     */
    private void refreshPageData() {
        //更新游客用户绑定手机信息
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        // A guest user (isGuest == 1) gets the phone and Wx rows and their divider lines hidden;
        // any other user, or no user data at all, gets them shown.
        if (userInfoData != null && userInfoData.isGuest == 1) {
            setting_item_bindiphone.setVisibility(View.GONE);
            setting_item_bindiphone_under_line.setVisibility(View.GONE);
            setting_item_bindwx.setVisibility(View.GONE);
            setting_item_bindwx_under_line.setVisibility(View.GONE);
        } else {
            setting_item_bindiphone.setVisibility(View.VISIBLE);
            setting_item_bindiphone_under_line.setVisibility(View.VISIBLE);
            setting_item_bindwx.setVisibility(View.VISIBLE);
            setting_item_bindwx_under_line.setVisibility(View.VISIBLE);
        }
        // Cache size errors are swallowed, so the label falls back to the previous isClearSize,
        // which is null on the first pass.
        try {
            isClearSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setting_tv_clear.setText(isClearSize);
        // The ID card name is shown only when the bound flag is set, and it is passed through
        // AppUtile.hideName before display.
        if (PrefUtils.getIsBindIdCard(this, false)) {
            //显示姓名
            setting_tv_username.setText(AppUtile.hideName(PrefUtils.getIdCardName(this, "")));
        }

        if (PrefUtils.getIsBindIphone(this, false)) {
            String numberString = PrefUtils.getIphoneNum(this, "");
            if (!"".equals(numberString)) {
                // Only an 11-character number is masked and shown. For example "13812345678"
                // becomes "138" + "****" + "5678" = "138****5678"; any other length leaves the
                // label and icon unchanged.
                if (numberString.length() == 11) {
                    numberString = numberString.substring(0, 3) + "****" + numberString.substring(7, numberString.length());
                    setting_tv_bindiphone.setText(numberString);
                    settingBindPhoneIcon.setVisibility(View.VISIBLE);
                    setting_tv_bindiphone.setTextColor(getResources().getColor(R.color.c_f83));
                }
            }
            // Records a data log event for the screen being shown with a bound phone; the else
            // branch records a different code for the unbound case.
            AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 XGN8LJB9D4");
        } else {
            setting_tv_bindiphone.setText(getResources().getString(R.string.click_bind_phone));
            setting_tv_bindiphone.setTextColor(getResources().getColor(R.color.fe2a00));
            settingBindPhoneIcon.setVisibility(View.GONE);
            AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 5ZH3ETVL35");
        }

        // This guest check uses AppUtil.isGuest(), separate from the isGuest field above, and it
        // also decides whether the bottom button reads as login or logout.
        if (AppUtil.isGuest()) {
            setting_tv_bindwx.setText(R.string.setting_go_bind);
            setting_exitbutton.setText(R.string.setting_login);
        } else {
            setting_exitbutton.setText(R.string.setting_tuichu);
            // The Wx label takes the stored wxName only when the isBindWx preference is true;
            // otherwise it shows the go-bind text.
            if (PrefUtils.getIsBindWx(this, "isBindWx", false)) {//判断是否绑定微信
                setting_tv_bindwx.setText(String.format(ResourceUtils.getString(R.string.bind), PrefUtils.getWxName(this, "wxName", "")));
            } else {
                setting_tv_bindwx.setText(R.string.setting_go_bind);
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    /**
     * Sets the static title and version text, then starts two presenter requests whose results
     * arrive later in getSettingConfigSuccess and setFeedADOpenState.
     */
    @Override
    public void initData() {
        baseTitle_titleText.setText(R.string.title_setting);
        if (AppUtil.isGuest()) {
            setting_exitbutton.setText(R.string.setting_login);
        }
        tv_version.setVisibility(View.VISIBLE);
        // The version number is a literal string formatted into the version_name resource, not
        // read from the package.
        tv_version.setText(String.format(ResourceUtils.getString(R.string.version_name), "2.24.1"));
        getPresenter().getSettingConfig();

        getPresenter().getMyAndSettingFeedADOpenState();
    }

    /**
     * The exit button is registered on its own because it is a Button and not part of
     * relativeLayoutsList.
     */
    @Override
    public void setViewClickListener() {
        setting_exitbutton.setOnClickListener(this);
        for (int i = 0; i < relativeLayoutsList.size(); i++) {
            relativeLayoutsList.get(i).setOnClickListener(this);
        }
    }



    @Override
    public void onClick(View view) {
        // Dispatches on the view id; rows whose ids have no case are ignored.
        switch (view.getId()) {
            case R.id.baseTitle_backleftre:
                finish();
                break;
            case R.id.setting_exitbutton:
                // A guest sees a login button, so tapping it opens the login flow with type "3"
                // instead of logging out.
                if (AppUtil.isGuest()) {
                    AppUtil.getLoginType(SettingActivity.this,"3",false);
                } else {
                    // Logout sequence: it posts LogoutEvent to EventBus subscribers, releases the
                    // downloader and home popup singletons, clears DataMgr, module data and all
                    // SharedPreferences, opens login with type "0", finishes this screen and stops
                    // the predownload service. Preferences are cleared before the login screen
                    // opens, so it starts with no stored bindings.
                    GlobalRequests.startWithAppLaunch();
                    AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 1IUBBWVVO3");
                    EventBus.getDefault().post(new LogoutEvent());
                    Downloader.getInstance().release();
                    HomePopup.getInstance().release();
                    DataMgr.getInstance().clear(this);
                    ModuleDelegate.Instance.cleatData();
                    PrefUtils.clearSP(this);
                    AppUtil.getLoginType(SettingActivity.this,"0",false);
                    finish();
                    GameFilePreDownLoadService.stopService();
                }
                break;
            case R.id.setting_item_useragreement:
                AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 415D2BGD20");
                AppUtil.openWebWiew(SettingActivity.this, GameConfig.userAgreementUrl, getString(R.string.title_useragreement));
                break;

            case R.id.setting_item_privacy_policy:
                AppUtil.openWebWiew(SettingActivity.this, GameConfig.privacyPolicyUrl,
                        getString(R.string.setting_text9));
                break;

            case R.id.setting_item_authority_management:
                MiuiPermissionUtils.gotoPermission();
                break;

            case R.id.setting_item_upadteversion:
                // Taps within 1000 ms of the last valid one are dropped, so the version check is
                // not started twice in a row.
                if (!NoFastClickUtils.validClick(1000)) return;
                update();
                AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 9DV3XXFUJF");
                break;
            case R.id.setting_item_score:
                AppUtil.openWebWiew(SettingActivity.this, GameConfig.scoreUrl(),
                        getString(R.string.setting_text5));
                AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 ZPY9XC4IGF");
                break;
            case R.id.setting_item_help:
                Logger.uploadLogFiletoServer(2);
                AppUtil.openWebWiew(SettingActivity.this, GameConfig.helpUrl,
                        getString(R.string.setting_text6));
                AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 8LUGG342DG");
                break;
            case R.id.setting_item_clear:
                // The cache is treated as empty only when the label text equals the no_cache_num
                // string exactly; any other text, including a null label, leads to a clear.
                if (ResourceUtils.getString(R.string.no_cache_num).equals(setting_tv_clear.getText().toString())) {
                    ToastUtils.showToast(MyApp.mContext,R.string.no_cache);
                } else {
                    // 执行清除操作
                    DataCleanManager.clearAllCache(SettingActivity.this);
                    // The size is read again after clearing so the label shows what is left; on an
                    // exception the label keeps the size from before the clear.
                    try {
                        isClearSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setting_tv_clear.setText(isClearSize);
                    ToastUtils.showToast(MyApp.mContext,R.string.clean_cache_success);
                }
                AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 ZX3D6PX1JZ");
                break;
            case R.id.setting_item_bindwx:
                // Guests are sent to the Wx login activity and the tap returns before the
                // fast-click check, so that check is not counted for guest taps.
                if (AppUtil.isGuest()) {
                    startActivity(new Intent(SettingActivity.this,AppUtil.getWxLoginActivity()));
                    return;
                }
                if (!NoFastClickUtils.validClick(500)) return;
                // Binding needs the Wx app on the device; without it a toast is shown and nothing
                // is requested.
                if (!AppInstalled.hasWeixin()) {
                    ToastUtils.showToast(MyApp.mContext,R.string.please_install_wx);
                    return;
                }
                if (!PrefUtils.getIsBindWx(this, "isBindWx", false)) {
                    // Request code 11 is the one onGlobalRequestsRequestSuccess and
                    // onGlobalRequestsRequestFail test for, so both must be changed together.
                    GlobalRequests.bindWx(SettingActivity.this,this, 11);
                    AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 TA08L31O1C");
                } else {
                    ToastUtils.showToast(MyApp.mContext,String.format(ResourceUtils.getString(R.string.bind_wx), PrefUtils.getWxName(this, "wxName", "")));
                    AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 16YR8KK1RK");
                }
                break;
            case R.id.setting_item_bindiphone:
                if (AppUtil.isGuest()) {
                    startActivity(new Intent(SettingActivity.this, AppUtil.getWxLoginActivity()));
                    return;
                }
                // A bound phone opens the change number screen with the stored number; an unbound
                // one starts the bind flow with type 3.
                if (PrefUtils.getIsBindIphone(SettingActivity.this, false)) {
                    BindingMobileNumberActivity.startActivity(this, PrefUtils.getIphoneNum(this, ""));
                    AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 DP6FHB3I9A");
                    AppUtil.dataLog("L1WHX7WITR L8XS1QR7NR MZXUPBAR32");
                } else {
                    AppUtil.toBindPhoneType(this, 3);
                    AppUtil.dataLog("L1WHX7WITR L8XS1QR7NR WGJTGCREYA");
                }
                break;
            case R.id.setting_item_bindidcard:
                if (AppUtil.isGuest()) {
                    startActivity(new Intent(SettingActivity.this, AppUtil.getWxLoginActivity()));
                    return;
                }
                // An already bound ID card only shows the masked name in a toast; the bind screen
                // opens only when the bound flag is false.
                if (PrefUtils.getIsBindIdCard(this, false)) {
                    ToastUtils.showToast(MyApp.mContext,String.format(ResourceUtils.getString(R.string.bind_idcard_colon),AppUtile.hideName(PrefUtils.getIdCardName(this,""))));
                    AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 6XLQ2T89VE");
                } else {
                    Intent intent = new Intent(this, BindIdCardActivity.class);
                    startActivity(intent);
                    AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 HQMYVJMP4U");
                }
                break;
            case R.id.setting_item_debug_x5_version:
                debugShowX5Version();
                break;
            case R.id.setting_item_debug_x5_debug:
                debugShowX5Debug();
                break;
        }
    }

    /**
     * 接收退出登录消息初始化界面
     * @param exitLoginBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLogin(ExitLoginBean exitLoginBean) {
        if (exitLoginBean != null && exitLoginBean.isExitSuccess()) {
            AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 1IUBBWVVO3");
            EventBus.getDefault().post(new LogoutEvent());
            Downloader.getInstance().release();
            HomePopup.getInstance().release();
            DataMgr.getInstance().clear(this);
            AppUtil.getLoginType(SettingActivity.this, "0",false);
            finish();
        } else {
            ToastUtils.showToast(MyApp.mContext, R.string.exit_login_fail);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 回调
     * @param requestCode
     * @param response
     */
    @Override
    public void onGlobalRequestsRequestSuccess(int requestCode, RBResponse response) {
        if (requestCode == 11) {//微信绑定
            onBindWxSuccess(response);
        }
    }

    /**
     * 回调
     * @param requestCode
     */
    @Override
    public void onGlobalRequestsRequestFail(int requestCode) {
        if (requestCode == 11) {//微信绑定
            ToastUtils.showToast(MyApp.mContext,R.string.setting_bind_failed);
        }
    }

    /**
     * Contract methods from SettingContract.View; here they do nothing.
     */
    @Override
    public void onRequestSuccess(int requestCode, RBResponse response) {
    }


    @Override
    public void onRequestFail(int requestCode) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * Shows the masked ID card name, then runs the full refresh, which sets the same label again
     * when the card is bound.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (PrefUtils.getIsBindIdCard(this, false)) {
            //显示姓名
            setting_tv_username.setText(AppUtile.hideName(PrefUtils.getIdCardName(this, "")));
        }
        refreshPageData();
    }

    /**
     * The response is cast to BindWxBean, and errCode 0 means success. The nickname on the label
     * comes from DataMgr's stored Wx user info, not from the response; a null response does
     * nothing.
     */
    private void onBindWxSuccess(RBResponse response){
        if (response != null) {
            BindWxBean bindWxBean = (BindWxBean) response;
            if (bindWxBean.getErrCode() == 0) {
                WxUserInfoBean wxUserInfoBean = DataMgr.getInstance().getWxUserInfoBean();
                ToastUtils.showToast(MyApp.mContext,R.string.setting_bind_success);
                setting_tv_bindwx.setText(String.format(ResourceUtils.getString(R.string.bind), wxUserInfoBean.getNickname()));
            } else {
                ToastUtils.showToast(MyApp.mContext,bindWxBean.getErrDesc());
            }
        }
    }


    /**
     * Opens the X5 kernel feedback/version page.
     */
    public void debugShowX5Version() {
        Intent intent = new Intent(this, BaseAgentWebActivity.class);
        intent.putExtra("url", "http://soft.imtt.qq.com/browser/tes/feedback.html");
        startActivity(intent);
    }

    /**
     * Opens the X5 kernel debug page.
     */
    public void debugShowX5Debug() {
        Intent intent = new Intent(this, BaseAgentWebActivity.class);
        intent.putExtra("url", "http://debugtbs.qq.com");
        startActivity(intent);
    }

    /**
     * Config is reloaded first so the user data check sees fresh data; the version check runs only
     * when user info exists, and otherwise the request failed toast is shown.
     */
    private void update(){
        DataMgr.getInstance().readConfig(this);
        if (DataMgr.getInstance().getUserInfoData()!= null) {
            UpdateVersion.checkVersion(this, Update.EntryType.setting);
        }else {
            ToastUtils.showToast(MyApp.mContext,R.string.request_failed);
        }
    }

    /**
     * Shows the ID card item when the setting config enables identity authentication.
     * @param bean
     */
    @Override
    public void getSettingConfigSuccess(KvBean.DataBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.val)) {
            SettingConfigBean configBean = null;
            try {
                configBean = new Gson().fromJson(bean.val, SettingConfigBean.class);
                if (configBean.showIdentityAuth) {
                    if (setting_item_bindidcard != null) {
                        setting_item_bindidcard.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the hidden test dialog opened by the triple tap. It shows the channel and sub channel
     * ids and has buttons that turn the game log switch on or off.
     */
    private void showTestDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_test);
        TextView textView = dialog.findViewById(R.id.text_channel);
        textView.setText(ConstString.channelID + ", " + ConstString.subChannelID);

        dialog.findViewById(R.id.button_openGameLog).setOnClickListener(view -> {
            // Writes the PROTOSTAR_GAMELOG_SWITCH flag through UserDefaultForLua, the store that
            // the Lua side of the app reads.
            UserDefaultForLua.setBoolForKey("PROTOSTAR_GAMELOG_SWITCH", true);
        });
        dialog.findViewById(R.id.button_closeGameLog).setOnClickListener(view -> {
            UserDefaultForLua.setBoolForKey("PROTOSTAR_GAMELOG_SWITCH", false);
        });
        dialog.findViewById(R.id.button_test3).setOnClickListener(view -> {

        });
        dialog.findViewById(R.id.button_test4).setOnClickListener(view -> {

        });

        // The dialog can be closed both by touching outside it and by the back key.
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);    //false 不能被系统返回键取消
        dialog.show();
    }

    //*************************************模板广告******************************

    /**
     * Nested Scroll View
     */
    private void nestedScrollViewOnScrollChangeListener(){
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (FEED_AD_OPEN == feedADOpenState) {
                    Log.d(TAG, "feedADOpenState get");
                    View contentView = v.getChildAt(0);
                    // load the feed ad once the view is scrolled to the bottom
                    if (scrollY == (contentView.getMeasuredHeight()-v.getMeasuredHeight())) {
                        AdvManager.getInstance().getFeedAD(feedADFrameLayout, new FeedADListener());
                    }
                }
            }
        });
    }

    /**
     * Looks up the ad views; FeedADListener later fills feedADGDT, feedADVideo or feedADImage and
     * feedADDescText, depending on the kind of ad.
     */
    private void initFeedADView() {
        feedADFrameLayout = getViewID(R.id.feedADLayout);//广告赛道布局
        feedADContainer = getViewID(R.id.frame_layout_container);
        feedADDescText = getViewID(R.id.feed_ad_desc_text);//广告描述文字
        feedADImage = getViewID(R.id.feed_ad_image);//广告图片显示
        feedADVideo = getViewID(R.id.feed_ad_video);
        feedADGDT = getViewID(R.id.feed_ad_gdt);
    }

    /**
     * Presenter callback with the ad switch value. Only FEED_AD_OPEN shows the ad layout; any
     * other value is stored, but a layout already shown stays visible.
     */
    @Override
    public void setFeedADOpenState(int openState) {
        Log.d(TAG, "feedADOpenState set:" + openState);
        feedADOpenState = openState;
        if (feedADOpenState == FEED_AD_OPEN) {
            feedADFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives AdvManager results. It registers feedADFrameLayout as the clickable area for every
     * ad it places and logs shows and clicks.
     */
    private class FeedADListener implements NewsFeedADListener {
        @Override
        public void onNoAD(ADError adError) {
            Log.d(TAG, "FeedAD onNoAD " + adError.getMessage() + " mid:" + ConstString.h5FeedAd);
        }

        @Override
        public void onFeedADLoaded(INewsFeedAD ad) {
            // Template ads are routed by their source string. The two checks are separate ifs, so
            // a source containing both markers runs both blocks, and one containing neither shows
            // nothing.
            if (ad.isTemplate()) {
                if (ad.source().contains("tencent_dev_render")) {
                    Log.d(TAG, "enter into tencent_dev_render");
                    feedADGDT.removeAllViews();
                    feedADGDT.addView(ad.getAdView());
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(feedADFrameLayout);
                    ad.registerViewForInteraction(feedADFrameLayout, clickableViews);
                }
                if (ad.source().contains("bytedance")) {
                    Log.d(TAG, "enter into bytedance online");
                    // A template ad with a description goes into the video container with the
                    // description in bold; without one it goes into feedADGDT, which is also made
                    // visible.
                    if (ad.getDescription() != null) {
                        feedADVideo.setVisibility(View.VISIBLE);
                        feedADDescText.setText(ad.getDescription());
                        feedADDescText.getPaint().setFakeBoldText(true);
                        feedADVideo.removeAllViews();
                        feedADVideo.addView(ad.getAdView());
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(feedADFrameLayout);
                        ad.registerViewForInteraction(feedADFrameLayout, clickableViews);
                    } else {
                        feedADGDT.removeAllViews();
                        feedADGDT.addView(ad.getAdView());
                        feedADGDT.setVisibility(View.VISIBLE);
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(feedADFrameLayout);
                        ad.registerViewForInteraction(feedADFrameLayout, clickableViews);
                    }
                }
            } else {
                Log.d(TAG, "onFeedADLoaded ImageMode:" + ad.getImageMode());
                // Non-template ads are shown only for image mode 1; any other mode is logged and
                // left undisplayed.
                List<View> clickableViews = new ArrayList<>();
                // image mode 1 is the big picture layout
                if (ad.getImageMode() == 1) {
                    Log.d(TAG, "enter into BIG_PICTURE");
                    feedADImage.setVisibility(View.VISIBLE);
                    feedADDescText.setText(ad.getDescription());
                    feedADDescText.getPaint().setFakeBoldText(true);
                    // Picasso loads only the first image of the list into feedADImage.
                    Picasso.get().load(ad.getImageList().get(0)).into(feedADImage);
                    Log.d(TAG, "newsFeedAD addr:" + ad.getImageList().get(0));
                    clickableViews.add(feedADFrameLayout);
                    ad.registerViewForInteraction(feedADFrameLayout, clickableViews);

                }
            }
        }

        @Override
        public void onADCreativeClick(View view) {
            // Logs an event for the ad creative being clicked; onADShow logs a different event
            // code for the ad being shown.
            AppUtil.dataLog("4UO221R6OC", "P1CTP1JBFZ","BGOKU8WDR3");
        }

        @Override
        public void onADShow() {
            AppUtil.dataLog("4UO221R6OC", "P1CTP1JBFZ","54KIX5L4IY");
        }

    }
}

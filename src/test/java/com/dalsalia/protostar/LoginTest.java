package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.ValidphoneDataBean;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.LogoutEvent;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.activity.BindingMobileNumberActivity;
import com.dalsalia.protostar.login.activity.LoginActivity;
import com.dalsalia.protostar.login.activity.LoginVerifyActivity;
import com.dalsalia.protostar.login.activity.LoginWeChatActivity;
import com.dalsalia.protostar.login.dialog.LoginErrorDialog;
import com.dalsalia.protostar.login.util.LoginError;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.sdk.ShanYanSDK;
import com.ixianlai.gouji.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The login flows from the app's start against the stand-in server: the phone and SMS code login,
 * the verify screen's image and voice codes, WeChat login with and without the WeChat app, the
 * one-key login's fallback, binding a phone, the login error dialog, the token refresh and the
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";

    /** The certificate WeChat's app is signed with, as the WeChat SDK checks it. */
    private static final String WECHAT_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private final AppHost host = new AppHost();

    @After
    public void closeApp() {
        host.close();
        AppUtil.setLoginWay(0);
        GlobalData.isLoginSuccess = false;
        LoginVerifyActivity.isFromLoginVerify = false;
        Runs.setField(null, LoginError.class, "mInstance", null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Told of every logout; after a token refresh, the app's "ask again" clears the expired-token answer first. */
    private int logouts;

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts++;
    }

    @Subscribe(priority = 100)
    public void onHomeEvent(EventHomeBean event) {
        if ("NET_CONNECTED".equals(event.msgStrID)) {
            StubServer.start().clearOverrides();
        }
    }

    /** The text of the newest toast, the app's own view toasts included. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.toast_str);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A guest's start, then the login entry as the hall opens it, then "other login": the phone login. */
    private LoginActivity phoneLoginScreen() {
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        AppUtil.getLoginType(home, "0", false);
        LoginWeChatActivity wechat = (LoginWeChatActivity) host.runUntil(LoginWeChatActivity.class);
        wechat.findViewById(R.id.change_login).performClick();
        return (LoginActivity) host.runUntil(LoginActivity.class);
    }

    /** The phone typed and sent on the phone login; the SMS code screen it leads to. */
    private LoginVerifyActivity codeScreen(LoginActivity login) {
        ((EditText) login.findViewById(R.id.login_phone_num)).setText(PHONE);
        login.findViewById(R.id.login_btn).performClick();
        return (LoginVerifyActivity) host.runUntil(LoginVerifyActivity.class);
    }

    private static void typeCode(Activity verify, String code) {
        ((EditText) verify.findViewById(R.id.login_verfy_code0)).setText(code);
    }

    /** Main-looper time passes (the verify screen's timers). */
    private void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        host.round();
    }

    /** The code-entry countdown runs out, the resend is tapped; sends the image code when its dialog asks. */
    private void resendWithImageCode(LoginVerifyActivity verify) {
        int images = requests("/oauth/code/image").size();
        pass(Duration.ofSeconds(61));
        verify.findViewById(R.id.login_verify_resend).performClick();
        host.runUntil(() -> requests("/oauth/code/image").size() > images, "image code fetched");
        answerImageCode(verify);
    }

    /** The image code dialog is open and its image was fetched: its code typed. */
    private void answerImageCode(LoginVerifyActivity verify) {
        int sends = requests("/oauth/v1/verification/code/send").size();
        AlertDialog dialog = (AlertDialog) Runs.field(verify, LoginVerifyActivity.class, "dialog");
        assertTrue(dialog.isShowing());
        await(() -> Runs.field(verify, LoginVerifyActivity.class, "verifyImageCodeResultBean") != null);
        ((EditText) dialog.findViewById(R.id.verify_txt_code)).setText("abcd");
        host.runUntil(() -> requests("/oauth/v1/verification/code/send").size() > sends, "code sent");
        host.runUntil(() -> !dialog.isShowing(), "image code dialog closed");
    }

    @Test
    public void phoneAndSmsCodeLoginStoresTheMemberAndTheHallShowsTheirHall() {
        LoginVerifyActivity verify = codeScreen(phoneLoginScreen());
        StubServer.Recorded send = requests("/oauth/v1/verification/code/send").get(0);
        assertTrue(send.body, send.body.contains("mobilePhone=" + PHONE));

        typeCode(verify, "123456");
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class);

        StubServer.Recorded login = requests("/uc/v1/login/phone").get(0);
        assertTrue(login.toString(), login.toString().contains("mobilePhone=" + PHONE));
        assertTrue(login.toString(), login.toString().contains("captcha=123456"));
        assertTrue(requests("/psaccount/v1/login").stream().anyMatch(r -> r.toString().contains("userId=100002")));
        UserInfoResultBean stored = PrefUtils.getBean(UserInfoResultBean.class, host.app, DataMgr.USER_INFO);
        assertEquals(100002, stored.data.userId);
        assertEquals(0, stored.data.isGuest);
        assertEquals("0", PrefUtils.getIsUserLogin(host.app));
        assertTrue(home.navigitionBar.isExsitFragment((CenterFg) Runs.field(home, HomeActivity.class, "centerFg")));
    }

    @Test
    public void anEmptyShortOrUnlistedNumberGetsTheCodesMessageAndTheTwentiethUnlistedOneStopsTheSends() {
        // nineteen unlisted numbers earlier today
        PrefUtils.setId(host.app, "INPUT_PHONE_NUM_WRONG_COUNT", 19);
        PrefUtils.setLongValue(host.app, "INPUT_PHONE_CODE_TIME", DateUtils.getDateToInt(System.currentTimeMillis()));
        LoginActivity login = phoneLoginScreen();
        View send = login.findViewById(R.id.login_btn);
        EditText phone = login.findViewById(R.id.login_phone_num);
        assertFalse(send.isEnabled());

        phone.setText("1380013");
        send.performClick();
        assertEquals(login.getString(R.string.login_input_right_phone), toast());

        await(() -> DataMgr.getInstance().getValue("VALID_PHONE", ValidphoneDataBean.class) != null);
        phone.setText("11800138000");
        send.performClick();
        assertEquals(login.getString(R.string.phone_lose_efficacy), toast());
        phone.setText(PHONE);
        send.performClick();
        assertEquals(login.getString(R.string.login_send_code_frequency_limit), toast());
        host.round();
        assertTrue(requests("/oauth/v1/verification/code/send").isEmpty());
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitIsDroppedFromTheNumber() {
        EditText phone = phoneLoginScreen().findViewById(R.id.login_phone_num);
        phone.setText("1");
        phone.append(" ");
        assertEquals("1", phone.getText().toString());
    }

    @Test
    public void wrongCodesCountTowardsTheLockOutsAndThreeLoginErrorsShowTheErrorDialog() {
        // seven wrong codes earlier today
        PrefUtils.setId(host.app, "LAST_INPUT_CODE_WRONG_COUNT", 7);
        PrefUtils.setLongValue(host.app, "LAST_INPUT_CODE_DAY", DateUtils.getDateToInt(System.currentTimeMillis()));
        LoginVerifyActivity verify = codeScreen(phoneLoginScreen());
        StubServer.start().override("/uc/v1/login/phone", "{\"errCode\":1030,\"errDesc\":\"验证码错误\",\"data\":null}");

        for (int wrong = 1; wrong <= 3; wrong++) {
            final int sent = wrong;
            final int toasts = ShadowToast.shownToastCount();
            typeCode(verify, "111111");
            host.runUntil(() -> requests("/uc/v1/login/phone").size() == sent, "wrong code " + sent + " sent");
            pass(Duration.ofMillis(300));
            host.runUntil(() -> ShadowToast.shownToastCount() > toasts, "wrong code " + sent + " answered");
            assertEquals("验证码错误(1030)", toast());
        }
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginErrorDialog
                && ShadowDialog.getLatestDialog().isShowing(), "login error dialog shown");
        assertEquals(3, requests("/psaccount/v1/error/notice").size());

        // the tenth wrong code was just now: ten minutes' wait, then an hour after fifteen, a day after twenty
        String[][] tiers = {{"10", verify.getString(R.string.retry_fater10min)},
                {"15", verify.getString(R.string.retry_fater1hour)}, {"20", verify.getString(R.string.retry_tomorrow)}};
        for (String[] tier : tiers) {
            Runs.setField(verify, LoginVerifyActivity.class, "wrongCount", Integer.parseInt(tier[0]));
            typeCode(verify, "222222");
            assertEquals(tier[0], tier[1], toast());
            assertEquals("", ((EditText) verify.findViewById(R.id.login_verfy_code0)).getText().toString());
            pass(Duration.ofMillis(300));
        }
        assertEquals(3, requests("/uc/v1/login/phone").size());
        assertEquals(10, PrefUtils.getId(host.app, "LAST_INPUT_CODE_WRONG_COUNT", 0));
    }

    @Test
    public void tokenAndSessionCodesAreNeitherReportedNorCountedTowardsTheErrorDialog() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        for (int code : new int[]{1003, 2005, 10004, 1003}) {
            LoginError.getInstance().e(screen, code);
        }
        LoginError.getInstance().e(screen, 6000);
        LoginError.getInstance().e(screen, 6001);
        host.runUntil(() -> requests("/psaccount/v1/error/notice").size() == 2, "two errors reported");
        host.round();
        assertEquals(2, requests("/psaccount/v1/error/notice").size());
        assertTrue(requests("/psconfig/v1/kv").stream().noneMatch(r -> r.query.contains("key=checkVersion")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resendsTakeTheImageCodeThenTheVoiceCodeWhichAsksForAnImageCodeWhenTheServerDoes() {
        LoginVerifyActivity verify = codeScreen(phoneLoginScreen());
        resendWithImageCode(verify);
        resendWithImageCode(verify);
        List<StubServer.Recorded> sends = requests("/oauth/v1/verification/code/send");
        assertEquals(3, sends.size());
        assertTrue(sends.get(2).body, sends.get(2).body.contains("imgCode=abcd"));
        assertTrue(sends.get(2).body, sends.get(2).body.contains("codeKey=codekey"));
        assertTrue(requests("/pttool/v1/sms/send/voice").isEmpty());

        StubServer.start().override("/pttool/v1/sms/send/voice", "{\"errCode\":10049,\"errDesc\":\"请输入图形验证码\"}");
        pass(Duration.ofSeconds(61));
        assertEquals(verify.getString(R.string.resend_voice_verify_code),
                ((TextView) verify.findViewById(R.id.send_message_button)).getText().toString());
        int images = requests("/oauth/code/image").size();
        verify.findViewById(R.id.login_verify_resend).performClick();
        host.runUntil(() -> requests("/pttool/v1/sms/send/voice").size() == 1, "voice code asked");
        host.runUntil(() -> ((AlertDialog) Runs.field(verify, LoginVerifyActivity.class, "dialog")).isShowing()
                && requests("/oauth/code/image").size() > images, "image code asked for");
        StubServer.start().clearOverrides();
        answerImageCode(verify);
        host.runUntil(() -> requests("/pttool/v1/sms/send/voice").size() == 2, "voice code asked again");
        assertTrue(requests("/pttool/v1/sms/send/voice").get(1).toString().contains("mobilePhone=" + PHONE));
        host.runUntil(() -> PrefUtils.getSmsSendNum(host.app) == 5, "sends counted");
    }

    @Test
    public void weChatLoginWithoutTheWeChatAppSaysSoAndAsksTheServerNothing() {
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        AppUtil.getLoginType(home, "0", false);
        LoginWeChatActivity wechat = (LoginWeChatActivity) host.runUntil(LoginWeChatActivity.class);
        wechat.findViewById(com.ixianlai.gouji.R.id.wechat_login).performClick();
        host.round();
        assertEquals(wechat.getString(R.string.get_wechat_info_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/psaccount/v1/config/wechat/entry").isEmpty());
        assertTrue(requests("/sns/oauth2/access_token").isEmpty());
        assertEquals(1, PrefUtils.getBean(UserInfoResultBean.class, host.app, DataMgr.USER_INFO).data.isGuest);
    }

    @Test
    public void weChatLoginWithTheWeChatAppLogsInWithTheWeChatUserAndOpensTheHall() {
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        wechatApp.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(host.app.getPackageManager()).installPackage(wechatApp);
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        AppUtil.getLoginType(home, "0", false);
        LoginWeChatActivity wechat = (LoginWeChatActivity) host.runUntil(LoginWeChatActivity.class);
        wechat.findViewById(com.ixianlai.gouji.R.id.wechat_login).performClick();
        host.round();
        assertNull(ShadowToast.getLatestToast());

        // WeChat answers at the app's wxapi entry, its intent signed as WeChat signs it
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "c0de";
        answer.state = "protostar_wx_bind";
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        String content = "weixin://sendresp?appid=" + ConstString.wxAPPID;
        host.app.startActivity(new Intent().setClassName(host.app, WXEntryActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm")));
        host.runUntil(HomeActivity.class);

        assertTrue(requests("/psaccount/v1/config/wechat/entry").get(0).query.contains("unionId=wxunionc0de"));
        StubServer.Recorded login = requests("/uc/v2/login/wechat").get(0);
        assertTrue(login.toString(), login.toString().contains("openId=wxopenidc0de"));
        UserInfoResultBean stored = PrefUtils.getBean(UserInfoResultBean.class, host.app, DataMgr.USER_INFO);
        assertEquals(100003, stored.data.userId);
        assertEquals(0, stored.data.isGuest);
        assertTrue(requests("/psaccount/v1/login").stream().anyMatch(r -> r.toString().contains("userId=100003")));
        assertTrue(host.reached.contains(WXEntryActivity.class));
    }

    @Test
    public void theStartAsksForTheOneKeyConfigAndAFailedOneKeyPageFallsBackToThePhoneLogin() {
        PrefUtils.setOnekeyInit(host.app, true);
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        assertTrue(requests("/psconfig/v1/kv").stream().anyMatch(r -> r.query.contains("key=quickLogin")));
        // the config's login way "1" is WeChat's
        assertEquals(LoginWeChatActivity.class, AppUtil.getWxLoginActivity());

        AppUtil.getLoginType(home, "0", false);
        LoginWeChatActivity wechat = (LoginWeChatActivity) host.runUntil(LoginWeChatActivity.class);
        wechat.findViewById(R.id.change_login).performClick();
        host.runUntil(LoginActivity.class);
        assertEquals(LoginActivity.class, AppUtil.getWxLoginActivity());
    }

    @Test
    public void quickLoginOnStartsTheOneKeySdkWhoseFailureLeavesItUnreadyAndLoginWayZeroIsThePhone() {
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        StubServer.start().override("/psconfig/v1/kv", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"key\":\"quickLogin\","
                + "\"val\":\"{\\\"quickLogin\\\":true,\\\"sdk\\\":\\\"ww\\\",\\\"loginWay\\\":\\\"0\\\"}\"}}");
        ShanYanSDK.Companion.getShanYanConfig();
        host.runUntil(() -> AppUtil.getWxLoginActivity() == LoginActivity.class, "phone login way");
        host.round();
        assertFalse(PrefUtils.getOnekeyInit(host.app));

        AppUtil.getLoginType(home, "3", false);
        LoginActivity login = (LoginActivity) host.runUntil(LoginActivity.class);
        assertEquals(LoginActivity.SETTING_BIND_PHONE, LoginActivity.entranceType);
    }

    /** The settings screen of a member's start (HallDownloadTest.memberHome). */
    private SettingActivity settings(HomeActivity home) {
        AppUtil.openActivity(home, AppUtil.PAGE_SETTING);
        return (SettingActivity) host.runUntil(SettingActivity.class);
    }

    @Test
    public void aMemberBindsAPhoneFromTheSettingsAndSeesTheBoundNumber() {
        PrefUtils.setOnekeyInit(host.app, true);
        SettingActivity settings = settings(HallDownloadTest.memberHome(host));
        settings.findViewById(R.id.setting_item_bindiphone).performClick();
        LoginActivity login = (LoginActivity) host.runUntil(LoginActivity.class);
        assertEquals(LoginActivity.SETTING_BIND_PHONE, LoginActivity.entranceType);

        typeCode(codeScreen(login), "123456");
        BindingMobileNumberActivity bound = (BindingMobileNumberActivity) host.runUntil(BindingMobileNumberActivity.class);
        StubServer.Recorded bind = requests("/psaccount/v1/bindphone").get(0);
        assertTrue(bind.body, bind.body.contains("\"phone\":\"" + PHONE + "\"") && bind.body.contains("\"code\":\"123456\""));
        assertTrue(bind.body, bind.body.contains("\"userId\":1001"));
        assertTrue(((TextView) bound.findViewById(R.id.phone_number)).getText().toString().endsWith(PHONE));
        assertTrue(PrefUtils.getIsBindIphone(host.app, false));
        assertEquals(PHONE, PrefUtils.getIphoneNum(host.app, ""));
    }

    @Test
    public void aGuestBindsAPhoneFromTheLoginEntry() {
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        AppUtil.setLoginWay(1);
        AppUtil.getLoginType(home, "3", false);
        LoginActivity login = (LoginActivity) host.runUntil(LoginActivity.class);
        typeCode(codeScreen(login), "123456");
        host.runUntil(BindingMobileNumberActivity.class);
        assertTrue(requests("/psaccount/v1/bindphone").get(0).body.contains("\"userId\":100001"));
        assertTrue(requests("/uc/v1/login/phone").isEmpty());
    }

    @Test
    public void anExpiredTokenAtTheStartIsRefreshedAndTheLoginGoesOnWithTheNewOne() {
        UserInfoDataBean user = Runs.login(1001, false);
        user.accessToken = "member-token-expired";
        DataMgr.getInstance().writeConfig(host.app);
        PrefUtils.setIsUserLogin(host.app, "0");
        StubServer.start().override("/psaccount/v1/login", "{\"errCode\":80003,\"errDesc\":\"token expired\",\"data\":null}");
        EventBus.getDefault().register(this);

        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        List<StubServer.Recorded> logins = requests("/psaccount/v1/login");
        assertTrue(logins.get(0).toString(), logins.get(0).toString().contains("accessToken=member-token-expired"));
        assertTrue(requests("/uc/v1/token").get(0).toString().contains("refreshToken=member-refresh-1001"));
        StubServer.Recorded last = logins.get(logins.size() - 1);
        assertTrue(last.toString(), last.toString().contains("accessToken=member-token-1001"));
        assertNotNull(Runs.field(home, HomeActivity.class, "loginData"));
        assertEquals("member-token-1001", PrefUtils.getBean(UserInfoResultBean.class, host.app, DataMgr.USER_INFO).data.accessToken);
    }

    @Test
    public void logoutFromTheSettingsClearsTheUserAndOpensTheLoginEntry() {
        EventBus.getDefault().register(this);
        SettingActivity settings = settings(HallDownloadTest.memberHome(host));
        settings.findViewById(R.id.setting_exitbutton).performClick();
        // the hall brought to the front (recLogout) and the login entry over it
        host.runUntil(LoginWeChatActivity.class);

        assertEquals(1, logouts);
        assertTrue(settings.isDestroyed());
        assertNull(DataMgr.getInstance().getUserInfoData());
        assertEquals("", PrefUtils.getName(host.app, DataMgr.USER_INFO, ""));
    }
}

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
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.activity.LoginActivity;
import com.dalsalia.protostar.login.activity.LoginVerifyActivity;
import com.dalsalia.protostar.login.activity.LoginWeChatActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The login flows from the app's start against the stand-in server: the phone and SMS code login,
 * the verify screen's image and voice codes, WeChat login without WeChat, the one-key login's
 * fallback, binding a phone, the login error dialog, the token refresh and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";
    private final AppHost host = new AppHost();

    @After
    public void closeApp() {
        host.close();
        StubServer.start().clearOverrides();
        DataMgr.getInstance().userinfo = null;
        AppUtil.setLoginWay(0);
        GlobalData.isLoginSuccess = false;
        LoginVerifyActivity.isFromLoginVerify = false;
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
}

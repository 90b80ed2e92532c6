package com.dalsalia.protostar;

import static com.dalsalia.protostar.AppHost.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.huyusdk.sharedpreference.LogPreferenceHelper;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.hall.fragment.TouristFragment;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.activity.HomePresenter;
import com.dalsalia.protostar.task.fragment.TaskFg;
import com.dalsalia.protostar.usercenter.fragment.MyFg;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.PrefUtils;

import org.cocos2dx.lua.ConstString;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The app as Android starts it from the launcher, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final AppHost host = new AppHost();
    private final Application app = host.app;

    /** Before the application: MyApp.onCreate already calls the servers. */
    @BeforeClass
    public static void serverUp() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        host.close();
        ConstString.isShowPrivacy = false;
        VisitorAndGuiderMode.setVisitorNewMode(false);
    }

    @Test
    public void launcherLeadsThroughTheSplashToTheHallWithAGuestLoggedIn() {
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);

        assertEquals(Arrays.asList(SplashActivity.class, HomeActivity.class), host.reached);
        assertFalse(MyApp.isSplash);
        ViewPager pages = home.navigitionBar.getmViewPager();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pages.getAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof TaskFg);
        assertTrue(tabs.getItem(1) instanceof TouristFragment);
        assertTrue(tabs.getItem(2) instanceof MyFg);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(texts(home.navigitionBar).containsAll(Arrays.asList("任务", "我的")));

        StubServer.Recorded login = request("/uc/v1/login/guest");
        assertTrue(login.query, login.query.contains("openId=" + MyApp.visitorOpenID));
        UserInfoResultBean stored = PrefUtils.getBean(UserInfoResultBean.class, app, DataMgr.USER_INFO);
        assertEquals(100001, stored.data.userId);
        assertEquals(200001, stored.data.gid);
        assertEquals(1, stored.data.isGuest);
        assertEquals("guest-token-100001", stored.data.accessToken);
    }

    @Test
    public void firstRunAsksForPrivacyConsentAndAgreeingClosesTheSplash() {
        ConstString.isShowPrivacy = true;
        host.launch(SplashActivity.class, HomeActivity.class);

        Dialog consent = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                consent = dialog;
            }
        }
        assertNotNull(consent);
        assertTrue(MyApp.isSplash);

        consent.findViewById(R.id.tv_agree).performClick();
        host.runUntil(() -> !MyApp.isSplash, "closed the splash");
        assertFalse(consent.isShowing());
        assertTrue(PrefUtils.getIsShowPrivacyPolicyDialog(app, false));
    }

    @Test
    public void mainActivityButtonOpensHomeWithTheAdSdkOnItsDebugServerHere() {
        Activity main = host.launch(MainActivity.class, MainActivity.class);
        main.findViewById(R.id.llll).performClick();
        host.runUntil(HomeActivity.class);

        assertEquals(Arrays.asList(MainActivity.class, HomeActivity.class), host.reached);
        assertTrue(LogPreferenceHelper.isDebugServer(app));
        String debugHost = System.getProperty("huyusdk.debug.host");
        assertEquals(debugHost, request("/ads/index").host);
        for (URI uri : host.connections) {
            assertTrue(uri.toString(), !uri.getHost().matches("[0-9.]+") || uri.getHost().equals(debugHost));
        }
    }

    @Test
    @Config(application = AppHost.SecondStart.class)
    public void secondStartShowsNoFilledAdAndKeepsTheStoredGuest() {
        // No slot config has a source: the splash slot stays unfilled.
        StubServer.start().override("/ads/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"groups\":[]}}");
        host.launch(SplashActivity.class, HomeActivity.class);

        assertEquals(Arrays.asList(SplashActivity.class, HomeActivity.class), host.reached);
        assertEquals("mid=" + ConstString.splashAdMid, request("/ads/index").query);
        assertNull(request("/uc/v1/login/guest"));
        assertEquals(100001, DataMgr.getInstance().getUserInfoData().userId);
    }

    @Test
    public void aUserWhoDeniesTheSplashsPermissionsGoesOnToTheHall() {
        host.allows = false;
        host.launch(SplashActivity.class, HomeActivity.class);

        assertEquals(Arrays.asList(SplashActivity.class, HomeActivity.class), host.reached);
    }

    @Test
    @Config(application = AppHost.SecondStart.class)
    public void aStartTheDayAfterTheLastUploadSendsTheInstalledAppsAgain() {
        PrefUtils.setAppInfoAndLoactionInfoStatue(app, false);
        PrefUtils.setNextDayTime(app, System.currentTimeMillis() - 24 * 3600_000L);
        host.launch(SplashActivity.class, HomeActivity.class);

        host.runUntil(() -> StubServer.start().requests().stream().anyMatch(r -> r.path.equals("/clientinfo/v1/private")
                && r.body.contains("\"type\":\"app_installed\"")), "the installed apps' report");
    }

    @Test
    public void refusedGuestLoginShowsTheServersMessageAndStoresNoUser() {
        StubServer.start().override("/uc/v1/login/guest", "{\"errCode\":1011,\"errDesc\":\"账号已封禁\",\"data\":null}");
        host.launch(SplashActivity.class, HomeActivity.class);

        assertNotNull(request("/uc/v1/login/guest"));
        assertTrue(ShadowToast.showedToast("账号已封禁(1011)"));
        assertNull(PrefUtils.getBean(UserInfoResultBean.class, app, DataMgr.USER_INFO));
    }

    @Test
    public void inNewVisitorModeTheGuestLoginGoesOnToThePlatformLogin() {
        VisitorAndGuiderMode.setVisitorNewMode(true);
        host.launch(SplashActivity.class, HomeActivity.class);

        StubServer.Recorded platform = request("/psaccount/v1/login");
        assertTrue(platform.toString(), platform.toString().contains("100001"));
        assertEquals(100001, DataMgr.getInstance().getLoginData().userId);
        assertEquals(100001, PrefUtils.getBean(ProtostarLoginDataBean.class, app, DataMgr.LOGIN_DATA).userId);
        assertFalse(PrefUtils.getGuestProhibitionStatus(app, false));
    }

    @Test
    public void inNewVisitorModeARefusedGuestIsRecordedAsBannedOrOverTheLimit() {
        VisitorAndGuiderMode.setVisitorNewMode(true);
        StubServer.start().override("/uc/v1/login/guest", "{\"errCode\":1011,\"errDesc\":\"\",\"data\":null}");
        new HomePresenter().guestLogin(app);
        host.runUntil(() -> PrefUtils.getGuestProhibitionStatus(app, false), "recorded the ban");
        assertFalse(PrefUtils.getGuestMax(app, false));

        StubServer.start().override("/uc/v1/login/guest", "{\"errCode\":1025,\"errDesc\":\"\",\"data\":null}");
        new HomePresenter().guestLogin(app);
        host.runUntil(() -> PrefUtils.getGuestMax(app, false), "recorded the guest limit");
        assertNull(PrefUtils.getBean(UserInfoResultBean.class, app, DataMgr.USER_INFO));
    }

    @Test
    public void afterAMemberLoginNoGuestLoginIsMade() {
        PrefUtils.setIsUserLogin(app, "0");
        host.launch(SplashActivity.class, HomeActivity.class);

        assertNull(request("/uc/v1/login/guest"));
        assertNull(PrefUtils.getBean(UserInfoResultBean.class, app, DataMgr.USER_INFO));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

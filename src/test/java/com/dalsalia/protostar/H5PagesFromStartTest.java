package com.dalsalia.protostar;

import static com.dalsalia.protostar.common.webview.H5.PAGE;
import static com.dalsalia.protostar.common.webview.H5.answer;
import static com.dalsalia.protostar.common.webview.H5.call;
import static com.dalsalia.protostar.common.webview.H5.loaded;
import static com.dalsalia.protostar.common.webview.H5.loads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.common.webview.FunWebView;
import com.dalsalia.protostar.common.webview.H5;
import com.dalsalia.protostar.common.webview.RecordingWebView;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.task.fragment.TaskFg;
import com.dalsalia.protostar.usercenter.submodule.wallet.activity.WalletActivity;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * The H5 pages of a member's app from its start: the Me tab's and the wallet's pages, the Task
 * tab, and the hall's hidden communication page with its bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = H5PagesFromStartTest.MemberStart.class, shadows = RecordingWebView.class)
public class H5PagesFromStartTest {
    private AppHost host;
    private HomeActivity home;

    /** MyApp as a start finds it once member 100002 (gid 200002) has logged in before. */
    public static class MemberStart extends MyApp {
        @Override
        public void onCreate() {
            PrefUtils.setFirstLaunchAppStatue(this, false);
            PrefUtils.setName(this, DataMgr.USER_INFO, "{\"errCode\":0,\"errDesc\":\"\",\"data\":{"
                    + "\"userId\":100002,\"gid\":200002,\"isGuest\":0,\"nickName\":\"玩家100002\","
                    + "\"accessToken\":\"member-token-100002\",\"refreshToken\":\"member-refresh-100002\"}}");
            super.onCreate();
        }
    }

    @Before
    public void startApp() {
        HomeActivity.funWeb = null; // a start begins in a fresh process
        host = new AppHost();
        home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** url with the user's ids and the web view's own parameters (nickname and view id left open). */
    private static void assertPage(String url, FunWebView web) {
        String loaded = loaded(web);
        assertTrue(loaded, loaded.matches(Pattern.quote(url) + "\\?userId=100002&gid=200002&nickName=[^&]*&isNewbee=0"
                + "&appId=10086&version=3&online=true&webviewId=\\d+&channelID=&showFeedAD=true&subChannelID=&isGuest=0"));
    }

    private static String title(WebViewActivity page) {
        return ((TextView) page.findViewById(R.id.baseTitle_titleText)).getText().toString();
    }

    @Test
    public void theMeTabAndTheWalletOpenTheirPagesWithTheUsersIds() {
        home.findViewById(R.id.rb_record).performClick();
        WebViewActivity record = (WebViewActivity) host.runUntil(WebViewActivity.class);
        assertPage(GameConfig.cashHistoryUrl, H5.web(record));
        H5.pageLoads(H5.web(record), GameConfig.cashHistoryUrl);
        assertEquals(home.getString(R.string.my_dr), title(record));
        record.finish();
        host.runUntil(HomeActivity.class);

        home.findViewById(R.id.rb_wallet).performClick();
        WalletActivity wallet = (WalletActivity) host.runUntil(WalletActivity.class);
        wallet.findViewById(R.id.wallet_bottombuttonone).performClick();
        WebViewActivity ranking = (WebViewActivity) host.runUntil(WebViewActivity.class);
        assertPage(GameConfig.userRankingUrl, H5.web(ranking));
    }

    @Test
    public void theHallsHiddenPageOpensModulesAndHearsOtherPagesLoadAndClose() {
        FunWebView hall = HomeActivity.funWeb;
        assertPage(GameConfig.swebviewUrl, hall);
        call(hall, "webviewLifeCycle", "3", "{}");
        call(hall, "xlHallTransparentProto", "4", "{\"opentype\":1,\"openval\":\"" + PAGE + "\",\"name\":\"活动\"}");
        assertTrue(loads(hall).contains(answer("4", "{\"status\":\"0\"}")));

        WebViewActivity page = (WebViewActivity) host.runUntil(WebViewActivity.class);
        FunWebView web = H5.web(page);
        assertPage(PAGE, web);
        H5.pageLoads(web, PAGE);
        assertEquals("活动", title(page));
        assertTrue(loads(hall).contains(answer("3",
                "{\"status\":\"0\",\"data\":\"{\\\"url\\\":\\\"" + PAGE + "\\\",\\\"status\\\":\\\"did-finish-load\\\"}\"}")));

        page.finish();
        host.runUntil(HomeActivity.class);
        assertTrue(loads(hall).stream().anyMatch(js -> js.startsWith(answer("3", "").replace("); }", ""))
                && js.endsWith("\\\"status\\\":\\\"close\\\"}\"}); }")));
    }

    @Test
    public void aPagesVideoAdAsksTheSlotAndReportsBackToThatPage() {
        FunWebView task = home.findViewById(R.id.X5WebViewFgs);
        StubServer.start().override("/pstask/v2/ad/config",
                "{\"errCode\":0,\"data\":{\"open\":false,\"left\":3,\"condition\":{\"play\":false}}}");
        call(task, "openH5VideoAD", "8", "{\"videoID\":\"14\"}");
        String closed = "javascript:if (typeof cbADVideoStatus == \"function\") { cbADVideoStatus("
                + "{\"status\":\"-4\",\"data\":\"1402\",\"posID\":\"14\"}); }";
        host.runUntil(() -> loads(task).contains(closed), "the slot's status on the page");
        String asked = Runs.requests("/pstask/v2/ad/config").get(0).query;
        assertTrue(asked, asked.contains("pos=14"));
    }

    @Test
    public void theTaskTabLoadsTheTaskPageAndRefreshesOnTheEvent() {
        FunWebView task = home.findViewById(R.id.X5WebViewFgs);
        assertPage(GameConfig.debugTaskServerUrl, task);
        EventBus.getDefault().post(new EventHomeBean(TaskFg.WEBVIEW_REFRESH_URL));
        H5.idle();
        String page = loaded(task);

        int before = loads(task).size();
        EventBus.getDefault().post(new EventHomeBean(TaskFg.WEBVIEW_REFRESH_URL));
        H5.idle();
        assertEquals("reloaded", before + 1, loads(task).size());
        assertEquals(page, loaded(task));

        call(task, "xlTaskRefresh", "7", "{}");
        EventBus.getDefault().post(new EventHomeBean(TaskFg.WEBVIEW_REFRESH_URL));
        H5.idle();
        assertEquals("the page refreshes itself", H5.js("cbDispatcherGlobal", "7", "1"), loaded(task));

        DataMgr.getInstance().getUserInfoData().gid = 200003;
        EventBus.getDefault().post(new EventHomeBean(TaskFg.WEBVIEW_REFRESH_URL));
        H5.idle();
        assertTrue(loaded(task), loaded(task).startsWith(GameConfig.debugTaskServerUrl + "?userId=100002&gid=200003&"));
    }
}

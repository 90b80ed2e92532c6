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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.hall.fragment.TouristFragment;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.activity.LoginWeChatActivity;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.share.ShareManager;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ConstString;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The Hall tab from the app's start: a member's hall (config tiles, banner, marquee, balances,
 * head, time reward, tiles and their locks, the entries around it), a guest's hall with its
 * newbie red packet, and the hall's error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class HallTabTest {
    private static final String TILE = "\"sval\":\"file:///android_asset/hall/task.png\"";
    /** A member's hall config: the main game, an H5 page, a folder of two, a tile locked for 5 games. */
    private static final String HALL = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"module\":["
            + "{\"name\":\"主游戏\",\"keyId\":\"t_main\",\"opentype\":9,\"openval\":\"\"," + TILE + ",\"weight\":100},"
            + "{\"name\":\"网页游戏\",\"keyId\":\"t_web\",\"opentype\":1,\"openval\":\"https://h5-pdk.gameservice.example/web.html\"," + TILE + ",\"weight\":90},"
            + "{\"name\":\"游戏合集\",\"keyId\":\"t_folder\",\"isCollection\":1,\"weight\":80,\"sval\":["
            + "{\"name\":\"合集一\",\"keyId\":\"t_f1\",\"opentype\":9,\"openval\":\"-one\"," + TILE + ",\"weight\":2},"
            + "{\"name\":\"合集二\",\"keyId\":\"t_f2\",\"opentype\":9,\"openval\":\"-two\"," + TILE + ",\"weight\":1}]},"
            + "{\"name\":\"锁定游戏\",\"keyId\":\"t_locked\",\"opentype\":9,\"openval\":\"-locked\",\"modulelocktype\":2,\"modulelockvalue\":5," + TILE + ",\"weight\":70}],"
            + "\"banner\":[{\"name\":\"大厅横幅\",\"keyId\":\"b1\",\"opentype\":10,\"openval\":\"横幅\",\"sval\":\"file:///android_asset/hall/banner.png\",\"pos\":\"dating\"}],"
            + "\"sidebar\":[{\"name\":\"侧边活动\",\"keyId\":\"s1\",\"opentype\":1,\"openval\":\"https://h5-pdk.gameservice.example/side.html\"," + TILE + "}],"
            + "\"popup\":[]}}";
    private final AppHost host = new AppHost();

    @Before
    public void newProcess() {
        // A new process: no login done yet, no hall config held.
        GlobalData.sAnnunciateList = null;
        GlobalData.sLocks = null;
        CenterFg.mRedPackCount = -1;
        Runs.setField(null, NoFastClickUtils.class, "lastClickTime", 0L);
        ShareManager.sSecDialogCount = 0;
    }

    @After
    public void closeApp() {
        host.close();
        ModuleDelegate.Instance.cleatData();
        DialogUtils.clear();
        ConstString.projectName = "doudizhu";
        GlobalData.sMajiangPlayingMethods = null;
        GlobalData.sMajiangCurr = null;
    }

    private HomeActivity memberHome() {
        StubServer.start().override("/hall/v1/config/get", HALL);
        return HallDownloadTest.memberHome(host);
    }

    private static CenterFg hall(HomeActivity home) {
        return (CenterFg) item(home, HomeActivity.TAB_CENTER);
    }

    private static Fragment item(HomeActivity home, int tab) {
        return ((FragmentPagerAdapter) home.navigitionBar.getmViewPager().getAdapter()).getItem(tab);
    }

    /** The first shown view under root whose text is text, or null. */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tile (its holder's view) that shows name in the hall's pages. */
    private static View tile(View root, String name) {
        View label = text(root, name);
        assertNotNull("no tile " + name, label);
        View v = label;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Dialog shown() {
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                last = dialog;
            }
        }
        return last;
    }

    private Intent started(Class<? extends Activity> type) {
        Intent next;
        while ((next = shadowOf(host.app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aMembersHallShowsTheServersTilesBannerMarqueeBalancesHeadAndKvConfig() {
        PrefUtils.setCenterBgUrl(host.app, "https://cdn.gameservice.example/old_bg.png");
        StubServer.start().override("/psasset/v1/coupon/info",
                "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"current\":23456,\"today\":0,\"rate\":10000}}");
        StubServer.start().override("/ams/v1/user/asset/1001",
                "{\"errCode\":0,\"errDesc\":\"\",\"data\":[{\"assetId\":1001,\"assetCount\":321}]}");
        StubServer.start().override("/psaccount/v1/user/baseinfo", "{\"errCode\":0,\"errDesc\":\"\",\"data\":"
                + "{\"userId\":1001,\"isGuest\":0,\"name\":\"会员1001\",\"headUrl\":\"https://cdn.gameservice.example/head.png\"}}");
        HomeActivity home = memberHome();
        CenterFg hall = hall(home);
        View view = hall.getView();

        // The server's config, asked for the member, is drawn: the main game over the grid.
        StubServer.Recorded config = requests("/hall/v1/config/get").get(0);
        assertTrue(config.query.contains("userId=1001") && config.query.contains("userRoleType=1"));
        assertTrue(ModuleDelegate.Instance.isNetData());
        host.runUntil(() -> text(view, "网页游戏") != null, "tiles");
        assertNotNull(text(view, "游戏合集"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner_top).getVisibility());
        // The background kv "1" forgets a stored background.
        assertEquals("", PrefUtils.getCenterBgUrl(host.app));
        // The scroll kv: the member's card (head, coins, red tickets) first, then the marquee.
        host.runUntil(() -> ShareManager.sSecDialogCount == 2, "scroll config");
        host.runUntil(() -> StringUtils.redTicketRule(23456).equals(
                ((TextView) view.findViewById(R.id.tv_redpack)).getText().toString()), "red tickets");
        assertEquals("321", ((TextView) view.findViewById(R.id.tv_left_text)).getText().toString());
        assertEquals("https://cdn.gameservice.example/head.png", Runs.field(hall, CenterFg.class, "mHeadUrl"));
        // The announcements come on their own request: the card that the hall shows once they are
        // held (here on its return) gives way to them when its turn ends.
        host.runUntil(() -> GlobalData.sAnnunciateList != null, "announcements");
        host.pauseAndResume();
        ViewFlipper flipper = view.findViewById(R.id.view_flipper);
        host.runUntil(() -> flipper.findViewById(R.id.tv_player_name) != null, "marquee");
        assertTrue(((TextView) flipper.findViewById(R.id.tv_player_name)).getText().toString().contains("玩家"));
        // Leaving the app ends the marquee's turns: one due later would draw into no screen.
        host.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    @Test
    public void theClockCountsDownRefusesAnEarlyClaimAndClaimsWhenDue() {
        HomeActivity home = memberHome();
        View view = hall(home).getView();
        TextView countdown = view.findViewById(R.id.tv_get_reward);
        host.runUntil(() -> countdown.getText().toString().matches("0?9:5\\d"), "countdown");
        view.findViewById(R.id.rel_time_reward).performClick();
        Dialog early = shown();
        assertEquals(home.getString(R.string.hall_clock),
                ((TextView) early.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(0, requests("/pstask/v1/clock/receive").size());
    }

    @Test
    public void aDueClockClaimsItsRewardAndCountsDownAgain() {
        StubServer.start().override("/pstask/v2/clock/info", "{\"errCode\":0,\"errDesc\":\"\",\"data\":"
                + "{\"remainingMin\":0,\"remainingSec\":0,\"receive\":true,\"item\":{\"type\":\"coin\",\"num\":30}}}");
        HomeActivity home = memberHome();
        CenterFg hall = hall(home);
        View view = hall.getView();
        host.runUntil(() -> (boolean) Runs.field(hall, CenterFg.class, "localCanReceive"), "reward due");
        assertEquals(View.GONE, view.findViewById(R.id.tv_get_reward).getVisibility());
        assertEquals("the pull-down GIF is shown", View.VISIBLE, view.findViewById(R.id.tv_time_reward_count).getVisibility());
        view.findViewById(R.id.rel_time_reward).performClick();
        await(() -> requests("/pstask/v1/clock/receive").size() == 1);
        TextView countdown = view.findViewById(R.id.tv_get_reward);
        host.runUntil(() -> countdown.getVisibility() == View.VISIBLE
                && countdown.getText().toString().matches("10:00|09:5\\d"), "next countdown");
        assertTrue(requests("/pstask/v1/clock/receive").get(0).query.contains("userId=1001"));
    }

    @Test
    public void tilesOpenTheGameAnH5PageAndAFolder() {
        HomeActivity home = memberHome();
        View view = hall(home).getView();
        host.runUntil(() -> text(view, "网页游戏") != null, "tiles");
        shadowOf(host.app).clearNextStartedActivities();

        view.findViewById(R.id.center_main_game).performClick();
        assertNotNull(started(AppActivity.class));

        tile(view, "网页游戏").performClick();
        Intent web = started(WebViewActivity.class);
        assertEquals("https://h5-pdk.gameservice.example/web.html", web.getStringExtra("url"));

        tile(view, "游戏合集").performClick();
        ViewGroup content = home.findViewById(android.R.id.content);
        host.runUntil(() -> text(content, "合集二") != null, "folder");
    }

    @Test
    public void aLockedTileSaysWhatUnlocksItAndOpensNothing() {
        HomeActivity home = memberHome();
        View view = hall(home).getView();
        host.runUntil(() -> text(view, "锁定游戏") != null
                && tile(view, "锁定游戏").findViewById(R.id.fl_lock).getVisibility() == View.VISIBLE, "lock");
        assertFalse(requests("/psaccount/v1/applock/info").isEmpty());
        shadowOf(host.app).clearNextStartedActivities();
        tile(view, "锁定游戏").performClick();
        assertEquals("您尚未解锁锁定游戏，完成5局后再来体验吧！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void theHallsEntriesOpenTheCashPageTheMeTabAndTheSideEntry() {
        HomeActivity home = memberHome();
        View view = hall(home).getView();
        host.runUntil(() -> view.findViewById(R.id.bg_redpack) != null, "member card");
        shadowOf(host.app).clearNextStartedActivities();

        view.findViewById(R.id.bg_redpack).performClick();
        Intent cash = started(WebViewActivity.class);
        assertEquals(GameConfig.redPacketCashUrl, cash.getStringExtra("url"));

        view.findViewById(R.id.riv_head).performClick();
        host.runUntil(() -> home.navigitionBar.getmViewPager().getCurrentItem() == HomeActivity.TAB_MY, "Me tab");

        View side = view.findViewById(R.id.sidebar);
        host.runUntil(() -> side.getVisibility() == View.VISIBLE && side.hasOnClickListeners(), "side entry");
        side.performClick();
        assertEquals("https://h5-pdk.gameservice.example/side.html", started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void inTheMahjongGameTheMainTilesSwitchOpensThePlayMethodPicker() {
        ConstString.projectName = "mahjong";
        // The hall draws the switch when the play methods came before the server's config (the
        // config is the bigger answer): here it is held back so that they always do.
        StubServer.start().delay("/hall/v1/config/get", 1500);
        HomeActivity home = memberHome();
        // The server's config draws new pages over the assets' ones.
        View[] change = new View[1];
        host.runUntil(() -> (change[0] = hall(home).getView().findViewById(R.id.fl_main_change)) != null
                && change[0].getVisibility() == View.VISIBLE, "play-method switch");
        change[0].performClick();
        host.runUntil(() -> DialogUtils.isShowing(DialogUtils.PLAY_METHOD), "play-method picker");
        assertNotNull(text(DialogUtils.dialogList.get(DialogUtils.PLAY_METHOD).getWindow().getDecorView(), "经典玩法"));
    }

    @Test
    @Config(application = AppHost.SecondStart.class)
    public void aGuestGetsTheTouristHallWhoseNewbieRedPacketOpensTheLogin() {
        HomeActivity home = (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
        assertTrue(item(home, HomeActivity.TAB_CENTER) instanceof TouristFragment);
        assertTrue(requests("/psaccount/v1/newuser/config/redpacket").get(0).query.contains("userId=100001"));
        Dialog packet = DialogUtils.dialogList.get(DialogUtils.NEW_RED_BAG_KEY);
        assertTrue(packet.isShowing());

        packet.findViewById(R.id.redbag_open).performClick();
        host.runUntil(() -> host.reached.contains(LoginWeChatActivity.class), "login");
        assertEquals(0, requests("/psaccount/v1/newuser/redpacket").size());
    }

    @Test
    public void aNewbieLoggedInOpensTheRedPacketWhichIsClaimedAndEndsTheGuide() {
        StubServer.start().override("/psaccount/v1/user/baseinfo", "{\"errCode\":0,\"errDesc\":\"\",\"data\":"
                + "{\"userId\":1001,\"isGuest\":0,\"name\":\"会员1001\",\"headUrl\":\"\",\"newbeeReward\":1,"
                + "\"gameCount\":0,\"openHallCount\":1}}");
        memberHome();
        Dialog opened = DialogUtils.dialogList.get(DialogUtils.NEW_RED_BAG_OPENED_KEY);
        assertTrue(opened.isShowing());
        opened.findViewById(R.id.redbag_open).performClick();
        await(() -> requests("/psaccount/v1/newuser/redpacket").size() == 1);
        await(() -> requests("/psaccount/v1/newuser/finish").size() == 1);
    }

    @Test
    public void aFailingHallConfigFallsBackToTheAssetsAndFailingCallsLeaveTheHallStanding() {
        StubServer.start().override("/hall/v1/config/get", "{\"errCode\":501,\"errDesc\":\"配置维护中\",\"data\":{}}");
        StubServer.start().override("/pstask/v2/clock/info", "{\"errCode\":500,\"errDesc\":\"服务器繁忙\",\"data\":{}}");
        // The app shows one toast at a time: the clock's answer comes after the Me tab's failed
        // personal config has been told, so the clock's is the one shown last.
        StubServer.start().delay("/pstask/v2/clock/info", 1500);
        HomeActivity home = HallDownloadTest.memberHome(host);
        View view = hall(home).getView();

        assertFalse(ModuleDelegate.Instance.isNetData());
        assertNotNull(text(view, "礼品商城"));
        assertEquals("local_gift_market", CenterDataManager.getInstance().getModuleCfgItems().get(1).getKeyId());
        host.runUntil(() -> "服务器繁忙(500)".equals(ShadowToast.getTextOfLatestToast()), "the clock's failure told");
        assertEquals(View.GONE, view.findViewById(R.id.rel_time_reward).getVisibility());
    }
}

package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.common.dialog.AddRedTicketDialog;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.common.dialog.PushRewardDialog;
import com.dalsalia.protostar.bean.appbean.JSCallOpenAppDialog;
import com.dalsalia.protostar.common.dialog.PriorityDialog;
import com.dalsalia.protostar.common.dialog.PriorityDialogManager;
import com.dalsalia.protostar.home.dialog.EarningsSituationDialog;
import com.dalsalia.protostar.home.dialog.FirstScreenDialog;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.dialog.PrenticeTributeDialog;
import com.dalsalia.protostar.home.dialog.RecommendPrenticeDialog;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GrowDialogManager;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.dialog.OpenXtRedDialog;
import com.dalsalia.protostar.home.dialog.RewardShareDialog;
import com.dalsalia.protostar.home.dialog.XtRedDialog;

import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.huawei.hms.support.api.push.PushReceiver;

import org.cocos2dx.lua.AppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/**
 * The home screen's reward and notice dialogs after a member's start, each switched on by the KV
 * PopupSettingV2 as DialogUtils.dialogIsShowForPriorityCfg reads it.
 * <p>
 * The home popup queue hears a module's end through a private EventBus subscriber; ART lets
 * EventBus call it, the JVM only once its package is instrumented (see HallDownloadTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalsalia.protostar.home.util.homepop")
public class HomeDialogsTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        freshProcess();
    }

    @After
    public void closeApp() {
        host.close();
        freshProcess();
    }

    /**
     * What a new process starts without (the tests share one JVM): the dialog queue, the income
     * reminders' queue, the hall config held, the tabs popped, a push reward, a game end, the share
     * income.
     */
    private static void freshProcess() {
        Runs.setField(PriorityDialogManager.getInstance(), PriorityDialogManager.class, "mDialogList", null);
        Runs.setField(PriorityDialogManager.getInstance(), PriorityDialogManager.class, "mCurShowCount", 0);
        Runs.setField(null, GrowDialogManager.class, "instance", null);
        ModuleDelegate.Instance.cleatData();
        HomePopup.getInstance().release();
        Runs.setField(HomePopup.getInstance(), HomePopup.class, "mHomePosition", -1);
        Runs.setField(HomePopup.getInstance(), HomePopup.class, "mCtx", null);
        MyApp.sPushReward = null;
        AppActivity.setGameEndJson("");
        GlobalData.sSendToH5GameEarnDialog = false;
        GlobalData.firstScreenDialogIsShowing = false;
        Runs.setField(null, ShareManager.class, "mInstance", null);
    }

    /** The KV table answers val for key. */
    static void kv(String key, String val) {
        StubServer.start().override("/psconfig/v1/kv?key=" + key, "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"key\":\""
                + key + "\",\"val\":\"" + val.replace("\"", "\\\"") + "\"}}");
    }

    /** The popup settings: each id given is a switch set to false. */
    static void popups(int... ids) {
        StringBuilder val = new StringBuilder("[");
        for (int id : ids) {
            val.append(val.length() > 1 ? "," : "").append("{\"id\":").append(id).append(",\"open\":false}");
        }
        kv("PopupSettingV2", val.append("]").toString());
    }

    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The showing dialog that holds the view id. */
    static Dialog shownWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static final String LAST_DAY = "/psgrowth/v1/popup/lastdayreward";
    private static final String TRIBUTE = "/psgrowth/v1/popup/tributereward";
    private static final String APPRENTICE = "/psgrowth/v1/popup/officialapprentice";

    private static void answerApprentices() {
        StubServer server = StubServer.start();
        server.override(LAST_DAY, "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"inviteReward\":150,\"tributeReward\":0,"
                + "\"rewardFriends\":[{\"name\":\"a\",\"headUrl\":\"\",\"reward\":150},{\"name\":\"b\",\"reward\":0}],\"tributeFriends\":[]}}");
        server.override(TRIBUTE, "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"tributeReward\":12,\"tributeFriendNum\":1,"
                + "\"friends\":[{\"name\":\"小明\",\"headUrl\":\"\"}]}}");
        server.override(APPRENTICE, "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"hasApprentice\":1,\"tributeReward\":30,"
                + "\"headUrl\":\"\",\"name\":\"官方徒弟\"}}");
    }

    @SuppressWarnings("unchecked")
    private static List<PriorityDialog> queued() {
        Object list = Runs.field(PriorityDialogManager.getInstance(), PriorityDialogManager.class, "mDialogList");
        return list == null ? new ArrayList<>() : new ArrayList<>((List<PriorityDialog>) list);
    }

    private static void openByH5(int id) {
        JSCallOpenAppDialog open = new JSCallOpenAppDialog();
        open.args = new JSCallOpenAppDialog.ArgsBean();
        open.args.id = id;
        DialogUtils.showDialogForH5(open);
    }

    static void tab(HomeActivity home, int tab) {
        ((ViewGroup) home.navigitionBar.getChildAt(1)).getChildAt(tab).performClick();
    }

    /** A user's pause between two taps (the dialogs ignore a tap within 500 ms of the last). */
    private void pause() {
        for (int i = 0; i < 6; i++) {
            host.round();
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void shareSignInSharesThenSignsAndItsRewardDialogSharesForTheShareReward() {
        popups(2000105);
        StubServer.start().override("/pstask/v2/signin/info", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"day\":2,"
                + "\"typeId\":\"coin\",\"signInfos\":[{\"day\":1,\"num\":10,\"extra\":0,\"signed\":true,\"share\":true},"
                + "{\"day\":2,\"num\":20,\"extra\":5,\"signed\":false,\"share\":true}]}}");
        kv("rewardDialogNew", "{\"bizId\":[{\"key\":\"coin\",\"title\":\"签到成功\",\"styleId\":3}],\"styles\":[{\"id\":3,"
                + "\"share\":true,\"ADLimit\":99,\"png\":\"https://h5-pdk.gameservice.example/share/reward.png\",\"shareBtn\":{\"show\":true,\"style\":{\"topContent\":{\"text\":\"分享再领\","
                + "\"textColor\":\"#FFFFFF\",\"redPack\":[8,9]},\"bottomTips\":{\"text\":\"\",\"textColor\":\"#FFFFFF\"}}},"
                + "\"inviteBtn\":{\"show\":true,\"style\":{\"content\":{\"text\":\"邀请\",\"textColor\":\"#FFFFFF\"}}}}]}");
        StubServer.start().override("/xlhy-activity-external/baseshare/getButtonConfig", "{\"errCode\":0,\"errDesc\":\"\","
                + "\"data\":{\"k1\":1,\"k3\":1,\"k5\":2,\"funId\":\"{{funId}}\",\"buttonId\":\"{{buttonId}}\",\"shareLink\":{"
                + "\"shareIcon\":\"https://h5-pdk.gameservice.example/share/icon.png\",\"linkTitle\":\"游戏大厅\",\"linkContent\":\"一起来玩\","
                + "\"shareLink\":\"https://h5-pdk.gameservice.example/invite/index.html\",\"dotId\":\"d2\",\"multContent\":\"\",\"linkType\":1}}}");
        HomeActivity home = HallDownloadTest.memberHome(host);
        tab(home, HomeActivity.TAB_TASK);
        await(() -> shownWith(R.id.popup_share_sign_ticket_btn) != null);
        Dialog sign = shownWith(R.id.popup_share_sign_ticket_btn);
        assertEquals("+25", text(sign, R.id.popup_ticket_count));

        sign.findViewById(R.id.popup_share_sign_ticket_btn).performClick();
        await(() -> shown(RewardShareDialog.class) != null);
        assertTrue(requests("/pstask/v1/signin/sign").get(0).query.contains("day=2"));
        RewardShareDialog reward = shown(RewardShareDialog.class);
        assertEquals("签到成功", text(reward, R.id.tv_title));
        assertEquals("分享再领", text(reward, R.id.tv_share_top_content));

        pause();
        reward.findViewById(R.id.ll_share_btn).performClick();
        await(() -> shown(AddRedTicketDialog.class) != null);
        assertEquals(1, requests("/pstask/v1/share/lottery").size());
        assertTrue(text(shown(AddRedTicketDialog.class), R.id.my_redpackdialog_tv).contains("8"));
    }

    @Test
    public void aHallTabVisitQueuesTheApprenticeDialogsAndShowsTwoByPriority() {
        popups(2000102, 2000103, 2000104);
        answerApprentices();
        HomeActivity home = HallDownloadTest.memberHome(host);
        tab(home, HomeActivity.TAB_CENTER);
        await(() -> queued().size() == 3);
        List<PriorityDialog> queue = queued();
        Set<Class<?>> types = new HashSet<>();
        for (PriorityDialog dialog : queue) {
            types.add(dialog.getClass());
        }
        assertEquals(new HashSet<>(Arrays.asList(PriorityDialog.class, EarningsSituationDialog.class,
                RecommendPrenticeDialog.class)), types);
        assertTrue(queue.get(0).isShowing());
        assertFalse(queue.get(1).isShowing() || queue.get(2).isShowing());

        // closed, the highest priority left follows (the apprentice 3, the last day 2, earnings 1)
        queue.get(0).dismiss();
        PriorityDialog next = queue.get(queue.get(1).getPriority() > queue.get(2).getPriority() ? 1 : 2);
        assertTrue(next.isShowing());
        next.dismiss();
        // two shown: the rest is dropped and the queue starts afresh
        assertTrue(queued().isEmpty());
    }

    @Test
    public void withoutPrioritySettingsAHallVisitAsksNothingAndH5OpensTheLevelUpAndTheApprenticeById() {
        // the login takes a while, as on a network, so the Me tab hears it and loads the share income
        StubServer.start().delay("/psaccount/v1/login", 500);
        HomeActivity home = HallDownloadTest.memberHome(host);
        answerApprentices();
        tab(home, HomeActivity.TAB_CENTER);
        host.runUntil(HomeActivity.class);
        assertEquals(0, requests(LAST_DAY).size() + requests(TRIBUTE).size() + requests(APPRENTICE).size());
        assertTrue(PrefUtils.getFirstBoolean(home, "levelUpPDialog", true));

        openByH5(2000101);
        Dialog levelUp = shownWith(R.id.tv_subcontent);
        assertTrue(text(levelUp, R.id.tv_subcontent).contains("10%"));
        await(() -> !PrefUtils.getFirstBoolean(home, "levelUpPDialog", true));
        levelUp.findViewById(R.id.btn_close).performClick();
        Dialog second = shownWith(R.id.tv_v2);
        assertEquals("0", text(second, R.id.tv_v2));
        second.findViewById(R.id.btn_stop).performClick();
        assertTrue(queued().isEmpty());

        openByH5(2000104);
        await(() -> shown(RecommendPrenticeDialog.class) != null);
        RecommendPrenticeDialog apprentice = shown(RecommendPrenticeDialog.class);
        assertEquals("官方徒弟", text(apprentice, R.id.tv_name));
        apprentice.findViewById(R.id.ll_btn).performClick();
        PrenticeTributeDialog tribute = shown(PrenticeTributeDialog.class);
        assertEquals("+30", text(tribute, R.id.tv_count));
        assertFalse(apprentice.isShowing());
    }

    @Test
    public void theIncomeReminderOnAMeVisitTakesItsTextsFromAlertConfigAndItsCloseIsConfirmed() {
        popups(2000106);
        StubServer.start().override("/psstat/v1/remind/income", "{\"errCode\":0,\"errDesc\":\"\",\"data\":["
                + "{\"type\":\"friendPlay\",\"lastTime\":1700,\"money\":120,\"count\":3}]}");
        kv("alertConfig", "[{\"type\":\"friendPlay\",\"title\":\"好友在玩\",\"content\":\"已有#friendcount#位好友在玩\",\"button\":\"去提醒\"}]");
        HomeActivity home = HallDownloadTest.memberHome(host);
        home.navigitionBar.getmViewPager().setCurrentItem(HomeActivity.TAB_MY);
        await(() -> shownWith(R.id.btn_share) != null);
        Dialog reminder = shownWith(R.id.btn_share);
        assertEquals("已有3位好友在玩", text(reminder, R.id.tv_content));
        assertEquals("去提醒", text(reminder, R.id.btn_share));

        reminder.findViewById(R.id.btn_close).performClick();
        await(() -> requests("/psstat/v1/remind/ensure").size() == 1);
        assertTrue(requests("/psstat/v1/remind/ensure").get(0).body.contains("friendPlay"));
        assertFalse(reminder.isShowing());
    }

    @Test
    public void theHomePopupQueueShowsThePictureThenTheAdSlotThenAModuleEachEndMovingOn() {
        StubServer.start().override("/hall/v1/config/get", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"module\":[],"
                + "\"banner\":[],\"sidebar\":[],\"settings\":{},\"personal\":[],\"popup\":["
                + "{\"keyId\":\"pop_pic\",\"pos\":\"dating\",\"popstrategy\":1,\"sType\":1,\"weight\":30,\"opentype\":9,"
                + "\"sval\":\"https://h5-pdk.gameservice.example/pop/first.png\"},"
                + "{\"keyId\":\"pop_ad\",\"key\":\"interstitialAD\",\"pos\":\"dating\",\"popstrategy\":1,\"weight\":20},"
                + "{\"keyId\":\"pop_text\",\"pos\":\"dating\",\"popstrategy\":1,\"weight\":10,\"opentype\":10,"
                + "\"openval\":\"今日活动\"}]}}");
        // the ad slot is not filled
        StubServer.start().override("/ad/dsp/server/v1/reqAd", "{\"code\":1,\"message\":\"无广告\",\"data\":null}");
        // the login takes a while, as on a network, so the hall is up when it is done
        StubServer.start().delay("/psaccount/v1/login", 500);
        HallDownloadTest.memberHome(host);
        await(() -> shown(FirstScreenDialog.class) != null);
        assertTrue(GlobalData.firstScreenDialogIsShowing);

        shown(FirstScreenDialog.class).findViewById(R.id.btn_first_screen_cancel).performClick();
        await(() -> shownWith(R.id.txt_content) != null);
        Dialog text = shownWith(R.id.txt_content);
        assertEquals("今日活动", text(text, R.id.txt_content));
        assertEquals(1, requests("/ad/dsp/server/v1/reqAd").size());
        text.findViewById(R.id.popup_btn).performClick();
        await(() -> !GlobalData.firstScreenDialogIsShowing);
    }

    @Test
    public void aTappedPushWithATagShowsItsRewardOverTheHomeScreen() {
        HallDownloadTest.memberHome(host);
        StubServer.start().override("/pstask/v1/client/common/reward", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{"
                + "\"itemType\":\"red-packet\",\"itemCount\":5}}");
        host.app.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(host.app.getPackageName())
                .putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED")
                .putExtra("pushMsg", "[{\"tag\":\"daily5\",\"taskid\":\"9\",\"extra\":{\"jumpParam\":{\"name\":\"每日红包\"}}}]"));
        await(() -> shown(PushRewardDialog.class) != null);
        PushRewardDialog reward = shown(PushRewardDialog.class);
        assertEquals("+5", text(reward, R.id.my_redpackdialog_tv));
        assertEquals("每日红包", text(reward, R.id.tv_title));
        assertTrue(requests("/pstask/v1/client/common/reward").get(0).query.contains("rewardType=daily5"));
        assertNull(MyApp.sPushReward);
    }

    @Test
    public void backFromAGameTheHomeSettlesItAskingTheHallsEarningsDialogOnTheHallTab() {
        HomeActivity home = HallDownloadTest.memberHome(host);
        home.navigitionBar.getmViewPager().setCurrentItem(HomeActivity.TAB_TASK);
        home.startActivity(new Intent(home, SettingActivity.class));
        host.runUntil(SettingActivity.class);
        GlobalData.sSendToH5GameEarnDialog = false;
        AppActivity.setGameEndJson("{\"roomId\":\"R1\"}");
        host.top().finish();
        host.runUntil(HomeActivity.class);
        assertEquals("", AppActivity.getGameEndJson());
        assertTrue(GlobalData.sSendToH5GameEarnDialog);
        assertEquals(HomeActivity.TAB_CENTER, home.navigitionBar.getmViewPager().getCurrentItem());
    }

    @Test
    public void theSystemRedPacketOpensFromItsIconAndShowsTheAmount() {
        StubServer.start().override("/psaccount/v1/user/baseinfo", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{"
                + "\"userId\":{{#userId|1001}},\"isGuest\":0,\"name\":\"m\",\"level\":1,\"gameCount\":0,\"openHallCount\":1,"
                + "\"isOpenHall\":1,\"isNewbee\":0,\"newbeeReward\":0,\"hasSystemReward\":1,\"registerDay\":1}}");
        HomeActivity home = HallDownloadTest.memberHome(host);
        View icon = home.findViewById(R.id.iv_system_redpackage);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        XtRedDialog packet = shown(XtRedDialog.class);
        await(() -> icon.getVisibility() == View.GONE);
        packet.findViewById(R.id.redbag_one_open).performClick();
        await(() -> shown(OpenXtRedDialog.class) != null);
        assertEquals("0.30", text(shown(OpenXtRedDialog.class), R.id.popup_open_text));
        assertEquals(1, requests("/psaccount/v1/newuser/systemreward").size());
        assertEquals(View.GONE, icon.getVisibility());
    }
}

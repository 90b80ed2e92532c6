package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.protostar.common.dialog.AddRedTicketDialog;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.dialog.OpenXtRedDialog;
import com.dalsalia.protostar.home.dialog.RewardShareDialog;
import com.dalsalia.protostar.home.dialog.XtRedDialog;
import com.dalsalia.protostar.util.DataMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The home screen's reward and notice dialogs after a member's start, each switched on by the KV
 * PopupSettingV2 as DialogUtils.dialogIsShowForPriorityCfg reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class HomeDialogsTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        Runs.endRedDotPoll();
    }

    @After
    public void closeApp() {
        host.close();
        StubServer.start().clearOverrides();
        DataMgr.getInstance().userinfo = null;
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

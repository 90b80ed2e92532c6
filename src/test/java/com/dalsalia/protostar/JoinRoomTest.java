package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.common.view.NumberPanel;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AppUtil;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.PushDataManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * 加入房间 on a member's home screen: the router's number panel, six digits checked with the room
 * server; a room that exists opens the room game, a wrong number shows the answer's message.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinRoomTest {
    private final AppHost host = new AppHost();

    @After
    public void closeApp() {
        host.close();
    }

    private static NumberPanel.InputNumberDialog openPanel(HomeActivity home) {
        ModuleCfgItem item = new ModuleCfgItem();
        item.setOpentype(AppUtil.OPEN_TYPE_PAGE);
        item.setOpenval(String.valueOf(AppUtil.PAGE_JOIN_ROOM));
        assertEquals(0, AppUtil.onModuleEvent(home, item));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest.isShowing());
        return (NumberPanel.InputNumberDialog) latest;
    }

    private static void type(Dialog panel, String digits) {
        RecyclerView keys = panel.findViewById(R.id.rv_keyboard);
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, 1080, 1920);
        for (char c : digits.toCharArray()) {
            int key = c == '0' ? 10 : c - '1';
            keys.getChildAt(key).findViewById(R.id.tv_keyboard).performClick();
        }
    }

    @Test
    public void sixDigitsOfAnExistingRoomOpenTheRoomGame() {
        HomeActivity home = HallDownloadTest.memberHome(host);
        NumberPanel.InputNumberDialog panel = openPanel(home);
        type(panel, "01234");
        assertEquals(0, requests("/cgi-bin/admin").size());
        type(panel, "5");

        await(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        Intent game = shadowOf(host.app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("012345", PushDataManager.getInstance().getMapData(AppUtil.GAME_ROOM_KEY, ""));
        assertFalse(panel.isShowing());
        StubServer.Recorded check = requests("/cgi-bin/admin").get(0);
        assertTrue(check.query.contains("msg=checkdeskexist"));
        assertTrue(check.query.contains("deskid=012345"));
    }

    @Test
    public void wrongRoomNumberShowsTheAnswersMessageAndClearsTheDigits() {
        StubServer.start().override("/cgi-bin/admin", "{\"errorCode\":1,\"errorMsg\":\"房间不存在\"}");
        HomeActivity home = HallDownloadTest.memberHome(host);
        NumberPanel.InputNumberDialog panel = openPanel(home);
        type(panel, "999999");
        await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(panel.isShowing());
        assertEquals(0, panel.numberAdapter.getNumberList().size());
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}

package com.dalsalia.protostar.common.view;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.JoinRoomEvent;
import com.dalsalia.protostar.util.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * 加入房间: the number panel the router opens, its six digits checked with the room server; a room
 * that exists is joined (JoinRoomEvent), a wrong number shows the answer's message.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberPanelTest {
    private final List<JoinRoomEvent> events = new ArrayList<>();

    @Subscribe
    public void onJoin(JoinRoomEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        StubServer.start().clearRequests();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StubServer.start().clearOverrides();
    }

    private static Dialog openPanel(Activity host) {
        ModuleCfgItem item = new ModuleCfgItem();
        item.setOpentype(AppUtil.OPEN_TYPE_PAGE);
        item.setOpenval(String.valueOf(AppUtil.PAGE_JOIN_ROOM));
        assertEquals(0, AppUtil.onModuleEvent(host, item));
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog panel, String digits) {
        RecyclerView keys = panel.findViewById(R.id.rv_keyboard);
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, 1080, 1920);
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.getChildAt(position).findViewById(R.id.tv_keyboard).performClick();
        }
    }

    @Test
    public void sixDigitsAreCheckedAndAnExistingRoomIsJoined() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog panel = openPanel(host);
        type(panel, "012345");
        await(() -> events.size() == 1);
        assertEquals("012345", events.get(0).roomId);
        StubServer.Recorded check = requests("/cgi-bin/admin").get(0);
        assertTrue(check.query.contains("msg=checkdeskexist"));
        assertTrue(check.query.contains("deskid=012345"));
    }

    @Test
    public void wrongRoomNumberShowsTheAnswersMessageAndClearsTheDigits() {
        StubServer.start().override("/cgi-bin/admin", "{\"errorCode\":1,\"errorMsg\":\"房间不存在\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog panel = openPanel(host);
        type(panel, "999999");
        await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, events.size());
        assertTrue(panel.isShowing());
        assertEquals(0, ((NumberPanel.InputNumberDialog) panel).numberAdapter.getNumberList().size());
    }
}

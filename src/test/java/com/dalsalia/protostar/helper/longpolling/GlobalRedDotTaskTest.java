package com.dalsalia.protostar.helper.longpolling;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.bean.eventbusbean.DispatchReddotEvent;
import com.dalsalia.protostar.helper.longpolling.task.GlobalRedDotTask;
import com.dalsalia.protostar.util.DataMgr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The red-dot long poll started after login: a new reminders version posts one event per badge,
 * the same version nothing; errCode 80003 refreshes the token and ends the poll.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalRedDotTaskTest {
    static final String REMINDERS = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"version\":7,\"redbadges\":["
            + "{\"key\":\"task\",\"display\":true,\"type\":2,\"label\":\"3\",\"notifyOnClicked\":true,\"disappearedOnClick\":true},"
            + "{\"key\":\"me\",\"display\":true,\"type\":1,\"label\":\"\",\"notifyOnClicked\":false,\"disappearedOnClick\":true}]}}";
    private final List<DispatchReddotEvent> events = new ArrayList<>();
    private StubServer server;

    @Subscribe
    public void onBadge(DispatchReddotEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        // A poll an earlier test's login started (HomeActivity) ends first, as in tearDown.
        server = StubServer.start();
        Runs.endRedDotPoll();
        server.clearRequests();
        Runs.login(1001, false);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        Runs.endRedDotPoll();
        EventBus.getDefault().unregister(this);
        server.clearOverrides();
        DataMgr.getInstance().userinfo = null;
    }

    @Test
    public void newVersionPostsEachBadgeOnceAndIsSentBack() {
        server.override("/psnotice/v2/reminders", REMINDERS);
        LongPollingManager.getInstance().appStartTask();
        await(() -> events.size() == 2);
        assertEquals("task", events.get(0).reddotBean.key);
        assertEquals("3", events.get(0).reddotBean.label);

        int sent = requests("/psnotice/v2/reminders").size();
        await(() -> requests("/psnotice/v2/reminders").size() >= sent + 2);
        assertEquals(2, events.size());
        List<StubServer.Recorded> polls = requests("/psnotice/v2/reminders");
        assertTrue(polls.get(0).query.contains("version=0"));
        assertTrue(polls.get(polls.size() - 1).query.contains("version=7"));
        assertTrue(polls.get(0).query.contains("userId=1001"));
    }

    @Test
    public void expiredTokenIsRefreshedAndEndsThePoll() {
        server.override("/psnotice/v2/reminders", "{\"errCode\":80003,\"errDesc\":\"token expired\"}");
        LongPollingManager.getInstance().appStartTask();
        await(() -> requests("/uc/v1/token").size() == 1);
        assertTrue(requests("/uc/v1/token").get(0).query.contains("refreshToken=member-refresh-1001"));
        assertFalse(GlobalRedDotTask.isRunning);
        int sent = requests("/psnotice/v2/reminders").size();
        Runs.sleep(3 * LongPollingManager.INTERVAL);
        assertEquals(sent, requests("/psnotice/v2/reminders").size());
    }
}

package com.dalsalia.huyusdk;

import static com.dalsalia.huyusdk.AdTestSupport.API_NO_AD;
import static com.dalsalia.huyusdk.AdTestSupport.activity;
import static com.dalsalia.huyusdk.AdTestSupport.asked;
import static com.dalsalia.huyusdk.AdTestSupport.cloud;
import static com.dalsalia.huyusdk.AdTestSupport.group;
import static com.dalsalia.huyusdk.AdTestSupport.requested;
import static com.dalsalia.huyusdk.AdTestSupport.slot;
import static com.dalsalia.huyusdk.AdTestSupport.source;
import static com.dalsalia.huyusdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** Loading a reward video: the slot's waterfall, its per-source interval, its config fetch. */
@RunWith(RobolectricTestRunner.class)
public class VideoADTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AdTestSupport.reset();
    }

    @After
    public void tearDown() {
        server.clearOverrides();
    }

    private AdTestSupport.Events load(String mid) {
        AdTestSupport.Events events = new AdTestSupport.Events();
        new VideoAD().loadVideoAD(activity(), new ADSlot.Builder().setMid(mid).build(), events);
        waitFor("the load's outcome", events::heard);
        return events;
    }

    @Test
    public void waterfallGoesPastANoAdSourceAndTellsTheLastNoAdOnce() {
        String mid = "3101";
        slot(mid, group(source(108, "ks|||9101", "sdk"), source(200, "api|||9102", "api")));
        server.override("/ad/api/v1/adrequest/200/1", API_NO_AD);

        AdTestSupport.Events events = load(mid);
        // Any timeout a source left behind would be due by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue("the first source was asked", asked("9101", 108));
        assertTrue("the second source was asked", requested(server, "/ad/api/v1/adrequest/200/1"));
        assertEquals(Collections.singletonList("noad:请求接口失败:无广告"), events.get());
    }

    @Test
    public void aSourceWithinItsSidIntervalIsSkippedWithoutAsking() {
        String mid = "3102";
        cloud("{\"sid_interval\":[{\"p\":\"42\",\"v\":600}]}");
        slot(mid, group(source(42, "yd|||9103", "sdk")));

        assertEquals(Collections.singletonList("noad:204"), load(mid).get());
        assertTrue(asked("9103", 42));

        assertEquals(Collections.singletonList("noad:sid请求过频"), load(mid).get());
    }

    @Test
    public void aYoudaoLoadThatTimedOutLeavesTheNextLoadFreeToAsk() {
        String mid = "3104";
        cloud("{\"preload_video_expire\":[{\"p\":\"42\",\"v\":0}]}");
        slot(mid, group(source(42, "yd|||9104", "sdk")));
        assertEquals(Collections.singletonList("noad:超时"), load(mid).get());

        cloud("{}");
        assertEquals(Collections.singletonList("noad:204"), load(mid).get());
    }

    @Test
    public void aSlotWithNoStoredConfigFetchesItAndWalksIt() {
        String mid = "3103";
        server.override("/ads/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"groups\":"
                + group(source(42, "yd|||9104", "sdk")) + "}}");

        assertEquals(Collections.singletonList("noad:204"), load(mid).get());
        assertTrue(asked("9104", 42));
        assertTrue(AdConfigPreferenceHelper.getAdConfig(mid).contains("yd|||9104"));
    }
}

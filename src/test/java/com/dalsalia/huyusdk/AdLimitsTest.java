package com.dalsalia.huyusdk;

import static com.dalsalia.huyusdk.AdTestSupport.activity;
import static com.dalsalia.huyusdk.AdTestSupport.cloud;
import static com.dalsalia.huyusdk.AdTestSupport.group;
import static com.dalsalia.huyusdk.AdTestSupport.slot;
import static com.dalsalia.huyusdk.AdTestSupport.source;
import static com.dalsalia.huyusdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

/** A slot's cloud limits: its request interval and its daily request and show counts. */
@RunWith(RobolectricTestRunner.class)
public class AdLimitsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AdTestSupport.reset();
    }

    @After
    public void tearDown() {
        server.clearOverrides();
    }

    private String load(String mid) {
        slot(mid, group(source(42, "yd|||" + mid, "sdk")));
        AdTestSupport.Events events = new AdTestSupport.Events();
        new VideoAD().loadVideoAD(activity(), new ADSlot.Builder().setMid(mid).build(), events);
        waitFor("the load's outcome", events::heard);
        assertEquals(1, events.get().size());
        return events.get().get(0);
    }

    @Test
    public void aLoadWithinTheRequestIntervalIsRefused() {
        cloud("{\"interval\":[{\"p\":\"3301\",\"v\":{\"mr\":600,\"mi\":0}}]}");

        assertEquals("noad:204", load("3301"));
        assertEquals("noad:请求间隔太短", load("3301"));
    }

    @Test
    public void todaysRequestCountReachesTheLimitAndOutlivesTheStartUpCleaning() {
        cloud("{\"limit\":[{\"p\":\"3302\",\"v\":{\"mr\":1,\"mi\":9,\"mc\":9}}]}");

        assertEquals("noad:204", load("3302"));
        assertEquals("noad:超过当日请求次数限制", load("3302"));
        // AndroidUtils.init drops the earlier days' counts at every start.
        DayPreferenceHelper.delete();
        assertEquals("noad:超过当日请求次数限制", load("3302"));
    }

    @Test
    public void aShownVideoCountsTowardsTheShowLimitWhichCallersAreToldByItsMessage() {
        cloud("{\"limit\":[{\"p\":\"3303\",\"v\":{\"mr\":9,\"mi\":1,\"mc\":9}}]}");
        AdTestSupport.Events events = new AdTestSupport.Events();

        new VideoADListenerProxy(events, "3303").onAdShow(new BaseAD());

        assertEquals(Collections.singletonList("show"), events.get());
        // ADInterface tells the game its videos are limited on exactly this message.
        assertEquals("noad:超过展示次数", load("3303"));
    }
}

package com.dalsalia.huyusdk;

import static com.dalsalia.huyusdk.AdTestSupport.ZHIKE_NO_AD;
import static com.dalsalia.huyusdk.AdTestSupport.activity;
import static com.dalsalia.huyusdk.AdTestSupport.asked;
import static com.dalsalia.huyusdk.AdTestSupport.cloud;
import static com.dalsalia.huyusdk.AdTestSupport.group;
import static com.dalsalia.huyusdk.AdTestSupport.requested;
import static com.dalsalia.huyusdk.AdTestSupport.slot;
import static com.dalsalia.huyusdk.AdTestSupport.source;
import static com.dalsalia.huyusdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsalia.huyusdk.base.ADSlot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** Loading an interstitial: the slot's waterfall, and the cloud expiry of a preloaded one. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialADTest {

    private static final String REQ_AD = "/ad/dsp/server/v1/reqAd";

    private StubServer server;

    @Before
    public void setUp() {
        server = AdTestSupport.reset();
    }

    @After
    public void tearDown() {
        server.clearOverrides();
    }

    @Test
    public void waterfallGoesPastANoAdSourceAndTellsTheLastNoAdOnce() {
        String mid = "3201";
        // The stored direct ad source has nothing stored, the direct-ad server answers no ad.
        slot(mid, group(source(50, "zk|||9201", "sdk"), source(127, "zk|||9202", "sdk")));
        server.override(REQ_AD, ZHIKE_NO_AD);
        AdTestSupport.Events events = new AdTestSupport.Events();

        new InterstitialAD().loadInterstitialAD(activity(), new ADSlot.Builder().setMid(mid).build(), events);
        waitFor("the load's outcome", events::heard);
        // The wait time's show-or-no-ad runnable is due by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue("the first source was asked", asked("9201", 50));
        assertTrue("the second source was asked", requested(server, REQ_AD));
        assertEquals(Collections.singletonList("noad:无广告"), events.get());
    }

    @Test
    public void aPreloadedInterstitialIsDroppedOnceTheSidsExpireTimeHasPassed() throws InterruptedException {
        String mid = "3202";
        cloud("{\"expire_time\":[{\"p\":\"127\",\"v\":2}]}");
        slot(mid, group(source(127, "zk|||9203", "sdk")));

        new InterstitialAD().loadInterstitialAD(activity(), new ADSlot.Builder().setMid(mid).setPreload(true).build(),
                new AdTestSupport.Events());
        waitFor("the preloaded ad", () -> InterstitialAD.hasInterstitialAD(mid));
        Thread.sleep(500);
        assertTrue("kept within its 2 s", InterstitialAD.hasInterstitialAD(mid));
        Thread.sleep(1600);
        assertFalse("dropped after its 2 s", InterstitialAD.hasInterstitialAD(mid));
    }
}

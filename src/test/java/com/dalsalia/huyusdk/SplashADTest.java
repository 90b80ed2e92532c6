package com.dalsalia.huyusdk;

import static com.dalsalia.huyusdk.AdTestSupport.activity;
import static com.dalsalia.huyusdk.AdTestSupport.asked;
import static com.dalsalia.huyusdk.AdTestSupport.group;
import static com.dalsalia.huyusdk.AdTestSupport.slot;
import static com.dalsalia.huyusdk.AdTestSupport.source;
import static com.dalsalia.huyusdk.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalsalia.huyusdk.activity.PortraitSplashActivity;
import com.dalsalia.huyusdk.activity.TransparentActivity;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** A splash slot walked by PortraitSplashActivity, its outcome relayed to SplashAD's listener. */
@RunWith(RobolectricTestRunner.class)
public class SplashADTest {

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
    public void aFallbackSourceInItsSilentPeriodIsSkippedAndTheSlotEndsWithNoAd() {
        String mid = "3501";
        slot(mid, group(source(41, "yd|||9501", "sdk"), source(41, "yd|||9502", "sdk")));
        // The second source went silent a moment ago: its state is kept under "appId|||codeId".
        DayPreferenceHelper.setBoolean("yd|||9502:isHeartbeat", true);
        DayPreferenceHelper.setInt("yd|||9502", 1);
        DayPreferenceHelper.setLong("yd|||9502lastSilentTime", System.currentTimeMillis());
        AdTestSupport.Events events = new AdTestSupport.Events();
        Activity host = activity();

        new SplashAD().loadSplashAD(host, null, new ADSlot.Builder().setMid(mid).build(), events);
        waitFor("the relay screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent relay = shadowOf(host).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), relay.getComponent().getClassName());
        TransparentActivity transparent = Robolectric.buildActivity(TransparentActivity.class, relay).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent splash = shadowOf(transparent).getNextStartedActivity();
        Robolectric.buildActivity(PortraitSplashActivity.class, splash).setup();
        waitFor("the splash outcome", events::heard);

        assertTrue("the first source was asked", asked("9501", 41));
        assertFalse("the silent source was not asked", asked("9502", 41));
        assertEquals(Collections.singletonList("noad:没有开屏广告"), events.get());
    }
}

package com.dalsalia.sdk;

import static com.dalsalia.sdk.AdTestSupport.await;
import static com.dalsalia.sdk.AdTestSupport.hits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.dalsalia.huyusdk.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.home.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The cold-start splash (mid 37): SplashActivity -> SplashAD -> TransparentActivity ->
 * PortraitSplashActivity, whose third-party source has no ad and whose API source shows the
 * server's splash; the app then goes on to HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AdTestSupport.server();
    }

    private AdTestSupport.ColdStart showSplash() {
        AdTestSupport.ColdStart start = AdTestSupport.startToSplashAd(server);
        assertEquals(1, hits(server, "/ad/api/v1/adrequest/602/2").size());
        assertEquals(View.VISIBLE, start.ad.get().findViewById(R.id.hys_iv_splash).getVisibility());
        return start;
    }

    @Test
    public void apiSplashShowsAfterTheThirdPartyNoAdAndEndsThenHome() {
        AdTestSupport.ColdStart start = showSplash();
        AdTestSupport.pass(3000);
        assertFalse(start.ad.get().isFinishing());
        await("the countdown's end", () -> start.ad.get().isFinishing());
        start.assertGoesHome();
    }

    @Test
    public void skippingTheSplashGoesHomeAtOnce() {
        AdTestSupport.ColdStart start = showSplash();
        start.ad.get().findViewById(R.id.hys_jump_layout).performClick();
        assertTrue(start.ad.get().isFinishing());
        start.assertGoesHome();
    }

    @Test
    public void aMidWithNothingFilledGoesHomeAtOnce() {
        server.override("/ads/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"groups\":[]}}");
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyApp.isFirstRun = false;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] started = new Intent[1];
        await("the next screen", () -> (started[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(hits(server, "/ad/api/v1/adrequest").isEmpty());
    }
}

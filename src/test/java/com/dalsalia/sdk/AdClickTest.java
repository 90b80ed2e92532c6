package com.dalsalia.sdk;

import static com.dalsalia.sdk.AdTestSupport.await;
import static com.dalsalia.sdk.AdTestSupport.hits;
import static com.dalsalia.sdk.AdTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.activity.PortraitSplashAD;
import com.dalsalia.huyusdk.activity.WebViewActivity;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubserver.StubServer;

/** A click on the splash ad: its landing page, its trackers, and the install it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AdTestSupport.server();
    }

    private AdTestSupport.ColdStart clickSplash() {
        AdTestSupport.ColdStart start = AdTestSupport.startToSplashAd(server);
        start.ad.get().findViewById(R.id.hys_container_splash).performClick();
        return start;
    }

    @Test
    public void clickOpensTheLandingPageHitsTheClickTrackerThenHome() {
        AdTestSupport.ColdStart start = clickSplash();
        ActivityController<WebViewActivity> landing = next(start.ad.get(), WebViewActivity.class);
        WebView page = landing.get().findViewById(R.id.hys_web_webview);
        assertEquals("https://api.adplatform.example/ad/landing/602/2", shadowOf(page).getLastLoadedUrl());
        await("the click tracker", () -> !hits(server, "/ad/track/602/2/click").isEmpty());
        assertTrue(start.ad.get().isFinishing());
        start.assertGoesHome();
    }

    @Test
    public void anInstallWithinFiveMinutesOfTheClickSendsStat13() {
        clickSplash();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adapp602")));
        await("stat 13", () -> stats(13).length() > 0);
        String stat = stats(13);
        assertTrue(stat, stat.contains("\"package\":\"com.example.adapp602\""));
        assertTrue(stat, stat.contains("\"sid\":602") && stat.contains("\"mid\":37") && stat.contains("\"key\":\"api-app|||api-splash|||api-key\""));
    }

    @Test
    public void anInstallAfterFiveMinutesIsNotReportedAndUsesUpTheClick() {
        PortraitSplashAD ad = new PortraitSplashAD("a", "c", "", 602, Collections.singletonMap("sk", (Object) "602"));
        MyInstallReceiver.clickTreeMap.put(System.currentTimeMillis() - 5 * 60 * 1000 - 1000, ad);
        new MyInstallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adapp602")));
        AdTestSupport.pass(500);
        assertEquals("", stats(13));
        assertTrue(MyInstallReceiver.clickTreeMap.isEmpty());
    }

    /** The bodies sent to the stat URL with the given type, joined. */
    private String stats(int type) {
        StringBuilder out = new StringBuilder();
        for (StubServer.Recorded r : hits(server, "/stat/index")) {
            if (r.body.contains("\"type\":" + type + ",")) {
                out.append(r.body);
            }
        }
        return out.toString();
    }
}

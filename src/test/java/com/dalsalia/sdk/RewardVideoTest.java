package com.dalsalia.sdk;

import static com.dalsalia.sdk.AdTestSupport.await;
import static com.dalsalia.sdk.AdTestSupport.hits;
import static com.dalsalia.sdk.AdTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.activity.ApiMediaPlayerActivity;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.common.webview.FunWebView;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The hall's reward video (mid 52) for an H5 page: AdvManager asks /pstask/v2/ad/config, plays the
 * API source's video, cached at the start, in ApiMediaPlayerActivity, claims the reward and tells
 * the page through cbADVideoStatus.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private StubServer server;
    private Activity page;
    private FunWebView web;

    @Before
    public void setUp() {
        server = AdTestSupport.server();
        // The test player plays any file for 2 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.openWebWiew(app, "https://h5-pdk.gameservice.example/task/index.html", "任务");
        page = next(app, WebViewActivity.class).get();
        web = page.findViewById(R.id.webViewX5);
        AdvManager.getInstance().init(page); // as HomeActivity does at the start: the cached video is preloaded
    }

    @After
    public void tearDown() {
        AdvManager.getInstance().destroy();
    }

    /** What the page was last told, a javascript: URL. */
    private String told() {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    private void pageAsksForVideo(String id) {
        web.jsCustomEvent("{\"cmd\":\"openH5VideoAD\",\"cbDispatcher\":\"cbDispatcher\",\"callbackId\":\"7\","
                + "\"args\":{\"videoID\":\"" + id + "\"}}");
    }

    @Test
    public void cachedApiVideoPlaysThenTheRewardIsClaimedShownAndThePageHearsStatus0() {
        play();
        assertEquals(1, hits(server, "/ad/material/601-1.mp4").size());
        assertEquals(1, hits(server, "/pstask/v2/ad/config").size());
        await("the reward claimed", () -> !hits(server, "/pstask/v2/ad/watch/result").isEmpty());
        assertTrue(hits(server, "/pstask/v2/ad/watch/result").get(0).toString().contains("pos=35"));

        await("the reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Button amount = ShadowDialog.getLatestDialog().findViewById(R.id.img_btn1);
        assertEquals("x10", amount.getText().toString());
        await("status 0 for the page", () -> told() != null && told().contains("cbADVideoStatus") && told().contains("\"status\":\"0\""));
    }

    /** The page's request up to the video playing. */
    private ActivityController<ApiMediaPlayerActivity> play() {
        await("the video cached", () -> VideoAD.hasVideoAD("52"));
        pageAsksForVideo("35-1408");
        return next(page, ApiMediaPlayerActivity.class);
    }

    @Test
    public void theClaimAnsweringTheDailyLimitToastsItAndShowsNoReward() {
        server.override("/pstask/v2/ad/watch/result", "{\"errCode\":1010,\"errDesc\":\"\",\"data\":null}");
        play();
        await("the limit's toast", () -> "您今日领取奖励次数已达上限".equals(ShadowToast.getTextOfLatestToast()));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(null, dialog.findViewById(R.id.img_btn1));
        }
    }

    @Test
    public void clickingTheVideoDownloadsTheAppWithItsTrackersAndAsksToInstallIt() {
        ActivityController<ApiMediaPlayerActivity> player = play();
        player.get().findViewById(com.dalsalia.huyusdk.R.id.hys_video_download).performClick();
        Intent[] install = new Intent[1];
        await("the install", () -> (install[0] = shadowOf(player.get()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.ixianlai.gouji.fileprovider", install[0].getData().getAuthority());
        assertEquals(1, hits(server, "/ad/download/601.apk").size());
        // The trackers go out on their own calls, in no set order.
        await("the download trackers", () -> !hits(server, "/ad/track/601/1/download_success").isEmpty()
                && !hits(server, "/ad/track/601/1/download_start").isEmpty()
                && !hits(server, "/ad/track/601/1/click").isEmpty());
        assertEquals(1, hits(server, "/ad/track/601/1/download_start").size());
        assertEquals(1, hits(server, "/ad/track/601/1/click").size());
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theVideosStatsReachTheStatUrlWithTheSourcesFields() {
        ActivityController<ApiMediaPlayerActivity> player = play();
        player.get().findViewById(com.dalsalia.huyusdk.R.id.hys_click_view).performClick();
        int[] types = {7, 8, 2, 3, 10, 11};
        // Each stat goes out on its own call, in no set order.
        await("the stats", () -> Arrays.stream(types).allMatch(type -> stat(type) != null));
        for (int type : types) {
            JsonObject stat = stat(type);
            assertEquals("type " + type, 52, stat.get("mid").getAsInt());
            assertTrue(stat.has("net") && stat.has("spot_id"));
            if (type == 7) {
                assertTrue(stat.has("error_code") && stat.has("time"));
            } else {
                assertEquals(0, stat.get("CCK").getAsInt());
                assertEquals(601, stat.get("sid").getAsInt());
                assertEquals("api-app|||api-video|||api-key", stat.get("key").getAsString());
                assertEquals(7, stat.get("pid").getAsInt());
                assertEquals("52-p1", stat.get("p1").getAsString());
                assertEquals("52-p2", stat.get("p2").getAsString());
                assertEquals(1, stat.get("group_id").getAsInt());
                assertEquals("flow-52", stat.get("flow_id").getAsString());
            }
        }
        assertEquals(1408, stat(2).get("spot_id").getAsInt());
    }

    /** The last event of the type sent to the stat URL (one event, in an array, per request), or null. */
    private JsonObject stat(int type) {
        JsonObject last = null;
        for (StubServer.Recorded r : hits(server, "/stat/index")) {
            JsonObject event = JsonParser.parseString(r.body).getAsJsonArray().get(0).getAsJsonObject();
            if (event.get("type").getAsInt() == type) {
                last = event;
            }
        }
        return last;
    }

    @Test
    public void noPlaysLeftTodayToastsTheDailyLimitAndPlaysNothing() {
        server.override("/pstask/v2/ad/config", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"open\":true,\"left\":0,\"condition\":{\"play\":false}}}");
        await("the video cached", () -> VideoAD.hasVideoAD("52"));
        pageAsksForVideo("35-1408");
        await("the limit's toast", () -> "您今日领取奖励次数已达上限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void nothingFilledTellsThePageMinus1AndTimesOutAfterFiveSeconds() {
        server.override("/ads/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"groups\":[]}}");
        long asked = Instant.now().toEpochMilli();
        pageAsksForVideo("35-1408");
        await("status -1 for the page", () -> told() != null && told().contains("\"status\":\"-1\""));
        await("the timeout's toast", () -> "视频还没有准备好哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Instant.now().toEpochMilli() - asked >= 4900);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}

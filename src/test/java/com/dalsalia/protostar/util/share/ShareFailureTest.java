package com.dalsalia.protostar.util.share;

import static com.dalsalia.protostar.util.share.ShareSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalsalia.protostar.Runs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Shares that cannot go out end in ShareUtil's failure result and Bugly report, not in a crash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly.crashreport.CrashReport")
public class ShareFailureTest {

    /** The results a share of the button gets, once it has one. */
    private static List<String> share(Activity activity, String buttonId) throws Exception {
        List<String> results = new ArrayList<>();
        new ShareUtil("xeOSoAKY", buttonId, "5", activity)
                .setCallback((ok, error, msg) -> results.add(ok + " " + error + " " + msg))
                .share();
        runUntil(() -> !results.isEmpty());
        return results;
    }

    @Test
    public void aFailedImageDownloadEndsInTheFailureResultForAPosterAndAPlainImage() throws Exception {
        StubServer server = server();
        Runs.login(100002, false);
        server.override("/share/poster_750x1334.png", "{\"errCode\":404,\"errDesc\":\"not found\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        answerButton(server, 1, 0, 1, poster(""));
        assertEquals("[false CommonError no picture to save as ", share(activity, "poster").toString().replaceAll("\\d+\\.jpg]$", ""));
        answerButton(server, 1, 0, 1, poster("").replace("\"imgType\":2", "\"imgType\":1"));
        assertEquals("[false CommonError no picture to save as ", share(activity, "plain").toString().replaceAll("\\d+\\.jpg]$", ""));
        assertEquals(2, ShadowCrashReport.reports.size());
        assertTrue(ShadowCrashReport.reports.get(1), ShadowCrashReport.reports.get(1).startsWith("share failed log errorMsg:no picture"));
        assertTrue(ShadowCrashReport.reports.get(1), ShadowCrashReport.reports.get(1).endsWith(" mFunId:xeOSoAKY mButtonId:plain"));
    }

    @Test
    public void weiboHasNoShareAndFailsAsAnUnhandledChannel() throws Exception {
        StubServer server = server();
        Runs.login(100002, false);
        answerButton(server, 4, 0, 2, link());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("[false CommonError 30001?k1=4&k3=0]", share(activity, "weibo").toString());
        assertEquals("[share failed log errorMsg:30001?k1=4&k3=0 mFunId:xeOSoAKY mButtonId:weibo]", ShadowCrashReport.reports.toString());
    }

    @Test
    public void withoutTheChannelsAppTheShareStopsAtTheConfigWithoutReportOrShareAgainDialog() throws Exception {
        StubServer server = server();
        Runs.login(100002, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        answerButton(server, 2, 1, 2, link());
        assertEquals("[false WeixinNotInstalled 40001]", share(activity, "wechat").toString());
        answerButton(server, 3, 3, 2, link());
        assertEquals("[false WeixinNotInstalled 40002]", share(activity, "qq").toString());
        runFor(2500);
        assertEquals("", sent(server, "/psasset/v1/coupon/info") + sent(server, "/psgrowth/v1/share/noticefriend"));
        assertEquals(0, ShadowCrashReport.reports.size());
    }
}

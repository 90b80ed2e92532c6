package com.dalsalia.protostar.util.share;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.dalsalia.protostar.Runs;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the share tests share: a fresh stand-in server and ShareManager, the main looper run while
 * the app works, the button configs the server answers.
 */
public final class ShareSupport {
    static final String BUTTON_CFG = "/xlhy-activity-external/baseshare/getButtonConfig";
    static final String POSTER = "https://h5-pdk.gameservice.example/share/poster_750x1334.png";
    static final String LINK = "https://h5-pdk.gameservice.example/invite/index.html";

    private ShareSupport() {
    }

    /** The stand-in server with no overrides and no requests, a ShareManager not yet made, no reports. */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start();
        server.clearOverrides();
        server.clearRequests();
        Runs.setField(null, ShareManager.class, "mInstance", null);
        ShareManager.sShareCycleDialog = null;
        // Glide keeps the main looper and cache folder of the test that first used it; its disk
        // cache (one a process, also held by the application's request manager) keeps what an
        // earlier test's server answered for an address
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Runs.setField(null, DiskLruCacheWrapper.class, "wrapper", null);
        Runs.setField(RequestManagerRetriever.get(), RequestManagerRetriever.class, "applicationManager", null);
        ShadowCrashReport.reports.clear();
        return server;
    }

    /** The server configures every button as channel k1, target k3, content k5 with bean (name and JSON). */
    public static void answerButton(StubServer server, int k1, int k3, int k5, String bean) {
        server.override(BUTTON_CFG, "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"k1\":" + k1 + ",\"k3\":" + k3
                + ",\"k5\":" + k5 + ",\"funId\":\"{{funId}}\",\"buttonId\":\"{{buttonId}}\"," + bean + "}}");
    }

    /** A poster (template with the QR code of the link) for the config's image. */
    public static String poster(String multContent) {
        return "\"shareImg\":{\"imgLinkId\":\"1\",\"imgLink\":\"" + POSTER + "\",\"imgContent\":\"invite/index.html\","
                + "\"dotId\":\"d1\",\"imgType\":2,\"multContent\":\"" + multContent + "\"}";
    }

    /** A fixed link with its title, text and icon. */
    public static String link() {
        return "\"shareLink\":{\"shareIcon\":\"https://h5-pdk.gameservice.example/share/icon.png\",\"linkTitle\":\"游戏大厅\","
                + "\"linkContent\":\"一起来玩\",\"shareLink\":\"" + LINK + "\",\"dotId\":\"d2\",\"multContent\":\"\",\"linkType\":1}";
    }

    /** Runs the main looper while time passes until done holds (at most 30 s). */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while ms pass. */
    static void runFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    /** The requests so far to path, with the query decoded. */
    public static String sent(StubServer server, String path) {
        StringBuilder out = new StringBuilder();
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                out.append(URLDecoder.decode(r.query, StandardCharsets.UTF_8)).append('\n');
            }
        }
        return out.toString();
    }
}

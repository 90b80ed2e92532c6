package com.dalsalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.dalsalia.huyusdk.AllADCache;
import com.dalsalia.huyusdk.activity.PortraitSplashActivity;
import com.dalsalia.huyusdk.activity.TransparentActivity;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.fm.NewApiRewardVideoAD;
import com.dalsalia.huyusdk.newApi.NewApiVideoADLoader;
import com.dalsalia.huyusdk.receiver.MyInstallReceiver;
import com.dalsalia.huyusdk.sharedpreference.PreferencesContentResolver;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.home.activity.HomeActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/** Shared steps of the ad tests: the stand-in server, the main looper kept in step with real time, the next screen. */
final class AdTestSupport {

    private AdTestSupport() {
    }

    /** The stand-in server, its records and overrides cleared, and the ad SDK's process state as a new process has it. */
    static StubServer server() {
        StubServer server = StubServer.start();
        // An earlier test's load (the preload after a reward) runs on in the SDK's calls, the
        // downloader's threads and the main looper; a new process has none, so it ends first.
        await("the earlier tests' ad loads ended", AdTestSupport::adLoadsEnded);
        server.clearRequests();
        server.clearOverrides();
        AndroidUtils.setApplicationContext(RuntimeEnvironment.getApplication());
        PreferencesContentResolver.setContext(RuntimeEnvironment.getApplication());
        // Android creates the manifest's providers before the application; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixianlai.gouji.com.squareup.picasso");
        AndroidUtils.mMyInstallReceiver = null;
        AndroidUtils.mPowerReceiver = null;
        MyInstallReceiver.clickTreeMap.clear();
        // FileProvider keeps the roots it read per authority; an earlier test's lie in its own
        // files directory, so the install's apk would match none of them.
        ((Map<?, ?>) Runs.field(null, FileProvider.class, "sCache")).clear();
        NewApiRewardVideoAD.isVideoShowing = false;
        AllADCache cache = AllADCache.getInstance();
        while (cache.getVideoAD("52") != null || cache.getNewsFeedAD("724") != null || cache.getInterstitialAD("38") != null) {
            // drained: a new process has no ads cached
        }
        try {
            NewApiVideoADLoader.videoLruCache.evictAll();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** No ad SDK call, no video download and no main-looper task due now. */
    private static boolean adLoadsEnded() {
        Object handler = Proxy.getInvocationHandler(HttpRetrofit.RetrofitHolder.getApiManager());
        Dispatcher calls = ((OkHttpClient) ((Retrofit) Runs.field(handler, handler.getClass(), "this$0")).callFactory()).dispatcher();
        FileDownloader downloader = FileDownloader.getImpl();
        synchronized (downloader) {
            if (!((Map<?, ?>) Runs.field(downloader, FileDownloader.class, "running")).isEmpty()) {
                return false;
            }
        }
        return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (at most
     * 20 s). Real time is read through java.time: the sandbox answers System.nanoTime and
     * currentTimeMillis from the looper's clock.
     */
    static void await(String what, BooleanSupplier condition) {
        long start = Instant.now().toEpochMilli();
        long synced = start;
        while (!condition.getAsBoolean()) {
            long now = Instant.now().toEpochMilli();
            if (now - start > 20_000) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - synced));
            synced = now;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given real time. */
    static void pass(long millis) {
        long end = Instant.now().toEpochMilli() + millis;
        await(millis + " ms", () -> Instant.now().toEpochMilli() >= end);
    }

    /** Waits for the context to start the next screen, of the given class, and returns that screen set up. */
    static <T extends Activity> ActivityController<T> next(ContextWrapper from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** The requests so far whose path starts with the prefix. */
    static List<StubServer.Recorded> hits(StubServer server, String prefix) {
        List<StubServer.Recorded> out = new ArrayList<>();
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.startsWith(prefix)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The screens of a cold start that shows the splash ad. */
    static final class ColdStart {
        ActivityController<SplashActivity> splash;
        ActivityController<PortraitSplashActivity> ad;

        /** The splash leaves: home is the next screen, and SplashActivity finishes. */
        void assertGoesHome() {
            splash.resume();
            Intent home = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(splash.get().isFinishing());
        }
    }

    /**
     * A later start (the first one goes home without an ad) up to the API source's splash (mid 37,
     * sid 602) on screen: SplashActivity -> TransparentActivity -> PortraitSplashActivity.
     */
    static ColdStart startToSplashAd(StubServer server) {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyApp.isFirstRun = false;
        ColdStart start = new ColdStart();
        start.splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<TransparentActivity> relay = next(start.splash.get(), TransparentActivity.class);
        start.splash.pause();
        start.ad = next(relay.get(), PortraitSplashActivity.class);
        await("the API splash shown", () -> !hits(server, "/ad/track/602/2/view").isEmpty());
        return start;
    }
}

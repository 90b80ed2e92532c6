package com.dalsalia.huyusdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.PreferencesContentResolver;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the ad SDK's tests share: fresh state, stored waterfalls and cloud settings, waiting. */
final class AdTestSupport {

    /** The ad API's and the direct-ad server's answer when they have no ad. */
    static final String API_NO_AD = "{\"errCode\":1,\"errDesc\":\"无广告\",\"data\":null}";
    static final String ZHIKE_NO_AD = "{\"code\":1,\"message\":\"无广告\",\"data\":null}";

    private AdTestSupport() {
    }

    /** The SDK's context set as AndroidUtils.init sets it, no cloud settings, the plain answers. */
    static StubServer reset() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidUtils.setApplicationContext(app);
        PreferencesContentResolver.setContext(app);
        StubServer server = StubServer.start();
        server.clearOverrides();
        server.clearRequests();
        cloud("{}");
        return server;
    }

    /**
     * Cloud settings (CloudControllerConfig JSON) applied now, and given by the cloud config URL
     * too, so the SDK's own fetch of them applies the same.
     */
    static void cloud(String json) {
        StubServer.start().override("/conf/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":" + json + "}");
        CloudController.getCloudController().initADConfig(new Gson().fromJson(json, CloudControllerConfig.class));
    }

    /**
     * The slot's waterfall (a JSON array of ADGroup) stored as the SDK stores it per mid, and
     * given by the slot config URL too: a load with a stored config also fetches it once a
     * process and stores the answer, which would otherwise be the stand-in server's own.
     */
    static void slot(String mid, String groups) {
        StubServer.start().override("/ads/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"groups\":" + groups + "}}");
        AdConfigPreferenceHelper.setAdConfig(mid, groups);
    }

    /** A slot config of one group with the sources given, as the SDK stores it per mid. */
    static String group(String... sources) {
        return "[{\"p1\":\"p1\",\"p2\":\"p2\",\"pid\":1,\"group_id\":7,\"flow_id\":\"9\",\"sdkSourceList\":["
                + String.join(",", sources) + "]}]";
    }

    static String source(int sid, String key, String scType) {
        return "{\"sid\":" + sid + ",\"key\":\"" + key + "\",\"sc_type\":\"" + scType + "\",\"screen\":0}";
    }

    /** Whether the loader of sid was asked for codeId: the loaders stamp their request time. */
    static boolean asked(String codeId, int sid) {
        return SpUtils.getLong(RuntimeEnvironment.getApplication(), codeId + sid + ":lastRequestTime", 0) > 0;
    }

    static boolean requested(StubServer server, String path) {
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper's due tasks until cond holds; answers may come from other threads. */
    static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A caller's listener of any ad form, recording what it hears. */
    static class Events implements IVideoADListener, InterstitialListener, SplashADListener {
        final List<String> list = Collections.synchronizedList(new ArrayList<String>());

        List<String> get() {
            synchronized (list) {
                return new ArrayList<>(list);
            }
        }

        boolean heard() {
            return !list.isEmpty();
        }

        @Override public void onNoAD(ADError error) { list.add("noad:" + error.getMessage()); }
        @Override public void onADLoaded(IVideoAD videoAD) { list.add("loaded"); }
        @Override public void onADCached() { list.add("cached"); }
        @Override public void onAdShow() { list.add("show"); }
        @Override public void onAdVideoBarClick() { list.add("click"); }
        @Override public void onAdClose() { list.add("close"); }
        @Override public void onVideoComplete() { list.add("complete"); }
        @Override public void onRewardVerify(boolean verify, int amount, String name) { list.add("reward"); }
        @Override public void onADPresent() { list.add("present"); }
        @Override public void onADClicked() { list.add("click"); }
        @Override public void onADDismissed() { list.add("dismiss"); }
        @Override public void onADTick(long millisUntilFinished) { }
    }
}

package com.dalsalia.sdk.push;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.sdk.UserDefault;
import com.dalsalia.sdk.UtilityExtension;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

import stubserver.StubServer;

/**
 * Push registration: the channel the device calls for, its token, and the user's registry at the
 * push server, the previous user's unregistry. (Its retries and 15-day cache:
 * AbstractPushUserRegTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private static final String REGISTRY_1001 = "/push/v1/10086/10086/1001/registry";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.clearRequests();
        app = RuntimeEnvironment.getApplication();
        // a test starts the push glue again as MyApp.onCreate does
        PushTestSupport.newProcess();
    }

    @After
    public void tearDown() {
        server.clearOverrides();
        DataMgr.getInstance().userinfo = null;
    }

    private void appStart() {
        AbstractAllPush.init(app, GameConfig.appId, GameConfig.appId, GameConfig.isDebug);
    }

    /**
     * Waits until the registration's answer is taken (the user cached with its channel), so the
     * next step does not race it and no answer is left for the next test.
     */
    private static void awaitCached(String userAndChannel) {
        await(() -> userAndChannel.equals(UserDefault.getStringForKey("PUSH_LastPushUserId", "")));
    }

    private static JsonObject body(StubServer.Recorded r) {
        return new JsonParser().parse(r.body).getAsJsonObject();
    }

    @Test
    public void umengTokenRegistersTheLoggedInUserWithASignedRequest() {
        appStart();
        Runs.login(1001, false);
        AbstractAllPush.initUser("1001", "0");
        await(() -> requests(REGISTRY_1001).size() == 1);
        StubServer.Recorded reg = requests(REGISTRY_1001).get(0);
        assertEquals("POST", reg.method);
        assertEquals("push.pushservice.example", reg.host);
        JsonObject body = body(reg);
        assertEquals(6, body.get("providerType").getAsInt());
        String signed = "appUniqueKey=" + body.get("appUniqueKey").getAsString()
                + "&appVersion=" + body.get("appVersion").getAsString()
                + "&providerType=6&timestamp=" + body.get("timestamp").getAsInt()
                + "&token=" + body.get("token").getAsString() + "&key=";
        assertEquals(UtilityExtension.generateMD5(signed), body.get("sign").getAsString());
        awaitCached("1001_6");
    }

    @Test
    public void nextUserAfterALogoutUnregistersThePreviousOne() {
        appStart();
        AbstractAllPush.initUser("1001", "0");
        await(() -> "1001".equals(PrefUtils.getUserid(app)));

        AbstractAllPush.initUser("1002", "0");
        await(() -> requests("/push/v1/10086/10086/1002/registry").size() == 1);
        awaitCached("1002_6");
        await(() -> requests("/push/v1/10086/10086/1001/unregistry").size() == 1);
        List<StubServer.Recorded> unreg = requests("/push/v1/10086/10086/1001/unregistry");
        assertEquals(1, unreg.size());
        assertEquals("DELETE", unreg.get(0).method);
    }

    @Test
    public void meizuDeviceRegistersWithItsFlymePushId() {
        ShadowBuild.setManufacturer("Meizu");
        appStart();
        AbstractAllPush.initUser("1001", "0");
        await(() -> requests(REGISTRY_1001).size() == 1);
        assertEquals(4, body(requests(REGISTRY_1001).get(0)).get("providerType").getAsInt());
        awaitCached("1001_4");
    }

    @Test
    public void huaweiDeviceRegistersOnceTheHomeScreenAsksForTheToken() {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_11.0.0");
        appStart();
        AbstractAllPush.initUser("1001", "0");
        AbstractHuaWeiPush.initInfo(Robolectric.buildActivity(Activity.class).setup().get());
        await(() -> requests(REGISTRY_1001).size() == 1);
        assertEquals(3, body(requests(REGISTRY_1001).get(0)).get("providerType").getAsInt());
        awaitCached("1001_3");
    }

    @Test
    public void xiaomiDeviceClearsItsBadgeAtStartAndNeverUsesUmeng() {
        ShadowBuild.setManufacturer("Xiaomi");
        Runs.login(1001, false);
        appStart();
        await(() -> requests("/provider/v1/clearbadge").size() == 1);
        JsonObject body = body(requests("/provider/v1/clearbadge").get(0));
        assertEquals("member-token-1001", body.get("token").getAsString());
        assertTrue(body.has("sign"));

        AbstractAllPush.initUser("1001", "0");
        assertEquals(0, requests(REGISTRY_1001).size());
    }
}

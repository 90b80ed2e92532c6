package com.dalsalia.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.sdk.UserDefault;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The push registration a login starts (AbstractAllPush.initUser once the push SDK's token has
 * come): it is sent once and then trusted for 15 days, and a refused one is tried ten times in all.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractPushUserRegTest {

    private final StubServer server = StubServer.start();

    @Before
    public void setUp() {
        server.clearOverrides();
        server.clearRequests();
        // started as MyApp.onCreate does in a new process; the push SDK's register callback hands
        // over its token before any user logs in
        PushTestSupport.newProcess();
        AbstractAllPush.init(RuntimeEnvironment.getApplication(), GameConfig.appId, GameConfig.appId, GameConfig.isDebug);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AbstractAllPush.initUser("", ""); // no user for the next test's token
        server.clearOverrides();
    }

    private long registrations(String userId) {
        String path = "/push/v1/10086/10086/" + userId + "/registry";
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void registrationIsSentOnceAndAgainAfter15Days() throws Exception {
        AbstractAllPush.initUser("7", "0");
        await(() -> "7_6".equals(UserDefault.getStringForKey("PUSH_LastPushUserId", "")));
        assertEquals("7", PrefUtils.getUserid(RuntimeEnvironment.getApplication()));

        AbstractAllPush.initUser("7", "0"); // within 15 days: nothing sent

        long sixteenDaysAgo = System.currentTimeMillis() / 1000 - 16 * 24 * 3600;
        UserDefault.setStringForKey("PUSH_LastPushTime", String.valueOf(sixteenDaysAgo));
        AbstractAllPush.initUser("7", "0");
        await(() -> !String.valueOf(sixteenDaysAgo).equals(UserDefault.getStringForKey("PUSH_LastPushTime", "")));
        assertEquals(2, registrations("7"));
    }

    @Test
    public void refusedRegistrationIsTriedTenTimesAndNotCached() throws Exception {
        server.override("/push/v1/10086/10086/8/registry", "{\"code\":500,\"message\":\"busy\"}");
        AbstractAllPush.initUser("8", "0");
        await(() -> registrations("8") == 10);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(10, registrations("8"));
        assertEquals("-1", UserDefault.getStringForKey("PUSH_LastPushUserId", "-1"));
    }
}

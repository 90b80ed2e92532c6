package com.dalsalia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.sdk.GameFilePreDownLoadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * A screen of the app watches the network while it is in front: losing it shows a toast and
 * stops the game-file preloading, getting it back starts the preloading again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {
    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        StubServer.start();
        Runs.login(1001, false);
        app = RuntimeEnvironment.getApplication();
        cm = app.getSystemService(ConnectivityManager.class);
    }

    private void networkChanges(NetworkInfo now) {
        shadowOf(cm).setActiveNetworkInfo(now);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lostNetworkToastsAndStopsPreloadingAndItsReturnStartsIt() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        ServiceController<GameFilePreDownLoadService> preload = Robolectric.buildService(GameFilePreDownLoadService.class).create();
        shadowOf(app).clearStartedServices();

        networkChanges(null);
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(preload.get()).isStoppedBySelf());
        preload.destroy();

        networkChanges(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GameFilePreDownLoadService.class.getName(), started.getComponent().getClassName());

        // Behind another screen (paused) it hears nothing.
        screen.pause();
        ShadowToast.reset();
        networkChanges(null);
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.stop().destroy();
    }

    @After
    public void tearDown() {
        DataMgr.getInstance().userinfo = null;
    }
}

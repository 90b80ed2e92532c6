package com.dalsalia.protostar;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.huawei.hms.support.api.push.PushReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A push tapped while the home screen is up opens the screen it names at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJumpTest {
    private final AppHost host = new AppHost();

    @After
    public void closeApp() {
        host.close();
        MyApp.sPushReward = null;
    }

    @Test
    public void tappedPushOverTheHomeScreenOpensTheScreenItNames() {
        HallDownloadTest.memberHome(host);
        host.app.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(host.app.getPackageName())
                .putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED")
                .putExtra("pushMsg", "[{\"tag\":\"h1\",\"taskid\":\"7\",\"extra\":"
                        + "{\"jumpParam\":{\"opentype\":4,\"openval\":\"8\",\"name\":\"设置\"}}}]"));
        host.runUntil(SettingActivity.class);
        assertNull(MyApp.jumpMsg);
    }
}

package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.service.UpdateApkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.StubServer;

/**
 * The app update from the start: the version check's newer android version opens the update
 * dialog; "update now" downloads the apk in UpdateApkService under a progress notification and
 * hands it to the installer. A version not newer than the app's shows nothing.
 * <p>
 * The dialog hears the download through an anonymous EventBus subscriber of the util package; ART
 * lets EventBus call it, the JVM only once the package is instrumented (see HallDownloadTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalsalia.protostar.util")
public class AppUpdateTest {
    private static final String CHECK = "/patch/v1/client/check/version";
    private final AppHost host = new AppHost();

    /** The clock has left the first day of 1970 where the test clock starts (a "later" lasts 24 h). */
    @Before
    public void dayTwo() {
        SystemClock.setCurrentTimeMillis(25 * 3600_000L);
    }

    @After
    public void closeApp() {
        host.close();
    }

    private static void answerVersion(String version, String file) {
        StubServer.start().override(CHECK, "{\"errCode\":0,\"errDesc\":\"\",\"data\":[{\"key\":\"android\","
                + "\"updateVer\":\"" + version + "\",\"updateUrl\":\"https://active.gameservice.example/apk/" + file
                + "\",\"notice\":\"<p>新版本</p>\",\"isForce\":false}]}");
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.update_right_now_btn) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsDownloadedUnderItsNotificationAndHandedToTheInstaller() {
        answerVersion("9.1.0", "update910.apk");
        HallDownloadTest.memberHome(host);
        Dialog dialog = updateDialog();
        assertEquals("V9.1.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());

        while (shadowOf(host.app).getNextStartedService() != null) {
            // services the start asked for
        }
        dialog.findViewById(R.id.update_right_now_btn).performClick();
        Intent start = shadowOf(host.app).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), start.getComponent().getClassName());
        ShadowNotificationManager notices = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE));
        Robolectric.buildService(UpdateApkService.class, start).create().startCommand(0, 1);
        assertTrue(shadowOf(notices.getNotification(99999)).getContentTitle().toString().startsWith("下载中"));

        await(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        Intent install = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("9.1.0xlhy.apk"));
        assertEquals(1, requests("/apk/update910.apk").size());
        assertNull(notices.getNotification(99999));
        assertNull(updateDialog());
    }

    @Test
    public void laterKeepsTheUpdateAwayFromTheNextStartOfTheDay() {
        answerVersion("9.1.0", "update910.apk");
        HallDownloadTest.memberHome(host);
        updateDialog().findViewById(R.id.update_jump_btn).performClick();
        assertNull(updateDialog());
        host.close();

        HomeActivity.funWeb = null; // the next start begins in a fresh process
        AppHost again = new AppHost();
        try {
            HallDownloadTest.memberHome(again);
            assertEquals(1, requests(CHECK).size());
            assertNull(updateDialog());
        } finally {
            again.close();
        }
    }

    @Test
    public void aPatchReleaseOfTheAppsVersionIsOffered() {
        answerVersion("2.24.1.1", "update22411.apk");
        HallDownloadTest.memberHome(host);
        assertEquals("V2.24.1.1", ((TextView) updateDialog().findViewById(R.id.update_version)).getText().toString());
    }

    @Test
    public void aVersionNotNewerThanTheAppsShowsNothing() {
        answerVersion("2.24.1", "update2241.apk");
        HallDownloadTest.memberHome(host);
        assertEquals(1, requests(CHECK).size());
        assertNull(updateDialog());
    }
}

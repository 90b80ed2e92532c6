package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static com.dalsalia.protostar.Runs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.hall.dialog.DownloaderProgressDialog;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.download.Downloader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * A game downloaded from an app tile of a member's hall, on mobile data: the home screen asks
 * first for 5 MB or more, then shows the download's progress until the installer is called; while
 * it runs, its tile shows the progress again and another tile is refused.
 * <p>
 * The progress dialog takes its updates through an anonymous EventBus subscriber. ART lets
 * EventBus call a public method of a class that is not public; the JVM does not, so the dialog's
 * package is instrumented here, which makes its classes public as on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalsalia.protostar.hall.dialog")
public class HallDownloadTest {
    private static final String HOST = "https://active.gameservice.example/apk/";
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void serverUp() {
        StubServer.start();
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** The app started by a member logged in before. */
    static HomeActivity memberHome(AppHost host) {
        Runs.login(1001, false);
        PrefUtils.setIsUserLogin(host.app, "0");
        return (HomeActivity) host.launch(SplashActivity.class, HomeActivity.class);
    }

    private static ModuleCfgItem tile(int id, String file, int sizeMb) {
        ModuleCfgItem item = new ModuleCfgItem();
        item.setOpentype(AppUtil.OPEN_TYPE_APP);
        item.setOpenval(String.valueOf(id));
        item.setName("game" + id);
        item.apkdownloadurl = HOST + file;
        item.apkname = file;
        item.apkpackagesize = sizeMb;
        return item;
    }

    @Test
    public void fiveMegabytesOnMobileDataAskFirstThenTheProgressRunsToTheInstaller() {
        HomeActivity home = memberHome(host);
        AppUtil.onModuleEvent(home, tile(701, "late701.apk", 6), true, null);
        await(() -> shown(null) != null);
        Dialog ask = shown(null);
        assertTrue(((TextView) ask.findViewById(R.id.tv_content)).getText().toString().contains("6M"));
        assertEquals(0, requests("/apk/late701.apk").size());

        ask.findViewById(R.id.btn_confirm).performClick();
        await(() -> shown(DownloaderProgressDialog.class) != null);
        Dialog progress = shown(DownloaderProgressDialog.class);
        await(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.app).getNextStartedActivity().getAction());
        assertTrue(((TextView) progress.findViewById(R.id.tv_progress)).getText().toString().matches("\\d+%"));
        assertFalse(progress.isShowing());
    }

    @Test
    public void whileOneRunsItsTileShowsTheProgressAgainAndOtherTilesAreRefused() {
        HomeActivity home = memberHome(host);
        AppUtil.onModuleEvent(home, tile(702, "slow702.apk", 3), true, null);
        await(() -> shown(DownloaderProgressDialog.class) != null);
        Dialog progress = shown(DownloaderProgressDialog.class);
        progress.findViewById(R.id.btn_close).performClick();
        assertFalse(progress.isShowing());

        AppUtil.onModuleEvent(home, tile(702, "slow702.apk", 3), true, null);
        await(() -> shown(DownloaderProgressDialog.class) != null);
        AppUtil.onModuleEvent(home, tile(703, "game703.apk", 3), true, null);
        assertEquals("已有其他任务在下载，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("/apk/slow702.apk").size());
        assertEquals(0, requests("/apk/game703.apk").size());
        Downloader.getInstance().removeExplicit();
    }
}

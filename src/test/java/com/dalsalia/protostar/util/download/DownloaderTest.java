package com.dalsalia.protostar.util.download;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.MD5Utile;
import com.dalsalia.protostar.util.download.framework.Entry;

import com.sybelix.xsdk.NativeInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The game download manager behind an app tile: HTTP Range resume after a pause, the finished file
 * kept with its MD5 and handed to the installer, the notification's buttons, errors.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private static final String HOST = "https://active.gameservice.example";
    private static long lastClick;
    private Application app;

    @Before
    public void setUp() {
        StubServer.start().clearRequests();
        app = RuntimeEnvironment.getApplication();
        Downloader.getInstance().release();
    }

    static ModuleCfgItem tile(int id, String url, int sizeMb) {
        ModuleCfgItem item = new ModuleCfgItem();
        item.setOpentype(AppUtil.OPEN_TYPE_APP);
        item.setOpenval(String.valueOf(id));
        item.setName("game" + id);
        item.apkdownloadurl = url;
        item.apkname = url.substring(url.lastIndexOf('/') + 1);
        item.apkpackagesize = sizeMb;
        return item;
    }

    /**
     * Taps a view of the download notification of this id, as the user does in the shade. The
     * receiver takes one tap in 2 s (NoFastClickUtils), so taps are spaced.
     */
    static void tapNotification(int id, int viewId) {
        long wait = lastClick + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Runs.sleep(wait);
        }
        Object notify = Runs.field(Downloader.getInstance().listener, BaseListener.class, "mNotify");
        @SuppressWarnings("unchecked")
        Map<Integer, Notification> shown = (Map<Integer, Notification>) Runs.field(notify, DownloaderNotificationUtil.class, "map");
        Application app = RuntimeEnvironment.getApplication();
        View view = shown.get(id).contentView.apply(app, new FrameLayout(app));
        view.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        lastClick = System.currentTimeMillis();
    }

    @Test
    public void pausedDownloadResumesWithRangeAndIsInstalledWithItsMd5() throws Exception {
        String url = HOST + "/apk/slow501.apk";
        assertEquals(0, AppUtil.onModuleEvent(app, tile(501, url, 3)));
        DownloadModel model = Downloader.getInstance().getInfo(url);
        await(() -> model.progress >= 50);

        tapNotification(501, R.id.btn);
        await(() -> model.status == Entry.PAUSE);
        long range = app.getSharedPreferences("down_d", 0).getLong(url, 0);
        assertTrue(range > 0);

        tapNotification(501, R.id.btn);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("bytes=0-", requests("/apk/slow501.apk").get(0).header("Range"));
        assertEquals("bytes=" + range + "-" + StubServer.APK_SIZE, requests("/apk/slow501.apk").get(1).header("Range"));

        File file = new File(AppUtil.getDownloadsFile(), "slow501.apk");
        assertArrayEquals(StubServer.apkBytes(), Files.readAllBytes(file.toPath()));
        assertTrue(app.getSharedPreferences("down_f", 0).getString(url, "").contains(MD5Utile.getFileMD5(file)));
        assertTrue(Downloader.getInstance().hadDownloaded(url));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixianlai.gouji.fileprovider", install.getData().getAuthority());

        // A second tap on the tile installs the file kept, without a download; once the file has
        // changed its MD5 no longer matches and the tile downloads it again.
        AppUtil.onModuleEvent(app, tile(501, url, 3));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(2, requests("/apk/slow501.apk").size());
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertFalse(Downloader.getInstance().hadDownloaded(url));
    }

    @Test
    public void cancelFromTheNotificationAsksThenDropsTheDownload() {
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        Activity screen = shown.get();
        String url = HOST + "/apk/slow502.apk";
        AppUtil.onModuleEvent(screen, tile(502, url, 3));
        DownloadModel model = Downloader.getInstance().getInfo(url);
        await(() -> model.progress >= 50);

        tapNotification(502, R.id.v_cancel);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_confirm).performClick();
        await(() -> Downloader.getInstance().getInfo(url) == null);
        assertFalse(ask.isShowing());
        assertFalse(app.getSharedPreferences("down_d", 0).contains(url));
        assertFalse(Downloader.getInstance().hadDownloaded(url));
        Object notify = Runs.field(Downloader.getInstance().listener, BaseListener.class, "mNotify");
        assertTrue(((Map<?, ?>) Runs.field(notify, DownloaderNotificationUtil.class, "map")).isEmpty());

        // Removed before the server has answered: nothing was loading yet, and it is dropped too.
        String unanswered = HOST + "/apk/unanswered503.apk";
        StubServer.start().delay("/apk/unanswered503.apk", 3000);
        AppUtil.onModuleEvent(screen, tile(503, unanswered, 3));
        Downloader.getInstance().removeExplicit();
        assertNull(Downloader.getInstance().getInfo(unanswered));
        shown.pause().stop().destroy();
    }

    @Test
    public void hallAppTilesDownloadSilentlyByWeightOnWifiOnly() {
        StubServer.start().override("/hall/v1/config/get", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"module\":["
                + "{\"name\":\"A\",\"opentype\":13,\"openval\":\"601\",\"apkdownloadurl\":\"" + HOST + "/apk/silent601.apk\",\"apkname\":\"silent601.apk\",\"apkweight\":\"10\"},"
                + "{\"name\":\"B\",\"opentype\":13,\"openval\":\"602\",\"apkdownloadurl\":\"" + HOST + "/apk/silent602.apk\",\"apkname\":\"silent602.apk\",\"apkweight\":\"50\"}],"
                + "\"banner\":[],\"sidebar\":[],\"popup\":[]}}");
        ModuleDelegate.Instance.cleatData();
        boolean[] loaded = {false};
        ModuleDelegate.Instance.getData(true, data -> loaded[0] = true, e -> { });
        await(() -> loaded[0]);
        NativeInterface.setContext(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

        // On mobile data the hall's timer (CenterFg) finds nothing to do.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        Downloader.getInstance().onInternetChange();
        Runs.sleep(300);
        await(() -> true);
        assertEquals(0, requests("/apk/silent602.apk").size() + requests("/apk/silent601.apk").size());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Downloader.getInstance().onInternetChange();
        await(() -> Downloader.getInstance().hadDownloaded(HOST + "/apk/silent601.apk"));
        assertTrue(Downloader.getInstance().hadDownloaded(HOST + "/apk/silent602.apk"));
        List<String> order = new ArrayList<>();
        for (StubServer.Recorded r : StubServer.start().requests()) {
            order.add(r.path);
        }
        assertTrue(order.indexOf("/apk/silent602.apk") < order.indexOf("/apk/silent601.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
        Object notify = Runs.field(Downloader.getInstance().listener, BaseListener.class, "mNotify");
        assertTrue(((Map<?, ?>) Runs.field(notify, DownloaderNotificationUtil.class, "map")).isEmpty());
        ModuleDelegate.Instance.cleatData();
        StubServer.start().clearOverrides();
        Runs.setField(null, NativeInterface.class, "sContext", null);
    }

    @Test
    public void failedDownloadIsReportedAndForgotten() {
        // A host the machine does not know: the request fails before any byte.
        String url = "https://nowhere.gameservice.example/apk/game503.apk";
        AppUtil.onModuleEvent(app, tile(503, url, 3));
        await(() -> Downloader.getInstance().getInfo(url) == null);
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

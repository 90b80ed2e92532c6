package com.dalsalia.protostar;

import static com.dalsalia.protostar.util.share.ShareSupport.answerButton;
import static com.dalsalia.protostar.util.share.ShareSupport.link;
import static com.dalsalia.protostar.util.share.ShareSupport.poster;
import static com.dalsalia.protostar.util.share.ShareSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.common.webview.H5;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.share.ShadowCrashReport;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.protostar.util.share.ShareSupport;
import com.dalsalia.protostar.util.ClipboardUtil;
import com.google.zxing.BinaryBitmap;
import com.tencent.tauth.Tencent;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Configured shares from a member's home: the dialogs the hall's page opens share as the stand-in
 * server configures their button (a poster to the system share sheet, an image to QQ), and the
 * share-again dialog follows a share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly.crashreport.CrashReport")
public class ShareFromStartTest {
    private static final String LAST_DAY_REWARD = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"inviteReward\":100,"
            + "\"tributeReward\":0,\"rewardFriends\":[],\"tributeFriends\":[]}}";
    private final AppHost host = new AppHost();
    private StubServer server;

    @Before
    public void memberHome() throws Exception {
        // a start begins in a fresh process: no hall page, no queued popups or reminders
        HomeActivity.funWeb = null;
        server = ShareSupport.server();
        Runs.login(100002, false);
        PrefUtils.setIsUserLogin(host.app, "0");
        host.launch(SplashActivity.class, HomeActivity.class);
    }

    @After
    public void closeApp() {
        host.close();
        GlobalData.sJSCallOpenAppDialog = null;
        ShareManager.sShareCycleDialog = null;
    }

    private static Dialog shown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The hall's page asks the app for the dialog id; its view viewId is tapped once shown. */
    private void tapInDialog(int id, int viewId) {
        H5.call(HomeActivity.funWeb, "dialogPriority", "7", "{\"id\":" + id + "}");
        host.runUntil(() -> shown(viewId) != null, "dialog " + id);
        shown(viewId).findViewById(viewId).performClick();
    }

    /** The next activity the app asks to start, left for the test (the host's rounds would take it). */
    private Intent nextStarted() {
        long end = System.currentTimeMillis() + 30_000;
        Intent next;
        while ((next = shadowOf(host.app).getNextStartedActivity()) == null) {
            assertTrue("nothing started", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Runs.sleep(20);
        }
        return next;
    }

    @Test
    public void theLastDayRewardDialogSharesAPosterWithTheQrCodeOfItsLinkToTheSystemShareSheet() throws Exception {
        server.override("/psgrowth/v1/popup/lastdayreward", LAST_DAY_REWARD);
        answerButton(server, 1, 0, 1, poster(""));
        host.runUntil(() -> !ShareManager.getInstance().getH5Domain().equals(GameConfig.shareH5Domain), "share domains");
        tapInDialog(2000102, R.id.iv_open);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Bitmap image = BitmapFactory.decodeStream(host.app.getContentResolver()
                .openInputStream(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)));
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();

        String asked = Runs.requests("/xlhy-activity-external/playerSpread/getQrCodeByPlayer").get(0).query;
        String link = URLDecoder.decode(asked.replaceAll("^.*customLink=([^&]*).*$", "$1"), StandardCharsets.UTF_8);
        assertEquals(link, qr);
        assertTrue(link, link.matches("https://h5-share[12]\\.gameservice\\.example/invite/index\\.html\\?channelID=.*"
                + "&gid=100002&userId=100002&.*&activityType=5&copywriteId=d1&inviteType=8&withdrawal=0&rate=10000&accumulate=0&"));
        assertEquals(750, w);
    }

    @Test
    public void afterAShareTheShareAgainDialogTellsOnWechatWhoseSdkFindsNoWechatAndTheSuccessDialogFollows() {
        server.override("/psgrowth/v1/popup/lastdayreward", LAST_DAY_REWARD);
        answerButton(server, 1, 0, 2, link());
        tapInDialog(2000102, R.id.iv_open);
        host.runUntil(() -> ShareManager.sShareCycleDialog != null, "share-again dialog");
        assertTrue(sent(server, "/psgrowth/v1/share/noticefriend").contains("userId=100002"));

        Dialog again = ShareManager.sShareCycleDialog;
        again.findViewById(R.id.btn_open).performClick();
        host.runUntil(() -> shown(R.id.btn_share) != null, "share success dialog");
        assertEquals("继续分享给微信群", ((TextView) shown(R.id.btn_share).findViewById(R.id.btn_share)).getText().toString());
        assertEquals(((TextView) again.findViewById(R.id.tv_contents)).getText().toString(), ClipboardUtil.getBoardString());
    }

    /** QQ installed, the level-up button sharing a poster to QQ, its reward config come. */
    private void qqShareReady() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(host.app.getPackageManager()).installPackage(qq);
        answerButton(server, 3, 3, 1, poster(""));
        host.runUntil(() -> ShareManager.getInstance().getTributePercent() > 0
                && ShareManager.getInstance().getMyShareIncome() != null, "reward config");
    }

    @Test
    public void theLevelUpDialogSharesToQqWhoseSdkErrorIsReportedAndTheShareAgainDialogPointsToQq() {
        qqShareReady();
        tapInDialog(2000101, R.id.iv_open);
        host.runUntil(() -> ShareManager.sShareCycleDialog != null, "share-again dialog");

        assertEquals("去QQ告诉他", ((TextView) ShareManager.sShareCycleDialog.findViewById(R.id.btn_open)).getText().toString());
        assertEquals("[share failed log errorMsg:" + Tencent.ERROR_MESSAGE + " mFunId:PuhrBRNO mButtonId:MRRUl6yt]",
                ShadowCrashReport.reports.toString());
        assertTrue(sent(server, "/xlhy-activity-external/commonpool/shorturl").contains("userId=100002"));
    }

    @Test
    public void aQqShareWhoseStoragePermissionIsDeniedEndsAsTheUsersCancel() {
        qqShareReady();
        shadowOf(host.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.allows = false;
        tapInDialog(2000101, R.id.iv_open);
        host.runUntil(() -> ShareManager.sShareCycleDialog != null, "share-again dialog");

        assertEquals(0, ShadowCrashReport.reports.size());
    }

    @Test
    public void aReminderShareWhoseConfigCannotBeFetchedToastsTheFailureWithoutReport() {
        server.override("/psstat/v1/remind/income", "{\"errCode\":0,\"errDesc\":\"\",\"data\":[{\"type\":\"friendPlay\","
                + "\"lastTime\":1,\"count\":2,\"money\":100,\"content\":\"#friendcount#位好友在玩\",\"button\":\"去分享\"}]}");
        server.override("/xlhy-activity-external/baseshare/getButtonConfig", "{\"errCode\":500,\"errDesc\":\"busy\",\"data\":null}");
        tapInDialog(2000106, R.id.btn_share);
        host.runUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), "failure toast");

        assertTrue(sent(server, "/xlhy-activity-external/baseshare/getButtonConfig").contains("funId=NBimIj1Y"));
        assertEquals(0, ShadowCrashReport.reports.size());
        assertEquals(null, ShareManager.sShareCycleDialog);
    }
}

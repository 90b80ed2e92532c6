package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.huyusdk.activity.ApiMediaPlayerActivity;
import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.utils.CloudController;
import com.google.gson.Gson;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.protostar.common.activity.VideoAdvertisementActivity;
import com.dalsalia.sdk.UserDefaultForLua;
import com.sybelix.xsdk.ADInterface;
import com.sybelix.xsdk.AMapInterface;
import com.sybelix.xsdk.CustomZXingView;
import com.sybelix.xsdk.LoggerInterface;
import com.sybelix.xsdk.QRCodeInterface;
import com.sybelix.xsdk.QRScanActivity;
import com.sybelix.xsdk.QRScanSuccessActivity;
import com.sybelix.xsdk.QiyuInterface;
import com.sybelix.xsdk.SendSMSByLua;
import com.sybelix.xsdk.ShareInterface;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.helper.global.GlobalData;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppSigning;
import org.cocos2dx.lua.XLBuglyReport;
import org.cocos2dx.lua.XsdkNative;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * The Cocos game opened from the hall: AppActivity sets the Lua bridge up (XsdkNative), the test
 * calls the static methods as Lua would and reads what the stand-in bridge was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private final AppHost host = new AppHost();

    @After
    public void closeApp() {
        ADInterface.removeBannerAdFirst();
        ADInterface.removeBannerAdSecond();
        ADInterface.removeBannerAddition();
        CloudController.getCloudController().initADConfig(new CloudControllerConfig());
        host.close();
        QRCodeInterface.setSignalKey("");
        QRCodeInterface.registerCallFunc(-1);
        Cocos2dxLuaJavaBridge.clearRecords();
        AppActivity.setGameEndJson("");
        GlobalData.sSendToH5GameEarnDialog = false;
    }

    /** A member's home opens the game's lobby as the hall does; the game's screen once set up. */
    static AppActivity openGame(AppHost host, String param) {
        Cocos2dxLuaJavaBridge.clearRecords();
        HomeActivity home = HallDownloadTest.memberHome(host);
        StubServer.start().clearRequests();
        assertTrue(AppUtil.openMainGame(home, param));
        return (AppActivity) host.runUntil(AppActivity.class);
    }

    @Test
    public void theGameOpensWithItsArgumentsAndItsEndJsonIsSettledByTheHall() {
        AppActivity game = openGame(host, "-giftMarket");
        assertEquals("-giftMarket", game.getIntent().getStringExtra(AppUtil.GAME_PARAM_KEY));
        assertTrue(GlobalData.gaming);

        AppActivity.setGameEndJson("{\"gameId\":7,\"score\":12}");
        game.finish();
        host.runUntil(HomeActivity.class);
        await(() -> "".equals(AppActivity.getGameEndJson()));
        assertFalse(requests("/psaccount/v1/applock/info").isEmpty());
        assertTrue(GlobalData.sSendToH5GameEarnDialog);
    }

    /** The texts the stand-in bridge handed to that Lua handle, oldest first. */
    static List<String> told(int handle) {
        List<String> out = new ArrayList<>();
        for (Cocos2dxLuaJavaBridge.Call call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (call.handle == handle) {
                out.add(call.value);
            }
        }
        return out;
    }

    @Test
    public void locationAsksTheClientAndReportsItsStateAndFailure() {
        AppActivity game = openGame(host, "");
        LocationManager manager = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals("0", AMapInterface.isLocationEnabled());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals("1", AMapInterface.isLocationEnabled());

        AtomicReference<HashMap<String, String>> failed = new AtomicReference<>();
        AMapInterface.getLocationStr(21);
        AMapInterface.getLocation((success, result) -> failed.set(success ? null : result));
        await(() -> failed.get() != null);
        assertEquals(String.valueOf(AMapLocation.ERROR_CODE_FAILURE_LOCATION), failed.get().get("error"));
        host.round();
        // A failed fix tells Lua and frees its handle; a later answer finds no handle to call.
        assertEquals(java.util.Collections.singletonList("本次定位失败"), told(21));
        assertEquals(java.util.Collections.singletonList(21), Cocos2dxLuaJavaBridge.getReleasedHandles());
        ((com.amap.api.location.AMapLocationListener) Runs.field(null, AMapInterface.class, "locationListener"))
                .onLocationChanged(null);
        host.round();
        assertEquals(java.util.Collections.singletonList("本次定位失败"), told(21));
        assertEquals(java.util.Collections.singletonList(21), Cocos2dxLuaJavaBridge.getReleasedHandles());
    }

    @Test
    public void aQrCodeMadeForTheGameScansBackToLuaAsItsResultJson() throws Exception {
        AppActivity game = openGame(host, "");
        // A new process computes the writable path once, from its own files directory.
        Runs.setField(null, QRCodeInterface.class, "writablePath", game.getFilesDir().getAbsolutePath() + "/");
        File image = new File(game.getFilesDir(), "qrcode_invite.jpg");
        String url = "https://h5-pdk.gameservice.example/invite/index.html?uid=1001";
        QRCodeInterface.createQRCode(url, "invite", 200);
        await(image::exists);
        QRCodeInterface.registerCallFunc(31);
        QRCodeInterface.setSignalKey("gameservice.example/room");

        QRCodeInterface.openScanningView();
        QRScanActivity scan = (QRScanActivity) host.runUntil(QRScanActivity.class);
        ((CustomZXingView) scan.findViewById(R.id.zxingview)).decodeQRCode(image.getAbsolutePath());
        QRScanSuccessActivity shown = (QRScanSuccessActivity) host.runUntil(QRScanSuccessActivity.class);
        assertEquals(url, ((android.widget.TextView) shown.findViewById(R.id.qr_scan_result)).getText().toString());
        await(() -> told(31).size() == 1);
        assertEquals("{\"event\":\"QRCODE_RESULT\",\"QR_funcType\":\"OTHER\",\"QR_result\":\"" + url.replace("/", "\\/") + "\"}",
                told(31).get(0));

        // A result holding the game's key goes to Lua as GAME_FUNC and closes the scanner.
        shown.finish();
        host.runUntil(QRScanActivity.class);
        scan.onScanQRCodeSuccess("https://gameservice.example/room?id=5");
        await(() -> told(31).size() == 2);
        assertTrue(told(31).get(1).contains("\"QR_funcType\":\"GAME_FUNC\""));
        assertTrue(scan.isFinishing());
        QRCodeInterface.registerCallFunc(32);
        assertEquals(31, (int) Cocos2dxLuaJavaBridge.getReleasedHandles().get(0));
    }

    @Test
    public void customerServiceOpensWithTheUsersInfoAndReleasesItsHandler() throws Exception {
        AppActivity game = openGame(host, "");
        QiyuInterface.openQiYu("{\"uid\":\"1001\",\"groupId\":12,\"title\":\"客服\","
                + "\"labelsArr\":\"[{\\\"key\\\":\\\"uid\\\",\\\"label\\\":\\\"用户ID\\\"}]\"}", "小明");
        assertEquals(game, com.qiyukf.unicorn.api.Unicorn.openedFrom());
        assertEquals(12L, com.qiyukf.unicorn.api.Unicorn.openedSource().groupId);
        String info = com.qiyukf.unicorn.api.Unicorn.userInfo().data;
        assertTrue(info, info.contains("{\"key\":\"uid\",\"value\":\"1001\",\"index\":0,\"label\":\"用户ID\"}"));
        assertTrue(info, info.contains("{\"key\":\"real_name\",\"value\":\"小明\"}"));
        assertTrue(info, info.contains("\"key\":\"BundleID\",\"value\":\"" + game.getPackageName() + "\",\"index\":2"));
        assertEquals(0, QiyuInterface.getQiyuUnreadCount());
        // No json or nick given: the last ones are used again.
        QiyuInterface.openQiYu(null, null);
        assertTrue(com.qiyukf.unicorn.api.Unicorn.userInfo().data.contains("{\"key\":\"real_name\",\"value\":\"小明\"}"));

        QiyuInterface.registerQiyuMessageHandler(41);
        QiyuInterface.callFun(3);
        assertEquals("3", told(41).get(0));
        QiyuInterface.removeQiyuMessageHandler();
        assertEquals(41, (int) Cocos2dxLuaJavaBridge.getReleasedHandles().get(0));
        QiyuInterface.cleanQiYuCache();
        QiyuInterface.logoutQiYu();
    }

    /** The radio's part Robolectric lacks: a text in parts of at most 70 characters. */
    @org.robolectric.annotation.Implements(android.telephony.SmsManager.class)
    public static class SmsRadio extends ShadowSmsManager {
        @org.robolectric.annotation.Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<>();
            for (int i = 0; i < text.length(); i += 70) {
                parts.add(text.substring(i, Math.min(text.length(), i + 70)));
            }
            return parts;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = SmsRadio.class)
    public void smsOpensTheSmsAppOrSendsEachPartAndReportsItsResult() throws Exception {
        AppActivity game = openGame(host, "");
        SendSMSByLua.doSendSMSTo("not a number", "邀请你");
        assertEquals(null, shadowOf(host.app).peekNextStartedActivity());
        SendSMSByLua.doSendSMSTo("10086", "邀请你");
        Intent sms = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("邀请你", sms.getStringExtra("sms_body"));

        SendSMSByLua.registerSMSCallbackHandler(51);
        SendSMSByLua.registerSMSBroadCastMethodByLua(2);
        // The default manager was made with whatever shadow the sandbox had then; the radio's is made here.
        java.lang.reflect.Constructor<android.telephony.SmsManager> radio =
                android.telephony.SmsManager.class.getDeclaredConstructor(Context.class, int.class);
        radio.setAccessible(true);
        Runs.setField(null, android.telephony.SmsManager.class, "DEFAULT_INSTANCE", radio.newInstance(null, Integer.MAX_VALUE));
        SendSMSByLua.sendSMS("10086", "验证码 1234");
        ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086", sent.getDestinationAddress());
        assertEquals("验证码 1234", sent.getText());
        // The radio's report of the part, sent as the system does: ordered, with its result code.
        game.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_CANCELED, null, null);
        host.round();
        assertTrue(told(51).isEmpty()); // a result code the code does not list
        game.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        await(() -> told(51).size() == 1);
        assertEquals("true:2", told(51).get(0));
        assertEquals(51, (int) Cocos2dxLuaJavaBridge.getReleasedHandles().get(0));

        // A later send is told with its own order: the first send's receiver has gone.
        SendSMSByLua.registerSMSCallbackHandler(52);
        SendSMSByLua.registerSMSBroadCastMethodByLua(3);
        game.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        await(() -> told(52).size() == 1);
        assertEquals("true:3", told(52).get(0));
    }

    @Test
    public void logsAndCrashReportsGoToTheLoggerAndBugly() {
        openGame(host, "");
        // The manifest names no Bugly app id, so the test starts it as MyApp does with one.
        Thread.UncaughtExceptionHandler jvms = Thread.getDefaultUncaughtExceptionHandler();
        try {
            XLBuglyReport.initCrashReport("bridge-test", "1.0", false);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(jvms);
        }
        // A fatal line from Lua is uploaded at once, its JSON fields beside the logger's own.
        LoggerInterface.writeLog("F", "{\"scene\":\"room\",\"code\":7}");
        await(() -> !requests("/logcollector/v2/log/upload").isEmpty());
        String sent = requests("/logcollector/v2/log/upload").get(0).body;
        assertTrue(sent, sent.contains("\"PROTOSTAR-source\":\"lua\"") && sent.contains("\"scene\":\"room\""));
        assertTrue(sent, sent.contains("\"PROTOSTAR-level\":\"Fatal\""));
        XLBuglyReport.buglySetUserId("1001");
        assertEquals("1001", CrashReport.getUserId());
        XLBuglyReport.buglyAddUserValue("room", "5");
        assertEquals("5", CrashReport.getUserData(host.app, "room"));
        XLBuglyReport.buglyLog("1", "lua error line");
        XLBuglyReport.buglyReportLuaException("[string \"a.lua\"]:12: boom", "stack");
    }

    @Test
    public void deviceAndAppInfoNavigationBarAndTheGamesStore() throws Exception {
        AppActivity game = openGame(host, "");
        View decor = game.getWindow().getDecorView();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        XsdkNative.showNavigationBar();
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
        XsdkNative.hideNavigationBar();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());

        PackageInfo own = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        own.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        assertEquals("5289df737df57326fcdd22597afb1fac", AppSigning.getSingInfo(game, game.getPackageName(), AppSigning.MD5).get(0));
        assertEquals("error!", AppSigning.getSingInfo(game, game.getPackageName(), "CRC").get(0));
        assertTrue(AppSigning.getSingInfo(game, "no.such.package", AppSigning.SHA1).isEmpty());

        assertEquals("none", UserDefaultForLua.getStringForKey("lastRoom", "none"));
        UserDefaultForLua.setStringForKey("lastRoom", "012345");
        UserDefaultForLua.setBoolForKey("music", false);
        assertEquals("012345", UserDefaultForLua.getStringForKey("lastRoom", "none"));
        assertFalse(game.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("music", true));
    }

    @Test
    public void sharingFromTheGameAnswersItsHandles() {
        openGame(host, "");
        ShareInterface.getShareCircleQrcode("{\"path\":\"/pages/index/index\",\"data\":{\"activityType\":\"5\",\"inviteType\":\"1\",\"copywriteId\":\"3\"}}", 61);
        ShareInterface.shareCircle("/no/such/image.png", true, 62);
        ShareInterface.gameShareSystem("gameShare", "roomInvite", "", "{\"activityType\":\"5\"}", 63, false);
        host.runUntil(() -> told(61).size() == 1 && told(62).size() == 1 && told(63).size() == 1, "shares answered");
        System.out.println("share: " + told(61) + " " + told(62) + " " + told(63));
        assertTrue(told(61).get(0), told(61).get(0).startsWith("{\"status\":0,\"qrCode\":\"https://h5-pdk.gameservice.example/qr/"));
        assertEquals("{\"status\":1,\"msg\":\"image not found: /no/such/image.png\"}", told(62).get(0));
        assertEquals("-1", told(63).get(0));
        // Every handle is freed once told.
        assertEquals(new HashSet<>(Arrays.asList(61, 62, 63)), new HashSet<>(Cocos2dxLuaJavaBridge.getReleasedHandles()));
        assertEquals(3, Cocos2dxLuaJavaBridge.getReleasedHandles().size());
    }

    @Test
    public void aSystemShareFromTheGameTakesNumbersInItsData() {
        openGame(host, "");
        ShareInterface.gameShareSystem("gameShare", "roomInvite", "", "{\"activityType\":5}", 64, false);
        host.runUntil(() -> told(64).size() == 1, "share answered");
        assertEquals("-1", told(64).get(0));
    }

    /** The ad SDK's cloud settings, applied now and given by their URL. */
    private static void cloud(String json) {
        StubServer.start().override("/conf/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":" + json + "}");
        CloudController.getCloudController().initADConfig(new Gson().fromJson(json, CloudControllerConfig.class));
    }

    /** Android creates the providers of the merged manifest (Picasso's among them) before the app. */
    private static void pictureLoader() {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.ixianlai.gouji.com.squareup.picasso");
    }

    /** The slot's waterfall of one source, stored as the ad SDK stores it and given by the slot config URL. */
    private static void slot(String mid, String source) {
        String groups = "[{\"p1\":\"p1\",\"p2\":\"p2\",\"pid\":1,\"group_id\":7,\"flow_id\":\"9\",\"sdkSourceList\":["
                + source + "]}]";
        StubServer.start().override("/ads/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"groups\":" + groups + "}}");
        AdConfigPreferenceHelper.setAdConfig(mid, groups);
    }

    private static final String API_VIDEO = "{\"sid\":601,\"key\":\"api-app|||api-video|||api-key\",\"sc_type\":\"api\",\"screen\":0}";

    @Test
    public void theGamesRewardVideoIsCachedPlayedAndRewardedTellingEachHandle() {
        pictureLoader();
        openGame(host, "");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
        slot("40", API_VIDEO);
        ADInterface.registerVideoAdCacheFinish(11);
        ADInterface.registerVideoAdonShow(12);
        ADInterface.registerVideoAdComplete(13);
        ADInterface.registerVideoAdRewardCallback(14);
        ADInterface.preLoadVedioAd();
        host.runUntil(() -> !told(11).isEmpty(), "cached");
        assertEquals("videoCacheFinish", told(11).get(0));
        assertTrue(ADInterface.isHasVideoAd());
        assertTrue(ADInterface.isHasVideoAdAddition(0));

        ADInterface.playVideoAd();
        host.runUntil(() -> !told(14).isEmpty(), "rewarded");
        assertTrue(host.reached.contains(ApiMediaPlayerActivity.class));
        assertEquals("40", told(12).get(0));
        assertEquals("cacheVideoComplete", told(13).get(0));
        assertEquals("cacheVideoReward", told(14).get(0));
        ADInterface.onVedioAdRewardCallbackRelease();
        ADInterface.onVideoCacheFinishCallbackRelease();
        host.round();
        assertEquals(java.util.Arrays.asList(14, 11), Cocos2dxLuaJavaBridge.getReleasedHandles());

        // The slot's daily show limit reached: the next load tells no ad, then the limit "1".
        cloud("{\"limit\":[{\"p\":\"40\",\"v\":{\"mr\":9,\"mi\":1,\"mc\":9}}]}");
        ADInterface.registerVideoAdNoAd(19);
        ADInterface.registerVideoAdLimited(20);
        ADInterface.preLoadVedioAd();
        host.runUntil(() -> !told(20).isEmpty(), "told the limit");
        assertEquals("noCacheADVideo", told(19).get(0));
        assertEquals("1", told(20).get(0));
    }

    @Test
    public void thePortraitVideoPlaysThroughItsOwnScreenTheLandscapeAndOnlineOnesDirectly() {
        pictureLoader();
        openGame(host, "");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
        slot("223", API_VIDEO);
        ADInterface.registerVideoAdCacheFinish(15);
        ADInterface.registerVideoAdonShow(16);
        ADInterface.preLoadPortraitVideo();
        host.runUntil(() -> !told(15).isEmpty(), "cached");
        assertEquals("portraitVideoCacheFinish", told(15).get(0));
        assertTrue(ADInterface.isHasPortraitVideo());

        ADInterface.registerVideoAdComplete(25);
        ADInterface.registerVideoAdClose(26);
        ADInterface.playPortraitVideo();
        host.runUntil(() -> !told(16).isEmpty(), "shown");
        assertEquals("223", told(16).get(0));
        assertTrue(host.reached.contains(VideoAdvertisementActivity.class));
        assertEquals(null, VideoAdvertisementActivity.instance);
        closeWatchedVideo(1);

        slot("224", API_VIDEO);
        ADInterface.preLoadLandscapeVideo();
        host.runUntil(ADInterface::isHasLandscapeVideo, "landscape cached");
        ADInterface.playLandscapeVideo();
        host.runUntil(() -> told(16).size() == 2, "landscape shown");
        assertEquals("224", told(16).get(1));
        closeWatchedVideo(2);

        // An online video of the fourth slot (the default mid) plays as soon as it loads.
        slot("40", API_VIDEO);
        ADInterface.registerVideoAdRewardCallback(24);
        ADInterface.playVideoAdOnlineAddition(3);
        host.runUntil(() -> !told(24).isEmpty(), "online video rewarded");
        assertEquals("onlineVideoReward", told(24).get(0));
        assertEquals("40", told(16).get(2));
    }

    /** The user closes the video player once the video has ended; the n-th close reaches Lua. */
    private void closeWatchedVideo(int n) {
        host.runUntil(() -> told(25).size() == n, "video ended");
        assertEquals("cacheVideoComplete", told(25).get(n - 1));
        host.top().findViewById(com.dalsalia.huyusdk.R.id.hys_close_iv).performClick();
        host.runUntil(AppActivity.class);
        assertEquals("cacheVideoClose", told(26).get(n - 1));
    }

    @Test
    public void aVideoSlotWithNoAdTellsNoAdThenTheLimitFlag() {
        openGame(host, "");
        ADInterface.registerVideoAdNoAd(17);
        ADInterface.registerVideoAdLimited(18);
        // "Addition" type 5 is the sixth video slot, which has no ad here.
        ADInterface.preLoadVideoAdAddition(5);
        host.runUntil(() -> !told(18).isEmpty(), "told the limit");
        assertEquals(java.util.Collections.singletonList("noCacheADVideo"), told(17));
        assertEquals("0", told(18).get(0));
        assertFalse(ADInterface.isHasVideoAdAddition(5));
        ADInterface.playVideoAdOnlineAddition(6);
        host.runUntil(() -> told(17).size() == 2, "online no ad");
        assertEquals("noOnLineADVideo", told(17).get(1));
    }

    @Test
    public void aTapOnAGameVideoButtonIsCountedForItsTypesSlot() {
        openGame(host, "");
        for (int type = 0; type <= 7; type++) {
            ADInterface.clickGameAdByPos(type, 1408);
        }
        List<Integer> mids = new ArrayList<>();
        host.runUntil(() -> {
            mids.clear();
            for (StubServer.Recorded r : requests("/stat/index")) {
                com.google.gson.JsonObject stat = com.google.gson.JsonParser.parseString(r.body).getAsJsonArray().get(0).getAsJsonObject();
                if (stat.get("type").getAsInt() == 9 && stat.get("spot_id").getAsInt() == 1408) {
                    mids.add(stat.get("mid").getAsInt());
                }
            }
            return mids.size() == 8;
        }, "eight taps counted");
        java.util.Collections.sort(mids);
        // Types 0 and 3 and any other are the default slot; 1 portrait, 2 landscape, 4 to 6 their own.
        assertEquals(java.util.Arrays.asList(40, 40, 40, 223, 224, 582, 583, 584), mids);
    }

    @Test
    public void bannersArePlacedInTheDesignSpaceAndTellTheirHandles() {
        pictureLoader();
        AppActivity game = openGame(host, "");
        ADInterface.registerBannerAdonNoAdFirst(21);
        ADInterface.showBannerAdFirst("640", "100", "320", "50");
        host.runUntil(() -> !told(21).isEmpty(), "first banner's no ad");
        assertEquals("bannerNoAdFirst", told(21).get(0));
        android.widget.FrameLayout first = (android.widget.FrameLayout) game.getMframeLayout().getChildAt(0);
        android.util.DisplayMetrics dm = game.getResources().getDisplayMetrics();
        float x = dm.widthPixels / 1280f;
        float y = dm.heightPixels / 720f;
        assertEquals((int) (640 * x), first.getLayoutParams().width);
        assertEquals((int) (100 * y), first.getLayoutParams().height);
        assertEquals(320 * x, first.getTranslationX(), 0.01);
        assertEquals(-50 * y, first.getTranslationY(), 0.01);
        ADInterface.releaseBannerAdonNoAdFirst();
        ADInterface.removeBannerAdFirst();
        host.round();
        assertEquals(0, game.getMframeLayout().getChildCount());
        assertEquals(java.util.Collections.singletonList(21), Cocos2dxLuaJavaBridge.getReleasedHandles());

        slot("443", "{\"sid\":603,\"key\":\"api-app|||api-banner|||api-key\",\"sc_type\":\"api\",\"screen\":0}");
        ADInterface.registerBannerAdonPresentAddition(22);
        ADInterface.showBannerAddition("640", "100", "0", "0", 1);
        host.runUntil(() -> !told(22).isEmpty(), "addition banner shown");
        assertEquals("bannerPresentAddition", told(22).get(0));
    }

    @Test
    public void theInterstitialTellsLuaItIsShown() {
        pictureLoader();
        openGame(host, "");
        slot("273", "{\"sid\":127,\"key\":\"dsp-app|||dsp-inter\",\"sc_type\":\"dsp\",\"screen\":1}");
        ADInterface.registerInsertAdvertisementPresent(23);
        ADInterface.getInsertAd();
        host.runUntil(() -> !told(23).isEmpty(), "interstitial shown");
        assertEquals("insertAdvertisementPresent", told(23).get(0));
        ADInterface.releaseInsertAdvertisementPresent();
        host.round();
        assertEquals(java.util.Collections.singletonList(23), Cocos2dxLuaJavaBridge.getReleasedHandles());
    }
}

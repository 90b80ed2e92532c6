package com.dalsalia.protostar.common.webview;

import static com.dalsalia.protostar.common.webview.H5.PAGE;
import static com.dalsalia.protostar.common.webview.H5.answer;
import static com.dalsalia.protostar.common.webview.H5.call;
import static com.dalsalia.protostar.common.webview.H5.loaded;
import static com.dalsalia.protostar.common.webview.H5.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.h5.AppToH5Bean;
import com.dalsalia.protostar.bean.h5.data.JsDataOn;
import com.dalsalia.protostar.common.activity.SmsInviteActivity;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.AppUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

/**
 * The JS bridge of an H5 page in WebViewActivity: each group of commands does what its branch
 * says and answers through the callback the page named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class H5BridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebViewActivity page;
    private FunWebView web;

    @Before
    public void openPage() {
        H5.signIn();
        page = H5.open(PAGE).get();
        web = web(page);
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void clearState() {
        StubServer.start().clearOverrides();
        GlobalData.gaming = false;
        GlobalData.sDelayWebViewDialog = null;
    }

    private static String result(String status, String errorCode, String data) {
        JsCallBackResultBean bean = new JsCallBackResultBean();
        bean.status = status;
        bean.errorCode = errorCode;
        bean.data = data;
        return new Gson().toJson(bean);
    }

    @Test
    public void openUrlWithResultHandsTheClosedPagesDataToRegisterOpenURL() {
        call(web, "registerOpenURL", "1", "{}");
        call(web, "openUrl", "2", "{\"url\":\"" + PAGE + "?p=child\",\"hasResult\":true}");
        assertEquals(answer("2", "{\"status\":\"0\"}"), loaded(web));
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.OPEN_URL_RESULT_CODE, opened.requestCode);

        WebViewActivity child = H5.start(opened.intent).get();
        assertTrue(loaded(web(child)).startsWith(PAGE + "?userId=100002&gid=100002&"));
        call(web(child), "closeWebView", null, "\"{\\\"coins\\\":5}\"");
        assertTrue(child.isFinishing());

        shadowOf(page).receiveResult(opened.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        H5.idle();
        assertEquals(answer("1", result("0", null, "{\"coins\":5}")), loaded(web));
    }

    @Test
    public void openUrlAndOpenWebUrlStartTheirScreens() {
        call(web, "openUrl", "3", "{\"url\":\"" + PAGE + "\",\"noSwipeBack\":true}");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewShareActivity.class.getName(), share.getComponent().getClassName());

        call(web, "openWebUrl", "4", "{\"url\":\"https://h5-pdk.gameservice.example/out.html\"}");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://h5-pdk.gameservice.example/out.html", browser.getDataString());
        assertNull("opened once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void preventDefaultCloseTakesTheBackKeyUntilThePageReloads() {
        call(web, "registerWebviewPreventDefaultClose", "5", "{}");
        page.onBackPressed();
        H5.idle();
        assertEquals(answer("5", "{\"data\":\"registerWebviewPreventDefaultClose\",\"status\":\"0\"}"), loaded(web));
        assertFalse(page.isFinishing());

        H5.pageLoads(web, PAGE);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void ipcShowsThePageInADialogUnlessAGameRuns() {
        GlobalData.gaming = true;
        call(web, "ipc", "6", "{\"url\":\"" + PAGE + "?p=dialog\",\"data\":{\"gift\":1}}");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue("held for later", GlobalData.sDelayWebViewDialog instanceof WebViewDialog);
        GlobalData.gaming = false;

        call(web, "ipc", "7", "{\"url\":\"" + PAGE + "?p=dialog\",\"data\":{\"gift\":1}}");
        WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        FunWebView inDialog = (FunWebView) root.getChildAt(0);
        assertTrue(loaded(inDialog).startsWith(PAGE + "?userId=100002&gid=100002&"));
        H5.pageLoads(inDialog, PAGE + "?p=dialog");
        assertEquals(answer("7", "{\"status\":\"0\",\"data\":\"{\\\"gift\\\":1.0}\"}"), loaded(inDialog));

        call(inDialog, "closeWebView", "8", "{}");
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void storageKeepsWhatThePageSets() {
        call(web, "setStorage", "1", "{\"key\":\"level\",\"value\":\"7\"}");
        assertEquals(answer("1", "{\"status\":\"0\"}"), loaded(web));
        call(web, "getStorageInfo", "2", "\"level\"");
        assertEquals(answer("2", "{\"data\":\"7\",\"status\":\"0\"}"), loaded(web));

        call(web, "removeStorage", "3", "\"level\"");
        assertEquals(answer("3", "{\"data\":\"clearStorage\",\"status\":\"0\"}"), loaded(web));
        call(web, "getStorageInfo", "4", "\"level\"");
        assertEquals(answer("4", "{\"data\":\"\",\"status\":\"0\"}"), loaded(web));

        call(web, "setStorage", "5", "{\"key\":\"coins\",\"value\":\"9\"}");
        call(web, "clearStorage", "6", "{}");
        assertEquals(answer("6", "{\"data\":\"clearStorage\",\"status\":\"0\"}"), loaded(web));
        call(web, "getStorageInfo", "7", "\"coins\"");
        assertEquals(answer("7", "{\"data\":\"\",\"status\":\"0\"}"), loaded(web));
    }

    @Test
    public void infoCommandsAnswerPlatformDiamondsAndProtocol() {
        call(web, "getPlatform", "1", "{}");
        assertEquals(answer("1", "{\"status\":\"0\",\"os\":\"0\"}"), loaded(web));
        call(web, "xlGetProtocolVersion", "2", "{}");
        assertEquals(answer("2", result("0", null, "3")), loaded(web));

        StubServer.start().override("/ams/v1/user/asset/100002",
                "{\"errCode\":0,\"errDesc\":\"\",\"data\":[{\"assetId\":1001,\"assetCount\":8},{\"assetId\":1002,\"assetCount\":35}]}");
        call(web, "getDiamondNum", "3", "{}");
        H5.awaitLoaded(web, answer("3", "{\"diamondNum\":\"35\",\"status\":\"0\"}"));
    }

    @Test
    public void networkCommandsPassRequestsThroughAndAnswerTheBody() {
        StubServer server = StubServer.start();
        server.clearRequests();
        server.override("/h5/v1/probe", "{\"errCode\":0,\"data\":{\"x\":\"{{x}}\"}}");
        call(web, "xlGetRequest", "1", "{\"baseUrl\":\"https://api.gameservice.example\",\"shortUrl\":\"/h5/v1/probe?x=1\"}");
        H5.awaitLoaded(web, answer("1", result("0", null, "{\"errCode\":0,\"data\":{\"x\":\"1\"}}")));

        call(web, "xlPostRequest", "2", "{\"baseUrl\":\"https://api.gameservice.example\",\"shortUrl\":\"h5/v1/probe\","
                + "\"h5PostJsonData\":\"{\\\"x\\\":2}\",\"ContentType\":\"application/json\"}");
        H5.awaitLoaded(web, answer("2", result("0", null, "{\"errCode\":0,\"data\":{\"x\":\"2\"}}")));
        StubServer.Recorded post = Runs.requests("/h5/v1/probe").get(1);
        assertEquals("POST {\"x\":2}", post.method + " " + post.body);

        call(web, "xlGetRequest", "3", "{\"baseUrl\":\"https://unknown-host.invalid\",\"shortUrl\":\"/x\"}");
        String failed = answer("3", "");
        String head = failed.substring(0, failed.indexOf(",") + 1);
        H5.await("a failure answer", () -> loaded(web).startsWith(head) && loaded(web).endsWith("\"status\":\"1\"}); }"));

        call(web, "xlRefreshToken", "4", "{}");
        H5.awaitLoaded(web, answer("4", result("0", null, "member-token-100002")));
    }

    @Test
    public void aReloadedPageGetsNoAnswerToItsEarlierRequests() {
        String probe = "{\"baseUrl\":\"https://api.gameservice.example\",\"shortUrl\":\"/h5/v1/probe\"}";
        call(web, "xlGetRequest", "1", probe);
        H5.pageLoads(web, PAGE);
        call(web, "xlGetRequest", "2", probe);
        String body = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{}}";
        H5.awaitLoaded(web, answer("2", result("0", null, body)));
        long end = System.currentTimeMillis() + 500;
        H5.await("half a second more", () -> System.currentTimeMillis() > end);
        assertFalse(H5.loads(web).contains(answer("1", result("0", null, body))));
    }

    @Test
    public void lifecycleEventsReachTheRegisteredDispatcher() {
        ActivityController<WebViewActivity> controller = H5.open(PAGE);
        FunWebView events = web(controller.get());
        call(events, "registerEvents", "9", "{\"eventDispatcher\":\"onAppEvent\",\"eventNames\":[\"XLH5SDKbackground\"]}");
        controller.pause();
        H5.idle();
        assertEquals(H5.js("onAppEvent", "9", "{\"data\":\"XLH5SDKbackground\",\"status\":\"0\"}"), loaded(events));
        controller.resume();
        H5.idle();
        assertEquals(H5.js("onAppEvent", "9", "{\"data\":\"XLH5SDKforeground\",\"status\":\"0\"}"), loaded(events));

        call(web, "dialogQueueLifeCycle", "2", "{\"state\":\"start\"}");
        assertTrue(GlobalData.sDialogQueueIsShow);
        assertEquals(answer("2", "{\"status\":\"0\",\"data\":\"\\\"\\\"\"}"), loaded(web));
        call(web, "dialogQueueLifeCycle", "3", "{\"state\":\"end\"}");
        assertFalse(GlobalData.sDialogQueueIsShow);
    }

    @Test
    public void sendReachesTheOtherPagesOnListenerUntilThatPageLoadsAnother() {
        FunWebView sender = web(H5.open(PAGE + "?p=sender").get());
        call(web, "on", "11", "{\"channel\":\"gift\",\"messageId\":3}");
        call(sender, "send", "12", "{\"channel\":\"gift\",\"data\":{\"n\":1}}");
        assertEquals(answer("12", "{\"status\":\"0\",\"data\":\"\\\"\\\"\"}"), loaded(sender));

        String js = loaded(web);
        String prefix = answer("11", "");
        prefix = prefix.substring(0, prefix.indexOf(",") + 1);
        assertTrue(js, js.startsWith(prefix));
        AppToH5Bean<?> bean = new Gson().fromJson(js.substring(prefix.length(), js.length() - "); }".length()), AppToH5Bean.class);
        JsDataOn on = new Gson().fromJson(bean.data, JsDataOn.class);
        assertEquals(3, on.messageId);
        assertEquals(sender.webviewId, on.webviewId);
        assertTrue(on.url.startsWith(PAGE + "?userId=100002"));
        assertEquals("{\"n\":1.0}", new Gson().toJson(on.data));

        web.loadUrl(PAGE + "?p=next");
        String next = loaded(web);
        call(sender, "send", "13", "{\"channel\":\"gift\",\"data\":{\"n\":2}}");
        assertEquals(next, loaded(web));
    }

    @Test
    public void hallProtocolsRouteTheirModule() {
        call(web, "xlHallTransparentProto", "1", "{\"opentype\":1,\"openval\":\"" + PAGE + "?p=act\",\"name\":\"活动\"}");
        assertEquals(answer("1", "{\"status\":\"0\"}"), loaded(web));
        Intent act = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), act.getComponent().getClassName());
        assertEquals(PAGE + "?p=act", act.getStringExtra("url"));

        String before = loaded(web);
        call(web, "xlHallTransparentProtoV2", "2", "{\"opentype\":2,\"openval\":\"" + PAGE + "?p=out\"}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE + "?p=out", browser.getDataString());
        assertEquals("V2 answers later, through the module", before, loaded(web));
    }

    @Test
    public void contactsAndSmsCommandsNeedTheirPermissions() {
        call(web, "xlOpenContactsSelected", "1", "{\"message\":\"来玩\"}");
        assertEquals(answer("1", "{\"status\":\"1\"}"), loaded(web));
        assertNull(shadowOf(page).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        call(web, "xlOpenContactsSelected", "2", "{\"message\":\"来玩\"}");
        assertEquals(answer("2", "{\"status\":\"0\"}"), loaded(web));
        assertEquals(SmsInviteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        call(web, "xlGetContacts", "3", "{}");
        assertEquals(answer("3", result("0", null, "[]")), loaded(web));

        call(web, "xlSendSIMMsg", "4", "{\"type\":\"1\",\"message\":\"来玩\",\"phoneNumbers\":[\"13800000000\",\"13900000000\"]}");
        assertEquals(answer("4", "{\"status\":\"0\"}"), loaded(web));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000;13900000000", sms.getDataString());
        assertEquals("来玩", sms.getStringExtra("sms_body"));

        call(web, "xlSendSIMMsg", "5", "{\"type\":\"1\",\"message\":\"来玩\",\"phoneNumbers\":[]}");
        assertEquals(answer("5", "{\"errorCode\":\"2\",\"status\":\"1\"}"), loaded(web));
    }

    @Test
    public void downloadImgSavesThePictureOnceStorageIsAllowed() {
        String img = "{\"url\":\"https://h5-pdk.gameservice.example/img/award.png\"}";
        call(web, "xlDownloadImg", "1", img);
        H5.answerPermissions(page, false);
        assertEquals(answer("1", result("1", "3", null)), loaded(web));

        File pictures = AppUtil.getExternalPicturesFile();
        int before = pictures.list().length;
        call(web, "xlDownloadImg", "2", img);
        H5.answerPermissions(page, true);
        H5.await("the saved picture", () -> pictures.list().length > before);
        // MediaStore cannot decode the saved file under Robolectric's legacy graphics (the answer
        // is then the failure, errorCode 2), so only the answer's arrival is checked.
        H5.await("the answer", () -> loaded(web).startsWith("javascript:if (typeof cbDispatcher == \"function\") { cbDispatcher(2,"));
    }

    @Test
    public void rewardServiceAndShareCommandsAnswer() {
        call(web, "getSignReward", "1", "{\"typeId\":\"gold\",\"num\":50}");
        assertEquals(answer("1", "{\"data\":\"getSignReward\",\"status\":\"0\"}"), loaded(web));

        call(web, "xlOpenQiYu", "2", "{}");
        assertEquals(answer("2", "{\"status\":\"0\"}"), loaded(web));

        call(web, "xlShareToXX", "3", "{\"type\":\"1\",\"shareSelctor\":\"1\",\"textOrImgPath\":\"来玩\"}");
        assertEquals(answer("3", "{\"status\":\"0\"}"), loaded(web));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        call(web, "xlShareToXX", "4", "{\"type\":\"3\",\"shareSelctor\":\"1\",\"textOrImgPath\":\"" + PAGE + "\"}");
        assertEquals(answer("4", result("1", "2", "微信未安装")), loaded(web));
    }

    @Test
    public void callsWithoutCallbackOrKnownCommandGetTheirErrorAnswers() {
        call(web, "getPlatform", null, "{}");
        assertEquals(answer("null", result("1", "-1", null)), loaded(web));

        call(web, "xlNoSuchCommand", "1", "{}");
        assertEquals(answer("1", result("404", null, "xlNoSuchCommand")), loaded(web));

        assertFalse("pages load on", H5.navigate(web, PAGE + "?p=2"));
    }
}

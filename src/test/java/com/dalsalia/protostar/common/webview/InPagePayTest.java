package com.dalsalia.protostar.common.webview;

import static com.dalsalia.protostar.common.webview.H5.PAGE;
import static com.dalsalia.protostar.common.webview.H5.answer;
import static com.dalsalia.protostar.common.webview.H5.call;
import static com.dalsalia.protostar.common.webview.H5.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.util.AppUtil;

import org.cocos2dx.lib.X5WebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * payInDiamond: the page pays in diamonds; short of diamonds (30003) the app orders the
 * difference, opens the pay page off screen and asks whether the user has paid, then polls the
 * order until it is paid (the stand-in answers unpaid unless a test sets the paid answer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class InPagePayTest {
    private static final String EXCHANGE = "/h5game/v1/order/exchange";
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = StubServer.start();
    private FunWebView web;

    @Before
    public void openPage() {
        laterTap();
        H5.signIn();
        web = H5.web(H5.open(PAGE).get());
        call(web, "registerEvents", "1", "{\"eventDispatcher\":\"onAppEvent\",\"eventNames\":[\"XLH5SDKdiamondchanged\"]}");
        server.override("/ams/v1/user/asset/100002",
                "{\"errCode\":0,\"errDesc\":\"\",\"data\":[{\"assetId\":1002,\"assetCount\":35}]}");
        server.clearRequests();
    }

    @After
    public void clearServer() {
        server.clearOverrides();
    }

    /** The user's last pay tap (AppUtil's, a static) was long ago: this tap is not a double tap. */
    private static void laterTap() {
        Runs.setField(null, AppUtil.class, "sLastClickTime", 0L);
    }

    /** WeChat installed, signed as the WeChat SDK checks (the certificate the SDK compares with). */
    private void installWeixin() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getClass().getClassLoader()
                .getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
        assertTrue(cert.find());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.signatures = new Signature[]{new Signature(cert.group())};
        shadowOf(app.getPackageManager()).installPackage(weixin);
    }

    private StubServer.Recorded awaitRequest(String path) {
        H5.await(path, () -> !Runs.requests(path).isEmpty());
        return Runs.requests(path).get(0);
    }

    private void awaitAnswer(String callbackId, String status) {
        String head = answer(callbackId, "");
        String start = head.substring(0, head.indexOf(",") + 1);
        H5.await("answer " + status, () -> H5.loads(web).stream().anyMatch(js -> js.startsWith(start)
                && js.endsWith("\"status\":\"" + status + "\"}); }")));
    }

    /** The "paid?" dialog comes up over the pay app; the user says yes. */
    private void answerPaid() {
        String title = app.getString(R.string.pay_title_text);
        H5.await("the paid? dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void awaitDiamondsChanged() {
        H5.awaitLoaded(web, H5.js("onAppEvent", "\"XLH5SDKdiamondchanged\"", "{\"balance\":\"35\"}"));
    }

    @Test
    public void shortOfDiamondsThePageOrdersPaysInWeixinAndIsToldWhenPaid() throws Exception {
        installWeixin();
        server.override(EXCHANGE, "{\"errCode\":\"30003\",\"errDesc\":\"钻石不足\",\"data\":{\"amountPayable\":6.0,\"prodType\":1}}");
        call(web, "payInDiamond", "5", "{\"prepayId\":\"p-77\"}");

        assertEquals("{\"gId\":\"100002\",\"clientType\":2,\"prepayId\":\"p-77\"}", awaitRequest(EXCHANGE).body);
        String order = awaitRequest("/h5game/v1/order/buy").body;
        assertTrue(order, order.contains("\"exchangeNo\":\"p-77\"") && order.contains("\"payPrice\":6.0")
                && order.contains("\"payWay\":1") && order.contains("\"payChannel\":2"));

        H5.await("the pay page", () -> Runs.field(web, FunWebView.class, "x5WebPayView") != null);
        X5WebView payPage = (X5WebView) Runs.field(web, FunWebView.class, "x5WebPayView");
        assertTrue(loaded(payPage), loaded(payPage).startsWith(
                "https://h5-pdk.gameservice.example/pay/cashier.html?userId=100002&gid=100002&"));

        server.override("/h5game/v1/order/info", "{\"errCode\":0,\"data\":{\"orderNo\":\"p-77\",\"orderState\":1}}");
        answerPaid();
        StubServer.Recorded poll = awaitRequest("/h5game/v1/order/info");
        assertEquals("orderNo=p-77", poll.query);
        awaitAnswer("5", "0");
        awaitDiamondsChanged();
    }

    @Test
    public void enoughDiamondsPayAtOnce() throws Exception {
        installWeixin();
        call(web, "payInDiamond", "6", "{\"prepayId\":\"p-78\"}");
        awaitAnswer("6", "0");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        awaitDiamondsChanged();
    }

    @Test
    public void eachRefusalAnswersStatus1() throws Exception {
        call(web, "payInDiamond", "7", "{\"prepayId\":\"p-79\"}");
        assertTrue("without WeChat", H5.loads(web).contains(answer("7", "{\"status\":\"1\"}")));

        installWeixin();
        server.override(EXCHANGE, "{\"errCode\":\"30001\",\"errDesc\":\"订单已关闭\"}");
        call(web, "payInDiamond", "8", "{\"prepayId\":\"p-80\"}");
        call(web, "payInDiamond", "8", "{\"prepayId\":\"p-80\"}");
        awaitAnswer("8", "1");
        assertEquals("a second tap within 500 ms is dropped", 1, Runs.requests(EXCHANGE).size());

        laterTap();
        server.override(EXCHANGE, "{\"errCode\":\"30003\",\"data\":{\"amountPayable\":6.0,\"prodType\":1}}");
        server.override("/h5game/v1/order/buy", "{\"errCode\":50001,\"errDesc\":\"下单失败\"}");
        call(web, "payInDiamond", "9", "{\"prepayId\":\"p-81\"}");
        awaitAnswer("9", "1");
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());

        server.clearOverrides();
        laterTap();
        server.override(EXCHANGE, "{\"errCode\":\"30003\",\"data\":{\"amountPayable\":6.0,\"prodType\":1}}");
        call(web, "payInDiamond", "10", "{\"prepayId\":\"p-82\"}");
        answerPaid();
        awaitAnswer("10", "1");
        assertEquals("支付未成功！", ShadowToast.getTextOfLatestToast());
    }
}

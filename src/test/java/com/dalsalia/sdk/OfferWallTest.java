package com.dalsalia.sdk;

import static com.dalsalia.sdk.AdTestSupport.await;
import static com.dalsalia.sdk.AdTestSupport.hits;
import static com.dalsalia.sdk.AdTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.activity.XiangWanWebActivity;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.GameConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The offer wall: an ad module (opentype 3, openval 3) -> AdvManager.showJiFenQiangAD -> XiangWanWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    private StubServer server;
    private Activity page;

    @Before
    public void setUp() {
        server = AdTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.openWebWiew(app, "https://h5-pdk.gameservice.example/task/index.html", "任务");
        page = next(app, WebViewActivity.class).get();
        AdvManager.getInstance().init(page); // as HomeActivity does at the start
    }

    @After
    public void tearDown() {
        AdvManager.getInstance().destroy();
    }

    private ActivityController<XiangWanWebActivity> openOfferWall() {
        ModuleCfgItem item = new Gson().fromJson("{\"name\":\"积分墙\",\"keyId\":\"offer_wall\",\"opentype\":3,\"openval\":\"3\"}",
                ModuleCfgItem.class);
        AppUtil.onModuleEvent(page, item);
        return next(page, XiangWanWebActivity.class);
    }

    @Test
    public void theOfferWallOpensTheAddressTheServerGivesForTheUser() {
        ActivityController<XiangWanWebActivity> wall = openOfferWall();
        WebView web = wall.get().findViewById(R.id.hys_web_webview);
        String expected = "https://a.ads.adhost.example/offerWall/page?userId=0&gameAppId=" + GameConfig.appId;
        await("the offer wall page", () -> expected.equals(shadowOf(web).getLastLoadedUrl()));
        String asked = hits(server, "/offerWall/url").get(0).query;
        assertTrue(asked, asked.contains("gameAppId=" + GameConfig.appId) && asked.contains("userId=0"));
    }

    @Test
    public void noAddressFromTheServerToastsAndCloses() {
        server.override("/offerWall/url", "{\"errCode\":1,\"errDesc\":\"\",\"data\":null}");
        ActivityController<XiangWanWebActivity> wall = openOfferWall();
        await("the wall closed", () -> wall.get().isFinishing());
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}

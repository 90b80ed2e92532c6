package com.dalsalia.protostar.net.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.setting.activity.SettingContract;
import com.dalsalia.protostar.setting.activity.SettingPresenter;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The server's errCode through TransformUtils, as a screen's presenter meets it: 1003/80003 refresh
 * the stored token and fail the call quietly, other codes fail it with the server's message, and
 * defaultSchedulers hands other codes on as values.
 */
@RunWith(RobolectricTestRunner.class)
public class TransformUtilsTest {

    private final StubServer server = StubServer.start();
    private final List<String> viewCalls = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server.clearOverrides();
        server.clearRequests();
        ToastUtils.toast = null;
        // No token refresh runs yet (one whose answer went to an earlier test's looper would hold
        // this one back).
        Runs.setField(HttpMgr.getInstance(), HttpMgr.class, "refreshWaiters", null);
        UserInfoResultBean user = new UserInfoResultBean();
        user.data = new UserInfoDataBean();
        user.data.userId = 7;
        user.data.gid = 7;
        user.data.accessToken = "member-token-old";
        user.data.refreshToken = "member-refresh-old";
        DataMgr.getInstance().updateUserInfo(MyApp.mContext, user);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.clearOverrides();
    }

    @Subscribe
    public void onEvent(EventHomeBean bean) {
        events.add(bean.msgStrID);
    }

    private void requestSettingConfig() {
        SettingPresenter presenter = new SettingPresenter();
        presenter.attachView((SettingContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SettingContract.View.class}, (p, m, a) -> {
                    viewCalls.add(m.getName());
                    return null;
                }));
        presenter.getSettingConfig();
    }

    private boolean refreshSent() {
        return server.requests().stream().anyMatch(r -> r.path.equals("/uc/v1/token"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void expiredTokenRefreshesTheStoredTokenAndFailsTheCallQuietly() throws Exception {
        server.override("/psconfig/v1/kv", "{\"errCode\":1003,\"errDesc\":\"token expired\",\"data\":null}");
        requestSettingConfig();

        await(() -> events.contains("REFRESH_TOKEN_DONE"));
        StubServer.Recorded refresh = server.requests().stream()
                .filter(r -> r.path.equals("/uc/v1/token")).findFirst().get();
        assertTrue(refresh.query, refresh.query.contains("refreshToken=member-refresh-old"));
        assertTrue(viewCalls.isEmpty());
        assertNull(ShadowToast.getLatestToast());

        // the new tokens are stored: a fresh read of the preferences has them
        DataMgr.getInstance().userinfo = null;
        DataMgr.getInstance().readConfig(MyApp.mContext);
        assertEquals("member-token-7", DataMgr.getInstance().getUserInfoData().accessToken);
        assertEquals("member-refresh-7", DataMgr.getInstance().getUserInfoData().refreshToken);

        // 300 ms later the screens are told to ask again
        assertFalse(events.contains("NET_CONNECTED"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(events.contains("NET_CONNECTED"));
    }

    @Test
    public void otherServerErrorShowsItsMessageAndRefreshesNothing() throws Exception {
        server.override("/psconfig/v1/kv", "{\"errCode\":5001,\"errDesc\":\"维护中\",\"data\":null}");
        requestSettingConfig();

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("维护中(5001)", ShadowToast.getTextOfLatestToast());
        assertTrue(viewCalls.isEmpty());
        assertFalse(refreshSent());
    }

    @Test
    public void defaultSchedulersHandsOtherCodesOnAsValues() throws Exception {
        server.override("/ams/v1/user/asset/7", "{\"errCode\":5001,\"errDesc\":\"维护中\",\"data\":[]}");
        final int[] code = {-2};
        final UserAssetResultBean[] bean = new UserAssetResultBean[1];
        HttpMgr.getInstance().requestUserAsset((c, results) -> {
            code[0] = c;
            bean[0] = results.length > 0 ? results[0] : null;
        });

        await(() -> code[0] != -2);
        assertEquals(5001, code[0]);
        assertEquals("维护中", bean[0].getErrDesc());
        assertFalse(refreshSent());
    }
}

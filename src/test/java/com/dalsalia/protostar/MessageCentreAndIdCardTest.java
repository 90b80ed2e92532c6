package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;
import com.dalsalia.protostar.helper.ObjectBoxManager;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.dalsalia.protostar.setting.submodule.bindidcard.activity.BindIdCardActivity;
import com.dalsalia.protostar.setting.submodule.bindidcard.activity.NextBindIdCardActivity;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.activity.MessageCenterActivity;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment.NoticeTabOneFg;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment.NoticeTabTwoFg;
import com.dalsalia.protostar.util.AppUtile;
import com.dalsalia.protostar.util.PrefUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The message centre and the id-card binding, reached from a member's Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreAndIdCardTest {
    private static final String MESSAGES = "{\"errCode\":0,\"errDesc\":\"\",\"data\":["
            + "{\"id\":\"n1\",\"title\":\"系统通知\",\"type\":1,\"content\":\"红包已到账\",\"publishTime\":\"2026-12-15 10:00\","
            + "\"onClicked\":\"{\\\"opentype\\\":4,\\\"openval\\\":\\\"8\\\"}\"},"
            + "{\"id\":\"n2\",\"title\":\"新活动\",\"type\":2,\"content\":\"周末双倍\",\"publishTime\":\"2026-12-14 09:00\"},"
            + "{\"id\":\"n3\",\"title\":\"提现成功\",\"type\":1,\"content\":\"已到微信\",\"publishTime\":\"2026-12-16 08:00\"}]}";
    private final AppHost host = new AppHost();
    /** The Me tab's view. */
    private View me;


    @After
    public void closeApp() {
        host.close();
    }

    private void meTab() {
        me = MeTabTest.meTab(host);
    }

    private static void tap(Activity screen, int id) {
        MeTabTest.tap(screen.getWindow().getDecorView(), id);
    }

    private Activity open(View from, int id, Class<? extends Activity> screen) {
        MeTabTest.tap(from, id);
        return host.runUntil(screen);
    }

    private Activity open(Activity from, int id, Class<? extends Activity> screen) {
        return open(from.getWindow().getDecorView(), id, screen);
    }

    private static RecyclerView tab(MessageCenterActivity centre, Class<? extends Fragment> type) {
        for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.message_recycle);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static NoticeBean stored(String id) {
        for (NoticeBean bean : ObjectBoxManager.getBoxStore().boxFor(NoticeBean.class).getAll()) {
            if (id.equals(bean.id)) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void theMessageCentreStoresTheNoticesListsThemByTypeAndMarksAnOpenedOneRead() {
        StubServer.start().override("/psnotice/v2/messages", MESSAGES);
        meTab();
        MessageCenterActivity centre = (MessageCenterActivity) open(me, R.id.my_message, MessageCenterActivity.class);
        assertTrue(requests("/psnotice/v2/messages").get(0).query.contains("userId=1001"));
        assertEquals(1001, stored("n2").userId);
        assertFalse(stored("n1").isRead);

        RecyclerView notifications = tab(centre, NoticeTabOneFg.class);
        assertEquals(Arrays.asList("提现成功", "2026-12-16 08:00", "已到微信", "系统通知", "2026-12-15 10:00", "红包已到账"),
                MeTabTest.texts(notifications));
        assertEquals(Arrays.asList("新活动", "2026-12-14 09:00", "周末双倍"),
                MeTabTest.texts(tab(centre, NoticeTabTwoFg.class)));

        View first = notifications.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.notice_red_dot).getVisibility());
        first.performClick();
        host.runUntil(SettingActivity.class);
        assertTrue(stored("n1").isRead);
        assertFalse(stored("n3").isRead);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.notice_red_dot).getVisibility());
    }

    @Test
    public void anEmptyMessageListShowsTheEmptyPageOnBothTabs() {
        meTab();
        MessageCenterActivity centre = (MessageCenterActivity) open(me, R.id.my_message, MessageCenterActivity.class);
        assertEquals(1, requests("/psnotice/v2/messages").size());
        assertEquals(Arrays.asList("暂无消息"), MeTabTest.texts(tab(centre, NoticeTabOneFg.class)));
        assertEquals(Arrays.asList("暂无消息"), MeTabTest.texts(tab(centre, NoticeTabTwoFg.class)));
    }

    private BindIdCardActivity bindScreen() {
        meTab();
        SettingActivity settings = (SettingActivity) open(me, R.id.my_setting, SettingActivity.class);
        return (BindIdCardActivity) open(settings, R.id.setting_item_bindidcard, BindIdCardActivity.class);
    }

    private static void fill(Activity bind, String name, String idCard) {
        ((EditText) bind.findViewById(R.id.bind_name)).setText(name);
        ((EditText) bind.findViewById(R.id.bind_idcard)).setText(idCard);
    }

    /** The screen leaves for the browser and comes back, as the activity manager drives it. */
    private static void awayAndBack(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnRestart(screen);
        instrumentation.callActivityOnStart(screen);
        instrumentation.callActivityOnResume(screen);
    }

    @Test
    public void anIdCardIsVerifiedOnTheReturnedPageAndTheBoundStateKept() {
        String withPhone = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"userId\":1001,\"isGuest\":0,"
                + "\"name\":\"小明\",\"phone\":\"13800001234\",\"isVerify\":0}}";
        StubServer.start().override("/psaccount/v1/login", withPhone);
        StubServer.start().override("/psaccount/v1/user/baseinfo", withPhone);
        BindIdCardActivity bind = bindScreen();
        fill(bind, "张三丰", "110101199001011234");
        tap(bind, R.id.bind_button);
        NextBindIdCardActivity next = (NextBindIdCardActivity) host.runUntil(NextBindIdCardActivity.class);
        String sent = requests("/psaccount/v1/idcard/bind").get(0).body;
        assertTrue(sent, sent.contains("\"idcard\":\"110101199001011234\"") && sent.contains("\"name\":\"张三丰\""));
        assertTrue(requests("/psaccount/v1/idcard/query").get(0).body.contains("\"tel\":\"13800001234\""));
        assertEquals(View.VISIBLE, next.findViewById(R.id.nextbind_dbutton).getVisibility());

        // The verification page opens in the browser; back from it, the result is asked for.
        tap(next, R.id.nextbind_button);
        Intent browser = shadowOf(host.app).peekNextStartedActivity();
        assertEquals("https://h5-pdk.gameservice.example/idcard/verify.html?bizNo=biz-1001", browser.getDataString());
        awayAndBack(next);
        SettingActivity settings = (SettingActivity) host.runUntil(SettingActivity.class);
        String asked = requests("/psaccount/v1/idcard/result").get(0).body;
        assertTrue(asked, asked.contains("\"bizNo\":\"biz-1001\""));
        assertTrue(PrefUtils.getIsBindIdCard(host.app, false));
        assertEquals(AppUtile.hideName("张三丰"),
                ((TextView) settings.findViewById(R.id.setting_tv_username)).getText().toString());
    }

    @Test
    public void aVerificationNotYetDoneLeavesTheCardUnboundOnTheVerificationScreen() {
        StubServer.start().override("/psaccount/v1/idcard/result", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"status\":0}}");
        BindIdCardActivity bind = bindScreen();
        fill(bind, "张三丰", "110101199001011234");
        tap(bind, R.id.bind_button);
        NextBindIdCardActivity next = (NextBindIdCardActivity) host.runUntil(NextBindIdCardActivity.class);
        tap(next, R.id.nextbind_dbutton);
        awayAndBack(next);
        host.runUntil(() -> !requests("/psaccount/v1/idcard/result").isEmpty(), "the result request");
        host.runUntil(NextBindIdCardActivity.class);
        assertEquals(next.getString(R.string.setting_bind_failed_and_retry), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtils.getIsBindIdCard(host.app, false));
    }

    @Test
    public void anEmptyFieldOrARefusedIdCardStaysOnTheBindScreenWithItsMessage() {
        BindIdCardActivity bind = bindScreen();
        fill(bind, "张三丰", "");
        tap(bind, R.id.bind_button);
        assertEquals(bind.getString(R.string.edit_must_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/psaccount/v1/idcard/bind").size());

        StubServer.start().override("/psaccount/v1/idcard/bind", "{\"code\":10071,\"msg\":\"身份证号错误\"}");
        fill(bind, "张三丰", "12345");
        tap(bind, R.id.bind_button);
        host.runUntil(() -> !requests("/psaccount/v1/idcard/bind").isEmpty(), "the bind request");
        host.runUntil(BindIdCardActivity.class);
        assertEquals(bind.getString(R.string.idcard_error), ShadowToast.getTextOfLatestToast());

        // any other refusal tells the server's own message
        StubServer.start().override("/psaccount/v1/idcard/bind", "{\"code\":10072,\"msg\":\"实名服务繁忙\"}");
        tap(bind, R.id.bind_button);
        host.runUntil(() -> requests("/psaccount/v1/idcard/bind").size() == 2, "the second bind request");
        host.runUntil(() -> "实名服务繁忙".equals(ShadowToast.getTextOfLatestToast()), "the server's message");
        assertEquals(0, requests("/psaccount/v1/idcard/query").size());
    }
}

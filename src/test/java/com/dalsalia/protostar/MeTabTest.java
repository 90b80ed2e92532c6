package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.requests;
import static com.dalsalia.protostar.Runs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.activity.LoginActivity;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.dalsalia.protostar.setting.submodule.bindidcard.activity.BindIdCardActivity;
import com.dalsalia.protostar.usercenter.adapter.CfgPersonalAdapter;
import com.dalsalia.protostar.usercenter.submodule.messagecenter.activity.MessageCenterActivity;
import com.dalsalia.protostar.usercenter.submodule.wallet.activity.WalletActivity;
import com.dalsalia.protostar.usercenter.submodule.wallet.dialog.WalletShareDialog;
import com.dalsalia.protostar.usercenter.submodule.wallet.dialog.WalletShareDialogSecond;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.sybelix.xsdk.QiyuInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * A member's Me tab from the app's start: the user, the red tickets and the personal list it
 * fetches, its entries, and the wallet and settings screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private final AppHost host = new AppHost();
    /** The Me tab's view. */
    private View me;


    @After
    public void closeApp() {
        host.close();
    }

    /** A member's home, then the Me tab tapped and its requests answered; the tab's view. */
    static View meTab(AppHost host) {
        HomeActivity home = HallDownloadTest.memberHome(host);
        ViewGroup tabs = (ViewGroup) home.navigitionBar.getChildAt(1);
        tabs.getChildAt(HomeActivity.TAB_MY).performClick();
        host.runUntil(HomeActivity.class);
        return ((FragmentPagerAdapter) home.navigitionBar.getmViewPager().getAdapter())
                .getItem(HomeActivity.TAB_MY).getView();
    }

    private void meTab() {
        me = meTab(host);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view once the screens' shared double-tap guard has let go. */
    static void tap(View root, int id) {
        Runs.setField(null, NoFastClickUtils.class, "lastClickTime", 0L);
        root.findViewById(id).performClick();
    }

    private void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    private Activity open(View from, int id, Class<? extends Activity> screen) {
        tap(from, id);
        return host.runUntil(screen);
    }

    private Activity open(Activity from, int id, Class<? extends Activity> screen) {
        return open(from.getWindow().getDecorView(), id, screen);
    }

    /** Back to the screen below, once it has settled (a home screen coming back logs in again). */
    private void back(Class<? extends Activity> below) {
        host.top().finish();
        host.runUntil(below);
    }

    /** The texts a list shows once laid out, row by row. */
    static List<String> texts(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theMeTabShowsTheUserTheRedTicketsAndThePersonalList() {
        StubServer.start().override("/psasset/v1/coupon/info", "{\"errCode\":0,\"errDesc\":\"\",\"data\":"
                + "{\"current\":25000,\"today\":300,\"rate\":10000,\"accumulate\":0,\"withdrawal\":0,\"auditing\":0}}");
        StubServer.start().override("/hall/v1/config/get", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"module\":[],"
                + "\"banner\":[],\"sidebar\":[],\"popup\":[],\"settings\":{},\"personal\":["
                + "{\"name\":\"设置\",\"keyId\":\"p1\",\"opentype\":4,\"openval\":\"8\",\"descript\":\"常用\"},"
                + "{\"name\":\"钱包\",\"keyId\":\"p2\",\"opentype\":4,\"openval\":\"4\",\"usered\":1,\"redtip\":0}]}}");
        StubServer.start().override("/psaccount/v1/user/baseinfo", "{\"errCode\":0,\"errDesc\":\"\",\"data\":"
                + "{\"userId\":1001,\"isGuest\":0,\"name\":\"小明\",\"headUrl\":\"\",\"gameDayCount\":7,\"isBindWechat\":1}}");
        meTab();
        assertTrue(requests("/psaccount/v1/user/baseinfo").get(0).query.contains("userId=1001"));
        assertTrue(requests("/hall/v1/config/get").stream().anyMatch(r -> r.query.contains("field=personal")));
        assertEquals("小明", text(me, R.id.my_username));
        assertEquals("7", text(me, R.id.my_tv_todayplay));
        assertEquals(host.app.getString(R.string.myfg_id, 1001), text(me, R.id.my_wxmessage));
        assertEquals("2.5万", text(me, R.id.my_tvtodaymoney));
        assertEquals("300", text(me, R.id.my_tv_myredpack));
        assertEquals("约2.5元", text(me, R.id.my_ratemoney));

        RecyclerView list = me.findViewById(R.id.recyclerview);
        CfgPersonalAdapter adapter = (CfgPersonalAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View wallet = list.getChildAt(1);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_my_cfg_reddot).getVisibility());
        wallet.performClick();
        host.runUntil(WalletActivity.class);
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_my_cfg_reddot).getVisibility());
    }

    @Test
    public void theMeTabsEntriesOpenTheirScreens() {
        meTab();
        open(me, R.id.my_setting, SettingActivity.class);
        back(HomeActivity.class);
        open(me, R.id.my_message, MessageCenterActivity.class);
        back(HomeActivity.class);
        open(me, R.id.my_towalletone, WalletActivity.class);
        back(HomeActivity.class);
        WebViewActivity withdraw = (WebViewActivity) open(me, R.id.rb_withdraw, WebViewActivity.class);
        assertEquals(GameConfig.redPacketCashUrl, withdraw.getIntent().getStringExtra("url"));
        back(HomeActivity.class);
        WebViewActivity invite = (WebViewActivity) open(me, R.id.rb_invite, WebViewActivity.class);
        assertEquals(GameConfig.inviteUrl(), invite.getIntent().getStringExtra("url"));
        back(HomeActivity.class);

        // Feedback opens the customer service (the Qiyu service with the stand-in's config).
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_feedback).getVisibility());
        Runs.setField(null, QiyuInterface.class, "fromActivity", null);
        tap(me, R.id.ll_feedback);
        assertSame(host.top(), Runs.field(null, QiyuInterface.class, "fromActivity"));
    }

    @Test
    public void theWalletShowsTheBalanceTheChartAndAnEmptyHistory() {
        StubServer.start().override("/psasset/v1/coupon/info", "{\"errCode\":0,\"errDesc\":\"\",\"data\":"
                + "{\"current\":25000,\"today\":300,\"rate\":10000,\"accumulate\":41000,\"withdrawal\":0,\"auditing\":0}}");
        meTab();
        WalletActivity wallet = (WalletActivity) open(me, R.id.rb_wallet, WalletActivity.class);
        assertEquals(1, requests("/psasset/v1/coupon/recent").size());
        assertTrue(requests("/psasset/v1/coupon/history").get(0).query.contains("offset=0"));
        assertEquals("2.5万", text(wallet, R.id.wallet_moneynum));
        assertEquals("300", text(wallet, R.id.wallet_todaymoney));
        assertEquals("4.1万", text(wallet, R.id.wallet_thismoney));
        LineChart chart = wallet.findViewById(R.id.wallet_linechart);
        assertEquals(3, chart.getData().getDataSetByIndex(0).getValues().size());
        RecyclerView history = wallet.findViewById(R.id.wallet_recycle);
        assertEquals("[暂无红包记录]", texts(history).toString());

        WebViewActivity withdraw = (WebViewActivity) open(wallet, R.id.wallet_putfoewardbutton, WebViewActivity.class);
        assertEquals(GameConfig.redPacketCashUrl, withdraw.getIntent().getStringExtra("url"));
    }

    /** The wallet scrolled to its end, then a drag upwards, as a finger pulls for more. */
    private static void dragUp(View view) {
        NestedScrollView scroll = view.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void theWalletsHistoryLoadsTenMoreAtATimeUntilAnEmptyPage() {
        StubServer.start().override("/psasset/v1/coupon/history", "{\"errCode\":0,\"errDesc\":\"\",\"data\":["
                + "{\"time\":1765850000,\"name\":\"对局奖励\",\"desc\":\"经典玩法\",\"deals\":\"+500\"}]}");
        meTab();
        WalletActivity wallet = (WalletActivity) open(me, R.id.rb_wallet, WalletActivity.class);
        RecyclerView history = wallet.findViewById(R.id.wallet_recycle);
        List<String> row = texts(history);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("对局奖励", "经典玩法", "+500红包券")));

        View refresh = wallet.findViewById(R.id.wallet_refreshLayout);
        dragUp(refresh);
        host.runUntil(() -> requests("/psasset/v1/coupon/history").size() == 2, "the next page");
        assertTrue(requests("/psasset/v1/coupon/history").get(1).query.contains("offset=10"));
        host.runUntil(WalletActivity.class);
        assertEquals(2 * row.size(), texts(history).size());

        StubServer.start().override("/psasset/v1/coupon/history", "{\"errCode\":0,\"errDesc\":\"\",\"data\":[]}");
        dragUp(refresh);
        host.runUntil(() -> wallet.findViewById(R.id.data_empty_linearlayout).getVisibility() == View.VISIBLE,
                "the end of the history");
        dragUp(refresh);
        host.runUntil(WalletActivity.class);
        assertEquals("no more pages asked for", 3, requests("/psasset/v1/coupon/history").size());
        assertTrue(requests("/psasset/v1/coupon/history").get(2).query.contains("offset=20"));
    }

    @Test
    public void theWalletsShareDialogsCopyTheShareTextAndLink() {
        meTab();
        WalletActivity wallet = (WalletActivity) open(me, R.id.rb_wallet, WalletActivity.class);
        tap(wallet, R.id.wallet_bottombuttontwo);
        host.runUntil(() -> shown(WalletShareDialog.class) != null, "the share dialog");
        Dialog share = shown(WalletShareDialog.class);
        share.findViewById(R.id.wallet_share_copylinks).performClick();
        assertNotNull(shown(WalletShareDialogSecond.class));
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        host.runUntil(clipboard::hasPrimaryClip, "the copied link");
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("一起来玩游戏大厅，天天领红包！\n"));
        assertTrue(requests("/psgrowth/v1/config/sharelink").get(0).query.contains("userId=1001"));
    }

    @Test
    public void theSettingsOpenTheirPagesAndClearTheCache() throws Exception {
        meTab();
        SettingActivity settings = (SettingActivity) open(me, R.id.my_setting, SettingActivity.class);
        assertEquals("the KV settingConfig shows the id card entry",
                View.VISIBLE, settings.findViewById(R.id.setting_item_bindidcard).getVisibility());
        int[] items = {R.id.setting_item_useragreement, R.id.setting_item_privacy_policy,
                R.id.setting_item_help, R.id.setting_item_score};
        String[] urls = {GameConfig.userAgreementUrl, GameConfig.privacyPolicyUrl, GameConfig.helpUrl,
                GameConfig.scoreUrl()};
        for (int i = 0; i < items.length; i++) {
            WebViewActivity page = (WebViewActivity) open(settings, items[i], WebViewActivity.class);
            assertEquals(urls[i], page.getIntent().getStringExtra("url"));
            back(SettingActivity.class);
        }
        open(settings, R.id.setting_item_bindidcard, BindIdCardActivity.class);
        back(SettingActivity.class);

        // A cache of 2 KB shows, then is cleared.
        java.nio.file.Files.write(new java.io.File(settings.getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        host.top().finish();
        settings = (SettingActivity) open(me, R.id.my_setting, SettingActivity.class);
        assertEquals("2KB", text(settings, R.id.setting_tv_clear));
        tap(settings, R.id.setting_item_clear);
        assertEquals(settings.getString(R.string.no_cache_num), text(settings, R.id.setting_tv_clear));
        tap(settings, R.id.setting_item_clear);
        assertEquals(settings.getString(R.string.no_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkingForAnUpdateFromTheSettingsShowsTheNewVersion() {
        meTab();
        SettingActivity settings = (SettingActivity) open(me, R.id.my_setting, SettingActivity.class);
        StubServer.start().override("/patch/v1/client/check/version", "{\"errCode\":0,\"errDesc\":\"\",\"data\":["
                + "{\"key\":\"android\",\"updateVer\":\"9.9.9\",\"updateUrl\":\"https://api.gameservice.example/apk/new.apk\","
                + "\"notice\":\"新版本\",\"isForce\":false}]}");
        tap(settings, R.id.setting_item_upadteversion);
        host.runUntil(() -> shown(android.app.AlertDialog.class) != null, "the update dialog");
        assertEquals("V9.9.9", ((TextView) shown(android.app.AlertDialog.class).findViewById(R.id.update_version)).getText().toString());
        assertTrue(requests("/patch/v1/client/check/version").get(0).query.contains("userType=2"));
    }

    @Test
    public void theSettingsBindEntriesLeadToTheirBindings() {
        meTab();
        SettingActivity settings = (SettingActivity) open(me, R.id.my_setting, SettingActivity.class);
        assertEquals(settings.getString(R.string.click_bind_phone), text(settings, R.id.setting_tv_bindiphone));
        open(settings, R.id.setting_item_bindiphone, LoginActivity.class);
        back(SettingActivity.class);
        tap(settings, R.id.setting_item_bindwx);
        assertEquals(settings.getString(R.string.please_install_wx), ShadowToast.getTextOfLatestToast());
    }
}

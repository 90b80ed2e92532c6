package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.requests;
import static com.dalsalia.protostar.Runs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.zhike.ZhiKeDialog;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.dialog.FirstScreenDialog;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.dalsalia.protostar.usercenter.fragment.MyFg;
import com.dalsalia.protostar.usercenter.submodule.wallet.activity.WalletActivity;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The hall's own ad places from a member's start, each slot's third-party source having no ad:
 * the banner's "bannerAD" items in the Hall and Me tabs get the ad API's banner (mid 441, sid
 * 603); the hall's interstitial popup (mid 38) and the feed ad (mid 724) of the settings and
 * the wallet come from the direct-ad DSP.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {
    private static final String PICTURE = "file:///android_asset/hall/banner.png";
    private static final String BANNER_ADS = "{\"name\":\"大厅广告\",\"key\":\"bannerAD\",\"keyId\":\"hall_banner_ad\",\"opentype\":0,\"openval\":\"\",\"sval\":\"" + PICTURE + "\",\"pos\":\"dating\"},"
            + "{\"name\":\"我的广告\",\"key\":\"bannerAD\",\"keyId\":\"my_banner_ad\",\"opentype\":0,\"openval\":\"\",\"sval\":\"" + PICTURE + "\",\"pos\":\"wode\"}";
    /** The hall's first-screen popups: the interstitial, then a picture. */
    private static final String POPUPS = "{\"name\":\"插屏广告\",\"key\":\"interstitialAD\",\"keyId\":\"pop_ad\",\"pos\":\"dating\",\"popstrategy\":1},"
            + "{\"name\":\"活动\",\"keyId\":\"pop_pic\",\"pos\":\"dating\",\"popstrategy\":1,\"sType\":1,\"sval\":\"" + PICTURE + "\",\"opentype\":10,\"openval\":\"活动\"}";
    /** The KV answer turning the feed ad of the settings and the wallet on (given here for every key asked). */
    private static final String FEED_OPEN = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"key\":\"MyAndSettingFeedADOpenState\",\"val\":"
            + "\"{\\\"MyAndSettingFeedADOpenState\\\":{\\\"MyFeedADState\\\":0,\\\"MyWalletFeedADState\\\":1,\\\"SettingFeedADState\\\":1}}\"}}";
    /**
     * The stand-in's cloud settings, with the slots tested here given time enough on a busy
     * machine (the host runs the main looper's clock ahead of real time): 20 s to wait for the
     * interstitial and the feed ad, 10 s per source.
     */
    private static final String CLOUD = "{\"mid_onoff\":[{\"p\":\"37\",\"v\":1},{\"p\":\"38\",\"v\":1},{\"p\":\"441\",\"v\":1},{\"p\":\"52\",\"v\":1},{\"p\":\"724\",\"v\":1}],"
            + "\"wait_time\":[{\"p\":\"37\",\"v\":3},{\"p\":\"38\",\"v\":20},{\"p\":\"441\",\"v\":3},{\"p\":\"52\",\"v\":3},{\"p\":\"724\",\"v\":20}],"
            + "\"sdk_timeout\":[{\"p\":\"181\",\"v\":3},{\"p\":\"602\",\"v\":3},{\"p\":\"24\",\"v\":10},{\"p\":\"127\",\"v\":10},{\"p\":\"25\",\"v\":10},"
            + "{\"p\":\"603\",\"v\":10},{\"p\":\"108\",\"v\":3},{\"p\":\"601\",\"v\":3},{\"p\":\"110\",\"v\":10},{\"p\":\"125\",\"v\":10}],"
            + "\"preload_video_expire\":[{\"p\":\"108\",\"v\":10},{\"p\":\"601\",\"v\":10},{\"p\":\"110\",\"v\":10},{\"p\":\"125\",\"v\":10}],"
            + "\"sid_interval\":[],\"interval\":[],\"limit\":[]}";
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // The cloud settings as the SDK applies them, and as it fetches them again at the start.
        StubServer.start().override("/conf/index", "{\"errCode\":0,\"errDesc\":\"\",\"data\":" + CLOUD + "}");
        CloudController.getCloudController().initADConfig(new Gson().fromJson(CLOUD, CloudControllerConfig.class));
        // Android creates the manifest's providers before the application; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixianlai.gouji.com.squareup.picasso");
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** The ad views put into the banner containers (fl_banner_ad) under the view. */
    private static int bannerAds(View view) {
        if (view.getId() == R.id.fl_banner_ad) {
            return ((ViewGroup) view).getChildCount();
        }
        int found = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += bannerAds(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    /**
     * A member's start with the server's hall config holding these banners and popups, which the
     * hall fetches for the login (before or after it is up, as the stand-in's speed has it).
     */
    private HomeActivity memberHome(String banners, String popups) {
        StubServer.start().override("/hall/v1/config/get", "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"module\":["
                + "{\"name\":\"经典玩法\",\"keyId\":\"hall_main_game\",\"opentype\":9,\"openval\":\"\",\"sval\":\"file:///android_asset/hall/main_game.png\"}],"
                + "\"banner\":[" + banners + "],\"sidebar\":[],\"popup\":[" + popups + "],\"settings\":{},\"personal\":[]}}");
        return HallDownloadTest.memberHome(host);
    }

    @Test
    public void bannerAdItemsInTheHallAndMeTabsShowTheApiBanner() {
        HomeActivity home = memberHome(BANNER_ADS, "");
        View hall = home.findViewById(R.id.banner_top);
        host.runUntil(() -> bannerAds(hall) > 0, "the hall's banner ad");
        host.runUntil(() -> requests("/ad/track/603/3/view").size() == 1, "its view tracked");
        int asked = requests("/ad/api/v1/adrequest/603/3").size();

        ViewGroup tabs = (ViewGroup) home.navigitionBar.getChildAt(1);
        tabs.getChildAt(HomeActivity.TAB_MY).performClick();
        View me = home.findViewById(R.id.my_banner);
        host.runUntil(() -> bannerAds(me) > 0, "Me's banner ad");
        assertTrue(requests("/ad/api/v1/adrequest/603/3").size() > asked);
    }

    @Test
    public void hallInterstitialPopupShowsTheDirectAdAndItsCloseShowsTheNextPopup() {
        memberHome("", POPUPS);
        host.runUntil(() -> shown(ZhiKeDialog.class) != null, "the interstitial");
        ZhiKeDialog ad = (ZhiKeDialog) shown(ZhiKeDialog.class);
        assertEquals(1, requests("/ad/dsp/server/v1/reqAd").size());
        assertNull(shown(FirstScreenDialog.class));

        ad.getClose().performClick();
        host.runUntil(() -> shown(FirstScreenDialog.class) != null, "the next popup");
        assertFalse(ad.isShowing());
    }

    /** The screen, opened from home once the server has the feed ads on, scrolled to its bottom: its feed ad's text. */
    private TextView scrolledToTheBottom(HomeActivity home, Class<? extends Activity> type) {
        home.startActivity(new Intent(home, type));
        Activity screen = host.runUntil(type);
        NestedScrollView scroll = screen.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        TextView text = screen.findViewById(R.id.feed_ad_desc_text);
        host.runUntil(() -> text.length() > 0, "the feed ad of " + type.getSimpleName());
        return text;
    }

    @Test
    public void theMeTabScrolledToTheBottomShowsTheDirectFeedAd() {
        StubServer.start().override("/psconfig/v1/kv?key=MyAndSettingFeedADOpenState", FEED_OPEN.replace(
                "\\\"MyFeedADState\\\":0", "\\\"MyFeedADState\\\":1"));
        HomeActivity home = memberHome("", "");
        ViewGroup tabs = (ViewGroup) home.navigitionBar.getChildAt(1);
        tabs.getChildAt(HomeActivity.TAB_MY).performClick();
        host.runUntil(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFg && Integer.valueOf(1).equals(Runs.field(fragment, MyFg.class, "feedADOpenState"))) {
                    return true;
                }
            }
            return false;
        }, "the Me tab with its feed ad on");
        NestedScrollView scroll = home.findViewById(R.id.nestedScrollView);
        TextView text = home.findViewById(R.id.feed_ad_desc_text);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        host.runUntil(() -> text.length() > 0, "the Me tab's feed ad");
        assertEquals("点击查看详情", text.getText().toString());
    }

    @Test
    public void settingsAndWalletScrolledToTheBottomShowTheDirectFeedAd() {
        HomeActivity home = memberHome("", "");
        StubServer.start().override("/psconfig/v1/kv", FEED_OPEN);
        assertEquals("点击查看详情", scrolledToTheBottom(home, SettingActivity.class).getText().toString());
        assertEquals(1, requests("/ad/dsp/server/v1/reqAd").size());
        assertEquals("点击查看详情", scrolledToTheBottom(home, WalletActivity.class).getText().toString());
        assertEquals(2, requests("/ad/dsp/server/v1/reqAd").size());
    }
}

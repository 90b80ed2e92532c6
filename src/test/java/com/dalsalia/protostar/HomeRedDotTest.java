package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.protostar.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Red dots after a member's start: a new reminders version puts its badges on the home screen's
 * tabs and in the Me tab; tapping a tab whose badge must be reported tells the server, then hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRedDotTest {
    private static final String REMINDERS = "{\"errCode\":0,\"errDesc\":\"\",\"data\":{\"version\":7,\"redbadges\":["
            + "{\"key\":\"task\",\"display\":true,\"type\":2,\"label\":\"3\",\"notifyOnClicked\":true,\"disappearedOnClick\":true},"
            + "{\"key\":\"hall\",\"display\":true,\"type\":3,\"label\":\"抢元宝\",\"notifyOnClicked\":false,\"disappearedOnClick\":true},"
            + "{\"key\":\"withdraw\",\"display\":true,\"type\":1,\"label\":\"\",\"notifyOnClicked\":true,\"disappearedOnClick\":true}]}}";
    private final AppHost host = new AppHost();


    @After
    public void closeApp() {
        host.close();
    }

    /** The badge text shown on a tab of the home screen's bar, or null when none shows. */
    private static String badge(HomeActivity home, int tab) {
        ViewGroup tabs = (ViewGroup) home.navigitionBar.getChildAt(1);
        TextView msg = (TextView) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(2);
        return msg.getVisibility() == View.VISIBLE ? msg.getText().toString() : null;
    }

    @Test
    public void badgesShowOnTheTabsAndInMeAndATapReportsTheBadge() {
        HomeActivity home = HallDownloadTest.memberHome(host);
        StubServer.start().override("/psnotice/v2/reminders", REMINDERS);
        await(() -> "3".equals(badge(home, HomeActivity.TAB_TASK)));
        assertEquals("抢元宝", badge(home, HomeActivity.TAB_CENTER));
        Fragment me = ((FragmentPagerAdapter) home.navigitionBar.getmViewPager().getAdapter()).getItem(HomeActivity.TAB_MY);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.v_withdraw).getVisibility());

        // The hall badge goes on a tap and tells nobody; the task badge is reported first.
        ViewGroup tabs = (ViewGroup) home.navigitionBar.getChildAt(1);
        tabs.getChildAt(HomeActivity.TAB_CENTER).performClick();
        assertEquals(null, badge(home, HomeActivity.TAB_CENTER));
        assertEquals(0, requests("/psnotice/v1/redbadge/clicked/hall").size());
        tabs.getChildAt(HomeActivity.TAB_TASK).performClick();
        await(() -> badge(home, HomeActivity.TAB_TASK) == null);
        StubServer.Recorded clicked = requests("/psnotice/v1/redbadge/clicked/task").get(0);
        assertTrue(clicked.query.contains("userId=1001"));
    }
}

package com.dalsalia.protostar;

import static com.dalsalia.protostar.Runs.await;
import static com.dalsalia.protostar.Runs.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalsalia.protostar.common.activity.DebugActivity;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A debug build's floating button on the home screen: its menu copies the user's ids and tokens,
 * finishes the newcomer guide and opens the debug screen. A release build hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDebugTest {
    private final AppHost host = new AppHost();

    @After
    public void closeApp() {
        host.close();
        GameConfig.isDebug = false;
    }

    /** Taps the item of the pop-up menu the button just showed. */
    private void pick(int item) {
        PopupWindow window = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ListView list = (ListView) find(window.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void floatingButtonCopiesTheUserFinishesTheGuideAndOpensTheDebugScreen() {
        GameConfig.isDebug = true;
        HomeActivity home = HallDownloadTest.memberHome(host);
        View button = home.findViewById(R.id.floatBtn);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        pick(R.id.action_ctrl_userinfo);
        ClipboardManager clipboard = host.app.getSystemService(ClipboardManager.class);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("testUserId = 1001") && copied.contains("testToken = \"member-token-1001\""));
        assertEquals("已经复制", ShadowToast.getTextOfLatestToast());

        button.performClick();
        pick(R.id.action_openhall);
        await(() -> requests("/psaccount/v1/newuser/finish").size() == 1);
        assertTrue(requests("/psaccount/v1/newuser/finish").get(0).query.contains("userId=1001"));

        button.performClick();
        pick(R.id.action_board);
        host.runUntil(DebugActivity.class);
    }

    @Test
    public void releaseBuildHidesTheFloatingButton() {
        HomeActivity home = HallDownloadTest.memberHome(host);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.floatBtn).getVisibility());
    }
}

package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sybelix.xsdk.QiyuInterface;

import org.cocos2dx.lib.ResizeLayout;

/**
 * The Cocos Lua game's activity. Its content is one ResizeLayout, the engine's root layout, on
 * which the SDK bridges (ads, share) lay their own views. onCreate hands the activity to every
 * Lua-facing interface through XsdkNative.
 */
public class AppActivity extends Activity {

    /**
     * The two choices of the "game update failed" dialog (DialogUtils.gameUpdateFailedDialog).
     */
    public interface gameUpdateFailedDialog {
        void customerServiceClick();

        void repairAtOnce();
    }

    /**
     * Result of the last game, as JSON, set by the game when it ends and read (then cleared with
     * "") by the hall when it comes back. "" when there is none.
     */
    private static String sGameEndJson = "";

    private ResizeLayout mFrameLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static String getGameEndJson() {
        return sGameEndJson;
    }

    public static void setGameEndJson(String json) {
        sGameEndJson = json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new ResizeLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
        XsdkNative.initXsdkNative(this);
        // Lua's openQiYu opens customer service from the activity set here; only the hall's
        // Feedback set one before.
        QiyuInterface.setFromActivity(this);
    }

    /**
     * The root layout made in onCreate; null before it.
     */
    public ResizeLayout getMframeLayout() {
        return mFrameLayout;
    }

    /**
     * Runs the task where the Lua state lives. This build has no GL thread, so that is the main
     * thread: the task is posted to it and runs after the current message, never inline.
     */
    public void runOnGLThread(Runnable task) {
        mHandler.post(task);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

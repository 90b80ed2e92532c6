package com.dalsalia.protostar;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.helper.longpolling.LongPollingManager;
import com.dalsalia.protostar.util.DataMgr;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Small helpers of the tests that run the app against the stand-in server: waiting for work done
 * on other threads, the user a login leaves stored, the requests sent to one path.
 */
public final class Runs {

    private Runs() {
    }

    /**
     * Runs the main looper until the condition holds, for at most 30 s.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Ends the red-dot long poll as a logout does, and waits until its loop has left, so a later
     * start's poll runs alone.
     */
    public static void endRedDotPoll() {
        GlobalRequests.startWithAppLaunch();
        String loop = LongPollingManager.class.getName() + "$";
        await(() -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith(loop) && frame.getMethodName().equals("handleMessage")) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stores a logged-in user as a login does (DataMgr and its preferences): a member unless
     * guest, with tokens the stand-in server tells apart.
     */
    public static UserInfoDataBean login(int userId, boolean guest) {
        UserInfoResultBean result = new UserInfoResultBean();
        result.data = new UserInfoDataBean();
        result.data.userId = userId;
        result.data.gid = userId;
        result.data.isGuest = guest ? 1 : 0;
        String role = guest ? "guest-" : "member-";
        result.data.accessToken = role + "token-" + userId;
        result.data.refreshToken = role + "refresh-" + userId;
        DataMgr.getInstance().userinfo = result;
        DataMgr.getInstance().writeConfig(MyApp.mContext);
        return result.data;
    }

    /**
     * The requests the server answered for this path, oldest first.
     */
    public static List<StubServer.Recorded> requests(String path) {
        List<StubServer.Recorded> out = new ArrayList<>();
        for (StubServer.Recorded r : StubServer.start().requests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first dialog shown now that is of that type (of any type for null), or null. */
    public static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (type == null || type.isInstance(dialog))) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * A private field's value, for state the app keeps to itself.
     */
    public static Object field(Object target, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setField(Object target, Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

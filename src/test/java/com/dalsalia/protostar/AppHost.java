package com.dalsalia.protostar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.dalsalia.huyusdk.BaseADLoader;
import com.dalsalia.huyusdk.sharedpreference.PreferencesContentResolver;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.common.dialog.PriorityDialogManager;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.GrowDialogManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.PrefUtils;

import stubserver.StubServer;

/**
 * The host's part of running the app, as Android does it and nothing more: it starts the
 * activities the app asks for (the launcher's intent first), answers the permission controller as
 * a user who allows every permission (or, with allows false, denies every one), finishes what the app finishes, and runs the main looper
 * while time passes. It clicks nothing.
 */
final class AppHost {
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String EXTRA_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** Main-looper time that passes in one round. */
    private static final long ROUND_MS = 100;
    /** Rounds without a new request, screen or intent after which a screen counts as settled. */
    private static final int QUIET_ROUNDS = 20;

    final Application app = RuntimeEnvironment.getApplication();
    /** Whether the user allows what the permission controller asks. */
    boolean allows = true;
    /** Told of each screen just before another one covers it or it goes away. */
    Consumer<Activity> onLeave = activity -> { };
    /** The classes of the screens started, in order. */
    final List<Class<?>> reached = new ArrayList<>();
    /** Every address the app connected to (OkHttp and URLConnection ask the ProxySelector). */
    final List<URI> connections = new CopyOnWriteArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();
    private int changes;

    AppHost() {
        // A poll left running by an earlier start ends first (as at a logout).
        Runs.endRedDotPoll();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                connections.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // Robolectric runs every test in one process; a start begins in a fresh one, where the ad
        // SDK has no application context until the app hands it one, no preferences context (an
        // earlier test's would hold its stored slot configs) and has fetched no slot config yet.
        try {
            Field context = AndroidUtils.class.getDeclaredField("applicationContext");
            context.setAccessible(true);
            context.set(null, null);
            PreferencesContentResolver.setContext(null);
            Field refreshed = BaseADLoader.class.getDeclaredField("sRefreshedMids");
            refreshed.setAccessible(true);
            ((Set<?>) refreshed.get(null)).clear();
            Field cloud = BaseADLoader.class.getDeclaredField("sCloudConfigRequested");
            cloud.setAccessible(true);
            cloud.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nor does it have an earlier user's newbie guide running, which holds back the hall's
        // popups and the game's settlement, or popups queued or shown by an earlier home screen.
        Guide.getInst().logout();
        GlobalData.firstScreenDialogIsShowing = false;
        GlobalData.sLoginTimeStamp = 0;
        Runs.setField(HomePopup.getInstance(), HomePopup.class, "mCtx", null);
        Runs.setField(HomePopup.getInstance(), HomePopup.class, "mHomePosition", -1);
        Runs.setField(HomePopup.getInstance(), HomePopup.class, "mPoped", 0);
        Runs.setField(PriorityDialogManager.getInstance(), PriorityDialogManager.class, "mDialogList", null);
        Runs.setField(null, GrowDialogManager.class, "instance", null);
        // Nor a token refresh whose answer went to an earlier test's main looper.
        Runs.setField(HttpMgr.getInstance(), HttpMgr.class, "refreshWaiters", null);
        // Nor a hall config an earlier home screen fetched: a hall made before the login's answer
        // would show that config's popups with no user data yet and count as popped.
        ModuleDelegate.Instance.cleatData();
        Runs.setField(null, CenterDataManager.class, "dataMgr", null);
    }

    /** The intent the launcher sends for the manifest's launcher entry of that class. */
    Intent launcherIntent(Class<? extends Activity> entry) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(entry.getName())) {
                return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(info.activityInfo.packageName, info.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        throw new AssertionError("no launcher entry " + entry.getName());
    }

    /** The launcher's tap on the app's icon for that entry, run until screen has settled. */
    Activity launch(Class<? extends Activity> entry, Class<? extends Activity> screen) {
        StubServer.start();
        start(launcherIntent(entry));
        return runUntil(screen);
    }

    /** The resumed screen, or null. */
    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs rounds until screen is on top and nothing has changed for a while (at most 30 s). */
    Activity runUntil(Class<? extends Activity> screen) {
        int[] quiet = {0, -1};
        runUntil(() -> {
            int now = changes + StubServer.start().requests().size();
            quiet[0] = now == quiet[1] ? quiet[0] + 1 : 0;
            quiet[1] = now;
            return quiet[0] >= QUIET_ROUNDS && screen.isInstance(top());
        }, "settled on " + screen.getSimpleName());
        return top();
    }

    /** Runs rounds until done holds (at most 30 s). */
    void runUntil(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            round();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("never " + what + "; top: " + top());
    }

    /** The top screen is covered for a moment (a system dialog) and comes back. */
    void pauseAndResume() {
        stack.get(stack.size() - 1).pause().resume();
    }

    /** The process goes: every screen is finished and destroyed, the newest first; its red-dot poll ends. */
    void close() {
        Runs.endRedDotPoll();
        while (!stack.isEmpty()) {
            stack.get(stack.size() - 1).get().finish();
            remove(stack.size() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.start().clearRequests();
        StubServer.start().clearOverrides();
        DataMgr.getInstance().userinfo = null;
    }

    /** One round: what is due on the main looper, the intents it sent, then time passes. */
    void round() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean acted = true;
        while (acted) {
            acted = false;
            // Robolectric hands the newest intent back first; the app's screens start oldest first.
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            for (Intent intent : started) {
                handle(intent);
                acted = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    remove(i);
                    acted = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            Thread.sleep(20); // background threads (network) run in real time
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ROUND_MS));
    }

    private void handle(Intent intent) {
        changes++;
        if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
            allow(intent);
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> found = app.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (found.isEmpty()) {
                System.out.println("host: nothing handles " + intent);
                return;
            }
            ResolveInfo first = found.get(0);
            component = new ComponentName(first.activityInfo.packageName, first.activityInfo.name);
        }
        if (!app.getPackageName().equals(component.getPackageName())) {
            System.out.println("host: not the app's, not started: " + intent);
            return;
        }
        start(intent);
    }

    /** The permission controller's answer when the user allows (or denies) all it asks. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(EXTRA_NAMES);
        int[] results = new int[names.length];
        if (allows) {
            shadowOf(app).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent result = new Intent(REQUEST_PERMISSIONS).putExtra(EXTRA_NAMES, names)
                .putExtra(EXTRA_RESULTS, results);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
    }

    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("manifest names a missing activity: " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null
                : stack.get(stack.size() - 1);
        if (below != null) {
            onLeave.accept(below.get());
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        reached.add(type);
        controller.setup();
        if (below != null) {
            below.stop();
            stopped.add(below.get());
        }
    }

    private void remove(int index) {
        ActivityController<? extends Activity> gone = stack.remove(index);
        boolean wasTop = index == stack.size();
        if (wasTop) {
            onLeave.accept(gone.get());
            gone.pause();
        }
        if (!stopped.remove(gone.get())) {
            gone.stop();
        }
        gone.destroy();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            stopped.remove(back.get());
            back.restart().resume();
        }
    }

    /** The first request the stand-in server saw on that path, or null. */
    static StubServer.Recorded request(String path) {
        for (StubServer.Recorded request : StubServer.start().requests()) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        return null;
    }

    /**
     * MyApp as a second start finds it: the first run's flag cleared and the guest user the first
     * run's login stored (as the stand-in server hands it out).
     */
    public static class SecondStart extends MyApp {
        @Override
        public void onCreate() {
            PrefUtils.setFirstLaunchAppStatue(this, false);
            PrefUtils.setName(this, DataMgr.USER_INFO, "{\"errCode\":0,\"errDesc\":\"\",\"data\":{"
                    + "\"userId\":100001,\"gid\":200001,\"isGuest\":1,\"nickName\":\"游客100001\","
                    + "\"accessToken\":\"guest-token-100001\",\"refreshToken\":\"guest-refresh-100001\"}}");
            super.onCreate();
        }
    }
}

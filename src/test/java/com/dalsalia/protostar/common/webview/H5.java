package com.dalsalia.protostar.common.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.util.AppUtil;

import org.cocos2dx.lib.X5WebView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test support for the H5 pages: a signed-in member, a page opened the way the app opens one, and
 * the page's side of the bridge. Under Robolectric the framework web view runs no script: the
 * page calls the app by navigating to its xlh5:// URL (the framework hands that to the web view
 * client), and the app answers by loading a javascript: URL.
 */
public final class H5 {
    public static final String PAGE = "https://h5-pdk.gameservice.example/game/index.html";

    private H5() {
    }

    /** Member 100002 signed in (gid 100002), with the stand-in server up. */
    public static void signIn() {
        StubServer.start();
        Runs.login(100002, false);
    }

    /** The page opened through the app's router (AppUtil.openWebWiew), in its WebViewActivity. */
    public static ActivityController<WebViewActivity> open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.openWebWiew(app, url, "标题");
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** The started intent's screen, created and resumed. */
    public static ActivityController<WebViewActivity> start(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    public static FunWebView web(Activity activity) {
        return activity.findViewById(R.id.webViewX5);
    }

    public static android.webkit.WebView frame(X5WebView view) {
        return (android.webkit.WebView) view.getView();
    }

    /** The last URL the view was given: a page, or the javascript: of an answer. */
    public static String loaded(X5WebView view) {
        return shadowOf(frame(view)).getLastLoadedUrl();
    }

    /** The page navigates to url, and the framework asks the view's client whether to load it. */
    public static boolean navigate(X5WebView view, String url) {
        android.webkit.WebView frame = frame(view);
        return shadowOf(frame).getWebViewClient().shouldOverrideUrlLoading(frame, url);
    }

    /** The framework's callbacks for the view loading url (a page, not the javascript: of an answer). */
    public static void pageLoads(X5WebView view, String url) {
        android.webkit.WebView frame = frame(view);
        android.webkit.WebViewClient client = shadowOf(frame).getWebViewClient();
        client.onPageStarted(frame, url, null);
        client.onPageFinished(frame, url);
        idle();
    }

    /** The page's call of cmd with args (JSON), answered to cbDispatcher(callbackId, ...). */
    public static void call(X5WebView view, String cmd, String callbackId, String args) {
        String json = "{\"cmd\":\"" + cmd + "\",\"callbackId\":" + (callbackId == null ? "null" : "\"" + callbackId + "\"")
                + ",\"cbDispatcher\":\"cbDispatcher\",\"args\":" + args + "}";
        try {
            navigate(view, "xlh5://?" + URLEncoder.encode(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The javascript: URL that hands result to dispatcher(callbackId, result) when the page has it. */
    public static String js(String dispatcher, String callbackId, String result) {
        return "javascript:if (typeof " + dispatcher + " == \"function\") { " + dispatcher + "(" + callbackId + ","
                + result + "); }";
    }

    public static String answer(String callbackId, String result) {
        return js("cbDispatcher", callbackId, result);
    }

    /** The permission controller's answer to the next request activity made: all allowed, or all refused. */
    public static void answerPermissions(Activity activity, boolean allow) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent result = new Intent(request.getAction())
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (100 ms of its time a round) until done holds; 15 s at most. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20); // other threads (the network) run in real time
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every URL the view was given, oldest first (test classes run with RecordingWebView). */
    public static List<String> loads(X5WebView view) {
        return ((RecordingWebView) Shadow.extract(frame(view))).loads;
    }

    /** Waits until view has been given exactly the javascript: URL expected. */
    public static void awaitLoaded(X5WebView view, String expected) {
        await(expected, () -> loads(view).contains(expected));
    }
}

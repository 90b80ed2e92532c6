package com.dalsalia.protostar.common.webview;

import static com.dalsalia.protostar.common.webview.H5.PAGE;
import static com.dalsalia.protostar.common.webview.H5.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.Runs;
import com.dalsalia.protostar.util.GameConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * WebViewActivity as the app opens it: the page's URL carries the user's ids and the web view's
 * own parameters, its title shows; an .apk link downloads through the path the page's features
 * choose.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        H5.signIn();
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the roots it first read (a static): the files dirs of an earlier test,
     * where Robolectric gives each test its own. Cleared for this test's apk and the next test's.
     */
    @After
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) Runs.field(null, FileProvider.class, "sCache")).clear();
    }

    private static String ids(String url) {
        return url + "?userId=100002&gid=100002&nickName=null&isNewbee=0&appId=10086&version=3&online=true";
    }

    private String loadedFor(Intent intent) {
        return loaded(H5.web(H5.start(intent).get())).replaceFirst("webviewId=\\d+&", "webviewId=ID&");
    }

    @Test
    public void theUrlTakesTheIdsTheExtrasAskFor() {
        String own = "&webviewId=ID&channelID=&showFeedAD=true&subChannelID=&isGuest=0";
        Intent page = new Intent(app, WebViewActivity.class).putExtra("url", PAGE + "?room=8");
        assertEquals("the page's query follows the ids", ids(PAGE) + "&room=8" + own, loadedFor(page));
        assertEquals("without the user's ids", PAGE + "?room=8" + own,
                loadedFor(new Intent(page).putExtra("isAddRequestPar", false)));
        assertEquals("OpenUrlJson comes first", ids(GameConfig.helpUrl) + own, loadedFor(new Intent(page)
                .putExtra("OpenUrlJson", "{\"cmd\":\"openUrl\",\"args\":{\"url\":\"" + GameConfig.helpUrl + "\"}}")));
        assertEquals("no url: the task page", ids(GameConfig.debugTaskServerUrl) + own,
                loadedFor(new Intent(app, WebViewActivity.class)));
    }

    @Test
    public void anApkLinkAsksFirstWhenThePageHasTheDownloader() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", PAGE).putExtra("downloader", true);
        FunWebView web = H5.web(H5.start(intent).get());
        String apk = "https://h5-pdk.gameservice.example/apk/game.apk";
        shadowOf(H5.frame(web)).getDownloadListener().onDownloadStart(apk + "?from=page", "", "", "application/vnd.android.package-archive", 4096);

        WebViewDownloadDialog dialog = (WebViewDownloadDialog) ShadowDialog.getLatestDialog();
        assertEquals(apk, ((TextView) dialog.findViewById(R.id.tv_url)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        H5.await("the downloaded apk offered to the installer", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        assertEquals(1, Runs.requests("/apk/game.apk").size());
    }

    @Test
    public void anApkLinkGoesToTheSystemDownloaderOtherwise() {
        FunWebView web = H5.web(H5.open(PAGE).get());
        String apk = "https://h5-pdk.gameservice.example/apk/game.apk";
        shadowOf(H5.frame(web)).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 4096);
        assertNull(ShadowDialog.getLatestDialog());

        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        assertEquals(apk, shadowOf(manager.getRequest(0)).getUri().toString());
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());

        shadowOf(H5.frame(web)).getDownloadListener().onDownloadStart(PAGE + "?f=pic.png", "", "", "image/png", 10);
        assertEquals("only apks", 1, manager.getRequestCount());
    }
}

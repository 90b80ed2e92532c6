package com.dalsalia.protostar.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.UserAssetDataBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.WalletCopyLinksBean;
import com.dalsalia.protostar.bean.WalletCopyTextBean;
import com.dalsalia.protostar.bean.appbean.BuglyBean;
import com.dalsalia.protostar.bean.appbean.H5SenderOrderBean;
import com.dalsalia.protostar.bean.appbean.JSCallBaseShareBean;
import com.dalsalia.protostar.bean.appbean.JSCallClearStorage;
import com.dalsalia.protostar.bean.appbean.JSCallDiamondBean;
import com.dalsalia.protostar.bean.appbean.JSCallExecuteDefaultAction;
import com.dalsalia.protostar.bean.appbean.JSCallGetSignReward;
import com.dalsalia.protostar.bean.appbean.JSCallGetStorageInfo;
import com.dalsalia.protostar.bean.appbean.JSCallH5LogBean;
import com.dalsalia.protostar.bean.appbean.JSCallHttpBean;
import com.dalsalia.protostar.bean.appbean.JSCallHttpPayBean;
import com.dalsalia.protostar.bean.appbean.JSCallOpenAppDialog;
import com.dalsalia.protostar.bean.appbean.JSCallOpenH5Dialog;
import com.dalsalia.protostar.bean.appbean.JSCallOpenWebUrl;
import com.dalsalia.protostar.bean.appbean.JSCallPreventDefaultAction;
import com.dalsalia.protostar.bean.appbean.JSCallRegisterEventBean;
import com.dalsalia.protostar.bean.appbean.JSCallRegisterWebViewDefaultClose;
import com.dalsalia.protostar.bean.appbean.JSCallRemoveStorage;
import com.dalsalia.protostar.bean.appbean.JSCallSetStorage;
import com.dalsalia.protostar.bean.appbean.JSCallShareCircleBean;
import com.dalsalia.protostar.bean.appbean.JSCallShareCircleQrcode;
import com.dalsalia.protostar.bean.appbean.JSCallXlCopy;
import com.dalsalia.protostar.bean.appbean.JSDiamandChange;
import com.dalsalia.protostar.bean.appbean.JSJavaProtoBean;
import com.dalsalia.protostar.bean.appbean.JSProductBuyBean;
import com.dalsalia.protostar.bean.appbean.JSProductPayResultBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackCatchLog;
import com.dalsalia.protostar.bean.appbean.JsCallBackGetDiamondNumBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackGetPlatformBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.appbean.JsCallSendSMSBean;
import com.dalsalia.protostar.bean.appbean.JsCallShareXXBean;
import com.dalsalia.protostar.bean.appbean.OpenUrlJsonBean;
import com.dalsalia.protostar.bean.appbean.TaskRefreshBean;
import com.dalsalia.protostar.bean.eventbusbean.ShowRewardDialogEvent;
import com.dalsalia.protostar.bean.h5.H5ToAppBean;
import com.dalsalia.protostar.bean.h5.args.JsArgsAdvertisement;
import com.dalsalia.protostar.bean.h5.args.JsArgsDialogQueueLifeCycle;
import com.dalsalia.protostar.bean.h5.args.JsArgsOn;
import com.dalsalia.protostar.bean.h5.args.JsArgsOnCalendarRemindChanged;
import com.dalsalia.protostar.bean.h5.args.JsArgsOnSignSuccess;
import com.dalsalia.protostar.bean.h5.args.JsArgsOpenSobotService;
import com.dalsalia.protostar.bean.h5.args.JsArgsSend;
import com.dalsalia.protostar.bean.h5.args.JsOpenH5VideoAD;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.SuccessObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.GsonUtils;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.UpdateVersion;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.share.BaseShareData;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.sdk.AppInstalled;
import com.dalsalia.sdk.Feedback;
import com.dalsalia.sdk.SMSSendCallback;
import com.dalsalia.sdk.SendSMS;
import com.dalsalia.sdk.Share;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.X5WebChromeClient;
import org.cocos2dx.lib.X5WebView;
import org.cocos2dx.lua.ConstString;
import org.cocos2dx.lua.XLBuglyReport;
import org.greenrobot.eventbus.EventBus;

/**
 * One instance per hosted page or dialog. Beyond routing bridge commands, it also runs a diamond
 * purchase flow (exchange, buy, payment page, order polling), SMS and share requests, APK
 * downloads, and fetches wallet share text and link when it is built.
 */
public class FunWebView extends X5WebView implements  SMSSendCallback,Share.ShareCallback {
    /**
     * Bridge cmd value whose payload is forwarded to WebViewUtils.h5LogToServer. It is separate
     * from the "writeLog" cmd, which handleH5Log handles locally.
     */
    public static final String H5_LOG = "h5JsonLog";
    public final static String TAG = "FunWebView";
    private Context mContext;
    private Activity mActivity;
    /**
     * Host listener. closeWebView in dialog mode calls it without a null check, so a dialog host
     * must set it before the page can send that command.
     */
    private FunWebViewCallback mCallback;
    /**
     * Pending type "2" SMS request. smsSendCallback reads it to find the dispatcher, and
     * resetRequest clears it on each page start.
     */
    private JsCallSendSMSBean sendSMSBean = null;
    /**
     * Pending request whose answer comes later. It is shared by the share flow (types 2 to 6) and
     * by xlRefreshToken, so a newer request of either kind replaces an older one.
     */
    private JsCallShareXXBean shareJSXXBean = null;
    /**
     * Pending payInDiamond request. Every pay step reads its args and callbackId, and
     * quickPayCallJs sets it back to null after replying. Page starts do not clear it.
     */
    private JSCallHttpPayBean JShttpPayBean = null;
    /**
     * registerEvents registration. Its args.eventDispatcher receives the foreground, background
     * and diamond-change events. It survives page loads and is cleared only in onDestroy.
     */
    private JSCallRegisterEventBean JShttpEventBean = null;
    /**
     * registerOpenURL registration, used by onActivityResult to return data from a closed screen
     * to the page.
     */
    private JSJavaProtoBean openUrlResultBean = null;
    /**
     * Present only while the current page wants to handle back presses itself; see handleBack.
     */
    private JSCallRegisterWebViewDefaultClose jsCallRegisterWebViewDefaultClose = null;
    private JSCallSetStorage jsCallSetStorage = null;
    private JSCallRemoveStorage jsCallRemoveStorage = null;
    private JSCallClearStorage jsCallClearStorage = null;
    private JSCallGetStorageInfo jsCallGetStorageInfo = null;
    /**
     * The storage and sign-reward beans hold only the last request of each kind; each handler
     * answers at once, so they are never read later.
     */
    private JSCallGetSignReward jsCallGetSignReward = null;

    /**
     * Last request parsed by handleH5Log.
     */
    private JsCallBackCatchLog jsCallBackCatchLog = null;

    /**
     * Last xlTaskRefresh payload, exposed through getTaskRefreshBean and cleared on page start.
     */
    private TaskRefreshBean taskRefreshBean = null;
    /**
     * Separate X5 view built by openPayUrl to load the payment URL from the buy response; each
     * purchase replaces it with a new instance.
     */
    private X5WebView x5WebPayView = null;
    /**
     * Polls the order state every 5000 ms after the user confirms payment. The first answered poll
     * cancels it, and onDestroy cancels it too.
     */
    private Timer queryOrderTimer = null;
    /**
     * Page generation counter. Async callbacks capture it when they start and drop their result if
     * it has changed by the time they finish.
     */
    private int lastIndex = 0;
    /**
     * Last known diamond balance as text, written by the two asset requests.
     */
    private String diamandCount;
    /**
     * Id from WebViewController.createId. It is appended to every http(s) URL this view loads and
     * tags "send" and "on" registrations so they can be removed by id.
     */
    public int webviewId;
    /**
     * Chooses how closeWebView ends the page: through the host callback when true, by finishing
     * the activity when false.
     */
    private boolean isDialog;
    /**
     * Set to each new instance in init; onDestroy clears it only when it still points to the
     * instance being destroyed.
     */
    private static FunWebView instance;
    /**
     * The four wallet fields stay null (or 0 for the id) until the two requests started from init
     * answer; xlCopyLinks reads whatever has arrived by then.
     */
    private String walletShareCopyContent;
    private String walletShareCopyLink;
    private String walletShareCopyLinkFinal;
    private int walletShareCopyContentID;
    private String shareCopyLinkJson;
    private JSCallXlCopy jsCallXlCopy;
    /**
     * Feature ids from the Feature interface, switched on by the host through setFeatureList.
     */
    private List<Integer> mFeatureList;

    public  FunWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Transparency and progress-bar hiding take effect right away. DOWNLOADER and OPENAPP are read
     * only when a download or navigation happens, and the progress callback re-checks
     * HIDE_PROGRESS_BAR on every update.
     */
    public void setFeatureList(List<Integer> list) {
        mFeatureList = list;
        if (needFeature(Feature.TRANSPARENT_BG)) {
            // The colour is set to 0 first so getBackground returns a drawable whose alpha can
            // also be cleared.
            setBackgroundColor(0);
            getBackground().setAlpha(0);
        }
        if (needFeature(Feature.HIDE_PROGRESS_BAR)) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(GONE);
            }

        }
    }
    /**
     * A null or empty list means no feature is on; contains compares boxed Integer values against
     * the int id.
     */
    private boolean needFeature(int featureId) {
        if (mFeatureList != null && mFeatureList.size() > 0
                && mFeatureList.contains(featureId)) {
            return true;
        }
        return false;
    }

    /**
     * A context that is not an Activity is ignored and the earlier activity is kept. Bridge
     * commands need an activity, because jsCustomEvent drops every request while mActivity is
     * null.
     */
    public void  setActivity(Context context) {
        if (context instanceof Activity) {
            this.mActivity = (Activity)context;
        }
    }
    /**
     * Returns the most recently created instance.
     */
    public static FunWebView getInstance(){
      return instance;
    }
    /**
     * Same setup as the one-argument constructor, for inflation from layout XML.
     */
    public FunWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public  void  setIsDialog( boolean isDialog) {
          this.isDialog = isDialog;
    }

    /**
     * Both constructors run this after super(). The client field is already initialised by then,
     * since Java runs field initialisers before the rest of the constructor body. The id must be
     * created here because loadUrl appends it. The wallet requests run last and return early when
     * there is no user info yet.
     */
    private void init() {
        instance = this;
        if (mContext instanceof Activity) {
            this.mActivity = (Activity)mContext;
        }
        WebViewUtils.init(mContext);
        webviewId =  WebViewController.getInstance().createId(this);
        setWebChromeClient(new X5WebChromeClient() {
            // onProgressChanged fires many times per page, so this flag limits Bugly monitor
            // registration to once per chrome client.
            private boolean hasJavascriptMonitor = false;

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                // Skipping super keeps X5WebView from updating its progress bar; the monitor check
                // below still runs on every update.
                if (!needFeature(Feature.HIDE_PROGRESS_BAR)) {
                    super.onProgressChanged(webView, newProgress);
                }
                // register the page with bugly's javascript monitor
                CrashReport.WebViewInterface webViewInterface = new CrashReport.WebViewInterface() {
                    @Override
                    public String getUrl() {
                        return webView.getUrl();
                    }
                    @Override
                    public void setJavaScriptEnabled(boolean enable) {
                        webView.getSettings().setJavaScriptEnabled(enable);
                    }

                    @Override
                    public void loadUrl(String url) {
                        webView.loadUrl(url);
                    }

                    @Override
                    public void addJavascriptInterface(H5JavaScriptInterface h5JavaScriptInterface, String s) {
                        webView.addJavascriptInterface(h5JavaScriptInterface,s);
                    }

                    @Override
                    public CharSequence getContentDescription() {
                        return webView.getContentDescription();
                    }
                };
                // The monitor is attached only when the current URL passes
                // WebViewUtils.isUrlInBuglyWhitelist, and once attached the flag stops any further
                // attempts.
                if ( !hasJavascriptMonitor && WebViewUtils.isUrlInBuglyWhitelist(webViewInterface.getUrl())) {
                    CrashReport.setJavascriptMonitor(webViewInterface,true);
                    hasJavascriptMonitor = true;
                }
            }
            // Every file-chooser entry point ends in WebViewExt.selectImage. The older single-URI
            // paths pass the callback second; onShowFileChooser passes the multi-URI callback
            // first. The accept type and capture hint are ignored.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                openFileChooser(uploadFile,"");
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                // The cast requires the view's context to be an Activity, since WebViewExt needs
                // one to start the picker.
                WebViewExt.init((Activity)FunWebView.this.getContext());
                WebViewExt.selectImage(null,uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg,acceptType);
            }
            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                WebViewExt.init((Activity)FunWebView.this.getContext());
                WebViewExt.selectImage(filePathCallback, null);
                // Returning true tells X5 that the app owns filePathCallback and will deliver the
                // result.
                return true;
            }

        });
        setWebViewClient(client);
        getSettings().setBuiltInZoomControls(false);
        // compatibility mode: active mixed content such as scripts is blocked
        getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                String[] uris = url.split("\\?");
                if (uris[0].endsWith(".apk")) {
                    if (needFeature(Feature.DOWNLOADER)) {
                        WebViewDownloadDialog dialog = new WebViewDownloadDialog(mContext, uris[0]);
                        dialog.show();
                    } else {
                        downloadBySystem(url, contentDisposition, mimeType);
                    }

                }
            }
        });

         getWalletShareLink();
         getWalletShareContent();
    }

    public void setCallback(FunWebViewCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void loadUrl(String url) {
        if (url.startsWith("http") || url.startsWith("https") ) {
            url +=   (url.contains("?") ? "&" : "?") +
                     "webviewId=" + WebViewController.getInstance().getWebViewId(this) + "&channelID=" + ConstString.channelID+
                     "&showFeedAD=true&subChannelID="+ConstString.subChannelID + "&isGuest=" + AppUtil.isGuestInt();
            // A new http(s) page starts with none of the "on" registrations made by the page
            // before it under this webviewId.
            WebViewUtils.removeOn(webviewId);
        }
		super.loadUrl(url);
	}

    public boolean haveCallback() {
        return mCallback != null;
    }

    /**
     * One client object is shared with the payment view built by openPayUrl. Its callbacks, such
     * as onPageStarted calling resetRequest, therefore act on this instance's state whichever of
     * the two views raised them.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("xlh5://") && url.contains("xlh5://?")) {
                String urListDecoded = WebViewUtils.toURLDecoded(url);
                if (!urListDecoded.isEmpty()) {
                    String result = urListDecoded.substring("XLH5://?".length(), urListDecoded.length());
                    jsCustomEvent(result);
                }
                return true;
            }
            L.d(TAG, "will load: " + url);
            // Both match strings are rebuilt at run time by getStringKFC. A URL that starts with
            // the first or contains the second is handed to the system as ACTION_VIEW. If starting
            // the activity throws, control falls through to the checks below.
            String decodedPrefix = getStringKFC("ZDJWFGVHbHVPaTh2ZDJGd0wzQmhlUT09fgKK");
            String decodedFragment = getStringKFC("WVd4FGNHRjVjem92TDNfF1lYUm1iM0p0WVhfFAoK");
            if (url.startsWith(decodedPrefix)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                    return true;
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains(decodedFragment)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            // With OPENAPP on, any non-http scheme is offered to other apps. When no app can
            // handle it, true is still returned so the view does not try to load a scheme it
            // cannot render. Any other exception falls through to the default.
            if (needFeature(Feature.OPENAPP) && !url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException ex) {
                    /* Do nothing, URL can't be handled */
                    return true;
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            L.d(TAG, "shouldOverrideUrlLoading: " + url);
            // false lets X5 load the URL in this view.
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Called before super so that any reply to the old page still in flight is ignored
            // from here on.
            resetRequest();
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Tells WebViewUtils that this URL finished loading; onReceivedError and onDestroy
            // report "did-fail-load" and "close" the same way.
            WebViewUtils.webviewLifeCycle( url, "did-finish-load");
            String title = view.getTitle();
            L.d(TAG, "title: " + title + " load finished: " + url);
            // A null or blank title is passed on unchanged. A title starting with "http" becomes
            // "". Any other title is cleaned by StringUtils.nickNameRule before the host sees it.
            if (title != null && !"".equals(title.trim())) {
                // 标题是URL时视为无效标题
                if (title.startsWith("http")) {
                    title = "";
                }
                if (title != null) {
                    title = StringUtils.nickNameRule(title);
                }
            }
            if (haveCallback()) {
                mCallback.onPageFinished(title);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // This is the older error callback signature, which reports the failing URL as a
            // string.
            WebViewUtils.webviewLifeCycle(  failingUrl,"did-fail-load");
            Logger.e(TAG, "errorCode: " + errorCode + " url: " + failingUrl + " des: " +description);
            if (mCallback != null) {
                mCallback.onReceivedError(webView,errorCode,description,failingUrl);
            }
        }
    };

    /**
     * Host-side hooks. onPageFinished gets the cleaned title, and receivedCloseWebviewEvent gets
     * the closeWebView args as text, or null.
     */
    public interface FunWebViewCallback {
        void onPageStarted();
        void onPageFinished(String title);
        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void receivedCloseWebviewEvent(String args);
    }

    /*
     * 若H5注册了registerWebviewPreventDefaultClose，返回键事件交给H5处理（回调status为0），否则由WebView自身后退
     */
    public boolean handleBack() {
        if (jsCallRegisterWebViewDefaultClose != null && jsCallRegisterWebViewDefaultClose.cbDispatcher != null) {
            String function = jsCallRegisterWebViewDefaultClose.cbDispatcher;
            if (function != null) {
                L.d(TAG, "onBackPressed:registerWebviewPreventDefaultClose,eventDispatcher:" + function);

                JSCallRegisterWebViewDefaultClose closeReturn = new JSCallRegisterWebViewDefaultClose();

                closeReturn.status = String.valueOf(0);
                closeReturn.data = "registerWebviewPreventDefaultClose";
                Gson gson = new Gson();
                WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult("cbDispatcher", jsCallRegisterWebViewDefaultClose.callbackId, gson.toJson(closeReturn)));
            }
            return true;
        }

        if (this.canGoBack()) {
            this.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通知H5页面回到前台（XLH5SDKforeground）
     * */
    @Override
    public void onResume() {
        // "webViewOnResume" is posted on EventBus on every resume, whether or not the page
        // registered for events.
        Log.d("WebViewClient", "notifyDiamandChangeToH5Game " + "XLH5SDKforeground: ");
        EventBus.getDefault().post("webViewOnResume");
        // The event is sent to args.eventDispatcher with the registration's callbackId and data
        // "XLH5SDKforeground"; onPause sends "XLH5SDKbackground" the same way.
        if (JShttpEventBean != null && JShttpEventBean.args != null) {
            Log.d(TAG, "JShttpEventBean:" + JShttpEventBean.callbackId + " ," + JShttpEventBean.args.eventDispatcher);
            String function = JShttpEventBean.args.eventDispatcher;
            if (function != null) {
                JSCallRegisterEventBean returnJSCallRegisterEventBean = new JSCallRegisterEventBean();
                returnJSCallRegisterEventBean.status = String.valueOf(0);
                returnJSCallRegisterEventBean.data = "XLH5SDKforeground";
                L.d(TAG, "WebViewActivity onResume:");
                Gson gson = new Gson();
                String result = WebViewUtils.assembleJSResult(function, JShttpEventBean.callbackId, gson.toJson(returnJSCallRegisterEventBean));
                Log.d(TAG, "JShttpEventBean Result:" + result);
                WebViewUtils.evaluateJS(this, result);
            }
        }
    }

    /**
     * 通知H5页面进入后台（XLH5SDKbackground）
     * */
    @Override
    public void onPause() {
        L.d("WebViewClient", "XLH5SDKbackground: ");
         if (JShttpEventBean != null && JShttpEventBean.args !=null) {
             String function = JShttpEventBean.args.eventDispatcher;
             if (function != null) {
                 JSCallRegisterEventBean returnJSCallRegisterEventBean = new JSCallRegisterEventBean();
                 returnJSCallRegisterEventBean.status = String.valueOf(0);
                 returnJSCallRegisterEventBean.data = "XLH5SDKbackground";
                 L.d(TAG, "WebViewActivity onPause:");
                 Gson gson = new Gson();
                 WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult(function, JShttpEventBean.callbackId, gson.toJson(returnJSCallRegisterEventBean)));

             }
         }
    }

    public void onDestroy() {

        // The close event needs the URL, so it has to run before destroy() below.
        if ( !TextUtils.isEmpty( getUrl()) ) {
            WebViewUtils.webviewLifeCycle( getUrl(), "close");
        }
        if(queryOrderTimer != null) {
            queryOrderTimer.cancel();
        }
        // Dropping the registration stops the foreground, background and diamond events from
        // reaching a view that is being destroyed.
        JShttpEventBean = null;
        // remove ids put on the webView
        WebViewController.getInstance().remove(webviewId);
        WebViewUtils.removeOn(webviewId);
        // Only when the activity goes: a web view closed inside a live activity (WebViewDialog)
        // keeps the download's install prompt.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            try {
                mContext.unregisterReceiver(mDownloadReceiver);
            } catch (RuntimeException e) {
                // receiver was not registered
            }
        }
        // Only cleared when no newer instance has taken the slot, so destroying an older view does
        // not hide a newer one.
        if (instance == this) {
            instance = null;
        }
        // The X5 view is destroyed last because the steps above still call getUrl and evaluate
        // nothing after it.
        destroy();
    }

    /**
     * 接收其他页面关闭时返回的数据，并回调给registerOpenURL注册的H5
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 21234 with RESULT_OK is handled. The "data" extra must be non-empty
        // and the page must have sent registerOpenURL; the reply goes to "cbDispatcher" with that
        // registration's callbackId and status "0".
        if (requestCode == 21234) {
            if (resultCode == Activity.RESULT_OK) {
                String callData = data.getStringExtra("data");
                if (callData != null && !callData.isEmpty() && openUrlResultBean != null) {
                    JsCallBackResultBean resultBean = new JsCallBackResultBean();
                    resultBean.status = "0";
                    resultBean.data = callData;
                    Gson gson = new Gson();
                    String result = WebViewUtils.assembleJSResult("cbDispatcher", openUrlResultBean.callbackId, gson.toJson(resultBean));
                    L.d(TAG, "CallBackJS: " + result);
                    WebViewUtils.evaluateJS(this,result);
                }
            }
        }
    }

    //WebView custom Jsbridge Parse
    public void jsCustomEvent(String url) {
        L.d(TAG,"jsCustomEvent:" + url);

        if (url != null) {
            Gson gson = new Gson();

            JSJavaProtoBean jsjavaProtoBean = GjsonUtil.fromJson(url,JSJavaProtoBean.class);
            // Parsing happens before this check, but no command runs, and none is answered, while
            // no activity is attached.
            if (mActivity == null) {
                return;
            }
            if ("closeWebView".equals(jsjavaProtoBean.cmd)) {
                // The args object is turned back into text with toString; null args give null,
                // which skips the result intent below.
                String argsStr = jsjavaProtoBean.args != null? jsjavaProtoBean.args.toString():null;
                if( isDialog ) {
                    mCallback.receivedCloseWebviewEvent(argsStr);
                    EventBus.getDefault().post(LockUtil.getInstance().closeWebViewEvent);
                }  else {
                    if (argsStr != null && !argsStr.isEmpty()) {
                        Intent intent = new Intent();
                        // The "data" extra is the same key onActivityResult reads, so a page
                        // opened for a result can return args to the page that opened it.
                        intent.putExtra("data", argsStr);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                    }
                    mActivity.finish();
                }
                return;
            }
            if ("openWebUrl".equals(jsjavaProtoBean.cmd) ) {
                JSCallOpenWebUrl jsCallOpenWebUrl =  GjsonUtil.fromJson(url,JSCallOpenWebUrl.class);
                WebViewUtils.openWebUrl(  jsCallOpenWebUrl , mActivity,this);
                return;
            }
            // check H5 Jsbridge callback
            if (jsjavaProtoBean.cbDispatcher == null || jsjavaProtoBean.callbackId == null ||
                    jsjavaProtoBean.cbDispatcher.isEmpty() || jsjavaProtoBean.callbackId.isEmpty()) {
                JsCallBackResultBean resultBean = new JsCallBackResultBean();
                resultBean.status = "1";
                resultBean.errorCode = "-1"; // H5 Jsbridge get param error
                String result = WebViewUtils.assembleJSResult(jsjavaProtoBean.cbDispatcher, jsjavaProtoBean.callbackId, gson.toJson(resultBean));
                L.d("WebViewClient","CallBackJS: " + result);
                WebViewUtils.evaluateJS(this, result);
                return;
            }
            L.d("WebViewClient","jsCallAndroidInterface:   " + url);
             L.d("WebViewClient","jsCustomEvent:  cmd " + jsjavaProtoBean.cmd);
            if (jsjavaProtoBean.cmd.equals("openUrl")) {
                WebViewUtils.jsOpenURlInterface(mActivity,this,url);
            } else if (jsjavaProtoBean.cmd.equals("xlShareToXX")) {
                share(url);
            } else if (jsjavaProtoBean.cmd.equals("xlGetContacts")) {
                WebViewUtils.jsxlGetContactsInterface(mActivity,this, url);
            } else if (jsjavaProtoBean.cmd.equals("xlSendSIMMsg")) {
                sendSMS(url);
            } else if (jsjavaProtoBean.cmd.equals("xlOpenMiniPrrograms")) {
                WebViewUtils.jsxlOpenMiniProgramsInterface(mActivity, this, url);
            } else if (jsjavaProtoBean.cmd.equals("xlOpenNotificationSetting")) {
                WebViewUtils.jsxlOpenNotificationSettingInterface(mActivity, this,url);
            } else if (jsjavaProtoBean.cmd.equals("xlisNotificationEnabled")) {
                WebViewUtils.jsxlNotificationEnabledInterface(mActivity,this,url);
            } else if (jsjavaProtoBean.cmd.equals("xlOpenContactsList")) {
                WebViewUtils.jsxlOpenContactsListInterface(mActivity,this,url);
            } else if (jsjavaProtoBean.cmd.equals("xlHallTransparentProto")) {
                WebViewUtils.jsxlHallTransparentProtoInterface(mActivity,this,url);
            } else if (jsjavaProtoBean.cmd.equals("xlHallTransparentProtoV2")) {
                WebViewUtils.newJsxlHallTransparentProtoInterface(mActivity,this,url);
            } else if (jsjavaProtoBean.cmd.equals("xlOpenQiYu")) {
                WebViewUtils.jsxlOpenQiYuInterface(mActivity,this,url);
            } else if (jsjavaProtoBean.cmd.equals("xlRefreshToken")) {
                // The request goes in shareJSXXBean, the same field the share flow uses. The
                // captured lastIndex drops the answer if the page has reloaded: a request made at
                // generation 4 is ignored once a page start has moved lastIndex to 5. Only
                // resultCode 0 gets a reply, with the token as data; a failure sends the page
                // nothing.
                shareJSXXBean = GjsonUtil.fromJson(url, JsCallShareXXBean.class);
                final int currentIndex = lastIndex;
                HttpMgr.getInstance().requestRefreshToken(new HttpMgr.ParamRunnable<String>() {
                    @Override
                    public void didReceiveMsg(int resultCode, String... args) {
                        if (currentIndex != lastIndex) {
                            L.d(TAG,"index not match.");
                            return;
                        }

                        if (resultCode == 0) {
                            String token = args[0];
                            Gson gson = new Gson();
                            JsCallBackResultBean resultBean = new JsCallBackResultBean();
                            resultBean.status = "0";
                            resultBean.data = args[0];

                            String js = WebViewUtils.assembleJSResult(shareJSXXBean.cbDispatcher, shareJSXXBean.callbackId, gson.toJson(resultBean));
                            L.d("WebViewClient","CallBackJS: " + js);
                            WebViewUtils.evaluateJS(FunWebView.this, js);
                            shareJSXXBean = null;
                        }
                    }
                });
            } else if (jsjavaProtoBean.cmd.equals("xlOpenContactsSelected")) {

                WebViewUtils.jsxlOpenContactsSelectedInterface(mActivity,this, url);
            } else if (jsjavaProtoBean.cmd.equals("xlGetRequest")) {
                L.d("WebViewClient", "json: : " + url);
                JSCallHttpBean jsCallHttpBean = GjsonUtil.fromJson(url,JSCallHttpBean.class);
                final int rqId = this.lastIndex;
                HttpMgr.getInstance().h5RquestGet(jsCallHttpBean.args.baseUrl, jsCallHttpBean.args.shortUrl, jsCallHttpBean.callbackId, new HttpMgr.h5PublicRequestCallback<String>() {
                    @Override
                    public void responseCallBack(int resultCode, String retDate, String callbackId) {
                        if (rqId != lastIndex) {
                            L.d(TAG, "index not match.");
                            return;
                        }
                        JsCallBackResultBean resultBean = new JsCallBackResultBean();
                        if ( 0 == resultCode) {
                            resultBean.status = "0";
                        } else {
                            resultBean.status = "1";
                        }
                        resultBean.data = retDate;
                        Gson gson = new Gson();
                        String result = WebViewUtils.assembleJSResult("cbDispatcher", callbackId,gson.toJson(resultBean));
                        L.d("WebViewClient", "CallBackJS: " + result);
                        WebViewUtils.evaluateJS(FunWebView.this,result);
                    }
                });
            } else if (jsjavaProtoBean.cmd.equals("xlPostRequest")) {
                JSCallHttpBean jsCallHttpBean = GjsonUtil.fromJson(url,JSCallHttpBean.class);
                final int rqId = this.lastIndex;
                HttpMgr.getInstance().h5RquestPost(jsCallHttpBean.args.baseUrl, jsCallHttpBean.args.shortUrl,
                        jsCallHttpBean.args.h5PostJsonData,jsCallHttpBean.args.ContentType, jsCallHttpBean.callbackId,
                        new HttpMgr.h5PublicRequestCallback<String>() {
                    @Override
                    public void responseCallBack(int resultCode, String retDate, String callbackId) {
                        if (rqId != lastIndex) {
                            L.d(TAG, "index not match.");
                            return;
                        }
                        JsCallBackResultBean resultBean = new JsCallBackResultBean();
                        if ( 0 == resultCode) {
                            resultBean.status = "0";
                        } else {
                            resultBean.status = "1";
                        }
                        resultBean.data = retDate;
                        Gson gson = new Gson();
                        String result = WebViewUtils.assembleJSResult("cbDispatcher", callbackId,gson.toJson(resultBean));
                        L.d("WebViewClient", "CallBackJS: " + result);
                        WebViewUtils.evaluateJS(FunWebView.this, result);
                    }
                });
            }else if (jsjavaProtoBean.cmd.equals("getPlatform")) {
                JSCallHttpBean httpBean = GjsonUtil.fromJson(url,JSCallHttpBean.class);
                JsCallBackGetPlatformBean resultBean = new JsCallBackGetPlatformBean();
                resultBean.status = String.valueOf(0);
                resultBean.os = "0";
                String result = WebViewUtils.assembleJSResult("cbDispatcher", httpBean.callbackId, gson.toJson(resultBean));
                L.d("WebViewClient", "CallBackJS: " + result);
                WebViewUtils.evaluateJS(this,result);
            } else if (jsjavaProtoBean.cmd.equals("getDiamondNum")) {
                L.d("WebViewClient","getDiamondNum: "+ 1);
                requestUserDiamandAsset(url);
            }  else if (jsjavaProtoBean.cmd.equals("payInDiamond")) {
                // Stored first, because every later pay step and quickPayCallJs read the pending
                // request from this field.
                JShttpPayBean = GjsonUtil.fromJson(url, JSCallHttpPayBean.class);
                if (AppInstalled.hasWeixin()) {
                    // A fast repeat click is dropped without a reply; the request just stored
                    // stays pending until the next payInDiamond or a pay reply.
                    if (!AppUtil.isFastClick()) {
                        payExchangeProd("1");
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.module_error_weixin_not_install), Toast.LENGTH_SHORT).show();

                    JsCallBackResultBean resultBean = new JsCallBackResultBean();
                    // Replying through quickPayCallJs also clears the pending request and
                    // refreshes the diamond balance.
                    resultBean.status = "1"; // WeiXin Not IsInstall
                    quickPayCallJs(resultBean);
                }
            } else if (jsjavaProtoBean.cmd.equals("registerEvents")) {
                // Only stored. onResume, onPause and notifyDiamandChangeToH5Game use it later, and
                // a second registration replaces the first.
                JShttpEventBean = GjsonUtil.fromJson(url, JSCallRegisterEventBean.class);
                Log.d(TAG,"registerEvent:" + url);
            } else if (jsjavaProtoBean.cmd.equals("xlOpenWeiXin")) {
                WebViewUtils.jsxlOpenWeiXinInterface(mActivity,this, url);
            }  else if (jsjavaProtoBean.cmd.equals("xlOpenQQ")) {
                WebViewUtils.jsxlOpenQQInterface(mActivity,this, url);
            }   else if (jsjavaProtoBean.cmd.equals("xlCopyLinks")) {
                final int rqId = this.lastIndex;
                jsCallXlCopy =   GjsonUtil.fromJson(url,JSCallXlCopy.class);
                String walletShareCopyContentH5 = "" + walletShareCopyContentID;
                String inviteType = AppApi.walletInviteType;
                String contentMainID = AppApi.WalletShareContentMainIDH5;
                String contentSubID = walletShareCopyContentH5;
                String copyLink = walletShareCopyLink;
                ShareManager.getInstance().getNewShareData(copyLink,inviteType,Integer.toString(jsCallXlCopy.args.activityType),contentMainID + contentSubID,new ShareManager.NewShareCallback() {
                    @Override
                    public void onSuccess(BaseShareData data) {
                        if (rqId != lastIndex) {
                            L.d(TAG,"index not match.");
                            return;
                        }
                        walletShareCopyLinkFinal = walletShareCopyContent + "\n"+ data.link;
                        WebViewUtils.jsxlCopyLinksInterface(mActivity,FunWebView.this, url ,walletShareCopyLinkFinal);
                    }
                    @Override
                    public void onError(String des) {
                        L.d(TAG, "getCustomeLinkH5 Error");
                        if (rqId != lastIndex) {
                            return;
                        }
                        JsCallBackResultBean resultBean = new JsCallBackResultBean();
                        resultBean.status = "1";
                        resultBean.data = des;
                        // The error reply uses the request's own cbDispatcher, while the success
                        // path leaves the reply to WebViewUtils.
                        String result = WebViewUtils.assembleJSResult(jsjavaProtoBean.cbDispatcher, jsjavaProtoBean.callbackId, new Gson().toJson(resultBean));
                        WebViewUtils.evaluateJS(FunWebView.this, result);
                    }
                });

            }
            else if (jsjavaProtoBean.cmd.equals("xlDownloadImg")) {
                L.d("WebViewClient","json: : " + url);

                // Only the args.url of the request is passed on, together with its callback
                // fields.
                final OpenUrlJsonBean  jsonBean = GjsonUtil.fromJson(url,OpenUrlJsonBean.class);
                WebViewUtils.jsxlDownLoadImageInterface(mActivity,this, jsonBean.cbDispatcher,jsonBean.callbackId,jsonBean.args.url);
            } else if (jsjavaProtoBean.cmd.equals("xlBindWeiXin")) {

                L.d("WebViewClient","json: : " + url);
                WebViewUtils.jsxlBindWeiXinInterface(mActivity,this, url);
            } else if (jsjavaProtoBean.cmd.equals("xlBuglyLog")) {
                L.d("WebViewClient","json: : " + url);
                // The page's level and text are forwarded to XLBuglyReport; the request gets no
                // reply.
                BuglyBean jsCallBackBuglyBean =  GjsonUtil.fromJson(url,BuglyBean.class);
                XLBuglyReport.webviewLog(jsCallBackBuglyBean.args.level, jsCallBackBuglyBean.args.str);
            }
            else if (jsjavaProtoBean.cmd.equals("xlTaskRefresh")) {
                L.d(TAG, "got callback: xlTaskRefresh");
                // Only kept for the host to read through getTaskRefreshBean; the request gets no
                // reply.
                taskRefreshBean = GjsonUtil.fromJson(url, TaskRefreshBean.class);

            } else if (jsjavaProtoBean.cmd.equals("xlGetProtocolVersion")) {
                JsCallBackResultBean resultBean = new JsCallBackResultBean();
                resultBean.status = "0";

                // H5 Jsbridge version num
                resultBean.data = GameConfig.PROTOCOL_VERSION_H5;
                String result = WebViewUtils.assembleJSResult("cbDispatcher", jsjavaProtoBean.callbackId, new Gson().toJson(resultBean));
                L.d(TAG,"CallBackJS: " + result);
                WebViewUtils.evaluateJS(this,result);
            } else if ("registerOpenURL".equals(jsjavaProtoBean.cmd)) {

                // Kept so onActivityResult can answer this callbackId when another screen returns
                // data.
                openUrlResultBean = GjsonUtil.fromJson(url, JSJavaProtoBean.class);
            } else if (jsjavaProtoBean.cmd.equals("registerWebviewPreventDefaultClose")) {
                // While this is set, handleBack sends back presses to the page instead of going
                // back in history.
                jsCallRegisterWebViewDefaultClose = GjsonUtil.fromJson(url, JSCallRegisterWebViewDefaultClose.class);
                L.d(TAG,"registerWebviewPreventDefaultClose:" + jsCallRegisterWebViewDefaultClose.callbackId);
            }else if (jsjavaProtoBean.cmd.equals("setStorage")) {
                // The storage commands write through WebViewUtils first and answer afterwards. A
                // reply is sent only when callbackId is non-null, so a page may send them without
                // wanting an answer.
                jsCallSetStorage = GjsonUtil.fromJson(url, JSCallSetStorage.class);
                WebViewUtils.setH5StroageInConfigJson(jsCallSetStorage.args.key,jsCallSetStorage.args.value);
                L.d(TAG," setStorage:" + jsCallSetStorage.callbackId) ;
                if (jsCallSetStorage.callbackId != null ) {
                    L.d(TAG,"eventDispatcher:" + jsCallSetStorage.cbDispatcher);
                    JSCallSetStorage storageReturn = new JSCallSetStorage();
                    storageReturn.status= String.valueOf(0);
                    WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult("cbDispatcher", jsCallSetStorage.callbackId, gson.toJson(storageReturn)));
                }
            }else if (jsjavaProtoBean.cmd.equals("getStorageInfo")) {
                // getH5StorageFromConfigJson receives the whole args object, and its result is
                // returned as data.
                jsCallGetStorageInfo = GjsonUtil.fromJson(url, JSCallGetStorageInfo.class);
                L.d(TAG,"getStorageInfo:" + jsCallGetStorageInfo.callbackId);
                if (jsCallGetStorageInfo.callbackId != null) {
                    String value  = WebViewUtils.getH5StorageFromConfigJson(jsCallGetStorageInfo.args);
                    L.d(TAG,"getStorageInfo:" + value  + ",eventDispatcher:" + jsCallGetStorageInfo.cbDispatcher);
                    JSCallGetStorageInfo storageReturn = new JSCallGetStorageInfo();
                    storageReturn.status= String.valueOf(0);
                    storageReturn.data =  value;
                    WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult("cbDispatcher", jsCallGetStorageInfo.callbackId ,gson.toJson(storageReturn)));
                }
            }else if (jsjavaProtoBean.cmd.equals("removeStorage")) {
                jsCallRemoveStorage = GjsonUtil.fromJson(url, JSCallRemoveStorage.class);
                WebViewUtils.removeH5StorageConfigJson(jsCallRemoveStorage.args);
                L.d(TAG,"removeStorage:" + jsCallRemoveStorage.callbackId);
                if (jsCallRemoveStorage.callbackId != null ) {
                    L.d(TAG,"removeStorage:clearStorage,eventDispatcher:" + jsCallRemoveStorage.cbDispatcher);
                    JSCallRemoveStorage storageReturn = new JSCallRemoveStorage();
                    storageReturn.status= String.valueOf(0);
                    storageReturn.data = "clearStorage";
                    WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult("cbDispatcher", jsCallRemoveStorage.callbackId, gson.toJson(storageReturn)));
                }
            }
            else if (jsjavaProtoBean.cmd.equals("clearStorage")) {
                jsCallClearStorage = GjsonUtil.fromJson(url, JSCallClearStorage.class);
                WebViewUtils.clearH5StorageConfigJson();
                L.d(TAG,"clearStorage:" + jsCallClearStorage.callbackId);
                if (jsCallClearStorage.callbackId != null ) {
                    L.d(TAG,"clearStorage:clearStorage,eventDispatcher:" + jsCallClearStorage.cbDispatcher);
                    JSCallClearStorage storageReturn = new JSCallClearStorage();
                    storageReturn.status= String.valueOf(0);
                    storageReturn.data = "clearStorage";
                    WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult("cbDispatcher", jsCallClearStorage.callbackId, gson.toJson(storageReturn)));
                }
            } else if (jsjavaProtoBean.cmd.equals("getSignReward")) {
                L.d(TAG,"getSignReward:");
                // The reward dialog is requested through EventBus with the type id and amount from
                // args before the page gets its status "0" answer.
                jsCallGetSignReward = GjsonUtil.fromJson(url, JSCallGetSignReward.class);
                EventBus.getDefault().post(new ShowRewardDialogEvent(jsCallGetSignReward.args.typeId,jsCallGetSignReward.args.num));
                L.d(TAG,"getSignReward:" + jsCallGetSignReward.callbackId + " typeid:" + jsCallGetSignReward.args.typeId + " amount:" + jsCallGetSignReward.args.num);
                if (jsCallGetSignReward.callbackId != null ) {
                    L.d(TAG,"getSignReward,eventDispatcher:" + jsCallGetSignReward.cbDispatcher);
                    JSCallGetSignReward storageReturn = new JSCallGetSignReward();
                    storageReturn.status= String.valueOf(0);
                    storageReturn.data = "getSignReward";
                    WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult("cbDispatcher", jsCallGetSignReward.callbackId, gson.toJson(storageReturn)));
                }
            }
            else if (jsjavaProtoBean.cmd.equals("getShareCircleQrcode")) {
                JSCallShareCircleQrcode jsCallShareCircleQrcode = GjsonUtil.fromJson(url, JSCallShareCircleQrcode.class);
                WebViewUtils.getShareCircleQrcode( jsCallShareCircleQrcode, this);
            }
            else if (jsjavaProtoBean.cmd.equals("xlSystemShare")) {
                // xlSystemShare and shareCircle take the same payload and differ only in the final
                // boolean passed to WebViewUtils.shareCircle.
                JSCallShareCircleBean jsCallShareCircleBean = GjsonUtil.fromJson(url, JSCallShareCircleBean.class);
                WebViewUtils.shareCircle(jsCallShareCircleBean, mActivity , this, true);
            }
            else if (jsjavaProtoBean.cmd.equals("shareCircle")) {
                JSCallShareCircleBean jsCallShareCircleBean = GjsonUtil.fromJson(url, JSCallShareCircleBean.class);
                WebViewUtils.shareCircle(jsCallShareCircleBean, mActivity , this, false);
            }
            else if (jsjavaProtoBean.cmd.equals("share")) {
                JSCallBaseShareBean jsCallBaseShareBean = GjsonUtil.fromJson(url, JSCallBaseShareBean.class);
                WebViewUtils.share(jsCallBaseShareBean, mActivity , this);
            }
            else if (jsjavaProtoBean.cmd.equals("openWebUrl")) {
                JSCallOpenWebUrl jsCallOpenWebUrl =  GjsonUtil.fromJson(url,JSCallOpenWebUrl.class);
                WebViewUtils.openWebUrl(  jsCallOpenWebUrl , mActivity,this);
            } else if (jsjavaProtoBean.cmd.equals(H5_LOG)) {
                JSCallH5LogBean jsCallH5LogBean =  GjsonUtil.fromJson(url,JSCallH5LogBean.class);
                WebViewUtils.h5LogToServer( jsCallH5LogBean , mActivity,this);
            }
            else if (jsjavaProtoBean.cmd.equals("ipc")) {
                // This global flag is reset on every ipc command.
                if (GlobalData.sSendToH5GameEarnDialog) {
                    GlobalData.sSendToH5GameEarnDialog = false;
                }
                JSCallOpenH5Dialog bean = GjsonUtil.fromJson(url,JSCallOpenH5Dialog.class);
                // Any of these five states blocks the dialog: an update alert, the first-screen
                // dialog, the hall dialog, a game in progress or the guide. The debug toast lists
                // which of them blocked it.
                if (UpdateVersion.isShowAlert(mContext)
                        || GlobalData.firstScreenDialogIsShowing
                        || GlobalData.openHallDialogIsShowing
                        || GlobalData.gaming
                        || Guide.getInst().guide) {
                    ToastUtils.debugToast(String.format("ipc 拦截详情\n " +
                                    "版本更新：%s\n " +
                                    "首屏弹窗：%s\n " +
                                    "开启大厅弹窗：%s\n " +
                                    "游戏中：%s\n " +
                                    "引导中：%s",
                            UpdateVersion.isShowAlert(mContext) ? "被拦截" : "未拦截",
                            GlobalData.firstScreenDialogIsShowing ? "被拦截" : "未拦截",
                            GlobalData.openHallDialogIsShowing ? "被拦截" : "未拦截",
                            GlobalData.gaming ? "被拦截" : "未拦截",
                            Guide.getInst().guide ? "被拦截" : "未拦截"),
                            Toast.LENGTH_LONG);
                    // The blocked dialog is built but not shown, and it is kept only if no other
                    // dialog is already waiting. The first deferred dialog is kept and later ones
                    // are dropped.
                    if (GlobalData.sDelayWebViewDialog == null) {
                        GlobalData.sDelayWebViewDialog = new WebViewDialog(mContext, bean.args.url, false, jsjavaProtoBean.callbackId,
                                bean.args.data);
                    }
                    return;
                }
                WebViewDialog dialog = new WebViewDialog(mContext, bean.args.url, false, jsjavaProtoBean.callbackId,
                        bean.args.data);
                dialog.show();
            }
            else if (jsjavaProtoBean.cmd.equals("preventDefaultAction")) {
                JSCallPreventDefaultAction preventDefaultAction = GjsonUtil.fromJson(url, JSCallPreventDefaultAction.class);
                // ClickInspector holds the page's rules for which default actions to hold back
                // until executeDefaultAction releases or runs them.
                ClickInspector.getInstance().init(preventDefaultAction);
            }
            else if (jsjavaProtoBean.cmd.equals("executeDefaultAction")) {
                JSCallExecuteDefaultAction executeDefaultAction = GjsonUtil.fromJson(url, JSCallExecuteDefaultAction.class);
                ClickInspector.getInstance().performDefaultAction(executeDefaultAction.args.id,
                        executeDefaultAction.args.isDefault);
            }
            else if (jsjavaProtoBean.cmd.equals("dialogPriority")) {
                JSCallOpenAppDialog openAppDialo = GjsonUtil.fromJson(url, JSCallOpenAppDialog.class);
                DialogUtils.showDialogForH5(openAppDialo);
            }
            else if (jsjavaProtoBean.cmd.equals("webviewLifeCycle")) {
                // Only recorded through WebViewUtils.saveH5ToApp; the page gets no reply.
                H5ToAppBean h5ToAppBean = GjsonUtil.fromJson(url,H5ToAppBean.class);
                WebViewUtils.saveH5ToApp(h5ToAppBean);
                L.d("H5ToApp webviewLifeCycle " + h5ToAppBean.toString());
            }

            else if (jsjavaProtoBean.cmd.equals("onSignSuccess")) {
                // H5ToAppBean is generic, so a TypeToken is needed for Gson to build the typed
                // args. The catch keeps a malformed payload from leaving the bridge, at the cost
                // of sending no reply.
                try {
                    Type type = new TypeToken<H5ToAppBean<JsArgsOnSignSuccess>>() {
                    }.getType();
                    H5ToAppBean<JsArgsOnSignSuccess> h5ToAppBean = new Gson().fromJson(url, type);
                    WebViewUtils.saveH5ToApp(h5ToAppBean);
                    WebViewUtils.calendarRemind(getContext(), h5ToAppBean.args.calendarRemind, h5ToAppBean.cmd, this);
                    L.d("H5ToApp onSignSuccess " + h5ToAppBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (jsjavaProtoBean.cmd.equals("onCalendarRemindChanged")) {
                try {
                    Type type = new TypeToken<H5ToAppBean<JsArgsOnCalendarRemindChanged>>() {
                    }.getType();
                    H5ToAppBean<JsArgsOnCalendarRemindChanged> h5ToAppBean = new Gson().fromJson(url, type);
                    WebViewUtils.saveH5ToApp(h5ToAppBean);
                    WebViewUtils.calendarRemind(getContext(), h5ToAppBean.args.status, h5ToAppBean.cmd, this);
                    L.d("H5ToApp onCalendarRemindChanged " + h5ToAppBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (jsjavaProtoBean.cmd.equals("send")) {
                try {
                    Type type = new TypeToken<H5ToAppBean<JsArgsSend>>() {
                    }.getType();
                    H5ToAppBean<JsArgsSend> h5ToAppBean = new Gson().fromJson(url, type);
                    // The origin is stamped into args before saving and forwarding, so receivers
                    // know which view and page sent the message.
                    h5ToAppBean.args.webviewId = webviewId;
                    h5ToAppBean.args.url = getUrl();
                    WebViewUtils.saveH5ToApp(h5ToAppBean);
                    WebViewUtils.send(h5ToAppBean);
                    WebViewUtils.callbackSend(h5ToAppBean.cmd, this);
                    L.d("H5ToApp send " + h5ToAppBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (jsjavaProtoBean.cmd.equals("on")) {
                try {
                    Type type = new TypeToken<H5ToAppBean<JsArgsOn>>() {
                    }.getType();
                    H5ToAppBean<JsArgsOn> h5ToAppBean = new Gson().fromJson(url, type);
                    // Tagged with this view's id so WebViewUtils.removeOn can drop it when the
                    // view loads a new http(s) page or is destroyed.
                    h5ToAppBean.args.webviewId = webviewId;
                    WebViewUtils.saveOn(h5ToAppBean);
                    L.d("H5ToApp send " + h5ToAppBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (jsjavaProtoBean.cmd.equals("dialogQueueLifeCycle")) {
                try {
                    Type type = new TypeToken<H5ToAppBean<JsArgsDialogQueueLifeCycle>>() {
                    }.getType();
                    H5ToAppBean<JsArgsDialogQueueLifeCycle> h5ToAppBean = new Gson().fromJson(url, type);
                    // The event is saved and answered before args is checked. Only "start" and
                    // "end" change sDialogQueueIsShow; any other state leaves the flag as it was
                    // but is still posted on EventBus.
                    WebViewUtils.saveH5ToApp(h5ToAppBean);
                    WebViewUtils.dialogQueueLifeCycle(h5ToAppBean.cmd, this);
                    L.d("H5ToApp send " + h5ToAppBean.toString());
                    if (h5ToAppBean == null || null == h5ToAppBean.args) {
                        return;
                    }

                    if (TextUtils.equals(h5ToAppBean.args.state,
                            "start")) {
                        GlobalData.sDialogQueueIsShow = true;
                    } else if (TextUtils.equals(h5ToAppBean.args.state,
                            "end")) {
                        GlobalData.sDialogQueueIsShow = false;
                    }
                    EventBus.getDefault().post(new JsArgsDialogQueueLifeCycle(h5ToAppBean.args.state));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (jsjavaProtoBean.cmd.equals("writeLog")) {
                // Logged locally through handleH5Log, unlike H5_LOG, which goes to WebViewUtils.
                handleH5Log(url);
            }
            else if (jsjavaProtoBean.cmd.equals("congratulationDialogWithDimension")) {
                // This branch has no try block, so a malformed payload throws out of
                // jsCustomEvent. The args object itself is posted on EventBus, and the page gets
                // no reply.
                Type type = new TypeToken<H5ToAppBean<JsArgsAdvertisement>>() {
                }.getType();
                JsArgsAdvertisement args = new Gson().<H5ToAppBean<JsArgsAdvertisement>>fromJson(url, type).args;
                L.d(TAG,args.toString());
                L.d(TAG,"two===============>");
                EventBus.getDefault().post(args);
            }
            else if (jsjavaProtoBean.cmd.equals("closeWebViewDialogFeedAd")) {
                // The string itself is the EventBus event; subscribers compare against this exact
                // text.
                EventBus.getDefault().post("closeWebViewDialogFeedAd");
            }
            else if (jsjavaProtoBean.cmd.equals("openSobotService")) {
                try {
                    Type type = new TypeToken<H5ToAppBean<JsArgsOpenSobotService>>() {
                    }.getType();
                    H5ToAppBean<JsArgsOpenSobotService> h5ToAppBean = new Gson().fromJson(url, type);
                    if (h5ToAppBean != null && null != h5ToAppBean.args) {
                        // type 0 and any other type pick the two modes of
                        // AppUtil.openCustomerService. A payload without args falls back to
                        // Feedback.openQiyu, and the page is answered in every case.
                        if (h5ToAppBean.args.type == 0) {
                            AppUtil.openCustomerService(mActivity,true);
                        } else {
                            AppUtil.openCustomerService(mActivity,false);
                        }
                    } else {
                        Feedback.openQiyu(mActivity);
                    }
                    WebViewUtils.callbackOpenSobotService(h5ToAppBean, this);
                    L.d("H5ToApp openSobotService " + h5ToAppBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (jsjavaProtoBean.cmd.equals("openH5VideoAD")) {
                Type type = new TypeToken<H5ToAppBean<JsOpenH5VideoAD>>() {
                }.getType();
                H5ToAppBean<JsOpenH5VideoAD> h5ToAppBean = new Gson().fromJson(url, type);
                // A payload without args is dropped without a reply; otherwise the video id and
                // this view go to WebViewUtils.playH5VideoAD.
                if (h5ToAppBean == null || null == h5ToAppBean.args) {
                    return;
                }
                WebViewUtils.playH5VideoAD(h5ToAppBean.args.videoID, this);
            }

            else {
                L.d("WebUtil 1",": not  cmd " + jsjavaProtoBean.cmd + " func " + url);
                WebViewUtils.notifyCmdStatusToH5(this, url);
            }
        }
    }



    /**
     * Fetches the wallet share link for the current user at view creation. The response arrives
     * through Retrofit on TransformUtils.defaultSchedulers, and only non-null beans are applied.
     * With no logged-in user nothing is requested and the link stays null.
     */
    public void  getWalletShareLink() {
        UserInfoDataBean userInfoDataBean = DataMgr.getInstance().getUserInfoData();
        if (userInfoDataBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId",  userInfoDataBean.getUserId() + "");
        params.put("shareType", AppApi.walletShareLinkTypeH5 + "");
        RetrofitManager.getInstance().getDefautService()
                .walletShareLink(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SuccessObserver<WalletCopyLinksBean>() {
                    @Override
                    public void onNext(WalletCopyLinksBean bean) {
                        if (bean != null) {
                            onResponseWalletShareLink(bean);
                        }
                    }
                });
    }
    /**
     * Companion request for the share text and its id; xlCopyLinks combines its result with the
     * link.
     */
    public void  getWalletShareContent() {
        UserInfoDataBean userInfoDataBean = DataMgr.getInstance().getUserInfoData();
        if (userInfoDataBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId",  userInfoDataBean.getUserId() + "");
        RetrofitManager.getInstance().getDefautService()
                .walletShareContent(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SuccessObserver<WalletCopyTextBean>() {
                    @Override
                    public void onNext(WalletCopyTextBean bean) {
                        if (bean != null) {
                            onResponseWalletShareContent(bean);
                        }
                    }
                });
    }

    /**
     * A response without data or link leaves the previous value, if any, in place.
     */
    private void onResponseWalletShareLink(WalletCopyLinksBean bean) {
        if (bean.getData() != null && bean.getData().getShareLink() != null) {
            walletShareCopyLink = bean.getData().getShareLink();
            L.d(TAG,"alice copy Link" + walletShareCopyLink);
        }
    }

    private void onResponseWalletShareContent(WalletCopyTextBean bean) {
        if (bean.getData() != null && bean.getData().getShareContent() != null) {
            walletShareCopyContent = bean.getData().getShareContent();
            // The content id changes only together with the text, so the two always belong to the
            // same response.
            walletShareCopyContentID = bean.getData().getShareContentID();
            L.d(TAG,"alice copy Text" + walletShareCopyContent);
        }
    }


    /**
     * First step of the pay flow: the stored request args, with the user's gId and clientType 2
     * added, are posted to the exchange URL. errCode 0 ends in success. errCode 30003 goes on to
     * requestQickBuy, which pays with a payment page. Any other code replies with the given
     * status, "1" from payInDiamond, and shows the error text. A transport failure replies "1".
     */
    private void payExchangeProd(final String status) {

        if (JShttpPayBean == null || JShttpPayBean == null || JShttpPayBean.args == null) {
            return;
        }
        Gson gson = new Gson();
        String gId = DataMgr.getInstance().getUserGid() + "";
        JShttpPayBean.args.gId = gId;
        JShttpPayBean.args.clientType = 2;
        String jsonBody = gson.toJson(JShttpPayBean.args);
        L.d("====1",jsonBody);
        HttpMgr.getInstance().h5RquestPost(GameConfig.H5GameExchangeUrl, jsonBody,"",JShttpPayBean.callbackId,new HttpMgr.h5PublicRequestCallback<String>() {
            @Override
            public void responseCallBack(int resultCode, String retDate,  String callbackId) {
                JsCallBackResultBean resultBean = new JsCallBackResultBean();
                resultBean.data = retDate;
                if (0 == resultCode) {
                    resultBean.status = "0";
                    L.d("WebViewActivity=", "succccccccc" + retDate);
                    try {
                        Gson gson = new Gson();
                        JSCallDiamondBean callBackBean = GjsonUtil.fromJson(retDate,JSCallDiamondBean.class);
                        // A null or non-numeric errCode throws NumberFormatException, which is
                        // only logged: the page gets no reply and the pay request stays pending.
                        int code = Integer.valueOf(callBackBean.errCode);
                        if (0 == code) {
                            resultBean.status = "0";
                            quickPayCallJs(resultBean);
                            Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
                        } else if (30003 == code) {
                            requestQickBuy(callBackBean,resultBean);
                        }
                        else {
                            resultBean.status = status;
                            quickPayCallJs(resultBean);
                            if ( callBackBean.errCode != null && callBackBean.errDesc != null) {
                                AppUtil.showTxtDialog(mContext, callBackBean.errCode  + callBackBean.errDesc );
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();

                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    resultBean.status = "1";
                    L.d("WebViewActivity=", "faillllllll" + retDate);
                    quickPayCallJs(resultBean);
                }
            }
        });
    }

    /**
     * The only place the pay flow answers the page. It starts a diamond refresh, which pushes the
     * new balance to the event dispatcher, then replies to the pay request and clears it, so any
     * later call returns at once.
     */
    private void quickPayCallJs(JsCallBackResultBean resultBean) {
        if (JShttpPayBean == null) {
            return;
        }
        updateDiamandCount();
        Gson gson = new Gson();
        L.d("WebUtil ",": not  cmd " + JShttpPayBean.cbDispatcher + " func " + JShttpPayBean.callbackId);
        String result = WebViewUtils.assembleJSResult(JShttpPayBean.cbDispatcher, JShttpPayBean.callbackId, gson.toJson(resultBean));
        L.d("WebViewClient", "CallBackJS: " + result);
        WebViewUtils.evaluateJS(this, result);
        JShttpPayBean = null;
    }



    /**
     * Builds the purchase order from the exchange response: the price and product type come from
     * its data, exchangeNo is the pay request's prepayId, and the client type, pay way and channel
     * are fixed at 2, 1 and 2. When both the transport and errCode succeed, it opens the returned
     * payment URL and, after a short delay, asks the user to confirm payment.
     */
    private void requestQickBuy(final JSCallDiamondBean callBackBean, final JsCallBackResultBean inResultBean) {
        if (callBackBean == null || callBackBean.data == null) {
            return;
        }
        String gId  = "" + DataMgr.getInstance().getUserGid();
        H5SenderOrderBean bean = new H5SenderOrderBean();
        bean.payPrice = callBackBean.data.amountPayable;
        bean.prodType = callBackBean.data.prodType;
        bean.clientType = 2;
        bean.payWay = 1;
        bean.payChannel = 2;
        bean.exchangeNo = JShttpPayBean.args.prepayId;
        bean.appKey = GlobalData.h5GameAppKey;
        Gson gson = new Gson();
        String jsonBody = gson.toJson(bean);
        HttpMgr.getInstance().h5RquestPost(GameConfig.H5GameBuyUrl,jsonBody,"","0",new HttpMgr.h5PublicRequestCallback<String>() {
            @Override
            public void responseCallBack(int resultCode, String retDate, String callbackId) {

                inResultBean.data = retDate;
                Gson gson = new Gson();
                // The response is parsed before resultCode is checked, and the failure branch
                // reads errDesc from it too, so both paths rely on the body being parseable JSON.
                JSProductBuyBean bean = GjsonUtil.fromJson(retDate, JSProductBuyBean.class);
                if (0 == resultCode ) {
                    inResultBean.status = "0";
                    L.d("WebViewActivity=", "succccccccc = " + retDate);
                    
                    int errorCode = Integer.valueOf(bean.errCode);
                    if (0 == errorCode ) {
                        openPayUrl(bean.data.payReturnData);
                        showPayWait(JShttpPayBean.args.prepayId,inResultBean);
                    } else {
                        inResultBean.status = "1";
                        quickPayCallJs(inResultBean);
                        Toast.makeText(mContext, "购买失败",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    inResultBean.status = "1";
                    L.d("WebViewActivity=", "faillllllll = " + retDate);
                    quickPayCallJs(inResultBean);
                    if ( bean.errDesc != null ) {
                        AppUtil.showTxtDialog(mContext,  bean.errCode + bean.errDesc);
                    }
                }
            }
        });
    }

    /**
     * Loads the payment URL in a fresh X5 view that replaces any earlier one. The cast requires
     * mContext to be an Activity, because WebViewUtils.assembleUrlIDs needs one to add its ids.
     */
    public void openPayUrl(final String url) {
        x5WebPayView = new X5WebView(mContext);
        if (x5WebPayView != null) {
            x5WebPayView.setWebChromeClient(new X5WebChromeClient() {

                @Override
                public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                    if (!needFeature(Feature.HIDE_PROGRESS_BAR)) {
                        super.onProgressChanged(webView, newProgress);
                    }
                    // register the page with bugly's javascript monitor
                    CrashReport.WebViewInterface webViewInterface = new CrashReport.WebViewInterface() {
                        @Override
                        public String getUrl() {
                            return webView.getUrl();
                        }
                        @Override
                        public void setJavaScriptEnabled(boolean enable) {
                            webView.getSettings().setJavaScriptEnabled(enable);
                        }

                        @Override
                        public void loadUrl(String url) {
                            webView.loadUrl(url);
                        }

                        @Override
                        public void addJavascriptInterface(H5JavaScriptInterface h5JavaScriptInterface, String s) {
                            webView.addJavascriptInterface(h5JavaScriptInterface, s);
                        }

                        @Override
                        public CharSequence getContentDescription() {
                            return webView.getContentDescription();
                        }
                    };
                    // This client keeps no once-only flag, so for a whitelisted page
                    // setJavascriptMonitor is called again on every progress update.
                    if (WebViewUtils.isUrlInBuglyWhitelist(webViewInterface.getUrl())) {
                        CrashReport.setJavascriptMonitor(webViewInterface,true);
                    }

                }

            });
            // Sharing the main client means navigation rules, page-finished callbacks and
            // resetRequest also run for the payment page.
            x5WebPayView.setWebViewClient(client);

            String urlString = WebViewUtils.assembleUrlIDs((Activity) mContext, url);
            x5WebPayView.loadUrl(urlString);
            x5WebPayView.getSettings().setBuiltInZoomControls(false);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. After 1500 ms it shows the system confirm dialog.
     */
    private void showPayWait(final String orderNo,final JsCallBackResultBean resultBean){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSysDialog(orderNo,resultBean);
            }
        }, 1500);
    }

    /**
     * Text-dialog version of the payment confirmation: when confirmed, it starts the same 5-second
     * order polling as showSysDialog.
     */
    private void showPayWaitDialog(final String orderNo,final JsCallBackResultBean resultBean) {
        AppUtil.showTxtDialog(mContext, "购买确认！", new Runnable() {
            @Override
            public void run() {
                queryOrderTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        getOrderInfo(orderNo,resultBean);
                    }
                };
                // Delay 0 makes the first poll run at once, then every 5000 ms on the Timer's own
                // thread.
                queryOrderTimer.schedule(task, 0, 5000);
            }
        });
    }

    /**
     * Asks the user to confirm the payment. Confirming starts order polling; cancelling only
     * closes the dialog, which leaves the pay request pending until another pay reply clears it.
     */
    private void showSysDialog(final String orderNo,final JsCallBackResultBean resultBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(mContext.getString(R.string.pay_title_text));
        builder.setMessage(mContext.getString(R.string.pay_content_text));

        // 设置确定按钮
        builder.setPositiveButton(mContext.getString(R.string.button_payok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The timer is created here rather than earlier so that only a confirmed payment
                // starts polling; the field lets onDestroy and getOrderInfo cancel it.
                queryOrderTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        getOrderInfo(orderNo,resultBean);
                    }
                };
                queryOrderTimer.schedule(task, 0, 5000);
            }
        });

        // 设置取消按钮
        builder.setNegativeButton(mContext.getString(R.string.button_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.show();
        // Touching outside does not dismiss the dialog; the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Runs on the Timer thread. The URL is built by formatting the order number into
     * GameConfig.H5GameGetOrderInfoUrl. The first answer of any kind cancels the timer, so one
     * answered poll ends the polling. orderState 1 replies "0"; any other state, a missing data
     * object or a transport failure replies "1". A non-zero errCode or unparseable body sends no
     * reply.
     */
    private void getOrderInfo(final String orderNo,final JsCallBackResultBean resultBean) {
        if (orderNo != null && !orderNo.equals("")) {
            String payUrlformat = String.format(GameConfig.H5GameGetOrderInfoUrl,orderNo);
            HttpMgr.getInstance().h5RquestGet(payUrlformat,"0",new HttpMgr.h5PublicRequestCallback<String>() {
                @Override
                public void responseCallBack(int resultCode, String retDate, String callbackId) {

                    if (queryOrderTimer != null) {
                        queryOrderTimer.cancel();
                    }

                    if (0 == resultCode ) {
                        L.d("WebViewActivity=", "succcessss 2 = " + retDate);

                        try {
                            Gson gson = new Gson();
                            JSProductPayResultBean bean = GjsonUtil.fromJson(retDate, JSProductPayResultBean.class);
                            if ( bean.errCode == 0 ) {
                                if (bean.data != null && bean.data.orderState == 1)  {
                                    resultBean.status = "0";
                                    quickPayCallJs(resultBean);
                                } else {
                                    resultBean.status = "1";
                                    quickPayCallJs(resultBean);
                                    Toast.makeText(mContext, "支付未成功！",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch ( JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.d("WebViewActivity=", "faillllllll 2 " + retDate);
                        Toast.makeText(mContext, "购买失败",Toast.LENGTH_SHORT).show();
                        resultBean.status = "1";
                        quickPayCallJs(resultBean);
                    }
                }
            });
        } else {
            // Without an order number the page is answered at once; status is forced to "1" only
            // when both the pay request and the result bean exist.
            if (JShttpPayBean != null && resultBean != null) {
                resultBean.status = "1";
            }
            quickPayCallJs(resultBean);
        }
    }


    /**
     * Handles xlSendSIMMsg. Type "1" opens a composer with all numbers joined by ";" and replies
     * "0" right away. Type "2" sends to each number in the background and answers through
     * smsSendCallback. An empty number list replies "1" with errorCode "2". Any other type replies
     * with status unset.
     */
    public void sendSMS( String json) {
        if (json != null && !json.isEmpty()) {
            Gson gson = new Gson();
            /**
             *  xls 协议处理发送短信
             */
            JsCallSendSMSBean jsCallSendSMSBean = GjsonUtil.fromJson(json, JsCallSendSMSBean.class);
            if (jsCallSendSMSBean.cmd.equals("xlSendSIMMsg")) {
                SendSMS sms  = new SendSMS(mActivity, jsCallSendSMSBean.callbackId);

                JsCallBackResultBean resultBean = new JsCallBackResultBean();
                if (jsCallSendSMSBean.args.phoneNumbers.length > 0) {
                    if (jsCallSendSMSBean.args.type.equals("1")) {
                        resultBean.status = "0";
                        StringBuilder numbers = new StringBuilder();
                        // Empty entries are skipped, but the separator depends on the index, not
                        // on whether a later number exists. ["138","","139"] gives "138;139",
                        // while ["138",""] gives "138;".
                        for (int i = 0; i < jsCallSendSMSBean.args.phoneNumbers.length; i++) {
                            if (!jsCallSendSMSBean.args.phoneNumbers[i].isEmpty()) {
                                numbers.append(jsCallSendSMSBean.args.phoneNumbers[i]);
                                if (i < jsCallSendSMSBean.args.phoneNumbers.length - 1) {
                                    numbers.append(";");
                                }
                            }
                        }
                        sms.doSendSMSTo(numbers.toString(), jsCallSendSMSBean.args.message);
                    } else  if (jsCallSendSMSBean.args.type.equals("2")) {
                        // Registering this view as the SMS broadcast listener, and keeping the
                        // request, must happen before sending so that smsSendCallback can find the
                        // dispatcher.
                        sms.registerSMSBroadCastMethod(this);
                        sendSMSBean = jsCallSendSMSBean;
                        for (String cellNumber : jsCallSendSMSBean.args.phoneNumbers) {
                            sms.sendSMS( cellNumber, jsCallSendSMSBean.args.message);
                        }
                        return;
                    }

                } else {
                    resultBean.status = "1";
                    resultBean.errorCode = "2"; // SendSIM Param error
                }
                String callbackString = WebViewUtils.assembleJSResult(   jsCallSendSMSBean.cbDispatcher, jsCallSendSMSBean.callbackId, gson.toJson(resultBean));
                L.d("WebViewClient","CallBackJS: " + callbackString);
                WebViewUtils.evaluateJS(this,callbackString);
            }
        }

    }

    /**
     * May fire once per number sent. Each call replies with the id it receives, and sendSMSBean is
     * left in place so later results still find the dispatcher. Failure carries errorCode "3".
     */
    @Override
    public void smsSendCallback(Boolean isSuccess, String id) {
        if (sendSMSBean != null) {
            JsCallBackResultBean resultBean = new JsCallBackResultBean();
            if (isSuccess) {
                resultBean.status = "0";
            } else {
                resultBean.status = "1";
                resultBean.errorCode = "3"; // Send Error
            }
            Gson gson = new Gson();
            String callbackString = WebViewUtils.assembleJSResult(   sendSMSBean.cbDispatcher, id, gson.toJson(resultBean));
            L.d("WebViewClient","CallBackJS: " + callbackString);
            WebViewUtils.evaluateJS(this,callbackString);
        }

    }


    /**
     * 处理H5的xlShareToXX分享请求，结果通过cbDispatcher回调给H5。
     * type 1 为系统文本分享，2-6 需要先下载图片再分享。
     * 返回 status：0 成功，1 失败；errorCode：2 参数错误（应用未安装），3 分享错误，4 图片下载失败
     */
    public void share( String json) {
        if ( json.isEmpty() ){
            return;
        }
        Gson gson = new Gson();
        final JsCallShareXXBean jsCallAndroidShareXXBean = GjsonUtil.fromJson(json,JsCallShareXXBean.class);
         if (jsCallAndroidShareXXBean.cmd.equals("xlShareToXX")) {
            JsCallBackResultBean resultBean = new JsCallBackResultBean();

            boolean checkWeinXin = false;
            // The Weixin install check covers types 1 and 2 only when shareSelctor is "2", and
            // types 3 and 4 always; the QQ check below covers types 5 and 6.
            if ((jsCallAndroidShareXXBean.args.type.equals("1") || jsCallAndroidShareXXBean.args.type.equals("2"))
                   && jsCallAndroidShareXXBean.args.shareSelctor.equals("2")) {
                checkWeinXin = true;     //微信
            } else if (jsCallAndroidShareXXBean.args.type.equals("3")){
                checkWeinXin = true;
            } else if (jsCallAndroidShareXXBean.args.type.equals("4")){
                checkWeinXin = true;
            }
            if (checkWeinXin && !AppInstalled.hasWeixin()) {
                resultBean.status = "1";
                resultBean.errorCode = "2"; // share Param Error
                resultBean.data = "微信未安装";
            }

            boolean checkQQ = false;
            if (jsCallAndroidShareXXBean.args.type.equals("5")) {
                checkQQ = true;
            }
             if (jsCallAndroidShareXXBean.args.type.equals("6")) {
                checkQQ = true;
             }
            if (checkQQ && !AppInstalled.hasQQ()) {
                resultBean.status = "1";
                resultBean.errorCode = "2"; // share Param Error
                resultBean.data = "QQ未安装";
            }

            // A failed install check replies at once and stops; otherwise status is still null
            // here, which is why the null check comes first.
            if (resultBean.status != null && resultBean.status.equals("1")) {
                String js = WebViewUtils.assembleJSResult(jsCallAndroidShareXXBean.cbDispatcher, jsCallAndroidShareXXBean.callbackId, gson.toJson(resultBean));
                L.d("WebViewClient","CallBackJS: " + js);
                WebViewUtils.evaluateJS(this, js);

                return;
            }
            if (mActivity == null) {
                return;
            }
            if (jsCallAndroidShareXXBean.args.type.equals("1")) {

                // Type 1 shares text directly and reports "0" without waiting for the share to
                // finish. shareSelctor "1" means all targets, "2" Weixin, and any other value
                // Chuiniu.
                Share.textToSystemShare(mActivity, jsCallAndroidShareXXBean.args.textOrImgPath, jsCallAndroidShareXXBean.args.shareSelctor.equals("1") ? Share.SystemShareSelctor.All : (jsCallAndroidShareXXBean.args.shareSelctor.equals("2") ? Share.SystemShareSelctor.Weixin : Share.SystemShareSelctor.Chuiniu));
                resultBean.status="0";
                String js = WebViewUtils.assembleJSResult(jsCallAndroidShareXXBean.cbDispatcher, jsCallAndroidShareXXBean.callbackId, gson.toJson(resultBean));
                L.d("WebViewClient","CallBackJS: " + js);
                WebViewUtils.evaluateJS(this, js);
            } else if (jsCallAndroidShareXXBean.args.type.equals("2")) {
                // Types 2 to 6 need an image first, so the request is kept and the flow continues
                // in onDownShareImage. Types 4 and 6 download weinUrlArgs.iconpath instead of
                // textOrImgPath.
                this.shareJSXXBean = jsCallAndroidShareXXBean;
                WebViewUtils.onDownloadShareImage(mActivity,shareJSXXBean.args.textOrImgPath,shareJSXXBean,this,this);
            } else if (jsCallAndroidShareXXBean.args.type.equals("3")) {
                this.shareJSXXBean = jsCallAndroidShareXXBean;
                WebViewUtils.onDownloadShareImage(mActivity,shareJSXXBean.args.textOrImgPath,shareJSXXBean,this,this);
            } else if (jsCallAndroidShareXXBean.args.type.equals("4")) {
                this.shareJSXXBean = jsCallAndroidShareXXBean;
                WebViewUtils.onDownloadShareImage(mActivity,shareJSXXBean.args.weinUrlArgs.iconpath,shareJSXXBean,this,this);
            }else if (jsCallAndroidShareXXBean.args.type.equals("5")) {
                this.shareJSXXBean = jsCallAndroidShareXXBean;
                WebViewUtils.onDownloadShareImage(mActivity,shareJSXXBean.args.textOrImgPath,shareJSXXBean,this,this);
            }  else if (jsCallAndroidShareXXBean.args.type.equals("6")) {
                this.shareJSXXBean = jsCallAndroidShareXXBean;
                WebViewUtils.onDownloadShareImage(mActivity,shareJSXXBean.args.weinUrlArgs.iconpath,shareJSXXBean,this,this);
            }
        }
    }

    /**
     * Answers a pending share or token request. It clears the request after replying, so a second
     * result for the same request is ignored. A failure carries errorCode "3" and the SDK message.
     */
    @Override
    public void onShareResult(boolean isSuccess, Share.ShareError code, String message) {
        if (shareJSXXBean != null) {
            JsCallBackResultBean resultBean = new JsCallBackResultBean();
            if (isSuccess) {
                resultBean.status = "0";
            } else {
                resultBean.status = "1";
                resultBean.errorCode = "3"; // share error
                resultBean.data = message;
                Log.d("xlShareToXX",message);
            }

            Gson gson = new Gson();
            String js = WebViewUtils.assembleJSResult( shareJSXXBean.cbDispatcher, shareJSXXBean.callbackId, gson.toJson(resultBean));
            L.d("WebViewClient","CallBackJS: " + js);
            WebViewUtils.evaluateJS(this,js);
            shareJSXXBean = null;
        }
    }

    /**
     * Called once the share image is available. Glide loads it at original size as bitmap bytes,
     * saves them under the app's files directory with a timestamp name, and picks the share path
     * by type.
     */
    public void onDownShareImage(String path) {
        if (shareJSXXBean != null) {
            Glide.with(mActivity)
                    .load(path)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(final byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {

                            String iconpath = mActivity.getFilesDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                            WebViewUtils.fileSaveLocal(iconpath, resource);
                            // A save that produced no file is treated like a load failure, so the
                            // page gets errorCode "4".
                            if (!new File(iconpath).exists()) {
                                onLoadFailed(null, null);
                                return;
                            }
                            // Type 2 is answered here with "0" as soon as the system share starts.
                            // Types 3 to 6 pass this view to the share SDK, which answers through
                            // onShareResult.
                            if (shareJSXXBean.args.type.equals("2")) {
                                Share.imgToSystemShare(mActivity, iconpath,shareJSXXBean.args.shareSelctor.equals("1") ? Share.SystemShareSelctor.All: (shareJSXXBean.args.shareSelctor.equals("2") ? Share.SystemShareSelctor.Weixin:Share.SystemShareSelctor.Chuiniu));
                                JsCallBackResultBean resultBean = new JsCallBackResultBean();
                                resultBean.status = "0";
                                Gson gson = new Gson();
                                String js = WebViewUtils.assembleJSResult( shareJSXXBean.cbDispatcher, shareJSXXBean.callbackId, gson.toJson(resultBean));
                                L.d("WebViewClient","CallBackJS: " + js);
                                WebViewUtils.evaluateJS(FunWebView.this, js);
                                shareJSXXBean = null;

                            } else if (shareJSXXBean.args.type.equals("3")) {
                                Share.imgToWeixinShare(mActivity, iconpath, shareJSXXBean.args.shareSelctor.equals("1") ? Share.WeixinShareSelector.Pengyouquan : Share.WeixinShareSelector.Haoyou, FunWebView.this);
                            } else if (shareJSXXBean.args.type.equals("4")) { //微信链接
                                // Type 4 with a shareSelctor other than "1" or "2" starts no share
                                // and sends no reply.
                                if (shareJSXXBean.args.shareSelctor.equals("1")) {
                                    Share.urlToWeixin(mActivity,shareJSXXBean.args.weinUrlArgs.url,shareJSXXBean.args.weinUrlArgs.title,shareJSXXBean.args.weinUrlArgs.description,iconpath,Share.WeixinShareSelector.Pengyouquan,FunWebView.this);
                                } else if (shareJSXXBean.args.shareSelctor.equals("2")) {
                                    Share.urlToWeixin(mActivity,shareJSXXBean.args.weinUrlArgs.url,shareJSXXBean.args.weinUrlArgs.title,shareJSXXBean.args.weinUrlArgs.description,iconpath,Share.WeixinShareSelector.Haoyou,FunWebView.this);
                                }
                            } else if (shareJSXXBean.args.type.equals("5")) { //QQ图片分享
                                // For QQ, "1" selects QZone, "2" Shuoshuo, and any other value
                                // Haoyou.
                                Share.imgToQQShare(mActivity, iconpath,shareJSXXBean.args.shareSelctor.equals("1") ? Share.QQShareSelector.QZone: shareJSXXBean.args.shareSelctor.equals("2") ? Share.QQShareSelector.Shuoshuo : Share.QQShareSelector.Haoyou,FunWebView.this);
                            } else if (shareJSXXBean.args.type.equals("6")) { //QQ链接分享
                                Share.urlToQQShare(mActivity, shareJSXXBean.args.weinUrlArgs.url, shareJSXXBean.args.weinUrlArgs.title, shareJSXXBean.args.weinUrlArgs.description, iconpath, shareJSXXBean.args.shareSelctor.equals("1") ? Share.QQShareSelector.QZone : shareJSXXBean.args.shareSelctor.equals("2") ? Share.QQShareSelector.Shuoshuo : Share.QQShareSelector.Haoyou, FunWebView.this);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Reports the failed download as errorCode "4". The pending request is
                            // left in place, unlike in onShareResult.
                            if (shareJSXXBean.args.type.equals("2") || shareJSXXBean.args.type.equals("3") || shareJSXXBean.args.type.equals("4") || shareJSXXBean.args.type.equals("5") || shareJSXXBean.args.type.equals("6")) {
                                JsCallBackResultBean resultBean = new JsCallBackResultBean();
                                resultBean.status = "1";
                                resultBean.errorCode = "4"; // 下载失败
                                resultBean.data = "图片下载失败";
                                Gson gson = new Gson();
                                String js = WebViewUtils.assembleJSResult(shareJSXXBean.cbDispatcher, shareJSXXBean.callbackId, gson.toJson(resultBean));
                                L.d("WebViewClient","CallBackJS: " + js);
                                WebViewUtils.evaluateJS(FunWebView.this, js);
                            }
                        }
                    });
        }

    }

    /**
     * Null until the current page sends xlTaskRefresh, and cleared again on each page start.
     */
    public TaskRefreshBean getTaskRefreshBean() {
        return taskRefreshBean;
    }

    /**
     * 还原字符替换后，做两次Base64解码
     */
    private String getStringKFC(String dkey) {
        // The three replacements run in this order, so each marker letter maps to one target
        // character: "K" becomes "=", "F" becomes "c", "f" becomes "C". The result is then
        // Base64-decoded twice, and the bytes are read with the platform's default charset.
        String base = dkey.replace("K", "=");
        base = base.replace("F", "c");
        base = base.replace("f","C");
        L.d("a",base);
        byte[] datas = Base64.decode(base.getBytes(),Base64.DEFAULT);
        byte[] info = Base64.decode(datas,Base64.DEFAULT);
        return new String(info);
    }


    /**
     * Hands a non-.apk-dialog download to the system DownloadManager. It saves into the public
     * Downloads folder under the name guessed from the URL and headers, and runs only on unmetered
     * Wi-Fi. The completion receiver is registered after enqueueing, and it unregisters itself
     * when the first completion broadcast arrives.
     */
    private void downloadBySystem(String url, String contentDisposition, String mimetype) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            request.setAllowedOverMetered(false);
        }
        // 不在下载管理界面显示该记录
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // 设置下载文件保存的路径和文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        // A leftover file with the same name in AppUtil's downloads folder is deleted before the
        // new download is queued.
        final File file = new File(AppUtil.getDownloadsFile().getPath() + "/" + filename);
        if (file.exists()) {
            file.delete();
        }
        final DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // 添加一个下载任务
        dm.enqueue(request);
        Toast.makeText(mContext, "正在下载", Toast.LENGTH_SHORT).show();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mContext.registerReceiver(mDownloadReceiver, filter);
    }

    /**
     * One receiver per view. It is unregistered by its own first onReceive or in onDestroy when
     * the activity is finishing; both catch the error thrown when it is not registered.
     */
    DownloadCompleteReceiver mDownloadReceiver = new DownloadCompleteReceiver();



    /**
     * 页面重新加载时使之前请求的回调失效，并清空已注册的回调信息
     */
    private void resetRequest() {
        Log.d(TAG, "notifyDiamandChangeToH5Game " + "reset page request." );
        lastIndex++;
        sendSMSBean = null;
        shareJSXXBean = null;
        taskRefreshBean = null;
        openUrlResultBean = null;
        jsCallRegisterWebViewDefaultClose = null;
    }

    /**
     * Opens the installer for a completed APK download. The cursor from the download query is
     * closed in the finally block on every path.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dm.query(query);
            try {
                // Unregistering first makes each registration handle exactly one completion
                // broadcast.
                mContext.unregisterReceiver(mDownloadReceiver);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
            if (intent != null && c != null && c.moveToFirst() && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                String dstMimeType = null;

                String type = dm.getMimeTypeForDownloadedFile(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
                if (TextUtils.isEmpty(type)) {
                    type = "*/*";
                }
                dstMimeType = type;

                // Only successful downloads whose local file exists and ends in .apk go on to the
                // installer.
                if (DownloadManager.STATUS_SUCCESSFUL != c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    return;
                }
                Uri url = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));

                String apkPath = url.getPath();
                File apkFile = new File(apkPath);
                if (apkFile == null || !apkFile.exists() || !apkPath.endsWith(".apk")) {
                    return;
                }

                Uri downloadedUri = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    downloadedUri = Uri.fromFile(apkFile);
                } else {
                    downloadedUri = FileProvider.getUriForFile(context, intent.getPackage() + ".fileprovider", apkFile);
                }
                if (downloadedUri != null) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        viewIntent.setDataAndType(downloadedUri, dstMimeType);
                    } else {
                        viewIntent.setDataAndType(downloadedUri, "application/vnd.android.package-archive");
                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // NEW_TASK is required because the activity is started from a receiver
                    // context.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewIntent);
                    return;
                }
            }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Answers getDiamondNum. On success the asset list is stored in DataMgr and each entry whose
     * assetId is 1002 produces a reply with its count; no such entry means no reply. On failure
     * the page still gets status "0" with a balance of "0".
     */
    private void requestUserDiamandAsset( String json) {
        JSCallHttpBean jsCallHttpBean = GjsonUtil.fromJson(json,JSCallHttpBean.class);
         HttpMgr.getInstance().requestUserAsset(new HttpMgr.ParamRunnable<UserAssetResultBean>() {
            @Override
            public void didReceiveMsg(int arg,final UserAssetResultBean... args1) {
                if (arg == 0) {
                    DataMgr.getInstance().setUserAsset(args1[0]);
                    if (DataMgr.getInstance().getUserAsset() == null || DataMgr.getInstance().getUserAsset().data == null) {
                        return;
                    }
                    for (UserAssetDataBean bean : DataMgr.getInstance().getUserAsset().data) {

                        if (bean.assetId == 1002) {
                            diamandCount = String.valueOf(bean.assetCount);

                            JsCallBackGetDiamondNumBean diamond = new JsCallBackGetDiamondNumBean();
                            diamond.status = String.valueOf(0);
                            diamond.diamondNum = diamandCount;
                            Gson gson = new Gson();
                            String callbackJS = WebViewUtils.assembleJSResult("cbDispatcher", jsCallHttpBean.callbackId, gson.toJson(diamond));
                            L.d("WebViewClient", "CallBackJS: " + callbackJS);
                            updateH5GameDiamand(callbackJS);
                            Log.d(TAG, "requestUserDiamandAsset:" +  diamandCount);
                        }
                    }
                } else {
                    diamandCount = "0";
                    JsCallBackGetDiamondNumBean diamond = new JsCallBackGetDiamondNumBean();
                    diamond.status = String.valueOf(0);
                    diamond.diamondNum = diamandCount;
                    Gson gson = new Gson();
                    String callbackJS = WebViewUtils.assembleJSResult("cbDispatcher", jsCallHttpBean.callbackId, gson.toJson(diamond));
                    L.d("WebViewClient", "CallBackJS: " + callbackJS);
                    updateH5GameDiamand(callbackJS);
                    Log.d(TAG, "requestUserDiamandAsset error:" +   diamandCount);
                }
            }
        });
    }
    private void updateH5GameDiamand(String json) {
        WebViewUtils.evaluateJS(this, json);
    }

    /**
     * Refreshes the balance after a pay reply and pushes it to the event dispatcher. Failures are
     * ignored.
     */
    private void updateDiamandCount() {
       Log.d(TAG, "notifyDiamandChangeToH5Game " + "updateDiamandCount");
        HttpMgr.getInstance().requestUserAsset(new HttpMgr.ParamRunnable<UserAssetResultBean>() {
            @Override
            public void didReceiveMsg(final int arg, final UserAssetResultBean... userAssetResultBean) {
                if (arg == 0) {
                    DataMgr.getInstance().setUserAsset(userAssetResultBean[0]);
                    if (DataMgr.getInstance().getUserAsset() == null || DataMgr.getInstance().getUserAsset().data == null) {
                        return;
                    }
                    for (UserAssetDataBean bean : DataMgr.getInstance().getUserAsset().data) {

                        if (bean.assetId == 1002) {
                            Log.d(TAG, "notifyDiamandChangeToH5Game " + "diamanCount:" + bean.assetCount);
                            diamandCount = String.valueOf(bean.assetCount);
                            notifyDiamandChangeToH5Game(diamandCount);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sent as an event rather than a reply: the callback id is the quoted literal
     * "XLH5SDKdiamondchanged", which lets the page tell it apart from answers. It needs an active
     * registerEvents registration.
     */
    private void notifyDiamandChangeToH5Game(String ret) {
        Log.d(TAG,"notifyDiamandChangeToH5Game:this.JShttpEventBean:" + JShttpEventBean);
        if (JShttpEventBean != null && JShttpEventBean.args != null) {
            Log.d(TAG, "notifyDiamandChangeToH5Game JShttpEventBean:" + JShttpEventBean.callbackId + " ," + JShttpEventBean.args.eventDispatcher);
            String function = JShttpEventBean.args.eventDispatcher;
            if (function != null) {
                JSDiamandChange returnJSDiamandChange = new JSDiamandChange();
                returnJSDiamandChange.balance = ret;
                Gson gson = new Gson();
                String result = WebViewUtils.assembleJSResult(function, "\"XLH5SDKdiamondchanged\"", gson.toJson(returnJSDiamandChange));
                Log.d(TAG, "notifyDiamandChangeToH5Game " + "result:" + result);
                WebViewUtils.evaluateJS(FunWebView.this, result);
            }
        }
    }

    /**
     * Handles writeLog. The outer JSON is parsed with GsonUtils, and args.message is parsed again
     * with fastjson as a map for the Logger. "I", "W" and "E" map to their levels, "F" is logged
     * as an error, and any other level as info. A status "0" reply is sent only when a callbackId
     * is given.
     */
    private void handleH5Log(String message) {
        Log.d(TAG,"handleH5Log:" + message);
        if  (message != null) {
            jsCallBackCatchLog = GsonUtils.fromJson(message, JsCallBackCatchLog.class);
            if (jsCallBackCatchLog != null ) {
                Map<String,Object> msg = (Map<String,Object>)JSONObject.parse(jsCallBackCatchLog.args.message);
                switch (jsCallBackCatchLog.args.level) {
                    case "I":
                        Logger.i("H5",msg);
                        break;
                    case "W":
                        Logger.w("H5",msg);
                        break;
                    case "E":
                        Logger.e("H5",msg);
                        Log.d(TAG,"handleH5Log:" + msg);
                        break;
                    case "F":
                        Logger.e("H5",msg);
                        break;
                    default:
                        Logger.i("H5",msg);
                        break;
                }
                if ( jsCallBackCatchLog.callbackId != null) {
                    JsCallBackCatchLog logBack = new JsCallBackCatchLog();
                    logBack.status= String.valueOf(0);
                    Gson gson = new Gson();
                    WebViewUtils.evaluateJS(this, WebViewUtils.assembleJSResult("cbDispatcher", jsCallBackCatchLog.callbackId, gson.toJson(logBack)));
                }
            }
        }
    }

    /**
     * Ids the host passes to setFeatureList. DOWNLOADER shows the in-app APK download dialog,
     * OPENAPP sends non-http URLs to other apps, and the other two change how the view looks.
     */
    public interface Feature {
        int DOWNLOADER = 15;
        int OPENAPP = 16;
        int TRANSPARENT_BG = 17; // 透明背景
        int HIDE_PROGRESS_BAR = 18; // 隐藏进度条
    }
}

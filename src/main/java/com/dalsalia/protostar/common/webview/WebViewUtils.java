/*
 * Connects H5 pages shown in X5WebView to native Android features and carries results back to the
 * page. Most handlers parse the page's JSON request with GjsonUtil, act only when its cmd matches,
 * do the native work, then build a guarded JavaScript call with assembleJSResult and run it
 * through evaluateJS. Replies carry the request's callbackId, and usually its cbDispatcher, so the
 * page can match them, with status "0" on success and other codes on failure. State is static and
 * shared by every page: init must run first to set the context used by the H5 storage methods,
 * sH5ToAppBeanMap keeps requests by cmd for later app-to-page callbacks, and onList keeps channel
 * listeners that send delivers messages to. Slow work such as contact queries, image downloads,
 * picture merging and permission prompts completes asynchronously, and its reply is posted to the
 * web view when it finishes.
 */
package com.dalsalia.protostar.common.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionDefaultCallback;
import com.iruobin.android.permission.PermissionHandleCallback;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.BindWxBean;
import com.dalsalia.protostar.bean.CalendarRemind;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.appbean.JSCallBaseShareBean;
import com.dalsalia.protostar.bean.appbean.JSCallH5LogBean;
import com.dalsalia.protostar.bean.appbean.JSCallOpenWebUrl;
import com.dalsalia.protostar.bean.appbean.JSCallShareCircleBean;
import com.dalsalia.protostar.bean.appbean.JSCallShareCircleQrcode;
import com.dalsalia.protostar.bean.appbean.JSJavaProtoBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.appbean.JsCallOpenMiniProgramBean;
import com.dalsalia.protostar.bean.appbean.JsCallSendSMSBean;
import com.dalsalia.protostar.bean.appbean.JsCallShareXXBean;
import com.dalsalia.protostar.bean.appbean.OpenUrlJsonBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.h5.AppToH5Bean;
import com.dalsalia.protostar.bean.h5.H5ToAppBean;
import com.dalsalia.protostar.bean.h5.args.JsArgsOn;
import com.dalsalia.protostar.bean.h5.args.JsArgsOpenSobotService;
import com.dalsalia.protostar.bean.h5.args.JsArgsSend;
import com.dalsalia.protostar.bean.h5.data.JsDataOn;
import com.dalsalia.protostar.bean.h5.data.JsDataWebviewLifeCycle;
import com.dalsalia.protostar.common.activity.SmsInviteActivity;
import com.dalsalia.protostar.helper.AppRxObserver;
import com.dalsalia.protostar.helper.RxObserver;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CalendarReminderUtils;
import com.dalsalia.protostar.util.ClipboardUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.SQLiteHelper;
import com.dalsalia.protostar.util.SharedPreferencesHelper;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.protostar.util.share.BaseShareData;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AppInstalled;
import com.dalsalia.sdk.ContactPhone;
import com.dalsalia.sdk.Feedback;
import com.dalsalia.sdk.GetContactPhoneList;
import com.dalsalia.sdk.LaunchWeChartApi;
import com.dalsalia.sdk.MiniProgram;
import com.dalsalia.sdk.Share;
import com.dalsalia.sdk.push.AbstractPushSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.cocos2dx.lib.X5WebView;

/**
 * Has no instance state: every member is static, so handlers from any page share the same context,
 * preference store, listener list and command map.
 */
public class WebViewUtils {
    public static final String TAG = "WebViewUtils";
    /**
     * Set by init and used only when a preference helper has to be rebuilt, so the H5 storage
     * methods need init to have run at least once.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    /**
     * Created in init; the storage methods also create it on demand when it is still null, so
     * whichever runs first builds it.
     */
    private static SharedPreferencesHelper sharedPreferencesHelper;
    private static SQLiteHelper sqliteHelper;
    private static Cursor cursor;
    private static final String ONLINE_VIDEO_REWARD = "videoADOnlineReWard";
    private static final String VIDEO_REWARD = "videoADCacheReWard";
    /**
     * Name of the preference file that init and the storage methods open, so all of them read and
     * write the same store.
     */
    private static final String webViewUtilsSP = "webViewUtilsSharedPreference";
    private static String videoADCDDispatcher = "";
    private static String videoADCallBackID = "";
    /**
     * Keeps the whole last xlHallTransparentProtoV2 request, including its cbDispatcher and
     * callbackId, because that handler sends no reply itself.
     */
    public static JSJavaProtoBean newProtocolInfo;


    /**
     * Shared target page, overwritten by the transparent-proto handlers and by playH5VideoAD; only
     * the most recent caller is remembered.
     */
    public static X5WebView videoADWebView;

    /**
     * 匹配正则
     */
    private static final Pattern PATTERN = Pattern.compile(
            "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    /**
     * 执行JS语句
     */
    public static void evaluateJS(final X5WebView webView, final String result) {
        // A null web view makes the call a silent no-op, so callers can pass a page that may
        // already be gone.
        if (webView != null) {
            // Posting moves loadUrl onto the web view's own thread, which lets the callbacks in
            // this file call it from Rx io threads and network callbacks.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    L.d(TAG, "javascript:" + result);
                    // In debug builds only the head of the script is logged: a 500-character
                    // script logs its first 159 characters, because the end index is min(500, 160)
                    // minus 1.
                    L.d("TaskFg", GameConfig.isDebug ? result.substring(0, Math.min(result.length(), 160) - 1) : result);
                    // Running a javascript: URL executes the script in the current page without
                    // navigating away.
                    webView.loadUrl("javascript:" + result);
                }
            });

        }
    }

    /**
     * Must run before the H5 storage methods get a null helper, because rebuilding that helper
     * uses the context stored here.
     */
    public static void init(Context context) {
        mContext = context;
        sqliteHelper = new SQLiteHelper(mContext);
        sharedPreferencesHelper = new SharedPreferencesHelper(mContext, webViewUtilsSP);
    }


    /**
     * 网址转换
     */
    public static String toURLDecoded(String paramString) {
        // Null and the empty string both give the empty string without trying to decode.
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android, so on that
            // platform this step leaves the text unchanged.
            String str = new String(paramString.getBytes(), "UTF-8");
            // Percent escapes are decoded and '+' becomes a space, so "a%20b+c" gives "a b c".
            str = URLDecoder.decode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            L.e("toURLDecoded error:" + paramString, localException.toString());
        }

        // Reached only after a decoding exception, for example a bad escape such as "%zz", so the
        // caller gets "" rather than partly decoded text.
        return "";
    }

    /**
     * h5注册的on监听列表
     */
    static List<H5ToAppBean<JsArgsOn>> onList = new ArrayList<>();

    /**
     * 打开新的网页界面
     */
    public static void jsOpenURlInterface(final Activity context, final X5WebView x5Web, final String json) {
        // Only an empty json is rejected here; a request whose cmd does not match falls through
        // and does nothing.
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if ("openUrl".equals(protocolInfo.cmd)) {
            // The page gets its status "0" reply before the new screen is started, so the reply
            // does not wait on the activity launch.
            JsCallBackResultBean result = new JsCallBackResultBean();
            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);

            // The same json is parsed a second time as OpenUrlJsonBean to reach the typed args
            // fields.
            OpenUrlJsonBean openJsonBean = GjsonUtil.fromJson(json, OpenUrlJsonBean.class);
            if (openJsonBean != null) {
                Intent it = new Intent(context, WebViewShareActivity.class);
                // noSwipeBack true opens WebViewShareActivity and false opens WebViewActivity; the
                // Intent built on the line before is always replaced.
                if (!openJsonBean.args.noSwipeBack) {
                    it = new Intent(context, WebViewActivity.class);
                } else {
                    it = new Intent(context, WebViewShareActivity.class);
                }
                // The raw request is passed unchanged under "OpenUrlJson", so the new screen reads
                // the same fields this parse saw.
                it.putExtra("OpenUrlJson", json);
                // With hasResult set, the screen starts for a result with request code 21234, so
                // the result comes back to this activity's onActivityResult under that code.
                if (openJsonBean.args.hasResult) {
                    context.startActivityForResult(it, 21234);
                } else {
                    context.startActivity(it);
                }
            }
        }
    }

    /**
     * 获取到联系人手机号码
     */
    public static void jsxlGetContactsInterface(final Activity context, final X5WebView x5Web, final String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        // Replies come from the query's callbacks, not from this method, so they reach the page
        // only when the contact query finishes or its permission is refused.
        if (protocolInfo.cmd.equals("xlGetContacts")) {
            JsCallBackResultBean resultJson = new JsCallBackResultBean();
            GetContactPhoneList.queryContactPhoneList(context, new GetContactPhoneList.GetContactsCallback() {
                @Override
                public void gotContacts(List<ContactPhone> list) {
                    // The whole contact list is serialized to a JSON array string and sent as data
                    // inside the reply JSON.
                    String jsonResult = gson.toJson(list);
                    resultJson.status = "0";
                    resultJson.data = jsonResult;
                    String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                            protocolInfo.callbackId, gson.toJson(resultJson));
                    L.d("WebViewClient", "xlGetContacts CallBackJS: " + callJs);
                    evaluateJS(x5Web, callJs);
                }

                @Override
                public void shouldShowRationals(String perms) {
                    // Needing a permission rationale and an outright rejection both give status
                    // "1" and no data, so the page cannot tell these two cases apart.
                    resultJson.status = "1";
                    String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                            protocolInfo.callbackId, gson.toJson(resultJson));
                    L.d("WebViewClient", "xlGetContacts CallBackJS: " + callJs);
                    evaluateJS(x5Web, callJs);
                }

                @Override
                public void contactsPermissionsReject(String msg) {
                    resultJson.status = "1";
                    String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                            protocolInfo.callbackId, gson.toJson(resultJson));
                    L.d("WebViewClient", "xlGetContacts CallBackJS: " + callJs);
                    evaluateJS(x5Web, callJs);
                }
            });
        }
    }

    /**
     * 打开微信小程序
     */
    public static void jsxlOpenMiniProgramsInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        // The cmd is compared literally with this exact spelling, so the page must send the same
        // string for the handler to act.
        if (protocolInfo.cmd.equals("xlOpenMiniPrrograms")) {
            JsCallOpenMiniProgramBean mini =
                    GjsonUtil.fromJson(json, JsCallOpenMiniProgramBean.class);
            JsCallBackResultBean result = new JsCallBackResultBean();
            // When AppInstalled.hasWeixin is false, nothing is opened and the page gets status "1"
            // with errorCode "2".
            if (AppInstalled.hasWeixin()) {
                // programID and path come from the args of the second parse of the same json.
                MiniProgram.openMiniProgram(context, mini.args.programID, mini.args.path);
                result.status = "0";
            } else {
                result.status = "1";
                result.errorCode = "2";
            }
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }
    }

    /**
     * 跳转到系统推送通知设置界面
     */
    public static void jsxlOpenNotificationSettingInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlOpenNotificationSetting")) {
            // The settings screen is opened and status "0" is sent at once, so the reply does not
            // say whether the user changed anything.
            AbstractPushSetting.openNotificationSetting(context);
            JsCallBackResultBean result = new JsCallBackResultBean();
            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }

    }

    /**
     * Notification开关状态
     */
    public static void jsxlNotificationEnabledInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlisNotificationEnabled")) {
            JsCallBackResultBean result = new JsCallBackResultBean();
            // The enabled flag goes back as the strings "true" or "false" in data, while status is
            // "0" in both cases.
            if (AbstractPushSetting.isNotificationEnabled(context)) {
                result.data = "true";
            } else {
                result.data = "false";
            }
            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }

    }

    /**
     * 启动系统联系人列表
     */
    public static void jsxlOpenContactsListInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlOpenContactsList")) {

            JsCallBackResultBean result = new JsCallBackResultBean();

            // The system contact list is opened and success is reported at once; this reply
            // carries no chosen contact.
            GetContactPhoneList.openSystemContactList(context);

            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }
    }

    /**
     * 大厅返回透明任务接口
     */
    public static void jsxlHallTransparentProtoInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty())
            return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlHallTransparentProto")) {
            // Only a request with args forwards them as a string to AppUtil.onModuleEvent and
            // records this page in videoADWebView; the status "0" reply is sent either way.
            if (protocolInfo.args != null) {
                AppUtil.onModuleEvent(context, protocolInfo.args.toString());
                videoADWebView = x5Web;
            }

            JsCallBackResultBean result = new JsCallBackResultBean();
            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }
    }

    public static void newJsxlHallTransparentProtoInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty())
            return;
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        // Unlike the first version, this one sends no reply; the stored request keeps the
        // cbDispatcher and callbackId a later reply would need.
        if (protocolInfo.cmd.equals("xlHallTransparentProtoV2")) {
            newProtocolInfo = protocolInfo;
            if (protocolInfo.args != null) {
                AppUtil.onModuleEvent(context, protocolInfo.args.toString());
                videoADWebView = x5Web;
            }
        }
    }

    /**
     * 启动七鱼客服
     */
    public static void jsxlOpenQiYuInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlOpenQiYu")) {

            // Success is reported as soon as the open call returns; the reply does not show
            // whether the service screen appeared.
            Feedback.openQiyu(context);

            JsCallBackResultBean result = new JsCallBackResultBean();
            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }
    }

    /**
     * 启动微信APP
     */
    public static void jsxlOpenWeiXinInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlOpenWeiXin")) {

            // As with the other app launchers, status "0" is sent as soon as the call returns.
            LaunchWeChartApi.getWechatApi(context);

            JsCallBackResultBean result = new JsCallBackResultBean();
            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }
    }

    /**
     * 启动QQ APP
     */
    public static void jsxlOpenQQInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlOpenQQ")) {
            JsCallBackResultBean result = new JsCallBackResultBean();
            // When AppInstalled.hasQQ is true, status "0" is sent even when the package manager
            // gives no launch intent and nothing starts.
            if (AppInstalled.hasQQ()) {
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage("com.tencent.mobileqq");
                if (intent != null) {
                    context.startActivity(intent);
                }

                result.status = "0";
                String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                        protocolInfo.callbackId, gson.toJson(result));
                L.d("WebViewClient", "CallBackJS: " + callJs);
                evaluateJS(x5Web, callJs);
            } else {
                // When the app is not installed, a toast asks the user to install it and the page
                // gets status "-1".
                ToastUtils.showToast(MyApp.mContext,
                        ResourceUtils.getString(R.string.please_install_qq));
                result.status = "-1";
                String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                        protocolInfo.callbackId, gson.toJson(result));
                L.d("WebViewClient", "CallBackJS: " + callJs);
                evaluateJS(x5Web, callJs);
            }
        }
    }

    /**
     * 拷贝文本到系统剪切板
     */
    public static void jsxlCopyLinksInterface(Activity context, X5WebView x5Web, String json, String copyValue) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        if (protocolInfo.cmd.equals("xlCopyLinks")) {

            JsCallBackResultBean result = new JsCallBackResultBean();

            // The copied text comes from the copyValue argument, not from the request json, and
            // the same text is echoed back in data.
            ClipboardUtil.copyStr(copyValue);

            result.data = copyValue;
            result.status = "0";
            String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                    protocolInfo.callbackId, gson.toJson(result));
            L.d("WebViewClient", "CallBackJS: " + callJs);
            evaluateJS(x5Web, callJs);
        }
    }

    /**
     * 展示通讯录联系人
     */
    public static void jsxlOpenContactsSelectedInterface(Activity context, X5WebView x5Web, String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        Gson gson = new Gson();
        // Parsed as JsCallSendSMSBean rather than the base bean because args.message is needed to
        // start the invite screen.
        JsCallSendSMSBean protocolInfo = GjsonUtil.fromJson(json, JsCallSendSMSBean.class);
        if (protocolInfo.cmd.equals("xlOpenContactsSelected")) {
            // The contacts permission is only checked here, never requested; when it is missing
            // the page gets status "1" and the user sees a toast.
            boolean Permission = contactsPermission(context);
            if (Permission) {
                JsCallBackResultBean result = new JsCallBackResultBean();
                result.status = "0";
                String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                        protocolInfo.callbackId, gson.toJson(result));
                L.d("WebViewClient", "CallBackJS: " + callJs);
                evaluateJS(x5Web, callJs);
                SmsInviteActivity.into(context, protocolInfo.args.message);
            } else {
                JsCallBackResultBean result = new JsCallBackResultBean();
                result.status = "1";
                String callJs = assembleJSResult(protocolInfo.cbDispatcher,
                        protocolInfo.callbackId, gson.toJson(result));
                L.d("WebViewClient", "CallBackJS: " + callJs);
                evaluateJS(x5Web, callJs);
                ToastUtils.showToast(context, R.string.no_permission_contacts);

            }
        }

    }

    /**
     * 通讯录权限
     */
    public static boolean contactsPermission(Activity context) {
        // PermissionChecker can also return denied values other than the standard one, so anything
        // not equal to PERMISSION_GRANTED counts as no permission.
        int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (permission != PermissionChecker.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 绑定微信
     */
    public static void jsxlBindWeiXinInterface(final Activity context, final X5WebView x5Web, final String json) {
        if (context == null || x5Web == null || json.isEmpty()) return;
        final Gson gson = new Gson();
        final JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        // Request code 11 is passed to bindWx and checked again in both callbacks, so only
        // responses for this request are answered.
        if (protocolInfo.cmd.equals("xlBindWeiXin")) {
            GlobalRequests.bindWx(context, new GlobalRequests.GlobalRequestsRequestCallBack() {
                @Override
                public void onGlobalRequestsRequestSuccess(int reqCode, RBResponse result) {
                    if (11 == reqCode) {
                        // A successful response with a null result sends no reply at all;
                        // otherwise errCode 0 gives status "0" and any other errCode gives status
                        // "1".
                        if (result != null) {
                            // The cast assumes bindWx delivers a BindWxBean for request code 11.
                            BindWxBean bindWxBean = (BindWxBean) result;
                            JsCallBackResultBean bindResult = new JsCallBackResultBean();
                            if (bindWxBean.getErrCode() == 0) {
                                bindResult.status = "0";
                            } else {
                                bindResult.status = "1";
                            }
                            String callJs = assembleJSResult(protocolInfo.cbDispatcher, protocolInfo.callbackId, gson.toJson(bindResult));
                            L.d("WebViewClient", "CallBackJS: " + callJs);
                            evaluateJS(x5Web, callJs);
                        }
                    }
                }

                @Override
                public void onGlobalRequestsRequestFail(int reqCode) {
                    // A failed request always answers status "1", with no errorCode.
                    if (11 == reqCode) {
                        JsCallBackResultBean bindResult = new JsCallBackResultBean();
                        bindResult.status = "1";
                        String callJs = assembleJSResult(protocolInfo.cbDispatcher, protocolInfo.callbackId, gson.toJson(bindResult));
                        L.d("WebViewClient", "CallBackJS: " + callJs);
                        evaluateJS(x5Web, callJs);
                    }
                }
            }, 11);
        }
    }

    /**
     * 组装回调js函数
     */
    public static String assembleJSResult(String eventDispatcher, String callbackId, String result) {
        // For dispatcher "cbDispatcher", id 12 and result {"status":"0"} the output is if (typeof
        // cbDispatcher == "function") { cbDispatcher(12,{"status":"0"}); }, and callbackId goes in
        // unquoted, so it must already be a valid JavaScript value.
        String tempJs = eventDispatcher + "(" + callbackId + "," + result + ")";
        // The typeof guard makes the script do nothing, instead of throwing, when the page has not
        // defined the dispatcher function.
        return String.format("if (typeof %s == \"function\") { %s; }",
                eventDispatcher, tempJs);
    }

    /**
     * 组装回调js函数cbDispatcher(“k8LkSFb66”,数据结构)
     */
    public static String assembleJSResultTwo(String eventDispatcher, String callbackId, String result) {
        // Quotes the id, so id k8LkSFb66 becomes cbDispatcher("k8LkSFb66",result), for ids that
        // are not valid JavaScript values on their own.
        String tempJs = eventDispatcher + "(" + "\"" + callbackId + "\"" + "," + result + ")";
        return String.format("if (typeof %s == \"function\") { %s; }",
                eventDispatcher, tempJs);
    }

    /**
     * 组装回调js函数
     */
    public static String assembleJSResultTwo(String eventDispatcher, String result) {
        // Calls the dispatcher with only the result and no callback id, inside the same typeof
        // guard.
        String tempJs = eventDispatcher + "(" + result + ")";
        return String.format("if (typeof %s == \"function\") { %s; }",
                eventDispatcher, tempJs);
    }

    /**
     * 组装url 参数-------不带哈希值
     */
    public static String assembleUrlIDs(Activity context, String url) {
        // The first "?" splits the URL into base and query; a URL without one yields a one-element
        // array and gets no trailing parameters.
        String[] urlSplit = url.split("\\?");
        String finishUrl = "";
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        ProtostarLoginDataBean protostarLoginData = DataMgr.getInstance().getLoginData();
        // A stored name takes priority; the profile nickName is used only when nothing was stored.
        String wxName = PrefUtils.getWxName(context, "wxName", "");
        if (userInfoData != null) {
            if (TextUtils.isEmpty(wxName)) {
                wxName = userInfoData.nickName;
            }
            finishUrl += "userId=";
            finishUrl += userInfoData.getUserId();
            finishUrl += "&gid=";
            finishUrl += userInfoData.gid;
            finishUrl += "&nickName=";
            // The name is URL-encoded so spaces, '&' and non-ASCII characters do not break the
            // query; if encoding fails the raw name is used.
            try {
                wxName = URLEncoder.encode(wxName, "UTF-8");
            } catch (Exception e) {
                // 编码失败时使用原始昵称
            }
            finishUrl += wxName;
        }

        finishUrl += "&isNewbee=";
        // With no login data the value 0 is written, so isNewbee is present in every URL.
        finishUrl += null != protostarLoginData ? protostarLoginData.isNewbee : 0;

        finishUrl += "&appId=";
        finishUrl += GameConfig.appId;

        String imageHead = PrefUtils.getWxHead(context, "wxHead", "");
        // headUrl is added only when a stored head image is present, and it is encoded the same
        // way as the name.
        if (null != imageHead && !imageHead.isEmpty()) {
            finishUrl += "&headUrl=";
            try {
                imageHead = URLEncoder.encode(imageHead, "UTF-8");
            } catch (Exception e) {
                // 编码失败时使用原始头像地址
            }
            finishUrl += imageHead;
        }

        finishUrl += "&version=";
        finishUrl += GameConfig.PROTOCOL_VERSION_H5;

        finishUrl += "&online=";
        // online is the negation of the debug flag, so release builds send true.
        finishUrl += !GameConfig.isDebug;

        L.d("WebViewClient", "WebViewClient url:  " + urlSplit[0].trim()
                + "?" + finishUrl.trim() + (urlSplit.length > 1 ? "&" : "") + (urlSplit.length == 1 ? "" : urlSplit[1]));

        return urlSplit[0].trim()
                + "?" + finishUrl.trim() + (urlSplit.length > 1 ? "&" : "") + (urlSplit.length == 1 ? "" : urlSplit[1]);
    }

    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public static void fileSaveLocal(String address, byte[] data) {
        FileOutputStream outputStream = null;
        try {
            // Writing goes ahead for any path outside external storage, and for external paths
            // only while external storage is mounted; otherwise just a failure log line.
            if (!address.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())
                    || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                outputStream = new FileOutputStream(address);
                outputStream.write(data);
                L.i("WebViewClient", "copy: success，" + address);

                // After a successful write the file is made readable and writable by everyone
                // (owner-only false), so other apps that receive the path can open it.
                File file = new File(address);
                file.setReadable(true, false);
                file.setWritable(true, false);

            } else {
                L.i("WebViewClient", "copy:fail, " + address);
            }
        } catch (IOException e) {
            // On a write error the partly written file is deleted, so a caller checking exists(),
            // as onDownloadShareImage does, sees the failure.
            e.printStackTrace();
            new File(address).delete();
        } finally {
            // The stream is closed in finally whether the write succeeded or failed, and a close
            // error is only printed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setH5StroageInConfigJson(String popDialogKey, String popDialogValue) {
        try {
            // Any exception from the helper is caught and printed, so the page's storage call
            // never fails loudly; the key and value are logged either way.
            if (sharedPreferencesHelper != null) {
                sharedPreferencesHelper.put(popDialogKey, popDialogValue);
            } else {
                sharedPreferencesHelper = new SharedPreferencesHelper(mContext, webViewUtilsSP);
                sharedPreferencesHelper.put(popDialogKey, popDialogValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d(TAG, "popDialogKey:" + popDialogKey + " popDialogValue:" + popDialogValue);
    }

    public static String getH5StorageFromConfigJson(String popDialogKey) {
        String popDialogValue = "";
        if (sharedPreferencesHelper != null) {
            // A key never stored comes back as "" because that is the default passed in.
            popDialogValue = (String) sharedPreferencesHelper.getSharedPreference(popDialogKey, "");
        } else {
            sharedPreferencesHelper = new SharedPreferencesHelper(mContext, webViewUtilsSP);
            popDialogValue = (String) sharedPreferencesHelper.getSharedPreference(popDialogKey, "");
        }
        L.d(TAG, "getH5StorageFromConfigJson: " + popDialogValue);
        return popDialogValue;
    }

    public static void clearH5StorageConfigJson() {
        L.d(TAG, "clearH5StorageConfigJson");
        if (sharedPreferencesHelper != null) {
            // clear() removes every key in this preference file, not only the ones one page wrote.
            sharedPreferencesHelper.clear();
        } else {
            sharedPreferencesHelper = new SharedPreferencesHelper(mContext, webViewUtilsSP);
            sharedPreferencesHelper.clear();
        }
    }

    public static void removeH5StorageConfigJson(String popDialogKey) {
        L.d(TAG, "removeH5StorageConfigJson");
        if (sharedPreferencesHelper != null) {
            // Removing a key that was never stored is harmless; the rebuild branch here works as
            // in the other storage methods.
            sharedPreferencesHelper.remove(popDialogKey);
        } else {
            sharedPreferencesHelper = new SharedPreferencesHelper(mContext, webViewUtilsSP);
            sharedPreferencesHelper.remove(popDialogKey);
        }
    }

    /**
     * 图片下载
     */
    public static void jsxlDownLoadImageInterface(final Activity context, final X5WebView x5Web, final String eventDispatcher,
            final String callbackId, final String
            imgUrl) {
        // Takes the dispatcher and callback id directly instead of the raw json, so this handler
        // does no cmd check of its own.
        Permission.with(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionDefaultCallback() {
                    @Override
                    public void onPermissionsGrant(String[] permissions) {
                        L.d(TAG, "jsxlDownLoadImageInterface");

                        // Both observeOn and subscribeOn are io, so the download, the save and the
                        // reply building all run off the main thread; evaluateJS later posts the
                        // reply to the web view.
                        Observable.just(true)
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .doOnNext(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // Any exception thrown in this block, such as a failed
                                        // download, skips onNext and goes to onError, which sends
                                        // status "1" with errorCode "2".
                                        Bitmap preloadBitmap = ImageUtil.getBitmapByUrl(imgUrl);

                                        Long currentTime = System.currentTimeMillis();
                                        // The file name is the current time in milliseconds plus
                                        // ".jpg", for example 1700000000000.jpg, so saves made in
                                        // the same millisecond would share a name.
                                        String imageName = currentTime + ".jpg";

                                        File file = ImageUtil.saveImage(preloadBitmap, AppUtil.getExternalPicturesFile()
                                                .getAbsolutePath(), imageName);

                                        try {
                                            // Besides saving the file, the image is added to the
                                            // system MediaStore; only FileNotFoundException is
                                            // caught, so other errors reach onError.
                                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                                    file.getAbsolutePath(), file.getName(), null);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        // The scan is started without waiting, so the success
                                        // reply does not depend on when the media scan finishes.
                                        scanFile(file, context);
                                    }
                                })
                                .subscribe(new AppRxObserver<Boolean>() {
                                    @Override
                                    public void onNext(Boolean success) {
                                        JsCallBackResultBean result = new JsCallBackResultBean();
                                        result.status = "0";
                                        Gson gson = new Gson();
                                        String callJs = assembleJSResult(eventDispatcher, callbackId, gson.toJson(result));
                                        L.d("WebViewClient", "CallBackJS: " + callJs);
                                        evaluateJS(x5Web, callJs);
                                    }

                                    @Override
                                    public void onError(Throwable paramThrowable) {
                                        super.onError(paramThrowable);
                                        JsCallBackResultBean result = new JsCallBackResultBean();
                                        result.status = "1";
                                        result.errorCode = "2";
                                        Gson gson = new Gson();
                                        String callJs = assembleJSResult(eventDispatcher, callbackId, gson.toJson(result));
                                        L.d("WebViewClient", "CallBackJS: " + callJs);
                                        evaluateJS(x5Web, callJs);
                                    }
                                });
                    }

                    @Override
                    public void shouldShowRationals(String[] permissions) {
                        // Needing a rationale and a plain rejection both send status "1" with
                        // errorCode "3".
                        JsCallBackResultBean result = new JsCallBackResultBean();
                        result.status = "1";
                        result.errorCode = "3";
                        Gson gson = new Gson();
                        String callJs = assembleJSResult(eventDispatcher, callbackId, gson.toJson(result));
                        L.d("WebViewClient", "CallBackJS: " + callJs);
                        evaluateJS(x5Web, callJs);
                    }

                    @Override
                    public void onPermissionsReject(String[] permissions) {
                        JsCallBackResultBean result = new JsCallBackResultBean();
                        result.status = "1";
                        result.errorCode = "3";
                        Gson gson = new Gson();
                        String callJs = assembleJSResult(eventDispatcher, callbackId, gson.toJson(result));
                        L.d("WebViewClient", "CallBackJS: " + callJs);
                        evaluateJS(x5Web, callJs);
                    }
                }).request();
    }

    private static void scanFile(final File file, final Activity context) {
        // Only one scan can be pending: while mScanner is set, later calls return without scanning
        // their file.
        if (mScanner == null) {
            MediaScannerConnection scanner = new MediaScannerConnection(
                    context,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                            // Uses the static field rather than the local scanner, which is why
                            // mScanner is assigned before connect() is called.
                            mScanner.scanFile(file.getAbsolutePath(), null);
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // The connection is closed and the field cleared only when the
                            // completed path is this file, which lets the next scanFile call
                            // create a new connection.
                            if (path.equals(file.getAbsolutePath())) {
                                mScanner.disconnect();
                                mScanner = null;
                            }
                        }
                    });
            mScanner = scanner;
            scanner.connect();
        }
    }

    /**
     * Shared by every scanFile call and set to null once the pending scan completes.
     */
    private static MediaScannerConnection mScanner;

    /**
     * 一键分享
     */
    public static void onDownloadShareImage(final Activity context, final String imageUrl, final JsCallShareXXBean shareJSXXBean,
            final X5WebView x5Web, final Share.ShareCallback shareCallback) {
        // Returns without any reply when the request bean or the web view is null.
        if (shareJSXXBean == null || x5Web == null) return;
        // Glide loads the image at its original size and hands over encoded bytes, which
        // fileSaveLocal writes as-is.
        Glide.with(context).load(imageUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>(ViewTarget.SIZE_ORIGINAL,
                ViewTarget.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                // The copy goes to the app's private files directory under a millisecond timestamp
                // name; fileSaveLocal makes it world-readable so share targets can open it.
                String address = context.getBaseContext().getFilesDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                fileSaveLocal(address, resource);
                // If fileSaveLocal could not write the file, the failure path in onLoadFailed
                // sends the error reply.
                if (!new File(address).exists()) {
                    onLoadFailed(null, null);
                    return;
                }

                // args.type picks the share route: "2" system share, "3" image to the Weixin
                // selector, "4" link to the Weixin selector, "5" image to the QQ selector, "6"
                // link to the QQ selector; any other type saves the image and does nothing more.
                if (shareJSXXBean.args.type.equals("2")) {
                    // shareSelctor "1" gives All, "2" gives Weixin and any other value gives
                    // Chuiniu.
                    Share.imgToSystemShare(context, address, shareJSXXBean.args.shareSelctor.equals("1") ? Share
                            .SystemShareSelctor
                            .All : shareJSXXBean.args.shareSelctor.equals("2") ? Share.SystemShareSelctor.Weixin : Share
                            .SystemShareSelctor.Chuiniu);
                    // Only the system share route replies here, with status "0" sent at once; the
                    // other routes report through shareCallback.
                    JsCallBackResultBean result = new JsCallBackResultBean();
                    result.status = "0";
                    Gson gson = new Gson();
                    String callJs = assembleJSResult(shareJSXXBean.cbDispatcher, shareJSXXBean.callbackId,
                            gson.toJson(result));
                    L.d("WebViewClient", "CallBackJS: " + callJs);
                    evaluateJS(x5Web, callJs);
                } else if (shareJSXXBean.args.type.equals("3")) {
                    // shareSelctor "1" gives Pengyouquan and any other value gives Haoyou.
                    Share.imgToWeixinShare(context, address, shareJSXXBean.args.shareSelctor.equals("1") ? Share
                            .WeixinShareSelector.Pengyouquan : Share.WeixinShareSelector.Haoyou,
                            shareCallback);
                } else if (shareJSXXBean.args.type.equals("4")) {
                    // Only "1" and "2" are handled for this type; other selector values send
                    // nothing and give no reply.
                    if (shareJSXXBean.args.shareSelctor.equals("1")) {
                        Share.urlToWeixin(context, shareJSXXBean.args.weinUrlArgs.url, shareJSXXBean.args.weinUrlArgs.title,
                                shareJSXXBean.args.weinUrlArgs.description,
                                address, Share.WeixinShareSelector.Pengyouquan, shareCallback);
                    } else if (shareJSXXBean.args.shareSelctor.equals("2")) {
                        Share.urlToWeixin(context, shareJSXXBean.args.weinUrlArgs.url, shareJSXXBean.args.weinUrlArgs.title,
                                shareJSXXBean.args.weinUrlArgs.description,
                                address, Share.WeixinShareSelector.Haoyou, shareCallback);
                    }
                } else if (shareJSXXBean.args.type.equals("5")) {
                    // shareSelctor "1" gives QZone, "2" gives Shuoshuo and any other value gives
                    // Haoyou.
                    Share.imgToQQShare(context, address, shareJSXXBean.args.shareSelctor.equals("1") ? Share.QQShareSelector.QZone :
                            shareJSXXBean
                                    .args.shareSelctor.equals("2") ? Share.QQShareSelector.Shuoshuo : Share.QQShareSelector.Haoyou, shareCallback);
                } else if (shareJSXXBean.args.type.equals("6")) {
                    // Selectors "1", "2" and "3" map to QZone, Shuoshuo and Haoyou; other values
                    // do nothing and give no reply.
                    if (shareJSXXBean.args.shareSelctor.equals("1")) {
                        Share.urlToQQShare(context, shareJSXXBean.args.weinUrlArgs.url, shareJSXXBean.args.weinUrlArgs.title,
                                shareJSXXBean.args.weinUrlArgs.description,
                                address, Share.QQShareSelector.QZone, shareCallback);
                    } else if (shareJSXXBean.args.shareSelctor.equals("2")) {
                        Share.urlToQQShare(context, shareJSXXBean.args.weinUrlArgs.url, shareJSXXBean.args.weinUrlArgs.title,
                                shareJSXXBean.args.weinUrlArgs.description,
                                address, Share.QQShareSelector.Shuoshuo, shareCallback);
                    } else if (shareJSXXBean.args.shareSelctor.equals("3")) {
                        Share.urlToQQShare(context, shareJSXXBean.args.weinUrlArgs.url, shareJSXXBean.args.weinUrlArgs.title,
                                shareJSXXBean.args.weinUrlArgs.description,
                                address, Share.QQShareSelector.Haoyou, shareCallback);
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed load or a missing saved file gives status "1" with errorCode "4", but
                // only for types "2" to "6"; other types get no reply.
                if (shareJSXXBean.args.type.equals("2") || shareJSXXBean.args.type.equals("3") || shareJSXXBean.args.type.equals("4")
                        || shareJSXXBean.args.type.equals("5") || shareJSXXBean.args.type.equals("6")) {
                    JsCallBackResultBean result = new JsCallBackResultBean();
                    result.status = "1";
                    result.errorCode = "4";
                    Gson gson = new Gson();
                    String callJs = assembleJSResult(shareJSXXBean.cbDispatcher, shareJSXXBean.callbackId,
                            gson.toJson(result));
                    L.d("WebViewClient", "CallBackJS: " + callJs);
                    evaluateJS(x5Web, callJs);
                }

            }
        });
    }

    private static boolean isIpHost(String str) {
        return PATTERN.matcher(str).matches();
    }

    /**
     * 判断url是否在bugly白名单中
     */
    public static boolean isUrlInBuglyWhitelist(String urlStr) {
        // The list is rebuilt on every call and checked by exact host match, so subdomains of a
        // listed host are not included.
        ArrayList<String> urlWhiteList = new ArrayList<String>() {{
            add("");
            add("h5.app.example");
            add("h5-test.app.example");
        }};
        L.d("WebViewUtils", "got url: " + urlStr);
        // Null and empty input return false before any parsing is tried.
        if (urlStr == null || urlStr.isEmpty()) {
            L.d("WebViewUtils", "will not show in bugly");
            return false;
        }

        try {
            URL url = new URL(urlStr);
            String host = url.getHost();
            L.d("WebViewUtils", "got host: " + host);
            if (urlWhiteList.contains(host)) {
                L.d("WebViewUtils", "in white list");
                return true;
            } else if (isIpHost(host)) {
                L.d("WebViewUtils", "is ip host.");
                return true;
            } else {
                L.d("WebViewUtils", "host not valid, will not show in bugly");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.d("WebViewUtils", "cant parse, will not show in bugly");
            return false;
        }
    }

    /**
     * 获取分享二维码
     */
    public static void getShareCircleQrcode(final JSCallShareCircleQrcode shareCircleQrcode, final X5WebView x5WebView) {
        final JSCallShareCircleQrcode bean = shareCircleQrcode;
        // Share data is requested with the page's path and data; the reply comes from the
        // ShareManager callback, not from this method.
        ShareManager.getInstance().getNewShareDataH5(bean.args.path, bean.args.data, new ShareManager.NewShareCallback() {
            @Override
            public void onSuccess(BaseShareData baseShareData) {
                L.d(TAG, "getShareCircleQrcode:" + bean.callbackId);
                if (bean.callbackId != null) {
                    String qrCode = baseShareData.qrCode;
                    L.d(TAG, "getShareCircleQrcode:" + qrCode + ",eventDispatcher:" + bean.cbDispatcher);
                    JSCallShareCircleQrcode result = new JSCallShareCircleQrcode();
                    result.status = "0";
                    result.data = qrCode;
                    // Replies always call the literal JavaScript function cbDispatcher, not the
                    // cbDispatcher named in the request, and are skipped when callbackId is null.
                    String callJs = assembleJSResult("cbDispatcher",
                            bean.callbackId, new Gson().toJson(result));
                    WebViewUtils.evaluateJS(x5WebView, callJs);
                }
            }

            @Override
            public void onError(String code) {
                L.d(TAG, "getShareCircleQrcode onError:" + bean.callbackId);
                if (bean.callbackId != null) {
                    String shareCode = code;
                    L.d(TAG, "getShareCircleQrcode:" + shareCode + ",eventDispatcher:" + bean.cbDispatcher);
                    JSCallShareCircleQrcode result = new JSCallShareCircleQrcode();
                    // On error the page gets status "1" with the error code string from
                    // ShareManager as data.
                    result.status = "1";
                    result.data = shareCode;
                    String callJs = assembleJSResult("cbDispatcher",
                            bean.callbackId, new Gson().toJson(result));
                    WebViewUtils.evaluateJS(x5WebView, callJs);
                }

            }
        });


    }

    /**
     * 分享朋友圈
     */
    public static void shareCircle(final JSCallShareCircleBean shareCircle, final Activity ctx, final X5WebView x5WebView, final
    boolean
            isUseWechat) {
        // The two strings are the rationale and go-to-settings messages that
        // PermissionHandleCallback shows when the file permission is missing.
        Permission.with(ctx)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionHandleCallback(ctx, "该功能需要授予文件权限才能使用", "该功能需要授予文件权限才能使用，请手动前" +
                        "往设置开启") {
                    @Override
                    public void onPermissionsCompleteGranted() {
                        // The loading dialog opened here is closed in both _onNext and _onError,
                        // so every outcome of the chain hides it.
                        DialogUtils.showLoading(ctx);
                        // observeOn(io) before map runs the picture merge off the main thread; a
                        // later observeOn moves the share and the reply back to the main thread.
                        Observable.just(true)
                                .observeOn(Schedulers.io())
                                .map(new Function<Boolean, File>() {
                                    @Override
                                    public File apply(Boolean aBoolean) throws Exception {
                                        // needAvatarAndName equal to 1 asks mergePic to include
                                        // the author's avatar and name; any other value leaves
                                        // them out.
                                        boolean hasAuthor = shareCircle.args.needAvatarAndName == 1;
                                        String bgLink = shareCircle.args.data.imgLink;
                                        String qrcodeLink = shareCircle.args.data.qrCode;
                                        // mergePic combines the background image link and the QR
                                        // code link into one file; an exception here goes to
                                        // _onError.
                                        File preloadBitmap = ShareManager.getInstance().mergePic(bgLink, qrcodeLink, hasAuthor, ctx,
                                                false);
                                        try {
                                            // The merged picture is also added to MediaStore and
                                            // scanned, so it appears in the gallery even when no
                                            // share follows.
                                            MediaStore.Images.Media.insertImage(ctx.getContentResolver(), preloadBitmap.getAbsolutePath(),
                                                    preloadBitmap.getName(), null);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        scanFile(preloadBitmap, ctx);

                                        return preloadBitmap;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer<File>() {
                                    @Override
                                    public void accept(File file) throws Exception {
                                        // The share result is ignored; whether or not isUseWechat
                                        // is set, the page gets status "0" once the picture is
                                        // ready.
                                        if (isUseWechat) {//微信开关
                                            Share.imgToWeixinShare(ctx, file.getAbsolutePath(), Share.WeixinShareSelector.Pengyouquan,
                                                    new Share.ShareCallback() {
                                                        @Override
                                                        public void onShareResult(boolean success, Share.ShareError error, String msg) {
                                                        }
                                                    });
                                        }
                                    }
                                })
                                .subscribe(new RxObserver<File>() {
                                    @Override
                                    public void _onNext(File file) {
                                        L.d(TAG, "shareCircle:" + shareCircle.callbackId);
                                        DialogUtils.hideLoading();
                                        if (shareCircle.callbackId != null) {
                                            L.d(TAG, "shareCircle:" + "shareCircle" + ",eventDispatcher:" + shareCircle
                                                    .cbDispatcher);
                                            JSCallShareCircleBean result = new JSCallShareCircleBean();
                                            result.status = "0";
                                            // Success carries the fixed text "shareCircle" as
                                            // data; failure carries the error text from
                                            // RxObserver.
                                            result.data = "shareCircle";

                                            String callJs = assembleJSResult("cbDispatcher",
                                                    shareCircle.callbackId, new Gson().toJson(result));
                                            WebViewUtils.evaluateJS(x5WebView, callJs);
                                        }
                                    }

                                    @Override
                                    public void _onError(String error) {
                                        L.d(TAG, "shareCircle onError:" + shareCircle.callbackId);
                                        DialogUtils.hideLoading();
                                        if (shareCircle.callbackId != null) {
                                            L.d(TAG, "shareCircle:" + error + ",eventDispatcher:" + shareCircle
                                                    .cbDispatcher);
                                            JSCallShareCircleBean result = new JSCallShareCircleBean();
                                            result.status = "1";
                                            result.data = error;

                                            String callJs = assembleJSResult("cbDispatcher",
                                                    shareCircle.callbackId, new Gson().toJson(result));
                                            WebViewUtils.evaluateJS(x5WebView, callJs);
                                        }
                                    }

                                });
                    }
                }).request();

    }

    /**
     * 分享
     */
    public static void share(final JSCallBaseShareBean jsCallBaseShare, final Activity ctx, final X5WebView x5WebView) {
        // needAvatarAndName equal to 1 is the only value that asks for the author's avatar and
        // name.
        final boolean needAuthor = jsCallBaseShare.args.needAvatarAndName == 1;
        String funId = jsCallBaseShare.args.funId;
        String areaId = jsCallBaseShare.args.btnId;


        Map<String, String> dataMap = jsCallBaseShare.args.data;
        // A missing data map becomes an empty one, so ShareUtil never gets null.
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        final ShareUtil shareUtil = new ShareUtil(funId, areaId, dataMap, needAuthor, ctx);
        //隐藏激励提示弹窗
        if (TextUtils.equals(funId, "d8rSP4Yv")) {
            // The hint is hidden only for these four areaIds under the first funId and the four
            // under the second; other combinations keep it.
            if (TextUtils.equals(areaId, "fWcdHdCd") || TextUtils.equals(areaId, "lhrIZEKh") ||
                    TextUtils.equals(areaId, "dzMaCsBu") || TextUtils.equals(areaId, "vlI0HYxi")) {
                shareUtil.hiddenInviteNoticeDialog();
            }
        } else if (TextUtils.equals(funId, "hIdahIgA")) {
            if (TextUtils.equals(areaId, "5mc9QOhs") || TextUtils.equals(areaId, "nSrxeEjp") ||
                    TextUtils.equals(areaId, "MbD8rrzI") || TextUtils.equals(areaId, "1RPmnNH0")) {
                shareUtil.hiddenInviteNoticeDialog();
            }
        }
        // The callback is set before share() is called so a result delivered during the share is
        // not missed.
        shareUtil.setCallback(new Share.ShareCallback() {
            @Override
            public void onShareResult(boolean success, Share.ShareError shareError, String errorMsg) {
                L.d(TAG, "share:" + jsCallBaseShare.callbackId);
                if (jsCallBaseShare.callbackId != null) {
                    L.d(TAG, "share: " + "errorMsg" + errorMsg + ",eventDispatcher:" + jsCallBaseShare
                            .cbDispatcher);
                    JSCallBaseShareBean result = new JSCallBaseShareBean();
                    // Only a successful share carries k1, k3 and k5 from the ShareUtil; errorCode
                    // is set to errorMsg in both cases.
                    if (success) {
                        result.status = "0";
                        result.k1 = shareUtil.getK1();
                        result.k3 = shareUtil.getK3();
                        result.k5 = shareUtil.getK5();
                    } else {
                        result.status = "1";
                    }
                    result.errorCode = errorMsg;

                    String callJs = assembleJSResult("cbDispatcher",
                            jsCallBaseShare.callbackId, new Gson().toJson(result));
                    WebViewUtils.evaluateJS(x5WebView, callJs);
                }

            }
        }).share();
    }


    public static void openWebUrl(final JSCallOpenWebUrl webUrl, final Activity ctx, final X5WebView x5WebView) {
        // A null bean, null args or an empty url returns without replying.
        if (webUrl == null || webUrl.args == null || TextUtils.isEmpty(webUrl.args.url)) {
            return;
        }
        try {
            // The URL goes to any app that handles ACTION_VIEW; when none does, the
            // RuntimeException thrown by startActivity is printed and the page gets no reply.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl.args.url)));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    public static void h5LogToServer(final JSCallH5LogBean log, final Activity ctx, final X5WebView x5WebView) {
        // Only acknowledges, with status "0" and data "h5LogToServer"; no other field of the log
        // request is read here.
        if (log.callbackId != null) {
            JSCallH5LogBean result = new JSCallH5LogBean();
            result.status = "0";
            result.data = "h5LogToServer";
            String callJs = assembleJSResult("cbDispatcher",
                    log.callbackId, new Gson().toJson(result));
            WebViewUtils.evaluateJS(x5WebView, callJs);
        }


    }

    /**
     * h5和app交互协议定义
     */
    private static Map<String, H5ToAppBean> sH5ToAppBeanMap = new HashMap<>();

    /**
     * Requests are stored by cmd, so a second request with the same cmd replaces the first, and
     * later callbacks answer the newest callbackId.
     */
    public static void saveH5ToApp(H5ToAppBean bean) {
        sH5ToAppBeanMap.put(bean.cmd, bean);
    }

    /**
     * Removing a cmd stops later app-to-page callbacks for it, such as webviewLifeCycle or the
     * calendar reply.
     */
    public static void deleteH5ToApp(String cmd) {
        sH5ToAppBeanMap.remove(cmd);
    }

    /**
     * Drops every stored request for all pages at once.
     */
    public static void clearH5ToApp() {
        sH5ToAppBeanMap.clear();
    }

    public static void webviewLifeCycle(String status, String data) {
        // Needs a stored "webviewLifeCycle" request with a callbackId and a live
        // HomeActivity.funWeb; otherwise only the log line below runs.
        H5ToAppBean h5ToAppBean = sH5ToAppBeanMap.get("webviewLifeCycle");
        if (h5ToAppBean != null && h5ToAppBean.callbackId != null && HomeActivity.funWeb != null) {
            try {
                AppToH5Bean<JsDataWebviewLifeCycle> appToH5Bean =
                        new AppToH5Bean<>("0", new JsDataWebviewLifeCycle(status, data));
                L.d("AppToH5 webviewLifeCycle " + appToH5Bean.toString());
                String callJs = assembleJSResult(h5ToAppBean.cbDispatcher,
                        h5ToAppBean.callbackId, appToH5Bean.getJsonString());
                L.d("AppToH5 webviewLifeCycle result:" + callJs);
                // The event always goes to HomeActivity.funWeb, whichever page stored the request.
                WebViewUtils.evaluateJS(HomeActivity.funWeb, callJs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logged on every call, whether or not an event was sent.
        L.d("AppToH5 webviewLifeCycle " + (h5ToAppBean == null ? "h" +
                "5ToAppBean is null" : h5ToAppBean.toString()));
    }


    public static void calendarRemind(Context context, int status, String cmd, FunWebView webView) {
        // A missing context or missing calendar settings in GlobalData answers status "2" without
        // asking for permission.
        if (context == null || GlobalData.sCalendarRemind == null || GlobalData.sCalendarRemind.calendar
                == null) {
            callbackCalendarRemind(cmd, "2", webView);
            return;
        }
        // Both calendar permissions are requested together; the reply comes from the permission
        // callbacks, not from this method.
        Permission.with(context).
                permission(Manifest.permission.READ_CALENDAR, Manifest
                        .permission.WRITE_CALENDAR).
                callback(new PermissionDefaultCallback() {
                    @Override
                    public void onPermissionsGrant(String[] perms) {
                        CalendarRemind.CalendarBean calendar = GlobalData.sCalendarRemind
                                .calendar;
                        try {
                            // status 1 replaces the reminders: events with the same title are
                            // deleted first so repeated calls do not pile up duplicates; any other
                            // status only deletes.
                            if (status == 1) {
                                CalendarReminderUtils.deleteCalendarEvent(context, calendar
                                        .title);
                                if (TextUtils.equals(cmd, "onSignSuccess")) {
                                    AppUtil.dataLog("2I6Q85TKQY CDXH066JLK KVW832P201");
                                }
                                // timeRange must look like "8~22", giving start hour 8 and end
                                // hour 22; a badly formed value throws and gets status "2" from
                                // the catch.
                                String[] timeRanges = calendar.timeRange.split("~");
                                int startTime = Integer.parseInt(timeRanges[0]);
                                int endTime = Integer.parseInt(calendar.timeRange.split("~")[1]);
                                long start = 0;
                                // The hour is read in GMT+8 whatever the device's own time zone
                                // is.
                                int hour = Calendar.getInstance(TimeZone.getTimeZone
                                        ("GMT+8:00")).get(Calendar.HOUR_OF_DAY);
                                // Inside the range (inclusive) the reminders keep the current time
                                // of day; for "8~22" at 10:00 they fall at 10:00 on the following
                                // days.
                                if (hour >= startTime && hour <= endTime) {
                                    start = System.currentTimeMillis();
                                } else {
                                    int minute = Calendar.getInstance(TimeZone.getTimeZone
                                            ("GMT+8:00")).get
                                            (Calendar.MINUTE);
                                    int second = Calendar.getInstance(TimeZone.getTimeZone
                                            ("GMT+8:00")).get
                                            (Calendar.SECOND);
                                    int millis = Calendar.getInstance(TimeZone.getTimeZone
                                            ("GMT+8:00")).get
                                            (Calendar
                                                    .MILLISECOND);
                                    // Outside the range, start moves to calendar.time on the hour
                                    // today: at 23:30:15.500 with time "9", 14 hours, 30 minutes,
                                    // 15 seconds and 500 ms are subtracted, giving 09:00:00.000.
                                    start = System.currentTimeMillis() - (hour - Integer
                                            .parseInt(calendar.time)) * 60 * 60 * 1000 -
                                            minute * 60 * 1000 - second * 1000 - millis;
                                }
                                // One reminder per day for days days, starting tomorrow: with days
                                // "3" and start 09:00 today, events fall at 09:00 on the next
                                // three days.
                                int days = Integer.parseInt(calendar.days);
                                for (int i = 1; i <= days; i++) {
                                    CalendarReminderUtils.addCalendarEvent(context,
                                            calendar.title, calendar.note,
                                            start + 1000L * 60 * 60 * 24 * i, 0);
                                }

                                if (TextUtils.equals(cmd, "onCalendarRemindChanged")) {
                                    AppUtil.dataLog("2I6Q85TKQY CDXH066JLK 1JGNAWB670");
                                } else if (TextUtils.equals(cmd, "onSignSuccess")) {
                                    AppUtil.dataLog("2I6Q85TKQY CDXH066JLK 0A6G1HQ9SK");
                                }
                                AppUtil.dataLog("2I6Q85TKQY CDXH066JLK 5HWZCEXIW1");
                            } else {
                                CalendarReminderUtils.deleteCalendarEvent(context,
                                        GlobalData.sCalendarRemind.calendar.title);
                                if (TextUtils.equals(cmd, "onCalendarRemindChanged")) {
                                    AppUtil.dataLog("2I6Q85TKQY CDXH066JLK WPJYP0F1M8");
                                }
                            }

                            // Status "0" is sent only after all deletes and inserts succeed; any
                            // exception on the way sends "2" instead.
                            callbackCalendarRemind(cmd, "0", webView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callbackCalendarRemind(cmd, "2", webView);
                        }
                    }

                    @Override
                    public void shouldShowRationals(String[] perms) {
                        // Needing a rationale and a rejection both send status "1".
                        callbackCalendarRemind(cmd, "1", webView);
                    }

                    @Override
                    public void onPermissionsReject(String[] perms) {
                        callbackCalendarRemind(cmd, "1", webView);
                    }
                }).
                request();
    }

    public static void callbackCalendarRemind(String cmd, String status, FunWebView webView) {
        // The reply goes to the request stored under cmd and is skipped when none was stored, it
        // has no callbackId, or the web view is null.
        H5ToAppBean h5ToAppBean = sH5ToAppBeanMap.get(cmd);
        if (h5ToAppBean != null && h5ToAppBean.callbackId != null && webView != null) {
            try {
                // Carries only the status string with empty data.
                AppToH5Bean<String> appToH5Bean =
                        new AppToH5Bean<>(status, "");
                L.d("AppToH5 calendarRemind " + appToH5Bean.toString());
                String callJs = assembleJSResult(h5ToAppBean.cbDispatcher,
                        h5ToAppBean.callbackId, appToH5Bean.getJsonString());
                L.d("AppToH5 calendarRemind result:" + callJs);
                WebViewUtils.evaluateJS(webView, callJs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Registers a page's listener for a channel; duplicates are kept, so the same request added
     * twice is called twice per send.
     */
    public static void saveOn(H5ToAppBean<JsArgsOn> h5ToAppBean) {
        onList.add(h5ToAppBean);
    }

    public static void removeOn(int webViewId) {
        // Walks backwards so removing an entry does not shift the elements still to be visited.
        for (int i = onList.size() - 1; i >= 0; i--) {
            H5ToAppBean<JsArgsOn> h5ToAppBean = onList.get(i);
            // Removes every listener whose args name this webviewId, and skips listeners without
            // args.
            if (h5ToAppBean.args != null && h5ToAppBean.args.webviewId ==
                    webViewId) {
                onList.remove(h5ToAppBean);
            }
        }
    }

    public static void send(H5ToAppBean<JsArgsSend> sendH5ToAppBean) {
        // Delivers to every listener on the same channel, including one registered by the sending
        // page itself.
        for (H5ToAppBean<JsArgsOn> onH5ToAppBean : onList) {
            if (onH5ToAppBean.args != null && sendH5ToAppBean.args != null && TextUtils
                    .equals(onH5ToAppBean
                            .args.channel, sendH5ToAppBean.args.channel)) {
                callbackOn(sendH5ToAppBean, onH5ToAppBean);
            }
        }

    }

    public static void callbackSend(String cmd, FunWebView webView) {
        try {
            // Acknowledges the stored request for cmd with status "0" and empty data; a missing
            // request, callback id or web view sends nothing.
            H5ToAppBean h5ToAppBean = sH5ToAppBeanMap.get(cmd);
            if (h5ToAppBean != null && h5ToAppBean.callbackId != null && webView != null) {
                AppToH5Bean<String> appToH5Bean = new AppToH5Bean<>("0", "");
                L.d("AppToH5 callbackSend " + appToH5Bean.toString());
                String callJs = assembleJSResult(h5ToAppBean.cbDispatcher,
                        h5ToAppBean.callbackId, appToH5Bean.getJsonString());
                L.d("AppToH5 callbackSend result:" + callJs);
                WebViewUtils.evaluateJS(webView, callJs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callbackOn(H5ToAppBean<JsArgsSend> sendH5ToAppBean, H5ToAppBean<JsArgsOn> onH5ToAppBean) {
        try {
            // Builds nothing unless both beans, both args and the listener's callbackId are
            // present.
            if (sendH5ToAppBean != null && onH5ToAppBean != null) {
                if (onH5ToAppBean.args != null && sendH5ToAppBean.args != null &&
                        onH5ToAppBean.callbackId != null) {

                    // The message combines the listener's messageId and channel with the sender's
                    // webviewId, url and data, so the listener learns which page sent it.
                    JsDataOn jsDataOn = new JsDataOn(onH5ToAppBean.args.messageId,
                            onH5ToAppBean.args.channel,
                            sendH5ToAppBean.args.webviewId,
                            sendH5ToAppBean.args.url,
                            sendH5ToAppBean.args.data);
                    AppToH5Bean<JsDataOn> appToH5Bean = new AppToH5Bean<>("0",
                            jsDataOn);
                    L.d("AppToH5 callbackOn " + appToH5Bean.toString());
                    String callJs = assembleJSResult(onH5ToAppBean.cbDispatcher,
                            onH5ToAppBean.callbackId, appToH5Bean.getJsonString());
                    L.d("AppToH5 callbackOn result:" + callJs);

                    // The reply goes to the listener's own page, looked up by its webviewId, not
                    // to the page that sent the message.
                    FunWebView funWebView = WebViewController.getInstance().getWebView
                            (onH5ToAppBean.args.webviewId);

                    // When the listener's page is no longer in WebViewController, the message is
                    // dropped silently.
                    if (funWebView != null) {
                        WebViewUtils.evaluateJS(funWebView, callJs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dialogQueueLifeCycle(String cmd, FunWebView webView) {
        try {
            // Same reply shape as callbackSend: status "0" with empty data to the request stored
            // under cmd.
            H5ToAppBean h5ToAppBean = sH5ToAppBeanMap.get(cmd);
            if (h5ToAppBean != null && h5ToAppBean.callbackId != null && webView != null) {
                AppToH5Bean<String> appToH5Bean = new AppToH5Bean<>("0", "");
                L.d("AppToH5 callbackSend " + appToH5Bean.toString());
                String callJs = assembleJSResult(h5ToAppBean.cbDispatcher,
                        h5ToAppBean.callbackId, appToH5Bean.getJsonString());
                L.d("AppToH5 callbackSend result:" + callJs);
                WebViewUtils.evaluateJS(webView, callJs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void callbackOpenSobotService(H5ToAppBean<JsArgsOpenSobotService> openSobotServiceH5ToAppBean, FunWebView webView) {
        try {
            // Answers the request bean passed in directly rather than one looked up in
            // sH5ToAppBeanMap.
            if (openSobotServiceH5ToAppBean != null && openSobotServiceH5ToAppBean.callbackId != null && webView != null) {
                AppToH5Bean<String> appToH5Bean = new AppToH5Bean<>("0", "");
                L.d("AppToH5 callbackOpenSobotService " + appToH5Bean.toString());
                String callJs = assembleJSResult(openSobotServiceH5ToAppBean.cbDispatcher,
                        openSobotServiceH5ToAppBean.callbackId, appToH5Bean.getJsonString());
                L.d("AppToH5 callbackOpenSobotService result:" + callJs);
                WebViewUtils.evaluateJS(webView, callJs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通知H5跳过本command 继续执行下一个command
     */
    public static void notifyCmdStatusToH5(FunWebView webView, String json) {
        // Does no null checks on the parsed request, and a null web view makes the reply a no-op
        // through evaluateJS.
        Gson gson = new Gson();
        JSJavaProtoBean protocolInfo = GjsonUtil.fromJson(json, JSJavaProtoBean.class);
        JsCallBackResultBean jsCallBackResultBean = new JsCallBackResultBean();
        // Status "404" with the unhandled cmd as data tells the page this command was not run so
        // it can continue with the next one.
        jsCallBackResultBean.status = "404";
        jsCallBackResultBean.data = protocolInfo.cmd;
        String callJs = WebViewUtils.assembleJSResult(protocolInfo.cbDispatcher,
                protocolInfo.callbackId,gson.toJson(jsCallBackResultBean));
        evaluateJS(webView, callJs);
    }

    /**
     * H5通过协议调用视频广告
     */
    public static void playH5VideoAD(String advID, FunWebView webView) {
        // Records the requesting page in the shared videoADWebView field before asking AdvManager
        // to play advID.
        WebViewUtils.videoADWebView = webView;
        AdvManager.getInstance().playH5VideoAd(advID);
    }

}

package com.dalsalia.protostar.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.action.ModuleAction;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.ClickInfoPropertie;
import com.dalsalia.protostar.bean.CustomerServiceConfig;
import com.dalsalia.protostar.bean.JumpParamBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.PushMsgExtroBean;
import com.dalsalia.protostar.bean.PushMsgJumpParamBean;
import com.dalsalia.protostar.bean.PushRewardBean;
import com.dalsalia.protostar.bean.QuInvitePostBean;
import com.dalsalia.protostar.bean.QuInvitePropertie;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.clientinfo.ClientPushInfoProperties;
import com.dalsalia.protostar.bean.eventbusbean.HallModuleEvent;
import com.dalsalia.protostar.bean.eventbusbean.SelectTabBean;
import com.dalsalia.protostar.common.view.NumberPanel;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.helper.AppSimpleObserver;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.activity.LoginActivity;
import com.dalsalia.protostar.login.activity.LoginWeChatActivity;
import com.dalsalia.protostar.login.view.ChuangLanLoginView;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.setting.activity.SettingActivity;
import com.dalsalia.protostar.setting.submodule.bindidcard.activity.BindIdCardActivity;
import com.dalsalia.protostar.usercenter.submodule.wallet.activity.WalletActivity;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.download.DownloadModel;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.sdk.Feedback;
import com.dalsalia.sdk.LaunchWeChartApi;
import com.dalsalia.sdk.MiniProgram;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.PushDataManager;
import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The hall's router and its small shared helpers.
 * <p>
 * onModuleEvent turns a configured module item (a hall tile, banner, popup, message, an H5 page's
 * request, a game's end result) into the screen it names, by opentype:
 * <ul>
 * <li>1 web page: openval is the url, name the title; vtype 1 opens the system browser instead,
 * vbar 1/2 shows/hides the page's back-to-game bar, vdirection 1 is landscape, vapkdownload 1
 * lets the page download apks.</li>
 * <li>2 system browser with the url in openval.</li>
 * <li>3 ad functions, by openval: 1 the item's ModuleAction (the icon ad) and the landing page in
 * openext, 2 a reward video whose slot is openext ("pos-posId", as AdvManager takes it), 3 the
 * offer wall.</li>
 * <li>4 a native page: openval is the page id and openext its argument, see openActivity.</li>
 * <li>5 customer service.</li>
 * <li>6 the WeChat-number dialog.</li>
 * <li>7 an H5 game: openval its url, openext its app key.</li>
 * <li>8 a make-money guide dialog, openval its type (DialogUtils.DIALOG_MAKE_MONEY_*).</li>
 * <li>9 the main Cocos game, openval passed to it as its start parameter.</li>
 * <li>10 a text dialog showing openval.</li>
 * <li>11 the login entry, openval the entrance type (see getLoginType).</li>
 * <li>12 a WeChat mini program: openval its user name, openext its path.</li>
 * <li>13 an app: started when installed, otherwise installed or downloaded.</li>
 * <li>14 a tab of the home screen, openval its index (HomeActivity.TAB_*).</li>
 * </ul>
 * A locked item only shows why it is locked. An item with isAuth 1 sends a guest to the login
 * entry first. With hallEvent set (home popups), the screen opened posts HallModuleEvent when it
 * closes so the popup queue can go on; actions that open no screen of the app post it at once.
 * Types 7, 9 and 12 leave the hall, so the popup queue ends there.
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    public static final int OPEN_TYPE_WEB = 1;
    public static final int OPEN_TYPE_BROWSER = 2;
    public static final int OPEN_TYPE_AD = 3;
    public static final int OPEN_TYPE_PAGE = 4;
    public static final int OPEN_TYPE_CUSTOMER_SERVICE = 5;
    public static final int OPEN_TYPE_WECHAT_NUM = 6;
    public static final int OPEN_TYPE_H5_GAME = 7;
    public static final int OPEN_TYPE_MAKE_MONEY = 8;
    public static final int OPEN_TYPE_MAIN_GAME = 9;
    public static final int OPEN_TYPE_TEXT = 10;
    public static final int OPEN_TYPE_LOGIN = 11;
    public static final int OPEN_TYPE_MINI_PROGRAM = 12;
    public static final int OPEN_TYPE_APP = 13;
    public static final int OPEN_TYPE_TAB = 14;

    /**
     * Native page ids of openActivity. Ids not listed here are handed to the hall's H5 page.
     */
    public static final int PAGE_HALL = 1;
    public static final int PAGE_TASK = 2;
    public static final int PAGE_MY = 3;
    public static final int PAGE_WALLET = 4;
    public static final int PAGE_WITHDRAW = 5;
    public static final int PAGE_CASH_HISTORY = 6;
    public static final int PAGE_RANKING = 7;
    public static final int PAGE_SETTING = 8;
    public static final int PAGE_BIND_PHONE = 9;
    public static final int PAGE_BIND_ID_CARD = 10;
    public static final int PAGE_CUSTOMER_SERVICE = 11;
    public static final int PAGE_MESSAGE_CENTER = 12;
    public static final int PAGE_MAIN_GAME = 13;
    /**
     * The number panel of 加入房间: six digits, checked by GlobalRequests.joinRoom.
     */
    public static final int PAGE_JOIN_ROOM = 14;
    public static final int PAGE_INVITE = 206;
    public static final int PAGE_INVITE_REVIEW = 208;
    public static final int PAGE_WECHAT = 221;

    /**
     * Extra BaseActivity reads to post HallModuleEvent when the screen is destroyed.
     */
    public static final String EXTRA_HALL_EVENT = "HallModuleEvent";

    /**
     * Key in PushDataManager under which the Lua game finds its start parameter, and the room of
     * a room game.
     */
    public static final String GAME_PARAM_KEY = "HALL_GAME_PARAM";
    public static final String GAME_ROOM_KEY = "HALL_GAME_ROOM_ID";

    private static final String MESSAGE_CENTER_ACTIVITY =
            "com.dalsalia.protostar.usercenter.submodule.messagecenter.activity.MessageCenterActivity";

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * Last answer of the OAID SDK: whether this device supports OAID.
     */
    private static volatile boolean sSupportOaid;
    private static volatile boolean sOaidAnswered;

    private static boolean sGameWatcherRegistered;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private AppUtil() {
    }

    // ------------------------------------------------------------------ module routing

    public static int onModuleEvent(Context context, ModuleCfgItem item) {
        return onModuleEvent(context, item, false, null);
    }

    /**
     * Routes a module item given as JSON: an object, the first element of an array, or the
     * text of a Java map ({opentype=9.0, openval=}), the form an H5 page's args arrive in. Returns 0 when
     * routed, -1 when the text holds no item or the item could not be opened.
     */
    public static int onModuleEvent(Context context, String json) {
        ModuleCfgItem item = parseModuleItem(json);
        if (item == null) {
            L.e(TAG, "onModuleEvent: no module item in ", json);
            return -1;
        }
        return onModuleEvent(context, item, false, null);
    }

    static ModuleCfgItem parseModuleItem(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String text = json.trim();
        try {
            if (MAP_TEXT.matcher(text).lookingAt()) {
                return new Gson().fromJson(mapTextToJson(text), ModuleCfgItem.class);
            }
            if (text.startsWith("[")) {
                JsonElement array = new JsonParser().parse(text);
                if (!array.isJsonArray() || array.getAsJsonArray().size() == 0) {
                    return null;
                }
                return new Gson().fromJson(array.getAsJsonArray().get(0), ModuleCfgItem.class);
            }
            return GjsonUtil.fromJson(text, ModuleCfgItem.class);
        } catch (JsonSyntaxException | IllegalStateException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Start of a Java map's text, "{name=": not JSON, whose names are quoted.
     */
    private static final Pattern MAP_TEXT = Pattern.compile("\\{\\s*[A-Za-z_][A-Za-z0-9_]*=");

    /**
     * Turns "{opentype=9.0, openval=1.381258654E9, openext={path=./x}}" into a JSON object of
     * strings. A value runs to the next ", name=" outside braces; nested maps stay as their text.
     * Numbers written as whole doubles get back their integer form ("9.0" to "9"), since the map
     * text came from JSON numbers read as doubles.
     */
    static JsonObject mapTextToJson(String text) {
        JsonObject object = new JsonObject();
        String body = text.substring(1, text.endsWith("}") ? text.length() - 1 : text.length());
        List<Integer> starts = new ArrayList<>();
        starts.add(0);
        int depth = 0;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            } else if (depth == 0 && c == ',' && i + 1 < body.length()
                    && MAP_KEY.matcher(body.substring(i + 1)).lookingAt()) {
                starts.add(i + 1);
            }
        }
        for (int k = 0; k < starts.size(); k++) {
            int from = starts.get(k);
            int to = k + 1 < starts.size() ? starts.get(k + 1) - 1 : body.length();
            String entry = body.substring(from, to).trim();
            int eq = entry.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = entry.substring(0, eq).trim();
            String value = entry.substring(eq + 1);
            if (!"null".equals(value)) {
                object.addProperty(name, wholeNumber(value));
            }
        }
        return object;
    }

    private static final Pattern MAP_KEY = Pattern.compile("\\s*[A-Za-z_][A-Za-z0-9_]*=");

    private static String wholeNumber(String value) {
        if (value.matches("-?\\d+\\.0") || value.matches("-?\\d(\\.\\d+)?E\\d+")) {
            try {
                BigDecimal number = new BigDecimal(value);
                if (number.signum() == 0 || number.stripTrailingZeros().scale() <= 0) {
                    return number.toBigIntegerExact().toString();
                }
            } catch (ArithmeticException | NumberFormatException ignored) {
                // not a whole number: keep the text
            }
        }
        return value;
    }

    /**
     * Opens what the item names (see the class comment). view is the tile that was tapped and is
     * handed to the item's ModuleAction. Returns 0 when the item was routed, -1 otherwise.
     */
    public static int onModuleEvent(Context context, ModuleCfgItem item, boolean hallEvent, View view) {
        if (context == null || item == null) {
            return -1;
        }
        L.i(TAG, "onModuleEvent opentype:", item.getOpentype(), " openval:", item.getOpenval(),
                " openext:", item.getOpenext());
        if (item.isLocked()) {
            ToastUtils.showToast(MyApp.mContext, "您尚未解锁" + item.getName() + "，" + item.getToastLockText() + "后再来体验吧！");
            postHallEvent(hallEvent);
            return -1;
        }
        if (item.isAuth == 1 && isGuest()) {
            getLoginType(context, String.valueOf(LoginActivity.SETTING_BIND_PHONE), hallEvent);
            return 0;
        }
        String openval = item.getOpenval();
        String openext = item.getOpenext();
        switch (item.getOpentype()) {
            case OPEN_TYPE_WEB:
                if (TextUtils.isEmpty(openval)) {
                    break;
                }
                if (item.vtype == 1) {
                    return openBrowser(context, openval, hallEvent);
                }
                Intent web = webIntent(context, openval, item.getName(), hallEvent);
                if (item.vbar == 1) {
                    web.putExtra("needNavigationBar", true);
                } else if (item.vbar == 2) {
                    web.putExtra("needNavigationBar", false);
                }
                web.putExtra("isPortrait", item.vdirection != 1);
                if (item.vapkdownload == 1) {
                    web.putExtra("downloader", true);
                }
                return start(context, web) ? 0 : -1;
            case OPEN_TYPE_BROWSER:
                if (TextUtils.isEmpty(openval)) {
                    break;
                }
                return openBrowser(context, openval, hallEvent);
            case OPEN_TYPE_AD:
                return onAdModule(context, item, hallEvent, view);
            case OPEN_TYPE_PAGE:
                boolean opened = openActivity(context, item.getOpenvalInt(), openext, hallEvent);
                return opened ? 0 : -1;
            case OPEN_TYPE_CUSTOMER_SERVICE:
                Activity activity = asActivity(context);
                if (activity == null) {
                    break;
                }
                if (!openCustomerService(activity, false, hallEvent)) {
                    postHallEvent(hallEvent);
                }
                return 0;
            case OPEN_TYPE_WECHAT_NUM:
                Activity numHost = asActivity(context);
                if (numHost == null) {
                    break;
                }
                DialogUtils.showWechatNumDialog(numHost, null, hallEvent);
                return 0;
            case OPEN_TYPE_H5_GAME:
                if (TextUtils.isEmpty(openval)) {
                    break;
                }
                GlobalData.h5GameAppKey = openext == null ? "" : openext;
                Intent game = webIntent(context, openval, item.getName(), false);
                game.putExtra("isH5Game", true);
                game.putExtra("isScreenFull", true);
                game.putExtra("isPortrait", item.vdirection != 1);
                return start(context, game) ? 0 : -1;
            case OPEN_TYPE_MAKE_MONEY:
                Activity guideHost = asActivity(context);
                if (guideHost == null) {
                    break;
                }
                DialogUtils.showMakeMoneyDialog(guideHost, item.getOpenvalInt(), null, hallEvent);
                return 0;
            case OPEN_TYPE_MAIN_GAME:
                return openMainGame(context, openval) ? 0 : -1;
            case OPEN_TYPE_TEXT:
                Activity textHost = asActivity(context);
                if (textHost == null || TextUtils.isEmpty(openval)) {
                    break;
                }
                DialogUtils.showTextDialog(textHost, openval, null, hallEvent);
                return 0;
            case OPEN_TYPE_LOGIN:
                getLoginType(context, TextUtils.isEmpty(openval) ? "0" : openval, hallEvent);
                return 0;
            case OPEN_TYPE_MINI_PROGRAM:
                Activity host = asActivity(context);
                if (host == null || TextUtils.isEmpty(openval)) {
                    break;
                }
                MiniProgram.openMiniProgram(host, openval, openext == null ? "" : openext);
                return 0;
            case OPEN_TYPE_APP:
                return openApp(context, item, hallEvent);
            case OPEN_TYPE_TAB:
                int tab = item.getOpenvalInt();
                if (tab < HomeActivity.TAB_TASK || tab > HomeActivity.TAB_MY) {
                    break;
                }
                openHomeSeletedPage(context, tab);
                postHallEvent(hallEvent);
                return 0;
            default:
                L.e(TAG, "onModuleEvent: unknown opentype ", item.getOpentype());
                break;
        }
        postHallEvent(hallEvent);
        return -1;
    }

    private static int onAdModule(Context context, ModuleCfgItem item, boolean hallEvent, View view) {
        switch (item.getOpenvalInt()) {
            case 1:
                ModuleAction action = item.getAction();
                if (action != null) {
                    action.doAction(view);
                }
                if (!TextUtils.isEmpty(item.getOpenext())) {
                    return start(context, webIntent(context, item.getOpenext(), item.getName(), hallEvent)) ? 0 : -1;
                }
                postHallEvent(hallEvent);
                return action != null ? 0 : -1;
            case 2:
                Activity activity = asActivity(context);
                if (activity != null && AdvManager.getInstance().context == null) {
                    AdvManager.getInstance().init(activity);
                }
                AdvManager.getInstance().playVideoAd(item.getOpenext());
                postHallEvent(hallEvent);
                return 0;
            case 3:
                AdvManager.getInstance().showJiFenQiangAD();
                postHallEvent(hallEvent);
                return 0;
            default:
                L.e(TAG, "unknown ad module ", item.getOpenval());
                postHallEvent(hallEvent);
                return -1;
        }
    }

    /**
     * An installed package is started; a finished download is installed; otherwise the apk
     * download starts (or its progress shows when it already runs).
     */
    private static int openApp(Context context, ModuleCfgItem item, boolean hallEvent) {
        if (!TextUtils.isEmpty(item.apkpackagename)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(item.apkpackagename);
            if (launch != null) {
                boolean started = start(context, launch);
                postHallEvent(hallEvent);
                return started ? 0 : -1;
            }
        }
        if (TextUtils.isEmpty(item.apkdownloadurl)) {
            postHallEvent(hallEvent);
            return -1;
        }
        Downloader downloader = Downloader.getInstance();
        DownloadModel model = downloader.buildModel(item);
        if (downloader.hadDownloaded(item.apkdownloadurl)) {
            ApkUtils.install(MyApp.mContext, new File(getDownloadsFile(), model.name));
        } else {
            downloader.start(model);
        }
        postHallEvent(hallEvent);
        return 0;
    }

    private static void postHallEvent(boolean hallEvent) {
        if (hallEvent) {
            EventBus.getDefault().post(HallModuleEvent.getInstance());
        }
    }

    private static Intent webIntent(Context context, String url, String title, boolean hallEvent) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title == null ? "" : title);
        intent.putExtras(bundle);
        if (hallEvent) {
            intent.putExtra(EXTRA_HALL_EVENT, true);
        }
        return intent;
    }

    private static int openBrowser(Context context, String url, boolean hallEvent) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        boolean started = start(context, intent);
        postHallEvent(hallEvent);
        return started ? 0 : -1;
    }

    /**
     * Starts the intent, in a new task when the context is not an activity. False when nothing
     * handles it.
     */
    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "no activity for ", intent);
            return false;
        }
    }

    /**
     * The context itself when it is an activity, else the newest live activity (dialogs and
     * some SDKs need one), else null.
     */
    private static Activity asActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        List<Activity> list = MyApp.activities;
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (isValidActivity(list.get(i))) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ native pages

    public static boolean openActivity(Context context, int id) {
        return openActivity(context, id, null, false);
    }

    public static boolean openActivity(Context context, int id, String ext) {
        return openActivity(context, id, ext, false);
    }

    /**
     * Opens native page id (the PAGE_* constants); ext is the page's argument where it takes one
     * (the game's start parameter). Ids the app does not know are handed to the hall's H5 page,
     * which owns its own pages. False when the page could not be opened.
     */
    public static boolean openActivity(Context context, int id, String ext, boolean hallEvent) {
        if (context == null) {
            return false;
        }
        L.i(TAG, "openActivity id:", id, " ext:", ext);
        switch (id) {
            case PAGE_HALL:
                openHomeSeletedPage(context, HomeActivity.TAB_CENTER);
                postHallEvent(hallEvent);
                return true;
            case PAGE_TASK:
                openHomeSeletedPage(context, HomeActivity.TAB_TASK);
                postHallEvent(hallEvent);
                return true;
            case PAGE_MY:
                openHomeSeletedPage(context, HomeActivity.TAB_MY);
                postHallEvent(hallEvent);
                return true;
            case PAGE_WALLET:
                return startPage(context, new Intent(context, WalletActivity.class), hallEvent);
            case PAGE_WITHDRAW:
                return start(context, webIntent(context, GameConfig.redPacketCashUrl, "提现", hallEvent));
            case PAGE_CASH_HISTORY:
                return start(context, webIntent(context, GameConfig.cashHistoryUrl, "提现记录", hallEvent));
            case PAGE_RANKING:
                return start(context, webIntent(context, GameConfig.userRankingUrl, "排行榜", hallEvent));
            case PAGE_SETTING:
                return startPage(context, new Intent(context, SettingActivity.class), hallEvent);
            case PAGE_BIND_PHONE:
                toBindPhoneType(context, LoginActivity.SETTING_BIND_PHONE);
                postHallEvent(hallEvent);
                return true;
            case PAGE_BIND_ID_CARD:
                if (isGuest()) {
                    return startPage(context, new Intent(context, getWxLoginActivity()), hallEvent);
                }
                return startPage(context, new Intent(context, BindIdCardActivity.class), hallEvent);
            case PAGE_CUSTOMER_SERVICE:
                Activity activity = asActivity(context);
                if (activity == null) {
                    return false;
                }
                if (!openCustomerService(activity, false, hallEvent)) {
                    postHallEvent(hallEvent);
                }
                return true;
            case PAGE_MESSAGE_CENTER:
                Intent message = new Intent();
                message.setClassName(context.getPackageName(), MESSAGE_CENTER_ACTIVITY);
                return startPage(context, message, hallEvent);
            case PAGE_MAIN_GAME:
                return openMainGame(context, ext);
            case PAGE_JOIN_ROOM:
                Activity roomHost = asActivity(context);
                if (roomHost == null) {
                    return false;
                }
                NumberPanel panel = new NumberPanel(roomHost);
                panel.show(number -> GlobalRequests.joinRoom(number, panel));
                postHallEvent(hallEvent);
                return true;
            case PAGE_INVITE:
                if (isGuest()) {
                    return startPage(context, new Intent(context, getWxLoginActivity()), hallEvent);
                }
                return start(context, webIntent(context, GameConfig.inviteUrl(), "邀请好友", hallEvent));
            case PAGE_INVITE_REVIEW:
                return start(context, webIntent(context, GameConfig.inviteUrl() + "&review=1", "邀请好友", hallEvent));
            case PAGE_WECHAT:
                Activity host = asActivity(context);
                if (host == null) {
                    return false;
                }
                LaunchWeChartApi.getWechatApi(host);
                postHallEvent(hallEvent);
                return true;
            default:
                boolean handled = id > 0 && ClickInspector.getInstance().performH5ActionSimple(id);
                if (!handled) {
                    L.e(TAG, "openActivity: unknown page ", id);
                }
                postHallEvent(hallEvent);
                return handled;
        }
    }

    private static boolean startPage(Context context, Intent intent, boolean hallEvent) {
        if (hallEvent) {
            intent.putExtra(EXTRA_HALL_EVENT, true);
        }
        return start(context, intent);
    }

    /**
     * Brings the home screen up on tab (HomeActivity.TAB_*), reusing a running one.
     */
    public static void openHomeSeletedPage(Context context, int tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(HomeActivity.INTENT_KEY_OPEN_PAGE, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void openWebWiew(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        start(context, webIntent(context, url, title, false));
    }

    // ------------------------------------------------------------------ the game

    public static boolean openMainGame(Context context) {
        return openMainGame(context, "");
    }

    /**
     * Starts the Cocos game with param as its start parameter ("" for its lobby; "-giftMarket"
     * opens the gift market). The hall marks itself as left for a game, so its next resume is
     * handled as the return from one.
     */
    public static boolean openMainGame(Context context, String param) {
        if (context == null) {
            return false;
        }
        PushDataManager.getInstance().setMapData(GAME_PARAM_KEY, param == null ? "" : param, true);
        watchGame(context);
        GlobalData.gaming = true;
        GlobalData.fromGame = true;
        GlobalData.isEndGame = true;
        Intent intent = new Intent(context, AppActivity.class);
        intent.putExtra(GAME_PARAM_KEY, param == null ? "" : param);
        boolean started = start(context, intent);
        if (!started) {
            GlobalData.gaming = false;
        }
        return started;
    }

    /**
     * Joins the room through the game: the room id travels beside the start parameter.
     */
    public static boolean openXiongMaoRoomGame(Context context, String param, String roomId) {
        PushDataManager.getInstance().setMapData(GAME_ROOM_KEY, roomId == null ? "" : roomId, true);
        return openMainGame(context, param);
    }

    /**
     * Clears GlobalData.gaming when the game's activity goes away. Registered once.
     */
    private static synchronized void watchGame(Context context) {
        if (sGameWatcherRegistered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        sGameWatcherRegistered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (activity instanceof AppActivity) {
                            GlobalData.gaming = false;
                        }
                    }
                });
    }

    // ------------------------------------------------------------------ login entries

    /**
     * DataMgr.loginWay, ComDefine.LOGIN_WAY_WACHAT (0) or LOGIN_WAY_PHONE (1), from the server's
     * login config.
     */
    public static void setLoginWay(int way) {
        DataMgr.loginWay = way;
    }

    /**
     * The login screen of the current login way.
     */
    public static Class<? extends Activity> getWxLoginActivity() {
        return DataMgr.loginWay == ComDefine.LOGIN_WAY_WACHAT ? LoginWeChatActivity.class : LoginActivity.class;
    }

    /**
     * Opens the login entry. type is LoginActivity's entrance type as text: "0" after a logout
     * (SMS login), "3" for a guest who binds a phone to become a member. In the WeChat way the
     * WeChat login opens; in the phone way one-key login when it is ready, else the phone login.
     */
    public static void getLoginType(Context context, String type, boolean hallEvent) {
        if (context == null) {
            return;
        }
        int entrance;
        try {
            entrance = Integer.parseInt(type == null ? "0" : type.trim());
        } catch (NumberFormatException e) {
            entrance = LoginActivity.SMS_LOGIN_PHONE;
        }
        boolean fromLogout = entrance == LoginActivity.SMS_LOGIN_PHONE;
        if (DataMgr.loginWay == ComDefine.LOGIN_WAY_WACHAT) {
            Intent intent = new Intent(context, LoginWeChatActivity.class);
            intent.putExtra("isFromOneKeyLogin", false);
            startPage(context, intent, hallEvent);
        } else if (PrefUtils.getOnekeyInit(context) && !hallEvent) {
            new ChuangLanLoginView().openLoginAuth(context, false);
        } else {
            LoginActivity.startActivity(context, entrance, fromLogout, hallEvent);
        }
    }

    /**
     * One-key login's full page when the one-key SDK is ready, else the phone login.
     */
    public static void toOneKeyLogin(Context context) {
        if (context == null) {
            return;
        }
        if (PrefUtils.getOnekeyInit(context)) {
            new ChuangLanLoginView().openLoginAuth(context, false);
        } else {
            LoginActivity.startActivity(context, false);
        }
    }

    /**
     * Binding a phone for entrance type (LoginActivity's constants): the one-key dialog when the
     * SDK is ready (type 0 registers, the others bind), else LoginActivity.
     */
    public static void toBindPhoneType(Context context, int type) {
        if (context == null) {
            return;
        }
        if (PrefUtils.getOnekeyInit(context)) {
            new ChuangLanLoginView().openLoginAuth(context, true, type);
        } else {
            LoginActivity.startActivity(context, type, type == LoginActivity.SMS_LOGIN_PHONE
                    || type == LoginActivity.LOGIN_BIND_PHONE);
        }
    }

    // ------------------------------------------------------------------ user state

    /**
     * True without user info, or when the stored user is a guest (isGuest 1).
     */
    public static boolean isGuest() {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        return user == null || user.getIsGuest() == 1;
    }

    public static int isGuestInt() {
        return isGuest() ? 1 : 0;
    }

    /**
     * True while the app may log in as a guest: no member login (phone, WeChat, one-key) has been
     * stored. PrefUtils keeps "1" (the default) until a member logs in, then "0". The callers ask
     * it before a guest login (HomeActivity.requestLoginData, loginInit) and before turning the
     * stored guest into a member (the login screens' normalize paths).
     */
    public static boolean isLoginUserInfo() {
        return MyApp.mContext != null && "1".equals(PrefUtils.getIsUserLogin(MyApp.mContext));
    }

    /**
     * True on the first call of the install, false on every later one.
     */
    public static boolean isFirstLaunchApp() {
        if (MyApp.mContext == null) {
            return false;
        }
        boolean first = PrefUtils.getFirstLaunchAppStatue(MyApp.mContext);
        if (first) {
            PrefUtils.setFirstLaunchAppStatue(MyApp.mContext, false);
        }
        return first;
    }

    /**
     * True on the first call of the install, false on every later one.
     */
    public static boolean isFirstGuestLogin() {
        if (MyApp.mContext == null) {
            return false;
        }
        boolean first = PrefUtils.getFirstGuestLoginStatue(MyApp.mContext);
        if (first) {
            PrefUtils.setFirstGuestLoginStatue(MyApp.mContext, false);
        }
        return first;
    }

    /**
     * True on the first call of the install, false on every later one.
     */
    public static boolean isFirstUploadAppInfoAndLocationInfo() {
        if (MyApp.mContext == null) {
            return false;
        }
        boolean first = PrefUtils.getAppInfoAndLoactionInfoStatue(MyApp.mContext);
        if (first) {
            PrefUtils.setAppInfoAndLoactionInfoStatue(MyApp.mContext, false);
        }
        return first;
    }

    /**
     * The mahjong build's play-method switch: only in that build, and only when the server's
     * play-method config is loaded and switched on.
     */
    public static boolean isMahjonghnsyMethodsOpen() {
        return Util.isMahjonghnsy() && GlobalData.sMajiangPlayingMethods != null
                && GlobalData.sMajiangPlayingMethods.open;
    }

    // ------------------------------------------------------------------ OAID

    public static void setIsSupportOaid(boolean support) {
        sSupportOaid = support;
        sOaidAnswered = true;
    }

    public static void setIsSupportOaid(boolean support, int errorCode) {
        sSupportOaid = support;
        sOaidAnswered = true;
        L.i(TAG, "oaid support:", support, " code:", errorCode);
    }

    /**
     * The OAID stored at start-up; "0" when none was had or the SDK has since reported the
     * device as unsupported in this run.
     */
    public static String getOaid() {
        if (MyApp.mContext == null) {
            return "0";
        }
        String oaid = PrefUtils.getOaid(MyApp.mContext);
        if (!sSupportOaid && sOaidAnswered) {
            return "0";
        }
        return oaid;
    }

    // ------------------------------------------------------------------ customer service

    /**
     * With the server's customer-service config set to the new version (robotFlag 1), opens its
     * web page (signCSUrl from the login screens, mineCSUrl otherwise) and returns true. Otherwise
     * opens the Qiyu service and returns false.
     */
    public static boolean openCustomerService(Activity activity, boolean isSign) {
        return openCustomerService(activity, isSign, false);
    }

    private static boolean openCustomerService(Activity activity, boolean isSign, boolean hallEvent) {
        if (activity == null) {
            return false;
        }
        CustomerServiceConfig config = GlobalData.sCustomerServiceConfig;
        if (config != null && config.robotFlag == 1) {
            String url = isSign ? config.signCSUrl : config.mineCSUrl;
            if (TextUtils.isEmpty(url)) {
                url = isSign ? config.mineCSUrl : config.signCSUrl;
            }
            if (!TextUtils.isEmpty(url)) {
                start(activity, webIntent(activity, url, "客服", hallEvent));
                return true;
            }
        }
        Feedback.openQiyu(activity);
        return false;
    }

    public static void openQQ(Activity activity) {
        openPackage(activity, QQ_PACKAGE, "请先安装QQ");
    }

    public static void openWx(Activity activity) {
        if (activity != null) {
            LaunchWeChartApi.getWechatApi(activity);
        }
    }

    private static void openPackage(Activity activity, String packageName, String notInstalled) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null || !start(activity, intent)) {
            Toast.makeText(activity, notInstalled, Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------ push messages

    /**
     * Handles a tapped push message. Its jump opens at once when the home screen is up; when the
     * app is starting, a native-page jump waits in MyApp.jumpMsg for the splash to end and the
     * launcher is started. A tag asks the server for the push's reward, shown on the next screen.
     */
    public static void processPushMsg(Context context, PushMsgExtroBean bean) {
        if (context == null || bean == null) {
            return;
        }
        L.i(TAG, "processPushMsg ", bean.jumpParam, " tag:", bean.tag);
        if (!TextUtils.isEmpty(bean.tag)) {
            requestPushReward(bean.tag, bean.jumpParam == null ? null : bean.jumpParam.name);
        }
        PushMsgJumpParamBean jump = bean.jumpParam;
        HomeActivity home = findHome();
        if (home != null && !MyApp.isSplash) {
            if (jump != null && jump.opentype != 0) {
                ModuleCfgItem item = new ModuleCfgItem();
                item.setOpentype(jump.opentype);
                item.setOpenval(jump.openval);
                item.setOpenext(jump.openext);
                item.setName(jump.name);
                onModuleEvent(home, item);
            }
            return;
        }
        if (jump != null && jump.opentype == OPEN_TYPE_PAGE) {
            int id;
            try {
                id = Integer.parseInt(jump.openval);
            } catch (NumberFormatException e) {
                id = -1;
            }
            MyApp.jumpMsg = new JumpParamBean(id, jump.openext);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            start(context, launch);
        }
    }

    private static HomeActivity findHome() {
        List<Activity> list = MyApp.activities;
        if (list == null) {
            return null;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity instanceof HomeActivity && isValidActivity(activity)) {
                return (HomeActivity) activity;
            }
        }
        return null;
    }

    /**
     * Claims the reward of a push (rewardType = its tag) for the stored user; the answer waits in
     * MyApp.sPushReward and a tab event lets the home screen show it.
     */
    private static void requestPushReward(String tag, final String title) {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user == null) {
            return;
        }
        String url = String.format(AppApi.pushReward, GameConfig.appId, user.userId, tag, user.gid);
        HttpMgr.getInstance().get(url, new HttpMgr.ParamRunnable<String>() {
            @Override
            public void didReceiveMsg(int code, String... results) {
                if (code != 0 || results.length == 0) {
                    return;
                }
                PushRewardBean reward;
                try {
                    reward = GjsonUtil.fromJson(results[0], PushRewardBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (reward == null || reward.getErrCode() != 0 || reward.data == null
                        || reward.data.itemCount <= 0) {
                    return;
                }
                reward.data.title = title;
                MyApp.sPushReward = reward.data;
                if (findHome() != null) {
                    EventBus.getDefault().post(new SelectTabBean(HomeActivity.mCurPosition));
                }
            }
        });
    }

    // ------------------------------------------------------------------ data reports

    /**
     * Reports a click or show event. One argument is a whole code, its three parts separated by
     * spaces ("SBW7XCDFXT 62M4L2RAX0 S86H1Q1N0X"); three arguments are the parts (business,
     * window, sign id), as are AppDataLogCode's arrays. Other shapes are logged and dropped.
     */
    public static void dataLog(String... codes) {
        if (codes == null || codes.length == 0) {
            return;
        }
        String[] parts = codes.length == 1 && codes[0] != null ? codes[0].trim().split("\\s+") : codes;
        if (parts.length != 3) {
            L.d(TAG, "dataLog: not a three-part code ", TextUtils.join("|", parts));
            return;
        }
        dataLog(parts[0], parts[1], parts[2], 1, true);
    }

    /**
     * actionType as in ClickInfoPropertie: 1 jump succeeded, 2 jump failed (and the others listed
     * there).
     */
    public static void dataLog(String businessTypeId, String windowId, String signId, int actionType) {
        dataLog(businessTypeId, windowId, signId, actionType, true);
    }

    /**
     * isSystem false marks an event the user caused rather than the app.
     */
    public static void dataLog(String businessTypeId, String windowId, String signId, boolean isSystem) {
        dataLog(businessTypeId, windowId, signId, 1, isSystem);
    }

    private static void dataLog(String businessTypeId, String windowId, String signId, int actionType, boolean isSystem) {
        if (TextUtils.isEmpty(businessTypeId) || TextUtils.isEmpty(windowId) || TextUtils.isEmpty(signId)) {
            return;
        }
        ClickInfoPropertie propertie = new ClickInfoPropertie();
        propertie.setBusinessTypeId(businessTypeId);
        propertie.setWindowId(windowId);
        propertie.setSignId(signId);
        propertie.setActionType(actionType);
        propertie.setIsSystem(isSystem);
        propertie.setStartTime(now());
        sendClientInfo(clientInfoBody("click_info", propertie));
    }

    /**
     * Click on the mahjong main button with the play method it shows.
     */
    public static void mahjongHallLog(String signId) {
        dataLog("SBW7XCDFXT", "MJHALLMAIN", signId, false);
    }

    /**
     * Reports a share: the invite type, activity type and copy text id of the share config.
     */
    public static void shareDataLog(String inviteType, String activityType, String copywriteId) {
        QuInvitePostBean bean = new QuInvitePostBean();
        QuInvitePropertie propertie = new QuInvitePropertie();
        propertie.inviteType = inviteType;
        propertie.activityType = activityType;
        propertie.copywriteId = copywriteId;
        bean.properties = propertie;
        bean.appId = GameConfig.appId;
        bean.time = now();
        bean.userId = String.valueOf(DataMgr.getInstance().getLoginUserId());
        bean.version = BuildConfig.VERSION_NAME;
        sendClientInfo(new Gson().toJson(bean));
    }

    /**
     * Reports a push event: actionType (1 arrived, 2 tapped), pushChannel (3 Huawei, 4 Meizu, 6
     * Umeng), the push's tag and task id.
     */
    public static void clientInfoDataPushLog(int actionType, int pushChannel, String tag, String taskId) {
        ClientPushInfoProperties propertie = new ClientPushInfoProperties();
        propertie.setActionType(actionType);
        propertie.setPushChannel(pushChannel);
        propertie.setModuleId(GameConfig.appId);
        propertie.setMessageId(taskId);
        propertie.setTag(tag);
        propertie.setSuccessCount(1);
        sendClientInfo(clientInfoBody("push_info", propertie));
    }

    /**
     * The envelope every client-info report shares: type, properties, appId, the reporting time,
     * userId (0 before login) and the app version. Callers may add fields before sending.
     */
    public static Map<String, Object> clientInfoBody(String type, Object properties) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("properties", properties);
        map.put("appId", GameConfig.appId);
        map.put("time", now());
        map.put("userId", String.valueOf(DataMgr.getInstance().getLoginUserId()));
        map.put("version", BuildConfig.VERSION_NAME);
        return map;
    }

    public static void sendClientInfo(Map<String, Object> body) {
        sendClientInfo(new Gson().toJson(body));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Posts one report to the client-info collector on an io thread; the answer is only logged.
     */
    private static void sendClientInfo(final String json) {
        L.d(TAG, "clientInfo ", json);
        try {
            RetrofitManager.getInstance().getDefautService()
                    .sendPost(RequestBody.create(MEDIA_TYPE_JSON, json))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            L.d(TAG, "clientInfo not sent: ", e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (RuntimeException e) {
            L.e(TAG, "clientInfo ", e);
        }
    }

    // ------------------------------------------------------------------ small helpers

    /**
     * True while a dialog of the hall is on screen: one registered in DialogUtils, the H5 dialog
     * queue, the open-hall guide or the first-screen dialog.
     */
    public static boolean dialogIsShow() {
        if (GlobalData.sDialogQueueIsShow || GlobalData.openHallDialogIsShowing
                || GlobalData.firstScreenDialogIsShowing) {
            return true;
        }
        for (Dialog dialog : new ArrayList<>(DialogUtils.dialogList.values())) {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An activity that is neither finishing nor destroyed; any other context is not valid for
     * showing a dialog.
     */
    public static boolean isValidActivity(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True for a second call within 500 ms of the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showTxtDialog(Context context, String message) {
        showTxtDialog(context, message, null);
    }

    /**
     * A one-button text dialog; ok runs when it is pressed.
     */
    public static void showTxtDialog(Context context, String message, Runnable ok) {
        if (!isValidActivity(context)) {
            ToastUtils.showToast(MyApp.mContext, message);
            return;
        }
        DialogUtils.showTextDialog(context, message, ok);
    }

    /**
     * Starts the apk download behind a web page's download link.
     */
    public static void download(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Downloader downloader = Downloader.getInstance();
        downloader.start(downloader.buildModelWeb(url));
    }

    /**
     * A non-negative id for a url (download notifications and file names).
     */
    public static int urlHash(String url) {
        return url == null ? 0 : url.hashCode() & Integer.MAX_VALUE;
    }

    /**
     * Apks downloaded by the hall, in the app's own external files (internal files when there is
     * no external storage). Created when missing.
     */
    public static File getDownloadsFile() {
        return appDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Pictures kept for the app itself (svga files, share pictures).
     */
    public static File getPicturesFile() {
        return appDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The shared Pictures folder of the device, where saved pictures reach the gallery and
     * other apps.
     */
    @SuppressWarnings("deprecation")
    public static File getExternalPicturesFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return getPicturesFile();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return getPicturesFile();
        }
        return dir;
    }

    private static File appDir(String type) {
        Context context = MyApp.mContext;
        if (context == null) {
            throw new IllegalStateException("MyApp.mContext is not set yet");
        }
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Text of an asset file, "" when it is missing or unreadable.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            L.d(TAG, "no asset ", fileName);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the first length characters (by code point) and adds "..." when it cut.
     */
    public static String getStrByLength(String str, int length) {
        if (str == null) {
            return "";
        }
        int count = str.codePointCount(0, str.length());
        if (count <= length) {
            return str;
        }
        return str.substring(0, str.offsetByCodePoints(0, length)) + "...";
    }

    /**
     * Width in pixels of the text drawn at textSize pixels.
     */
    public static int getTextWidth(String text, int textSize) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * Runs the observer's run() once on an io thread.
     */
    public static void runOnBackground(AppSimpleObserver observer) {
        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(observer);
    }
}

/*
 * Static helpers that build, show and close the app's pop-up dialogs: red-packet prompts, tips and
 * loading spinners, update notices, share and invite prompts, play-method pickers and reminder
 * cards. Many helpers register the dialog they show in the static dialogList map under a string
 * key through addDialog, which first dismisses whatever that key already held, so a key has at
 * most one registered dialog. isShowing, dismissBykey and clear work on that same map. Several
 * flows chain dialogs through callbacks, EventBus posts and a pending web-page request kept in
 * GlobalData, which closeDialogToH5Status answers through the home web view. The static state is
 * unsynchronized and the dialogs are Android UI, so calls belong on the main thread; only
 * showLoading checks for it.
 */
package com.dalsalia.protostar.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.CommonBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.PlayingMethodsBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.PopupSetting;
import com.dalsalia.protostar.bean.RedPacketConfigDataBean;
import com.dalsalia.protostar.bean.RedPacketConfigResultBean;
import com.dalsalia.protostar.bean.RemindIncomeBean;
import com.dalsalia.protostar.bean.ShareSignBean;
import com.dalsalia.protostar.bean.ShareSignConfigDataBean;
import com.dalsalia.protostar.bean.UpdateResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.appbean.JSCallOpenAppDialog;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.bean.eventbusbean.HallModuleEvent;
import com.dalsalia.protostar.bean.eventbusbean.OpenAppDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.PlayingMethodsEvent;
import com.dalsalia.protostar.common.adapter.IconAdapter;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.common.dialog.PriorityDialog;
import com.dalsalia.protostar.common.dialog.RedPacketDialog;
import com.dalsalia.protostar.common.webview.FunWebView;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.hall.adapter.PlayingMethodsAdapter;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.protostar.util.share.module.BtnShareData;
import com.dalsalia.sdk.AppInstalled;
import com.dalsalia.sdk.LaunchWeChartApi;
import com.dalsalia.sdk.Share;
import com.dalsalia.sdk.UserDefaultForLua;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, so all callers share one registry, one cached red-packet config and one
 * update ticker.
 */
public class DialogUtils {

    /**
     * Read only by the share-sign close button: while it is false, closing that dialog also clears
     * the saved share-sign result through PrefUtils, and while it is true the saved result is
     * kept.
     */
    public static boolean sH5CallAppDialogTest = false;// h5调用app前端框提供的接口viewId的二次确认框策略
    /**
     * Ticker owned by the most recent update dialog. showUpdate drops the pending messages of any
     * previous ticker before replacing it, and a dialog's dismiss listener clears this field only
     * while it still points at that dialog's own handler, so an older dialog cannot stop a newer
     * one's ticker.
     */
    public static Handler handler;
    /**
     * Last dialog returned by showLoading, closed by hideLoading. showWaiting registers under the
     * same "showLoading" key, so showing a waiting dialog dismisses this one even though the
     * reference stays set.
     */
    private static Dialog mLoadingDialog;
    /**
     * Set by showWaiting on every call, including to null when the activity could not show a
     * dialog, so a refused call also drops the reference to an earlier waiting dialog.
     */
    private static Dialog mLoginLoadingDialog;//登录前正在登录转圈
    /**
     * Registry of the dialogs registered through addDialog, keyed by a caller-chosen string.
     * Closed dialogs stay in it until the key is replaced or removed, which is why isShowing
     * checks isShowing() and not only presence.
     */
    public static HashMap<String, Dialog> dialogList = new HashMap<>();
    /**
     * Values accepted by showMakeMoneyDialog's type argument; each selects one of four layouts,
     * and any other value makes that method return without showing anything.
     */
    public static final int DIALOG_MAKE_MONEY_0 = 0;
    public static final int DIALOG_MAKE_MONEY_1 = 1;
    public static final int DIALOG_MAKE_MONEY_2 = 2;
    public static final int DIALOG_MAKE_MONEY_3 = 3;
    /**
     * Red-packet config from the last successful config request. Both red-packet dialogs apply it
     * at once to fill text and images and then overwrite it from their own request, so it outlives
     * any single dialog.
     */
    public static RedPacketConfigDataBean redPacketConfig;
    /**
     * Registry keys. They are public non-final statics, so reassigning one changes which entry
     * later isShowing and dismissBykey calls look at.
     */
    public static String NEW_RED_BAG_KEY = "showNewRedBagDialog";
    public static String NEW_RED_BAG_OPENED_KEY = "showNewRedBagOpenedDialog";
    public static String OPEN_HALL_DIALOG_KEY = "showOpenHallDialog";
    public static String PLAY_METHOD = "PlayMethod";// 房间玩法
    public static String SHARE_SIGN_KEY = "showShareSign";// 新的签到
    public static String UPDATE = "showUpdate";// 显示更新
    /**
     * Holds a first-stage red-packet dialog that was built while MyApp.isSplash was true; such a
     * dialog is parked here instead of shown, and nothing in this class shows it afterwards.
     */
    public static RedPacketDialog redPacketDialog;


    /**
     * Closes every registered dialog that is still showing, then empties the map, so later
     * isShowing calls report false for every key.
     */
    public static void clear() {
        Iterator<String> iterator = dialogList.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Dialog dialog = dialogList.get(next);
            if (dialog != null) {
                // closeDialog dismisses without touching the map; the entries are removed together
                // by the clear() after the loop.
                closeDialog(dialog);
            }
        }
        dialogList.clear();

    }

    /**
     * Replaces the entry for key. An existing dialog is dismissed first, so registering a second
     * dialog under a used key closes the first; for example, two showTip calls in a row leave only
     * the second tip on screen. An IllegalArgumentException from dismissing a dialog whose window
     * is already gone is swallowed.
     */
    public static void addDialog(String key, Dialog dialog) {
        if (dialogList.get(key) != null) {
            try {
                dialogList.get(key).dismiss();
            } catch (IllegalArgumentException ignored) {

            }
            dialogList.remove(key);
        }
        dialogList.put(key, dialog);
    }

    /**
     * Dismisses and unregisters the dialog under key; an unknown key does nothing. The dismiss
     * runs whether or not the dialog is still showing.
     */
    public static void dismissBykey(String key) {
        if (dialogList.get(key) != null) {
            try {
                dialogList.get(key).dismiss();
            } catch (IllegalArgumentException ignored) {

            }
            dialogList.remove(key);
        }

    }

    /**
     * False for an unknown key and for a registered dialog that has already closed.
     */
    public static boolean isShowing(String key) {
        return dialogList.get(key) != null && dialogList.get(key).isShowing();
    }

    /**
     * Asks each registered RedPacketDialog to reload its config; dialogs of other types in the map
     * are skipped.
     */
    public static void refreshConfig() {
        Iterator<String> iterator = dialogList.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Dialog dialog = dialogList.get(next);
            if (dialog instanceof RedPacketDialog) {
                ((RedPacketDialog) dialog).refreshConfig();
            }
        }
    }

    /**
     * Builds the first-stage red-packet dialog under NEW_RED_BAG_KEY and returns at once when that
     * dialog is already showing. The open target and the background both call dialog.close() and
     * start a login of type "3"; the closed callback removes the registry entry and runs
     * okCallback, which is called without a null check and so must be non-null. The background
     * image is filled from the cached config, then again once the config request below succeeds.
     */
    public static void showNewRedBagDialog(final Context context, final Runnable okCallback, final View hbAnim, final boolean showAnim) {
        String newRedBag = NEW_RED_BAG_KEY;
        if (isShowing(newRedBag)) {
            return;
        }
        // hbAnim is passed through to the dialog unchanged; this method never reads it.
        final RedPacketDialog dialog = new RedPacketDialog(context, R.style.DialogNoFrame, hbAnim);
        // Registered before it is shown, and even when only parked during splash. A parked dialog
        // is not showing, so a second call during splash passes the isShowing check, builds a new
        // dialog and addDialog dismisses this one.
        addDialog(newRedBag, dialog);
        // The content view must be set before the findViewById calls below, which search inside
        // it.
        dialog.setContentView(R.layout.popup_redbag);
        if (!MyApp.isSplash) {
            AppUtil.dataLog(AppDataLogCode.newRedPacketShowLog);
            // The show is logged only on this path; the other data-log call below runs whether or
            // not the dialog was shown.
            dialog.show(showAnim);
        } else {
            L.i("DialogUtils", "cache dialog without show");
            DialogUtils.redPacketDialog = dialog;
        }
        // Back and outside taps do not close it; only the close() paths wired below do.
        dialog.setCancelable(false);
        //open popup_redBag data log
        AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_74YMAQOPHO_3YDR1ODLUF);
        final ImageView popupBg = (ImageView) dialog.findViewById(R.id.redpacket_bg);
        //if is TiShen, display ObjectAnimator scale animation
        if (ConstString.isTiShen) {
            ImageView open = (ImageView) dialog.findViewById(R.id.redbag_open);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(open, "scaleX", 0.9f, 1.1f, 0.9f);
            alpha2.setRepeatCount(-1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(open, "scaleY", 0.9f, 1.1f, 0.9f);
            scaleY.setRepeatCount(-1);
            final AnimatorSet as = new AnimatorSet();
            as.setDuration(1000);
            as.setInterpolator(new LinearInterpolator());
            as.playTogether(alpha2, scaleY);
            as.start();
            // The set never ends on its own, so it has to be cancelled when the dialog goes away
            // or it keeps running.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    as.cancel(); // 取消动画
                }
            });

            // Both branches set the same closed callback shape: unregister, stop this branch's
            // animation if any, then run okCallback.
            dialog.setClosedCallBack(new Runnable() {
                @Override
                public void run() {
                    dismissBykey(newRedBag);
                    okCallback.run();
                }
            });
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.close();
                    AppUtil.getLoginType(context, "3", false);
                    AppUtil.dataLog("SBW7XCDFXT 74YMAQOPHO UAA9RRPKS5");
                }
            });
        } else {
            //Otherwise, svga animation
            SVGAImageView redbag_open = (SVGAImageView) dialog.findViewById(R.id.redbag_open);
            // On this branch the open target is an SVGA view loaded with the named animation
            // asset; its animation is stopped in the closed callback.
            SVGALoader.loadRX(context, redbag_open, "DT_UIFX_KaiHongBao.svga");
            // Applies the config cached by an earlier request right away; the request below may
            // replace the image again.
            if (redPacketConfig != null) {
                showImage(context, R.drawable.redbag_bg, redPacketConfig.iconUrl, popupBg);
            }
            dialog.setClosedCallBack(new Runnable() {
                @Override
                public void run() {
                    dismissBykey(newRedBag);
                    // Stops the SVGA animation when the dialog closes.
                    redbag_open.stopAnimation(true);
                    okCallback.run();
                }
            });
            redbag_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.close();
                    AppUtil.getLoginType(context, "3", false);
                    AppUtil.dataLog("SBW7XCDFXT 74YMAQOPHO UAA9RRPKS5");
                }
            });
        }
        //open redbag dialog bg for bottom
        popupBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
                AppUtil.getLoginType(context, "3", false);
                AppUtil.dataLog("SBW7XCDFXT 74YMAQOPHO UAA9RRPKS5");
            }
        });
        // open redbag dialog bottom button
        final View close = dialog.findViewById(R.id.popup_play_first);
        // The bottom button only closes the dialog, which still runs the closed callback and
        // therefore okCallback, but starts no login.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.dataLog("SBW7XCDFXT 74YMAQOPHO X6SNCFR2C8");
                dialog.close();

            }
        });
        //request red packet config info from server through url
        final UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        // Without user info no config request is sent and the dialog keeps the default or cached
        // image.
        if (userInfoData != null) {//在网络请求前需要判空，否则会有异常发生
            // The format string from AppApi receives the app id, a literal 0 and the user id, in
            // that order.
            final String url = String.format(AppApi.redpacketConfigUrl, GameConfig.appid, 0, userInfoData.userId);
            L.d("HttpMgr", "" + url);
            HttpMgr.getInstance().get(url, new HttpMgr.ParamRunnable<String>() {
                @Override
                public void didReceiveMsg(int status, String... msg) {
                    // Only a status of 0 followed by an errCode of 0 updates anything; the global
                    // cache is updated even if the dialog has closed by then.
                    if (status == 0) {
                        RedPacketConfigResultBean resultBean = GjsonUtil.fromJson(msg[0], RedPacketConfigResultBean.class);
                        if (resultBean.getErrCode() == 0) {
                            redPacketConfig = resultBean.data;
                            showImage(context, R.drawable.redbag_bg, redPacketConfig.iconUrl, popupBg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载网络图片，如有错误，则加载默认图片
     *
     * @param iv
     * @param url
     */
    private static void showImage(final Context context, int defaultImgId, String url, final ImageView iv) {
        try {
            if (context != null) {
                final Context appContext = context.getApplicationContext();
                Glide.with(appContext).load(url)
                        .error(defaultImgId)
                        .crossFade()
                        .into(iv);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            CrashReport.postCatchedException(ex);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            CrashReport.postCatchedException(ex);
        }
    }

    /**
     * Shows the open-hall guide once per install: it returns when the registered dialog is already
     * showing or when the pref flag is already set. Only the button sets that flag, so a back-key
     * dismissal, which setCanceledOnTouchOutside(false) does not block, leaves the dialog due to
     * appear again on the next call.
     */
    public static void showOpenHallDialog(final Context context, final Runnable okCallback) {
        if (isShowing(OPEN_HALL_DIALOG_KEY)) {
            return;
        }
        boolean openHall = PrefUtils.getIsShowOpenHall(context, false);
        if (openHall) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoBg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_new_open_hall, null);

        builder.setView(layout);

        final View close = layout.findViewById(R.id.popup_btn);
        // builder.show() both creates and shows the dialog, so listeners are attached after it is
        // already on screen.
        final AlertDialog dialog = builder.show();

        // Raised right after showing and lowered in the dismiss listener, so the global flag
        // tracks whether this dialog is on screen.
        GlobalData.openHallDialogIsShowing = true;
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_FUCS9A9NPK);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                PrefUtils.setIsShowOpenHall(context, true);
            }
        });

        // Runs on every kind of dismissal. The global isShowOpenHallDialog flag is reset only when
        // okCallback is non-null and guider-new mode is off, and okCallback runs only when
        // non-null.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GlobalData.openHallDialogIsShowing = false;
                if (okCallback != null) {
                    if (!VisitorAndGuiderMode.isGuiderNewMode()) {
                        GlobalData.isShowOpenHallDialog = false;
                    }
                    okCallback.run();
                }
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Registered after showing, so a dialog already registered under this key is dismissed
        // only after this one is up.
        addDialog(OPEN_HALL_DIALOG_KEY, dialog);
    }

    /**
     * Second red-packet stage under NEW_RED_BAG_OPENED_KEY. It shows the reward from the cached
     * config, closes the first-stage dialog, then refreshes the text and background from a new
     * config request. The open target does not close this dialog itself; it clears the guide flag
     * and leaves what happens next to okCallback.
     */
    public static void showNewRedBagOpenedDialog(final Context context, final Runnable okCallback, final View hbAnim) {
        String newRedBagOpenedKey = NEW_RED_BAG_OPENED_KEY;
        if (isShowing(newRedBagOpenedKey)) {
            return;
        }
        // The extra true argument selects a different RedPacketDialog constructor than the first
        // stage uses; hbAnim is passed through unchanged.
        final RedPacketDialog dialog = new RedPacketDialog(context, R.style.DialogNoFrame, hbAnim, true);
        // A null-pointer failure while setting the layout is reported to the crash reporter and
        // the method returns with nothing shown or registered.
        try {
            dialog.setContentView(R.layout.popup_redbag_login_in);
        } catch (NullPointerException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return;
        }
        // Set before show(true); the dialog receives the layout's container id and a flag from
        // setPreventKeyBack, both set through RedPacketDialog.
        dialog.setAniView(R.id.redbag_layout);
        dialog.setPreventKeyBack(true);
        dialog.show(true);
        addDialog(newRedBagOpenedKey, dialog);
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_WKPW3K7ELP);

        /*setContentView要放前面，不然其他组件findViewById为空*/
        final View mLayout = dialog.getCurrentView();
        // Clears any click listener on the root view so a tap on the layout itself triggers
        // nothing.
        mLayout.setOnClickListener(null);
        final TextView txt = (TextView) mLayout.findViewById(R.id.popup_text);
        final TextView subTxt = (TextView) mLayout.findViewById(R.id.popup_unit);

        final ImageView bgImg = (ImageView) mLayout.findViewById(R.id.redpacket_bg);
        View popupSure = mLayout.findViewById(R.id.redbag_open);

        // 如果是体审包就隐藏显示单位文字
        if (ConstString.isTiShen) {
            // The unit text is hidden with INVISIBLE rather than GONE, so it keeps its space and
            // the amount does not shift.
            subTxt.setVisibility(View.INVISIBLE);
        }

        popupSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before okCallback runs, so the callback already sees the guide flag as
                // false.
                Guide.getInst().guide = false;
                if (okCallback != null) {
                    okCallback.run();
                }
                AppUtil.dataLog("SBW7XCDFXT 51DJSDBB20 UZ5MMJAIDX");
            }
        });
        // 关闭新红包领取弹窗
        dismissBykey(NEW_RED_BAG_KEY);
        String url = null;
        if (redPacketConfig != null) {
            // The number is turned into text by concatenation; it is never formatted.
            txt.setText(redPacketConfig.rewardMoney + "");
            subTxt.setText(redPacketConfig.desc);
            url = redPacketConfig.backGroundUrl;
            showImage(context, R.drawable.redbag_bg_logined, url, bgImg);
        }
        AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_51DJSDBB20_C0D5XJ0MD9);

        final UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        // Without user info no request is sent and the cached values above stay on screen.
        if (userInfoData == null) {
            return;
        }
        final String configUrl = String.format(AppApi.redpacketConfigUrl, GameConfig.appid, 0, userInfoData.userId);
        L.d("HttpMgr", "" + configUrl);
        // The context is read through a weak reference in the callback, and the image is reloaded
        // only while that context is still reachable.
        final WeakReference<Context> ctx = new WeakReference<>(context);
        HttpMgr.getInstance().get(configUrl, new HttpMgr.ParamRunnable<String>() {
            @Override
            public void didReceiveMsg(int status, String... msg) {
                // The same two checks as the first stage, status 0 then errCode 0, plus a null
                // check on the data before the views are touched.
                if (status == 0) {
                    Gson gson = new Gson();
                    RedPacketConfigResultBean resultBean = GjsonUtil.fromJson(msg[0], RedPacketConfigResultBean.class);
                    if (resultBean.getErrCode() == 0) {
                        redPacketConfig = resultBean.data;
                        if (redPacketConfig != null) {
                            txt.setText(redPacketConfig.rewardMoney + "");
                            subTxt.setText(redPacketConfig.desc);
                            if (ctx != null && ctx.get() != null) {
                                showImage(ctx.get(), R.drawable.redbag_bg_logined, redPacketConfig.backGroundUrl, bgImg);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Share red-packet prompt: each button closes the dialog and then runs its own callback when
     * non-null. A back-key dismissal runs neither callback.
     */
    public static void showFriendRedBagDialog(final Context context, final Runnable okCallback, final Runnable closeCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_redbag_share, null);

        builder.setView(layout);

        final View popupSure = layout.findViewById(R.id.redbag_open);
        final View close = layout.findViewById(R.id.popup_close);
        final AlertDialog dialog = builder.show();

        popupSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (okCallback != null) {
                    okCallback.run();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (closeCallback != null) {
                    closeCallback.run();
                }
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Registered under its own literal key rather than one of the public key fields.
        addDialog("showFriendRedBagDialog", dialog);
    }

    /**
     * Opened version of the share red-packet prompt, wired exactly like showFriendRedBagDialog
     * with a different layout.
     */
    public static void showFriendRedBagOpenedDialog(final Context context, final Runnable okCallback, final Runnable closeCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_redbag_share_opened, null);
        builder.setView(layout);
        final View popupSure = layout.findViewById(R.id.redbag_open);
        final View close = layout.findViewById(R.id.popup_close);
        final AlertDialog dialog = builder.show();
        popupSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (okCallback != null) {
                    okCallback.run();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (closeCallback != null) {
                    closeCallback.run();
                }
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This literal equals NEW_RED_BAG_OPENED_KEY, so showing this dialog dismisses a
        // registered second-stage red-packet dialog, and isShowing on that key reports on this
        // one.
        addDialog("showNewRedBagOpenedDialog", dialog);
    }

    /**
     * Same as the four-argument version with isPopPlayIcon false, so no hall event is posted on
     * dismiss.
     */
    public static void showMakeMoneyDialog(final Context context, int type, final Runnable okCallback) {
        showMakeMoneyDialog(context, type, okCallback, false);
    }

    /**
     * Timed guide shown when the hall opens. The type picks one of four layouts, a five-second
     * countdown is shown in a text view, and when it ends the dialog closes and okCallback runs,
     * just as a tap on the open button does. Any dismissal cancels the countdown, and when
     * isPopPlayIcon is true it also posts a HallModuleEvent.
     */
    public static void showMakeMoneyDialog(final Context context, int type, final Runnable okCallback, boolean isPopPlayIcon) {
        int layout = 0;
        switch (type) {
            case DIALOG_MAKE_MONEY_0:
                layout = R.layout.popup_help_make_money;
                break;
            case DIALOG_MAKE_MONEY_1:
                layout = R.layout.popup_help_make_money1;
                break;
            case DIALOG_MAKE_MONEY_2:
                layout = R.layout.popup_help_make_money2;
                break;
            case DIALOG_MAKE_MONEY_3:
                layout = R.layout.popup_help_make_money3;
                break;
        }
        // Resource ids are non-zero, so 0 here means the type matched none of the four constants.
        if (layout == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);

        // 打开大厅时的引导弹窗
        View layoutView = inflater.inflate(layout, null);
        builder.setView(layoutView);

        final View popupSure = layoutView.findViewById(R.id.help_open);
        final TextView makemoneyCount = (TextView) layoutView.findViewById(R.id.help_makemoney_count);

        if (ConstString.isTiShen) {
            // On this build flavor only layouts 0 and 3 have this label, and the substring "赚钱" is
            // removed from its existing text.
            if (type == DIALOG_MAKE_MONEY_0 || type == DIALOG_MAKE_MONEY_3) {
                TextView action_get_money = (TextView) layoutView.findViewById(R.id.action_get_money);
                action_get_money.setText(action_get_money.getText().toString().replace("赚钱", ""));
            }
        }

        final AlertDialog dialog = builder.show();

        popupSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (okCallback != null) {
                    okCallback.run();
                }
            }
        });

        // 自动关闭的时间设置为5秒
        final CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                makemoneyCount.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                closeDialog(dialog);
                if (okCallback != null) {
                    okCallback.run();
                }
            }
        };
        timer.start();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling here keeps okCallback from running twice: after a tap closes the
                // dialog, the timer would otherwise still reach onFinish and run it again.
                timer.cancel();
                if (isPopPlayIcon) {
                    EventBus.getDefault().post(HallModuleEvent.getInstance());
                }
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addDialog("showMakeMoneyDialog", dialog);
    }

    /**
     * Shows the verify-code input and returns its inflated layout with the dialog as the view tag,
     * so the caller can read the inputs and close the dialog. The ok button is optional in the
     * layout; when present it closes and runs okCallback.
     */
    public static View showVerifyCodeDialog(final Context context, final Runnable okCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.verify_code_input, null);

        builder.setView(layout);

        final View okBtn = layout.findViewById(R.id.btn_ok);
        final AlertDialog dialog = builder.show();

        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(dialog);
                    if (okCallback != null) {
                        okCallback.run();
                    }
                }
            });
        }

        // The tag is how callers get back to the dialog from the returned view.
        layout.setTag(dialog);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addDialog("showVerifyCodeDialog", dialog);
        return layout;
    }

    /**
     * 显示tips弹窗
     * @param context
     * @param type
     * @param tipsStr
     * @param leaveFun
     * @return
     */
    public static View showTipsDialog(final Context context, int type, final String tipsStr,
                                      final Runnable leaveFun) {
        // Same notice with no callback for the continue button.
        return showTipsDialog(context, type, tipsStr, leaveFun, null);
    }

    /**
     * The same notice with listeners: skip runs from the leave button, cancel from the back
     * button. Returns the dialog, or null when nothing could be shown.
     */
    public static AlertDialog showTipsDialog(Context context, int type, String tipsStr,
                                             SkipOnClickListener skip, CancelOnClickListener cancel) {
        // Each listener is adapted to a Runnable by method reference; a null listener stays null,
        // so the matching button only closes the dialog.
        View view = showTipsDialog(context, type, tipsStr, skip == null ? null : (Runnable) skip::skipListener,
                cancel == null ? null : (Runnable) cancel::cancelListener);
        // The tag is the AlertDialog stored by the main overload; a null view means it showed
        // nothing.
        return view == null ? null : (AlertDialog) view.getTag();
    }

    public interface SkipOnClickListener {
        void skipListener();
    }

    public interface CancelOnClickListener {
        void cancelListener();
    }

    /**
     * Main tips notice. Type 0 ignores tipsStr and uses the cancel-binding text, the cancel and
     * continue-register button labels and fixed colors. The dialog shows only for an Activity that
     * is not destroyed, and a bad window token also yields null. It cannot be cancelled, so one of
     * the two buttons must close it. The returned view carries the dialog as its tag.
     */
    public static View showTipsDialog(final Context context, int type, final String tipsStr,
                                      final Runnable leaveFun, final Runnable backFun) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);

        View tipsStrView = inflater.inflate(R.layout.dialog_tips, null);

        builder.setView(tipsStrView);

        final TextView leave = (TextView) tipsStrView.findViewById(R.id.tv_leave);
        final TextView back = (TextView) tipsStrView.findViewById(R.id.tv_back);
        final TextView tips = (TextView) tipsStrView.findViewById(R.id.temp);
        final TextView content = (TextView) tipsStrView.findViewById(R.id.tv_content);

        String cancelString = tipsStr;
        if (type == 0) {
            cancelString = context.getString(R.string.cancel_bind_phone);
        }

        if (!TextUtils.isEmpty(cancelString)) {
            // Exactly two lines split into title and body; "A\nB" gives title "A" and body "B".
            // Any other count puts the whole text in the title and hides the body: "A\nB\nC" stays
            // in the title, and so does "A\n", because split drops the trailing empty part and
            // yields one element. An empty text leaves the layout's own strings.
            String[] strs = cancelString.split("\n");
            if (strs.length == 2) {
                tips.setText(strs[0]);
                content.setText(strs[1]);
            } else {
                tips.setText(cancelString);
                content.setVisibility(View.GONE);
            }
        }
        if (type == 0) {
            leave.setText(context.getString(R.string.button_cancel_text));
            back.setText(context.getString(R.string.continue_register));
            tips.setTextColor(ContextCompat.getColor(context, R.color.ff5a5a));
            content.setTextColor(ContextCompat.getColor(context, R.color.c_6dd6d6));
        }
        final AlertDialog dialog;
        try {
            // A context that is not an Activity, or an Activity already destroyed, gets no dialog
            // and the method returns null below.
            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                dialog = builder.show();
            } else {
                dialog = null;
            }
        } catch (WindowManager.BadTokenException e) {
            return null;
        }

        if (dialog == null) {
            return null;
        }

        // The leave view is optional in the layout; the continue view is wired without a check.
        if (null != leave) {
            leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(dialog);
                    if (leaveFun != null) {
                        leaveFun.run();
                    }
                }
            });
        }

        // 继续
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (backFun != null) {
                    backFun.run();
                }
                AppUtil.dataLog("L1WHX7WITR D9QIQN6Z2R 1W50LPX46D");
            }
        });

        tipsStrView.setTag(dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Registered under this literal key, so a newer tips notice closes an older one.
        addDialog("showTipsDialoGg", dialog);
        return tipsStrView;
    }

    /**
     * Privacy-policy consent dialog at 90% screen width. The two links open the agreement and
     * policy pages in the in-app web view. Agree closes and runs okCallback, while disagree stores
     * false for the privacy-dialog pref, closes and ends the process with System.exit(0). It
     * cannot be cancelled, so one of the two buttons decides. The layout is returned with the
     * dialog as its tag.
     */
    public static View showPrivacyPolicyDialog(final Context context, final Runnable okCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_privacy_policy, null);
        builder.setView(layout);
        final View btn_disagree = layout.findViewById(R.id.tv_disagree);
        final View btn_agree = layout.findViewById(R.id.tv_agree);
        final TextView btn_agreement = (TextView) layout.findViewById(R.id.tv_privacy_policy_agreement);
        final TextView btn_policy = (TextView) layout.findViewById(R.id.tv_privacy_policy);
        final AlertDialog dialog = builder.show();
        setDialogMatchParent(dialog);
        btn_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.openWebWiew(context, GameConfig.userAgreementUrl, context.getString(R.string.title_useragreement));
            }
        });
        btn_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.openWebWiew(context, GameConfig.privacyPolicyUrl, context.getString(R.string.title_privacyPolicy));
            }
        });
        if (null != btn_agree) {
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(dialog);
                    if (okCallback != null) {
                        okCallback.run();
                    }
                }
            });
        }
        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.setIsShowPrivacyPolicyDialog(context, false);
                closeDialog(dialog);
                System.exit(0);
            }
        });
        layout.setTag(dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addDialog("showPrivacyPolicyDialog", dialog);
        return layout;
    }

    /**
     * Sets the dialog window's width to 90% of the default display width and leaves height as it
     * is; a 1080-pixel-wide display gives 972. The display comes from the application context, so
     * any Dialog can be passed.
     */
    public static void setDialogMatchParent(Dialog dialog) {
        Window window = dialog.getWindow();
        Display display = ((WindowManager) MyApp.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (display.getWidth() * 0.9); //设置当前窗口的宽为屏幕的0.9倍
        window.setAttributes(params);
    }

    /**
     * 显示全局的等待对话框
     *
     * @param context
     */
    public static Dialog showLoading(final Context context) {
        // Delay 0 means no automatic close; the spinner stays until hideLoading or a newer
        // "showLoading" registration.
        return showLoading(context, 0L);
    }

    /**
     * Shows the global spinner and returns it, or null when called off the main thread or when the
     * window token is bad. With a positive delayTime it closes itself after that many
     * milliseconds. It is registered under "showLoading", replacing an earlier spinner or waiting
     * dialog.
     */
    @Nullable
    public static Dialog showLoading(final Context context, long delayTime) {
        // Building and showing dialogs needs the main thread, so other threads get null with
        // nothing shown.
        if(Looper.getMainLooper() != Looper.myLooper()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_loading, null);
        builder.setView(layout);
        final AlertDialog dialog;
        try {
             dialog = builder.show();
        }catch (WindowManager.BadTokenException e) {
            return null;
        }


        // Stored before registration so hideLoading can reach this instance.
        mLoadingDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);

        if (delayTime > 0) {

            // The no-argument Handler binds to the current looper, which the check above
            // guarantees is the main one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeDialog(dialog);
                }
            }, delayTime);
        }

        addDialog("showLoading", dialog);
        return dialog;
    }

    /**
     * Login waiting indicator with the no-background style. It shows only for a live Activity and
     * closes itself after delayTime ms when that is positive. It is registered under the same
     * "showLoading" key as showLoading, so each replaces the other.
     */
    public static Dialog showWaiting(final Context context, long delayTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoBg);
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_waiting, null);
        builder.setView(layout);
        final AlertDialog dialog;
        try {
             if(context instanceof Activity && !((Activity)context).isDestroyed()) {
                 dialog = builder.show();
             }else
             {
                 dialog = null;
             }

        }catch (WindowManager.BadTokenException e) {
            return null;
        }


        mLoginLoadingDialog = dialog;
        if (dialog == null) {
            return null;
        }
        dialog.setCanceledOnTouchOutside(false);

        if (delayTime > 0) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeDialog(dialog);
                }
            }, delayTime);
        }

        addDialog("showLoading", dialog);
        return dialog;
    }

    /**
     * Shows a timed reward notice: the text is wrapped as "+" + text + "红包券", so "5" is shown as
     * "+5红包券", over a local GIF. With a positive delayTime it closes itself after that many
     * milliseconds. A bad window token returns null.
     */
    public static Dialog showObtainRedPacket(final Context context, String text, long delayTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoBg);
        View layout = LayoutInflater.from(context).inflate(R.layout.my_redpackdialog_layout, null);
        ImageView mIvbg = (ImageView) layout.findViewById(R.id.iv_bg);
        TextView mTv = (TextView) layout.findViewById(R.id.my_redpackdialog_tv);

        String toAppbeans = "+" + text + "红包券";
        mTv.setText(toAppbeans);
        GlideLoader.getInstance().loadLocalGif(R.drawable.gif_ic_get_ticket, mIvbg, null);


        builder.setView(layout);
        final AlertDialog dialog;
        try{
            dialog = builder.show();
        }catch (WindowManager.BadTokenException e) {
            return null;
        }

        dialog.setCanceledOnTouchOutside(false);

        if (delayTime > 0) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeDialog(dialog);
                }
            }, delayTime);
        }

        addDialog("showObtainRedPacket", dialog);
        return dialog;
    }

    /**
     * Closes the stored spinner if still showing. The reference and the registry entry are kept,
     * and closeDialog ignores a dialog already closed, so repeated calls are harmless.
     */
    public static void hideLoading() {
        if (mLoadingDialog != null) {
            closeDialog(mLoadingDialog);
        }
    }


    /**
     * Same as hideLoading for the reference kept by showWaiting.
     */
    public static void hideLoginLoading() {
        if(mLoginLoadingDialog != null)
        {
            closeDialog(mLoginLoadingDialog);
        }
    }

    public static View showTip(final Context context, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_tip, null);

        builder.setView(layout);
        final AlertDialog dialog;
        try {
            dialog = builder.show();
        } catch (WindowManager.BadTokenException e) {
            return null;
        }
        dialog.setCanceledOnTouchOutside(false);

        final View close = layout.findViewById(R.id.popup_i_know);
        final TextView txt = (TextView) layout.findViewById(R.id.popup_text);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
            }
        });
        txt.setText("" + text);
        addDialog("showTip", dialog);
        return layout;
    }


    /**
     * 升级
     *
     * @param context
     * @param dataBean
     */
    @SuppressLint("HandlerLeak")
    public static View showUpdate(final Context context, final HttpMgr.ParamRunnable<String> callback,
                                  final UpdateResultBean.DataBean dataBean, Update.EntryType entryType) {
        // 此版本检测是否需要升级
        if (dataBean == null || !Util.compareVersion("2.24.1", dataBean.getUpdateVer())
                || (!dataBean.isIsForce() && Update.EntryType.splash == entryType)) {
            if (callback != null) {
                callback.didReceiveMsg(-1);
            }
            return null;
        }

        // Update dialog. Callback codes: 1 after skip on a non-forced update; 0 when update is
        // tapped; then 2 after it on a non-forced update once the dialog has closed. A forced
        // update keeps the dialog after 0, and its skip button ends the process. While the dialog
        // is up a one-second ticker shows or hides the no-Wi-Fi tip.
        final String UPDATE_KEY = UPDATE;
        AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 18LQZ4GIPR");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_update, null);
        builder.setView(layout);

        final AlertDialog dialog;
        try {
            dialog = builder.show();
        } catch (WindowManager.BadTokenException e) {
            return null;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final TextView content = (TextView) layout.findViewById(R.id.update_content);
        final View jump = layout.findViewById(R.id.update_jump_btn);
        final View rightNow = layout.findViewById(R.id.update_right_now_btn);
        final boolean isForce = dataBean.isIsForce();
        TextView ver = (TextView) layout.findViewById(R.id.update_version);
        final View noWifiTip = layout.findViewById(R.id.update_no_wifi_tip);

        final View forceTip = layout.findViewById(R.id.update_force_tip);
        // The version label is the server's version string prefixed with "V".
        ver.setText("V" + dataBean.getUpdateVer());
        // Parsing uses the compact HTML mode from API 24 onward; any failure leaves the layout's
        // own text.
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                content.setText(Html.fromHtml(dataBean.getNotice(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                content.setText(Html.fromHtml(dataBean.getNotice()));
            }
        } catch (Exception e) {

        }
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons clear the stored version-update info, so the notice is not restored
                // from prefs later.
                PrefUtils.setVersionUpdateInfo(context, "");
                if (!isForce) {
                    closeDialog(dialog);
                    EventBus.getDefault().post(new ShareSignBean(false));
                    if (callback != null) {
                        callback.didReceiveMsg(1);
                    }
                } else {
                    // Forced update: skipping ends the process.
                    System.exit(0);
                    AppManager.finishAllActivity();
                }
            }
        });
        if (!isForce) {
            forceTip.setVisibility(View.GONE);
        } else {
            forceTip.setVisibility(View.VISIBLE);
        }
        rightNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before the callback codes are sent, on both forced and non-forced
                // updates.
                EventBus.getDefault().post(new ShareSignBean(false));
                PrefUtils.setVersionUpdateInfo(context, "");
                if (callback != null) {
                    callback.didReceiveMsg(0);
                }
                if (!isForce) {
                    closeDialog(dialog);
                    if (callback != null) {
                        callback.didReceiveMsg(2);
                    }
                }
            }
        });

        // Every key, back included, is consumed, so only the two buttons can act.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //这个Dialog中获取了所有Key事件
                return true;
            }
        });

        // Drops the previous ticker's pending messages so only one ticker runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Re-arms through the static field, so a ticker whose dialog cleared the field
                // stops after this tick.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    L.d("handler", "show update null");
                }

                // 检测是否连接wifi
                if (NetworkUtils.isWifiConnected(context)) {
                    noWifiTip.setVisibility(View.GONE);
                } else {
                    noWifiTip.setVisibility(View.VISIBLE);
                }
            }
        };
        // Kept locally so the dismiss listener can tell whether the static field still belongs to
        // this dialog.
        handler.sendEmptyMessageDelayed(1, 1000);
        final Handler ownHandler = handler;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The shown-alert pref is reset on every dismissal, whichever button caused it.
                PrefUtils.setIsShowAlert(context, false);
                if (handler != null && handler == ownHandler) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                // The parameter is the dismissed dialog; the entry is removed only if it is still
                // this one, so a newer update dialog stays registered.
                if (dialogList.get(UPDATE_KEY) == dialog) {
                    dismissBykey(UPDATE_KEY);
                }
                // After the update notice the home pop-up sequence continues at the home
                // activity's current position.
                HomePopup.getInstance().show(HomeActivity.mCurPosition);
            }
        });
        addDialog(UPDATE_KEY, dialog);
        return layout;
    }

    /**
     * Dismisses only a non-null dialog that is still showing; an IllegalArgumentException from a
     * window that is already detached is swallowed. Unlike dismissBykey it never touches the
     * registry.
     */
    static void closeDialog(final Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    /**
     * Shows the red-packet-obtained notice and returns its layout with the dialog as tag. Nothing
     * here wires a close button, so the caller closes it through the tag; the back key still can.
     */
    public static View showRedPacketObtain(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_redpacket_obtain, null);

        builder.setView(layout);
        final AlertDialog dialog;
        dialog = builder.show();
        layout.setTag(dialog);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addDialog("showRedPacketObtain", dialog);
        return layout;
    }

    /**
     * Slider check: dragging the second bar mirrors its progress onto the first. On release a
     * value strictly between 60 and 70 (61 to 69) shows the pass mark and, after 2000 ms, closes
     * and runs okCallback; any other value snaps the released bar back to 0.
     */
    public static View showVerifyCodeSeekBarDialog(final Context context, final Runnable okCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoBg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.verify_code_input_seek, null);
        builder.setView(layout);

        final View pass = layout.findViewById(R.id.verify_state);
        final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seek_bar);
        final SeekBar seekBar1 = (SeekBar) layout.findViewById(R.id.seek_bar1);
        final AlertDialog dialog = builder.show();
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                seekBar.setProgress(seekBar1.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This parameter shadows the outer field and is the bar being released. Resetting
                // it to 0 calls onProgressChanged, which resets the mirror as well.
                if (seekBar.getProgress() > 60 && seekBar.getProgress() < 70) {
                    pass.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog(dialog);
                            if (okCallback != null) {
                                okCallback.run();
                            }
                        }
                    }, 2000);
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addDialog("showVerifyCodeSeekBarDialog", dialog);
        return layout;
    }

    /**
     * Same dialog without the hall event after closing.
     */
    public static void showTextDialog(final Context context, String title, final Runnable okCallback) {
        showTextDialog(context, title, okCallback, false);
    }

    /**
     * isRecheckOpen 判断是否需要进行二次复查处理
     */
    public static void showTextDialog(final Context context, String title, final Runnable okCallback, boolean isRecheckOpen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);

        // 打开对局后显示的弹窗
        View layout = inflater.inflate(R.layout.popup_opentype_dialog, null);
        builder.setView(layout);
        TextView content = (TextView) layout.findViewById(R.id.txt_content);
        content.setText(title);

        final View close = layout.findViewById(R.id.popup_btn);
        final AlertDialog dialog = builder.show();

        close.setOnClickListener(v -> {
            closeDialog(dialog);
            if (okCallback != null) {
                okCallback.run();
            }
            if (isRecheckOpen) {
                EventBus.getDefault().post(HallModuleEvent.getInstance());
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Network-failure notice that cannot be dismissed any other way. Its button marks both the
     * guest login and the normal login as failed with 1, then restarts the application.
     */
    public static void showNetFailDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.net_fail, null);
        builder.setView(layout);
        final View close = layout.findViewById(R.id.popup_btn);
        final AlertDialog dialog = builder.show();

        close.setOnClickListener(v -> {
            DialogUtils.closeDialog(dialog);
            PrefUtils.setGuestfial(context, 1);//游客登录失败了
            PrefUtils.setLoginfial(context, 1);//登录失败了
            ApkUtils.restartApplication(context);
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Copy-number prompt: both buttons close and run okCallback, and the second then launches the
     * chat app through LaunchWeChartApi, which needs context to be an Activity because of the
     * cast. When isPopPlayIcon is true any dismissal posts a HallModuleEvent.
     */
    public static void showWechatNumDialog(final Context context, final Runnable okCallback, boolean isPopPlayIcon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.popup_copy_wechat_num, null);
        builder.setView(layout);
        View close = layout.findViewById(R.id.btn_close);
        AlertDialog dialog = builder.show();
        close.setOnClickListener(v -> {
            DialogUtils.closeDialog(dialog);
            if (okCallback != null) {
                okCallback.run();
            }
        });
        View gowechat = layout.findViewById(R.id.btn_gowechat);
        gowechat.setOnClickListener(v -> {
            DialogUtils.closeDialog(dialog);
            if (okCallback != null) {
                okCallback.run();
            }
            LaunchWeChartApi.getWechatApi((Activity) context);
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dialog1 -> {
            if (isPopPlayIcon) {
                EventBus.getDefault().post(HallModuleEvent.getInstance());
            }
        });
    }

    /**
     * Video-reward result. The main button shows txt. The continue text is hidden for chess builds
     * and for the "red-packet" reward type, which also swaps in the coupon image. When txt is
     * exactly "体力已满" the again button reads "确认" and only closes, without running againRunable.
     */
    public static void showVideoRewardDialog(final Context context, String rewardType, final String txt, Runnable againRunable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_video_reward, null);
        builder.setView(layout);
        Button img_btn1 = (Button) layout.findViewById(R.id.img_btn1);
        img_btn1.setText(txt);
        ImageView light = (ImageView) layout.findViewById(R.id.img_light);
        ImageView bean = (ImageView) layout.findViewById(R.id.img_bean);
        TextView textBtn = (TextView) layout.findViewById(R.id.text_btn);

        //如果是麻将，去掉继续了
        if (ConstString.isChess()) {
            if (textBtn != null)
                textBtn.setVisibility(View.GONE);
        }

        if ("red-packet".equals(rewardType)) {
            textBtn.setVisibility(View.GONE);
            bean.setImageResource(R.drawable.reward_coupon);

        }

        final View close = layout.findViewById(R.id.btn_close);
        final AlertDialog dialog = builder.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
            }
        });
        View again = layout.findViewById(R.id.btn_again);
        if ("体力已满".equals(txt)) {
            TextView txt_again = (TextView) layout.findViewById(R.id.txt_again);
            txt_again.setText("确认");
        }
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                // The same text check as above decides whether this button only closes or also
                // starts another round.
                if (againRunable != null && !"体力已满".equals(txt)) {
                    againRunable.run();
                }
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Play-again prompt: close only closes, and again closes then runs againRunable when non-null.
     * The back key can still cancel it.
     */
    public static void showPlayOneMoreDialog(final Context context, Runnable againRunable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_video_play_one, null);
        builder.setView(layout);

        final View close = layout.findViewById(R.id.btn_close);
        final AlertDialog dialog = builder.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
            }
        });
        View again = layout.findViewById(R.id.btn_again);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (againRunable != null) {
                    againRunable.run();
                }
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Asks before a video is played: the same two buttons as showPlayOneMoreDialog, with a data
     * log when it opens.
     */
    public static void showVideoConfirmDialog(final Context context, Runnable againRunable) {
        AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "0TT7CWMI67");//日志：弹出确认看视频框 弹出确认看视频框 +n
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_video_confirm, null);
        builder.setView(layout);
        final View close = layout.findViewById(R.id.btn_close);
        final AlertDialog dialog = builder.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
            }
        });
        View again = layout.findViewById(R.id.btn_again);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(dialog);
                if (againRunable != null) {
                    againRunable.run();
                }
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Mobile-data warning before a resource download. The event's size string is shown in red
     * through HTML. Confirm starts the download of the event's model and then closes, close only
     * closes, and neither back nor outside taps dismiss it.
     */
    public static void showDownloaderReconfirmDialog(Context context, DownloaderEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_downloader_reconfirm, null);
        builder.setView(layout);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml("您当前处于数据流量状态，大约需要加载<font color='#FF0000'>" + event.getModel().getSizeStr() + "</font>资源"));
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Downloader.getInstance().download(event.getModel());
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示以分享为目的的签到弹窗
     *
     * @param context
     * @param okCallback
     * @param ticket
     */
    public static void showShareSign(final Context context,
                                     final Runnable okCallback, String ticket) {
        // The dialog is built inside the config callback, so nothing is shown until the request
        // answers with errCode 0 and a non-null KvBean whose val parses into a config bean.
        final AloneHttpRequest.ShareSignConfigListener listener = new AloneHttpRequest.ShareSignConfigListener() {
            @Override
            public void shareSignConfig(int errCode, String errMsg, KvBean kvBean) {
                if (errCode == 0 && kvBean != null) {
                    try {
                        // A null data block passes null to the parser instead of failing on the
                        // dereference.
                        ShareSignConfigDataBean bean = GjsonUtil.fromJson(kvBean.data == null ? null : kvBean.data.val, ShareSignConfigDataBean.class);
                        if (bean != null) {
                            String shareSign = SHARE_SIGN_KEY;
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
                            LayoutInflater inflater = LayoutInflater.from(context);



                            View layout = inflater.inflate(R.layout.popup_sign_share, null);
                            builder.setView(layout);

                            final View popupSure = layout.findViewById(R.id.popup_share_sign_ticket_close);
                            final TextView share = (TextView) layout.findViewById(R.id.popup_share_sign_ticket_btn);
                            TextView count = (TextView) layout.findViewById(R.id.popup_ticket_count);
                            // A null ticket leaves the layout's default count.
                            if (ticket != null) {
                                count.setText("" + ticket);
                            }

                            final AlertDialog dialog = builder.show();
                            AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_WQSCP4WLAS);

                            layout.setTag(dialog);

                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                            popupSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Outside the H5 test mode the saved share-sign result is
                                    // cleared, so the sign-in will not be restored from prefs.
                                    if (!sH5CallAppDialogTest) {
                                        PrefUtils.setShareSignResultInfo(context, "");
                                    }
                                    closeDialog(dialog);
                                    // Answers a pending web-page request with success after the X
                                    // closes this dialog.
                                    DialogUtils.closeDialogToH5();
                                    AppUtil.dataLog("W2KESVB025 Y8IAYFD4B2 WX7NOOI1L7");//点击X
                                }
                            });
                            share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    closeDialog(dialog);
                                    if (okCallback != null) {
                                        okCallback.run();
                                    }
                                    AppUtil.dataLog("W2KESVB025 Y8IAYFD4B2 FS4LBW2FAC");//点击分享
                                }
                            });

                            dialog.setCanceledOnTouchOutside(false);
                            TextView btn_share_sign_ticket_btn_tip = (TextView) layout.findViewById(R.id.popup_share_sign_btn_tip);
                            TextView title = (TextView) layout.findViewById(R.id.popup_share_sign_title);
                            TextView title1 = (TextView) layout.findViewById(R.id.popup_share_sign_title1);
                            ImageView img_share_sign_ticket_img = (ImageView) layout.findViewById(R.id.popup_share_sign_ticket_img);
                            TextView ticket_count_desc = (TextView) layout.findViewById(R.id.popup_ticket_count_desc);
                            addDialog(shareSign, dialog);
                            L.d("ShareSignBean", "ShareSignConfigDataBean ok");
                            btn_share_sign_ticket_btn_tip.setText(bean.btnText2);
                            title.setText(bean.titleText);
                            title1.setText(bean.introduction);
                            showImage(context, R.drawable.popup_share_sign_ticket, bean.icon, img_share_sign_ticket_img);
                            share.setText(bean.btnText1);
                            // The description color and text are set together; an unparsable color
                            // string throws before the text is set, leaving both at the layout
                            // defaults.
                            try {
                                ticket_count_desc.setTextColor(Color.parseColor(bean.desc.color));
                                ticket_count_desc.setText(bean.desc.text);
                            } catch (Exception e) {
                            }
                        } else {
                            L.d("ShareSignBean", "ShareSignConfigDataBean null");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        AloneHttpRequest.getInst().getShareSignConfig(listener);
    }

    /**
     * @param data 数据源
     * @param type 需要排除的下标
     * @return
     */
    private static int getContents(List<String> data, int type) {
        if (data != null) {
            int size = data.size();
            if (size != 0) {
                if (data.size() == 1) {
                    return 0;
                }
                int number = RandomUtil.integer(0, size);
                return number == type ? getContents(data, type) : number;
            }
        }
        return -1;
    }

    //<editor-fold desc="分享对局邀请弹窗">
    public static void showShareCycleDialog(final Activity context, final BtnShareData shareData, final List<String> contentsList, String avatar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View contentView = View.inflate(context, R.layout.dialog_baseshare_invite_notice, null);
        builder.setView(contentView);
        Dialog shareCycleDialog;
        // An invalid activity or an already-open prompt shows nothing and answers a pending
        // web-page request with success before returning.
        if (AppUtil.isValidActivity(context) && ShareManager.sShareCycleDialog == null) {
            ShareManager.sShareCycleDialog = builder.show();
            AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_1Y8RMOFM3O);
            shareCycleDialog = ShareManager.sShareCycleDialog;
        } else {
            closeDialogToH5();
            return;
        }
        shareCycleDialog.setCanceledOnTouchOutside(false);
        shareCycleDialog.setCancelable(false);

        TextView textContent = (TextView) shareCycleDialog.findViewById(R.id.tv_contents);
        TextView tvChangeContent = (TextView) shareCycleDialog.findViewById(R.id.tv_change_content);
        TextView textChatContent = (TextView) shareCycleDialog.findViewById(R.id.tv_chat_contents);
        ImageView ivAvatar = (ImageView) shareCycleDialog.findViewById(R.id.iv_chat_avatar);

        final Button btnOpen = (Button) shareCycleDialog.findViewById(R.id.btn_open);

        // 添加执行放大缩小动画
        btnBreatheAnimator(btnOpen);

        // -1 means nothing is excluded; an empty list leaves both text views at their layout text.
        int index = getContents(contentsList, -1);
        if (index != -1) {
            String content = contentsList.get(index);
            if (Boolean.parseBoolean("false")) {
                content = content.replace("提现", "兑换").replace("提", "兑换");
            }
            textContent.setText(content);
            textChatContent.setText(content);
        }

        ImageManagerUtils.RoundTransformation mRoundTransformation =
                new ImageManagerUtils.RoundTransformation(context, 4);
        // The avatar is loaded with a rounded-corner transform of radius 4 only when a non-empty
        // URL is given.
        if (!StringUtils.isEmpty(avatar)) {
            GlideLoader.getInstance().loadRemote(avatar, ivAvatar, null, mRoundTransformation);
        }

        // 判断分享渠道
        btnOpen.setText(shareData.isShareQQ() ? "去QQ告诉他" : "去微信告诉他");
        // With a single entry a redraw would always give the same text, so the link is hidden.
        if (contentsList.size() == 1) {
            tvChangeContent.setVisibility(View.GONE);
        } else {
            tvChangeContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下滑线
            tvChangeContent.setVisibility(View.VISIBLE);
            tvChangeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getContents(contentsList, -1);
                    if (index != -1) {
                        String content = contentsList.get(index);
                        if (Boolean.parseBoolean("false")) {
                            content = content.replace("提现", "兑换").replace("提", "兑换");
                        }
                        textContent.setText(content);
                        textChatContent.setText(content);
                    }
                    AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_6O80X5V0OC);
                }
            });
        }

        addClickShareCycleDialog(context, shareData, shareCycleDialog, btnOpen, textContent);
    }

    /**
     * @param shareCycleDialog
     * @param btnOpen
     * @param textContent
     */
    private static void addClickShareCycleDialog(final Activity context, final BtnShareData shareData, final Dialog shareCycleDialog, Button btnOpen, final TextView textContent) {
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCycleDialog.dismiss();
                ShareManager.sShareCycleDialog = null;
                String content = textContent.getText().toString();
                ClipboardUtil.copyStr(content);
                if (shareData.isShareQQ()) {
                    AppUtil.openQQ(context);
                    ShareManager.getInstance().showShareSuccessDialog(context, 1);
                } else {
                    Share.textToWeixin(context, content, Share.WeixinShareSelector.Haoyou, new Share.ShareCallback() {
                        @Override
                        public void onShareResult(boolean succ, Share.ShareError error, String event) {
                            // The success dialog appears whatever the share result reports.
                            ShareManager.getInstance().showShareSuccessDialog(context, 1);
                        }
                    });
                }
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_1J4JQQWYKO);
            }
        });
        shareCycleDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCycleDialog.dismiss();
                ShareManager.sShareCycleDialog = null;
                ShareManager.getInstance().showInviteNoticeSecondDialog(context, shareData, textContent.getText().toString());
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_O8LK3I62MC);
            }
        });
    }

    /**
     * 按钮呼吸动画
     *
     * @param view
     */
    private static void btnBreatheAnimator(View view) {
        // Pulses the view between scale 1.0 and 1.1 on both axes, 700 ms each way, reversing
        // forever; nothing here cancels the set, so it runs as long as the view exists.
        final ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f);
        scaleAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimatorX.setRepeatMode(ValueAnimator.REVERSE);

        final ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.1f);
        scaleAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimatorY.setRepeatMode(ValueAnimator.REVERSE);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
        animatorSet.setDuration(700).start();
    }

    /**
     * Share-success follow-up. The pos argument picks the next channel: pos 2 with QQ installed
     * shares to QQ friends, and every other case shares to a chat group. After sharing it opens
     * the next success dialog with pos + 1. Trace: pos 1 gives the group label, type 0 and next
     * pos 2; pos 2 with QQ gives the QQ label, type 1 and next pos 3, which is back to the group
     * label.
     */
    public static void showShareSuccess(final Activity context, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View contentView = View.inflate(context, R.layout.dialog_baseshare_share_success, null);
        builder.setView(contentView);
        Dialog shareCycleDialog;
        // An invalid activity shows nothing and answers a pending web-page request with success.
        if (AppUtil.isValidActivity(context)) {
            shareCycleDialog = builder.show();
        } else {
            closeDialogToH5();
            return;
        }

        shareCycleDialog.setCanceledOnTouchOutside(false);
        shareCycleDialog.setCancelable(false);
        TextView tv_content = (TextView) shareCycleDialog.findViewById(R.id.tv_content);
        final Button btn_share = (Button) shareCycleDialog.findViewById(R.id.btn_share);
        tv_content.setText(Html.fromHtml("分享到3个不同的群聊<br/>提现成功率高达<font color=\"#FF3C4D\">98%</font>"));
        shareCycleDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCycleDialog.dismiss();
                DialogUtils.closeDialogToH5();
            }
        });
        // 添加执行放大缩小动画
        btnBreatheAnimator(btn_share);
        // The label follows the same rule as the type chosen on click, so the text always names
        // the channel actually used.
        btn_share.setText(pos == 1 ? "继续分享给微信群" : (pos == 2) ? (AppInstalled.hasQQ() ? "继续分享给QQ好友" : "继续分享给微信群") : "继续分享给微信群");
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCycleDialog.dismiss();
                int type;
                // Type 1 selects the QQ share id, type 0 the group share id; the type also picks
                // the data-log code.
                if (pos == 2 && AppInstalled.hasQQ()) {
                    type = 1;
                } else {
                    type = 0;
                }
                String shareAppId;
                if (type != 0) {
                    shareAppId = "rZMG30QH";
                } else {
                    shareAppId = "kYcbDN0C";
                }
                new ShareUtil("PuhrBRNO", shareAppId, "5", context).hiddenInviteNoticeDialog().share();
                ShareManager.getInstance().showShareSuccessDialog(context, pos + 1);
                if (type != 0) {
                    AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_JO8DTLK306);
                } else {
                    AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_GSGEPF963E);
                }
            }
        });
    }

    /**
     * Second invite notice shown after the first is closed. textContent2 is displayed, while
     * textContent is what the open button copies before opening QQ or the other chat app and
     * showing the success dialog. Stop and close share one listener that closes and answers a
     * pending web-page request with success; the open path sends no answer.
     */
    public static void showInviteNoticeSecondDialog(final Activity context, final BtnShareData shareData, final String textContent, String textContent2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View contentView = View.inflate(context, R.layout.dialog_baseshare_stopshare, null);
        builder.setView(contentView);
        Dialog shareDialog;
        if (AppUtil.isValidActivity(context)) {
            shareDialog = builder.show();
            AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_NMBI6K4CYO);
        } else {
            closeDialogToH5();
            return;
        }

        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setCancelable(false);

        TextView tvV2 = (TextView) shareDialog.findViewById(R.id.tv_v2);
        final Button btnOpen = (Button) shareDialog.findViewById(R.id.btn_open);
        tvV2.setText(textContent2);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                DialogUtils.closeDialogToH5();
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_JS1GPLNG35);
            }
        };
        shareDialog.findViewById(R.id.btn_stop).setOnClickListener(listener);
        shareDialog.findViewById(R.id.btn_close).setOnClickListener(listener);

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                ClipboardUtil.copyStr(textContent);
                // 判断分享渠道
                if (shareData.isShareQQ()) {
                    AppUtil.openQQ(context);
                } else {
                    AppUtil.openWx(context);
                }
                ShareManager.getInstance().showShareSuccessDialog(context, 1);
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_YCWIJ4VXOO);
            }
        });
    }

    /**
     * Reminder card for a friend's play. Close reports the reminder as seen without a share and
     * polls the next queued card at once; share starts a share, closes and reports isShared false,
     * and the next card is polled from the share result callback. The money text is shown as
     * given, and the avatars come from headUrls.
     */
    static void showGrowDialogFriendPaly(final HomeActivity context, final RemindIncomeBean.DataBean nextData) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View view = View.inflate(context, R.layout.dialog_grow_friend_play, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, false);
                GrowDialogManager.getInstance().poll();
            }
        });
        Button btnShare = (Button) dialog.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                growDialogDoShare(context, "LzizC4Ks", "10");
                AppUtil.dataLog(AppDataLogCode.FriendPalyLog);
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, false);
            }
        });
        AppUtil.dataLog(AppDataLogCode.showFriendPalyLog);
        ImageView iv_avatar1 = (ImageView) dialog.findViewById(R.id.iv_avatar1);
        ImageView iv_avatar2 = (ImageView) dialog.findViewById(R.id.iv_avatar2);
        ImageView iv_avatar3 = (ImageView) dialog.findViewById(R.id.iv_avatar3);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_money = (TextView) dialog.findViewById(R.id.tv_money);

        tv_money.setText(nextData.getMoney());
        btnShare.setText(nextData.button);
        tv_content.setText(replaceGrowDialogText(nextData.content, nextData.count));

        growDialogFillAvatar(nextData, iv_avatar1, iv_avatar2, iv_avatar3);
    }

    /**
     * Replaces every "#friendcount#" in origin with count; "Invited #friendcount# friends" with 3
     * becomes "Invited 3 friends". Text without the marker is returned unchanged.
     */
    private static String replaceGrowDialogText(String origin, int count) {
        String fix = "#friendcount#";
        if (origin.contains(fix)) {
            origin = origin.replace(fix, "" + count);
        }
        return origin;
    }

    /**
     * Same card flow as showGrowDialogFriendPaly with a title line and "元" appended to the money,
     * and the share button reports isShared true.
     */
    static void showGrowDialogFriendBind(final HomeActivity context, final RemindIncomeBean.DataBean nextData) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View view = View.inflate(context, R.layout.dialog_grow_friend_bind, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, false);
                GrowDialogManager.getInstance().poll();
            }
        });
        Button btnShare = (Button) dialog.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                growDialogDoShare(context, "3koJfI1T", "11");
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, true);
                AppUtil.dataLog(AppDataLogCode.FriendBindLog);
            }
        });
        AppUtil.dataLog(AppDataLogCode.showFriendBindLog);
        ImageView iv_avatar1 = (ImageView) dialog.findViewById(R.id.iv_avatar1);
        ImageView iv_avatar2 = (ImageView) dialog.findViewById(R.id.iv_avatar2);
        ImageView iv_avatar3 = (ImageView) dialog.findViewById(R.id.iv_avatar3);
        TextView tv_title = (TextView) dialog.findViewById(com.ixianlai.gouji.R.id.tv_title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_money = (TextView) dialog.findViewById(R.id.tv_money);

        tv_money.setText(nextData.getMoney() + "元");
        tv_title.setText(replaceGrowDialogText(nextData.title, nextData.count));
        btnShare.setText(nextData.button);
        tv_content.setText(replaceGrowDialogText(nextData.content, nextData.count));

        growDialogFillAvatar(nextData, iv_avatar1, iv_avatar2, iv_avatar3);
    }

    /**
     * Same as showGrowDialogFriendBind with its own layout, share id and log codes; sharing also
     * reports isShared true.
     */
    static void showGrowDialogFriendUnplay(final HomeActivity context, final RemindIncomeBean.DataBean nextData) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View view = View.inflate(context, R.layout.dialog_grow_friend_unplay, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, false);
                GrowDialogManager.getInstance().poll();
            }
        });
        Button btnShare = (Button) dialog.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                growDialogDoShare(context, "U1SWxnhP", "12");
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, true);
                AppUtil.dataLog(AppDataLogCode.FriendUnplayLog);
            }
        });
        AppUtil.dataLog(AppDataLogCode.showFriendUnplayLog);
        ImageView iv_avatar1 = (ImageView) dialog.findViewById(R.id.iv_avatar1);
        ImageView iv_avatar2 = (ImageView) dialog.findViewById(R.id.iv_avatar2);
        ImageView iv_avatar3 = (ImageView) dialog.findViewById(R.id.iv_avatar3);
        TextView tv_title = (TextView) dialog.findViewById(com.ixianlai.gouji.R.id.tv_title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_money = (TextView) dialog.findViewById(R.id.tv_money);

        tv_money.setText(nextData.getMoney() + "元");
        tv_title.setText(replaceGrowDialogText(nextData.title, nextData.count));
        btnShare.setText(nextData.button);
        tv_content.setText(replaceGrowDialogText(nextData.content, nextData.count));

        growDialogFillAvatar(nextData, iv_avatar1, iv_avatar2, iv_avatar3);
    }

    /**
     * Withdraw reminder: no title or avatars, money shown as given, and the share button reports
     * isShared false.
     */
    static void showGrowDialogWithdraw(final HomeActivity context, final RemindIncomeBean.DataBean nextData) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoFrame);
        View view = View.inflate(context, R.layout.dialog_grow_withdraw, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, false);
                GrowDialogManager.getInstance().poll();
            }
        });
        Button btnShare = (Button) dialog.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                growDialogDoShare(context, "wUMlSCF1", "13");
                dialog.dismiss();
                growDialogClose(context, nextData.type, nextData.lastTime, false);
                AppUtil.dataLog(AppDataLogCode.WithdrawLog);
            }
        });
        AppUtil.dataLog(AppDataLogCode.showWithdrawLog);
        TextView tv_money = (TextView) dialog.findViewById(R.id.tv_money);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_money.setText(nextData.getMoney());
        btnShare.setText(nextData.button);
        tv_content.setText(replaceGrowDialogText(nextData.content, nextData.count));
    }


    /**
     * Loads up to three headUrls into the circular avatar views, using the default avatar on
     * failure. The first view is loaded without changing its visibility, and the second and third
     * are made visible only when their URL exists. A null or empty list leaves all three
     * untouched.
     */
    private static void growDialogFillAvatar(RemindIncomeBean.DataBean nextData, ImageView iv_avatar1, ImageView iv_avatar2, ImageView iv_avatar3) {
        if (nextData.headUrls == null || nextData.headUrls.size() == 0) {
            return;
        }
        ImageUtil.CallBack callBack = new ImageUtil.CallBack() {
            @Override
            public void onSuccess(ImageView imageView) {

            }

            @Override
            public void onFailed(ImageView imageView, int errorType) {
                imageView.setImageResource(R.drawable.default_avatar);
            }
        };
        String url = nextData.headUrls.get(0);
        GlideLoader.getInstance().loadRemoteCircle(url, iv_avatar1, callBack);
        if (nextData.headUrls.size() >= 2) {
            url = nextData.headUrls.get(1);
            GlideLoader.getInstance().loadRemoteCircle(url, iv_avatar2, callBack);
            iv_avatar2.setVisibility(View.VISIBLE);
        }
        if (nextData.headUrls.size() >= 3) {
            url = nextData.headUrls.get(2);
            GlideLoader.getInstance().loadRemoteCircle(url, iv_avatar3, callBack);
            iv_avatar3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading spinner, then shares through ShareUtil with the given id and mode. When
     * the share reports back, the next grow card is polled and a success or failure toast is shown
     * with the application context.
     */
    private static void growDialogDoShare(final HomeActivity activity, String uuid, String mode) {
        showLoading(activity);
        ShareUtil shareUtil = new ShareUtil("NBimIj1Y", uuid, mode, activity);
        shareUtil.setCallback((success, result, msg) -> {
            GrowDialogManager.getInstance().poll();
            if (success) {
                ToastUtils.showToast(MyApp.mContext, "分享成功");
            } else {
                ToastUtils.showToast(MyApp.mContext, "分享失败");
            }
        });
        shareUtil.share();
    }

    /**
     * Reports the reminder type, its lastTime and whether it was shared through the home
     * activity's presenter.
     */
    private static void growDialogClose(final HomeActivity activity, String type, int lastTime, boolean isShared) {
        activity.getPresenter().remindEnsure(type, lastTime, isShared);
    }

    /**
     * 显示最后一天的分享上奖励p级弹窗
     *
     * @param context
     * @param baseBaen
     */
    public static void showLastDayRewardPDialog(final Activity context, PopupLastDayRewardBean.DataBean baseBaen) {
        final PriorityDialog priorityDialog = new PriorityDialog(context, R.style.DialogNoFrame, 2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_p_last_day_reward, null);
        priorityDialog.setContentView(view);
        priorityDialog.setCanceledOnTouchOutside(false);
        priorityDialog.setCancelable(false);
        SVGAImageView svga_icon = (SVGAImageView) view.findViewById(R.id.svga_icon);
        SVGALoader.loadRX(context, svga_icon, "hongbaozhuandong.svga");
        initLastDayData(baseBaen, view, context);
        priorityDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                PrefUtils.setTime(context, "popupLastdayreward");
            }
        });
        view.findViewById(R.id.iv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil("PuhrBRNO", "gKyPfNA2", "5", context);
                shareUtil.share();
                priorityDialog.dismiss();
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_ZOHDFSUDJY);
            }
        });

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priorityDialog.dismiss();
                DialogUtils.closeDialogToH5();
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_EVYP4XIW2J);
            }
        });
        priorityDialog.show();
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_25CTUIB92Y);
    }

    /**
     * Fills the reward card: an amount of 10000 or more gets the right-hand icon and makes its
     * extra marker visible, while 9999 keeps the left-hand icon with the marker left as laid out.
     * Each amount is formatted by StringUtils.redTicketRule2, and each friend list fills its own
     * section.
     */
    private static void initLastDayData(PopupLastDayRewardBean.DataBean mBaseBaen, View layout, Activity context) {
        TextView tv_invite_reward = (TextView) layout.findViewById(R.id.tv_invite_reward);
        ImageView iv_invite_reward = (ImageView) layout.findViewById(R.id.iv_invite_reward);
        TextView tv_tribute_reward = (TextView) layout.findViewById(R.id.tv_tribute_reward);
        ImageView iv_tribute_reward = (ImageView) layout.findViewById(R.id.iv_tribute_reward);
        FrameLayout fl_frist = (FrameLayout) layout.findViewById(R.id.fl_frist);
        TextView tv_title_frist = (TextView) fl_frist.findViewById(R.id.tv_title_frist);
        RecyclerView recyclerview_frist = (RecyclerView) fl_frist.findViewById(R.id.recyclerview_frist);
        FrameLayout fl_second = (FrameLayout) layout.findViewById(R.id.fl_second);
        TextView tv_title_second = (TextView) fl_second.findViewById(R.id.tv_title_second);
        RecyclerView recyclerview_second = (RecyclerView) fl_second.findViewById(R.id.recyclerview_second);
        if (mBaseBaen.inviteReward >= 10000) {
            iv_invite_reward.setImageResource(R.drawable.icon_dialog_p_right);
            layout.findViewById(R.id.tv_invite_reward_y).setVisibility(View.VISIBLE);
        } else {
            iv_invite_reward.setImageResource(R.drawable.icon_dialog_p_left);
        }
        String year1 = StringUtils.redTicketRule2(mBaseBaen.inviteReward);
        tv_invite_reward.setText(year1);
        if (mBaseBaen.tributeReward >= 10000) {
            iv_tribute_reward.setImageResource(R.drawable.icon_dialog_p_right);
            layout.findViewById(R.id.tv_tribute_reward_y).setVisibility(View.VISIBLE);
        } else {
            iv_tribute_reward.setImageResource(R.drawable.icon_dialog_p_left);
        }
        year1 = StringUtils.redTicketRule2(mBaseBaen.tributeReward);
        tv_tribute_reward.setText(year1);
        initFlFrist(fl_frist, tv_title_frist, recyclerview_frist, mBaseBaen.rewardFriends, "昨日徒弟上线 (%s人)", context);
        initFlFrist(fl_second, tv_title_second, recyclerview_second, mBaseBaen.tributeFriends, "昨日徒弟上贡 (%s人)", context);
    }

    /**
     * Shows a section only when its list has entries; the title fills %s with the count, so three
     * friends give "(3人)". The list scrolls horizontally with vertical scrolling turned off, and
     * IndexOutOfBoundsException thrown during layout is printed instead of crashing.
     */
    private static void initFlFrist(FrameLayout fl_frist, TextView tvTitleFrist, RecyclerView recyclerview_frist, List<PopupLastDayRewardBean.Friend> lists, String value, Activity context) {
        if (lists == null || lists.size() == 0) {
            return;
        }
        fl_frist.setVisibility(View.VISIBLE);
        tvTitleFrist.setText(String.format(value, lists.size()));
        IconAdapter iconAdapter = new IconAdapter(context);
        recyclerview_frist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerview_frist.setAdapter(iconAdapter);
        recyclerview_frist.setNestedScrollingEnabled(false);
        iconAdapter.setData(lists);
    }
    //</editor-fold>

    //<editor-fold desc="分享对局邀请以及二次弹窗">

    /**
     * 显示升级弹窗
     */
    public static void showLevelUpPDialog(final Activity context) {
        // A user gid of 0 and a missing income text or percent both answer the pending web-page
        // request with failure code -1 and show nothing.
        if (DataMgr.getInstance().getUserGid() == 0) {
            DialogUtils.closeDialogToH5Status(false, -1);// 处理h5状态值:为了通用
            return;
        }

        String levelUpShare = ShareManager.getInstance().getMyShareIncome();
        int levelUpPercentage = ShareManager.getInstance().getTributePercent();
        if (TextUtils.isEmpty(levelUpShare) || levelUpPercentage <= 0) {
            DialogUtils.closeDialogToH5Status(false, -1);// 处理h5状态值
            return;
        }

        // Level-up card at priority 4. The tribute percent is shown in red, so 20 reads "20%".
        // Open shares and closes; close first opens the second level-up card and then closes this
        // one. The show listener stores false for "levelUpPDialog", which happens only when the
        // card appears.
        final PriorityDialog priorityDialog = new PriorityDialog(context, R.style.DialogNoFrame, 4);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_p_level_up, null);
        priorityDialog.setContentView(view);
        priorityDialog.setCanceledOnTouchOutside(false);
        priorityDialog.setCancelable(false);
        SVGAImageView svga_icon = (SVGAImageView) view.findViewById(R.id.svga_icon);
        SVGALoader.loadRX(context, svga_icon, "hongbaozhuandong.svga");

        TextView subContentView = (TextView) view.findViewById(R.id.tv_subcontent);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
        subContentView.setText(Html.fromHtml("徒弟打牌获得红包券 师傅也能获得<font color='#FF0000'>" + levelUpPercentage + "%</font>奖励"));
        contentTextView.setText(levelUpShare);

        view.findViewById(R.id.iv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil("PuhrBRNO", "MRRUl6yt", "5", context);
                shareUtil.share();
                priorityDialog.dismiss();
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_9C16W762CT);
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelUpSecondPDialog(context);
                priorityDialog.dismiss();
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_802KLQMH5H);
            }
        });
        priorityDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                PrefUtils.setFirstBoolean(context, "levelUpPDialog", false);
            }
        });
        priorityDialog.show();
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_B5MDUH19B6);
    }

    /**
     * 第二个升级弹窗
     */
    public static void showLevelUpSecondPDialog(final Activity context) {
        // Second level-up card. It returns without showing anything, and without answering the web
        // page, when the income text is empty. Stop and close answer a pending web-page request
        // with success, while open shares with its own id and closes.
        String levelUpShare = ShareManager.getInstance().getMyShareIncome();

        if (TextUtils.isEmpty(levelUpShare)) {
            return;
        }

        final PriorityDialog priorityDialog = new PriorityDialog(context, R.style.DialogNoFrame, 4);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_p_level_up_second, null);
        priorityDialog.setContentView(view);
        priorityDialog.setCanceledOnTouchOutside(false);
        priorityDialog.setCancelable(false);

        TextView inviteTitleView = (TextView) view.findViewById(R.id.tv_v2);
        final Button mButton = (Button) view.findViewById(R.id.btn_open);
        inviteTitleView.setText(levelUpShare);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priorityDialog.dismiss();
                DialogUtils.closeDialogToH5();
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_79E987I9UA);
            }
        };
        view.findViewById(R.id.btn_stop).setOnClickListener(listener);
        view.findViewById(R.id.btn_close).setOnClickListener(listener);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil shareUtil = new ShareUtil("PuhrBRNO", "3A4G4G5n", "5", context);
                shareUtil.share();
                priorityDialog.dismiss();
                AppUtil.dataLog(AppDataLogCode.HB96RTO6P_YKJXQA52VQ_TZITJGW0UY);
            }
        });
        priorityDialog.show();
    }

    /**
     * 取消资源更新对话框
     *
     * @param context 上下文
     * @param confirm 正在更新中提示文本
     */
    public static void showCancelDownloaderDialog(Context context, String confirm) {
        // Asks whether to stop the running resource update. Confirm calls
        // Downloader.removeExplicit and then closes, and cancel just closes. An invalid activity
        // shows nothing.
        if (!AppUtil.isValidActivity(context)) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.DialogNoFrame);
        dialog.setContentView(R.layout.dialog_cancel_downloader);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Downloader.getInstance().removeExplicit();
                dialog.dismiss();

            }
        });
    }
    //</editor-fold>


    //<editor-fold desc="游戏局内选择游戏方式">
    /**
     * 打开玩法选择对话框
     *
     * @param context
     */
    public static void showPlayMethodDialog(final Context context) {
        // Play-method picker, shown only for a valid activity, when the method feature is open and
        // when it is not already up. Items from GlobalData.sMajiangPlayingMethods, which must be
        // non-null, fill a hot grid and a more grid of three columns each. The current method is
        // marked by id, or -1 when none is set, and tapping an item hands it to choosePlayMethod.
        if (!AppUtil.isValidActivity(context)) {
            return;
        }
        if (!AppUtil.isMahjonghnsyMethodsOpen()) {
            return;
        }
        if (isShowing(PLAY_METHOD)) {
            return;
        }
        Dialog playingMethodDialog = new Dialog(context, R.style.DialogNoFrame);
        // Registered before showing; the dismiss listener below removes the entry again so
        // isShowing turns false as soon as it closes.
        addDialog(PLAY_METHOD, playingMethodDialog);

        playingMethodDialog.setContentView(R.layout.dialog_playing_method);
        playingMethodDialog.setCanceledOnTouchOutside(false);
        playingMethodDialog.setCancelable(false);
        playingMethodDialog.show();

        playingMethodDialog.setOnDismissListener(dialog -> dismissBykey(PLAY_METHOD));

        LinearLayout ll_hotspot = (LinearLayout) playingMethodDialog.findViewById(R.id.ll_top);
        RecyclerView rv_hotspot = (RecyclerView) playingMethodDialog.findViewById(R.id.rv_top);
        LinearLayout ll_methods = (LinearLayout) playingMethodDialog.findViewById(R.id.ll_methods);
        RecyclerView rv_methods = (RecyclerView) playingMethodDialog.findViewById(R.id.rv_methods);

        View.OnClickListener listener = v -> DialogUtils.choosePlayMethod(context, playingMethodDialog, v);

        //热点
        if (GlobalData.sMajiangPlayingMethods.top == null || GlobalData.sMajiangPlayingMethods.top.size() == 0) {
            ll_hotspot.setVisibility(View.GONE);
        } else {
            int currId = GlobalData.sMajiangCurr != null ? GlobalData.sMajiangCurr.methodId : -1;
            PlayingMethodsAdapter adapter = new PlayingMethodsAdapter(context, currId, listener, true);
            // Same guarded layout manager as the reward list: IndexOutOfBoundsException during
            // layout is printed, and the grid does not scroll by itself.
            rv_hotspot.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rv_hotspot.setAdapter(adapter);
            rv_hotspot.setItemAnimator(new DefaultItemAnimator());
            rv_hotspot.setNestedScrollingEnabled(false);
            adapter.setData(GlobalData.sMajiangPlayingMethods.top);
        }

        //更多
        if (GlobalData.sMajiangPlayingMethods.more == null || GlobalData.sMajiangPlayingMethods.more.size() == 0) {
            ll_methods.setVisibility(View.GONE);
        } else {
            int currId = GlobalData.sMajiangCurr != null ? GlobalData.sMajiangCurr.methodId : -1;
            PlayingMethodsAdapter adapter = new PlayingMethodsAdapter(context, currId, listener, false);
            rv_methods.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rv_methods.setAdapter(adapter);
            rv_methods.setItemAnimator(new DefaultItemAnimator());
            rv_methods.setNestedScrollingEnabled(false);
            adapter.setData(GlobalData.sMajiangPlayingMethods.more);
        }

        playingMethodDialog.findViewById(com.ixianlai.gouji.R.id.iv_close).setOnClickListener(v -> playingMethodDialog.dismiss());
    }

    /**
     * Sends the tapped method to the server and closes the picker at once without waiting. The
     * view's tag must be the MethodsBean set by the adapter. On success the method id is saved per
     * user, made current, announced by PlayingMethodsEvent and confirmed by a success dialog; an
     * error changes nothing and shows nothing.
     */
    private static void choosePlayMethod(final Context context, final Dialog playingMethodDialog, View v) {
        final PlayingMethodsBean.MethodsBean mb = (PlayingMethodsBean.MethodsBean) v.getTag();

        UserInfoDataBean userData = DataMgr.getInstance().getUserInfoData();

        // A capacity of 4 with load factor 1 holds the three entries without resizing.
        HashMap<String, Object> hashMap = new HashMap<>(4, 1);
        hashMap.put("appId", GameConfig.appid);
        // With no user info the request carries userId 0 and the result is not saved locally.
        hashMap.put("userId", userData == null ? 0 : userData.userId);
        hashMap.put("hometownCode", mb.methodId);

        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        //application/json
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitManager.getInstance().getDefautService().setHometown(requestBody)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean value) {
                        //保存选中的玩法
                        final UserInfoDataBean userData = DataMgr.getInstance().getUserInfoData();
                        if (userData != null) {
                            // The saved key is "PROTOSTAR_MJ_TYPE_" plus the user id, so user 42
                            // stores under "PROTOSTAR_MJ_TYPE_42".
                            String pamKey = "PROTOSTAR_MJ_TYPE_" + userData.userId;
                            UserDefaultForLua.setStringForKey(pamKey, "" + mb.methodId);
                        }

                        // Set before the event is posted and before the success dialog reads its
                        // name from this field.
                        GlobalData.sMajiangCurr = mb;
                        //玩法切换
                        EventBus.getDefault().post(new PlayingMethodsEvent());
                        onChoosePlayMethodSuccess(context);
                    }

                    @Override
                    protected void onError(ApiException e) {

                    }
                });

        playingMethodDialog.dismiss();
    }

    /**
     * The activity is checked again here because the response can arrive after it is gone. The
     * dialog names the new current method in red, and start opens the main game.
     */
    private static void onChoosePlayMethodSuccess(final Context context) {
        if (!AppUtil.isValidActivity(context)) {
            return;
        }
        Dialog playWayDialogSuc = new Dialog(context, R.style.DialogNoFrame);
        playWayDialogSuc.setContentView(R.layout.dialog_choose_play_method_success);
        playWayDialogSuc.setCanceledOnTouchOutside(false);
        playWayDialogSuc.setCancelable(false);
        playWayDialogSuc.show();
        TextView content = (TextView) playWayDialogSuc.findViewById(R.id.tv_content);
        content.setText(Html.fromHtml("当前玩法成功切换为<font color=\"#FF3C4D\">【" + GlobalData.sMajiangCurr.methodName + "】</font><br/>立即开始一场牌局吧！"));
        playWayDialogSuc.findViewById(R.id.btn_close).setOnClickListener(v -> playWayDialogSuc.dismiss());
        playWayDialogSuc.findViewById(R.id.btn_start).setOnClickListener(v -> {
            AppUtil.openMainGame(context);
            playWayDialogSuc.dismiss();
        });
    }

    /**
     * Returns true only when a setting with this id exists and its open flag is false; with no
     * matching setting it returns false.
     */
    public static boolean dialogIsShowForPriorityCfg(int id) {
        PopupSetting cfg = getDialogPriorityCfg(id);
        return cfg != null ? !cfg.open : false;
    }

    /**
     * Linear scan of the click inspector's popup settings; with duplicate ids the last match wins,
     * and a missing or empty list or no match gives null.
     */
    public static PopupSetting getDialogPriorityCfg(int id) {
        if (ClickInspector.getInstance().mPopupSettings != null && ClickInspector.getInstance().mPopupSettings.size() > 0) {
            PopupSetting mPopupSetting = null;
            for (PopupSetting popupSetting : ClickInspector.getInstance().mPopupSettings) {
                if (popupSetting.id == id) {
                    mPopupSetting = popupSetting;
                }
            }
            return mPopupSetting;
        }
        return null;
    }

    //</editor-fold>

    //<editor-fold desc="h5调用app前端框提供的接口viewId的二次确认框策略">
    public static void showDialogForH5(final JSCallOpenAppDialog jsCallOpenAppDialog) {
        // Stored even when null, which drops any earlier pending request; the event is posted only
        // when the request has args, carrying the requested dialog id.
        GlobalData.sJSCallOpenAppDialog = jsCallOpenAppDialog;
        if (jsCallOpenAppDialog != null && jsCallOpenAppDialog.args != null) {
            EventBus.getDefault().post(new OpenAppDialogEvent(jsCallOpenAppDialog.args.id));
        }
    }

    /**
     * 给h5的成功的回调id:h5callapp回调
     */
    public static void closeDialogToH5() {
        // Reports success, with status true and error code 0, for the pending web-page request.
        closeDialogToH5Status(true, 0);
    }

    /**
     * Answers the pending web-page dialog request once: without the home web view or a pending
     * request with args it does nothing. The status string is "0" for success and "1" otherwise,
     * so (false, -1) sends status "1" and errorCode "-1". The request args go back as JSON inside
     * a script built from the request's dispatcher and callback id. The pending request is cleared
     * afterwards, so later calls do nothing.
     */
    public static void closeDialogToH5Status(boolean status, int errorCode) {
        final JSCallOpenAppDialog jsCallOpenAppDialog = GlobalData.sJSCallOpenAppDialog;
        if (HomeActivity.funWeb != null && jsCallOpenAppDialog != null && jsCallOpenAppDialog.args != null) {
            JsCallBackResultBean bean = new JsCallBackResultBean();
            bean.status = status ? "0" : "1";
            bean.errorCode = "" + errorCode;
            bean.data = new Gson().toJson(jsCallOpenAppDialog.args);

            L.d(FunWebView.TAG, "JSCallOpenAppDialog callback data:" + bean.data);

            String result = WebViewUtils.assembleJSResult(jsCallOpenAppDialog.cbDispatcher,
                    jsCallOpenAppDialog.callbackId, new Gson().toJson(bean));

            L.d(FunWebView.TAG, "JSCallOpenAppDialog callback result:" + result);

            WebViewUtils.evaluateJS(HomeActivity.funWeb, result);
            GlobalData.sJSCallOpenAppDialog = null;
        }
    }
    //</editor-fold>

    public static void gameUpdateFailedDialog(Activity a, AppActivity.gameUpdateFailedDialog gameUpdateFailedDialog) {
        // Game-update-failure dialog of 440 by 300 dp centered on screen. Each button calls its
        // handler on the given listener and then closes. The dialog is shown only while the
        // activity is not finishing.
        Dialog gameUpdateFailedDialog1 = new Dialog(a, R.style.CustomDialog);
        gameUpdateFailedDialog1.setContentView(R.layout.dialog_game_update_failed);
        gameUpdateFailedDialog1.setCancelable(true);
        gameUpdateFailedDialog1.setCanceledOnTouchOutside(false);

        ImageView customer_service = (ImageView) gameUpdateFailedDialog1.findViewById(R.id.customer_service);
        customer_service.setOnClickListener(v -> {
            gameUpdateFailedDialog.customerServiceClick();
            gameUpdateFailedDialog1.dismiss();
        });


        ImageView repair_at_once = (ImageView) gameUpdateFailedDialog1.findViewById(R.id.repair_at_once);

        repair_at_once.setOnClickListener(v -> {
            gameUpdateFailedDialog.repairAtOnce();
            gameUpdateFailedDialog1.dismiss();
        });

        // All keys are consumed, so the setCancelable(true) above never lets the back key close
        // it; only the two buttons do.
        gameUpdateFailedDialog1.setOnKeyListener((dialog, keyCode, event) -> true);

        WindowManager.LayoutParams params = gameUpdateFailedDialog1.getWindow().getAttributes();
        // The sizes are given in dp and converted to pixels for the given activity, so the dialog
        // keeps the same physical size across screen densities.
        params.width = DensityUtils.dp2px(a, 440.0F);
        params.height = DensityUtils.dp2px(a, 300.0F);
        params.gravity = Gravity.CENTER;

        gameUpdateFailedDialog1.getWindow().setAttributes(params);

        if (!a.isFinishing()) {
            gameUpdateFailedDialog1.show();
        }

    }
}

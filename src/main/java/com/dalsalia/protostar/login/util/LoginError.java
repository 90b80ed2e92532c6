/*
 * Handles login errors by reporting each one that is not filtered out to the server and, after
 * repeated errors, offering an update dialog. e() drops fixed codes in intercept, sends report(),
 * and for a valid activity calls remedy(), which counts errors in a five-minute window and calls
 * showDialog on the third. showDialog fetches the checkVersion key-value entry, getData picks this
 * package's entry if it is newer than 2.24.1, and a LoginErrorDialog is shown. The showing flag
 * blocks further dialogs until onDismiss or a failure clears it, and a single lazily created
 * instance holds all this state.
 */
package com.dalsalia.protostar.login.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.CheckVersionBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.login.dialog.LoginErrorDialog;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginError implements DialogInterface.OnDismissListener {

    public static final String TAG = "LoginError";

    /**
     * getInstance creates this on the first call without any locking.
     */
    private static LoginError mInstance;

    /**
     * Start of the current counting window, in seconds; 0 means no window has started yet.
     */
    private long fristTime = 0;
    private long currTime;
    /**
     * Errors counted in the current window; reaching 3 requests the dialog.
     */
    private long count = 0;
    /**
     * True while a dialog is being fetched or shown; remedy ignores errors while it is set.
     */
    private boolean showing = false;

    public static LoginError getInstance() {
        if (mInstance == null) {
            mInstance = new LoginError();
        }
        return mInstance;
    }

    private LoginError() {

    }

    /**
     * Intercepted codes are neither reported nor counted; all other codes are reported first and
     * then counted.
     */
    public void e(Activity activity, int code) {
        if (intercept(code)) return;
        L.i(TAG, "e");
        report();
        if (AppUtil.isValidActivity(activity)) {
            remedy(activity);
        }
    }

    private boolean intercept(int code) {
        boolean intercept = false;
        // Codes 1001–1008, 2001–2008, 10003 and 10004 return true and are dropped; every other
        // code returns false.
        switch (code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
                intercept = true;
                break;
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
                intercept = true;
                break;
            case 10003:
            case 10004:
                intercept = true;
                break;
            default:
                intercept = false;
                break;
        }
        L.i(TAG, "intercept:" + intercept + " code:" + code);
        return intercept;
    }

    private void report() {
        // userId 0 is sent when no user info is stored. The outcome is only logged and nothing
        // retries.
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        int userId = 0;
        if (userInfoData != null) {
            userId = userInfoData.userId;
        }
        RetrofitManager.getInstance().getDefautService()
                .loginErrorNotice(GameConfig.appid, userId)
                .compose(TransformUtils.jsonSchedulers())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "report onError : " + e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        L.i(TAG, "report success : " + jsonObject.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    /**
     * Times are in seconds. The first error at t=1000 starts a window (fristTime 1000, count 1).
     * Errors at 1100 and 1200 raise count to 3, which requests the dialog and restarts the window
     * at 1200 with count 0. If the second error had come at 1300 instead, 300 or more seconds
     * after the window start, the window would reset and count would start again at 1.
     */
    private synchronized void remedy(Activity activity) {
        L.i(TAG, "remedy");
        if (showing) {
            L.d(TAG, "remedy showing");
            return;
        }
        currTime = DateUtils.getCurrentTime() / 1000;
        if (fristTime == 0 || currTime - fristTime >= 5 * 60) {
            reset();
        }
        count++;
        L.i(TAG, "count:" + count + " fristTime:" + fristTime + " currTime:" + currTime);
        if (count >= 3) {
            showing = true;
            showDialog(activity);
            reset();
        }
    }

    private void showDialog(Activity activity) {
        L.i(TAG, "showDialog");
        Map<String, String> params = new HashMap<>(2);
        // The entry's val holds JSON that getData parses.
        params.put("key", "checkVersion");
        RetrofitManager.getInstance().getDefautService().getKv(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "showDialog onError:" + e.getDisplayMessage());
                        // Clearing showing on error lets the next counted error try again.
                        showing = false;
                    }

                    @Override
                    public void onNext(KvBean.DataBean bean) {
                        L.i(TAG, "showDialog onNext:" + bean);
                        CheckVersionBean.AndroidBean data = getData(bean);
                        L.i(TAG, "showDialog onNext data:" + data);
                        // When no newer entry is found, the dialog still shows, with a null
                        // download URL and version.
                        String downloadUrl = data == null ? null : data.downloadUrl;
                        String newVersion = data == null ? null : data.version;
                        LoginErrorDialog dialog = new LoginErrorDialog(activity, downloadUrl, newVersion);
                        dialog.setOnDismissListener(LoginError.this);
                        // isDestroyed needs API 17. On older devices or a destroyed activity the
                        // dialog is skipped and showing is cleared here, because onDismiss would
                        // never run.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && !activity.isDestroyed()) {
                            dialog.show();
                        } else {
                            showing = false;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void reset() {
        L.i(TAG, "reset");
        // Uses the currTime last set by remedy, so the new window starts at the error that caused
        // the reset.
        fristTime = currTime;
        count = 0;
    }


    /**
     * The first android entry whose packageName matches and whose version is non-empty decides the
     * result. It is returned only if its version has exactly three dot parts and is newer than
     * 2.24.1, compared part by part as integers. For example, 2.25.0 wins at the second part,
     * while 2.24.1 (equal) and 2.3 (two parts) both return null.
     */
    @Nullable
    private CheckVersionBean.AndroidBean getData(KvBean.DataBean dataBean) {
        L.i(TAG, "showErrorDialog getApkUrl");
        if (dataBean == null || TextUtils.isEmpty("2.24.1")) {
            return null;
        }
        CheckVersionBean result = new Gson().fromJson(dataBean.val, CheckVersionBean.class);
        if (result == null || result.android == null || result.android.isEmpty()) {
            return null;
        }
        String packageName = MyApp.mContext.getPackageName();
        for (CheckVersionBean.AndroidBean item : result.android) {
            if (TextUtils.equals(packageName, item.packageName)) {
                if (!TextUtils.isEmpty(item.version)) {
                    String[] newVer = item.version.split("\\.");
                    String[] curVer = "2.24.1".split("\\.");
                    if (newVer.length != 3)
                        return null;
                    for (int i = 0; i < 3; i++) {
                        if (Integer.valueOf(newVer[i]) > Integer.valueOf(curVer[i])) {
                            return item;
                        }
                        // a lower leading part means an older version
                        if (Integer.valueOf(newVer[i]) < Integer.valueOf(curVer[i])) {
                            return null;
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissal lets remedy show a dialog again; the count was already reset when the dialog
        // was requested.
        showing = false;
    }
}

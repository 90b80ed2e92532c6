/*
 * Asks the server whether newer "android" and "H5" versions exist, then decides from the entry
 * type whether to show the update dialog, cache the update info, or just continue. Only the splash
 * entry ever gets its listener callback, through gotoNext, so the caller can move on. Shared state
 * is kept in preferences: the cached update JSON, the time "later" was last pressed, and a
 * dialog-open flag. mDialogContentView holds the view of the last dialog shown, and onUpdateClick
 * needs it to drive the download progress UI through UpdateApkUtil. H5 entries only switch the
 * canary domain in GameConfig.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UpdateResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.Update.EntryType;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppSigning;
import org.cocos2dx.lua.ConstString;

/**
 * 版本更新类
 */
public class UpdateVersion {

    /**
     * Set by showDialog and read by onUpdateClick, so it always refers to the most recently shown
     * dialog.
     */
    @SuppressLint("StaticFieldLeak")
    static View mDialogContentView;// 更新dialog的内容view

    private static final String TAG = "UpdateVersion";

    //变量：存储上次点击升级的时间戳
    private static final String LASTUPDATETIME = "LastUpdateTime";

    /**
     * Refreshed only when isShowAlert reads the stored flag.
     */
    private static boolean isShowUpdateAlert = false;

    /**
     * android版本更新
     */
    public static void checkVersion(Context context, EntryType entryType) {
        // Uses a listener that does nothing, for callers that do not need to continue after the
        // check.
        checkVersion(context, entryType, new UpdateVersionListener() {
            @Override
            public void callback() {

            }
        });
    }

    /**
     * Android版本更新
     */
    public static void checkVersion(final Context mContext, final EntryType entryType, final UpdateVersionListener updateVersionListener) {
        L.d(TAG, "checkVersion");
        //用户Id
        String channelId = "" + DataMgr.getInstance().getUserLocalId();

        // The request carries the user id as a string, taken from DataMgr.
        String versionName = AppSigning.getVersionName(mContext);

        //判断是否是游客
        UserInfoDataBean infoData = DataMgr.getInstance().getUserInfoData();

        // A missing profile counts as a guest (1). Any other user is sent as 2.
        int userType = (infoData == null || infoData.getIsGuest() == 1) ? 1 : 2;

        Map<String, Object> map = new HashMap<>();
        map.put("appId", GameConfig.appid);
        map.put("userId", channelId);
        // Sends the app version name followed by a fixed ",0.0.0", for example "2.5.1,0.0.0".
        map.put("version", versionName + "," + 0 + "." + 0 + "." + 0);
        map.put("userType", userType);
        map.put("keys", "android,H5");
        map.put("ch", "" + ConstString.appPackageName);

        RetrofitManager.getInstance().getDefautService()
                .checkUpdate(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<List<UpdateResultBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Any failure lets the splash flow continue. From settings, error code 11
                        // shows the "already latest version" toast.
                        gotoNext(entryType, updateVersionListener);
                        if (EntryType.setting == entryType) {
                            if (e.getCode() == 11) {
                                ToastUtils.showToast(MyApp.mContext, "已是最新版本");
                            }
                        }
                    }

                    @Override
                    public void onNext(List<UpdateResultBean.DataBean> value) {
                        // Each entry is handled in turn: an "android" entry may open the dialog
                        // and an "H5" entry switches the domain. Entries with other keys or null
                        // are skipped.
                        boolean hasAndroid = false;
                        for (UpdateResultBean.DataBean dataBean : value) {
                            if (dataBean != null && "android".equals(dataBean.getKey())) {
                                hasAndroid = true;
                                doAndroidUpdate(mContext, dataBean, entryType, updateVersionListener);
                            } else if (dataBean != null && "H5".equals(dataBean.getKey())) {
                                doH5Update(dataBean);
                            }
                        }
                        // With no Android entry, the cached info is cleared so the center page
                        // shows no stale dialog, and the flow continues.
                        if (!hasAndroid) {
                            PrefUtils.setVersionUpdateInfo(mContext, "");
                            gotoNext(entryType, updateVersionListener);
                        }
                    }
                });
    }

    /**
     * 开始升级android版本
     */
    private static void doAndroidUpdate(Context context, UpdateResultBean.DataBean dataBean, EntryType entryType, UpdateVersionListener updateVersionListener) {
        // From splash, a non-forced update is cached for later display and then goes through the
        // "later" check. From settings the dialog always shows, even within the 24-hour window. A
        // forced update, or any other entry type, is not cached and goes straight to the check.
        if (entryType == EntryType.splash && !dataBean.isIsForce()) {
            //非强制更新的才保存，其他只在当前显示
            PrefUtils.setVersionUpdateInfo(context, GjsonUtil.GsonString(dataBean));
        } else if (entryType == EntryType.setting) {
            //游戏里面直接显示
            showDialog(context, dataBean, entryType, updateVersionListener);
            return;
        }

        //如果“稍后更新”点击过，并且不是强制更新直接进入游戏，否则显示
        if (isClickNextUpdate(context) && !dataBean.isIsForce()) {
            gotoNext(entryType, updateVersionListener);
        } else {
            // Shown for forced updates, or when "later" was not pressed in the last 24 hours.
            showDialog(context, dataBean, entryType, updateVersionListener);
        }
    }

    /**
     * 处理H5升级
     */
    private static void doH5Update(UpdateResultBean.DataBean dataBean) {
        // An H5 entry whose update url is "1" turns canary mode on. The domain is chosen by the
        // first app-flavor check that matches, and reInit applies it.
        if ("1".equals(dataBean.getUpdateUrl())) {
            GameConfig.isH5Canary = true;
            if (Util.isMahjonghnsy()) {
                GameConfig.H5domain = "https://h5mahjong-canary.game.example";
            } else if (ConstString.isPDK()) {
                GameConfig.H5domain = "https://h5pdk-canary.game.example";
            } else if (ConstString.isXiongMao()) {
                GameConfig.H5domain = "https://h5panda-canary.game.example";
            } else if (ConstString.isChess()) {
                GameConfig.H5domain = "https://h5chess-canary.game.example";
            } else {
                GameConfig.H5domain = "https://h5-canary.game.example";
            }
            GameConfig.reInit();
        } else {
            // Any other value only clears the flag and leaves H5domain as it is.
            GameConfig.isH5Canary = false;
        }
    }

    /**
     * 是否点了稍后更新（24小时内）
     */
    private static boolean isClickNextUpdate(Context context) {
        // The default 0 means "later" was never pressed, which gives a huge hour count and so
        // false.
        long lastUpdatetime = PrefUtils.getLongValue(context, LASTUPDATETIME, 0L);
        long nowTime = System.currentTimeMillis();
        // Integer division truncates, so 23 h 59 min counts as 23 and still returns true. A stored
        // time in the future gives a negative count, which also returns true.
        long hours = (nowTime - lastUpdatetime) / 1000 / 60 / 60;
        return hours < 24;
    }

    /**
     * 本地是否有版本更新的缓存数据
     *
     * @return true: 有缓存数据
     * false: 没有缓存数据
     */
    public static boolean isHasVersionInfo(Context context) {
        String data = PrefUtils.getVersionUpdateInfo(context);
        // Cached info counts only when it is non-empty and outside the 24-hour "later" window.
        return (data != null && !"".equals(data) && (!isClickNextUpdate(context)));
    }

    /**
     * 是否显示alert弹窗
     *
     * @return true 显示alert
     * false 不显示alert
     */
    public static boolean isShowAlert(Context context) {
        // showDialog sets the stored flag to true, and it is cleared when any dialog choice is
        // made.
        isShowUpdateAlert = PrefUtils.getIsShowAlert(context, false);
        L.d("isShowUpdateAlert====" + isShowUpdateAlert);
        return isShowUpdateAlert;
    }

    /**
     * 跳转到下一个页面
     */
    private static void gotoNext(EntryType entryType, UpdateVersionListener updateVersionListener) {
        // Every entry except splash stops here, so its listener is never called.
        if (EntryType.splash != entryType) {
            return;
        }
        if (updateVersionListener != null) {
            updateVersionListener.callback();
        }
    }

    /**
     * 从完整版中心页弹出更新dialog
     */
    public static void showDiaFromCenterFg(Context context) {
        //不一定有数据的，所以不弹出
        String data = PrefUtils.getVersionUpdateInfo(context);
        // Only a non-empty cached entry, outside the "later" window, that parses to a bean is
        // shown.
        if (data == null || "".equals(data)) {
            return;
        }
        if (isClickNextUpdate(context)) {
            return;
        }
        UpdateResultBean.DataBean bean = GjsonUtil.fromJson(data, UpdateResultBean.DataBean.class);
        if (bean != null) {
            showDialog(context, bean, EntryType.centerFg, new UpdateVersionListener() {
                @Override
                public void callback() {

                }
            });
        }
    }

    /**
     * 显示更新dialog
     */
    private static void showDialog(final Context context, final UpdateResultBean.DataBean bean,
                                   final EntryType entryType, final UpdateVersionListener updateVersionListener) {

        if (bean != null) {

            // Marks the dialog as open until the user picks an option.
            PrefUtils.setIsShowAlert(context, true);

            mDialogContentView = DialogUtils.showUpdate(context, (type, showBox) -> {
                PrefUtils.setIsShowAlert(context, false);
                // 0 is "update now" and 1 is "later". Other values continue the flow, and from
                // settings -1 also shows the "already latest" toast.
                if (type == 0) { //立即升级
                    onUpdateClick(context, bean);
                    if (EntryType.setting == entryType) {
                        AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 ND5TU4KZQM");
                    }
                } else if (type == 1) {//稍后更新
                    //记录当前时间戳
                    PrefUtils.setLongValue(context, LASTUPDATETIME, System.currentTimeMillis());
                    // Saving the time starts the 24-hour window that isClickNextUpdate checks.
                    gotoNext(entryType, updateVersionListener);
                } else {
                    gotoNext(entryType, updateVersionListener);
                    if (EntryType.setting == entryType) {
                        if (type == -1) {
                            ToastUtils.showToast(MyApp.mContext, "已是最新版本");
                        }
                        AppUtil.dataLog("SBW7XCDFXT RNYCXZ30F2 XSDQKSPUTL");
                    }
                }
            }, bean, entryType);
        }
    }

    /**
     * 升级的时候的view更新
     */
    private static void onUpdateClick(Context context, UpdateResultBean.DataBean bean) {
        // Depends on mDialogContentView set by showDialog. The views found here are captured by
        // the download callback below.
        Button updateBtn = mDialogContentView.findViewById(R.id.update_right_now_btn);
        ProgressBar progressBar = mDialogContentView.findViewById(R.id.progress_downloading);
        TextView tvProgress = mDialogContentView.findViewById(R.id.tv_progress_download);
        // The button is hidden while downloading, and onError brings it back so the user can
        // retry.
        updateBtn.setEnabled(false);
        updateBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        // The maximum is 100 so that progress values can be passed straight through as
        // percentages.
        progressBar.setMax(100);
        //立即更新
        UpdateApkUtil.updateApk(bean.getUpdateUrl(), bean.getUpdateVer(), context, new UpdateApkUtil.UpdateLoadingCallBack() {
            @Override
            public void onError(String error) {
                if (MyApp.mContext != null) {
                    ToastUtils.showToast(MyApp.mContext, "下载错误:" + error);
                }
                updateBtn.setEnabled(true);
                updateBtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                tvProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(File file) {
                // On success only the label changes, and the button stays hidden.
                tvProgress.setText("立即安装");
            }

            @Override
            public void onStart() {
                tvProgress.setText("0%");
            }

            @Override
            public void downloadProgress(int progress) {
                tvProgress.setText(progress + "%");
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * Called only for the splash entry, once the update check lets the flow continue.
     */
    public interface UpdateVersionListener {
        void callback();
    }
}

package com.dalsalia.protostar.hall.delegate;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.UpdateversionUtils;
import com.dalsalia.protostar.util.download.Downloader;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

/**
 * The hall config (modules, banners, sidebar, popups): fetches it from DomainService.hallCfgUrl,
 * puts it into CenterDataManager and keeps it for the next caller. Without a config from the
 * server the assets module_cfg.json and banner_cfg.json stand in (ModuleCfgData.isLocalData).
 * Callbacks run on the main thread.
 */
public enum ModuleDelegate {
    Instance;

    private static final String TAG = "ModuleDelegate";

    /**
     * The config CenterDataManager holds now, from the server or from the assets.
     */
    private ModuleCfgData mData;
    private boolean mNetData = false;
    private Disposable mRequest;

    /**
     * With refresh false the config held now is handed over at once (the assets' one if there is
     * none yet), and nothing is fetched. With refresh true it is fetched from the server; if that
     * fails, onError gets the failure, unless no config is held at all, in which case the assets'
     * one is handed to onSuccess.
     */
    public void getData(boolean refresh, Consumer<ModuleCfgData> onSuccess, Consumer<Throwable> onError) {
        if (!refresh) {
            if (mData == null) {
                loadLocal(onSuccess, onError);
            } else {
                deliver(onSuccess, mData);
            }
            return;
        }
        if (mRequest != null && !mRequest.isDisposed()) {
            mRequest.dispose();
        }
        RetrofitManager.getInstance().getDefautService()
                .hallCfgUrl(requestParams())
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<ModuleCfgData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRequest = d;
                    }

                    @Override
                    public void onNext(ModuleCfgData data) {
                        try {
                            apply(data);
                        } catch (Exception e) {
                            L.e(TAG, "bad hall config: " + e);
                            onFailed(e, onSuccess, onError);
                            return;
                        }
                        mData = data;
                        mNetData = true;
                        deliver(onSuccess, data);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        onFailed(e, onSuccess, onError);
                    }
                });
    }

    /**
     * True once the config held now came from the server.
     */
    public boolean isNetData() {
        return mNetData;
    }

    /**
     * Forgets the config held (at logout), so the next caller starts again from the assets or the
     * server. What CenterDataManager shows now stays until then.
     */
    public void cleatData() {
        if (mRequest != null && !mRequest.isDisposed()) {
            mRequest.dispose();
        }
        mRequest = null;
        mData = null;
        mNetData = false;
    }

    private void onFailed(Throwable t, Consumer<ModuleCfgData> onSuccess, Consumer<Throwable> onError) {
        L.e(TAG, "hall config request failed: " + t);
        if (mData == null) {
            loadLocal(onSuccess, onError);
            return;
        }
        try {
            onError.accept(t);
        } catch (Exception e) {
            L.e(TAG, "onError callback: " + e);
        }
    }

    /**
     * Fills CenterDataManager from the assets and hands that config on.
     */
    private void loadLocal(Consumer<ModuleCfgData> onSuccess, Consumer<Throwable> onError) {
        Context context = MyApp.mContext;
        ModuleCfgData data = new ModuleCfgData();
        data.isLocalData = true;
        try {
            CenterDataManager manager = CenterDataManager.getInstance();
            manager.loadLocalModule(context);
            // banner_cfg.json fills a page's banners that module_cfg.json left empty.
            for (String pos : new String[]{"dating", "wode"}) {
                if (manager.getBannerData(pos).isEmpty()) {
                    manager.loadLocalBanner(context, pos);
                }
            }
            List<ModuleCfgItem> items = manager.getModuleCfgItems();
            data.module = items == null ? new ArrayList<>() : new ArrayList<>(items);
            data.banner = new ArrayList<>(manager.banners);
        } catch (Exception e) {
            L.e(TAG, "no local hall config: " + e);
            try {
                onError.accept(e);
            } catch (Exception e1) {
                L.e(TAG, "onError callback: " + e1);
            }
            return;
        }
        mData = data;
        mNetData = false;
        deliver(onSuccess, data);
    }

    private void deliver(Consumer<ModuleCfgData> onSuccess, ModuleCfgData data) {
        try {
            onSuccess.accept(data);
        } catch (Exception e) {
            L.e(TAG, "onSuccess callback: " + e);
        }
    }

    /**
     * Missing parts count as empty, so what an older config put there goes away. The app tiles'
     * downloads join the download queue, to be fetched silently by weight on Wi-Fi.
     */
    private void apply(ModuleCfgData data) {
        CenterDataManager manager = CenterDataManager.getInstance();
        manager.setModuleCfgItems(data.module != null ? data.module : new ArrayList<>());
        List<ModuleCfgItem> apps = new ArrayList<>();
        for (ModuleCfgItem item : manager.getModuleCfgItems()) {
            if (item.getOpentype() == AppUtil.OPEN_TYPE_APP && !TextUtils.isEmpty(item.apkdownloadurl)) {
                apps.add(item);
            }
        }
        Downloader.getInstance().initSilent(apps);
        manager.setBannerCfgItems(data.banner != null ? data.banner : new ArrayList<>());
        manager.setSiderCfgItems(data.sidebar != null ? data.sidebar : new ArrayList<>());
        manager.setPopupCfgItems(data.popup != null ? data.popup : new ArrayList<>());
    }

    /**
     * The same client description as the personal config request (MyPresenter), without its
     * "field", so the whole hall config comes back.
     */
    private Map<String, Object> requestParams() {
        String systemVersion = SystemUtil.getSystemVersion();
        // "9.0.1" is sent as "a9", "10" as "a10".
        if (systemVersion != null) {
            int index = systemVersion.indexOf(".");
            systemVersion = "a" + (index == -1 ? systemVersion : systemVersion.substring(0, index));
        }
        int sex = DataMgr.getInstance().getUserInfoData() == null ? 1 : DataMgr.getInstance().getUserInfoData().sex;
        Map<String, Object> map = new HashMap<>();
        map.put("channel", ConstString.channelName);
        map.put("clientVersion", MyApp.mContext == null ? "" : UpdateversionUtils.getAppVersionName(MyApp.mContext));
        map.put("gameId", GameConfig.appid);
        map.put("gid", DataMgr.getInstance().getUserGid());
        map.put("userId", DataMgr.getInstance().getUserLocalId());
        map.put("sex", sex);
        map.put("systemVersion", systemVersion);
        map.put("userRoleType", DataMgr.getInstance().getIsGuest() != 0 ? 2 : 1);
        return map;
    }
}

/*
 * Runs the personal page's network requests and hands their results to the attached
 * MyContract.View. Each contract method builds a parameter map from GameConfig and the user data
 * held by DataMgr, then calls the default Retrofit service and applies
 * TransformUtils.dataSchedulers. It subscribes an ExceptionObserver whose Disposable goes to
 * addSubscription. Callbacks check getView for null and only log when no view is attached. The
 * feed ad switch request instead returns its Disposable to the caller.
 */
package com.dalsalia.protostar.usercenter.fragment;

import android.util.Log;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.PersonalCfgResultBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.feedadstate.MyAndSettingFeedADOpenState;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.UpdateversionUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter {
    @Override
    public void getUserBaseInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        UserInfoDataBean dataBean = DataMgr.getInstance().getUserInfoData();
        // Without stored user info the userId is sent as an empty string; a userId of 123 is sent
        // as "123".
        map.put("userId", dataBean == null ? "" : (dataBean.userId + ""));
        RetrofitManager.getInstance().getDefautService().getProtostarUserInfo(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<BaseUserInfoDataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Failures go to showError and then also to the view's
                        // getUserBaseInfoFailed, unlike the other requests in this class.
                        showError("getUserBaseInfo", e);
                        if (getView() != null) {
                            getView().getUserBaseInfoFailed(e);
                        } else {
                            Log.d("MyPresenter", "getView() is null by getUserBaseInfo() onError");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(BaseUserInfoDataBean bean) {
                        if (getView() != null) {
                            getView().getUserBaseInfoSuccess(bean);
                        } else {
                            Log.d("MyPresenter", "getView() is null by getUserBaseInfo() onNext");

                        }
                    }
                });
    }

    @Override
    public void getRedPackNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        UserInfoDataBean dataBean = DataMgr.getInstance().getUserInfoData();
        // Same userId rule as in getUserBaseInfo, though this map is typed String to Object.
        map.put("userId", dataBean == null ? "" : (dataBean.userId + ""));
        RetrofitManager.getInstance().getDefautService().getRedPackNum(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<RedPackBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // An error only goes to showError; the view gets no callback on failure.
                        showError("getRedPackNum", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(RedPackBean.DataBean bean) {
                        if (getView() != null) {
                            getView().getRedPackNumSuccess(bean);
                        } else {
                            Log.d("MyPresenter", "getView() is null by getRedPackNum()");

                        }
                    }
                });
    }

    @Override
    public void requestPersonalCfg() {
        // Returns without sending a request when MyApp.mContext is null, because it is needed
        // below to read the app version name.
        if (MyApp.mContext == null) {
            return;
        }
        int userId = DataMgr.getInstance().getUserLocalId();
        int isGuest = DataMgr.getInstance().getIsGuest();
        String systemVersion = SystemUtil.getSystemVersion();
        // Keeps only the major system version, prefixed with "a": "10.0.1" becomes "a10" and "9"
        // becomes "a9". A null version stays null and is put into the map as null.
        if (systemVersion != null) {
            int index = systemVersion.indexOf(".");
            if (index == -1) {
                systemVersion = "a" + systemVersion;
            } else {
                systemVersion = "a" + systemVersion.substring(0, index);
            }
        }
        String version = UpdateversionUtils.getAppVersionName(MyApp.mContext);
        // sex falls back to 1 when no user info is stored.
        int sex = DataMgr.getInstance().getUserInfoData() == null ? 1 : DataMgr.getInstance().getUserInfoData().sex;
        Map<String, Object> map = new HashMap<>();
        map.put("channel", ConstString.channelName);
        map.put("clientVersion", version);
        map.put("field", "personal");
        map.put("gameId", GameConfig.appid);
        map.put("gid", DataMgr.getInstance().getUserGid());
        map.put("userId", userId);
        map.put("sex", sex);
        map.put("systemVersion", systemVersion);
        // Any nonzero isGuest gives userRoleType 2, and 0 gives 1.
        map.put("userRoleType", isGuest != 0 ? 2 : 1);

        RetrofitManager.getInstance().getDefautService().hallCfgUrlPersonal(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<PersonalCfgResultBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("requestPersonalCfg", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(PersonalCfgResultBean.DataBean bean) {
                        if (getView() != null) {
                            getView().requestPersonalCfgSuccess(bean);
                        } else {
                            Log.d("MyPresenter", "getView() is null by requestPersonalCfg()");
                        }
                    }
                });
    }

    /**
     * 获取"我的"页和设置页feed流广告开关状态
     */
    public Disposable getMyAndSettingFeedADOpenState() {
        // Unlike the contract methods, the Disposable is returned instead of being passed to
        // addSubscription, so the caller holds it.
        Map<String, String> map = new HashMap<>();
        map.put("key", "MyAndSettingFeedADOpenState");
        // Reads the key-value entry named MyAndSettingFeedADOpenState. A failure is only logged by
        // the error consumer, and the view is not told.
        return RetrofitManager.getInstance().getDefautService().getKv(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe((KvBean.DataBean bean) -> {
                    // bean.val holds JSON and is parsed only when the bean, its value and the view
                    // are all present. The view is updated only if parsing yields an object with a
                    // non-null inner state, and that state's getMyFeedADState is passed to
                    // setFeedADOpenState.
                    if (bean != null && bean.val != null && getView() != null) {
                        MyAndSettingFeedADOpenState obj = GjsonUtil.fromJson(bean.val, MyAndSettingFeedADOpenState.class);
                        if (obj != null && obj.getMyAndSettingFeedADOpenState() != null) {
                            getView().setFeedADOpenState(obj.getMyAndSettingFeedADOpenState().getMyFeedADState());
                        }
                    }
                }, throwable -> Log.e("MyPresenter", "getMyAndSettingFeedADOpenState() failed", throwable));
    }
}

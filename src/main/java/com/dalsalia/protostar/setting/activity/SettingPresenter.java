/*
 * Loads two key-value entries for the settings screen from the default service. The settings
 * config is handed to the view as it arrives. The feed-ad state is a JSON value from which only
 * the settings flag is passed to the view. The first subscription is handed to the base presenter,
 * while the second is returned to the caller.
 */
package com.dalsalia.protostar.setting.activity;

import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.feedadstate.MyAndSettingFeedADOpenState;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.GjsonUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    @Override
    public void getSettingConfig() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "settingConfig");
        RetrofitManager.getInstance().getDefautService().getKv(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("settingConfig",e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the disposable to the base presenter through addSubscription
                        // rather than keeping it here.
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean responseAppKv) {
                        getView().getSettingConfigSuccess(responseAppKv);
                    }
                });
    }

    public Disposable getMyAndSettingFeedADOpenState() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "MyAndSettingFeedADOpenState");
        // Unlike getSettingConfig, this subscription is not registered here, so whoever calls this
        // holds the returned Disposable.
        return RetrofitManager.getInstance().getDefautService().getKv(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(kv1 -> {
                    // A null entry or value is skipped without calling the view. An exception
                    // thrown inside this consumer goes to the error consumer, which only prints
                    // the stack trace.
                    if (kv1 != null&&kv1.val!=null){
                        MyAndSettingFeedADOpenState myAndSettingFeedADOpenState = GjsonUtil.fromJson(kv1.val, MyAndSettingFeedADOpenState.class);
                        getView().setFeedADOpenState(myAndSettingFeedADOpenState.getMyAndSettingFeedADOpenState().getSettingFeedADState());
                }}, throwable -> throwable.printStackTrace());
    }
}

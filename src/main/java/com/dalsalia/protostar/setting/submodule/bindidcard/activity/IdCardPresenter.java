package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import com.google.gson.Gson;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.helper.RxResultHelper;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The post that the id-card presenters (BindIdCardPresenter, NextBindIdCardPresenter) share.
 */
abstract class IdCardPresenter<V extends BaseView> extends BasePresenter<V> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Posts the params with the app and user ids as JSON and hands the parsed answer to the view
     * under the request code, whatever its code; a failed request goes to onRequestFail.
     */
    void post(String url, Map<String, ?> paramsMap, Class<? extends RBResponse> type, final int what) {
        Map<String, Object> body = new HashMap<>(paramsMap);
        body.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        body.put("userId", userInfoData == null ? "" : userInfoData.userId + "");
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(body));
        RetrofitManager.getInstance().getDefautService().postRequest(url, requestBody)
                .compose(RxResultHelper.<String, RBResponse>handleResult(type, this, what))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<RBResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(RBResponse response) {
                        if (getView() != null) {
                            getView().onRequestSuccess(what, response);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (getView() != null) {
                            getView().onRequestFail(what);
                        }
                    }
                });
    }
}

package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import com.google.gson.Gson;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.IsBindIdCardBean;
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
 * Asks whether the verification started on the bind screen has bound the id card. The answer
 * (IsBindIdCardBean, data.status 1 bound) reaches the view as onRequestSuccess with code 13, a
 * failed request as onRequestFail(13).
 */
public class NextBindIdCardPresenter extends BasePresenter<NextBindIdCardView> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * 实名认证结果
     */
    private static final String RESULT_URL = RetrofitManager.DOMAIN_API + "/psaccount/v1/idcard/result";
    private static final int IS_BIND = 13;

    public void getIsBind(String sign, String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        body.put("userId", userInfoData == null ? "" : userInfoData.userId + "");
        body.put("bizNo", sign);
        body.put("name", name);
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(body));
        RetrofitManager.getInstance().getDefautService().postRequest(RESULT_URL, requestBody)
                .compose(RxResultHelper.<String, RBResponse>handleResult(IsBindIdCardBean.class, this, IS_BIND))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<RBResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(RBResponse response) {
                        if (getView() != null) {
                            getView().onRequestSuccess(IS_BIND, response);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (getView() != null) {
                            getView().onRequestFail(IS_BIND);
                        }
                    }
                });
    }
}

package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import com.google.gson.Gson;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.appbean.BindIdCardBean;
import com.dalsalia.protostar.bean.appbean.IsBindBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.UserInfoDataBean;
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
 * The id-card binding's requests. Each answer reaches the view through onRequestSuccess with its
 * request code (1 the verification start as BindIdCardBean, 2 the bound-state query as
 * IsBindBean), whatever its code; a failed request through onRequestFail with the same code.
 */
public class BindIdCardPresenter extends BasePresenter<BindIdCardView> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * 实名认证：姓名与身份证号
     */
    private static final String BIND_URL = RetrofitManager.DOMAIN_API + "/psaccount/v1/idcard/bind";
    /**
     * 查询手机号的实名状态
     */
    private static final String QUERY_URL = RetrofitManager.DOMAIN_API + "/psaccount/v1/idcard/query";

    public void postBindIdCard(Map<String,String> paramsMap) {
        post(BIND_URL, paramsMap, BindIdCardBean.class, 1);
    }

    public void postQueryIsBind(Map<String,String> paramsMap) {
        post(QUERY_URL, paramsMap, IsBindBean.class, 2);
    }

    /**
     * Posts the params with the app and user ids as JSON and hands the parsed answer to the view
     * under the request code.
     */
    private void post(String url, Map<String, String> paramsMap, Class<? extends RBResponse> type,
                      final int what) {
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

package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import com.dalsalia.protostar.bean.appbean.BindIdCardBean;
import com.dalsalia.protostar.bean.appbean.IsBindBean;
import com.dalsalia.protostar.net.RetrofitManager;

import java.util.Map;

/**
 * The id-card binding's requests. Each answer reaches the view through onRequestSuccess with its
 * request code (1 the verification start as BindIdCardBean, 2 the bound-state query as
 * IsBindBean), whatever its code; a failed request through onRequestFail with the same code.
 */
public class BindIdCardPresenter extends IdCardPresenter<BindIdCardView> {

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
}

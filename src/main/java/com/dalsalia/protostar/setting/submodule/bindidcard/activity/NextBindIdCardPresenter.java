package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import com.dalsalia.protostar.bean.IsBindIdCardBean;
import com.dalsalia.protostar.net.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the verification started on the bind screen has bound the id card. The answer
 * (IsBindIdCardBean, data.status 1 bound) reaches the view as onRequestSuccess with code 13, a
 * failed request as onRequestFail(13).
 */
public class NextBindIdCardPresenter extends IdCardPresenter<NextBindIdCardView> {

    /**
     * 实名认证结果
     */
    private static final String RESULT_URL = RetrofitManager.DOMAIN_API + "/psaccount/v1/idcard/result";
    private static final int IS_BIND = 13;

    public void getIsBind(String sign, String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("bizNo", sign);
        body.put("name", name);
        post(RESULT_URL, body, IsBindIdCardBean.class, IS_BIND);
    }
}

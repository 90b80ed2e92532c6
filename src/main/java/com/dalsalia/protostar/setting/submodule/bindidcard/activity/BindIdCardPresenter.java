package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import com.dalsalia.protostar.base.presenter.BasePresenter;

import java.util.Map;

public class BindIdCardPresenter extends BasePresenter<BindIdCardView> {

    public void postBindIdCard(Map<String,String> paramsMap) {
    }

    public void postQueryIsBind(Map<String,String> paramsMap) {
    }
}

/*
 * The callback contract for the verification-code login screen. The code driving it reports code
 * delivery, image-code results, phone-binding success or failure, bind-check responses and phone
 * login, and gets the hosting Activity through getActivity.
 */
package com.dalsalia.protostar.login.view;

import android.app.Activity;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.GuestGameResultBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.VerifyCodeBean;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;
import com.dalsalia.protostar.login.bean.BindPhoneResponseBean;

public interface LoginVerifyView extends BaseView {

    Activity getActivity();

    void sendSuccess(VerifyCodeBean verifyCodeBean);

    void getVerifyImageCodeSuccess(VerifyImageCodeResultBean responseBean);

    void toastMsg(String msg);

    void bindPhone(BindPhoneResponseBean response);

    void bindPhoneFail();

    void onRequestBack(int from, int code, Object object);

    void checkBindPhone(GuestGameResultBean response);

    /**
     * There are two overloads: one without user data and one that carries a UserInfoResultBean.
     */
    void phoneLogin();
    void phoneLogin(UserInfoResultBean userInfo);

}

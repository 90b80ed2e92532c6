/*
 * The callback contract for the phone login screen. It receives sent verification codes,
 * phone-validation results and image-code results, and exposes its hosting Activity.
 */
package com.dalsalia.protostar.login.view;

import android.app.Activity;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.ValidphoneResultBean;
import com.dalsalia.protostar.bean.VerifyCodeBean;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;

public interface LoginView extends BaseView {
    Activity getActivity();

    void sendSuccess(VerifyCodeBean verifyCodeBean);

    void getValidPhoneSuccess(ValidphoneResultBean validphoneResultBean);

    void getVerifyImageCodeSuccess(VerifyImageCodeResultBean responseBean);
}

/*
 * Presenter for the phone-verification screen: it sends SMS codes, logs in or binds a phone number
 * through AloneHttpRequest, and reports outcomes to the attached LoginVerifyView. Login goes
 * either directly through phoneLogin or through the chain verify, getIntercept, phoneNormalize,
 * where each step starts the next only on its expected code. Successful logins update the user
 * data held by DataMgr, which checkBindPhone and bindPhoneByService read back. Callbacks check the
 * view again before each use, and most failures end in a toast and a call to LoginError.
 */
package com.dalsalia.protostar.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.LogBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.VerifyBean;
import com.dalsalia.protostar.bean.VerifyCodeBean;
import com.dalsalia.protostar.bean.VerifyImageCodeDataBean;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.bean.FlashLoginRequestBean;
import com.dalsalia.protostar.login.util.LoginError;
import com.dalsalia.protostar.login.view.LoginVerifyView;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.GsonUtils;
import com.dalsalia.protostar.util.HttpRequest;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.sdk.AbstractShumei;

import java.util.HashMap;

import org.cocos2dx.lua.ConstString;
import org.cocos2dx.lua.XLBuglyReport;

public class LoginVerifyPresenter extends BasePresenter<LoginVerifyView> {

    private static final String TAG = LoginVerifyPresenter.class.getSimpleName();

    /**
     * 登录
     */
    public void phoneLogin(String phoneNum, final String verifyCode) {
        // When the device id is null or empty, falls back to the current millisecond count as a
        // string, so the request always carries some id.
        String deviceId = AbstractShumei.getDeviceId();

        if (null == deviceId || deviceId.length() <= 0)
            deviceId = "" + System.currentTimeMillis();

        String imeiStr = "";
        String openUdid = "";
        // Without an application context, IMEI and OpenUDID stay empty strings rather than null.
        if (MyApp.mContext != null) {
            imeiStr = SystemUtil.getIMEI(MyApp.mContext);
            openUdid = SystemUtil.getOpenUDID(MyApp.mContext);
        }

        if (getView() != null)
            getView().showProgressDialog();

        // The channel argument is always 0 from this method; the channel and sub-channel strings
        // come from ConstString.
        int channel = 0;

        AloneHttpRequest.getInst().phoneLogin(
                openUdid,
                GameConfig.appid,
                phoneNum,
                ConstString.channelID,
                deviceId,
                channel,
                imeiStr,
                verifyCode,
                ConstString.subChannelID, new HttpRequest.RequestCallBack<UserInfoResultBean>() {
                    @Override
                    public void callback(int errCode, String errMsg, UserInfoResultBean loginDataBean) {

                        // When the view has detached nothing runs, not even the error toast or
                        // LoginError, so a late failure is dropped.
                        if (getView() != null) {
                            getView().hideProgressDialog();

                            // Success is judged by a non-null bean, not by errCode. A null bean
                            // triggers a toast with the code, a log upload tagged with the phone
                            // number, and LoginError.
                            if (loginDataBean != null) {
                                getView().phoneLogin(loginDataBean);
                            } else {
                                ToastUtils.showToast(getActivity(), errMsg + "(" + errCode + ")");

                                LogBean.uploadLog("", "", phoneNum + "", "", errMsg + "", errCode + "", "手机号登录");

                                LoginError.getInstance().e(getActivity(), errCode);
                            }
                        }
                    }
                }, getActivity());
    }

    /**
     * Only the phone is sent; verifyCode is carried forward for phoneNormalize. If a result and
     * its meta are present, code 2000 continues to getIntercept, 6043 calls the view's no-argument
     * phoneLogin, and any other code only toasts. A missing result or meta also only toasts; for
     * example, a null result with code 2000 toasts "msg(2000)".
     */
    public void verify(final String phone, final String verifyCode) {
        AloneHttpRequest.getInst().verify(phone, new HttpRequest.RequestCallBack<VerifyBean>() {
            @Override
            public void callback(int errCode, String errMessage, VerifyBean result) {
                if (result != null && result.getMeta() != null) {
                    if (errCode == 2000) {
                        getIntercept(phone, verifyCode);

                    } else if (errCode == 6043) {
                        if (getView() != null)
                            getView().phoneLogin();
                    } else {
                        ToastUtils.showToast(MyApp.mContext, errMessage + "(" + errCode + ")");
                    }
                } else {
                    ToastUtils.showToast(MyApp.mContext, errMessage + "(" + errCode + ")");
                }

            }
        }, getActivity());

    }

    public void getIntercept(String phone, final String code) {
        // The result body is ignored; only errCode 0 lets the flow reach phoneNormalize.
        AloneHttpRequest.getInst().getIntercept((errCode, errMessage, result) -> {
            if (errCode == 0) {
                phoneNormalize(phone, code);
            } else {
                ToastUtils.showToast(MyApp.mContext, errMessage + "(" + errCode + ")");
            }
        }, getActivity());
    }

    private void phoneNormalize(String phone, final String code) {
        // Unlike the other requests, no activity is passed. On success the stored access and
        // refresh tokens are copied into the new data, and the account is marked as not a guest
        // before it goes to the view. Appending an empty string turns a null stored token into the
        // text "null".
        AloneHttpRequest.getInst().phoneNormalize(phone, code, new HttpRequest.RequestCallBack<UserInfoResultBean>() {

            @Override
            public void callback(int errCode, String errMessage, UserInfoResultBean result) {
                if (errCode == 0) {

                    if (result != null) {
                        UserInfoResultBean userInfoResultBean = DataMgr.getInstance().getUserinfo();

                        if (userInfoResultBean != null && userInfoResultBean.getData() != null) {
                            result.getData().setAccessToken(userInfoResultBean.getData().accessToken + "");
                            result.getData().setRefreshToken(userInfoResultBean.getData().refreshToken + "");
                        }
                        result.getData().setIsGuest(0);
                    }
                    // Called on any errCode 0, so the view can receive null when the server
                    // returned no body.
                    if (getView() != null)
                        getView().phoneLogin(result);
                } else {
                    ToastUtils.showToast(MyApp.mContext, errMessage + "(" + errCode + ")");
                }
            }
        });
    }

    /**
     * Same success and error routing as the image-code request in the login presenter.
     */
    public void getVerifyImageCode() {
        AloneHttpRequest.getInst().getVerifyImageCode(new HttpRequest.RequestCallBack<VerifyImageCodeResultBean>() {

            @Override
            public void callback(int errCode, String errMsg, VerifyImageCodeResultBean result) {
                if (errCode == 0) {
                    if (getView() != null)
                        getView().getVerifyImageCodeSuccess(result);
                } else {
                    LoginError.getInstance().e(getActivity(), errCode);
                }
            }
        }, getActivity());
    }

    /**
     * Requests an SMS code guarded by the image captcha data and the code the user typed. The
     * progress dialog is hidden before the result is processed, on success and failure alike.
     */
    public void getVerifyCheckCode(final VerifyImageCodeDataBean verifyImageCodeDataBean, final String phone, final String inputCode) {
        if (getView() != null)
            getView().showProgressDialog();


        AloneHttpRequest.getInst().getVerifyCode(verifyImageCodeDataBean, phone, inputCode, new HttpRequest.RequestCallBack<String>() {
            @Override
            public void callback(int errCode, String errMsg, String result) {
                if (getView() != null)
                    getView().hideProgressDialog();

                processVerifyCodeResult(errCode, errMsg, result);
            }
        }, getActivity());
    }

    /**
     * Parses the reply the same way as the login presenter's SMS request: an empty data member is
     * stripped, a parse error gives a placeholder bean with a fixed error code, and a non-zero
     * errCode leaves the bean null. sendSuccess is called in every case, but unlike
     * getVerifyCheckNewCode there is no toast or log upload on failure.
     */
    private void processVerifyCodeResult(int errCode, String errMsg, String result) {
        VerifyCodeBean verifyCodeBean = null;

        if (errCode == 0) {
            try {
                verifyCodeBean = GjsonUtil.fromJson(result.replace(",\"data\":\"\"",""), VerifyCodeBean.class);
            } catch (Exception e) {
                verifyCodeBean = new VerifyCodeBean();
                verifyCodeBean.setErrCode("999999999");
                verifyCodeBean.setErrDesc("数据解析遇到错误");
                Log.d(TAG, "processVerifyCodeResult:" + result);
                XLBuglyReport.buglyLog("4", "processVerifyCodeResult:" + result);
            }
        } else {
            LoginError.getInstance().e(getActivity(), errCode);
        }

        if (getView() != null)
            getView().sendSuccess(verifyCodeBean);
    }

    /**
     * 检查手机号是否绑定过
     */
    public void checkBindPhone() {
        // Returns without a request or view callback when DataMgr holds no user info, so the view
        // is never told.
        UserInfoDataBean infoData = DataMgr.getInstance().getUserInfoData();

        if (infoData == null)
            return;

        int uid = infoData.getUserId();

        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);//游戏id
        params.put("userId", uid);// 用户id
        // On success the result goes straight to the view; any non-zero code goes to LoginError.
        AloneHttpRequest.getInst().checkBindPhone(params, (errorCode, errorMsg, result) -> {
            if (errorCode == 0) {
                if (getView() != null)
                    getView().checkBindPhone(result);
            } else {
                LoginError.getInstance().e(getActivity(), errorCode);
            }
        }, getActivity());

    }

    public void bindPhoneByService(final Context siv, String phone, String yzCode) {
        // The stored user info only guards the call; the userId sent comes from
        // DataMgr.getLoginUserId instead.
        UserInfoDataBean infoData = DataMgr.getInstance().getUserInfoData();

        if (infoData == null)
            return;

        FlashLoginRequestBean params = new FlashLoginRequestBean();
        params.appId = GameConfig.appid;

        params.userId = DataMgr.getInstance().getLoginUserId();

        FlashLoginRequestBean.Sms sms = new FlashLoginRequestBean.Sms();
        sms.setPhone(phone);
        sms.setCode(yzCode);

        params.setSms(sms);

        // The phone and code are wrapped in an Sms object inside the request bean and serialized
        // as the JSON body.
        String bodyJson = GsonUtils.toJson(params);
        AloneHttpRequest.getInst().bindPhoneByService(bodyJson, (errorCode, errorMsg, result) -> {

            if (errorCode == 0) {

                if (getView() != null)
                    getView().bindPhone(result);
            } else {
                // Codes 1030, 6018 and 500 skip bindPhoneFail, but every error still toasts and
                // goes to LoginError. For example, 6018 only toasts "msg(6018)", while 1031 also
                // calls bindPhoneFail.
                if (1030 != errorCode &&
                        6018 != errorCode &&
                        500 != errorCode) {
                    if (getView() != null)
                        getView().bindPhoneFail();
                }

                ToastUtils.showToast(siv, errorMsg + "(" + errorCode + ")");

                LoginError.getInstance().e(getActivity(), errorCode);
            }

        });
    }

    public void bindPhone(Context siv, String phone, String yzCode) {
    }

    /**
     * 登录后获取用户数据
     *
     * @param phone
     */
    public void loginForProtostar(String phone) {
        // Fetches account data after login, hiding the progress dialog first. On errCode 0 with a
        // body, the register day is copied into HomeActivity's static field and the login info is
        // saved. The stored user info, read back after that save, is then marked non-guest and
        // saved again before onRequestBack is called with the constant 16. errCode 0 with a null
        // body does nothing more; a failure toasts through the view and uploads a log entry with
        // the phone.
        AloneHttpRequest.getInst().loginForProtostar((errCode, errMesg, resultBean) -> {

            if (getView() != null)
                getView().hideProgressDialog();

            if (errCode == 0) {
                if (resultBean != null) {
                    HomeActivity.registerDay = resultBean.registerDay;
                    Log.d(TAG, "in LoginVerifyActivity NewUser is Register:" + resultBean.isRegister);

                    DataMgr.getInstance().updateLoginUserInfo(MyApp.mContext, resultBean);

                    UserInfoResultBean userInfoResultBean = DataMgr.getInstance().getUserinfo();
                    if (userInfoResultBean != null) {
                        userInfoResultBean.getData().setIsGuest(0);
                        DataMgr.getInstance().updateUserInfo(MyApp.mContext, userInfoResultBean);
                    }

                    if (getView() != null)
                        getView().onRequestBack(16, errCode, resultBean);
                }
            }else {
                if (getView() != null)
                    getView().toastMsg(errMesg + "(" + errCode + ")");

                LogBean.uploadLog("", "", phone + "", "", errMesg+"", errCode + "", MyApp.mContext.getString(R.string.get_login_info));
            }
        });
    }

    /**
     * Returns null when no view is attached; callers pass the result to requests and to
     * LoginError.
     */
    private Activity getActivity() {
        if (getView() != null)
            return getView().getActivity();

        return null;
    }


}

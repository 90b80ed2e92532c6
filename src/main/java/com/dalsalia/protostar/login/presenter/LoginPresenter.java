/*
 * Presenter for the login screen. It issues phone-check, image-code and SMS-code requests through
 * AloneHttpRequest and relays the results to the attached LoginView. Each callback checks that the
 * view is still attached before passing a success result to it, and sends a non-zero error code to
 * LoginError with the current activity. getLocation works apart from the view: it turns the
 * location map into a GPSBean stored in DataMgr under GPS_DATA.
 */
package com.dalsalia.protostar.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.GPSBean;
import com.dalsalia.protostar.bean.LogBean;
import com.dalsalia.protostar.bean.ValidphoneResultBean;
import com.dalsalia.protostar.bean.VerifyCodeBean;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.login.util.LoginError;
import com.dalsalia.protostar.login.view.LoginView;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.HttpRequest;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.sdk.LocationInfo;

import java.util.HashMap;

import org.cocos2dx.lua.XLBuglyReport;

public class LoginPresenter extends BasePresenter<LoginView> {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Reset to false at the start of each SMS-code reply in getVerifyCheckNewCode.
     */
    private boolean isDoingGetCode = false;

    /**
     * The view must be attached when this is called, because getView().getActivity() is evaluated
     * at once. The callback checks the view again because it may detach before the reply.
     */
    public void getValidPhone() {
        AloneHttpRequest.getInst().getValidPhone(new HttpRequest.RequestCallBack<ValidphoneResultBean>() {
            @Override
            public void callback(int errCode, String errMsg, ValidphoneResultBean response) {
                if (errCode == 0) {
                    if (getView() != null)
                        getView().getValidPhoneSuccess(response);
                } else {
                    // Uses the null-tolerant getActivity helper, so LoginError may receive null if
                    // the view has gone.
                    LoginError.getInstance().e(getActivity(), errCode);
                }
            }
        }, getView().getActivity());
    }

    /**
     * Same pattern as getValidPhone: success goes to the view only if it is still attached, and
     * any non-zero code goes to LoginError.
     */
    public void getVerifyImageCode() {
        AloneHttpRequest.getInst().getVerifyImageCode(new HttpRequest.RequestCallBack<VerifyImageCodeResultBean>() {
            @Override
            public void callback(int errCode, String errMsg, VerifyImageCodeResultBean result) {

                if (errCode == 0) {
                    if (getView() != null)
                        getView().getVerifyImageCodeSuccess(result);
                }else {
                    LoginError.getInstance().e(getActivity(), errCode);
                }
            }
        }, getView().getActivity());
    }

    /**
     * Shows a progress dialog and asks the server to send a code to phone. The dialog is hidden
     * first thing in the reply, so it closes on success and failure alike. The ctx parameter is
     * not read here.
     */
    public void getVerifyCheckNewCode(Context ctx, final String phone) {
        if (getView() != null)
            getView().showProgressDialog();

        AloneHttpRequest.getInst().getVerifyCodeNew(phone, new HttpRequest.RequestCallBack<String>() {
            @Override
            public void callback(int errCode, String errMsg, String result) {
                isDoingGetCode = false;

                if (getView() != null)
                    getView().hideProgressDialog();

                VerifyCodeBean verifyCodeBean = null;

                if (errCode == 0) {
                    try {
                        // Strips an empty data member before parsing; for example
                        // {"errCode":"0","data":""} becomes {"errCode":"0"}, so the parser never
                        // sees an empty string in the data position.
                        verifyCodeBean = GjsonUtil.fromJson(result.replace(",\"data\":\"\"",""), VerifyCodeBean.class);
                    } catch (Exception e) {
                        // Any parse exception yields a placeholder bean with a fixed error code
                        // and description, and the raw reply goes to both the debug log and the
                        // crash-report log.
                        verifyCodeBean = new VerifyCodeBean();
                        verifyCodeBean.setErrCode("999999999");
                        verifyCodeBean.setErrDesc("数据解析遇到错误");
                        Log.d(TAG, "processVerifyCodeResult:" + result);
                        XLBuglyReport.buglyLog("4", "processVerifyCodeResult:" + result);
                    }
                } else {
                    // On failure, this toasts the message with the code in parentheses, uploads a
                    // log record tagged with the phone, then hands the code to LoginError.
                    ToastUtils.showToast(MyApp.mContext, errMsg + "(" + errCode + ")");

                    LogBean.uploadLog("", "", phone, "", errMsg + "", errCode + "", "发送验证码");

                    LoginError.getInstance().e(getActivity(), errCode);
                }

                // Reached on every reply, so the view receives a parsed bean, the placeholder, or
                // null when errCode was non-zero.
                if (getView() != null)
                    getView().sendSuccess(verifyCodeBean);
            }
        }, getView().getActivity());
    }

    /**
     * Requests a location fix. A non-empty errorMsg entry only logs; otherwise ten named entries
     * are copied into a new GPSBean that replaces any earlier value under GPS_DATA, and a missing
     * key leaves its field null.
     */
    public void getLocation() {
        LocationInfo.getLocation(new LocationInfo.LocationCallback() {
            @Override
            public void onGetLocation(boolean success, HashMap<String, String> locationInfo) {
                String errMsg = locationInfo.get("errorMsg");

                //gps string 取出来之后，重新组成一个bean类
                if (errMsg != null && errMsg.length() > 0) {
                    L.d(TAG, " err");
                } else {
                    L.d(TAG, " ok ");

                    GPSBean bean = new GPSBean();
                    bean.gpsAccuracy = locationInfo.get("Accuracy");
                    bean.gpsAltitude = locationInfo.get("Altitude");
                    bean.gpsBearing = locationInfo.get("Bearing");
                    bean.gpsCity = locationInfo.get("City");
                    bean.gpsCountry = locationInfo.get("Country");
                    bean.gpsDistrict = locationInfo.get("District");
                    bean.gpsLatitude = locationInfo.get("Latitude");
                    bean.gpsLongitude = locationInfo.get("Longitude");
                    bean.gpsProvince = locationInfo.get("Province");
                    bean.gpsSpeed = locationInfo.get("Speed");

                    DataMgr.getInstance().setValue("GPS_DATA", bean);
                }
            }
        });
    }

    /**
     * Returns null instead of throwing when no view is attached, so callbacks can still run after
     * detach.
     */
    private Activity getActivity() {
        if (getView() != null)
            return getView().getActivity();

        return null;
    }
}

/*
 * Drives WeChat sign-in for the one-key login view. bindWx fetches the WeChat user info. getUser
 * then asks the server whether that unionid is a known user and routes to wechatLogin, to
 * intercept followed by wechatNormalize, or to the bind-phone screen. Both login paths meet in
 * processingUserInfo, which saves the user data. isNeedBindPhone then chooses between the
 * phone-binding screen and loginProtostar, the final server login that stores login data and opens
 * the home page. Each step starts inside the previous step's callback, so the order is fixed. The
 * progress dialog appears once WeChat info arrives and is hidden on the failure branches and after
 * the final login.
 */
package com.dalsalia.protostar.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.LogBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;
import com.dalsalia.protostar.bean.eventbusbean.SwitchUserEvent;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.activity.LoginWeChatActivity;
import com.dalsalia.protostar.login.view.IOneKeyLoginView;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.sdk.push.AbstractAllPush;
import com.dalsalia.sdk.toutiaosdk.TouTiaoSDKInterface;

import org.greenrobot.eventbus.EventBus;

public class LoginWechatPresenter extends BasePresenter<IOneKeyLoginView> {

    private static String TAG = "LoginWechatPresenter";

    /**
     * The context must be an Activity because it is cast for the WeChat request. SwitchUserEvent
     * is posted before the request starts. The request code 27 passed below is the one the failure
     * callback checks, so only that code hides the dialog and shows the failure toast.
     */
    public void bindWx(Context context){
        hideLoading();
        EventBus.getDefault().post(new SwitchUserEvent());
        GlobalRequests.bindWx((Activity)context, new GlobalRequests.GlobalRequestsRequestCallBack() {
            @Override
            public void onGlobalRequestsRequestSuccess(int requestCode, RBResponse result) {
                // Loading is shown only after WeChat answers, and it stays up through getUser's
                // chained requests until a later branch hides it.
                showLoading();
                if(null != result && result instanceof WxUserInfoBean){
                    WxUserInfoBean wxUserInfoBean = (WxUserInfoBean) result;
                    L.d(TAG,new Gson().toJson(result));
                    if(null != wxUserInfoBean) {
                        // Stores the WeChat info in DataMgr under WECHAT_TMP_INFO before the
                        // server lookup begins.
                        DataMgr.getInstance().setValue(LoginWeChatActivity.WECHAT_TMP_INFO, wxUserInfoBean);

                        getUser(context,wxUserInfoBean);
                    }
                } else {
                    // A null result, or a result of any other response type, ends the flow here
                    // with the dialog hidden.
                    hideLoading();
                }
            }

            @Override
            public void onGlobalRequestsRequestFail(int requestCode) {
                // Failures reported with any other request code change neither the dialog nor the
                // screen.
                if(requestCode == 27)
                {
                    hideLoading();
                    ToastUtils.showToast(context,context.getString(R.string.get_wechat_info_failure));
                }
            }
        },27);
        // These dataLog calls run on every bindWx call, whatever the request's outcome.
        AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U 6C0KPXYGPR");
        AppUtil.dataLog("L1WHX7WITR QS20CCCVIU 20EQNEZPIV");
    }

    /**
     * 获取用户信息
     */
    private void getUser(Context context,WxUserInfoBean wxUserInfoBean){
        // Routing works like this. An existing user goes to wechatLogin. A new user with
        // registerPath 1 goes to the bind-phone screen with type 0 and leaves loading shown. Any
        // other new user goes to intercept only when a stored, logged-in user exists and
        // visitor-new mode is on; otherwise it goes to wechatLogin.
        AloneHttpRequest.getInst().getWechatLoginConfig(context, wxUserInfoBean.getUnionid(), (code, message, data) -> {
            if(code == 0 ){
                if (!data.isNewUser()) {//老用户
                    //登录接口
                    wechatLogin(context,wxUserInfoBean,data.getNeedBindPhone(),data.getPopType());
                } else {
                    //新用户
                    if (data.getRegisterPath() == 1) {
                        //手动注册
                        AppUtil.toBindPhoneType(context,0);
                    } else {
                        if(null != DataMgr.getInstance().getUserInfoData() && AppUtil.isLoginUserInfo()) {
                            if (VisitorAndGuiderMode.isVisitorNewMode()) {
                                intercept(context,wxUserInfoBean,data.getNeedBindPhone(),data.getPopType());
                            } else {
                                wechatLogin(context, wxUserInfoBean, data.getNeedBindPhone(), data.getPopType());
                            }
                        } else {
                            wechatLogin(context, wxUserInfoBean, data.getNeedBindPhone(), data.getPopType());
                        }
                    }
                }
            }else {
                //请求失败
                hideLoading();
                // The failure toast is the message followed by "(-code)", so code 5 gives
                // "msg(-5)".
                ToastUtils.showToast(context, message+"(-" + code + ")");
            }
        });
    }

    /**
     * Sends the openid, unionid, access token and refresh token. The result goes to
     * processingUserInfo with bIsWxLogin true, so the server's returned user data is what gets
     * saved.
     */
    private void wechatLogin(Context context, WxUserInfoBean wxUserInfoBean, int needBindPhone, int popType){
        AloneHttpRequest.getInst().wechatLogin(wxUserInfoBean.getOpenid(), wxUserInfoBean.getUnionid(), wxUserInfoBean.getAssToken(), wxUserInfoBean.getRefreshToken(), (code, message, mData) -> processingUserInfo(context, wxUserInfoBean, needBindPhone, popType, code, message, mData, true));
    }

    /**
     * Only code 0 continues to wechatNormalize. Any other code hides the dialog and toasts
     * "message(code)", without the minus sign the other toasts use.
     */
    private void intercept(Context context, WxUserInfoBean wxUserInfoBean, int needBindPhone, int popType){
        AloneHttpRequest.getInst().getIntercept((code, message, mData) -> {
            if(code == 0){
                wechatNormalize(context,wxUserInfoBean,needBindPhone,popType);
            }else{
                hideLoading();
                ToastUtils.showToast(context, message+"(" + code + ")");
            }
        },(Activity)context);
    }

    private void wechatNormalize(Context context, WxUserInfoBean wxUserInfoBean, int needBindPhone, int popType){
        AloneHttpRequest.getInst().wechatNormalize(wxUserInfoBean.getOpenid(), wxUserInfoBean.getUnionid(), wxUserInfoBean.getAssToken(), (code, message, mData) -> {
            // When both the stored user info and the response have data, the stored refresh and
            // access tokens overwrite the ones in the normalize response.
            UserInfoResultBean tmData = DataMgr.getInstance().getUserinfo();
            if(null != tmData && null != tmData.data && null != mData.data) {
                mData.data.setRefreshToken(tmData.data.refreshToken);
                mData.data.setAccessToken(tmData.data.accessToken);
            }
            // Passing bIsWxLogin as false makes processingUserInfo prefer the user info already
            // stored in DataMgr over this response.
            processingUserInfo(context, wxUserInfoBean, needBindPhone, popType, code, message, mData,false);
        });
    }

    /**
     * This is the shared tail of both login paths. On code 0 it picks the user data: for the
     * normalize path, the stored DataMgr copy when it has data, otherwise the response. It then
     * sets the login flag, saves the data, reports a successful registration and moves on to the
     * phone-binding check. On any other code it hides loading, reports failure, toasts and uploads
     * an error log carrying the WeChat ids.
     */
    private void processingUserInfo(Context context, WxUserInfoBean wxUserInfoBean, int needBindPhone, int popType, int code, String message, UserInfoResultBean userData, boolean bIsWxLogin){
        if(code == 0){
            UserInfoResultBean mData = userData;
            if (!bIsWxLogin) {
                UserInfoResultBean tmData = DataMgr.getInstance().getUserinfo();
                if(null != tmData && null != tmData.getData()){
                    mData = tmData;
                }
            }
            PrefUtils.setIsUserLogin(context,"0");
            //保存登录数据
            saveUserInfo(context, mData);
            TouTiaoSDKInterface.touTiaoRegister("weixin", true);
            AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U LD4XHX2269");
            isNeedBindPhone(context,wxUserInfoBean.getUnionid(), needBindPhone, popType);
        }else {
            hideLoading();
            TouTiaoSDKInterface.touTiaoRegister("weixin", false);
            ToastUtils.showToast(context, message+"(-" + code + ")");
            //上传错误日志
            LogBean.uploadLog(wxUserInfoBean.getOpenid(), wxUserInfoBean.getUnionid(), "", "", "" + message, "" + code, context.getString(R.string.login_wechat));
        }
    }

    /**
     * Forces the guest flag to 0 and registers the userId with the push layer. updateUserInfo is
     * called even when the bean or its data is null.
     */
    private void saveUserInfo(Context context, UserInfoResultBean resultBean) {
        if (null != resultBean && null != resultBean.getData()) {
            resultBean.getData().setIsGuest(0);
            AbstractAllPush.initUser(String.valueOf(resultBean.data.userId), String.valueOf("0"));
        }
        DataMgr.getInstance().updateUserInfo(context, resultBean);
    }

    /**
     * 判断是否需要验证手机号
     * @param context 上下文实例
     * @param unionid 微信unionid
     * @param needBindPhone 强制绑定 0-否
     * @param popType 弹框类型
     */
    private void isNeedBindPhone(Context context,String unionid,int needBindPhone, int popType){
        if (needBindPhone == 0) {
            //不需要绑定手机号  调网赚登录接口
            loginProtostar(context,unionid);
        } else {
            // When binding is required, popType 1 always opens the bind-phone screen. popType 0
            // opens it only while the isShowpoptype flag is false, and the flag is set before the
            // screen opens. Any other combination skips to loginProtostar. For example,
            // needBindPhone 1, popType 0 and a flag that is already true leads to loginProtostar.
            boolean isShowpoptype = PrefUtils.getFirstBoolean(context, "isShowpoptype", false);
            if((popType == 0 && !isShowpoptype)|| popType == 1) {
                PrefUtils.setFirstBoolean(context, "isShowpoptype", true);
                AppUtil.toBindPhoneType(context,1);
            }else{
                loginProtostar(context,unionid);
            }
        }
    }

    /**
     * 登录网赚
     */
    private void loginProtostar(Context context,String unionid) {
        // On code 0 it stores registerDay on HomeActivity, sets the bound-WeChat flag, saves the
        // login data and opens the home page. On failure it clears DataMgr, toasts and uploads an
        // error log with the unionid. The dialog is hidden in both cases.
        AloneHttpRequest.getInst().loginForProtostar((code, message, data) -> {
            if(code == 0) {
                Log.d(TAG, "in LoginWeChatActivity NewUser is Register:" + data.isRegister + " registerDay:"+data.registerDay);
                HomeActivity.registerDay = data.registerDay;
                PrefUtils.setIsBindWx(context, "isBindWx", true);
                //保存登录数据
                //然后到首页
                DataMgr.getInstance().updateLoginUserInfo(context,data);
                backClick(context);
                PrefUtils.setIsUserLogin(context,"0");
            }else {
                DataMgr.getInstance().clear(context);
                ToastUtils.showToast(context, message + "(-" + code + ")");
                //网赚登录上传错误日志
                LogBean.uploadLog("", ""+unionid, "", "", ""+message, ""+code, context.getString(R.string.get_login_info));
            }
            hideLoading();
        });
    }

    /**
     * 显示Loading
     */
    private void showLoading() {
        // Both loading helpers do nothing when getView() returns null, so callbacks that arrive
        // late can call them without checking.
        if (getView() != null) {
            getView().showProgressDialog();
        }
    }


    /**
     * 隐藏Loading框
     */
    private void hideLoading() {
        if (getView() != null) {
            getView().hideProgressDialog();
        }
    }

    /**
     * 标记登录成功并打开首页
     */

    private static void backClick(Context context) {
        // The flag is set before the home page is requested, so it is already true when that page
        // opens.
        GlobalData.isLoginSuccess = true;
        AppUtil.openHomeSeletedPage(context,1);
    }

}

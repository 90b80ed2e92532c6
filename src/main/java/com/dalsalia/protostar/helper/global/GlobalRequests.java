package com.dalsalia.protostar.helper.global;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.appapi.AppApi;
import com.dalsalia.protostar.bean.BaseBean;
import com.dalsalia.protostar.bean.BindWxBean;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.bean.InvitePageStateBean;
import com.dalsalia.protostar.bean.JoinRoomBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;
import com.dalsalia.protostar.bean.eventbusbean.JoinRoomEvent;
import com.dalsalia.protostar.common.view.NumberPanel;
import com.dalsalia.protostar.helper.longpolling.task.GlobalRedDotTask;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.exception.ServerException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Requests that several screens start: WeChat authorisation and binding, red-dot clearing, the
 * room number check and a few fire-and-forget reports. Results come back on the main thread through
 * GlobalRequestsRequestCallBack, tagged with the caller's request code.
 */
public class GlobalRequests {
    private static final String TAG = "GlobalRequests";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final String WX_ACCESS_TOKEN_URL =
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    private static final String WX_USER_INFO_URL =
            "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";
    private static final String WX_AUTH_STATE = "protostar_wx_bind";

    /**
     * The bindWx call waiting for WeChat's authorisation answer. A newer call replaces it.
     */
    private static GlobalRequestsRequestCallBack sPendingCallBack;
    private static int sPendingRequestCode;

    public interface GlobalRequestsRequestCallBack {
        void onGlobalRequestsRequestSuccess(int requestCode, RBResponse response);

        void onGlobalRequestsRequestFail(int requestCode);
    }

    /**
     * Told the outcome of joining a room by number.
     */
    public interface JoinRoomCallback {
        void joinRoomCallback(int status);
    }

    /**
     * 微信授权: asks WeChat to authorise this app, then reads the WeChat user. A member (not a
     * guest) gets that WeChat account bound to the current user and receives the BindWxBean of the
     * bind; anyone else receives the WxUserInfoBean itself, which is also kept in DataMgr. The
     * authorisation answer arrives through onWxAuthResp.
     */
    public static void bindWx(Activity activity, GlobalRequestsRequestCallBack callBack, int requestCode) {
        if (activity == null) {
            fail(callBack, requestCode);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ConstString.wxAPPID, true);
        api.registerApp(ConstString.wxAPPID);
        if (!api.isWXAppInstalled()) {
            L.e(TAG, "bindWx: WeChat is not installed");
            fail(callBack, requestCode);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WX_AUTH_STATE;
        sPendingCallBack = callBack;
        sPendingRequestCode = requestCode;
        if (!api.sendReq(req)) {
            sPendingCallBack = null;
            fail(callBack, requestCode);
        }
    }

    /**
     * WeChat's answer to the authorisation bindWx asked for, handed on by the wxapi entry activity.
     * Answers of any other kind are ignored.
     */
    public static void onWxAuthResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || sPendingCallBack == null) {
            return;
        }
        final GlobalRequestsRequestCallBack callBack = sPendingCallBack;
        final int requestCode = sPendingRequestCode;
        sPendingCallBack = null;

        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        if (authResp.errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(authResp.code)) {
            L.e(TAG, "onWxAuthResp: errCode " + authResp.errCode);
            fail(callBack, requestCode);
            return;
        }
        requestWxUserInfo(authResp.code)
                .compose(TransformUtils.asyncUI())
                .subscribe(new ExceptionObserver<WxUserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WxUserInfoBean wxUserInfoBean) {
                        DataMgr.getInstance().setWxUserInfoBean(wxUserInfoBean);
                        if (AppUtil.isGuest()) {
                            success(callBack, requestCode, wxUserInfoBean);
                        } else {
                            xlBindWx(wxUserInfoBean, callBack, requestCode);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "requestWxUserInfo: " + e.toString());
                        fail(callBack, requestCode);
                    }
                });
    }

    /**
     * Exchanges the authorisation code for WeChat's access token, then reads the WeChat user with
     * it. A reply carrying WeChat's errcode ends the stream in error.
     */
    private static Observable<WxUserInfoBean> requestWxUserInfo(String code) {
        final String tokenUrl = String.format(WX_ACCESS_TOKEN_URL, ConstString.wxAPPID, ConstString.wxAPPSecret, code);
        return RetrofitManager.getInstance().getDefautService().getRequest(tokenUrl)
                .flatMap(tokenText -> {
                    JSONObject token = checkWxReply(tokenText);
                    final WxUserInfoBean bean = new WxUserInfoBean();
                    bean.setOpenid(token.optString("openid"));
                    bean.setUnionid(token.optString("unionid"));
                    bean.setAssToken(token.optString("access_token"));
                    bean.setRefreshToken(token.optString("refresh_token"));
                    String userUrl = String.format(WX_USER_INFO_URL, bean.getAssToken(), bean.getOpenid());
                    return RetrofitManager.getInstance().getDefautService().getRequest(userUrl)
                            .map(userText -> {
                                JSONObject user = checkWxReply(userText);
                                bean.setNickname(user.optString("nickname"));
                                bean.setHeadimgurl(user.optString("headimgurl"));
                                if (!TextUtils.isEmpty(user.optString("unionid"))) {
                                    bean.setUnionid(user.optString("unionid"));
                                }
                                return bean;
                            });
                });
    }

    private static JSONObject checkWxReply(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        int errcode = json.optInt("errcode");
        if (errcode != 0) {
            throw new ServerException(errcode, json.optString("errmsg"));
        }
        return json;
    }

    /**
     * 绑定微信: binds the WeChat account to the current user. Success brings the BindWxBean of a
     * bind that worked (errCode 0), after the WeChat name, avatar and unionid have been stored;
     * a refused bind or a failed request brings onGlobalRequestsRequestFail.
     */
    public static void xlBindWx(final WxUserInfoBean wxUserInfoBean, final GlobalRequestsRequestCallBack callBack, final int requestCode) {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (wxUserInfoBean == null || user == null) {
            fail(callBack, requestCode);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("appId", GameConfig.appid);
        body.put("userId", user.userId);
        body.put("accessToken", user.accessToken);
        body.put("openId", wxUserInfoBean.getOpenid());
        body.put("unionId", wxUserInfoBean.getUnionid());
        body.put("wxAccessToken", wxUserInfoBean.getAssToken());
        body.put("wxRefreshToken", wxUserInfoBean.getRefreshToken());
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(body));

        RetrofitManager.getInstance().getDefautService().postRequest(AppApi.bindWx, requestBody)
                .map(text -> new Gson().fromJson(text, BindWxBean.class))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<BindWxBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BindWxBean bindWxBean) {
                        if (bindWxBean.getErrCode() != 0) {
                            L.e(TAG, "xlBindWx: " + bindWxBean.getErrCode() + " " + bindWxBean.getErrDesc());
                            fail(callBack, requestCode);
                            return;
                        }
                        PrefUtils.setIsBindWx(MyApp.mContext, "isBindWx", true);
                        PrefUtils.setWxName(MyApp.mContext, "wxName", wxUserInfoBean.getNickname());
                        PrefUtils.setWxHead(MyApp.mContext, "wxHead", wxUserInfoBean.getHeadimgurl());
                        PrefUtils.setWxUnionid(MyApp.mContext, "wxUnionid", wxUserInfoBean.getUnionid());
                        DataMgr.getInstance().setWxUserInfoBean(wxUserInfoBean);
                        success(callBack, requestCode, bindWxBean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "xlBindWx: " + e.toString());
                        fail(callBack, requestCode);
                    }
                });
    }

    /**
     * 取消红点: tells the server the red dot under key was clicked. Success comes only for errCode
     * 0, so the caller hides the dot once the server has cleared it.
     */
    public static void cancleRedDot(final GlobalRequestsRequestCallBack callBack, String key, final int requestCode) {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user == null || TextUtils.isEmpty(key)) {
            fail(callBack, requestCode);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", String.valueOf(user.userId));
        RetrofitManager.getInstance().getDefautService().cancleRedDot(key, params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getErrCode() == 0) {
                            success(callBack, requestCode, bean);
                        } else {
                            fail(callBack, requestCode);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "cancleRedDot: " + e.toString());
                        fail(callBack, requestCode);
                    }
                });
    }

    /**
     * 加入房间: asks the room server whether desk roomId exists. When it does, JoinRoomEvent carries
     * the room and the panel to the home screen, which opens the room game; otherwise the answer's
     * own message (errorMsg) is shown. The panel is told the outcome either way (errorCode, or -1
     * when the request failed).
     */
    public static void joinRoom(final String roomId, final NumberPanel panel) {
        RetrofitManager.getInstance().getJoinRoomService().joinRoom(roomId, GameConfig.appId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<JoinRoomBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JoinRoomBean bean) {
                        if (bean.errorCode == 0) {
                            EventBus.getDefault().post(new JoinRoomEvent(roomId, panel));
                        } else {
                            ToastUtils.showToast(MyApp.mContext, bean.errorMsg);
                        }
                        panel.joinRoomCallback(bean.errorCode);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "joinRoom: " + e.toString());
                        ToastUtils.showToast(MyApp.mContext, e.getDisplayMessage());
                        panel.joinRoomCallback(-1);
                    }
                });
    }

    /**
     * 记录是谁邀请我的: reads the invite page state and keeps its data in DataMgr.
     */
    public static void getInviteState() {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", String.valueOf(user.userId));
        RetrofitManager.getInstance().getDefautService().getInviteState(params)
                .compose(TransformUtils.jsonSchedulers())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonElement data = jsonObject.get("data");
                        if (data != null && data.isJsonObject()) {
                            DataMgr.getInstance().setInvitePageState(new Gson().fromJson(data, InvitePageStateBean.class));
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getInviteState: " + e.toString());
                    }
                });
    }

    /**
     * 获取公告: the hall's announcements, kept in GlobalData.sAnnunciateList for the halls'
     * marquees. A member card drawn once they are held gives way to them when its turn ends; one
     * drawn before stays until the hall draws it again (on its return).
     */
    public static void getAnnunciate() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", String.valueOf(DataMgr.getInstance().getUserLocalId()));
        RetrofitManager.getInstance().getDefautService().getAnnunciate(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<GetAnnunciateApiBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetAnnunciateApiBean bean) {
                        if (bean.getErrCode() == 0 && bean.scrollList != null) {
                            GlobalData.sAnnunciateList = bean.scrollList;
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getAnnunciate: " + e.toString());
                    }
                });
    }

    /**
     * 发送用户统计: reports that the user opened the wallet. Fire and forget.
     */
    public static void sendViewMyWallet() {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("appId", GameConfig.appid);
        body.put("userId", user.userId);
        body.put("type", "viewMyWallet");
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(body));
        RetrofitManager.getInstance().getDefautService().sendViewMyWallet(requestBody)
                .compose(TransformUtils.jsonSchedulers())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        L.d(TAG, "sendViewMyWallet: " + jsonObject);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "sendViewMyWallet: " + e.toString());
                    }
                });
    }

    /**
     * Puts the global requests back to their state at app launch, as on logout: the red-dot
     * polling stops and starts again from version 0 once the next user is in
     * (LongPollingManager.appStartTask).
     */
    public static void startWithAppLaunch() {
        GlobalRedDotTask.isRunning = false;
        GlobalRedDotTask.getRemindersVersion = 0;
    }

    private static void success(GlobalRequestsRequestCallBack callBack, int requestCode, RBResponse response) {
        if (callBack != null) {
            callBack.onGlobalRequestsRequestSuccess(requestCode, response);
        }
    }

    private static void fail(GlobalRequestsRequestCallBack callBack, int requestCode) {
        if (callBack != null) {
            callBack.onGlobalRequestsRequestFail(requestCode);
        }
    }
}

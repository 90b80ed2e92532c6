package com.dalsalia.protostar.common.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.BaseBean;
import com.dalsalia.protostar.bean.GPSBean;
import com.dalsalia.protostar.bean.GuestGameResultBean;
import com.dalsalia.protostar.bean.HometownBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.PlayingMethodsBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.RegisterConfigBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.ValidphoneResultBean;
import com.dalsalia.protostar.bean.VerifyBean;
import com.dalsalia.protostar.bean.VerifyImageCodeDataBean;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;
import com.dalsalia.protostar.bean.VoiceSmsCodeBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.PlayingMethodsEvent;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.login.bean.BindPhoneResponseBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.exception.ServerException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.HttpRequest;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.RootUtil;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.Util;
import com.dalsalia.sdk.AbstractShumei;
import com.dalsalia.sdk.UserDefaultForLua;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;

/**
 * One-off requests of the login, bind-phone and hall screens, each answering through a callback
 * on the main thread.
 * <p>
 * For a reply bean the callback gets the reply's own errCode and errDesc with the bean; for a
 * Result-wrapped reply it gets 0 with the data, or the error code with null. A request that fails
 * before a reply arrives gives the ApiException's code and message with a null bean. When an
 * Activity is passed, an answer arriving after it has finished is dropped.
 */
public class AloneHttpRequest {
    private static final String TAG = "AloneHttpRequest";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int CODE_NO_USER = -1;
    /**
     * Given when a reply arrives without the part that carries its outcome.
     */
    private static final int CODE_NO_DATA = -2;
    private static final String KEY_SHARE_SIGN_CONFIG = "shareSignConfig";
    private static final String KEY_PLAYING_METHODS = "playingMethods";
    private static final String MJ_TYPE_KEY = "PROTOSTAR_MJ_TYPE_";

    private static volatile AloneHttpRequest sInst;

    public interface ShareSignConfigListener {
        void shareSignConfig(int errCode, String errMsg, KvBean kvBean);
    }

    private AloneHttpRequest() {
    }

    public static AloneHttpRequest getInst() {
        if (sInst == null) {
            synchronized (AloneHttpRequest.class) {
                if (sInst == null) {
                    sInst = new AloneHttpRequest();
                }
            }
        }
        return sInst;
    }

    //<editor-fold desc="登录">

    /**
     * Query of the protostar login: the account, the device and the last stored location
     * ("GPS_DATA"). isEncode url-encodes the location texts; Retrofit encodes the query itself, so
     * callers pass false.
     */
    public static Map<String, String> getLoginParams(UserInfoDataBean userInfo, boolean isEncode) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        // A bean holding only a userId, as a new guest's, sends just that.
        if (userInfo != null) {
            params.put("userId", String.valueOf(userInfo.userId));
            if (userInfo.gid != 0) {
                params.put("gid", String.valueOf(userInfo.gid));
            }
            if (!TextUtils.isEmpty(userInfo.accessToken)) {
                params.put("accessToken", userInfo.accessToken);
            }
        }
        params.put("deviceId", getDeviceId());
        params.put("androidId", ConstString.androidID);
        params.put("imei", MyApp.mContext == null ? "" : SystemUtil.getIMEI(MyApp.mContext) + "");
        params.put("isRoot", RootUtil.isDeviceRooted() ? "1" : "0");
        params.put("isNoSimCard", MyApp.mContext != null && SystemUtil.isHasSimCard(MyApp.mContext) ? "0" : "1");
        params.put("chId", ConstString.channelID);
        params.put("subChId", ConstString.subChannelID);
        params.put("appVersion", BuildConfig.VERSION_NAME);

        GPSBean gps = DataMgr.getInstance().getValue("GPS_DATA", GPSBean.class);
        if (gps != null) {
            params.put("gpsAccuracy", Util.encodeUrl(gps.gpsAccuracy, isEncode));
            params.put("gpsAltitude", Util.encodeUrl(gps.gpsAltitude, isEncode));
            params.put("gpsBearing", Util.encodeUrl(gps.gpsBearing, isEncode));
            params.put("gpsSpeed", Util.encodeUrl(gps.gpsSpeed, isEncode));
            params.put("gpsLatitude", Util.encodeUrl(gps.gpsLatitude, isEncode));
            params.put("gpsLongitude", Util.encodeUrl(gps.gpsLongitude, isEncode));
            params.put("gpsCountry", Util.encodeUrl(gps.gpsCountry, isEncode));
            params.put("gpsProvince", Util.encodeUrl(gps.gpsProvince, isEncode));
            params.put("gpsCity", Util.encodeUrl(gps.gpsCity, isEncode));
            params.put("gpsDistrict", Util.encodeUrl(gps.gpsDistrict, isEncode));
        }
        return params;
    }

    /**
     * 网赚登录 with the stored user. Without one the callback gets -1 at once.
     */
    public void loginForProtostar(final HttpRequest.RequestCallBack<ProtostarLoginDataBean> callBack) {
        UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo == null) {
            callBack.callback(CODE_NO_USER, "", null);
            return;
        }
        RetrofitManager.getInstance().getDefautService()
                .loginForProtostar(getLoginParams(userInfo, false))
                .compose(TransformUtils.dataSchedulers())
                .subscribe(dataObserver("loginForProtostar", callBack, null));
    }

    /**
     * 手机号登录. Every reply reaches the callback with its bean, whatever its errCode; the bean is
     * null only when no reply came.
     */
    public void phoneLogin(String openUdid, int appId, String phone, String chId, String deviceId, int deviceType,
                           String imei, String captcha, String subChId,
                           HttpRequest.RequestCallBack<UserInfoResultBean> callBack, Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("androidId", openUdid);
        params.put("appId", appId);
        params.put("captcha", captcha);
        params.put("chId", chId);
        params.put("deviceId", deviceId);
        params.put("deviceType", deviceType);
        params.put("imei", imei);
        params.put("mobilePhone", phone);
        params.put("subChId", subChId);
        RetrofitManager.getInstance().getDefautService().phoneLogin(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(replyObserver("phoneLogin", callBack, activity));
    }

    /**
     * 手机号转正: turns the current guest into a member with this phone.
     */
    public void phoneNormalize(String phone, String captcha, HttpRequest.RequestCallBack<UserInfoResultBean> callBack) {
        UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo == null) {
            callBack.callback(CODE_NO_USER, "", null);
            return;
        }
        Map<String, Object> body = normalizeBody(userInfo);
        body.put("mobilePhone", phone);
        body.put("captcha", captcha);
        RetrofitManager.getInstance().getDefautService().normalize(body)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(replyObserver("phoneNormalize", callBack, null));
    }

    /**
     * 微信登录 with the tokens of WeChat's authorisation.
     */
    public void wechatLogin(String openId, String unionId, String wxAccessToken, String wxRefreshToken,
                            HttpRequest.RequestCallBack<UserInfoResultBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("accessToken", wxAccessToken);
        params.put("refreshToken", wxRefreshToken);
        params.put("deviceId", getDeviceId());
        params.put("androidId", ConstString.androidID);
        params.put("chId", ConstString.channelID);
        params.put("subChId", ConstString.subChannelID);
        RetrofitManager.getInstance().getDefautService().wechatLogin(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(replyObserver("wechatLogin", callBack, null));
    }

    /**
     * 微信转正: turns the current guest into a member with this WeChat account. The callback always
     * gets a bean; a failed request gives one holding only the error code and message.
     */
    public void wechatNormalize(String openId, String unionId, String wxAccessToken,
                                final HttpRequest.RequestCallBack<UserInfoResultBean> callBack) {
        UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo == null) {
            callBack.callback(CODE_NO_USER, "", errorBean(CODE_NO_USER, ""));
            return;
        }
        Map<String, Object> body = normalizeBody(userInfo);
        body.put("openId", openId);
        body.put("unionId", unionId);
        body.put("wxAccessToken", wxAccessToken);
        RetrofitManager.getInstance().getDefautService().normalize(body)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<UserInfoResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoResultBean bean) {
                        callBack.callback(bean.getErrCode(), bean.getErrDesc(), bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "wechatNormalize: " + e.toString());
                        callBack.callback(e.getCode(), e.getDisplayMessage(), errorBean(e.getCode(), e.getDisplayMessage()));
                    }
                });
    }

    /**
     * 微信登录配置 for this unionid: new or old user, register path and bind-phone prompt.
     */
    public void getWechatLoginConfig(Context context, String unionId,
                                     HttpRequest.RequestCallBack<RegisterConfigBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("unionId", unionId);
        RetrofitManager.getInstance().getDefautService().getWechatLoginConfig(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(dataObserver("getWechatLoginConfig", callBack,
                        context instanceof Activity ? (Activity) context : null));
    }

    /**
     * 登录拦截: asks whether the current user may go on to normalize.
     */
    public void getIntercept(HttpRequest.RequestCallBack<BaseBean> callBack, Activity activity) {
        Map<String, Integer> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("userId", DataMgr.getInstance().getLoginUserId());
        RetrofitManager.getInstance().getDefautService().getIntercept(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(replyObserver("getIntercept", callBack, activity));
    }

    /**
     * 准入手机号段
     */
    public void getValidPhone(HttpRequest.RequestCallBack<ValidphoneResultBean> callBack, Activity activity) {
        Map<String, Integer> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        RetrofitManager.getInstance().getDefautService().getValidPhone(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(replyObserver("getValidPhone", callBack, activity));
    }
    //</editor-fold>

    //<editor-fold desc="验证码">

    /**
     * 图形验证码. 0 comes only with a picture in the bean; otherwise the code and text of its meta.
     */
    public void getVerifyImageCode(final HttpRequest.RequestCallBack<VerifyImageCodeResultBean> callBack, final Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("timestamp", System.currentTimeMillis());
        RetrofitManager.getInstance().getVerifyService().getVerifyImageCode(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<VerifyImageCodeResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VerifyImageCodeResultBean bean) {
                        if (!alive(activity)) {
                            return;
                        }
                        if (bean.data != null && !TextUtils.isEmpty(bean.data.codeImage)) {
                            callBack.callback(0, "", bean);
                        } else if (bean.meta != null) {
                            callBack.callback(bean.meta.errCode, bean.meta.errDesc, bean);
                        } else {
                            callBack.callback(CODE_NO_DATA, "", bean);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getVerifyImageCode: " + e.toString());
                        if (alive(activity)) {
                            callBack.callback(e.getCode(), e.getDisplayMessage(), null);
                        }
                    }
                });
    }

    /**
     * 发送短信验证码 without an image code. 0 means the reply arrived; the reply's own text is
     * passed on whole, since its outcome is in its errCode (see VerifyCodeBean).
     */
    public void getVerifyCodeNew(String phone, HttpRequest.RequestCallBack<String> callBack, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("mobilePhone", phone);
        sendVerificationCode(params, callBack, activity);
    }

    /**
     * 发送短信验证码 with the answer to an image code, sent with the code's key.
     */
    public void getVerifyCode(VerifyImageCodeDataBean imageCode, String phone, String inputCode,
                              HttpRequest.RequestCallBack<String> callBack, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("mobilePhone", phone);
        params.put("imgCode", inputCode);
        params.put("codeKey", imageCode == null || imageCode.codeKey == null ? "" : imageCode.codeKey);
        sendVerificationCode(params, callBack, activity);
    }

    private void sendVerificationCode(Map<String, String> params, final HttpRequest.RequestCallBack<String> callBack,
                                      final Activity activity) {
        // The verify service writes errCode as a string ("2000" is success), so the reply is not
        // run through jsonSchedulers, which would take 2000 for an error.
        RetrofitManager.getInstance().getVerifyService().sendVerificationCode(params)
                .compose(TransformUtils.asyncUI())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (alive(activity)) {
                            callBack.callback(0, "", jsonObject.toString());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "sendVerificationCode: " + e.toString());
                        if (alive(activity)) {
                            callBack.callback(e.getCode(), e.getDisplayMessage(), null);
                        }
                    }
                });
    }

    /**
     * 语音验证码. 10049 asks for an image code first.
     */
    public void getVoiceCode(String phone, HttpRequest.RequestCallBack<VoiceSmsCodeBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("mobilePhone", phone);
        RetrofitManager.getInstance().getDefautService().getVoiceCode(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(replyObserver("getVoiceCode", callBack, null));
    }

    /**
     * 校验手机号能否绑定. The code and text are those of the reply's meta: 2000 may bind, 6043 is a
     * phone that already has an account.
     */
    public void verify(String phone, final HttpRequest.RequestCallBack<VerifyBean> callBack, final Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("userId", DataMgr.getInstance().getLoginUserId());
        params.put("mobilePhone", phone);
        RetrofitManager.getInstance().getOauthVerifyService().verify(params)
                .compose(TransformUtils.asyncUI())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (!alive(activity)) {
                            return;
                        }
                        VerifyBean bean = new Gson().fromJson(jsonObject, VerifyBean.class);
                        if (bean != null && bean.getMeta() != null) {
                            callBack.callback(bean.getMeta().errCode, bean.getMeta().errDesc, bean);
                        } else {
                            callBack.callback(CODE_NO_DATA, "", bean);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "verify: " + e.toString());
                        if (alive(activity)) {
                            callBack.callback(e.getCode(), e.getDisplayMessage(), null);
                        }
                    }
                });
    }
    //</editor-fold>

    //<editor-fold desc="绑定手机">

    /**
     * 验证用户是否绑定手机
     */
    public void checkBindPhone(HashMap<String, Object> params, HttpRequest.RequestCallBack<GuestGameResultBean> callBack,
                               Activity activity) {
        RetrofitManager.getInstance().getDefautService().checkBindPhone(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(replyObserver("checkBindPhone", callBack, activity));
    }

    /**
     * 绑定手机号; body is the JSON of a FlashLoginRequestBean.
     */
    public void bindPhoneByService(String body, HttpRequest.RequestCallBack<BindPhoneResponseBean> callBack) {
        RetrofitManager.getInstance().getDefautService().bindPhoneByService(body)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(dataObserver("bindPhoneByService", callBack, null));
    }
    //</editor-fold>

    //<editor-fold desc="配置">

    /**
     * 分享签到弹窗配置 (key-value entry). The listener gets the reply's code and text with the
     * whole KvBean, or the error with null.
     */
    public void getShareSignConfig(final ShareSignConfigListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("key", KEY_SHARE_SIGN_CONFIG);
        RetrofitManager.getInstance().getDefautService().getKvBean(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<KvBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(KvBean kvBean) {
                        listener.shareSignConfig(kvBean.errCode, kvBean.errDesc, kvBean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getShareSignConfig: " + e.toString());
                        listener.shareSignConfig(e.getCode(), e.getDisplayMessage(), null);
                    }
                });
    }

    /**
     * 麻将玩法: loads the play methods into GlobalData.sMajiangPlayingMethods, then the chosen one.
     */
    public void requestPlayMethods() {
        requestPlayMethods(null);
    }

    /**
     * 玩法选择: the picker opens at once when the methods are loaded, else once they are.
     */
    public void showPlayMethodDialog(final Activity activity) {
        if (GlobalData.sMajiangPlayingMethods != null) {
            DialogUtils.showPlayMethodDialog(activity);
        } else {
            requestPlayMethods(() -> DialogUtils.showPlayMethodDialog(activity));
        }
    }

    /**
     * top holds the methods carrying a tag (热门推荐) and more the others. onLoaded runs only after
     * a successful load.
     */
    private void requestPlayMethods(final Runnable onLoaded) {
        Map<String, String> params = new HashMap<>();
        params.put("key", KEY_PLAYING_METHODS);
        RetrofitManager.getInstance().getDefautService().getKv(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        PlayingMethodsBean methods;
                        try {
                            methods = GjsonUtil.fromJson(data.val, PlayingMethodsBean.class);
                        } catch (JsonSyntaxException e) {
                            L.e(TAG, "requestPlayMethods: " + e.getMessage());
                            return;
                        }
                        if (methods == null || methods.methods == null) {
                            return;
                        }
                        methods.top = new ArrayList<>();
                        methods.more = new ArrayList<>();
                        for (PlayingMethodsBean.MethodsBean method : methods.methods) {
                            if (method == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(method.tagName)) {
                                methods.more.add(method);
                            } else {
                                methods.top.add(method);
                            }
                        }
                        GlobalData.sMajiangPlayingMethods = methods;
                        requestCurrentPlayMethod();
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "requestPlayMethods: " + e.toString());
                    }
                });
    }

    /**
     * The chosen method is kept on the server as the user's hometown code and locally under
     * PROTOSTAR_MJ_TYPE_userId. The server's choice wins and is copied locally; without one the
     * local choice stays. PlayingMethodsEvent is posted when the current method changes.
     */
    private void requestCurrentPlayMethod() {
        final UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo == null) {
            return;
        }
        RetrofitManager.getInstance().getDefautService().getHometown(GameConfig.appid, userInfo.userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<HometownBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HometownBean bean) {
                        String key = MJ_TYPE_KEY + userInfo.userId;
                        int methodId = -1;
                        if (bean.getErrCode() == 0 && bean.data != null && bean.data.hometownCode > 0) {
                            methodId = bean.data.hometownCode;
                            UserDefaultForLua.setStringForKey(key, String.valueOf(methodId));
                        } else {
                            try {
                                methodId = Integer.parseInt(UserDefaultForLua.getStringForKey(key, null));
                            } catch (NumberFormatException e) {
                                methodId = -1;
                            }
                        }
                        selectPlayMethod(methodId);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getHometown: " + e.toString());
                    }
                });
    }

    private void selectPlayMethod(int methodId) {
        PlayingMethodsBean methods = GlobalData.sMajiangPlayingMethods;
        if (methods == null || methods.methods == null) {
            return;
        }
        PlayingMethodsBean.MethodsBean target = null;
        for (PlayingMethodsBean.MethodsBean method : methods.methods) {
            if (method != null && method.methodId == methodId) {
                target = method;
                break;
            }
        }
        if (GlobalData.sMajiangCurr != target) {
            GlobalData.sMajiangCurr = target;
            EventBus.getDefault().post(new PlayingMethodsEvent());
        }
    }
    //</editor-fold>

    //<editor-fold desc="模块锁">

    /**
     * 模块解锁状态 of the current user. A reply with a nonzero errCode ends in error rather than
     * reaching onNext, so a refusal never replaces the lock set. Delivered on the main thread.
     */
    public Observable<LocksBean> getApplocks() {
        return RetrofitManager.getInstance().getDefautService()
                .getApplocks(GameConfig.appid, DataMgr.getInstance().getLoginUserId())
                .compose(TransformUtils.defaultSchedulers())
                .map(bean -> {
                    if (bean.getErrCode() != 0) {
                        throw new ServerException(bean.getErrCode(), bean.getErrDesc());
                    }
                    return bean;
                });
    }

    /**
     * 同步模块解锁状态: sends the changed locks (module key to state). The server's answer, when it
     * holds a lock set, replaces GlobalData.sLocks.
     */
    public void syncApplock(HashMap<String, Integer> locks) {
        if (locks == null || locks.isEmpty()) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("appId", GameConfig.appid);
        body.put("userId", DataMgr.getInstance().getLoginUserId());
        body.put("locks", locks);
        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(body));
        RetrofitManager.getInstance().getDefautService().syncApplock(requestBody)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<LocksBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LocksBean bean) {
                        if (bean.getErrCode() == 0 && bean.data != null && bean.data.locks != null) {
                            GlobalData.sLocks = bean.data;
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "syncApplock: " + e.toString());
                    }
                });
    }
    //</editor-fold>

    /**
     * Body shared by the normalize requests: the account being normalized.
     */
    private static Map<String, Object> normalizeBody(UserInfoDataBean userInfo) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", GameConfig.appid);
        body.put("userId", userInfo.userId);
        body.put("gid", userInfo.gid);
        body.put("accessToken", userInfo.accessToken);
        body.put("deviceId", getDeviceId());
        return body;
    }

    /**
     * The ShuMei device id, or the current millisecond count when ShuMei has none.
     */
    private static String getDeviceId() {
        String deviceId = AbstractShumei.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = String.valueOf(System.currentTimeMillis());
        }
        return deviceId;
    }

    private static UserInfoResultBean errorBean(int code, String message) {
        UserInfoResultBean bean = new UserInfoResultBean();
        bean.setErrCode(code);
        bean.setErrDesc(message);
        return bean;
    }

    private static boolean alive(Activity activity) {
        return activity == null || !activity.isFinishing();
    }

    /**
     * Hands a reply bean to the callback with the bean's own code and text.
     */
    private static <T extends RBResponse> ExceptionObserver<T> replyObserver(final String name,
                                                                            final HttpRequest.RequestCallBack<T> callBack,
                                                                            final Activity activity) {
        return new ExceptionObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T bean) {
                if (alive(activity)) {
                    callBack.callback(bean.getErrCode(), bean.getErrDesc(), bean);
                }
            }

            @Override
            protected void onError(ApiException e) {
                L.e(TAG, name + ": " + e.toString());
                if (alive(activity)) {
                    callBack.callback(e.getCode(), e.getDisplayMessage(), null);
                }
            }
        };
    }

    /**
     * Hands the data of a Result (through dataSchedulers) to the callback with code 0.
     */
    private static <T> ExceptionObserver<T> dataObserver(final String name, final HttpRequest.RequestCallBack<T> callBack,
                                                         final Activity activity) {
        return new ExceptionObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T data) {
                if (alive(activity)) {
                    callBack.callback(0, "", data);
                }
            }

            @Override
            protected void onError(ApiException e) {
                L.e(TAG, name + ": " + e.toString());
                if (alive(activity)) {
                    callBack.callback(e.getCode(), e.getDisplayMessage(), null);
                }
            }
        };
    }
}

package com.dalsalia.protostar.home.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.CommonBean;
import com.dalsalia.protostar.bean.GPSBean;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.bean.GetRecommendPrentice;
import com.dalsalia.protostar.bean.GetRedPacketDataBean;
import com.dalsalia.protostar.bean.GuestGameDataBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.bean.PlayingMethodsBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.RegisterConfigBean;
import com.dalsalia.protostar.bean.ShareSignResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.XtRedPackBean;
import com.dalsalia.protostar.bean.eventbusbean.PlayingMethodsEvent;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DeviceIdUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.MD5Utile;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.deviceinfocollect.AppInstallInfo;
import com.dalsalia.protostar.util.deviceinfocollect.LaunchDataLog;
import com.dalsalia.protostar.util.deviceinfocollect.LocationInfoCollect;
import com.dalsalia.sdk.AbstractShumei;
import com.dalsalia.sdk.LocationInfo;
import com.dalsalia.sdk.UserDefaultForLua;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the home screen. Each method sends one request and passes each Disposable to
 * addSubscription. Results go back to the view, mostly behind a getView() null check.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    /**
     * isDoingLogin and isDoingGuestLogin drop repeated calls to loginForProtostar and guestLogin.
     * They are cleared when a response or error arrives, or when the recoverFlag timer fires.
     */
    private boolean isDoingLogin = false;
    private boolean isDoingGuestLogin = false;
    private static final String TAG = "HomePresenter";
    /**
     * Guest login for visitors. Sends device and channel identifiers with the visitor open id. In
     * new visitor mode the errCode is turned into guest status flags in prefs, and a success goes
     * on to createGuest.
     */
    @Override
    public void guestLogin(Context loginc) {
        // Without a visitor open id nothing is sent, and the in-flight flag stays as it was.
        if(TextUtils.isEmpty(MyApp.visitorOpenID)){
            return;
        }
        if (isDoingGuestLogin) {
            return;
        }
        isDoingGuestLogin = true;
        // Both flags are cleared five seconds from now, even if this request is still pending.
        // After that a new guestLogin (or loginForProtostar) call is no longer blocked.
        recoverFlag(5);
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("androidId", ConstString.androidID);

        stringStringMap.put("appId", "" + GameConfig.appid);
        stringStringMap.put("chId", "" + ConstString.channelID);
        stringStringMap.put("deviceId", "" + AbstractShumei.getDeviceId());
        // deviceType is always sent as "0".
        stringStringMap.put("deviceType", "" + 0);
        stringStringMap.put("imei", SystemUtil.getIMEI(MyApp.mContext));
        stringStringMap.put("openId", MyApp.visitorOpenID);
        stringStringMap.put("subChId", ConstString.subChannelID);
        // defaultSchedulers hands onNext the whole UserInfoResultBean, so server error codes are
        // checked there by errCode rather than arriving in onError.
        RetrofitManager.getInstance()
                .getDefautService()
                .guestLogin(stringStringMap)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<UserInfoResultBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        isDoingGuestLogin = false;
                        showError("guestLogin", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(UserInfoResultBean userInfoResultBean) {
                        isDoingGuestLogin = false;
                        if (VisitorAndGuiderMode.isVisitorNewMode()) {
                            // setGuestfial(1) is written for every response in new visitor mode,
                            // before the errCode is looked at.
                            PrefUtils.setGuestfial(loginc, 1);
                            if (userInfoResultBean != null) {
                                if (userInfoResultBean.getErrCode() == 0) {
                                    // User info is stored before createGuest runs. createGuest
                                    // reads the userId from this same bean.
                                    DataMgr.getInstance().updateUserInfo(loginc, userInfoResultBean);
                                    createGuest(loginc, userInfoResultBean);
                                    PrefUtils.setGuestProhibitionStatus(loginc, false);
                                    PrefUtils.setGuestGuestMax(loginc, false);
                                } else if (userInfoResultBean.getErrCode() == 1011 || userInfoResultBean.getErrCode() == 1010) {
                                    //封号
                                    PrefUtils.setGuestProhibitionStatus(loginc, true);
                                } else if (userInfoResultBean.getErrCode() == 1025 || userInfoResultBean.getErrCode() == 1012) {
                                    //超过最大用户数
                                    PrefUtils.setGuestGuestMax(loginc, true);
                                } else {
                                    // Any other non-zero errCode is recorded the same way as a
                                    // ban.
                                    PrefUtils.setGuestProhibitionStatus(loginc, true);
                                }
                            }
                        } else {
                            // Outside new visitor mode the bean goes to the view as it is,
                            // whatever its errCode.
                            if (getView() != null) {
                                getView().guestSuccess(userInfoResultBean);
                            }
                        }
                        L.d(TAG, "guestLogin success : " + userInfoResultBean.toString());
                    }
                });
    }

    /**
     * Second step of guest login. It starts a location lookup without waiting for it, then logs in
     * with only the guest's userId. The returned profile is merged into userInfoResultBean, and
     * the guest status flags are cleared.
     */
    @Override
    public void createGuest(Context loginc, UserInfoResultBean userInfoResultBean) {
        // This bean carries only the userId, so getLoginParams builds the login request from that
        // field alone.
        UserInfoDataBean userInfoDataBean = new UserInfoDataBean();
        // A null bean or null data ends the flow here with no request and no view callback.
        if (userInfoResultBean == null || userInfoResultBean.getData() == null) {
            return;
        }
        userInfoDataBean.setUserId(userInfoResultBean.getData().getUserId());

        //获取定位信息 经纬度 省份 城市
        LocationInfo.getLocation((result, location) -> {
            // On a location error GPS_DATA keeps whatever was stored before. No second lookup is
            // made.
            String errMsg = location.get("errorMsg");
            if (errMsg != null && errMsg.length() > 0) {
                L.d(TAG, "onGetLocation , err");
                //定位失败不再重新定位
            } else {
                L.d(TAG, "onGetLocation ,ok ");

                GPSBean gpsData = new GPSBean();
                gpsData.gpsAccuracy = location.get("Accuracy");
                gpsData.gpsAltitude = location.get("Altitude");
                gpsData.gpsBearing = location.get("Bearing");
                gpsData.gpsCity = location.get("City");
                gpsData.gpsCountry = location.get("Country");
                gpsData.gpsDistrict = location.get("District");
                gpsData.gpsLatitude = location.get("Latitude");
                gpsData.gpsLongitude = location.get("Longitude");
                gpsData.gpsProvince = location.get("Province");
                gpsData.gpsSpeed = location.get("Speed");

                // Every field is the raw string from the location map, and is null where a key is
                // absent.
                DataMgr.getInstance().setValue("GPS_DATA", gpsData);
            }
        });

        RetrofitManager.getInstance()
                .getDefautService()
                .loginForProtostar(AloneHttpRequest.getLoginParams(userInfoDataBean, false))
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<ProtostarLoginDataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "createGuest : " + e.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(ProtostarLoginDataBean loginData) {
                        L.d(TAG, "createGuest success : " + loginData.toString());
                        PrefUtils.setLoginfial(loginc, 1);
                        if (loginData != null) {
                            // Fields are copied onto the data object of the bean passed in, so the
                            // caller's bean ends up holding the merged profile.
                            UserInfoDataBean mUserInfoDataBean = userInfoResultBean.getData();
                            if (mUserInfoDataBean != null) {
                                mUserInfoDataBean.setName(loginData.getName());
                                mUserInfoDataBean.setHeadUrl(loginData.getHeadUrl());
                                mUserInfoDataBean.setLevel(loginData.getLevel());
                                mUserInfoDataBean.setGameDayCount(loginData.getGameDayCount());
                                mUserInfoDataBean.setIsNewbee(loginData.getIsNewbee());
                                mUserInfoDataBean.setIsBindWechat(loginData.getIsBindWechat());
                                mUserInfoDataBean.setIsVerify(loginData.getIsVerify());
                                mUserInfoDataBean.setVerifyName(loginData.getVerifyName());
                                mUserInfoDataBean.setIsBindAlipay(loginData.getIsBindAlipay());
                                mUserInfoDataBean.setAlipayName(loginData.getAlipayName());
                                mUserInfoDataBean.setPhone(loginData.getPhone());
                                mUserInfoDataBean.setNewbeePhase(loginData.getNewbeePhase());
                                mUserInfoDataBean.setHasSystemReward(loginData.getHasSystemReward());
                                mUserInfoDataBean.setIsOpenHall(loginData.getIsOpenHall());
                                mUserInfoDataBean.setRegister(loginData.isRegister());
                                mUserInfoDataBean.setHasWechatInviter(loginData.isHasWechatInviter());
                                mUserInfoDataBean.setGameCount(loginData.getGameCount());
                                mUserInfoDataBean.setOpenHallCount(loginData.getOpenHallCount());
                                mUserInfoDataBean.setRegisterDay(loginData.registerDay);
                                mUserInfoDataBean.setNewbeeReward(loginData.getNewbeeReward());
                                mUserInfoDataBean.setIsGuest(loginData.isGuest);
                                userInfoResultBean.setData(mUserInfoDataBean);

                                // A completed guest login clears both the max-users and
                                // prohibition flags, matching the errCode 0 path in guestLogin.
                                PrefUtils.setGuestGuestMax(loginc, false);
                                PrefUtils.setGuestProhibitionStatus(loginc, false);
                                L.d(TAG, "login info createGuest success : " + loginData.toString());

                                if (getView() != null) {
                                    getView().loginForProtostarSuccess(loginData);
                                }
                            } else {
                                // Missing data re-runs createGuest with the same bean, which
                                // repeats the location lookup and the login request.
                                createGuest(loginc, userInfoResultBean);
                            }
                        } else {
                            createGuest(loginc, userInfoResultBean);
                        }
                    }
                });
    }

    /**
     * 请求登录部分信息
     */
    @Override
    public void loginForProtostar() {
        // Without stored user info it returns before setting isDoingLogin, so the flag is not left
        // set.
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        if (userInfoData == null) {
            L.d(TAG, "loginForProtostar userinfo null");
            return;
        }

        //获取定位信息 经纬度 省份 城市
        LocationInfo.getLocation((result, location) -> {
            String errMsg = location.get("errorMsg");
            if (errMsg != null && errMsg.length() > 0) {
                L.d(TAG, "onGetLocation , err");
                //定位失败不再重新定位
            } else {
                L.d(TAG, "onGetLocation ,ok ");

                GPSBean gpsData = new GPSBean();
                gpsData.gpsAccuracy = location.get("Accuracy");
                gpsData.gpsAltitude = location.get("Altitude");
                gpsData.gpsBearing = location.get("Bearing");
                gpsData.gpsCity = location.get("City");
                gpsData.gpsCountry = location.get("Country");
                gpsData.gpsDistrict = location.get("District");
                gpsData.gpsLatitude = location.get("Latitude");
                gpsData.gpsLongitude = location.get("Longitude");
                gpsData.gpsProvince = location.get("Province");
                gpsData.gpsSpeed = location.get("Speed");

                DataMgr.getInstance().setValue("GPS_DATA", gpsData);
            }
        });

        // This guard sits after the location lookup, so every call refreshes GPS_DATA even while a
        // login is already in flight.
        if (isDoingLogin) {
            return;
        }

        isDoingLogin = true;
        RetrofitManager.getInstance()
                .getDefautService()
                .loginForProtostar(AloneHttpRequest.getLoginParams(userInfoData, false))
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<ProtostarLoginDataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        isDoingLogin = false;
                        L.e(TAG, "loginForProtostar : " + e.toString());
                        // An error with code 0 only clears the flag. The view is not told and
                        // nothing is shown.
                        if (e.getCode() != 0) {
                            // 80003 and 10004 skip the local reset and loginInit, but still reach
                            // the message and loginForProtostarFail below.
                            if (e.getCode() == 80003 || e.getCode() == 10004) {
                            } else {
                                if (e.getCode() == 17) {
                                    // Code 17 wipes the DataMgr cache before the view
                                    // re-initialises login.
                                    DataMgr.getInstance().clear(MyApp.mContext);
                                }
                                if (getView() != null) {
                                    getView().loginInit();
                                }
                            }

                            // 1004 shows a fixed "login failed, log in again" toast instead of the
                            // generic error.
                            if (e.getCode() == 1004) {
                                ToastUtils.showToast(MyApp.mContext, MyApp.mContext.getText(R.string.login_failed) + " " + MyApp.mContext.getText(R.string.relogin));
                            } else {
                                showError("loginForProtostar", e);
                            }
                            if (getView() != null) {
                                getView().loginForProtostarFail();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(ProtostarLoginDataBean loginData) {
                        // The flag is cleared before the view callback, so the view may start
                        // another login from inside it.
                        isDoingLogin = false;
                        L.d(TAG, "login info loginForProtostar success : " + loginData.toString());
                        if (getView() != null) {
                            getView().loginForProtostarSuccess(loginData);
                        }
                    }
                });
    }

    /**
     * 游客独立体验游戏
     */
    @Override
    public void visitorGame() {
        // Needs no logged-in user. Only appId and the device id are sent.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appId", "" + GameConfig.appid);
        stringStringMap.put("deviceId", "" + AbstractShumei.getDeviceId());
        RetrofitManager.getInstance().
                getDefautService().
                visitorGame(stringStringMap)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<GuestGameDataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("visitorGame", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(GuestGameDataBean postarJsonBean) {
                        L.d(TAG, "visitorGame success : " + postarJsonBean.toString());
                        if (getView() != null) {
                            getView().visitorGameSuccessSuccess(postarJsonBean);
                        }
                    }
                });
    }

    /**
     * 完成新手引导
     */
    @Override
    public void finishGuide() {
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        if (userInfoData == null) {
            L.d(TAG, "finishGuide userinfo null");
            return;
        }
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appId", "" + GameConfig.appid);
        stringStringMap.put("userId", "" + userInfoData.userId);
        RetrofitManager.getInstance().
                getDefautService().
                finishGuide(stringStringMap)
                .compose(TransformUtils.jsonSchedulers())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    protected void onError(ApiException e) {
                        e.printStackTrace();
                        // On failure the guide flag is reset to false. On success this method
                        // leaves it untouched.
                        Guide.getInst().guide = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        L.d(TAG, "finishGuide success : " + jsonObject.toString());
                        if (getView() != null) {
                            getView().finishGuideSuccess();
                        }
                    }
                });
    }

    @Override
    public void getProtostarUserInfo() {
        // Keyed on the stored login data, not the user info that other methods read.
        ProtostarLoginDataBean loginData = DataMgr.getInstance().getLoginData();
        if (loginData == null) {
            L.d(TAG, "getProtostarUserInfo userinfo null");
            return;
        }

        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appId", "" + GameConfig.appid);
        stringStringMap.put("deviceId", "" + AbstractShumei.getDeviceId());
        stringStringMap.put("userId", "" + loginData.userId);
        RetrofitManager.getInstance().
                getDefautService().
                getProtostarUserInfo(stringStringMap)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<BaseUserInfoDataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Same branching as loginForProtostar's onError, but with no code 0 guard:
                        // a code 0 error also reaches loginInit and showError. No fail callback is
                        // given to the view.
                        if (e.getCode() == 80003 || e.getCode() == 10004) {
                        } else {
                            if (e.getCode() == 17) {
                                DataMgr.getInstance().clear(MyApp.mContext);
                            }
                            if (getView() != null) {
                                getView().loginInit();
                            }
                        }

                        if (e.getCode() == 1004) {
                            ToastUtils.showToast(MyApp.mContext, MyApp.mContext.getText(R.string.login_failed) + " " + MyApp.mContext.getText(R.string.relogin));
                        } else {
                            showError("getProtostarUserInfo", e);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(BaseUserInfoDataBean userInfo) {
                        L.d(TAG, "getProtostarUserInfo success : " + userInfo.toString());
                        if (getView() != null) {
                            getView().getProtostarUserInfoSuccess(userInfo);
                        }
                    }
                });
    }


    /**
     * 开始游戏上报
     */
    @Override
    public void startGame() {
        // defaultSchedulers delivers the CommonBean whatever its contents, and it is not
        // inspected. Any delivered response triggers startGameSuccess.
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        if (userInfoData == null) {
            L.d(TAG, "startGame userinfo null");
            return;
        }
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appId", "" + GameConfig.appid);
        stringStringMap.put("userId", "" + userInfoData.userId);
        RetrofitManager.getInstance().getDefautService()
                .startGame(stringStringMap)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<CommonBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("startGame", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        L.d(TAG, "startGame success : " + commonBean.toString());
                        if (getView() != null) {
                            getView().startGameSuccess();
                        }
                    }
                });
    }

    @Override
    public void getProtostarRedPacket() {
        // Without login data it returns before any request. Unlike the others, this check logs
        // under its own tag rather than TAG.
        ProtostarLoginDataBean loginData = DataMgr.getInstance().getLoginData();
        if (loginData == null) {
            L.d("getProtostarRedPacket ", "userinfo null");
            return;
        }
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appId", "" + GameConfig.appid);
        stringStringMap.put("userId", "" + loginData.userId);
        RetrofitManager.getInstance()
                .getDefautService()
                .getProtostarRedPacket(stringStringMap)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<GetRedPacketDataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // A failure is only logged and passed to debugApiException. The view gets
                        // no callback.
                        e.printStackTrace();
                        ToastUtils.debugApiException(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(GetRedPacketDataBean redPacketBean) {
                        if (getView() != null) {
                            getView().getProtostarRedPacketSuccess(redPacketBean);
                        }
                        L.d(TAG, "getProtostarRedPacket success : " + redPacketBean.toString());
                    }
                });
    }

    @Override
    public void openXtRedPack() {
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("appId", "" + GameConfig.appId);
        // Without user info the request is still sent, with an empty userId. The later methods
        // that use this pattern behave the same way.
        stringStringMap.put("userId", userInfoData == null ? "" : "" + userInfoData.userId);
        RetrofitManager.getInstance().getDefautService()
                .openXtRedPack(stringStringMap)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<XtRedPackBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // A failure reaches the view through openXtRedPackFaile as well as
                        // showError.
                        showError("openXtRedPack", e);
                        if (getView() != null) {
                            getView().openXtRedPackFaile();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(XtRedPackBean.DataBean dataBean) {
                        L.d(TAG, "openXtRedPack success : " + dataBean.toString());
                        if (getView() != null) {
                            getView().openXtRedPackSuccess(dataBean);
                        }
                    }
                });
    }

    /**
     * 用于登录异常时恢复可登录状态
     *
     * @param seconds
     */
    @Override
    public void recoverFlag(long seconds) {
        // Fires once after the given number of seconds, and 0 fires almost at once. Both flags are
        // cleared whichever of the two logins called it, in onNext, onError and onComplete alike.
        // Its Disposable is not passed to addSubscription.
        Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        isDoingLogin = false;
                        isDoingGuestLogin = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isDoingLogin = false;
                        isDoingGuestLogin = false;
                    }

                    @Override
                    public void onComplete() {
                        isDoingLogin = false;
                        isDoingGuestLogin = false;
                    }
                });
    }

    @Override
    public void getShareCount() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : ("" + userInfoData.userId));
        RetrofitManager.getInstance()
                .getDefautService()
                .getShareCount(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<OnlyCountBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getShareCount", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(OnlyCountBean.DataBean dataBean) {
                        L.d(TAG, "getShareCount success : " + dataBean.toString());
                        if (getView() != null) {
                            getView().getShareCountSuccess(dataBean);
                        }
                    }
                });
    }

    @Override
    public void shareSuccessReward() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : ("" + userInfoData.userId));
        RetrofitManager.getInstance()
                .getDefautService()
                .shareSuccessReward(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<OnlyCountBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.debugApiException(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(OnlyCountBean.DataBean dataBean) {
                        L.d(TAG, "shareSuccessReward success : " + dataBean.toString());
                        if (getView() != null) {
                            getView().shareSuccessRewardSuccess(dataBean);
                        }
                    }
                });
    }

    @Override
    public void adSuccessReward() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        // Uses the share reward endpoint. conditionType "ad" marks the claim as an ad reward, and
        // errors are dropped without any message.
        params.put("conditionType", "ad");
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : ("" + userInfoData.userId));
        RetrofitManager.getInstance().getDefautService()
                .shareSuccessReward(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<OnlyCountBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(OnlyCountBean.DataBean dataBean) {
                        L.d(TAG, "adSuccessReward success : " + dataBean.toString());
                        if (getView() != null) {
                            getView().adSuccessRewardSuccess(dataBean);
                        }
                    }
                });
    }
    @Override
    public void getRewardDialogConfig() {
        Map<String, String> params = new HashMap<>();
        // Same getKv endpoint as the other config reads. Only the key differs.
        params.put("key", "rewardDialogNew");
        RetrofitManager.getInstance().getDefautService()
                .getKv(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getRewardDialogConfig", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean kvBeanResultBean) {
                        L.d(TAG, "getRewardDialogConfig success : " + kvBeanResultBean.toString());
                        if (getView() != null) {
                            getView().getRewardDialogConfigSuccess(kvBeanResultBean);
                        }
                    }
                });
    }

    @Override
    public void getShareSign() {
        // When the priority check fails, no request is sent and the view gets no callback.
        if (!DialogUtils.dialogIsShowForPriorityCfg(2000105)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : ("" + userInfoData.userId));
        RetrofitManager.getInstance().getDefautService()
                .getShareSign(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<ShareSignResultBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getShareSign", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(ShareSignResultBean shareSignResultBean) {
                        if (getView() != null) {
                            getView().getShareSignSuccess(shareSignResultBean);
                        }
                        L.d(TAG, "getShareSign success : " + shareSignResultBean.toString());
                    }
                });
    }

    @Override
    public void getKvPopupsetting() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "PopupSettingV2");
        RetrofitManager.getInstance()
                .getDefautService()
                .getKv(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getKvPopupsetting", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean dataBean) {
                        L.d(TAG, "getKvPopupsetting success : " + dataBean.toString());
                        if (getView() != null) {
                            getView().getKvPopupsettingSuccess(dataBean);
                        }
                    }
                });
    }

    @Override
    public void getShareSignRequest(int amount) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        params.put("userId", userInfoData == null ? "" : ("" + userInfoData.userId));
        // amount is sent under the name "day".
        params.put("day", "" + amount);
        RetrofitManager.getInstance()
                .getDefautService()
                .getShareSignRequest(params)
                .compose(TransformUtils.<JsonObject>jsonSchedulers())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getShareSignRequest", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        L.d(TAG, "getShareSignRequest success : " + jsonObject.toString());
                        if (getView() != null) {
                            getView().getShareSignRequestSuccess();
                        }
                    }
                });
    }

    @Override
    public void remindEnsure(String type, int lastTime, boolean showRemind) {
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        if(userInfoData == null){
            return;
        }
        // Map<String, Object> is posted as a JSON body, so lastTime goes out as a number and
        // notify as a boolean, unlike the string maps the other requests use.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appid);
        params.put("userId", userInfoData.getUserId());
        params.put("type", type);
        params.put("lastTime", lastTime);
        params.put("notify", showRemind);
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        RetrofitManager.getInstance()
        .getDefautService()
        .remindEnsure(body)
        .compose(TransformUtils.<JsonObject>jsonSchedulers())
        .subscribe(new ExceptionObserver<JsonObject>() {
            @Override
            protected void onError(ApiException e) {
                showError("remindEnsure", e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                L.d(TAG, "remindEnsure success : " + jsonObject.toString());
                getView().remindEnsureSuccess();
            }
        });
    }

    @Override
    public void requestPopupLastdayreward() {
        Map<String, String> param = new HashMap<>();
        param.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        param.put("userId", userInfoData == null ? "" : "" + userInfoData.userId);
        RetrofitManager.getInstance()
                .getDefautService()
                .requestPopupLastdayreward(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<PopupLastDayRewardBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("requestPopupLastdayreward", e);
                        // Besides the message, the failure and its code are passed to
                        // closeDialogToH5Status with false. The next two requests do the same.
                        DialogUtils.closeDialogToH5Status(false, e.getCode());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(PopupLastDayRewardBean.DataBean dataBean) {
                        L.d(TAG, "requestPopupLastdayreward success : " + dataBean.toString());

                        getView().requestPopupLastdayrewardSuccess(dataBean);
                    }
                });
    }

    @Override
    public void getEarningsSituation() {
        Map<String, String> param = new HashMap<>();
        param.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        param.put("userId", userInfoData == null ? "" : "" + userInfoData.userId);
        RetrofitManager.getInstance()
                .getDefautService()
                .getEarningsSituation(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<GetEarningsSituation.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getEarningsSituation", e);
                        DialogUtils.closeDialogToH5Status(false, e.getCode());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(GetEarningsSituation.DataBean data) {
                        L.d(TAG, "getEarningsSituation success : " + data.toString());
                        getView().getEarningsSituationSuccess(data);
                    }
                });
    }

    @Override
    public void getRecommendPrentice() {
        Map<String, String> param = new HashMap<>();
        param.put("appId", GameConfig.appId);
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        param.put("userId", userInfoData == null ? "" : "" + userInfoData.userId);
        RetrofitManager.getInstance()
                .getDefautService()
                .getRecommendPrentice(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<GetRecommendPrentice.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getRecommendPrentice", e);
                        DialogUtils.closeDialogToH5Status(false, e.getCode());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(GetRecommendPrentice.DataBean data) {
                        L.d(TAG, "getRecommendPrentice success : " + data.toString());
                        getView().getRecommendPrenticeSuccess(data);
                    }
                });
    }

    @Override
    public void getNativeBtnMap() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "nativeBtnMap");
        RetrofitManager.getInstance()
                .getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getNativeBtnMap : " + e.toString());
                        showError("getNativeBtnMap", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        getView().getNativeBtnMapSuccess(data);
                        L.d(TAG, "getNativeBtnMap success : " + data.toString());
                    }
                });
    }

    @Override
    public void getNoShowShareBtnId() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "noShowShareBtnId");
        RetrofitManager.getInstance()
                .getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getNoShowShareBtnId : " + e.toString());
                        showError("getNoShowShareBtnId", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        L.d(TAG, "getNoShowShareBtnId success : " + data.toString());
                        getView().getNoShowShareBtnIdSuccess(data);
                    }
                });
    }

    @Override
    public void getFriendsHelpSignin() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "friendsHelpNew");
        RetrofitManager.getInstance()
                .getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getFriendsHelpSignin : " + e.toString());
                        showError("getFriendsHelpSignin", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {

                        L.d(TAG, "getFriendsHelpSignin success : " + data.toString());
                        getView().getFriendsHelpSigninSuccess(data);
                    }
                });
    }

    @Override
    public void getLoginConfig() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "wechatsignConfig");
        RetrofitManager.getInstance().getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        showError("getLoginConfig", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        // A null payload leaves the stored login config unchanged.
                        if (data != null) {
                            PrefUtils.setLoginConfig(MyApp.mContext, data.val);
                        }
                    }
                });
    }

    @Override
    public void getDialogPriorityCfg() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "dialogPriority");
        RetrofitManager.getInstance().getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getDialogPriorityCfg : " + e.toString());
                        showError("getDialogPriorityCfg", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        L.d(TAG, "getDialogPriorityCfg success : " + data.toString());
                        getView().getDialogPriorityCfgSuccess(data);

                    }
                });
    }

    public void getConfigregister(Context context) {
        Map<String, Object> params = new HashMap<>();
        // "" + null yields "null", so deviceId is never null. The value sent under deviceId is the
        // IMEI.
        String imei = "" + SystemUtil.getIMEI(context);

        params.put("appId", GameConfig.appid);
        params.put("chId", ConstString.channelID);
        params.put("subChId", ConstString.subChannelID);
        params.put("deviceId", imei);
        // The response and any error are ignored, and the Disposable is not passed to
        // addSubscription.
        RetrofitManager.getInstance().getDefautService()
                .getConfigregister(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<RegisterConfigBean>() {
                    @Override
                    protected void onError(ApiException e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterConfigBean registerConfigBean) {

                    }
                });

    }

    @Override
    public void getCalendarRemindCfg() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "calendarRemind");
        RetrofitManager.getInstance().getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getCalendarRemindCfg : " + e.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        L.d(TAG, "getCalendarRemindCfg success : " + data.toString());
                        getView().getCalendarRemindCfgSuccess(data);
                    }
                });
    }

    @Override
    public void getMiniProgramConfig(Context context) {
        Map<String, String> param = new HashMap<>();
        param.put("key", "miniProgramConfig");
        RetrofitManager.getInstance().getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getMiniProgramConfig : " + e.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        // A null payload leaves the stored mini program config unchanged.
                        if (data != null) {
                            L.d(TAG, "getMiniProgramConfig success : " + data.toString());
                            PrefUtils.setMiniProgramConfig(context, data.val);
                        }
                    }
                });
    }

    @Override
    public void requestPlayMethods() {
        // Does nothing unless this play-method feature is enabled.
        if (!AppUtil.isMahjonghnsyMethodsOpen()) {
            return;
        }
        UserInfoDataBean userInfoData = DataMgr.getInstance().getUserInfoData();
        if (userInfoData == null) {
            return;
        }
        // The selected method id is kept per user in the Lua user defaults, under this prefix plus
        // the userId.
        String protostarMJType = "PROTOSTAR_MJ_TYPE_" + userInfoData.userId;
        int methodId = -1;
        try {
            // A stored value that is null or not numeric throws NumberFormatException. It is
            // caught, and methodId stays -1.
            methodId = Integer.valueOf(UserDefaultForLua.getStringForKey(protostarMJType, null));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        PlayingMethodsBean.MethodsBean target = null;

        // -1 means no selection. target stays null, so the current method is cleared.
        if (methodId != -1) {
            Iterator<PlayingMethodsBean.MethodsBean> itemMethodsBean = GlobalData.sMajiangPlayingMethods.methods.iterator();
            while (itemMethodsBean.hasNext()) {
                PlayingMethodsBean.MethodsBean methodsBean = itemMethodsBean.next();
                if (methodsBean.methodId == methodId) {
                    target = methodsBean;
                    break;
                }
            }
        }
        // Compared by reference. PlayingMethodsEvent is posted only when the selection changes,
        // including a change to or from null, so repeated calls do not re-notify.
        if (GlobalData.sMajiangCurr != target) {
            GlobalData.sMajiangCurr = target;
            EventBus.getDefault().post(new PlayingMethodsEvent());
        }
    }

    @Override
    public void getMasterSubChannelCfg() {
        Map<String, String> param = new HashMap<>();
        param.put("key", "masterSubChannel");
        RetrofitManager.getInstance().getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getMasterSubChannelCfg : " + e.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        L.d(TAG, "getMasterSubChannelCfg success : " + data.toString());
                        if (getView() != null) {
                            getView().getMasterSubChannelCfgSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void gameEnd(String gameEndJson) {
        // Game end first refreshes the locks. The view gets gameEndSuccess with the original JSON
        // only after the locks arrive; on failure it is never called.
        AloneHttpRequest.getInst().getApplocks().subscribe(new ExceptionObserver<LocksBean>() {
            @Override
            protected void onError(ApiException e) {
                L.e(TAG, "gameEnd: " + e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(LocksBean t) {
                // The whole lock set is replaced with the server's data.
                GlobalData.sLocks = t.data;
                if (getView() != null) {
                    getView().gameEndSuccess(gameEndJson);
                }

            }
        });
    }

    @Override
    public void getCustomerServiceConfig() {

        Map<String, String> param = new HashMap<>();
        param.put("key", "customerServiceConfig");
        RetrofitManager.getInstance().getDefautService()
                .getKv(param)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        L.e(TAG, "getCustomerServiceConfig : " + e.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {
                        L.d(TAG, "getCustomerServiceConfig success : " + data.toString());
                        if (getView() != null) {
                            getView().getCustomerServiceConfigSuccess(data);
                        }
                    }
                });
    }

    @Override
    public void getApplocks() {
        AloneHttpRequest.getInst().getApplocks().subscribe(new ExceptionObserver<LocksBean>() {
            @Override
            protected void onError(ApiException e) {
                L.e(TAG, "getApplocks: " + e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(LocksBean t) {
                // Replaces the lock set just as gameEnd does, but signals a different view
                // callback.
                GlobalData.sLocks = t.data;
                if (getView() != null) {
                    getView().getApplocksSuccess();
                }
            }
        });
    }

    /**
     * Builds a new device session id on every call: an MD5 of the current time, the device id and
     * the package name. The launch log is uploaded under that id.
     */
    public void uploadDeviceAndUserInfo() {
        GlobalData.deviceSessionID = MD5Utile.encrypt(
                DateUtils.getCurrentTime() + DeviceIdUtils.getDeviceId(MyApp.mContext) + ConstString.appPackageName);
        LaunchDataLog.uploadLaunchDataLog(GlobalData.deviceSessionID);

        // On the first upload, install and location info are sent without any date check.
        if (AppUtil.isFirstUploadAppInfoAndLocationInfo()) {
            AppInstallInfo.uploadAppInstallInfo();
            LocationInfoCollect.uploadLocationInfo();
        } else {
            if (DateUtils.isNextDay(DateUtils.getCurrentTime(), PrefUtils.getNextDayTime(MyApp.mContext))) {
                AppInstallInfo.uploadAppInstallInfo();
                LocationInfoCollect.uploadLocationInfo();
            }
        }
        // Stored after the check above, which compares now with the previous upload's time.
        PrefUtils.setNextDayTime(MyApp.mContext, DateUtils.getCurrentTime());
    }
}

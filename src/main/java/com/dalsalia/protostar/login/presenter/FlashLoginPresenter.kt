/*
 * Sends one-tap and regular login requests, then turns a successful reply into saved user records
 * and moves the user on to the next screen. flashLogin and flashNormalize both start a location
 * fetch, build a FlashLoginRequestBean from device, root, SIM and cached GPS data in
 * getLoginParams, post it, and pass any parsed reply to handleRespoceData. A failed request closes
 * the one-tap auth page and reopens LoginActivity. handleRespoceData copies userInfo and gameInfo
 * into two beans and saves both through DataMgr. It then either tries a pending WeChat bind or
 * goes to the home page. bindPhoneByService is a separate path that binds a phone number for a
 * user who is already known, using a one-tap token. State shared between calls lives in DataMgr
 * (GPS_DATA, the temporary WeChat info, user records) and in static fields such as
 * LoginActivity.isRooted and GlobalData.isLoginSuccess.
 */
package com.dalsalia.protostar.login.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.tencent.bugly.crashreport.CrashReport
import com.dalsalia.protostar.R
import com.dalsalia.protostar.app.MyApp
import com.dalsalia.protostar.base.presenter.BasePresenter
import com.dalsalia.protostar.bean.GPSBean
import com.dalsalia.protostar.bean.ProtostarLoginDataBean
import com.dalsalia.protostar.bean.UserInfoDataBean
import com.dalsalia.protostar.bean.UserInfoResultBean
import com.dalsalia.protostar.bean.appbean.RBResponse
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean
import com.dalsalia.protostar.common.api.AloneHttpRequest
import com.dalsalia.protostar.helper.global.GlobalData
import com.dalsalia.protostar.helper.global.GlobalRequests
import com.dalsalia.protostar.home.activity.HomeActivity
import com.dalsalia.protostar.login.activity.BindingMobileNumberActivity
import com.dalsalia.protostar.login.activity.LoginActivity
import com.dalsalia.protostar.login.activity.LoginWeChatActivity
import com.dalsalia.protostar.login.bean.BindPhoneResponseBean
import com.dalsalia.protostar.login.bean.FlashLoginRequestBean
import com.dalsalia.protostar.login.bean.FlashLoginResponseBean
import com.dalsalia.protostar.login.util.LoginError
import com.dalsalia.protostar.login.util.LoginPageDot
import com.dalsalia.protostar.login.view.ChuangLanLoginView
import com.dalsalia.protostar.login.view.IOneKeyLoginView
import com.dalsalia.protostar.net.RetrofitManager
import com.dalsalia.protostar.net.exception.ApiException
import com.dalsalia.protostar.net.rx.ExceptionObserver
import com.dalsalia.protostar.net.rx.TransformUtils
import com.dalsalia.protostar.util.AppManager
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.DataMgr
import com.dalsalia.protostar.util.DialogUtils
import com.dalsalia.protostar.util.GameConfig
import com.dalsalia.protostar.util.GsonUtils
import com.dalsalia.protostar.util.HttpRequest
import com.dalsalia.protostar.util.L
import com.dalsalia.protostar.util.PrefUtils
import com.dalsalia.protostar.util.RootUtil
import com.dalsalia.protostar.util.SystemUtil
import com.dalsalia.protostar.util.ToastUtils
import com.dalsalia.protostar.util.Util
import com.dalsalia.sdk.AbstractShumei
import com.dalsalia.sdk.LocationInfo
import com.dalsalia.sdk.push.AbstractAllPush
import io.reactivex.disposables.Disposable
import org.cocos2dx.lua.ConstString

/**
 * All the logic sits in the companion object, so callers invoke it statically and the view type
 * parameter is never used here.
 */
class FlashLoginPresenter : BasePresenter<IOneKeyLoginView?>() {
    companion object {
        /**
         * Tag used by the location log lines in getLocationInfo.
         */
        private val TAG = FlashLoginPresenter.javaClass.simpleName
        /*
     * 登录相关一键登录类型
     * */
        /**
         * @param loginType 登录方式
         * @param entranceType 进入登录页入口
         * @param isBindPhone 是否绑定了号码
         * */
        fun flashLogin(context: Context, loginType: String, obj: Any, entranceType: Int, isBindPhone: Int = 0, popType: Int = 0) {
            // The location fetch only writes GPS_DATA when its callback runs. getLoginParams reads
            // GPS_DATA right afterwards, so the request carries whatever location has been stored
            // by that moment, or none.
            getLocationInfo()
            // isNormalize is false here, so the body has no appId, userId or gid, only device,
            // location and the login-type block.
            RetrofitManager.getInstance().defautService
                    .flashlogin(getLoginParams(loginType, obj, false))
                    .compose(TransformUtils.jsonSchedulers())
                    .subscribe(object : ExceptionObserver<JsonObject>() {
                        // Success goes through handleRespoceData. If Gson yields null for the
                        // reply, nothing further happens and the current screen stays as it is.
                        public override fun onNext(jsonObject: JsonObject) {
                            val flashLoginResponseBean = GsonUtils.fromJson(jsonObject.toString(), FlashLoginResponseBean::class.java)
                            if (flashLoginResponseBean != null) {
                                handleRespoceData(context, loginType, flashLoginResponseBean, entranceType)
                            }
                        }

                        // A transport or API failure shows the message with its code in brackets.
                        // For example, message "timeout" with code 500 is shown as "timeout(500)".
                        override fun onError(ex: ApiException) {
                            ChuangLanLoginView.closeLoginAuth()
                            LoginActivity.startActivity(context, false)
                            ToastUtils.showToast(context, ex.getDisplayMessage() + "(" + ex.getCode() + ")")
                        }

                        public override fun onSubscribe(d: Disposable) {}
                    })
        }

        /*
     * 登录相关常规登录类型
     * */
        /**
         * @param loginType 登录方式
         * @param entranceType 进入登录页入口
         * @param isBindPhone 是否绑定了号码
         * */
        fun flashNormalize(context: Context, loginType: String, obj: Any, entranceType: Int, isBindPhone: Int = 0, popType: Int = 0) {
            // Same flow as flashLogin, except the body is built with isNormalize true.
            getLocationInfo()
            // With isNormalize true, getLoginParams reads userId and gid from
            // DataMgr.userInfoData. User info must therefore already be stored before this is
            // called.
            RetrofitManager.getInstance().defautService
                    .flashNormalize(getLoginParams(loginType, obj, true))
                    .compose(TransformUtils.jsonSchedulers())
                    .subscribe(object : ExceptionObserver<JsonObject>() {
                        public override fun onNext(jsonObject: JsonObject) {
                            val flashLoginResponseBean = GsonUtils.fromJson(jsonObject.toString(), FlashLoginResponseBean::class.java)
                            if (flashLoginResponseBean != null) {
                                handleRespoceData(context, loginType, flashLoginResponseBean, entranceType)
                            }
                        }

                        // Same recovery as in flashLogin, but the toast is shown before the auth
                        // page is closed and LoginActivity is reopened.
                        override fun onError(ex: ApiException) {
                            ToastUtils.showToast(context, ex.getDisplayMessage() + "(" + ex.getCode() + ")")
                            ChuangLanLoginView.closeLoginAuth()
                            LoginActivity.startActivity(context, false)
                        }

                        public override fun onSubscribe(d: Disposable) {}
                    })
        }

        /**
         * 返回数据集合
         *
         * @param context
         * @param loginType
         * @param flashLoginResponseBean
         * @param entranceType
         */
        private fun handleRespoceData(context: Context, loginType: String, flashLoginResponseBean: FlashLoginResponseBean, entranceType: Int) {
            //返回成功标识
            if (0 == flashLoginResponseBean.getErrCode()) {
                //空值判度
                if (flashLoginResponseBean.data?.userInfo != null) {
                    // Past the null check above, data and userInfo are non-null. gameInfo may
                    // still be null and is checked separately further down.
                    val userInfo = flashLoginResponseBean.data.userInfo
                    val gameInfo = flashLoginResponseBean.data.gameInfo
                    // The push SDK is bound to the user id before any records are saved.
                    AbstractAllPush.initUser(userInfo.userId.toString(), "0")
                    val userInfoDataBean = UserInfoDataBean()
                    //用作换取刷新票据
                    val oldUserAccessToken = DataMgr.getInstance().userInfoData
                    val userInfoResultBean = UserInfoResultBean()
                    val loginBean = ProtostarLoginDataBean()
                    if (userInfo != null) {
                        // The nickname arrives URL-encoded and is decoded for both beans (see
                        // loginBean.name below).
                        userInfoDataBean.nickName = Util.urlDecode(userInfo.nickName)
                        //获取最新的accessToken
                        if (!TextUtils.isEmpty(userInfo.accessToken)) {
                            userInfoDataBean.accessToken = userInfo.accessToken
                        } else {
                            // A token the server leaves empty falls back to the one already
                            // stored. For example, a stored "abc" plus an empty reply keeps "abc".
                            // With no stored user, the token stays unset.
                            if (oldUserAccessToken != null) {
                                userInfoDataBean.accessToken = oldUserAccessToken.accessToken
                            }
                        }
                        //获取最新的refreshToken
                        if (!TextUtils.isEmpty(userInfo.refreshToken)) {
                            userInfoDataBean.refreshToken = userInfo.refreshToken
                        } else {
                            if (oldUserAccessToken != null) {
                                userInfoDataBean.refreshToken = oldUserAccessToken.refreshToken
                            }
                        }
                        // The remaining userInfo fields are copied straight across; only regTime
                        // is converted to Long through the setter.
                        userInfoDataBean.gid = userInfo.gid
                        userInfoDataBean.userRole = userInfo.userRole
                        userInfoDataBean.userId = userInfo.userId
                        userInfoDataBean.unionId = userInfo.unionId
                        userInfoDataBean.sex = userInfo.sex
                        userInfoDataBean.headImgUrl = userInfo.headImgUrl
                        userInfoDataBean.regTime = userInfo.regTime
                        userInfoDataBean.lastLoginTime = userInfo.lastLoginTime
                        userInfoDataBean.expiresIn = userInfo.expiresIn
                        userInfoDataBean.activeGame = userInfo.activeGame
                        userInfoDataBean.userIp = userInfo.userIp
                        userInfoDataBean.phone = userInfo.phone
                        userInfoDataBean.setRegisterTime(userInfo.regTime.toLong())
                        // loginBean holds a smaller copy of the same user fields, saved separately
                        // by updateLoginUserInfo.
                        loginBean.name = Util.urlDecode(userInfo.nickName)
                        loginBean.headUrl = userInfo.headImgUrl
                        loginBean.userId = userInfo.userId
                        loginBean.unionId = userInfo.unionId
                        loginBean.setRegisterTime(userInfo.regTime.toLong())
                        loginBean.phone = userInfo.phone
                    }
                    // Without gameInfo, every game field keeps its bean default and
                    // HomeActivity.registerDay keeps its previous static value.
                    if (gameInfo != null) {
                        // Static field, so the value is shared with HomeActivity beyond this call.
                        HomeActivity.registerDay = gameInfo.registerDay
                        userInfoDataBean.isGuest = gameInfo.isGuest
                        userInfoDataBean.level = gameInfo.level
                        userInfoDataBean.gameDayCount = gameInfo.gameDayCount
                        userInfoDataBean.newbeeReward = gameInfo.newbeeReward
                        userInfoDataBean.isNewbee = gameInfo.isNewbee
                        userInfoDataBean.newbeePhase = gameInfo.newbeePhase
                        userInfoDataBean.isBindWechat = gameInfo.isBindWechat
                        userInfoDataBean.isVerify = gameInfo.isVerify
                        userInfoDataBean.verifyName = gameInfo.verifyName
                        userInfoDataBean.isBindAlipay = gameInfo.isBindAlipay
                        userInfoDataBean.alipayName = gameInfo.alipayName
                        userInfoDataBean.hasSystemReward = gameInfo.hasSystemReward
                        userInfoDataBean.isOpenHall = gameInfo.isOpenHall
                        userInfoDataBean.gameCount = gameInfo.gameCount
                        userInfoDataBean.openHallCount = gameInfo.openHallCount
                        userInfoDataBean.isRegister = gameInfo.isRegister
                        userInfoDataBean.hasWechatInviter = gameInfo.hasWechatInviter
                        userInfoDataBean.registerDay = gameInfo.registerDay
                        // masterId is set through a setter on both beans, not by assignment.
                        userInfoDataBean.setMasterId(gameInfo.masterId)
                        loginBean.isGuest = gameInfo.isGuest
                        loginBean.level = gameInfo.level
                        loginBean.gameDayCount = gameInfo.gameDayCount
                        loginBean.newbeeReward = gameInfo.newbeeReward
                        loginBean.isNewbee = gameInfo.isNewbee
                        loginBean.newbeePhase = gameInfo.newbeePhase
                        loginBean.isBindWechat = gameInfo.isBindWechat
                        loginBean.isVerify = gameInfo.isVerify
                        loginBean.verifyName = gameInfo.verifyName
                        loginBean.isBindAlipay = gameInfo.isBindAlipay
                        loginBean.alipayName = gameInfo.alipayName
                        loginBean.hasSystemReward = gameInfo.hasSystemReward
                        loginBean.isOpenHall = gameInfo.isOpenHall
                        loginBean.gameCount = gameInfo.gameCount
                        loginBean.openHallCount = gameInfo.openHallCount
                        loginBean.isRegister = gameInfo.isRegister
                        loginBean.hasWechatInviter = gameInfo.hasWechatInviter
                        loginBean.registerDay = gameInfo.registerDay
                        loginBean.setMasterId(gameInfo.masterId)
                    }
                    // This analytics event is logged only when the server marks the account as
                    // newly registered.
                    if (gameInfo != null && gameInfo.isRegister) {
                        AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW 3L2PGNZQEY")
                    }
                    // User info is saved before the login bean. gotoHomeActivity later reads the
                    // login bean back with getLoginData, so both saves must happen before
                    // navigation.
                    userInfoResultBean.data = userInfoDataBean
                    DataMgr.getInstance().updateUserInfo(context, userInfoResultBean)
                    //用户登录时为bugly设置userId
                    CrashReport.setUserId(userInfo.userId.toString())
                    //首次获取最新游戏信息并入库
                    DataMgr.getInstance().updateLoginUserInfo(context, loginBean)
                    // Entrance 0 runs the WeChat bind step, where the login flag is set only on a
                    // successful bind. Every other entrance goes home at once and sets the flag to
                    // "0".
                    if (entranceType == 0) {
                        bindWechat(context, userInfoDataBean)
                    } else {
                        gotoHomeActivity(context)
                        PrefUtils.setIsUserLogin(context, "0")
                    }
                }
            } else {
                //登录失败的标识
                if (1011 == flashLoginResponseBean.getErrCode()) {
                    // Error code 1011 shows the server text in a dialog instead of a toast and
                    // skips the LoginError handling.
                    DialogUtils.showTip(context, flashLoginResponseBean.getErrDesc())
                    ChuangLanLoginView.closeLoginAuth()
                    LoginActivity.startActivity(context, false)
                } else {
                    // Any other error shows "desc(code)" and then calls LoginError. That call
                    // casts context to Activity, so callers must pass an Activity on this path.
                    ToastUtils.showToast(context, flashLoginResponseBean.getErrDesc() + "(" + flashLoginResponseBean.getErrCode() + ")")
                    ChuangLanLoginView.closeLoginAuth()
                    LoginActivity.startActivity(context, false)
                    LoginError.getInstance().e(context as Activity, flashLoginResponseBean.getErrCode())
                }
            }
        }

        /**
         * 微信绑定前中后工作内容
         * @param context
         */
        private fun bindWechat(context: Context, userInfoDataBean: UserInfoDataBean) {
            // WeChat details left under WECHAT_TMP_INFO mean a WeChat login is waiting to be
            // attached to the account that just logged in.
            val wxUserInfoBean = DataMgr.getInstance().getValue(LoginWeChatActivity.WECHAT_TMP_INFO, WxUserInfoBean::class.java)
            if (wxUserInfoBean != null) {
                // 微信绑定前置条件，微信号不能重复使用
                if (userInfoDataBean.isBindWechat == 1) {
                    ToastUtils.showToast(context, context.getString(R.string.login_failure))
                    gotoWeChatLogin(context)
                    return
                }
                // The bind request takes 29 as its last argument; both callbacks receive a request
                // code.
                GlobalRequests.xlBindWx(wxUserInfoBean, object : GlobalRequests.GlobalRequestsRequestCallBack {
                    override fun onGlobalRequestsRequestSuccess(requestCode: Int, response: RBResponse) {
                        // The temporary WeChat info is cleared only after success, so a failed
                        // bind does not leave it behind for the next login, because
                        // gotoWeChatLogin clears it too.
                        DataMgr.getInstance().setValue(LoginWeChatActivity.WECHAT_TMP_INFO, null)
                        PrefUtils.setIsUserLogin(context, "0")
                        gotoHomeActivity(context)
                        L.d("onGlobalRequestsRequestSuccess")
                    }

                    // On failure the saved login is discarded through gotoWeChatLogin, and the
                    // user stays away from the home page.
                    override fun onGlobalRequestsRequestFail(requestCode: Int) {
                        ToastUtils.showToast(context, context.getString(R.string.phone_bind_failure))
                        gotoWeChatLogin(context)
                    }
                }, 29)
            } else {
                // No pending WeChat info, so the flow goes straight home without setting the login
                // flag.
                gotoHomeActivity(context)
            }
        }

        /**
         * Undoes the login instead of opening a screen: it closes the auth page, drops the pending
         * WeChat info and clears DataMgr's stored data.
         */
        private fun gotoWeChatLogin(context: Context) {
            ChuangLanLoginView.closeLoginAuth()
            DataMgr.getInstance().setValue(LoginWeChatActivity.WECHAT_TMP_INFO, null)
            DataMgr.getInstance().clear(context)
        }

        /**
         * 获取通用登陆参数
         * @param loginType
         * @param object
         * @param isNormalize
         * @return
         */
        private fun getLoginParams(loginType: String, `object`: Any, isNormalize: Boolean): String {
            // Builds the JSON body shared by flashLogin and flashNormalize; bindPhoneByService
            // builds its own smaller body.
            val flashLoginRequestBean = FlashLoginRequestBean()
            // If the Shumei id is empty, the current time in milliseconds is sent as a string
            // instead, for example "1234567890123".
            var deviceid = AbstractShumei.getDeviceId()
            if (TextUtils.isEmpty(deviceid)) {
                deviceid = "" + System.currentTimeMillis().toString()
            }
            // A negative isRooted means "not checked yet". The root check runs once, and the 1 or
            // 0 result is cached in the static field for later calls.
            if (LoginActivity.isRooted < 0) {
                if (RootUtil.isDeviceRooted()) {
                    LoginActivity.isRooted = 1
                } else {
                    LoginActivity.isRooted = 0
                }
            }
            // Sent as a flag: 1 when no SIM card is found, 0 otherwise.
            val isNoSimCard = if (!SystemUtil.isHasSimCard(MyApp.mContext)) 1 else 0
            val deviceInfo = FlashLoginRequestBean.DeviceInfo()
            deviceInfo.shumeiDeviceId = deviceid
            deviceInfo.isRoot = LoginActivity.isRooted
            deviceInfo.isNoSimCard = isNoSimCard
            // encodeUrl can return null. Kotlin's String?.plus turns a null into the text "null",
            // so this field is never null.
            deviceInfo.shumengDeviceId = encodeUrl(ConstString.shuMengFingerPrintId, false) + ""
            deviceInfo.androidId = ConstString.androidID
            deviceInfo.imei = SystemUtil.getIMEI(MyApp.mContext)
            flashLoginRequestBean.device = deviceInfo
            // Filled by getLocationInfo's callback. When nothing is stored, the location block is
            // still attached but its four fields stay unset.
            val data = DataMgr.getInstance().getValue("GPS_DATA", GPSBean::class.java)
            val locationInfo = FlashLoginRequestBean.LocationInfo()
            if (data != null) {
                locationInfo.gpsCity = encodeUrl(data.gpsCity, false) + ""
                locationInfo.gpsCountry = encodeUrl(data.gpsCountry, false) + ""
                locationInfo.gpsDistrict = encodeUrl(data.gpsDistrict, false) + ""
                locationInfo.gpsProvince = encodeUrl(data.gpsProvince, false) + ""
            }
            // The regular (normalize) login also identifies the account already stored on the
            // device. It assumes userInfoData is non-null.
            if (isNormalize) {
                val userInfoDataBean = DataMgr.getInstance().userInfoData
                flashLoginRequestBean.appId = GameConfig.appid
                flashLoginRequestBean.userId = userInfoDataBean.userId
                flashLoginRequestBean.gid = userInfoDataBean.gid
            }
            flashLoginRequestBean.location = locationInfo
            // loginType selects which block the obj argument fills: "1" chuanglan, "2" welink, "3"
            // wechat. obj must match that type or the cast throws. Any other value leaves all
            // three blocks empty.
            when (loginType) {
                "1" -> flashLoginRequestBean.chuanglan = `object` as FlashLoginRequestBean.ChuanglanInfo
                "2" -> flashLoginRequestBean.welink = `object` as FlashLoginRequestBean.WelinkInfo
                "3" -> flashLoginRequestBean.wechat = `object` as FlashLoginRequestBean.WechatInfo
            }

            //请求参数
            return GsonUtils.toJson(flashLoginRequestBean)
        }

        /**
         * 获取地理定位
         */
        private fun getLocationInfo() {
            // The callback returns a string map. A non-empty "errorMsg" only logs, so the GPS_DATA
            // stored earlier stays in place.
            LocationInfo.getLocation(LocationInfo.LocationCallback { success, map ->
                val errorMsg = map["errorMsg"]
                if (errorMsg != null && 0 < errorMsg.length) {
                    L.e(TAG, "onGetLocation , err")
                } else {
                    L.d(TAG, "onGetLocation ,ok ")
                    // Every value is copied as the raw string from the map; keys that are missing
                    // become null fields.
                    val gpsBean = GPSBean()
                    gpsBean.gpsAccuracy = map["Accuracy"]
                    gpsBean.gpsAltitude = map["Altitude"]
                    gpsBean.gpsBearing = map["Bearing"]
                    gpsBean.gpsCity = map["City"]
                    gpsBean.gpsCountry = map["Country"]
                    gpsBean.gpsDistrict = map["District"]
                    gpsBean.gpsLatitude = map["Latitude"]
                    gpsBean.gpsLongitude = map["Longitude"]
                    gpsBean.gpsProvince = map["Province"]
                    gpsBean.gpsSpeed = map["Speed"]
                    // Replaces any earlier location, which getLoginParams then reads on the next
                    // request.
                    DataMgr.getInstance().setValue("GPS_DATA", gpsBean)
                }
            })
        }

        /**
         * 创蓝sdk一键绑定号码
         */
        fun bindPhoneByService(context: Context, token: String, entranceType: Int) {
            // Unlike getLoginParams, this body carries only appId, userId and the one-tap block,
            // with no device or location data.
            val chuanglanInfo = FlashLoginRequestBean.ChuanglanInfo()
            chuanglanInfo.moduleId = ConstString.CSTID
            chuanglanInfo.token = token
            val flashLoginRequestBean = FlashLoginRequestBean()
            flashLoginRequestBean.appId = GameConfig.appid
            flashLoginRequestBean.userId = DataMgr.getInstance().loginUserId
            flashLoginRequestBean.chuanglan = chuanglanInfo
            val bindPhoneRequest = GsonUtils.toJson(flashLoginRequestBean)
            AloneHttpRequest.getInst().bindPhoneByService(bindPhoneRequest, object : HttpRequest.RequestCallBack<BindPhoneResponseBean?> {
                override fun callback(code: Int, msg: String?, response: BindPhoneResponseBean?) {
                    // The auth page is closed first, whatever the result.
                    ChuangLanLoginView.closeLoginAuth()
                    if (code == 0) {
                        LoginPageDot.loginVerifyPageDot(15)
                        // A zero code is expected to carry a response body; a null one would throw
                        // here.
                        val phone = response!!.telphone
                        if (!TextUtils.isEmpty(phone)) {
                            PrefUtils.setIphoneNum(context, phone)
                            PrefUtils.setIsBindIphone(context, true)
                            // 如果phone不为空，则直接跳转到绑定页面
                            if (3 == entranceType) {
                                BindingMobileNumberActivity.startActivity(context, phone)
                            }
                        }
                        // Entrances 2 and 3 are binds from inside the app, so they only toast. Any
                        // other entrance, for example 1, also counts as a login: it sets the login
                        // flag and finishes LoginWeChatActivity.
                        if (3 == entranceType || 2 == entranceType) {
                            ToastUtils.showToast(context, context.getText(R.string.bind_success).toString())
                        } else {
                            PrefUtils.setIsUserLogin(context, "0")
                            // 登陆成功给个表示，刷新数据使用
                            GlobalData.isLoginSuccess = true
                            AppManager.getAppManager().finishActivityName(LoginWeChatActivity::class.java)
                        }
                    } else {
                        // On failure LoginActivity is reopened with the same entranceType and
                        // true, then "msg(code)" is shown. For example, "expired" with code 7
                        // becomes "expired(7)".
                        LoginActivity.startActivity(context, entranceType, true)
                        ToastUtils.showToast(context, msg + "(" + code + ")")
                    }
                }
            })
        }

        /**
         * 处理数据转义
         * @param str
         * @param isEncode
         * @return
         */
        private fun encodeUrl(str: String, isEncode: Boolean): String? {
            // Thin wrapper so that every field in getLoginParams uses the same call and the same
            // isEncode choice.
            return Util.encodeUrl(str, isEncode)
        }

        /**
         * 前往首页
         * @param context
         */
        private fun gotoHomeActivity(context: Context) {
            // Closes the auth page and sets the shared success flag before opening home tab 1. It
            // then passes the login bean saved by handleRespoceData to DataMgr.setMyInfo, if one
            // exists.
            ChuangLanLoginView.closeLoginAuth()
            GlobalData.isLoginSuccess = true
            AppUtil.openHomeSeletedPage(context, 1)
            val loginBean = DataMgr.getInstance().getLoginData()
            if (loginBean != null) {
                DataMgr.setMyInfo(context, loginBean, null)
            }
        }
    }
}

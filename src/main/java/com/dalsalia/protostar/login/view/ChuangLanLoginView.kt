/*
 * Drives a one-key phone-number login and binding flow through OneKeyLoginManager. The companion
 * starts the SDK, pre-fetches phone info for guests or users with no data, and logs the carrier
 * type. openLoginAuth must apply a dialog or full-screen theme before it opens the auth page. Its
 * open listener either registers a privacy-click logger or falls back to LoginActivity. Its click
 * listener turns a returned token into a bind or login request through FlashLoginPresenter, or
 * closes the page, which may show a retention dialog that can reopen the page.
 */
package com.dalsalia.protostar.login.view

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.dalsalia.protostar.R
import com.dalsalia.protostar.app.MyApp
import com.dalsalia.protostar.constant.VisitorAndGuiderMode
import com.dalsalia.protostar.login.activity.LoginActivity
import com.dalsalia.protostar.login.activity.LoginVerifyActivity
import com.dalsalia.protostar.login.activity.LoginWeChatActivity
import com.dalsalia.protostar.login.bean.FlashLoginRequestBean
import com.dalsalia.protostar.login.presenter.FlashLoginPresenter
import com.dalsalia.protostar.login.util.ChuangLanConfigUtils
import com.dalsalia.protostar.util.AppDataLogCode
import com.dalsalia.protostar.util.AppManager
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.DataMgr
import com.dalsalia.protostar.util.DialogUtils
import com.dalsalia.protostar.util.L
import com.dalsalia.protostar.util.PrefUtils
import com.dalsalia.protostar.util.ToastUtils

import org.cocos2dx.lua.ConstString
import org.json.JSONObject

/**
 *
 * 闪验SDK配置类
 * 主要用于授权页配置、初始化、登录、绑定等
 *
 */
class ChuangLanLoginView {

    /**
     * 此处设置app号码页与授权页
     */
    private fun openPortOrDialog(context: Context, isDialog: Boolean, entranceType: Int) {
        // Only the dialog theme depends on entranceType; the full-screen config is built from the
        // context alone.
        if (isDialog) {
            //授权弹窗样式设置
            OneKeyLoginManager.getInstance().setAuthThemeConfig(
                ChuangLanConfigUtils().getDialogUiConfig(
                context, entranceType))
        } else {
            //授权页全屏样式设置
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ChuangLanConfigUtils().getCJSConfig(context))
        }
    }

    /**
     * 拉取授权页
     * 设置授权页回调监听
     * 设置授权页点击事件监听
     */
    @JvmOverloads
    fun openLoginAuth(
        context: Context, isDialog: Boolean, entranceType: Int = 999
    ) {
        /**
         * 此处需要先设置授权页
         */
        openPortOrDialog(context, isDialog, entranceType)

        //调取授权页
        AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW T0U31QS1S7")
        // Two listeners are registered here: the first reports whether the page opened, the second
        // reports taps on the page's login button and back key.
        OneKeyLoginManager.getInstance().openLoginAuth(false, OpenLoginAuthListener { code, result -> //授权页状态监听，可获取code
            //1000：拉起授权页成功。
            L.e("ChuangLanLoginView", "授权页是否拉起成功监听： code==$code   result==$result")
            if (code == 1000) {
                AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_B0R6MWC2HT_QRWY60LD0I)
                // The privacy-click listener is attached only after the page has opened
                // successfully.
                onClickPrivacyListener()
                if (isDialog) {
                    if (entranceType == 0) {
                        AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U 4J1OY12UWJ")
                    } else {
                        AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW XDGZBEO51Q")
                    }
                } else {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW KFCHRAVTIA")
                }
            } else {
                if (isDialog) {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW 01TU363WC6")
                } else {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW 88ZZDZMIVT")
                }
                // Any open code other than 1000 sends the user to the LoginActivity screen
                // instead.
                onekeyLoginFail(context, isDialog, entranceType)
            }
        }, OneKeyLoginListener { code, result -> //授权页控件的点击事件监听
            L.e("ChuangLanLoginView", "点击授权页登录按钮及返回键监听： code==$code   result==${if (code == 1000) "***" else result}")
            // JSONObject throws if a non-empty result is not valid JSON, and optString yields an
            // empty token when the key is absent, which is still forwarded.
            if (code == 1000 && !TextUtils.isEmpty(result)) {
                val loginToken = JSONObject(result)
                val token = loginToken.optString("token")
                L.e("ChuangLanLoginView", "获取token：token.length==${token.length}")
                if (isDialog && entranceType == 0) {
                    AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U B8QXZWZKNO")
                }
                // Routing example: a dialog with entranceType 0 logs in, a dialog with the default
                // 999 binds the phone, and full-screen mode always logs in.
                if (isDialog && entranceType != 0) {
                    oneKeyBindPhone(context, token, entranceType)
                } else {
                    oneKeyLogin(context, token, entranceType)
                }
                AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U 6A1W8NF9OX")
            } else if (code == 1011) {
                // Dialog mode closes the page first and then either asks the user to stay or
                // leaves, depending on the shared ChuangLanConfigUtils.isAlert flag.
                if (isDialog) {
                    closeLoginAuth()
                    if (ChuangLanConfigUtils.isAlert) {
                        showDialog(context, entranceType)
                    } else {
                        leavePage(entranceType)
                    }
                } else {
                    // The flag is set before the page closes, so LoginVerifyActivity can tell
                    // where the user came from.
                    LoginVerifyActivity.isFromLoginVerify = true
                    closeLoginAuth()
                }
            } else {
                // Any other code falls back to LoginActivity, closes the auth page and shows a
                // toast whose text depends on the mode.
                onekeyLoginFail(context, isDialog, entranceType)
                closeLoginAuth()
                AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW 5DJ5U3RKDI")
                if (isDialog) {
                    ToastUtils.showToast(context, context.getString(R.string.openBindAuth_fail))
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.openLoginAuth_fail))
                }
            }
        })
    }

    private fun onekeyLoginFail(
        context: Context, isDialog: Boolean, entranceType: Int
    ) {
        if (isDialog) {
            // The third argument is true only for entranceType 0 or 1, so the default 999 passes
            // false.
            LoginActivity.startActivity(
                context, entranceType, 1 == entranceType || entranceType == 0
            )
        } else {
            AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW CPYRLBD3JO")
            LoginActivity.startActivity(context, false)
        }
    }

    private fun showDialog(context: Context, entranceType: Int) {
        // The first Runnable leaves the page, and the second reopens the auth page in dialog mode
        // with the same entranceType, which starts the whole flow again.
        val alertDialog =
            DialogUtils.showTipsDialog(context, entranceType, ChuangLanConfigUtils.alertContent + "", object : Runnable {
                override fun run() {
                    leavePage(entranceType)
                    AppUtil.dataLog("L1WHX7WITR D9QIQN6Z2R GAV0VRLACC")
                }
            }, object : Runnable {
                override fun run() {
                    openLoginAuth(
                        context, true, entranceType
                    )
                }
            })
        // When no dialog is returned, the code takes the same leave path and log as the first
        // Runnable.
        if (alertDialog == null) {
            leavePage(entranceType)
            AppUtil.dataLog("L1WHX7WITR D9QIQN6Z2R GAV0VRLACC")
        }
    }

    private fun leavePage(entranceType: Int) {
        // Entrance type 0 keeps every screen open, and any other type finishes
        // LoginWeChatActivity.
        if (entranceType != 0) {
            AppManager.getAppManager().finishActivityName(LoginWeChatActivity::class.java)
        }
    }

    /**
     *闪验登录
     */
    private fun oneKeyLogin(
        context: Context, token: String, entranceType: Int
    ) {
        // The request carries the module id from ConstString.CSTID together with the SDK token.
        val info = FlashLoginRequestBean.ChuanglanInfo()
        info.setModuleId(ConstString.CSTID)
        info.setToken(token)

        // An existing, logged-in user in visitor new mode goes through flashNormalize; every other
        // case goes through flashLogin.
        if (DataMgr.getInstance().getUserInfoData() != null && AppUtil.isLoginUserInfo() && VisitorAndGuiderMode.isVisitorNewMode()) {
            FlashLoginPresenter.flashNormalize(context, "1", info, entranceType)
        } else {
            FlashLoginPresenter.flashLogin(context, "1", info, entranceType)
        }
    }

    /**
     *闪验一键绑定手机号
     */
    private fun oneKeyBindPhone(
        context: Context, token: String, entranceType: Int
    ) {
        // Binding forwards the raw token string; no request bean is built for it.
        FlashLoginPresenter.bindPhoneByService(context, token, entranceType)
    }

    private fun onClickPrivacyListener() {
        // The callback ignores all three parameters and only writes an analytics log.
        OneKeyLoginManager.getInstance().setOnClickPrivacyListener { code, result, result2 ->
            //授权页协议点击监听
            AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U FIO8WCKI7H")
        }
    }

    companion object {

        /**
         * 一键登录初始化
         */
        fun initShanyanSDK() {
            AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW WIN9YA1ANH")
            L.e("ChuangLanLoginView", "初始化： initShanyanSDK")
            // The SDK is initialised with the application context. operatorTypedot runs right
            // after this call, without waiting for this callback.
            OneKeyLoginManager.getInstance().init(MyApp.mContext, ConstString.chuanglanshanyanAppId,
                InitListener { code, result -> //SDK初始化结果监听
                    L.e(
                        "ChuangLanLoginView",
                        "初始化： code==$code   result==$result"
                    )
                    if (1022 == code) {
                        val userInfo = DataMgr.getInstance().getUserInfoData()
                        // Phone info is pre-fetched only when there is no user data or the user is
                        // a guest.
                        if ((userInfo == null) || (userInfo.isGuest == 1)) {
                            getPhoneInfo()
                        }
                        AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW 333GY0ONDF") //初始化成功
                        // The init flag is saved on success whether or not a pre-fetch ran.
                        PrefUtils.setOnekeyInit(MyApp.mContext, true)
                    } else {
                        AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW ZZ7Z9T4ETW") //初始化失败
                    }
                })
            //运营商信息(移动、联通、电信)点击数统计
            operatorTypedot()
        }


        /**
         * 预取号
         */
        fun getPhoneInfo() {
            AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW M98ZLU2ZSY")
            // The result is only logged; nothing is stored from it.
            OneKeyLoginManager.getInstance().getPhoneInfo(GetPhoneInfoListener { code, result ->
                L.e(
                    "ChuangLanLoginView",
                    "本机号校验： code==$code   result==$result"
                )
                if (1022 == code) {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW LSEFFTTY54") //预取号成功
                } else {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW TG2A8CF2CI") //预取号失败
                }
            })
        }


        /**
         * 关闭授权页
         */
        fun closeLoginAuth() {
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }

        //运营商信息(移动、联通、电信)点击数统计
        private fun operatorTypedot() {
            // A null operator type logs nothing, and an unrecognised type uses the fallback log.
            val operatorTypedot = OneKeyLoginManager.getInstance().getOperatorType(MyApp.mContext)
            if (operatorTypedot != null) {
                if ("CMCC" == operatorTypedot) {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW TVY3VCF8BA")
                } else if ("CTCC" == operatorTypedot) {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW LAINUBKPT6")
                } else if ("CUCC" == operatorTypedot) {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW 02S79URPCB")
                } else {
                    AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW XRNT1DBHE9")
                }
            }
        }
    }

    /**
     * This one-argument overload is separate from the private two-argument showDialog. The
     * no-argument Handler binds to the calling thread's Looper, so this call needs a thread that
     * has one. The waiting dialog appears 800 ms after the call.
     */
    fun showDialog(context: Context) {
        Handler().postDelayed({
            DialogUtils.showWaiting(context, 2000)
        }, 800)
    }

    fun hideDialog(context: Context) {
        // The context parameter is unused; hiding goes through DialogUtils' own reference.
        DialogUtils.hideLoginLoading()
    }


}

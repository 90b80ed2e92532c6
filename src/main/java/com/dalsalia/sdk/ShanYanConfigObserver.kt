/*
 * Handles the key-value reply requested by ShanYanSDK. The value string is parsed as JSON into a
 * ShanYanConfig, which decides whether the quick-login SDK is initialised and which login way
 * AppUtil stores. An error or an empty value logs one marker, and a non-empty value logs another
 * after it is processed.
 */
package com.dalsalia.sdk

import android.text.TextUtils
import com.dalsalia.protostar.bean.KvBean
import com.dalsalia.protostar.bean.ShanYanConfig
import com.dalsalia.protostar.login.view.ChuangLanLoginView
import com.dalsalia.protostar.net.exception.ApiException
import com.dalsalia.protostar.net.rx.ExceptionObserver
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.GsonUtils
import io.reactivex.disposables.Disposable

class ShanYanConfigObserver : ExceptionObserver<KvBean.DataBean?>() {
    override fun onError(ex: ApiException) {
        AppUtil.dataLog( "SBW7XCDFXT P1UIXMF8UW GF1IXTLT2J")
    }
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(dataBean: KvBean.DataBean) {
        if (!TextUtils.isEmpty(dataBean.`val`)) {
            val config: ShanYanConfig? = GsonUtils.fromJson(dataBean.`val`, ShanYanConfig::class.java)
            // If parsing yields null, no SDK init or login-way change happens, yet the success
            // marker below still logs.
            config?.let {
                if(it.quickLogin){
                    ChuangLanLoginView.initShanyanSDK()
                }
                // A loginWay of "1" stores 0; any other value, null included, stores 1.
                if("1" == it.loginWay){
                    AppUtil.setLoginWay(0)
                }else{
                    AppUtil.setLoginWay(1)
                }

            }
            AppUtil.dataLog("SBW7XCDFXT P1UIXMF8UW WI82Q8ZL2N")
        }else{
            AppUtil.dataLog( "SBW7XCDFXT P1UIXMF8UW GF1IXTLT2J")
        }
    }
}

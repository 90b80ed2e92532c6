/*
 * Requests the "quickLogin" entry from the key-value endpoint and passes the reply to
 * ShanYanConfigObserver, which applies it.
 */
package com.dalsalia.sdk

import com.dalsalia.protostar.net.RetrofitManager
import com.dalsalia.protostar.net.rx.TransformUtils
import com.dalsalia.protostar.util.AppUtil

class ShanYanSDK {
    companion object{
        fun getShanYanConfig(){
            AppUtil.dataLog( "SBW7XCDFXT P1UIXMF8UW 5Y8U8KQOZX")
            val map = HashMap<String,String>()
            map["key"] = "quickLogin"
            val publicService = RetrofitManager.getInstance().defautService
            // The request starts only when subscribe is called, after the dataSchedulers
            // transformer is applied.
            publicService.getKv(map).compose(TransformUtils.dataSchedulers()).subscribe(ShanYanConfigObserver())
        }
    }
}

/*
 * Maps native button keys to URLs configured in GlobalData.sNativeBtnMap and, on a click, pushes
 * the key and its URL to the H5 page in HomeActivity.funWeb. action() looks the URL up through
 * getBtnMapUrl() and only runs JavaScript when a URL is found and the web view exists. The helper
 * keeps no state of its own and rereads the shared global map on every call.
 */
package com.dalsalia.protostar.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsalia.protostar.bean.NativeBtnMap;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;

/**
 * 原生按钮与url的映射，点击时通知h5
 */

public class NativeBtnMapHelper {


    public static final String KEY_TASK_BTN = "taskBtn";
    public static final String KEY_ME_BTN = "meBtn";
    public static final String KEY_CENTER_BTN = "centerBtn";


    /**
     * The holder class delays creating the singleton until getInstance() first touches it, and JVM
     * class initialisation makes that creation happen exactly once.
     */
    private static class DialogManagerHolder {
        private static NativeBtnMapHelper holder = new NativeBtnMapHelper();
    }

    public static NativeBtnMapHelper getInstance() {
        return DialogManagerHolder.holder;
    }


    /**
     * 点击按钮跳转/切换至的url
     *
     * @param key key
     */
    public void action(Context context, String key) {
        String btnMapUrl = getBtnMapUrl(key);


        if (!TextUtils.isEmpty(btnMapUrl) && HomeActivity.funWeb != null) {

            JsCallBackResultBean jsCallBackResultBean = new JsCallBackResultBean();
            jsCallBackResultBean.status = "0";
            // For key "meBtn" mapped to "/me" this builds {"key":"meBtn",\n"value":"/me"}, and
            // Gson then serialises the bean so this text travels as the data string.
            jsCallBackResultBean.data = "{\"key\":\"" + key + "\",\n" +
                    "\"value\":\"" + btnMapUrl + "\"}";

            String android = WebViewUtils.assembleJSResult("cbDispatcher", "200000000", new Gson().toJson
                    (jsCallBackResultBean));


            WebViewUtils.evaluateJS(HomeActivity.funWeb, android);
        }
    }

    /**
     * 点击按钮跳转/切换至的url
     *
     * @param key key
     * @return url
     */
    private String getBtnMapUrl(String key) {
        String url = "";
        // An empty key, a missing config or an empty list all yield the empty string, which
        // action() treats as no mapping.
        if (!TextUtils.isEmpty(key) && GlobalData.sNativeBtnMap != null && GlobalData
                .sNativeBtnMap.map != null && GlobalData.sNativeBtnMap.map.size() > 0) {
            for (NativeBtnMap.MapBean mapBean :
                    GlobalData.sNativeBtnMap.map) {
                // The loop does not stop at a match, so with duplicate keys the last entry's value
                // wins.
                if (TextUtils.equals(key, mapBean.key)) {
                    url = mapBean.value;
                }
            }
        }


        return url;
    }
}

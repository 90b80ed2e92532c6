/*
 * Builds RxJava transformers that check a server error code, send failures through HttpResultFunc,
 * run the work on the io scheduler and deliver results on the Android main thread. The three
 * checking variants fit three response shapes: Result<T> wrappers, raw Gson JsonObject, and
 * RBResponse subclasses. Codes 1003 and 80003 in any of them call refreshToken, which asks HttpMgr
 * for a new token and, on success, posts a NET_CONNECTED event.
 */
package com.dalsalia.protostar.net.rx;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.net.exception.ServerException;
import com.dalsalia.protostar.util.HttpMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TransformUtils {
    /**
     * onErrorResumeNext sits after map, so both ServerExceptions from ServerResultFunc and network
     * errors reach ExceptionEngine. subscribeOn(io) makes the request and the map run off the main
     * thread.
     */
    public static <T> ObservableTransformer<Result<T>, T> dataSchedulers() {
        return upstream -> upstream
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ObservableTransformer<JsonObject, JsonObject> jsonSchedulers() {
        return upstream -> upstream
                .map(jsonObject -> {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    // A reply with no errCode key passes through unchanged, and so does errCode 0.
                    // For example, errCode 1003 refreshes the token and then throws.
                    if (json.has("errCode")){
                        int errCode = json.optInt("errCode");
                        if (errCode != 0){
                            if (errCode == 1003 || errCode == 80003){
                                refreshToken();
                            }
                            throw new ServerException(errCode, json.optString("errDesc"));
                        }
                    }
                    return jsonObject;
                })
                .onErrorResumeNext(new HttpResultFunc<>())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 公用方法 适配 RBResponse的数据
     */
    public static <T extends RBResponse> ObservableTransformer<T, T> defaultSchedulers(){
        return upStream -> upStream.map(response -> {
            // Only 1003 and 80003 become errors here; any other nonzero code reaches the
            // subscriber inside the response.
            if (response.getErrCode() != 0
                    && (response.getErrCode() == 1003 || response.getErrCode() == 80003)){
                refreshToken();
                throw new ServerException(response.getErrCode(), response.getErrDesc());
            }
            return response;
        }).onErrorResumeNext(new HttpResultFunc<>())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void refreshToken() {
        HttpMgr.getInstance().requestRefreshToken((errCode, errDesc) -> {
                    if (errCode == 0) {
                        // new Handler() binds to the Looper of the thread that runs this callback;
                        // the event is posted 300 ms after a successful refresh.
                        new Handler().postDelayed(() -> {
                            EventBus.getDefault().post(new EventHomeBean("NET_CONNECTED"));
                        }, 300);
                    }
                }
        );
    }

    /**
     * Only switches threads; errors are not mapped through ExceptionEngine.
     */
    public static <T> ObservableTransformer<T, T> asyncUI(){
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

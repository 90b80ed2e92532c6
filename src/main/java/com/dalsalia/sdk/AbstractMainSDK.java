/*
 * Initializes MainSDK only when a remote switch allows it. init sends a key-value request for the
 * "noesdk" key through the shared Retrofit service, and the observer calls MainSDK.init with the
 * ConstString channel ID and key only when the returned value is exactly "1". Because the request
 * is asynchronous, init returns before MainSDK starts, and failures are only logged.
 */
package com.dalsalia.sdk;

import android.content.Context;

import com.boh.mainsdk.MainSDK;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.helper.AppRxObserver;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.L;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

public class AbstractMainSDK {

    public static final String CHANNELID = "YOUR_MAINSDK_CHANNEL_ID";
    public static final String KEY = "YOUR_MAINSDK_KEY";

    public AbstractMainSDK() {
    }

    /**
     * Returns at once; whether the SDK starts depends on the later response.
     */
    public static void init(Context context) {
        initRequest(context);
    }


    private static void initRequest(Context context) {
        requestNoesdkInfo()
                .observeOn(Schedulers.io())
                .subscribe(new AppRxObserver<KvBean>() {
                    @Override
                    public void onNext(KvBean value) {
                        // A missing body or data counts as disabled, and nothing is logged.
                        if (value == null || value.data == null) {
                            return;
                        }
                        // Any value other than the string "1", including null, leaves MainSDK
                        // uninitialized.
                        if ("1".equals(value.data.val)) {
                            int initcode = MainSDK.init(context, ConstString.CHANNELID, ConstString.KEY);
                            L.e("AbstractMainSDK initcode:" + initcode);
                        }

                    }

                    // The error goes to the base observer first, and its message is then logged
                    // under the same prefix as the init code.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        L.e("AbstractMainSDK initcode:" + throwable.getMessage());
                    }
                });
    }


    /**
     * The TransformUtils schedulers are applied here, and initRequest then moves delivery to the
     * io scheduler with observeOn.
     */
    private static Observable<KvBean> requestNoesdkInfo() {
        Map<String, String> args = new HashMap<>();
        args.put("key", "noesdk");
        return RetrofitManager.getInstance().getDefautService().getKvBean(args)
                .compose(TransformUtils.defaultSchedulers());
    }


}

/*
 * Sends a named event, with the channel and subchannel IDs from ConstString, to a third-party
 * endpoint through the shared Retrofit client. Only the returned error code is logged, and the
 * empty onError drops failures, so callers get no result back.
 */
package com.dalsalia.sdk.guangdiantong;

import android.util.Log;

import com.dalsalia.protostar.bean.CommonBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

public class GuangDianTongUploadAction {

    /**
     * The tag comes from AppUtil's simple name, so this class logs under that tag.
     */
    private static final String TAG = AppUtil.class.getSimpleName();

    /**
     * 上传行为到服务器
     */
    public static void upLoadActionTypeToServer(String event) {
        Map<String, Object> params = new HashMap<>();

        params.put("event", event);

        params.put("channelid", ConstString.channelID);
        params.put("subchannelid", ConstString.subChannelID);

        // defaultSchedulers is applied before subscribing; the Disposable is not kept, so the
        // request cannot be cancelled from here.
        RetrofitManager.getInstance().getThirdParty().guangDianTongActionType(params).compose(TransformUtils.<CommonBean>defaultSchedulers())
                .subscribe(new ExceptionObserver<CommonBean>() {

                    @Override
                    public void onNext(CommonBean commonBean) {
                        Log.d(TAG, "guangDianTongActionType:" + commonBean.getErrCode());
                    }

                    @Override
                    protected void onError(ApiException e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

}

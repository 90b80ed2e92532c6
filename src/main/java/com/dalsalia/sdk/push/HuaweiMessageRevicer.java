/*
 * HMS push receiver that passes a non-empty token to AbstractAllPush.initToken; raw messages and
 * push state changes are only logged.
 */
package com.dalsalia.sdk.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.dalsalia.protostar.util.L;

import java.io.UnsupportedEncodingException;

public class HuaweiMessageRevicer extends PushReceiver {

    private static final String TAG = AbstractAllPush.TAG;

    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        // belongId is only logged; the bundle is dereferenced without a null check.
        String belongId = bundle.getString("belongId");
        L.d(TAG,"onToken=="+s+"====>"+belongId);
        if(s!=null&& !"".equals(s)){
            AbstractAllPush.initToken(s);
        }else{
            L.d(TAG,"got huawei pushId failed");
        }

    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try{
            String content = new String(bytes, "UTF-8");
            L.d(TAG,"onPushMsg=="+content+"====>");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPushState(Context context, boolean b) {
        L.d(TAG,"onPushState=="+b);
    }
}

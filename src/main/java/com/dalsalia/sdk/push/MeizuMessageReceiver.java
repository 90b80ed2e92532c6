/*
 * Meizu push receiver. A registration status with code "200" forwards the push id to
 * AbstractAllPush.initToken. A notification click parses the self-defined content into a
 * MeizuPushMsgExtroBean, then parses that bean's extra string into a PushMsgExtroBean for
 * AppUtil.processPushMsg and sends a push log. The other callbacks only log or do nothing.
 */
package com.dalsalia.sdk.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.dalsalia.protostar.bean.MeizuPushMsgExtroBean;
import com.dalsalia.protostar.bean.PushMsgExtroBean;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;

public class MeizuMessageReceiver extends MzPushMessageReceiver {
    /**
     * Shares the tag used by every push channel.
     */
    private static String TAG = AbstractAllPush.TAG;

    @Override
    public void onMessage(Context context, String message) {
        // Pass-through messages are only logged, to the "push" tag through android.util.Log.
        Log.i("push","onMessage="+message);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        L.d(TAG,"onNotificationClicked="+mzPushMessage.toString());
        // Null or empty content returns early, without dispatch or push log.
        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();
        if(selfDefineContentString==null||"".equals(selfDefineContentString)){
            L.d(TAG,"selfDefineContentString is null");
            return;
        }
        MeizuPushMsgExtroBean bean = GjsonUtil.fromJson(selfDefineContentString, MeizuPushMsgExtroBean.class);
        if(bean!=null){
            // The extra field is itself a JSON string, so it goes through a second parse.
            PushMsgExtroBean getPushMsgExtro = GjsonUtil.fromJson(bean.getExtra(), PushMsgExtroBean.class);
            // The payload's own tag wins; the outer tag fills in only when the inner one is empty.
            // Inner "x" with outer "y" keeps "x".
            if(getPushMsgExtro!=null && TextUtils.isEmpty(getPushMsgExtro.tag)){
                getPushMsgExtro.tag = bean.getTag();
            }
            // Called whether or not the inner parse produced a bean.
            AppUtil.processPushMsg(context,getPushMsgExtro);
            // The log uses the outer bean's tag and taskid, not the merged tag.
            AppUtil.clientInfoDataPushLog(2,4,bean.getTag(),bean.getTaskid());
        }
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        L.d(TAG,"onNotificationArrived="+mzPushMessage.toString());
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        L.d(TAG,"onNotificationDeleted="+mzPushMessage.toString());
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        L.d(TAG,"onPushStatus="+pushSwitchStatus.toString());
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Success requires the status code string to equal "200" exactly; a null status is logged
        // as a failure.
        if(registerStatus==null||!"200".equals(registerStatus.getCode())){
            L.d(TAG,"got meizu pushId failed");
        }else{
            L.d(TAG,"success="+registerStatus.getCode()+"=====>"+registerStatus.getPushId());
            AbstractAllPush.initToken(registerStatus.getPushId());
        }
        L.d(TAG,"onRegisterStatus="+registerStatus.getCode()+"=====>"+registerStatus.getPushId());
    }

    /**
     * Unregistration, registration and subscription callbacks are empty; the push id is handled
     * only in onRegisterStatus.
     */
    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onRegister(Context context, String s) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }
}

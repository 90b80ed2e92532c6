/*
 * HMS push receiver that handles notification opens and button clicks. It parses the "pushMsg"
 * extra, a JSON array of HuaWeiPushMsgExtroBean, merges its entries into one PushMsgExtroBean with
 * tag and task id, dispatches it through AppUtil.processPushMsg and sends a push log. All other
 * events are passed to the superclass and logged.
 */
package com.dalsalia.sdk.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.support.api.push.PushReceiver;
import com.dalsalia.protostar.bean.HuaWeiPushMsgExtroBean;
import com.dalsalia.protostar.bean.PushMsgExtroBean;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;

import java.util.List;

public class HuaweiMessageRevicerEx extends PushReceiver {
    private static final String TAG = AbstractAllPush.TAG;
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        L.d(TAG,"onEvent========"+extras.toString()+"==========>"+event);
        // Only these two event types are processed; every other event stops after the super call
        // and the log.
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
            //pushMsg数组反序列化
            String pushMsg = extras.getString("pushMsg");
            L.d(TAG,"onEvent=="+pushMsg+"====>");
            if(pushMsg!=null&&!"".equals(pushMsg)){
                try{
                    Gson gson = new Gson();
                    // Malformed JSON throws here and is caught by the outer catch, so nothing is
                    // dispatched or logged.
                    List<HuaWeiPushMsgExtroBean> listPushMsg = gson.fromJson(pushMsg, new TypeToken<List<HuaWeiPushMsgExtroBean>>() {}.getType());
                    if(listPushMsg!=null){
                        // Merging rule: all entries are scanned, and a later non-null extra or
                        // non-empty tag or taskid overwrites an earlier one. For
                        // [{tag:"a"},{extra:{...},taskid:"9"}] the result is the second extra, tag
                        // "a" and taskid "9".
                        PushMsgExtroBean bean=null;
                        String tag ="";
                        String taskid ="";

                        try{
                            for (int i=0;i<listPushMsg.size();i++){
                                HuaWeiPushMsgExtroBean mybean = listPushMsg.get(i);
                                if(mybean!=null){
                                    if(mybean.getExtra()!=null){
                                        bean = mybean.getExtra();
                                    }

                                    if(!TextUtils.isEmpty(mybean.getTag())){
                                        tag = mybean.getTag();
                                    }

                                    if(!TextUtils.isEmpty(mybean.getTaskid())){
                                        taskid = mybean.getTaskid();
                                    }
                                }
                            }
                            // Dispatch needs at least one entry with an extra. The merged tag,
                            // possibly "", always replaces the bean's own tag.
                            if(bean!=null){
                                bean.tag=tag;
                                AppUtil.processPushMsg(context, bean);
                            }
                            // Sent even when no entry carried an extra.
                            AppUtil.clientInfoDataPushLog(2,3,tag,taskid);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}

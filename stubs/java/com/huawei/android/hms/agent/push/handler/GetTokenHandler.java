// Plain stand-in for com.huawei.android.hms.agent.push.handler.GetTokenHandler, the result of
// HMSAgent.Push.getToken (0 is success; the token itself reaches the app's PushReceiver).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}

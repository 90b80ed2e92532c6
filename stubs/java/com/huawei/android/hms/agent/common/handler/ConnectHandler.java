// Plain stand-in for com.huawei.android.hms.agent.common.handler.ConnectHandler, the result of
// HMSAgent.connect (0 is success).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}

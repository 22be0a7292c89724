// Stand-in for the Huawei HMS agent: the answer to HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int resultCode);
}

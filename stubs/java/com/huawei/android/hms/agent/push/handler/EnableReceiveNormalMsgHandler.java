// Stand-in for the Huawei HMS agent: the answer to HMSAgent.Push.enableReceiveNormalMsg.
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNormalMsgHandler {
    void onResult(int rst);
}

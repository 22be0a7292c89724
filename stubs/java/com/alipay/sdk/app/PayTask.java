// Stand-in for the Alipay SDK's PayTask. There is no Alipay here, so every payment is answered as
// cancelled by the user (resultStatus 6001); only a test's own setNextResult changes the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELED = "6001";
    private static String nextResult = CANCELED;

    public static void setNextResult(String resultStatus) {
        nextResult = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResult);
        result.put("result", "");
        result.put("memo", "");
        nextResult = CANCELED;
        return result;
    }
}

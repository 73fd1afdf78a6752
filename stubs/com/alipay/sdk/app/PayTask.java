package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Alipay's payment task (billing): it charges nothing, logs the order it was given
 * and answers unpaid, in Alipay's result form resultStatus={..};memo={..};result={..}.
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String getVersion() {
        return "stand-in";
    }

    public String pay(String orderInfo, boolean showLoading) {
        Log.d("PayTask", "asked to pay " + orderInfo + " from " + activity.getClass().getSimpleName());
        return "resultStatus={4000};memo={unpaid: no payment service here};result={}";
    }
}

/*
 * Stand-in for the checkout SDK's order query callback (the SDK is not served).
 */
package com.fentadex.sdk.listener;

import com.fentadex.sdk.bean.QueryOrderModel;

public interface QueryOrderListener {
    void onFinish(boolean isPaid, String msg, QueryOrderModel queryOrderModel);
}

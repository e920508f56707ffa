/*
 * Stand-in for the checkout SDK's payment callback (the SDK is not served).
 */
package com.fentadex.sdk.listener;

public interface PayResultListener {
    void onFinish(boolean isPaid, String msg);
}

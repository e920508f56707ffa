/*
 * Stand-in for the checkout SDK's config callback (the SDK is not served).
 */
package com.fentadex.sdk.listener;

public interface ConfigResultListener {
    void onSuccess(String value);
}

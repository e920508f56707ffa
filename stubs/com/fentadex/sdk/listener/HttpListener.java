/*
 * Stand-in for the checkout SDK's HTTP callback (the SDK is not served).
 */
package com.fentadex.sdk.listener;

import org.json.JSONObject;

public abstract class HttpListener {
    public abstract void onSuccess(JSONObject jsonObject);

    public void onError(Exception e, boolean mayContract) {
    }

    public void onHttpError(Exception e) {
    }
}

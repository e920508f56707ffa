/*
 * Stand-in for the checkout SDK's request builder (the SDK is not served): the parameters that
 * EPay sends to its server.
 */
package com.fentadex.sdk.b;

import android.content.Context;

import com.fentadex.sdk.EPay;

import org.json.JSONException;
import org.json.JSONObject;

public final class g {
    public static JSONObject a(EPay ePay) throws JSONException {
        return new JSONObject()
                .put("openId", ePay.getOpenId())
                .put("token", ePay.getToken())
                .put("appKey", ePay.getAppKey())
                .put("channel", ePay.getChannel())
                .put("sid", ePay.getSid())
                .put("os", EPay.getOs())
                .put("sdkVersion", EPay.getSdkVersion());
    }

    public static JSONObject a(EPay ePay, Context context) throws JSONException {
        return a(ePay).put("packageName", context.getPackageName());
    }

    public static JSONObject a(EPay ePay, Long orderId) throws JSONException {
        return a(ePay).put("orderId", orderId);
    }

    public static JSONObject b(EPay ePay, Context context) throws JSONException {
        return a(ePay, context);
    }
}

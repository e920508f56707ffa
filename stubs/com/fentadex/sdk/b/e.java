/*
 * Stand-in for the checkout SDK's HTTP client and its server (neither can be had): it answers
 * EPay's calls from the request, as the server would for an order that nobody has paid.
 */
package com.fentadex.sdk.b;

import com.fentadex.sdk.listener.HttpListener;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.util.UUID;

public final class e {
    public static void a(String url, JSONObject para, HttpListener listener) throws Exception {
        JSONObject data = new JSONObject();
        if (url.endsWith("/pay/init")) {
            data.put("payConfig", "").put("qq", "").put("showReduce", "0")
                    .put("contractInfo", "").put("uuid", UUID.randomUUID().toString());
        } else if (url.endsWith("/pay/query/pay")) {
            data.put("orderId", para.optString("orderId")).put("payStatus", "NOTPAY")
                    .put("payStatusMsg", "未支付");
        } else if (!url.endsWith("/pay/config")) {
            listener.onHttpError(new FileNotFoundException(url));
            return;
        }
        listener.onSuccess(new JSONObject().put("code", 0).put("data", data));
    }
}

/*
 * Stand-in for the checkout SDK's parameter encoder (the SDK is not served).
 */
package com.fentadex.sdk.b;

import org.json.JSONObject;

public final class b {
    public static String c(JSONObject para) {
        return para.toString();
    }
}

/*
 * Stand-in for the checkout SDK's payment screen (a billing service, not rebuilt): it shows the
 * wait, reports the order unpaid to EPay's PayResultListener and closes.
 */
package com.fentadex.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.k.a;
import com.fentadex.sdk.EPay;
import com.fentadex.sdk.a.b;

public class EPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b payModel = (b) getIntent().getSerializableExtra("payModel");
        new a(this).a();
        EPay.getInstance(this).getPayResultListener().onFinish(false, payModel.getSubject() + "：未支付");
        finish();
    }
}

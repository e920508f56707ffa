/*
 * Stand-in for the Alipay SDK class that owns DialogShowTask (the SDK is not served): it shows
 * the wait dialog through DialogShowTask on the UI thread, and its handler closes the dialog on
 * message 1.
 */
package com.alipay.sdk.k;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class a {
    boolean b;
    a_2 c;
    final Activity d;
    final Handler i = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && c != null && c.isShowing()) {
                c.dismiss();
            }
        }
    };

    public a(Activity activity) {
        d = activity;
    }

    public void a() {
        d.runOnUiThread(new DialogShowTask(this));
    }

    class a_2 extends AlertDialog {
        a_2(Context context) {
            super(context);
            setMessage("正在处理，请稍候…");
        }
    }
}

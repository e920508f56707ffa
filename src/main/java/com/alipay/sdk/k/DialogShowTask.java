package com.alipay.sdk.k;

final class DialogShowTask implements Runnable {

    final a owner;

    DialogShowTask(a owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.c == null) {
            owner.c = owner.new a_2(owner.d);
            owner.c.setCancelable(owner.b);
        }
        try {
            // The dialog is created once on first run and reused, so a later change to owner.b
            // does not reach an existing dialog; failures are caught.
            if (!owner.c.isShowing()) {
                owner.c.show();
                // schedule message 1 to arrive 15 seconds after the dialog is shown
                owner.i.sendEmptyMessageDelayed(1, 15000L);
            }
        } catch (Exception e) {
            // showing the dialog may fail silently
        }
    }
}

/*
 * Keeps the cancel-state dialog up for two seconds, then dismisses it. It is run on its own thread
 * by ShareResultListener2.onCancel.
 */
package com.dradano.activity;

import android.app.Dialog;

class ShareCancelDismissTask2 implements Runnable {

    final ShareResultListener2 owner;
    final Dialog dialog;

    ShareCancelDismissTask2(ShareResultListener2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            // If the sleep is interrupted, control jumps to the catch block, so this dismiss is
            // skipped and the dialog stays open.
            dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

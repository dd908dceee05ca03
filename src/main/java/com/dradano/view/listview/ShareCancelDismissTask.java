/*
 * Runs on a worker thread that ShareResultListener starts after showing the cancel dialog. It
 * dismisses that dialog two seconds later.
 */
package com.dradano.view.listview;

import android.app.Dialog;

/**
 * Implement for Thread, let dialog display 2.0 seconds then dismiss it
 */
class ShareCancelDismissTask implements Runnable {
    final ShareResultListener owner;
    final Dialog dialog;

    ShareCancelDismissTask(ShareResultListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The wait is a fixed 2000 ms. If the thread is interrupted during it, dismiss is
            // skipped and this task leaves the dialog showing.
            Thread.sleep(2000L);
            dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs on a background thread started by ShareResultListener.onCancel. It sleeps for two seconds
 * and then dismisses the cancel result dialog.
 */
package com.dradano.activity;

import android.app.Dialog;

class ShareCancelDismissTask implements Runnable {

    final Dialog progressDialog;
    final ShareResultListener listener;

    ShareCancelDismissTask(ShareResultListener listener, Dialog progressDialog){
        this.listener = listener;
        this.progressDialog=progressDialog;
    }


    @Override
    public void run() {
        try {
            // If the thread is interrupted during the 2000 ms sleep, the stack trace is printed
            // and dismiss is skipped.
            Thread.sleep(2000);
            progressDialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

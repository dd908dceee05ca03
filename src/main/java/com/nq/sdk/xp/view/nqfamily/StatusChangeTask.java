package com.nq.sdk.xp.view.nqfamily;

import android.view.View;

/**
 * Shows the layers of a ProgressIcon that fit its new status; posted by setStatus to the view's
 * thread.
 */
final class StatusChangeTask implements Runnable {
    final ProgressIcon icon;
    final ProgressIcon.Status status;

    StatusChangeTask(ProgressIcon progressIcon, ProgressIcon.Status status) {
        this.icon = progressIcon;
        this.status = status;
    }

    @Override
    public final void run() {
        boolean stopped = status == ProgressIcon.Status.STOP;
        icon.overlay.setVisibility(stopped ? View.INVISIBLE : View.VISIBLE);
        icon.progressView.setVisibility(status == ProgressIcon.Status.DOWNLOADING ? View.VISIBLE : View.INVISIBLE);
        icon.downloadIcon.setVisibility(status == ProgressIcon.Status.PAUSE ? View.VISIBLE : View.INVISIBLE);
        icon.postInvalidate();
    }
}

/*
 * Runnable that tells the reward view's list adapter to redraw its rows once a logo download has
 * succeeded.
 */
package com.nq.sdk.xp.view;

final class NotifyDataChangedTask implements Runnable {
    final ImageDownloadCallback2 callback;

    NotifyDataChangedTask(ImageDownloadCallback2 imagedownloadcallback2) {
        super();
        callback = imagedownloadcallback2;
    }

    @Override
    public final void run() {
        // This goes through rewardView.adapter, the adapter the view holds, rather than through
        // the callback's own adapter field.
        callback.adapter.rewardView.adapter.notifyDataSetChanged();
    }
}

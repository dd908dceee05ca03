package com.nq.sdk.xp.download;

import android.os.Handler;
import android.os.Message;

import com.nq.sdk.common.listener.CancellableTimerTask;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.model.ApkDownloadItem;

/**
 * A download-events handler that handles download events such as the results
 * and progress of a download task. This handler works with the
 * <code>DownloadQueue</code> instance.
 * 
 * @see com.nq.sdk.xp.download.DownloadQueue
 */
final class DownloadHandler extends Handler {

	/**
	 * Download queue associated with download handler.
	 */
	private DownloadQueue queue;

	/**
	 * Constructs a <code>DownloadHandler</code> instance based on the
	 * supplied <code>DownloadQueue</code>.
	 * 
	 * @param queue download queue to work with the download handler.
	 */
	public DownloadHandler(DownloadQueue queue) {
		this.queue = queue;
	}

	/**
	 * Handles download events: 100 progress, 101 completed, 102 failed and
	 * 103 failed with low storage. After a finished download the next item of
	 * the queue is started, or the queue is reset.
	 */
	@Override
	public final void handleMessage(Message msg) {
		DownloadListener downloadListener;
		// The message object is the task key the download task was created with. The lookups below
		// use the extracted value as the item id.
		String key = ApkDownloadItem.extractId((String) msg.obj);
		ApkDownloadItem item;
		ApkDownloadItem item_dld_after_done;
		CancellableTimerTask task_dld_after_done;

		// Events for items no longer in runningItems are ignored, for example after clearCurrent
		// removed them.
		switch (msg.what) {
			case 100:

				// Progress reaches listeners only for manually launched items.
				int current = msg.arg1;
				int total = msg.arg2;

				item = (ApkDownloadItem) queue.runningItems.get(key);
				if (item != null) {
					if (item.isLaunchedManually()) {
						downloadListener = (DownloadListener) queue.listeners.get(key);

						if (downloadListener != null) {
							downloadListener.onProgress(key, current, total);
						}
					}
				}

				break;
			case 101:

				item = (ApkDownloadItem) queue.runningItems.get(key);
				if (item != null) {
					if (item.isLaunchedManually()) {
						downloadListener = (DownloadListener) queue.listeners.get(key);
						if (downloadListener != null) {
							// The reported path is the file store directory plus "/<id>.apk", for
							// example ".../com.x.apk" for "com.x".
							downloadListener.onCompleted(key, String.valueOf(Providers.getFileStore(queue.context).getCacheDirectory())
							        + "/" + key + ".apk");
						}
					}

					item_dld_after_done = (ApkDownloadItem) queue.runningItems.remove(key);

					// Removing the task from the shared map makes a later request for the same key
					// create a new task.
					task_dld_after_done = (CancellableTimerTask) Providers.getMap().remove(item_dld_after_done.getUrl());

					if (task_dld_after_done != null) {
						task_dld_after_done.cancel();
					}

					// Only a completed item's record is deleted. On failure (102) persistAll keeps
					// the records so downloads can be resumed.
					SdkHelper.removeApkDownloadItem(queue.context, item_dld_after_done);
					// The next item continues the queue. If there is none, the reset notifies the
					// callbacks.
					item_dld_after_done = queue.pollNextItem();

					if (item_dld_after_done != null) {
						queue.currentItem = item_dld_after_done;
						queue.startCurrent();
					} else {
						queue.resetQueue();
					}
				}

				break;
			case 102:

				item = (ApkDownloadItem) queue.runningItems.get(key);
				if (item != null) {
					if (item.isLaunchedManually()) {
						downloadListener = (DownloadListener) queue.listeners.get(key);
						if (downloadListener != null) {
							downloadListener.onFailed(key);
						}
					}

					item_dld_after_done = (ApkDownloadItem) queue.runningItems.remove(key);
					task_dld_after_done = (CancellableTimerTask) Providers.getMap().remove(item_dld_after_done.getUrl());

					if (task_dld_after_done != null) {
						task_dld_after_done.cancel();
					}

					queue.persistAll();
					item_dld_after_done = queue.pollNextItem();

					if (item_dld_after_done != null) {
						queue.currentItem = item_dld_after_done;
						queue.startCurrent();
					} else {
						queue.resetQueue();
					}
				}

				break;
			case 103:

				item = (ApkDownloadItem) queue.runningItems.get(key);
				if (item != null) {
					if (item.isLaunchedManually()) {
						downloadListener = (DownloadListener) queue.listeners.get(key);
						if (downloadListener != null) {
							// Low storage (103) is reported through onSucceeded, as
							// DownloadListener documents.
							downloadListener.onSucceeded(key);
						}
					}

					item_dld_after_done = (ApkDownloadItem) queue.runningItems.remove(key);
					task_dld_after_done = (CancellableTimerTask) Providers.getMap().remove(item_dld_after_done.getUrl());

					if (task_dld_after_done != null) {
						task_dld_after_done.cancel();
					}

					// Low storage stops the queue. No next item is polled.
					queue.persistAll();
					queue.resetQueue();
				}

				break;
		}
	}
}

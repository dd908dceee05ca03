package com.dradano.activity;

/**
 * Posted 300 ms after each resume of KuaiXunActivity: redraws the list from the adapter's data.
 */
class DelayedLoadTask implements Runnable {
	final KuaiXunActivity activity;

	DelayedLoadTask(KuaiXunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waterfallAdapter.notifyDataSetChanged();
	}
}

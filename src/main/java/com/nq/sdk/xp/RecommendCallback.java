package com.nq.sdk.xp;

import com.nq.sdk.common.listener.ReportCallback;
import com.nq.sdk.xp.callback.UploadCallback;

/**
 * Passes the end of a reward-list fetch on to the app's UploadCallback: whether all reward apps
 * are installed, from the stored list (fresh on success, the previous one on failure).
 */
final class RecommendCallback implements ReportCallback {
	private final UploadCallback callback;

	RecommendCallback(UploadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onStart() {
		callback.onResult(RecommendCampaigns.isAllRecommendInstalled());
	}

	@Override
	public void onStop() {
		callback.onResult(RecommendCampaigns.isAllRecommendInstalled());
	}

	@Override
	public void onFinish() {
	}
}

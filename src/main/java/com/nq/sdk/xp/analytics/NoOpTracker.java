/*
 * Tracker that ignores every event it is given.
 */
package com.nq.sdk.xp.analytics;

import android.content.Context;

import com.nq.sdk.xp.b.settings.CampaignInfo;

public final class NoOpTracker implements Tracker {

	NoOpTracker() {
	}

	@Override
	public final void recordEvent(Context context, CampaignInfo campaignInfo) {
	}

}

/*
 * Single-method contract for recording a campaign event with a context.
 */
package com.nq.sdk.xp.analytics;

import android.content.Context;

import com.nq.sdk.xp.b.settings.CampaignInfo;

public interface Tracker {

	public void recordEvent(Context context, CampaignInfo campaginInfo);
}

/*
 * Records campaign events with Google Analytics. recordEvent turns a CampaignInfo into an event
 * hit map and hands it to the object that GoogleAnalytics.newTracker returns. getGaTracker creates
 * that object once and caches it in a static field. recordEvent then asks GoogleAnalytics to
 * dispatch locally stored hits. Exceptions from building, sending and dispatching are logged
 * through Logger and swallowed.
 */
package com.nq.sdk.xp.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.m;
import com.nq.sdk.SdkConfig;
import com.nq.sdk.xp.b.settings.CampaignInfo;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalyticsTracker implements Tracker {

	/**
	 * Package-private, so only code in this package, such as TrackerFactory, can construct it.
	 */
	GoogleAnalyticsTracker() {
	}

	/**
	 * Synchronized on the instance, so concurrent calls on one tracker build and dispatch their
	 * events one at a time.
	 */
	@Override
	public final synchronized void recordEvent(Context context, CampaignInfo campaignInfo) {
		try {
			try {
				Logger.logDebug("recordEvent:" + (campaignInfo == null ? null : campaignInfo.getCampaignId()));
				m gaTracker = getGaTracker(context);
				if(gaTracker != null) {
					Object trackerMap;
					// A null campaignInfo still produces a hit, built from an empty map.
					if(campaignInfo == null) {
						trackerMap = new HashMap();
					} else {
						HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
						// The category is the campaign id and the action is the package name; the
						// label and value are added only when the campaign type and timestamp are
						// non-null.
						builder.setCategory(campaignInfo.getCampaignId()).setAction(campaignInfo.getPackageName());
						if(campaignInfo.getCampaignType() != null)
							builder.setLabel(campaignInfo.getCampaignType());
						if(campaignInfo.getTimestamp() != null)
							builder.setValue(campaignInfo.getTimestamp().longValue());
						trackerMap = builder.build();
					}
					gaTracker.a(((Map) (trackerMap)));
				}
			} catch(Exception e) {
				Logger.logException(e);
			}
			// This step has its own try, so dispatch is still attempted when no tracker exists or
			// building the event threw.
			try {
				Logger.logDebug("dispatchEvent");
				GoogleAnalytics.getInstance(context).dispatchLocalHits();
			} catch(Exception e) {
				Logger.logException(e);
			}
		} catch(Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Builds the tracker on first use and keeps it in the static field, which every instance
	 * shares.
	 */
	private static synchronized m getGaTracker(Context context) {
		if(gaTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			if(SdkConfig.printLog)
				analytics.getLogger().setLogLevel(0);
			String campaignAnalyticsTrackerId = SdkHelper.getTrackerId(context);
			// With an empty tracker id nothing is cached and null is returned, so the next call
			// tries again.
			if(TextUtils.isEmpty(campaignAnalyticsTrackerId))
				return null;
			else {
				m newTracker = analytics.newTracker(campaignAnalyticsTrackerId);
				newTracker.e(true);
				gaTracker = newTracker;
			}
		}
		return gaTracker;
	}

	private static m gaTracker;
}

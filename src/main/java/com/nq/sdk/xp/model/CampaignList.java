/*
 * A list of Campaign objects that can be parsed from a JSON array and searched by id or type. It
 * also carries a separate adsList that only the copy constructor fills.
 */
package com.nq.sdk.xp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignList extends ArrayList<Campaign> implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String CAMPAIGN_DATA_KEY = "campaignData";
	private List adsList = new ArrayList();

	public CampaignList() {
	}

	/**
	 * Copies only the other list's adsList into this one; its Campaign elements are not added, and
	 * a null argument gives an empty list.
	 */
	public CampaignList(CampaignList mAdsList) {
		if (mAdsList != null) {
			adsList.clear();
			adsList.addAll(mAdsList.getAdsList());
		}
	}

	public static CampaignList fromList(List ads) {
		CampaignList mAds = new CampaignList();
		mAds.addAll(ads);
		return mAds;
	}

	public static CampaignList fromJson(JSONArray inJsonObj) throws JSONException {
		// A null array yields null rather than an empty list; entries that are not JSON objects
		// are skipped.
		if (inJsonObj == null) {
			return null;
		}
		CampaignList ret = new CampaignList();

		for (int i = 0; i < inJsonObj.length(); i++) {
			Object campaign = inJsonObj.get(i);
			if (campaign instanceof JSONObject) {
				ret.add(new Campaign((JSONObject) campaign));
			}
		}
		return ret;
	}

	public Campaign findByCampaignId(String campaignId) {
		for (Iterator iterator = iterator(); iterator.hasNext(); ) {
			Campaign campaign = (Campaign) iterator.next();
			// Linear scan that returns the first campaign whose id is equal, or null when none
			// matches.
			if (campaign.getCampaignId().equals(campaignId)) {
				return campaign;
			}
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	public List getAdsList() {
		// When adsList is empty a new empty list is returned, so additions to it never reach
		// adsList.
		return adsList.size() != 0 ? adsList : new ArrayList();
	}

	public Campaign findFirstOfTypeOne() {
		for (Iterator iterator = iterator(); iterator.hasNext(); ) {
			Campaign campaign = (Campaign) iterator.next();
			if (campaign.getCampaignType() == 1)
				return campaign;
		}
		return null;
	}
}

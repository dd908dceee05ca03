/*
 * Serializable record of one campaign click: the package, campaign id, campaign type as text, and
 * click time.
 */
package com.nq.sdk.xp.model;

import java.io.Serializable;

public class ClickInfo implements Serializable {
	private String packageName;
	private String campaignId;
	private String campaignType;
	private long clickTime;

	public ClickInfo() {
	}

	public ClickInfo(Campaign campaign){
		// A null campaign leaves every field null and the time at 0. Otherwise the type becomes a
		// decimal string, so 3 becomes "3", and the time is taken at construction in epoch
		// milliseconds.
		if(campaign != null){
			this.packageName = campaign.getPkgName();
			this.campaignId = campaign.getCampaignId();
			this.campaignType = "" +campaign.getCampaignType();
			this.clickTime = System.currentTimeMillis();
		}
	}

	public String getPackageName() {
		return packageName;
	}

	public void setClickTime(long clickTime) {
		this.clickTime = clickTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public long getClickTime() {
		return clickTime;
	}

	public void setCampaignType(String campaignType) {
		this.campaignType = campaignType;
	}

	public String getCampaignType() {
		return campaignType;
	}
}

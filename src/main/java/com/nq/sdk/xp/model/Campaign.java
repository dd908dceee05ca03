/*
 * Holds one campaign parsed from a JSON object. It also holds local tracking values that the JSON
 * does not supply: download progress, installed state, click count and timestamp. Each field has a
 * plain getter and setter, and a few accessors are aliases that read or write the same field.
 */
package com.nq.sdk.xp.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Campaign {
	/**
	 * Used as the match key by CampaignList.findByCampaignId; stays null when the JSON has no
	 * campaignId.
	 */
	private String campaignId;
	private String logoUrl;
	private String pkgName;
	private String pkgVersion;
	private String description;
	private int campaignType;
	private String downloadUrl;
	private String contentUrl;
	private String name;
	private String versionCode;
	private int downloadProgress;
	private int installedState;
	/**
	 * Not read from JSON; stays 0 until setTimestamp is called.
	 */
	private long timestamp;
	private int clickCount;
	private String title;
	private String subtitle;
	private int promotion;

	public Campaign() {
	}

	public Campaign(JSONObject jsonObject) throws JSONException {
		// A null or empty object leaves every field at its default: null for strings and 0 for
		// ints.
		if (jsonObject != null && jsonObject.length() != 0) {

			// Each key is read only when present, so absent keys keep their defaults instead of
			// throwing.
			if (jsonObject.has("campaignId"))
				campaignId = jsonObject.getString("campaignId");
			if (jsonObject.has("logoUrl"))
				logoUrl = jsonObject.getString("logoUrl");
			if (jsonObject.has("pkgName"))
				pkgName = jsonObject.getString("pkgName");
			if (jsonObject.has("pkgVersion"))
				pkgVersion = jsonObject.getString("pkgVersion");
			// Read with getInt, so a value that is neither a number nor a numeric string makes the
			// constructor throw JSONException; the same holds for promotion.
			if (jsonObject.has("campaignType"))
				campaignType = jsonObject.getInt("campaignType");
			if (jsonObject.has("downloadUrl"))
				downloadUrl = jsonObject.getString("downloadUrl");
			// The key is read as "contentURL" with capitals, while the field is named contentUrl.
			if (jsonObject.has("contentURL"))
				contentUrl = jsonObject.getString("contentURL");
			if (jsonObject.has("name"))
				name = jsonObject.getString("name");
			if (jsonObject.has("description"))
				description = jsonObject.getString("description");
			if (jsonObject.has("versionCode"))
				versionCode = jsonObject.getString("versionCode");
			if (jsonObject.has("title"))
				title = jsonObject.getString("title");
			if (jsonObject.has("subtitle"))
				subtitle = jsonObject.getString("subtitle");
			if (jsonObject.has("promotion"))
				promotion = jsonObject.getInt("promotion");

			// Every parsed campaign starts these local tracking values at zero, whatever the JSON
			// holds.
			clickCount = 0;
			installedState = 0;
			downloadProgress = 0;
		}
	}

	public final int getCampaignType() {
		return this.campaignType;
	}

	public final void setDownloadProgress(int campainProgress) {
		this.downloadProgress = campainProgress;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setCampaignType(int type) {
		this.campaignType = type;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public final void setClickCount(int clickcount) {
		this.clickCount = clickcount;
	}

	public final int getDownloadProgress() {
		return this.downloadProgress;
	}

	public final void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public final void setInstalledState(int state) {
		this.installedState = state;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setPkgVersion(String pkgVersion) {
		this.pkgVersion = pkgVersion;
	}

	/**
	 * Writes the same field as setClickCount.
	 */
	public final void setClickCountRaw(int clickCount) {
		this.clickCount = clickCount;
	}

	public final String getCampaignId() {
		return this.campaignId;
	}

	public final void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * Writes the same field as setInstalledState.
	 */
	public final void setInstalledStateRaw(int state) {
		this.installedState = state;
	}

	public final String getPkgName() {
		return this.pkgName;
	}

	public final void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public final void setPromotion(int promotion) {
		this.promotion = promotion;
	}

	public final String getPkgVersion() {
		return this.pkgVersion;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Returns the same field as getCampaignType.
	 */
	public final int getType() {
		return this.campaignType;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getLogoUrl() {
		return this.logoUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getClickCount() {
		return this.clickCount;
	}

	public final int getInstalledState() {
		return this.installedState;
	}

	/**
	 * Returns the same value as getInstalledState.
	 */
	public final int getInstalledStateValue() {
		return this.installedState;
	}

	public final String getContentUrl() {
		return this.contentUrl;
	}

	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final int getPromotion() {
		return this.promotion;
	}

	public final String getTitle() {
		// Never returns null: a missing title reads as an empty string.
		return this.title == null ? "" : this.title;
	}

}

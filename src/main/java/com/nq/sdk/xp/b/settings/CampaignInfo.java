/*
 * Holds a campaign's id, package name, type and timestamp. There are no setters, so the values are
 * fixed at construction, and the no-argument constructor leaves all four fields null.
 */
package com.nq.sdk.xp.b.settings;

/** bean */
public final class CampaignInfo {

    private String campaignId;
    private String packageName;
    private String campaignType;
    /**
     * Boxed Long, so it can be null, and callers unboxing it must check first.
     */
    private Long timestamp;

    public CampaignInfo() {

    }

    public CampaignInfo( String campaignId, String packageName, String campaignType, Long timestamp ) {

        this.campaignId = campaignId;
        this.packageName = packageName;
        this.campaignType = campaignType;
        this.timestamp = timestamp;
    }

    public final String getCampaignId() {

        return campaignId;
    }

    public final String getPackageName() {

        return packageName;
    }

    public final String getCampaignType() {

        return campaignType;
    }

    public final Long getTimestamp() {

        return timestamp;
    }

}

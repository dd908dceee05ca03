package com.nq.sdk.xp.model;

/**
 * One row of the event table (show 0, click 1, install 2, referrer 3), as EventDao reads it and
 * EventItemList uploads it.
 */
public class EventItem {
	public int id;
	public String campaignId;
	public String campaignType;
	public int type;
	public int status;
	public String productName;
	public long actionTime;
	/** The id of the app that recorded the event (column app_id). */
	public String actionAppId;
}

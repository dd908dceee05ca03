/*
 * A list of EventItem records that EventUploadTask places in a Bundle under EVENT_DATA_KEY, and
 * that can be turned into a JSON array.
 */
package com.nq.sdk.xp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventItemList extends ArrayList<EventItem>{
	private static final long serialVersionUID = 1L;
	
	public static final String EVENT_DATA_KEY = "eventData";

	public EventItemList() {

	}

	public static EventItemList fromList(List events) {
		EventItemList mEvents = new EventItemList();
		mEvents.addAll(events);
		return mEvents;
	}

	public JSONArray toJson() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		EventItem eventItem;
		JSONObject jsonObject;

		for (int i = 0; i < size(); i++) {
			// The instanceof check is false for null, so null elements are skipped.
			if (get(i) instanceof EventItem) {
				eventItem = get(i);

				jsonObject = new JSONObject();
				jsonObject.put("campaignId", eventItem.campaignId);
				jsonObject.put("campaignType", eventItem.campaignType);
				// type and actionTime are written as strings, so a type of 2 becomes "2"; the
				// other four values go in as they are.
				jsonObject.put("type", "" + eventItem.type);
				jsonObject.put("actionTime", "" + eventItem.actionTime);
				jsonObject.put("productName", eventItem.productName);
				jsonObject.put("actionAppId", eventItem.actionAppId);

				jsonArray.put(jsonObject);
			}
		}

		return jsonArray;
	}

}

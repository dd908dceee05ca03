/*
 * Builds the campaign list request from the shared base JSON plus an active-connect flag and the
 * installed app list, wraps it under requestKey, gzips it and posts it to the campaign list URL.
 * Response parsing is left entirely to BaseRequest. The URL stays overridable, while body building
 * and parsing are final.
 */
package com.nq.sdk.xp.network;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.xp.model.AppInfo;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignListRequest extends BaseRequest {
	private boolean activeConnect;

	@Override
	protected final boolean parseResponse(byte[] responseBytes) throws UnsupportedEncodingException, JSONException {
		return super.parseResponse(responseBytes);
	}

	@Override
	protected final byte[] buildRequestBody() throws UnsupportedEncodingException, JSONException {
		JSONObject requestDoc = buildBaseJson();
		// activeConnect is sent as the string "1" or "0", not as a JSON boolean.
		requestDoc.put("isActiveConnect", activeConnect ? "1" : "0");
		requestDoc.put("installedAppList", AppInfo.getInstalledAppsJson(context));
		JSONObject req = new JSONObject();
		req.put(requestKey, requestDoc);
		Logger.logDebug("Get campaign list json:" + req.toString());
		return compress(req.toString().getBytes("UTF-8"));
	}

	public CampaignListRequest(Context context, RequestListener listener, Bundle requestParams, boolean activeConnect) {
		super(context, listener, requestParams);
		this.activeConnect = activeConnect;
	}

	@Override
	public String getUrl() {
		return SdkHelper.getCampaignListUrl();
	}
}

/*
 * Uploads a batch of recorded events. The EventItemList stored under eventData is serialized into
 * the actions field of the shared base JSON, type is overwritten to "2", and the document is
 * wrapped under requestKey, gzipped and sent to the event upload URL. Replies go through the
 * shared BaseRequest parser.
 */
package com.nq.sdk.xp.network;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.xp.model.EventItemList;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploadRequest extends BaseRequest {
	@Override
	protected final boolean parseResponse(byte[] responseBytes) throws UnsupportedEncodingException, JSONException {
		return super.parseResponse(responseBytes);
	}

	@Override
	protected final byte[] buildRequestBody() throws UnsupportedEncodingException, JSONException {
		JSONObject requestDoc = buildBaseJson();
		// eventData must be present in requestParams; a missing entry leaves eventData null, and
		// toJson below then throws.
		EventItemList eventData =(EventItemList)requestParams.getSerializable("eventData");
		requestDoc.put("actions",eventData.toJson());
		requestDoc.put("type", "2");
		JSONObject req = new JSONObject();
		req.put(requestKey, requestDoc);
		Logger.logDebug("Upload event json:" + req.toString());
		byte[] content = req.toString().getBytes("UTF-8");
			return compress(content);
	}

	public EventUploadRequest(Context context, RequestListener listener, Bundle requestParams) {
		super(context, listener, requestParams);
	}

	@Override
	public final String getUrl() {
		return SdkHelper.getEventUploadUrl();
	}
}

/*
 * Fetches sharing links for an activity. The caller puts the full target URL in the bundle under
 * the url key, and the request goes out as a plain GET. After JsonApiRequest.parseBody decodes the
 * reply, parseResponse copies the reply's activityUrl and shareUrl fields into the result bundle.
 */
package com.dradano.net.protocol;

import android.os.Bundle;

import com.nq.ps.network.RequestListener;
import com.nq.ps.network.RequestType;

import org.json.JSONObject;

public class ActivityShareRequest extends JsonApiRequest {

	@Override
	public RequestType getType() {
		return RequestType.NORMAL;
	}

	@Override
	public String getContentType() {
		return "application/json";
	}

	@Override
	public String getUrl() {
		return bundle.getString(ActivityShareUrlKeys.url);
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	public ActivityShareRequest(RequestListener requestListener, Bundle bundle) {
		super(requestListener, bundle);
	}

	@Override
	protected JSONObject createRequestJson() throws Exception {
		return null;
	}

	@Override
	protected void parseResponse(JSONObject result) {
		// A missing field is stored as null rather than skipped, so readers of the result bundle
		// always find both keys present.
		resultBundle.putString(ActivityShareKeys.activityUrl, getStringOrDefault(result, "activityUrl", null));
		resultBundle.putString(ActivityShareKeys.shareUrl, getStringOrDefault(result, "shareUrl", null));
	}

	@Override
	protected String getCommand() {
		return "";
	}

	public interface ActivityShareUrlKeys extends CommonRequestKeys {

		String url = "url";
	}

	public interface ActivityShareKeys extends CommonResponseKeys {

		String activityUrl = "activityUrl";
		String shareUrl = "shareUrl";
	}
}

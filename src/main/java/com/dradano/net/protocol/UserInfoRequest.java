/*
 * Sends the common request fields with command userInfo to the base URL's /user/information path.
 * It then copies the four common reply fields into the result bundle through saveCommonResponse.
 */
package com.dradano.net.protocol;

import android.os.Bundle;

import com.nq.ps.network.RequestListener;

import org.json.JSONObject;

public class UserInfoRequest extends JsonApiRequest {

	@Override
	public String getContentType() {
		return "application/json";
	}

	public UserInfoRequest(RequestListener requestListener, Bundle bundle) {
		super(requestListener, bundle);
	}

	@Override
	public String getUrl() {
		return ServerUrls.getBaseUrl(1) + "/user/information";
	}

	@Override
	protected JSONObject createRequestJson() throws Exception {
		JSONObject requestJson = new JSONObject();
		fillCommonParams(requestJson);

		return requestJson;
	}

	@Override
	protected void parseResponse(JSONObject responseObject) {
		saveCommonResponse(responseObject);
	}

	@Override
	protected String getCommand() {
		return "userInfo";
	}

	/**
	 * Adds no keys of its own; the request and reply use the inherited common key sets.
	 */
	public interface UserInfoRequestKeys extends CommonRequestKeys {
	}

	public interface UserInfoResponseKeys extends CommonResponseKeys {
	}
}

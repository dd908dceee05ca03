/*
 * Provides the request plumbing the SDK's network calls share. Subclasses start their JSON body
 * from buildBaseJson, wrap it under requestKey and gzip it with compress. parseResponse gunzips
 * the reply when compressed is set, reads the object under responseKey, and copies device id,
 * protocol, retry intervals, an error marker and campaign products into resultData. As a side
 * effect of parsing, the apkFirst configuration value is written straight into SdkPreferences.
 * buildRequestBody returns null here, so a plain BaseRequest sends no body.
 */
package com.nq.sdk.xp.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.sdk.common.executor.AbstractRequest;
import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.xp.model.CampaignList;
import com.nq.sdk.xp.model.DeviceInfo;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.settings.SdkConfig;
import com.nq.sdk.xp.util.GzipUtils;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest extends AbstractRequest {
	protected Context context;
	/**
	 * When true, parseResponse gunzips the reply before decoding it as UTF-8 JSON.
	 */
	protected boolean compressed = true;
	/**
	 * JSON keys for the outgoing request wrapper, the incoming response object and its status
	 * code; they are public and not final, so they can be changed per instance before building or
	 * parsing.
	 */
	public String requestKey = "request";
	public String responseKey = "response";
	public String returnCodeKey = "returnCode";
	public BaseRequest(Context context, RequestListener listener, Bundle requestParams) {
		super(listener, requestParams);
		this.context = context;
	}
	/**
	 * Gzips the whole array in memory through GzipUtils; any exception is printed and turns into a
	 * null return instead of propagating.
	 */
	protected static byte[] compress(byte[] originData) {
		byte[] compressedData = null;
		ByteArrayInputStream inStream = null;
		ByteArrayOutputStream outStream = null;
		try {
			inStream = new ByteArrayInputStream(originData);
			outStream = new ByteArrayOutputStream();
			GzipUtils.compress(inStream, outStream);
			compressedData = outStream.toByteArray();
			outStream.flush();
			outStream.close();
			inStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			compressedData = null;
		}
		return compressedData;
	}

	@Override
	protected boolean parseResponse(byte[] responseBytes) throws UnsupportedEncodingException, JSONException {
		// Null or empty input skips everything and reaches the final return false.
		if (null != responseBytes && responseBytes.length != 0) {
			if (compressed) {
				try {
					byte[] decompressData = null;
					ByteArrayInputStream inStream = new ByteArrayInputStream(responseBytes);
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					GzipUtils.decompress(inStream, outStream);
					decompressData = outStream.toByteArray();
					outStream.flush();
					outStream.close();
					inStream.close();
					// From here on responseBytes holds the decompressed payload; a gzip failure
					// has already returned false without touching resultData.
					responseBytes = decompressData;
				} catch (Exception ex) {
					ex.printStackTrace();
					return false;
				}
			}
			if (null != responseBytes && responseBytes.length > 0) {
				String responseDocument = new String(responseBytes, "UTF-8");
				if (!TextUtils.isEmpty(responseDocument)) {
					Logger.logDebug("Response document:" + responseDocument);
					JSONObject json = new JSONObject(responseDocument);
					JSONObject jsonResponse = json.getJSONObject(responseKey);
					// A type of -1 or a nonzero returnCode only records an sdkerro entry; parsing
					// continues and can still return true. Both fields must be present as numeric
					// strings, or getString or parseInt throws out of this method.
					if (Integer.parseInt(jsonResponse.getString("type")) == -1 ||Integer.parseInt(jsonResponse.getString(returnCodeKey)) != 0) {
						if (json != null && json.length() != 0) {
							try {
								resultData.putString("sdkerro","统一的错误回复报文类型");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						Logger.logDebug("set Erro");
					}
					// deviceId and protocol are copied only as a pair; if either is missing,
					// neither is stored.
					if (jsonResponse.has("deviceId") && jsonResponse.has("protocol")) {
						resultData.putString("deviceId", jsonResponse.getString("deviceId"));
						resultData.putString("protocol", jsonResponse.getString("protocol"));
					}
					if (jsonResponse.has("connectIntervals")) {
						JSONObject jsonIntervals = jsonResponse.getJSONObject("connectIntervals");
						if (jsonIntervals.has("failBgRetryInterval")) {
							resultData.putString("failBgRetryInterval", jsonIntervals.getString("failBgRetryInterval"));
						}
						if (jsonIntervals.has("successInterval")) {
							resultData.putString("successInterval", jsonIntervals.getString("successInterval"));
						}
					}
						if (jsonResponse.has("configuration")) {
							JSONObject jsonConfiguration = jsonResponse.getJSONObject("configuration");
							if (jsonConfiguration.has("apkFirst")) {
								SdkPreferences.getInstance(context).setFlag(jsonConfiguration.getString("apkFirst"));
							}
						}
					// Type 2 ends parsing as a success without reading products. Any other type
					// also succeeds when products is absent or empty, and fails only if
					// CampaignList.fromJson throws.
					if (Integer.parseInt(jsonResponse.getString("type")) == 2) {
						return true;
					} else {
						if (jsonResponse.has("products")) {
							JSONArray campaignListJson = jsonResponse.getJSONArray("products");
							if (campaignListJson.length() != 0) {
								try {
									CampaignList campaignListItems_list = CampaignList.fromJson(campaignListJson);
									resultData.putSerializable("campaignListItems", campaignListItems_list);
								} catch (Exception ex) {
									ex.printStackTrace();
									Logger.logDebug("parse data exception:" + ex.getMessage());
									return false;
								}
							}
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected byte[] buildRequestBody() throws UnsupportedEncodingException, JSONException {
		return null;
	}

	/**
	 * Builds the fields every request shares: a fixed protocol, type "1", the stored device id,
	 * app id, SDK info and device info. Callers add their own fields and may overwrite type, as
	 * the event upload does.
	 */
	public final JSONObject buildBaseJson() throws JSONException {
		JSONObject jsonResult = new JSONObject();
		jsonResult.put("protocol", "2.2.00");//协议号
		jsonResult.put("type", "1");
		jsonResult.put("deviceId", SdkConfig.getInstance(context).getStoredId());//设备id
		jsonResult.put("appId", SdkHelper.getAppId(context));//appid
		jsonResult.put("sdkInfo", SdkConfig.getInstance(context).toJson());//sdkinfo
		jsonResult.put("mobileInfo", DeviceInfo.getDeviceInfoJson(context));//DeviceInfo
		return jsonResult;
	}
}

/*
 * Base for JSON requests. Subclasses supply the payload (createRequestJson), the command name
 * (getCommand) and reply handling (parseResponse). buildBody turns the payload into UTF-8 bytes,
 * and parseBody decodes reply bytes into a JSONObject before calling parseResponse. The helpers
 * read parameters from the inherited bundle, where a missing key becomes an empty string. They
 * write reply fields into the inherited resultBundle, where a missing or mistyped field becomes
 * null, an empty array or a supplied default. Debug mode logs both JSON texts.
 */
package com.dradano.net.protocol;

import android.os.Bundle;
import android.text.TextUtils;

import com.dradano.Logger;
import com.nq.ps.network.AbstractRequest;
import com.nq.ps.network.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonApiRequest extends AbstractRequest {

    public JsonApiRequest(RequestListener requestListener, Bundle bundle) {
        super(requestListener, bundle);
    }

    @Override
    public String getUrl() {
        // Logs and returns ServerUrls.getBaseUrl(1); subclasses that need another endpoint
        // override this method.
        Logger.logDebug("URL = " + ServerUrls.getBaseUrl(1));
        return ServerUrls.getBaseUrl(1);
    }

    protected abstract JSONObject createRequestJson() throws Exception;

    protected abstract void parseResponse(JSONObject result);

    protected abstract String getCommand();

    @Override
    protected byte[] buildBody() throws Exception {
        JSONObject requestJson = createRequestJson();
        byte[] data = requestJson.toString().getBytes("UTF-8");

        if (ProtocolHelper.isDebugMode()) {
            Logger.logDebug("Request:" + requestJson.toString());
        }

        return data;
    }

    @Override
    protected boolean parseBody(byte[] data) throws Exception {
        // An absent or empty reply returns false without calling parseResponse.
        if (data == null || data.length < 1) {
            return false;
        }

        String content = new String(data, "UTF-8");
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        if (ProtocolHelper.isDebugMode()) {
            Logger.logDebug("Response:" + content);
        }

        // Text that is not a JSON object makes the constructor throw JSONException, which
        // propagates out of parseBody instead of returning false.
        JSONObject responseObject = new JSONObject(content);
        parseResponse(responseObject);
        return true;
    }

    protected Object getParamValue(String key) {
        return getBundleValue(bundle, key);
    }

    /**
     * Always writes a JSON array under name. A missing value gives [], and a String[] is copied
     * element by element, with an empty one also giving []. Any other value is turned into text
     * and parsed as an array literal, so the String "[1,2]" becomes [1,2], while text that is not
     * an array throws JSONException.
     */
    protected void putBundleToJson(JSONObject target, String name, String bundleKey) throws JSONException {
        Object value = bundle.get(bundleKey);
        if (value == null) {
            target.put(name, new JSONArray());
        } else if (value instanceof String[]) {
            String str = toJsonArrayString((String[]) value);
            target.put(name, str == null ? new JSONArray() : new JSONArray(str));
        } else {
            target.put(name, new JSONArray(String.valueOf(value)));
        }
    }

    /**
     * Returns null rather than "[]" for null or empty input; {"a","b"} yields ["a","b"].
     */
    protected static String toJsonArrayString(String[] data) throws JSONException {
        if (data == null || data.length == 0) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (String value : data) {
            jsonArray.put(value);
        }
        return jsonArray.toString();
    }

    protected Object getBundleValue(Bundle bundle, String key) {
        // Missing keys map to "" because JSONObject.put with null would remove the field instead
        // of writing it.
        Object value = bundle.get(key);
        return value == null ? "" : value;
    }

    protected String getStringOrDefault(JSONObject json, String name, String defaultValue) {
        // Any failure, including a missing key, a wrong type or a null json argument, yields
        // defaultValue; the object and array getters below follow the same pattern.
        try {
            return json.getString(name);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    protected JSONObject getObjectOrDefault(JSONObject json, String name, JSONObject defaultValue) {
        try {
            return json.getJSONObject(name);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    protected JSONArray getArrayOrDefault(JSONObject json, String name, JSONArray defaultValue) {
        try {
            return json.getJSONArray(name);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    protected JSONObject getObjectAt(JSONArray jsonArray, int index) {
        // Unlike the other getters, a bad index or a non-object element yields a new empty
        // JSONObject rather than null, so callers can read from it without a null check.
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    protected void putParam(JSONObject json, String name, String bundleKey) throws JSONException {
        json.put(name, getParamValue(bundleKey));
    }

    /**
     * Builds the softwareInfo and deviceInfo sub-objects and the top-level command, version,
     * userId and userIp fields. For example, a bundle holding only language "en" gives
     * softwareInfo.language "en" and "" for every other bundle-sourced field.
     */
    protected void fillCommonParams(JSONObject json) throws JSONException {
        JSONObject softwareInfo = new JSONObject();
        softwareInfo.put("editionId", getParamValue(CommonRequestKeys.editionId));
        softwareInfo.put("platformId", getParamValue(CommonRequestKeys.platformId));
        softwareInfo.put("partner", getParamValue(CommonRequestKeys.partner));
        softwareInfo.put("language", getParamValue(CommonRequestKeys.language));
        softwareInfo.put("timezone", getParamValue(CommonRequestKeys.timezone));
        softwareInfo.put("business", getParamValue(CommonRequestKeys.business));
        softwareInfo.put("country", getParamValue(CommonRequestKeys.country));
        json.put("softwareInfo", softwareInfo);

        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("imei", getParamValue(CommonRequestKeys.imei));
        deviceInfo.put("imsi", getParamValue(CommonRequestKeys.imsi));
        json.put("deviceInfo", deviceInfo);

        json.put("command", getCommand());
        json.put("version", ApiConfig.apiVersion);
        json.put("userId", getParamValue(CommonRequestKeys.userId));
        json.put("userIp", getParamValue(CommonRequestKeys.userIp));
    }

    protected void saveStringToBundle(JSONObject json, String name, String bundleKey) {
        String value = getStringOrDefault(json, name, null);
        resultBundle.putString(bundleKey, value);
    }

    protected void saveStringArrayToBundle(JSONObject json, String name, String bundleKey) {
        String[] stringArray = getStringArray(json, name);
        resultBundle.putStringArray(bundleKey, stringArray);
    }

    protected String[] getStringArray(JSONObject json, String name) {
        // A missing field gives an empty array, and any element that fails to read also gives an
        // empty array rather than a partial one, so the result is never null.
        try {
            JSONArray array = json.getJSONArray(name);
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = array.getString(i);
            }
            return strings;
        } catch (Exception e) {
            // ignore
        }

        return new String[]{};
    }

    protected void saveCommonResponse(JSONObject responseObject) {
        // Absent fields are stored as null, which replaces any earlier value held under the same
        // key.
        resultBundle.putString(CommonResponseKeys.version, getStringOrDefault(responseObject, "version", null));
        resultBundle.putString(CommonResponseKeys.assignLang, getStringOrDefault(responseObject, "assignLang", null));
        resultBundle.putString(CommonResponseKeys.userId, getStringOrDefault(responseObject, "userId", null));
        resultBundle.putString(CommonResponseKeys.channelId, getStringOrDefault(responseObject, "channelId", null));
    }

    public interface CommonResponseKeys {

        String version = "version";
        String assignLang = "assignLang";
        String userId = "userId";
        String channelId = "channelId";
    }

    public interface CommonRequestKeys {

        String editionId = "editionId";
        String platformId = "platformId";
        String partner = "partner";
        String language = "language";
        String business = "business";
        String country = "country";
        String imei = "imei";
        String imsi = "imsi";
        String userId = "userId";
        String timezone = "timezone";
        String userIp = "userIp";
    }
}

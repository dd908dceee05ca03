/*
 * Loads a JSON asset into memory once and answers dotted-path lookups on it. Every failure becomes
 * an empty object or an empty string rather than an exception.
 */
package com.nq.sdk.xp.util;

import org.json.JSONObject;

public final class JsonConfig {
    private JSONObject json;

    public JsonConfig(String resourceName) {
        try {
            String text = StreamUtils.readStreamToString(SdkHelper.openAssetStream(resourceName));
            // Any failure, including an asset that can't be opened or read, leaves an empty
            // object, so later lookups simply find nothing.
            json = new JSONObject(text);
        } catch (Exception ignore) {
            json = new JSONObject();
        }
    }

    /**
     * Search nested json by field name
     *
     * @param in        Json
     * @param fieldName Field name, i.e. "reseller.broadcast.enabled"
     * @return value bound to fieldName
     */
    private Object getNestedValue(JSONObject in, String fieldName) {
        Object result;

        try {
            // Splits at the first dot and recurses: "reseller.broadcast.enabled" looks up
            // "reseller", then "broadcast.enabled" inside it, then "enabled".
            int index = fieldName.indexOf('.');
            if (index == -1) {
                result = in.get(fieldName);
            } else {
                in = (JSONObject) in.get(fieldName.substring(0, index));
                result = getNestedValue(in, fieldName.substring(index + 1));
            }
        } catch (Exception ignore) {
            // A missing key, or a step along the path that is not an object, yields an empty
            // JSONObject instead of an error.
            result = new JSONObject();
        }
        return result;
    }

    public final JSONObject getObject(String name) {
        JSONObject result;

        try {
            // A value that is not an object fails the cast and also becomes an empty object.
            result = (JSONObject) getNestedValue(json, name);
        } catch (Exception ignore) {
            result = new JSONObject();
        }
        return result;
    }

    public final String getString(String name) {
        String result = "";
        try {
            // A missing key returns an empty JSONObject, and numbers, booleans and JSON null are
            // not Strings. All of these fail the cast and leave "".
            result = (String) getNestedValue(json, name);
        } catch (Exception ignore) {
            // ignore
        }

        return result;
    }
}

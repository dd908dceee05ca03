/*
 * Keeps SDK settings in a private shared-preferences file named "krsdkconfig" through one
 * process-wide instance. Each put writes and commits at once, so the value is on disk when the
 * call returns. The getters fall back to fixed values (0, "", false) instead of the caller's
 * default only when the preferences object is missing.
 */
package com.nq.sdk.kr.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 
 * [共通UTILクラス]<BR>
 * 
 * Settings kept in the "krsdkconfig" shared preferences.
 */
public final class Storage {

    /**
     * Created by the first getInstance call; any Context passed on later calls is ignored.
     */
    private static Storage instance = null;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    private Storage(Context context) {
        prefs = context.getSharedPreferences("krsdkconfig", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized Storage getInstance(Context context) {
        if (instance == null)
            instance = new Storage(context);
        return instance;
    }

    public final String getStoredCode() {
        // Returns "" when nothing has been stored under this key yet.
        return prefs.getString("00001", "");
    }

    public final void putLong(Object key, long value) {
        if (editor != null) {
            editor.putLong(key.toString(), value);
            editor.commit();
        }
    }

    public final void putBoolean(Object key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key.toString(), value);
            editor.commit();
        }
    }

    public final void setStoredCode(String code) {
        // Null or empty codes are stored as "".
        editor.putString("00001", TextUtils.isEmpty(code) ? "" : code);
        editor.commit();
    }

    public final void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value).commit();
        }
    }

    /**
     * The key is cast, so it must be a String at runtime or a ClassCastException is thrown, unlike
     * putLong, which takes any object through toString.
     */
    public final long getLong(Object key, long defValue) {
        return null == prefs ? 0L : prefs.getLong((String) key, defValue);
    }
    
    public final String getString(String key, String defValue) {
        return null != prefs ? prefs.getString(key, defValue) : "";
    }
    
    public final boolean getBoolean(Object key, boolean defValue) {
        return null != prefs ? prefs.getBoolean((String) key, defValue) : false;
    }
}

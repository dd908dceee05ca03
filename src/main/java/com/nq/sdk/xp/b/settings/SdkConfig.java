/*
 * Singleton that holds the SDK version and reads or writes the server id and secondary token.
 * Every id access goes straight to SdkPreferences on each call, so nothing is cached here. toJson
 * reports the version together with a constant build number.
 */
package com.nq.sdk.xp.b.settings;

import android.content.Context;
import android.text.TextUtils;

import com.nq.sdk.xp.settings.SdkPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the SDK version and gives access to the ids stored by the SDK.
 */
public final class SdkConfig {

    private static SdkConfig instance;

    private Context context;
    private String version;

    private SdkConfig( Context context ) {

        this.context = context;

        // version is always null at this point, so every instance reports "2.2.00".
        if ( TextUtils.isEmpty( version ) ) {
            version = "2.2.00";
        }
    }

    /**
     * Synchronized lazy creation keeps only the context from the first call.
     */
    public static synchronized SdkConfig getInstance( Context context ) {

        if ( null == instance ) {
            instance = new SdkConfig( context );
        }
        return instance;
    }

    public final String getStoredId() {

        return SdkPreferences.getInstance( context ).getServerId();
    }

    public final void setStoredId( String serverId ) {

        SdkPreferences.getInstance( context ).setServerId( serverId );
    }

    public final String getStoredToken() {

        // The token is kept in SdkPreferences under its secondary id.
        return SdkPreferences.getInstance( context ).getSecondaryId();
    }

    public final void setStoredToken( String token ) {

        SdkPreferences.getInstance( context ).setSecondaryId( token );
    }

    public final JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "version", version );
            jsonObject.put( "buildVersion", "2392" );
        } catch ( JSONException e ) {
            // On a JSON error the trace is printed and a possibly partial object is still
            // returned.
            e.printStackTrace();
        }

        return jsonObject;
    }
}

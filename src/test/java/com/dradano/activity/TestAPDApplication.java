package com.dradano.activity;

import android.content.Context;

import com.dradano.TestServers;
import com.dradano.utils.PreferenceStore;

/**
 * The app's own application, pointed at the stand-in servers through its settings (ServerEnv release,
 * ServerHost) before its onCreate runs, as ScProvider would point it on a device.
 */
public class TestAPDApplication extends APDApplication {
    @Override
    public void onCreate() {
        getSharedPreferences(PreferenceStore.prefsName, Context.MODE_PRIVATE).edit()
                .putInt("ServerEnv", 1).putString("ServerHost", TestServers.host()).commit();
        super.onCreate();
    }
}

/*
 * Drives the app's content provider through a ContentResolver. Updates to the ServerEnv and
 * ServerHost paths choose which server ServerUrls builds its base URLs from, and queries read the
 * stored values back as text. The tests show the release environment using the configured host
 * over plain HTTP, and a stored environment staying unchanged when given a value outside one to
 * three.
 */
package com.dradano.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dradano.net.protocol.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScProviderTest {

    private static final Uri ENV = Uri.parse("content://com.dradano.utils.ScProvider/ServerEnv");
    private static final Uri HOST = Uri.parse("content://com.dradano.utils.ScProvider/ServerHost");

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static void setEnv(int env) {
        ContentValues values = new ContentValues();
        values.put("ServerEnv", env);
        resolver().update(ENV, values, null, null);
    }

    /**
     * Reads column 0 of the first row as a string, and try-with-resources closes the cursor before
     * the value is returned.
     */
    private static String query(Uri uri) {
        try (Cursor cursor = resolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void updatingServerEnvAndHostSwitchesTheServerUrls() {
        ContentValues values = new ContentValues();
        values.put("ServerHost", "127.0.0.1:9081");
        resolver().update(HOST, values, null, null);
        setEnv(ServerUrls.ENV_RELEASE);
        assertEquals("127.0.0.1:9081", query(HOST));
        assertEquals("http://127.0.0.1:9081/BOSS_APD_WEB", ServerUrls.getBaseUrl(ServerUrls.URL_TYPE_BOSS));
        assertEquals("http://127.0.0.1:9081/res", ServerUrls.getBaseUrl(ServerUrls.URL_TYPE_RES));

        setEnv(ServerUrls.ENV_FORMAL);
        // The environment reads back as text, "3" for ENV_FORMAL, and its URLs no longer use the
        // custom host.
        assertEquals("3", query(ENV));
        assertEquals("https://en.news-server.example/BOSS_CS_APD", ServerUrls.getBaseUrl(ServerUrls.URL_TYPE_BOSS));
        assertEquals("https://en.news-server.example/res", ServerUrls.getBaseUrl(ServerUrls.URL_TYPE_RES));

        setEnv(ServerUrls.ENV_VERIFY);
        assertEquals("http://en.verify-server.example/BOSS_CS_APD", ServerUrls.getBaseUrl(ServerUrls.URL_TYPE_BOSS));
    }

    @Test
    public void anEnvironmentOutsideOneToThreeIsIgnored() {
        setEnv(ServerUrls.ENV_RELEASE);
        setEnv(7);
        // 7 is out of range, so the ENV_RELEASE value set just before, read back as "1", stays
        // stored.
        assertEquals("1", query(ENV));
    }
}

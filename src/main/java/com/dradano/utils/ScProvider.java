/*
 * Exposes two settings to other apps through a content provider. A query on the ServerEnv or
 * ServerHost path returns a one-row, one-column cursor read from PreferenceStore, and an update on
 * the same paths writes the value back. Other URIs get a null cursor and an update count of 0, and
 * insert, delete and getType do nothing.
 */
package com.dradano.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ScProvider extends ContentProvider {

    /**
     * Built in onCreate, which the platform runs before dispatching query or update, so both can
     * rely on it being set.
     */
    private UriMatcher uriMatcher;
    private static final String authority = "com.dradano.utils.ScProvider";
    private static final int serverEnvCode = 1;
    private static final int serverHostCode = 2;
    private static final int excInfoCode = 3;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "ServerEnv", serverEnvCode);
        uriMatcher.addURI(authority, "ServerHost", serverHostCode);
        uriMatcher.addURI(authority, "ExcInfo", excInfoCode);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, final String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case serverEnvCode:
                // getServerEnv is static, so this instance serves only as the call target.
                PreferenceStore mPreferenceStore = new PreferenceStore();
                int serverEnv = mPreferenceStore.getServerEnv();
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{"ServerEnv"});
                // The single row holds the stored environment, which is 3 when none was ever set.
                matrixCursor.newRow().add(serverEnv);
                cursor = matrixCursor;
                break;
            case serverHostCode:
                MatrixCursor hostCursor = new MatrixCursor(new String[]{"ServerHost"});
                hostCursor.newRow().add(PreferenceStore.getServerHost());
                cursor = hostCursor;
                break;
            default:
                break;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s,
                      String[] strings) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case serverEnvCode:
                // getAsInteger yields an Integer that is unboxed here, so the ContentValues must
                // carry an integer ServerEnv entry.
                int serverEnv = contentValues.getAsInteger("ServerEnv");
                // 只接受1到3的环境值
                switch (serverEnv) {
                    case 1:
                    case 2:
                    case 3:
                        PreferenceStore.setServerEnv(serverEnv);
                        count = 1;
                        break;
                    default:
                        break;
                }
                break;
            case serverHostCode:
                // Any string, or null, goes straight to setServerHost, and the update reports one
                // row either way.
                PreferenceStore.setServerHost(contentValues.getAsString("ServerHost"));
                count = 1;
                break;
            default:
                break;
        }
        return count;
    }
}

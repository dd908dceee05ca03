/*
 * Shares one writable SQLiteDatabase between all DAOs using a reference count. The database is
 * opened on the first openDatabase and closed only when the matching number of closeDatabase calls
 * brings the count back to zero. Both methods are synchronized, so open and close cannot
 * interleave.
 */
package com.nq.sdk.xp.b.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nq.sdk.xp.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {

    private static SQLiteOpenHelper helper;
    private static DatabaseManager instance;

    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();

    private DatabaseManager() {

    }

    public synchronized static DatabaseManager getInstance( SQLiteOpenHelper helper ) {

        if ( null == instance ) {
            instance = new DatabaseManager();
            // Only the helper passed on the first call is stored, and helpers passed later are
            // ignored.
            DatabaseManager.helper = helper;
        }

        return instance;
    }

    public final synchronized SQLiteDatabase openDatabase() {

        // Only the 0→1 transition fetches the connection; nested opens reuse it.
        if ( openCount.incrementAndGet() == 1 ) {
            database = helper.getWritableDatabase();
        }

        return database;
    }

    public final synchronized void closeDatabase() {

        // Closing happens only on the 1→0 transition, so a reader that is still open keeps the
        // connection alive.
        if ( openCount.decrementAndGet() == 0 ) {
            try {
                database.close();
            } catch ( Exception e ) {
                Logger.logException( e );
            }
        }
    }
}

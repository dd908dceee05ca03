/*
 * Defines the SQLite schema for the SDK's "campaign_sdk.db" file at schema version 220, with three
 * tables: campaign_table, event_table and click_table. One shared helper is created lazily through
 * getInstance. A new database gets the tables through onCreate. Any stored version different from
 * 220, higher or lower, drops all three tables and recreates them empty, so no rows survive a
 * schema change.
 */
package com.nq.sdk.xp.b.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nq.sdk.xp.util.Logger;

public final class CampaignDbHelper extends SQLiteOpenHelper {

    /**
     * Process-wide single helper, so every DAO shares one database file and one open helper.
     */
    private static CampaignDbHelper instance;

    private CampaignDbHelper( Context context ) {

        // Version 220 is compared with the stored version: an older file goes through onUpgrade,
        // and a newer one goes through onDowngrade.
        super( context, "campaign_sdk.db", null, 220 );
    }

    /**
     * Synchronized, so concurrent first calls still build only one helper. The context from the
     * first call is the one kept, and later contexts are ignored.
     */
    public synchronized static CampaignDbHelper getInstance( Context context ) {

        if ( null == instance ) {
            instance = new CampaignDbHelper( context );
        }

        return instance;
    }

    private void dropTables( SQLiteDatabase db ) {

        // "if exists" lets this run even when a table was never created, for example on a partly
        // built file.
        db.execSQL( "drop table if exists campaign_table;" );

        db.execSQL( "drop table if exists event_table;" );

        db.execSQL( "drop table if exists click_table;" );
    }

    private void createTables( SQLiteDatabase db ) {

        StringBuilder sb = new StringBuilder();

        sb.append( "create table if not exists  " );
        sb.append( "campaign_table" );
        sb.append( "(" );
        // campaign_id is the primary key, so each campaign id can appear at most once in this
        // table.
        sb.append( "campaign_id text primary key" );
        sb.append( ",campaign_type integer " );
        sb.append( ",package_name text " );
        sb.append( ",package_version text " );
        sb.append( ",app_name text " );
        sb.append( ",app_description text " );
        sb.append( ",logo_url text   " );
        sb.append( ",downloadUrl text   " );
        sb.append( ",content_url text   " );
        sb.append( ",is_click integer " );
        sb.append( ",is_show integer " );
        sb.append( ",is_old integer " );
        sb.append( ",title text " );
        sb.append( ",subtitle text " );
        sb.append( ",promotion integer " );
        sb.append( ",click_time text " );
        sb.append( ");" );
        db.execSQL( sb.toString() );

        sb.delete( 0, sb.length() );
        sb.append( "create table if not exists  " );
        sb.append( "event_table" );
        sb.append( "(" );
        // An "integer primary key" column aliases SQLite's rowid, so inserts that leave out id, as
        // EventDao.insertEvent does, get a new id automatically.
        sb.append( "id integer primary key" );
        sb.append( ",campaign_id text " );
        sb.append( ",app_id text " );
        sb.append( ",campaign_type text " );
        sb.append( ",_type integer" );
        sb.append( ",action_time text " );
        sb.append( ",product_name text " );
        // EventDao treats 0 as a pending event and 1 as an event already handed out by
        // fetchNewEvents.
        sb.append( ",status integer default 0 " );
        sb.append( ");" );
        db.execSQL( sb.toString() );

        sb.delete( 0, sb.length() );
        sb.append( "create table if not exists  " );
        sb.append( "click_table" );
        sb.append( "(" );
        // click_table has no key column, so ClickDao deletes existing rows for a campaign before
        // inserting, to keep one row per campaign.
        sb.append( "package_name text " );
        sb.append( ",campaign_id text " );
        sb.append( ",campaign_type text " );
        sb.append( ",click_time text " );
        sb.append( ");" );
        db.execSQL( sb.toString() );
    }

    @Override
    public final void onCreate( SQLiteDatabase db ) {

        Logger.logDebug( "DB Create with version:220" );

        createTables( db );
    }

    @Override
    public final void onDowngrade( SQLiteDatabase db, int oldVersion, int newVersion ) {

        Logger.logDebug( "DB Downgrade from " + oldVersion + " to " + newVersion );
        // A downgrade is handled like an upgrade, so every stored campaign, event and click is
        // discarded.
        dropTables( db );
        createTables( db );
    }

    @Override
    public final void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {

        Logger.logDebug( "DB Upgrade from " + oldVersion + " to " + newVersion );
        // There is no step-by-step migration; all existing rows are lost on any version bump.
        dropTables( db );
        createTables( db );
    }

}

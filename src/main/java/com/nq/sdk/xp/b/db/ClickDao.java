/*
 * Keeps a short-lived record of campaign clicks in click_table. saveClick replaces any earlier row
 * for the same campaign id. queryByPackage first deletes rows whose click time is more than one
 * day old, then returns the remaining clicks for a package. deleteByPackage removes all clicks for
 * a package. Writes go through the inherited delete and insert helpers, while reads open the
 * shared DatabaseManager connection directly.
 */
package com.nq.sdk.xp.b.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.ClickInfo;
import com.nq.sdk.xp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ClickDao extends BaseTableDao {

    public ClickDao( Context context ) {

        super( context );
    }

    @Override
    protected final String getTableName() {

        // Table name that the inherited delete and insert helpers operate on.
        return "click_table";
    }

    /** Remove rows older than one day, then query cached data by package name */
    public final List queryByPackage( String packageName ) {

        String expiredClause = "click_time < ?";
        // The cutoff is now minus 86,400,000 ms, which is 24 hours. For example, at now =
        // 1,000,000,000 the cutoff is 913,600,000, and any row with an earlier click_time is
        // removed.
        String[ ] expiredArgs = { String.valueOf( System.currentTimeMillis() - 86400000L ) };
        // Pruning runs on every query, so reading also changes the table.
        Logger.logDebug( "remove expired row:" + delete( expiredClause, expiredArgs ) );

        List list = new ArrayList();

        String selection = "package_name = ?";
        String[ ] selectionArgs = { packageName };
        Cursor cursor = null;
        try {
            // Each openDatabase must be matched by the closeDatabase in finally, or the shared
            // open counter never returns to zero.
            cursor = database.openDatabase().query( "click_table", null, selection, selectionArgs, null, null, null );
            if ( null == cursor ) {
                // The finally block still runs on this early return, which releases the
                // connection.
                return list;
            }

            if ( cursor.moveToFirst() ) {
                do {
                    ClickInfo clickInfo = new ClickInfo();
                    clickInfo.setCampaignId( cursor.getString( cursor
                            .getColumnIndex( "campaign_id" ) ) );
                    clickInfo.setCampaignType( cursor.getString( cursor
                            .getColumnIndex( "campaign_type" ) ) );
                    clickInfo.setPackageName( cursor.getString( cursor
                            .getColumnIndex( "package_name" ) ) );
                    // click_time is read back as a long millisecond value, the same unit used for
                    // the expiry cutoff.
                    clickInfo.setClickTime( cursor.getLong( cursor
                            .getColumnIndex( "click_time" ) ) );
                    list.add( clickInfo );
                } while ( cursor.moveToNext() );
            }
        } catch ( Exception e ) {
            Logger.logException( e );
        } finally {
            if ( null != cursor ) {
                cursor.close();
            }

            database.closeDatabase();
        }
        return list;

    }

    /** Save a Caching data on the db */
    public final void saveClick( Campaign campaign ) {

        // A null campaign is ignored and nothing is written.
        if ( null != campaign ) {
            String campaignId = campaign.getCampaignId();
            String whereClause = "campaign_id = ?";
            String[ ] whereArgs = { campaignId };
            // Deleting first keeps at most one click row per campaign id, because the table itself
            // enforces no uniqueness.
            Logger.logDebug( "remove by campaign: " + campaignId + " row:" + delete( whereClause, whereArgs ) );

            ClickInfo clickInfo = new ClickInfo( campaign );

            ContentValues values = new ContentValues();
            values.put( "campaign_id", clickInfo.getCampaignId() );
            values.put( "campaign_type", clickInfo.getCampaignType() );
            values.put( "package_name", clickInfo.getPackageName() );
            values.put( "click_time", clickInfo.getClickTime() );
            insert( null, values );
        }
    }

    /** Remove cached data by package name */
    public final void deleteByPackage( String packageName ) {

        String whereClause = "package_name = ?";
        String[ ] whereArgs = { packageName };
        // The log reports the number of rows deleted, which is zero when the package had no
        // clicks.
        Logger.logDebug( "remove by package row:" + delete( whereClause, whereArgs ) );
    }
}

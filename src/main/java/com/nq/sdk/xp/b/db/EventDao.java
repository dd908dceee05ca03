/*
 * Manages a queue of tracked events in event_table using a two-state status column. insertEvent
 * adds rows as pending (0). fetchNewEvents reads all pending rows and writes them back as 1.
 * countByStatus deletes the rows marked 1, while restoreEvents sets them back to 0 so they are
 * fetched again. Reads use the shared DatabaseManager connection, and writes go through the
 * inherited helpers.
 */
package com.nq.sdk.xp.b.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nq.sdk.xp.model.EventItem;
import com.nq.sdk.xp.model.EventItemList;
import com.nq.sdk.xp.util.Logger;

/** event table dao */
public final class EventDao extends BaseTableDao {

    public EventDao( Context context ) {

        super( context );
    }

    @Override
    protected final String getTableName() {

        return "event_table";
    }

    /**
     * Delete records whose status is 1 and return the number of removed rows.
     * The argument is not used.
     */
    public final int countByStatus( int status ) {

        String whereClause = "status= ?";
        // Only rows that fetchNewEvents has already marked carry status 1, so pending rows are
        // never removed here.
        String[ ] whereArgs = { String.valueOf( 1 ) };

        return delete( whereClause, whereArgs );
    }

    public final long insertEvent( String campaignId, int campaignType, int type, int status, String productName,
            String appId ) {

        // A null or empty campaign id is rejected before anything is written.
        if ( TextUtils.isEmpty( campaignId ) ) {
            throw new NullPointerException( "campaignId Parameter is null" );
        }

        ContentValues values = new ContentValues();
        values.put( "campaign_id", campaignId );
        values.put( "campaign_type", campaignType );
        values.put( "_type", type );
        // Every new row starts as pending (0), whatever the status argument holds, so
        // fetchNewEvents will pick it up.
        values.put( "status", 0 );
        values.put( "product_name", productName );
        // action_time records the insertion moment in epoch milliseconds.
        values.put( "action_time", System.currentTimeMillis() );
        values.put( "app_id", appId );

        return insert( null, values );

    }

    /**
     * Each event is written back by its id in a separate update with no enclosing transaction. A
     * null item or an empty campaign id throws partway through, which leaves the earlier rows
     * already updated.
     */
    private void updateEvents( EventItemList list ) {

        for ( EventItem event : list ) {

            if ( null == event ) {
                throw new NullPointerException( "campaignId  event is null" );
            }

            if ( TextUtils.isEmpty( event.campaignId ) ) {
                throw new NullPointerException( "campaignId Parameter is null" );
            }

            ContentValues values = new ContentValues();
            values.put( "campaign_id", event.campaignId );
            values.put( "_type", event.type );
            values.put( "status", event.status );
            values.put( "product_name", event.productName );
            values.put( "action_time", event.actionTime );
            // campaign_type and app_id are not in these values, so update leaves those columns
            // unchanged.
            values.put( "id", event.id );

            String whereClause = "id = ?";
            String[ ] whereArgs = { event.id + "" };
            update( values, whereClause, whereArgs );

        }

    }

    /**
     * Fetch a record list of that status equal to 0.<br>
     * Then update status from 0 to 1;
     */
    public final EventItemList fetchNewEvents() {

        // For example, three pending rows come back as a list of three, and each row is rewritten
        // with status 1. An event inserted after this query stays at 0 until the next fetch.
        EventItemList list = queryEventsByStatus( 0 );
        for ( EventItem event : list ) {
            event.status = 1;
        }
        updateEvents( list );

        return list;
    }

    private EventItemList queryEventsByStatus( int status ) {

        EventItemList eventList = new EventItemList();
        String selection = "status= ?";
        String[ ] selectionArgs = { String.valueOf( status ) };
        Cursor cursor = null;
        try {
            // The connection is opened here and released in finally, which keeps the
            // DatabaseManager count balanced.
            cursor = database.openDatabase()
                    .query( "event_table", null, selection, selectionArgs, null, null, null );
            if ( null == cursor ) {
                return eventList;
            }

            if ( cursor.moveToFirst() ) {
                do {
                    EventItem event = new EventItem();
                    event.campaignId = cursor.getString( cursor
                            .getColumnIndex( "campaign_id" ) );
                    event.campaignType = cursor.getString( cursor
                            .getColumnIndex( "campaign_type" ) );
                    event.productName = cursor.getString( cursor
                            .getColumnIndex( "product_name" ) );
                    event.type = cursor.getInt( cursor
                            .getColumnIndex( "_type" ) );
                    event.status = cursor.getInt( cursor
                            .getColumnIndex( "status" ) );
                    event.actionTime = cursor.getLong( cursor
                            .getColumnIndex( "action_time" ) );
                    event.id = cursor.getInt( cursor.getColumnIndex( "id" ) );
                    event.actionAppId = cursor.getString( cursor
                            .getColumnIndex( "app_id" ) );
                    eventList.add( event );
                } while ( cursor.moveToNext() );
            }
        } catch ( Exception e ) {
            // Errors are logged and the list read so far is returned, so callers always get a
            // non-null list.
            Logger.logException( e );
        } finally {
            if ( null != cursor ) {
                cursor.close();
            }

            database.closeDatabase();
        }

        return eventList;
    }

    /**
     * Restore events with status 1 back to status 0.
     */
    public final void restoreEvents() {

        EventItemList list = queryEventsByStatus( 1 );
        // Nothing is written when no rows have status 1.
        if ( null == list || list.size() == 0 ) {
            return;
        }
        for ( EventItem event : list ) {
            event.status = 0;
        }
        updateEvents( list );
    }

    /**
     * Whether any event record has status 0.
     */
    public final boolean hasNewEvents() {

        boolean result = false;
        try {
            // Returns true as soon as at least one pending row exists; any error leaves the result
            // false.
            EventItemList list = queryEventsByStatus( 0 );
            if ( list.size() != 0 ) {
                result = true;
            }
        } catch ( Exception e ) {
            Logger.logException( e );
        }

        return result;
    }

}

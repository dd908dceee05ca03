/*
 * Serves as a FragmentActivity base that registers each created instance with the application
 * object, reports start and stop to LifecycleAgent, and pins its resources' font scale to 1. Its
 * run helpers check their string arguments for emptiness. Only when every checked argument is
 * filled do they build one Runnable task from this activity and those arguments and start it on a
 * new thread; otherwise the call does nothing. Screen tracking needs getTracker to have run first,
 * because trackScreen uses the tracker field that getTracker sets.
 */
package com.dradano.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dradano.bean.ReadRecord;
import com.nq.sdk.kr.LifecycleAgent;

public class GABaseActivity extends FragmentActivity
{
	/**
	 * Null until getTracker runs; trackScreen reads it directly without fetching it.
	 */
	public com.google.android.gms.analytics.Tracker tracker = null;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		APDApplication.getInstance().addActivity( this );
	}

	/**
	 * Fetches the app-wide tracker from APDApplication under the app tracker name, caches it in
	 * the tracker field and returns it; the cast requires the application object to be an
	 * APDApplication.
	 */
	protected com.google.android.gms.analytics.Tracker getTracker()
	{
		// Get tracker.
		tracker = ( ( APDApplication ) getApplication() ).getTracker( APDApplication.TrackerName.APP_TRACKER );
		return tracker;
	}

	public void trackScreen( String screenName )
	{
		// Sends one screen view for screenName: b is given the name before the hit is passed to a,
		// and b is called with null afterwards. With tracker still null this throws, so getTracker
		// must be called first.
		tracker.b( screenName );
		tracker.a( new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build() );
		tracker.b( null );
	}

	public void runNewsTask( ReadRecord record, long currentTime )
	{
		// A null record is dropped silently; otherwise each call starts its own thread, so rapid
		// calls run concurrently with no limit on thread count.
		if ( record != null )
		{
			ReadRecordTask task = new ReadRecordTask( this, currentTime, record );
			new Thread( task ).start();
		}
	}

	public void runTaskWithId( String newsId, long currentTime )
	{
		if ( !TextUtils.isEmpty( newsId ) )
		{
			SaveFieldTask task = new SaveFieldTask( this, currentTime, newsId );
			new Thread( task ).start();
		}
	}

	public void runTaskWithTime( String newsId, long currentTime )
	{
		if ( !TextUtils.isEmpty( newsId ) )
		{
			SaveTimedFieldTask task = new SaveTimedFieldTask( this, currentTime, newsId );
			new Thread( task ).start();
		}
	}

	public void runFourFieldTask( String newsId, String fromName, String frequency, String pageType, long currentTime )
	{
		// All four strings must be non-empty; the task receives them in the order pageType,
		// fromName, frequency, which differs from this method's parameter order.
		if ( !TextUtils.isEmpty( newsId ) && !TextUtils.isEmpty( fromName ) && !TextUtils.isEmpty( frequency ) && !TextUtils.isEmpty( pageType ) )
		{
			FourFieldTask task = new FourFieldTask( this, currentTime, newsId, pageType, fromName, frequency );
			new Thread( task ).start();
		}
	}

	public void runTwoFieldTask( String pageTag, String parentCategory )
	{
		if ( !TextUtils.isEmpty( pageTag ) && !TextUtils.isEmpty( parentCategory ) )
		{
			TwoFieldTask task = new TwoFieldTask( this, pageTag, parentCategory );
			new Thread( task ).start();
		}
	}

	public void runThreeFieldTask( String categoryid, String news, String topbar )
	{
		// Only categoryid and topbar are checked; news is passed on even when null or empty.
		if ( !TextUtils.isEmpty( categoryid ) && !TextUtils.isEmpty( topbar ) )
		{
			ThreeFieldTask task = new ThreeFieldTask( this, categoryid, news, topbar );
			new Thread( task ).start();
		}
	}

	public void runThreeFieldTimedTask( String categoryid, String type, String newsId, long currentTime )
	{
		if ( !TextUtils.isEmpty( categoryid ) && !TextUtils.isEmpty( type ) && !TextUtils.isEmpty( newsId ) )
		{
			ThreeFieldTimedTask task = new ThreeFieldTimedTask( this, currentTime, newsId, categoryid, type );
			new Thread( task ).start();
		}
	}

	public void runFourFieldTimedTask( String categoryid, String type, String newsId, long currentTime, String source )
	{
		// source is not checked and may reach the task null or empty; the task takes newsId and
		// source before categoryid and type.
		if ( !TextUtils.isEmpty( categoryid ) && !TextUtils.isEmpty( type ) && !TextUtils.isEmpty( newsId ) )
		{
			FourFieldTimedTask task = new FourFieldTimedTask( this, currentTime, newsId, source, categoryid, type );
			new Thread( task ).start();
		}
	}

	public void runThreeFieldAltTask( String categoryid, String type, String previousPage )
	{
		if ( !TextUtils.isEmpty( categoryid ) && !TextUtils.isEmpty( type ) && !TextUtils.isEmpty( previousPage ) )
		{
			ThreeFieldAltTask task = new ThreeFieldAltTask( this, previousPage, categoryid, type );
			new Thread( task ).start();
		}
	}

	public void runSingleFieldTask( String adId )
	{
		if ( !TextUtils.isEmpty( adId ) )
		{
			SingleFieldTask task = new SingleFieldTask( this, adId );
			new Thread( task ).start();
		}
	}

	public void runThreeFieldTimedAltTask( String type, String id, String module, long currentTime )
	{
		if ( !TextUtils.isEmpty( type ) && !TextUtils.isEmpty( id ) && !TextUtils.isEmpty( module ) )
		{
			// The task takes module first, then type and id, unlike the parameter order here.
			ThreeFieldTimedAltTask task = new ThreeFieldTimedAltTask( this, currentTime, module, type, id );
			new Thread( task ).start();
		}
	}

	@Override
	protected void onStart()
	{
		// The agent is notified before super.onStart, and in onStop before super.onStop.
		LifecycleAgent.onStart( this );
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		LifecycleAgent.onStop( this );
		super.onStop();
	}

	public void runTwoFieldAltTask( String pageTag, String parentCategory )
	{
		if ( !TextUtils.isEmpty( pageTag ) && !TextUtils.isEmpty( parentCategory ) )
		{
			TwoFieldAltTask task = new TwoFieldAltTask( this, pageTag, parentCategory );
			new Thread( task ).start();
		}
	}

	public void runTwoFieldOtherTask( String categoryid, String type )
	{
		if ( !TextUtils.isEmpty( categoryid ) && !TextUtils.isEmpty( type ) )
		{
			TwoFieldOtherTask task = new TwoFieldOtherTask( this, categoryid, type );
			new Thread( task ).start();
		}
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		// Any non-default font scale triggers getResources purely for its side effect of resetting
		// the configuration, before the framework handles the change.
		if ( newConfig.fontScale != 1 )
		{
			getResources();
		}
		super.onConfigurationChanged( newConfig );
	}

	@Override
	public Resources getResources()
	{
		Resources res = super.getResources();
		// With a system font scale of, say, 1.3, the resources are updated with a fresh default
		// Configuration whose font scale is 1, so text here ignores the user's font size setting;
		// at scale 1 the resources are returned untouched.
		if ( res.getConfiguration().fontScale != 1 )
		{
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();
			res.updateConfiguration( newConfig, res.getDisplayMetrics() );
		}
		return res;
	}
}

/*
 * Serves as the base class for the app's activities. onCreate initializes PreferenceStore,
 * getResources forces the default font scale, and onStart and onStop start KrApi sync and flush
 * tasks before the superclass calls. Most send* methods drop the event when any required string is
 * empty or null; otherwise they start a tracking task on a new thread and pass it this activity.
 * sendTimedEvent and sendScreenToGA use the Google Analytics tracker directly on the calling
 * thread. Only getGATracker sets gaTracker, so sendScreenToGA depends on an earlier call having
 * set it.
 */
package com.dradano.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.bean.NewsDetail;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.actionbar.ActionBarActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.m;
import com.nq.sdk.kr.KrApi;

public class BaseActivity extends ActionBarActivity {
	public m gaTracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses can read preferences once super.onCreate has returned.
		PreferenceStore.initPrefs(this);
	}

	/**
	 * Fetches the application's APP_TRACKER on every call and stores it in gaTracker as well as
	 * returning it.
	 */
	protected m getGATracker() {
		/* GoogleAnalytics */
		gaTracker = ((APDApplication)getApplication()).getTracker(APDApplication.TrackerName.APP_TRACKER);
		return gaTracker;
	}

	/**
	 * Logs and sends one event of the tracking tasks; its value is the reading time in whole
	 * seconds. Zero or negative durations report 0; division truncates, so 2500 ms gives 2.
	 */
	final void sendTimedEvent(String category, String action, String label, long durationMs) {
		long durationInSeconds = 0L;
		if (durationMs > 0L) {
			durationInSeconds = durationMs / 1000L;
		}
		Logger.logDebug("GA category : " + category);
		Logger.logDebug("GA action : " + action);
		Logger.logDebug("GA label : " + label);
		Logger.logDebug("GA value : " + durationInSeconds);
		// Called for its side effect: it sets gaTracker before the event is sent below.
		getGATracker();
		gaTracker.a(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
				.setLabel(label).setValue(durationInSeconds).build());
	}

	public void sendScreenToGA(String id) {
		gaTracker.b(id);
		gaTracker.a(new HitBuilders.ScreenViewBuilder().build());
		// Unset the screen name
		gaTracker.b(null);
	}

	/**
	 * A null bean is ignored, and no thread is started.
	 */
	public void sendReadEvent(NewsDetail pbean, long readtime) {
		if (pbean!=null) {
			// Each event gets its own new thread, so the order in which events reach the tracker
			// is not fixed.
			new Thread(new NewsBeanTrackTask(this, readtime, pbean)).start();
		}
    }

	public void sendReadTypeEvent(String channel,String label,String category, String title, long readTime){
    	if ((TextUtils.isEmpty(channel))||(TextUtils.isEmpty(label))||(TextUtils.isEmpty(category))||(TextUtils.isEmpty(title))) {
			return;
		}
    	new Thread(new ChannelNewsTrackTask(this, readTime, channel, title, label, category)).start();
    }

    public void sendCategoryEvent(String target, String label,String category, long readTime){
    	if ((TextUtils.isEmpty(target))||(TextUtils.isEmpty(label))||(TextUtils.isEmpty(category))) {
			return;
		}
    	new Thread(new SectionNewsTrackTask(this, readTime, category, target, label)).start();
    }

    public void sendSubNewsEvent(String target, String label,String category, long readTime, String parentLabel){
    	if ((TextUtils.isEmpty(target))||(TextUtils.isEmpty(label))||(TextUtils.isEmpty(category))) {
			return;
		}
    	new Thread(new SecondarySectionNewsTrackTask(this, readTime, category, parentLabel, target, label)).start();
    }

    public void sendShareEvent(String target,String label,String category){
    	if (TextUtils.isEmpty(target)||TextUtils.isEmpty(label)||TextUtils.isEmpty(category)) {
			return;
		}
    	new Thread(new ShareClickTask(this, category, target, label)).start();
    }

    public void sendOtherClicksEvent(String label) {
    	if (TextUtils.isEmpty(label)) {
			return;
		}
    	new Thread(new OthersClickTask(this, label)).start();
    }

    public void sendReadEvent(String url, String category,String title, long readTime) {
    	//read duration track
    	if ((TextUtils.isEmpty(url))||(TextUtils.isEmpty(category))||(TextUtils.isEmpty(title))) {
			return;
		}
		new Thread(new NewsPageViewTask(this, readTime, title, url, category)).start();
    }

    public void sendADClicksEvent(String label,String category){
		if(TextUtils.isEmpty(label)||TextUtils.isEmpty(category)){
		return;
		}
		new Thread(new AdClickTask(this, label, category)).start();
	}

    /**
     * This overload also requires a category and runs a different task from the single-label
     * version.
     */
    public void sendOtherClicksEvent(String label,String category) {
		if(TextUtils.isEmpty(label)||TextUtils.isEmpty(category)){
		return;
		}
		new Thread(new OthersClickWithLabelTask(this, label, category)).start();
	}

    @Override
    protected void onStart() {
        // The sync task starts before super.onStart; onStop likewise starts the flush before
        // super.onStop.
        KrApi.startSyncTask(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        KrApi.startFlushTask(this);
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources first resets a non-default font scale before the superclass handles
        // the change.
        if (newConfig.fontScale != 1 )
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any scale other than 1 (for example 1.3 from the system settings) is replaced by a
        // default Configuration. That resets every field, not only fontScale, so text ignores the
        // user's font size setting.
        if (resources.getConfiguration().fontScale != 1) { // 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // 设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }
}

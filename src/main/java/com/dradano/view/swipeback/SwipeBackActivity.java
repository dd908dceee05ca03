/*
 * Wraps each screen's content in a SwipeBackLayout placed above a translucent mask, and offers
 * analytics helpers. setContentView builds the wrapper and inflates the real layout into it; only
 * after that do the drag-edge and pull-to-back setters work. Swipe progress fades the mask. Each
 * track method checks its inputs and runs a task on a new Thread, and every task calls initTracker
 * to fill the shared tracker field before using it. getResources forces the default configuration
 * whenever the font scale is not 1.
 */
package com.dradano.view.swipeback;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.bean.NewsDetail;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.m;
import com.nq.sdk.kr.LifecycleAgent;

public class SwipeBackActivity extends FragmentActivity implements
		SwipeBackLayout.SwipeBackListener {
	private SwipeBackLayout swipeBackLayout;
	private static final SwipeBackLayout.DragEdge defaultDragEdge = SwipeBackLayout.DragEdge.LEFT;
	private ImageView backgroundMask;
	/**
	 * Null until initTracker runs. trackScreen assumes it is already set, and background tasks
	 * overwrite it each time they run.
	 */
	public m tracker = null;
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(createLayout());
		// Inflating with a null parent means layout_ attributes on the content's root are not
		// applied; the view is added to swipeBackLayout directly.
		View content = LayoutInflater.from(this).inflate(layoutResID, null);
		swipeBackLayout.addView(content);
		PreferenceStore.initPrefs(this);
	}

	private View createLayout() {
		RelativeLayout layout = new RelativeLayout(this);

		swipeBackLayout = new SwipeBackLayout(this);
		swipeBackLayout.setDragEdge(defaultDragEdge);
		swipeBackLayout.setOnSwipeBackListener(this);

		// Added before swipeBackLayout, so the mask is drawn beneath it.
		backgroundMask = new ImageView(this);
		backgroundMask.setBackgroundColor(getResources().getColor(
				R.color.black_p50));
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		layout.addView(backgroundMask, rl);
		layout.addView(swipeBackLayout);
		return layout;
	}

	/**
	 * This and setDragEdge only work after setContentView, which creates swipeBackLayout; earlier
	 * calls hit a null field.
	 */
	public void setEnablePullToBack(boolean enable) {
		swipeBackLayout.setEnablePullToBack(enable);
	}

	public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
		swipeBackLayout.setDragEdge(dragEdge);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}

	@Override
	public void onSwipeProcess(float percent, float scrollPercent) {
		// The mask fades as the swipe advances: scrollPercent 0.25 gives alpha 0.75, and 1 gives
		// 0.
		backgroundMask.setAlpha(1 - scrollPercent);
	}

	protected m initTracker() {
		tracker = ((APDApplication) getApplication())
				.getTracker(APDApplication.TrackerName.APP_TRACKER);
		return tracker;
	}

	public void trackScreen(String s) {
		// Uses the field as it is; an earlier initTracker call must have set it, otherwise this
		// throws NullPointerException.
		tracker.b(s);
		tracker.a(new HitBuilders.ScreenViewBuilder().build());
		// Clear the screen name again after the hit is sent
		tracker.b(null);
	}

	public void trackArticleRead(NewsDetail news, long duration) {
		if (news != null) {
			new Thread(new ArticleReadTask(this, duration, news)).start();
		}
	}

	public void trackChannelNews(String type, String id, String title,
			String source, long duration) {
		// type becomes the task's channel and source becomes its topic, so the action reads Read
		// <source> News.
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)
				&& !TextUtils.isEmpty(title) && !TextUtils.isEmpty(source)) {
			new Thread(new ChannelNewsTask(this, duration, type, source, id,
					title)).start();

		}
	}

	public void trackSectionNews(String id, String title, String section,
			long duration) {
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(section)) {
			new Thread(new SectionNewsTask(this, duration, section, id, title))
					.start();
		}
	}

	public void trackSecondarySectionNews(String id, String title,
			String section, long duration, String type) {
		// type is passed through unchecked and becomes the task's topic.
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(section)) {
			new Thread(new SecondarySectionTask(this, duration, section, type,
					id, title)).start();
		}
	}

	public void trackShare(String type, String id, String title) {
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)
				&& !TextUtils.isEmpty(title)) {
			// The argument order puts type where the task expects the article title.
			new Thread(new ShareTask(this, title, id, type)).start();
		}
	}

	public void trackOthersClick(String title) {
		if (!TextUtils.isEmpty(title)) {
			new Thread(new OthersClickTask(this, title)).start();
		}
	}

	@Override
	protected void onStart() {
		LifecycleAgent.onStart(this);

		super.onStart();
	}

	@Override
	protected void onStop() {

		LifecycleAgent.onStop(this);

		super.onStop();
	}

	public void trackPageEvent(String campaign, String location) {
		if (!TextUtils.isEmpty(campaign) && !TextUtils.isEmpty(location)) {
			new Thread(new AdClickTask(this, campaign, location)).start();
		}						
	}

	public void trackOtherEvent(String category, String action) {
		if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)) {
			new Thread(new OtherClickTask(this, category, action)).start();
		}						
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Calls getResources here for its side effect, which resets the configuration before the
		// superclass handles the change.
		if (newConfig.fontScale != 1) { //非默认值
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		if (res.getConfiguration().fontScale != 1) {//非默认值
			// A fresh default Configuration carries fontScale 1, so updating with it brings, e.g.,
			// 1.3 back to 1, and text ignores the system font size setting.
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//设置默认
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}

	public void trackSubsectionNews(String id, String title, String section,
			long duration) {
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(section)) {
			new Thread(new GaNewsReadTask(this, duration, section, id, title)).start();
		}
	}

	public void trackTopicNews(String id, String title, String section,
			long duration, String topic) {
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(section)) {
			new Thread(new TopicNewsTask(this, duration, section, topic, id, title)).start();
		}
	}
}

package com.dradano.view.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradano.activity.NewsDetailActivity;
import com.dradano.bean.NewsDetail;
import com.dradano.view.actionbar.ActionBar;
import com.dradano.view.listview.DetailHeaderView;
import com.dradano.view.listview.ShareView;

import java.util.ArrayList;

/**
 * Article list with the article's header (DetailHeaderView) on top and its share bar (ShareView) at
 * the bottom. As the list scrolls, each registered image moves up by the scrolled distance times
 * its ratio, and the action bar's background fades in over the header's height.
 */
public class ParallaxListView extends ListView implements ParallaxHeaderProvider {

	private final DetailHeaderView header;
	private final ShareView footer;
	private final ArrayList<ImageView> parallaxViews = new ArrayList<ImageView>();
	private final ArrayList<Float> parallaxRatios = new ArrayList<Float>();
	private ActionBar actionBar;
	private NewsDetailActivity activity;

	public ParallaxListView(Context context) {
		this(context, null);
	}

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new DetailHeaderView(context);
		footer = new ShareView(context);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				applyParallax();
			}
		});
	}

	public void setActivity(NewsDetailActivity activity) {
		this.activity = activity;
	}

	public void setActionBar(ActionBar actionBar) {
		this.actionBar = actionBar;
		applyParallax();
	}

	@Override
	public void parallaxViewBy(ImageView view, float ratio) {
		parallaxViews.add(view);
		parallaxRatios.add(ratio);
		applyParallax();
	}

	public void setHeaderData(NewsDetail detail) {
		header.setNewsDetail(detail);
	}

	public void setFooterData(String title, String shareUrl, Bitmap image, String content) {
		footer.setFooterData(title, shareUrl, image, content);
	}

	public void showFooter() {
		footer.setVisibility(View.VISIBLE);
	}

	public void hideFooter() {
		footer.setVisibility(View.GONE);
	}

	/**
	 * Distance the header has scrolled up, in pixels; the header's height once it is off screen.
	 */
	private int headerScroll() {
		if (getFirstVisiblePosition() > 0 || header.getParent() == null) return header.getHeight();
		return -header.getTop();
	}

	private void applyParallax() {
		int scrolled = headerScroll();
		for (int i = 0; i < parallaxViews.size(); i++) {
			parallaxViews.get(i).setTranslationY(-scrolled * parallaxRatios.get(i));
		}
		if (actionBar != null && actionBar.getBackground() != null && header.getHeight() > 0) {
			Drawable background = actionBar.getBackground().mutate();
			background.setAlpha((int) (255 * Math.min(1f, scrolled / (float) header.getHeight())));
		}
	}
}

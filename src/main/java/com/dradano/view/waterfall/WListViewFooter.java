/*
 * Inflates the water_fall_footer layout and exposes its content view and progress bar to
 * WListView. WListView switches it between three display states. It also uses the content view's
 * bottom margin as the pull distance: setBottomMargin grows and shrinks the margin, and
 * getBottomMargin reads it back. collapseContent and expandContent toggle the content's height
 * between 0 and wrap content.
 */
package com.dradano.view.waterfall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dradano.R;

public class WListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context context;

	private View contentView;
	private View progressBar;

	public WListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public WListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Both views are reset first, so each call fully defines visibility. READY shows the content
	 * alone, LOADING adds the progress bar, and NORMAL or any other value hides the content.
	 */
	public void setState(int state) {
		contentView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		if (state != STATE_READY) {
			if (state == STATE_LOADING) progressBar.setVisibility(View.VISIBLE);
			else contentView.setVisibility(View.GONE);
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, so the margin never drops below 0 when WListView shrinks
		// it with a downward drag.
		if (height < 0) return;
		LinearLayout.LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		// The cast assumes the content view's parent is a LinearLayout, since its params are
		// LinearLayout params.
		LinearLayout.LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	public void hideLoadingBar() {
		progressBar.setVisibility(View.GONE);
	}

	public void hideProgressIndicator() {
		progressBar.setVisibility(View.GONE);
	}

	public void collapseContent() {
		LayoutParams contentParams = (LayoutParams) contentView
				.getLayoutParams();
		contentParams.height = 0;
		contentView.setLayoutParams(contentParams);
	}

	public void expandContent() {
		LayoutParams contentParams = (LayoutParams) contentView
				.getLayoutParams();
		contentParams.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(contentParams);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		this.context = context;
		// Inflated without a root, so the inflated view has no layout params until they are set
		// explicitly below.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.water_fall_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.listview_footer_content);
		progressBar = moreView.findViewById(R.id.listview_footer_progressbar);
	}
}

/*
 * Activity base that places each content layout below a shared ActionBar. The first setContentView
 * builds the frame once, and later calls only swap the content. The bar is hidden after every
 * call, so subclasses show it through getCustomActionBar afterwards.
 */
package com.dradano.view.actionbar;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dradano.R;

public class ActionBarActivity extends FragmentActivity {

	private View baseLayout;

	private FrameLayout mTitleContainer;

	private FrameLayout mContentContainer;

	private ActionBar mActionBar;

	@SuppressLint("InflateParams")
	@Override
	public void setContentView(int layoutResID) {
		if (baseLayout == null) {
			baseLayout = LayoutInflater.from(this).inflate(R.layout.action_bar_activity,
					null);
			
			super.setContentView(baseLayout);
			
			mTitleContainer = (FrameLayout) findViewById(R.id.title_container);
			LayoutInflater.from(this).inflate(R.layout.action_bar_title, mTitleContainer, true);
			mActionBar = (ActionBar) findViewById(R.id.action_bar);
			mContentContainer = (FrameLayout) findViewById(R.id.content_container);
		} else {
			// Clears the previous content so the new layout replaces it rather than stacking on
			// top of it.
			mContentContainer.removeAllViews();
		}
		
		LayoutInflater.from(this).inflate(layoutResID,
				mContentContainer, true);
		
		mActionBar.hide();
	}

	public ActionBar getCustomActionBar() {
		return mActionBar;
	}
}

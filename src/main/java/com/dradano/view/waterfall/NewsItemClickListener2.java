/*
 * Opens the item behind a tapped row of NewsWaterfallAdapter2. News type 0 goes to
 * SlideWebNewsActivity marked as a subject list, type 2 goes to WebActivity on the summary's URL,
 * and then the slide-in transition runs.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;

class NewsItemClickListener2 implements View.OnClickListener{
	final NewsWaterfallAdapter2 adapter;
	/**
	 * News type of the row, fixed when the row was bound; values other than 0 and 2 start nothing.
	 */
	final int type;
	final NewsSummary summary;
	
	NewsItemClickListener2(NewsWaterfallAdapter2 adapter, int type, NewsSummary summary) {
		this.adapter=adapter;
		this.type=type;
		this.summary=summary;
	}
	@Override
	public void onClick(View view) {
		switch (type) {
		case 0:
			Intent intent=new Intent(adapter.activity, SlideWebNewsActivity.class);
			// normalNews and the names are read from the adapter at click time, so they reflect
			// its last setData, not the data present when this row was bound.
			intent.putExtra("NORMAL_NEWS_DATA", adapter.normalNews);
			intent.putExtra("newsid", summary.getNewsId());
			intent.putExtra("ISSUBJECT", true);
			intent.putExtra("CATEGORY_NAME", adapter.categoryName);
			intent.putExtra("SUBJECT_NAME", adapter.subjectName);
			adapter.activity.startActivity(intent);
			break;
		case 2:
			Intent mIntent = new Intent(adapter.activity, WebActivity.class);
			mIntent.putExtra("URL", summary.getUrl());
			mIntent.putExtra("NEWS_SOURCE", summary.getSource());
			mIntent.putExtra("NEWS_TYPE", summary.getTypeLabel());
			mIntent.putExtra("NEWS_TITLE_IMAGE", summary.getImageUrl());
			adapter.activity.startActivity(mIntent);
			break;
		default:
			break;
		}

		// Runs for every type, including those that start no activity.
		adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
	}
	
	
}

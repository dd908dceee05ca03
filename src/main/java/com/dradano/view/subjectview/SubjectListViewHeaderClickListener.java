/*
 * Opens the news item behind the subject header. Nothing happens unless the summary has a news id.
 * With no URL, it opens either the detail screen or the slide viewer, depending on whether slide
 * images are present. With a URL, it opens the web screen. Every launch ends with the same
 * slide-in transition.
 */
package com.dradano.view.subjectview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;

class SubjectListViewHeaderClickListener implements View.OnClickListener {


	final SubjectListViewHeader header;
	
	SubjectListViewHeaderClickListener(SubjectListViewHeader paramListViewHeaderClickListener) {
		this.header = paramListViewHeaderClickListener;
	}

	@Override
	public void onClick(View paramView) {
		if (!TextUtils.isEmpty(header.newsSummary.getNewsId())) {
			if (TextUtils.isEmpty(header.newsSummary.getUrl())) {
				// An empty value or the literal string "null" means no slides, so the plain detail
				// screen opens with the id and the serialized summary.
				if (header.newsSummary.getSlideImages().equals("null") || header.newsSummary.getSlideImages().equals("") || TextUtils.isEmpty(header.newsSummary.getSlideImages())) {
					Intent localIntent = new Intent(header.activity, NewsDetailActivity.class);
					localIntent.putExtra("newsid", header.newsSummary.getNewsId());
					Bundle localBundle2 = new Bundle();
					localBundle2.putSerializable("NewsSummary", header.newsSummary);
					localIntent.putExtras(localBundle2);
					header.activity.startActivity(localIntent);
				} else {
					Intent localIntent = new Intent(header.activity, SlideWebNewsActivity.class);
					// The slide viewer gets the header's whole list and always starts at position
					// 0.
					localIntent.putExtra("NEWS_LIST", header.newsList);
					Bundle localBundle3 = new Bundle();
					localBundle3.putInt("NEWS_POSITION", 0);
					localIntent.putExtras(localBundle3);
					header.activity.startActivity(localIntent);
				}
			} else {
				Intent localIntent = new Intent(header.activity, WebActivity.class);
				// The web screen receives the URL plus source, type and title image for its
				// display.
				localIntent.putExtra("URL", header.newsSummary.getUrl());
				localIntent.putExtra("NEWS_SOURCE", header.newsSummary.getSource());
				localIntent.putExtra("NEWS_TYPE", header.newsSummary.getType());
				localIntent.putExtra("NEWS_TITLE_IMAGE", header.newsSummary.getTitleImage());
				header.activity.startActivity(localIntent);
			}
			// Applied after whichever of the three activities was started.
			header.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
		}
	}
}

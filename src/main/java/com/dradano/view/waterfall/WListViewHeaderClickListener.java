/*
 * Opens the screen that fits a tapped list header's news summary. The route is picked first by the
 * header's newsType, then by the summary's news type. Articles go to SlideWebNewsActivity with the
 * header's emptyNews list, links go to WebActivity, and a slide-in transition follows.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.SubjectListActivity;
import com.dradano.activity.WebActivity;

class WListViewHeaderClickListener implements View.OnClickListener{
	
	final WListViewHeader header;
	
	
	WListViewHeaderClickListener(WListViewHeader header) {
		this.header=header;
	}

	@Override
	public void onClick(View v) {
		// An empty news id makes the tap do nothing at all, transition included.
		if(!TextUtils.isEmpty(header.newsSummary.getNewsId())){
			Intent intent = null;
			// Header newsType 1 opens the subject list; 0 and every other value share the same
			// routing, written out twice.
			switch (header.newsType) {
			case 0:
				switch (header.newsSummary.getNewsType()) {
				case 0:
					intent = new Intent(header.activity, SlideWebNewsActivity.class);
					// Unlike the multi-item header, type 0 never checks the content and always
					// opens this screen.
					intent.putExtra("NORMAL_NEWS_DATA", header.emptyNews);
					intent.putExtra("newsid", header.newsSummary.getNewsId());
					intent.putExtra("ISSUBJECT",false);
					intent.putExtra("CATEGORY_NAME", header.subtitle);
					header.activity.startActivity(intent);
					break;
				case 2:
					intent=new Intent(header.activity, WebActivity.class);
					intent.putExtra("URL", header.newsSummary.getUrl());
					intent.putExtra("NEWS_SOURCE", header.newsSummary.getSource());
					intent.putExtra("NEWS_TYPE", header.newsSummary.getTypeLabel());
					intent.putExtra("NEWS_TITLE_IMAGE", header.newsSummary.getImageUrl());
					header.activity.startActivity(intent);
					break;
				default:
					break;}
			break;
			//专题
			case 1:
				intent = new Intent(header.activity, SubjectListActivity.class);
				intent.putExtra("SUBJECT_SSID", header.newsSummary.getSubjectId());
			    intent.putExtra("CATEGORY_NAME", header.subtitle);
				// Request code 1 is what the header's activity receives in onActivityResult for
				// this launch.
				header.activity.startActivityForResult(intent, 1);
				break;
			
			//普通
			default:
				
				switch (header.newsSummary.getNewsType()) {
				case 0:
					intent = new Intent(header.activity, SlideWebNewsActivity.class);
					intent.putExtra("NORMAL_NEWS_DATA", header.emptyNews);
					intent.putExtra("newsid", header.newsSummary.getNewsId());
					intent.putExtra("ISSUBJECT", false);
					intent.putExtra("CATEGORY_NAME", header.subtitle);
					header.activity.startActivity(intent);
					break;
				case 2:
					intent=new Intent(header.activity, WebActivity.class);
					intent.putExtra("URL", header.newsSummary.getUrl());
					intent.putExtra("NEWS_SOURCE", header.newsSummary.getSource());
					intent.putExtra("NEWS_TYPE", header.newsSummary.getTypeLabel());
					intent.putExtra("NEWS_TITLE_IMAGE", header.newsSummary.getImageUrl());
					header.activity.startActivity(intent);
					break;
				default:
					break;}
				break;
			
			}
			// Runs after every branch, including summary types other than 0 and 2 that start
			// nothing.
			header.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
		}
	}
}

/*
 * Opens the screen that fits a tapped multi-item header's news summary. onClick reads the header's
 * fields at tap time. It picks the target first by the header's newsType and then by the summary's
 * news type. It fills the extras that screen reads, and ends with a slide-in transition.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.SubjectListActivity;
import com.dradano.activity.WebActivity;

class MultiHeaderClickListener implements View.OnClickListener{
	
	/**
	 * Read at each click, so values the header changes after binding are the ones used.
	 */
	final WMultiListViewHeader multiHeader;
	
	
	MultiHeaderClickListener(WMultiListViewHeader header) {
		this.multiHeader = header;
	}

	@Override
	public void onClick(View v) {
		// An empty news id makes the tap do nothing, not even the transition.
		if(!TextUtils.isEmpty(multiHeader.newsSummary.getNewsId())){
			Intent intent = null;
			// Header newsType 1 opens the subject list. 0 and every other value route on the
			// summary's news type, in two identical blocks that must be kept in step.
			switch (multiHeader.newsType) {
			case 0:
				switch (multiHeader.newsSummary.getNewsType()) {
				case 0:
					// An empty or literal "null" content string opens NewsDetailActivity with the
					// whole summary serialized in the bundle. Any other content opens
					// SlideWebNewsActivity over filteredNews, starting at this id.
					if(multiHeader.newsSummary.getContent().equals("null")|| multiHeader.newsSummary.getContent().equals("") || TextUtils.isEmpty(multiHeader.newsSummary.getContent())){
						intent = new Intent(multiHeader.activity, NewsDetailActivity.class);
						intent.putExtra("newsid", multiHeader.newsSummary.getNewsId());
						Bundle bundle = new Bundle();
						bundle.putSerializable("NewsSummary", multiHeader.newsSummary);
						intent.putExtras(bundle);
						multiHeader.activity.startActivity(intent);
					}else{
						intent = new Intent(multiHeader.activity, SlideWebNewsActivity.class);
						intent.putExtra("NORMAL_NEWS_DATA", multiHeader.filteredNews);
						intent.putExtra("newsid", multiHeader.newsSummary.getNewsId());
						// ISSUBJECT is false here, while rows of NewsWaterfallAdapter2 pass true
						// through NewsItemClickListener2.
						intent.putExtra("ISSUBJECT",false);
						intent.putExtra("CATEGORY_NAME", multiHeader.subtitle);
						multiHeader.activity.startActivity(intent);
					}
					
					break;
				// Type 2 hands the summary's URL, source, type label and image URL to WebActivity;
				// types other than 0 and 2 start nothing.
				case 2:
					intent=new Intent(multiHeader.activity, WebActivity.class);
					intent.putExtra("URL", multiHeader.newsSummary.getUrl());
					intent.putExtra("NEWS_SOURCE", multiHeader.newsSummary.getSource());
					intent.putExtra("NEWS_TYPE", multiHeader.newsSummary.getTypeLabel());
					intent.putExtra("NEWS_TITLE_IMAGE", multiHeader.newsSummary.getImageUrl());
					multiHeader.activity.startActivity(intent);
					break;
				default:
					break;}
			break;
			//专题
			case 1:
				intent = new Intent(multiHeader.activity, SubjectListActivity.class);
				intent.putExtra("SUBJECT_SSID", multiHeader.newsSummary.getSubjectId());
			    intent.putExtra("CATEGORY_NAME", multiHeader.subtitle);
				// Started for a result under request code 1, so the reply reaches the header's
				// activity in onActivityResult with that code.
				multiHeader.activity.startActivityForResult(intent, 1);
				break;
			
			//普通
			default:
				
				switch (multiHeader.newsSummary.getNewsType()) {
				case 0:
					if(multiHeader.newsSummary.getContent().equals("null")|| multiHeader.newsSummary.getContent().equals("") || TextUtils.isEmpty(multiHeader.newsSummary.getContent())){
						intent = new Intent(multiHeader.activity, NewsDetailActivity.class);
						intent.putExtra("newsid", multiHeader.newsSummary.getNewsId());
						Bundle bundle = new Bundle();
						bundle.putSerializable("NewsSummary", multiHeader.newsSummary);
						intent.putExtras(bundle);
						multiHeader.activity.startActivity(intent);
					}else{
						intent = new Intent(multiHeader.activity, SlideWebNewsActivity.class);
						intent.putExtra("NORMAL_NEWS_DATA", multiHeader.filteredNews);
						intent.putExtra("newsid", multiHeader.newsSummary.getNewsId());
						intent.putExtra("ISSUBJECT",false);
						intent.putExtra("CATEGORY_NAME", multiHeader.subtitle);
						multiHeader.activity.startActivity(intent);
					}
					break;
				case 2:
					intent=new Intent(multiHeader.activity, WebActivity.class);
					intent.putExtra("URL", multiHeader.newsSummary.getUrl());
					intent.putExtra("NEWS_SOURCE", multiHeader.newsSummary.getSource());
					intent.putExtra("NEWS_TYPE", multiHeader.newsSummary.getTypeLabel());
					intent.putExtra("NEWS_TITLE_IMAGE", multiHeader.newsSummary.getImageUrl());
					multiHeader.activity.startActivity(intent);
					break;
				default:
					break;}
				break;
			
			}
			// Runs after every branch, including those that start nothing, setting the enter and
			// exit animations for the activity just started.
			multiHeader.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
		}
	}
}

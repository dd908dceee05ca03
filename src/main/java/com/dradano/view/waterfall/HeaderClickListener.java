package com.dradano.view.waterfall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.WebActivity;
import com.dradano.activity.WebNewsActivity;

/**
 * Same routing as a news item click, reading header.summary and header.activity.
 */
class HeaderClickListener implements View.OnClickListener {
    final WListViewHeader header;
    HeaderClickListener(WListViewHeader wListViewHeader) {
        header = wListViewHeader;
    }

	@Override
	public void onClick(View v) {
		// With an empty id nothing starts, and the transition is skipped too.
		if (!TextUtils.isEmpty(header.summary.getId())) {
			if (TextUtils.isEmpty(header.summary.getLink())) {
				if (header.summary.getWebViewUrl().equals("null")
						|| header.summary.getWebViewUrl().equals("")
						|| TextUtils.isEmpty(header.summary.getWebViewUrl())) {
					Intent intent = new Intent(header.activity,
							NewsDetailActivity.class);
					intent.putExtra("newsid", header.summary.getId());
					Bundle bundle = new Bundle();
					// This literal matches NewsWaterfallAdapter.NEWS_SUMMARY_KEY; the receiving
					// activity reads one key, so both must change together.
					bundle.putSerializable("NewsSummary", header.summary);
					intent.putExtras(bundle);
					header.activity.startActivity(intent);
				} else {
					Intent intent = new Intent(header.activity,
							WebNewsActivity.class);
					intent.putExtra("WEB_SHARE_URL", header.summary.getShareUrl());
		    		intent.putExtra("NEWS_TITLE", header.summary.getTitle());
					intent.putExtra("MARK_URL", header.summary.getWebViewUrl());
					intent.putExtra("NEWS_TITLE_IMAGE",
							header.summary.getTitleImage());
					intent.putExtra("newsid", header.summary.getId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("NewsSummary", header.summary);
					intent.putExtras(bundle);
					header.activity.startActivity(intent);
				}
			} else {
				// This path passes neither the news id nor the serialized summary.
				Intent intent = new Intent(header.activity, WebActivity.class);
				intent.putExtra("URL", header.summary.getLink());
				intent.putExtra("NEWS_SOURCE", header.summary.getSource());
				intent.putExtra("NEWS_TYPE", header.summary.getType());
				intent.putExtra("NEWS_TITLE_IMAGE",
						header.summary.getTitleImage());
				header.activity.startActivity(intent);
			}
			// 点击新闻时的动画
			header.activity.overridePendingTransition(2130968582,
					2130968580);
		}
	}
}

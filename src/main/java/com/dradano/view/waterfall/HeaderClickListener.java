/*
 * Opens the header's news item in one of three activities chosen from its summary, passing its
 * fields as intent extras, then applies a custom transition.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.WebActivity;
import com.dradano.activity.WebNewsActivity;

/**
 * Same routing as a news item click, reading header.newsSummary and header.activity.
 */
class HeaderClickListener implements View.OnClickListener {
    final WListViewHeader header;
    HeaderClickListener(WListViewHeader wListViewHeader) {
        header = wListViewHeader;
    }

	@Override
	public void onClick(View v) {
		// A summary without an id does nothing, including no transition.
		if (!TextUtils.isEmpty(header.newsSummary.getId())) {
			if (TextUtils.isEmpty(header.newsSummary.getLink())) {
				// A literal "null" string counts as no mark URL, as do null and empty.
				if ("null".equals(header.newsSummary.getMarkUrl())
						|| "".equals(header.newsSummary.getMarkUrl())
						|| TextUtils.isEmpty(header.newsSummary.getMarkUrl())) {
					// With no link and no mark URL, the detail screen opens with the id and the
					// whole summary serialized.
					Intent intent = new Intent(header.activity,
							NewsDetailActivity.class);
					intent.putExtra("newsid", header.newsSummary.getId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("NewsSummary", header.newsSummary);
					intent.putExtras(bundle);
					header.activity.startActivity(intent);
				} else {
					// A mark URL without a link opens WebNewsActivity with share, title, image and
					// mark fields plus the serialized summary.
					Intent intent = new Intent(header.activity,
							WebNewsActivity.class);
					intent.putExtra("WEB_SHARE_URL", header.newsSummary.getShareUrl());
		    		intent.putExtra("NEWS_TITLE", header.newsSummary.getTitle());
					intent.putExtra("MARK_URL", header.newsSummary.getMarkUrl());
					intent.putExtra("NEWS_TITLE_IMAGE",
							header.newsSummary.getTitleImage());
					intent.putExtra("newsid", header.newsSummary.getId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("NewsSummary", header.newsSummary);
					intent.putExtras(bundle);
					header.activity.startActivity(intent);
				}
			} else {
				// A link takes priority over the mark URL and opens WebActivity with the link,
				// source, type and title image only.
				Intent intent = new Intent(header.activity, WebActivity.class);
				intent.putExtra("URL", header.newsSummary.getLink());
				intent.putExtra("NEWS_SOURCE", header.newsSummary.getSource());
				intent.putExtra("NEWS_TYPE", header.newsSummary.getType());
				intent.putExtra("NEWS_TITLE_IMAGE",
						header.newsSummary.getTitleImage());
				header.activity.startActivity(intent);
			}
			// 点击新闻时的动画
			header.activity.overridePendingTransition(2130968582,
					2130968580);
		}
	}
}

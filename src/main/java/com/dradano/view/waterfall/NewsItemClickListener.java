/*
 * Tap handler for a single news card in NewsWaterfallAdapter; the screen, the extras and the
 * slide-in transition all come from the stored summary plus the adapter's activity,
 * filteredSummaries and categoryName.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.bean.NewsSummary;

/**
 * Opens a news item; summary.getWebviewUrl() decides which screen.
 */
class NewsItemClickListener implements View.OnClickListener {
    final NewsWaterfallAdapter host;
    final NewsSummary summary;

    NewsItemClickListener(NewsWaterfallAdapter host, NewsSummary summary) {
        this.host = host;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        // The text "null" and the empty string both mean no web page, e.g. a summary whose webview
        // URL is "null" opens NewsDetailActivity carrying its id and itself as a Serializable.
        if (summary.getWebviewUrl().equals("null") || summary.getWebviewUrl().equals("")
                || (TextUtils.isEmpty(summary.getWebviewUrl()))) {
            final Intent intent = new Intent(host.activity,
                    NewsDetailActivity.class);
            intent.putExtra("newsid", summary.getId());
            final Bundle args = new Bundle();
            args.putSerializable("NewsSummary",
                    summary);
            intent.putExtras(args);
            host.activity.startActivity(intent);
        } else {
            final Intent webIntent = new Intent(host.activity,
                    SlideWebNewsActivity.class);
            // The pager receives the adapter's current filteredSummaries list together with the
            // tapped id.
            webIntent.putExtra("NORMAL_NEWS_DATA", host.filteredSummaries);
            webIntent.putExtra("newsid", summary.getId());
            webIntent.putExtra("ISSUBJECT", false);
            webIntent.putExtra("CATEGORY_NAME",
                    host.categoryName);
            host.activity.startActivity(webIntent);
        }

        // Shared by both branches and placed right after startActivity, as Android requires for
        // the override to apply.
        host.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);
    }
}

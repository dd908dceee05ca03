/*
 * Handles a tap on a NewsWaterfallAdapter news card, taking the host activity, filteredSummaries
 * and categoryName from the adapter when the tap happens and the summary fixed at construction.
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
 * Same routing as the single news item click: summary.getWebviewUrl() picks the screen.
 */
class NewsDetailClickListener implements View.OnClickListener {
    final NewsWaterfallAdapter host;
    final NewsSummary summary;

    NewsDetailClickListener(NewsWaterfallAdapter host, NewsSummary summary) {
        this.host = host;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        // An empty webview URL or the literal text "null" counts as no web version, so the native
        // detail screen is started with the id and the whole summary serialized under the
        // NewsSummary key.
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
            // Otherwise the web pager gets the adapter's filteredSummaries list, this id and
            // ISSUBJECT false.
            final Intent intent = new Intent(host.activity,
                    SlideWebNewsActivity.class);
            intent.putExtra("NORMAL_NEWS_DATA", host.filteredSummaries);
            intent.putExtra("newsid", summary.getId());
            intent.putExtra("ISSUBJECT", false);
            intent.putExtra("CATEGORY_NAME", host.categoryName);
            host.activity.startActivity(intent);
        }

        // Applied after either branch; it must follow startActivity to replace that launch's
        // default animation.
        host.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);
    }
}

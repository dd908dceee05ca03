/*
 * Launches WebActivity for the link of the summary captured at construction, passing source, type
 * and image URL, from a NewsWaterfallAdapter card.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;

class WebSummaryClickListener implements View.OnClickListener {
    final NewsWaterfallAdapter host;
    final NewsSummary summary;

    WebSummaryClickListener(NewsWaterfallAdapter host, NewsSummary summary) {
        this.host = host;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(host.activity, WebActivity.class);
        intent.putExtra("URL", summary.getLink());
        intent.putExtra("NEWS_SOURCE", summary.getSource());
        intent.putExtra("NEWS_TYPE", summary.getType());
        // NEWS_TITLE_IMAGE reuses the summary's getImageUrl value, the same getter the news cards
        // in WaterfallAdapter load pictures from.
        intent.putExtra("NEWS_TITLE_IMAGE", summary.getImageUrl());
        host.activity.startActivity(intent);
        host.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);
    }
}

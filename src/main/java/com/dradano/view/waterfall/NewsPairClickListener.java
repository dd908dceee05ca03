/*
 * Opens the article for one summary of a paired NewsWaterfallAdapter card, choosing the screen,
 * the extras and the transition from summary.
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

class NewsPairClickListener implements View.OnClickListener {
    final NewsWaterfallAdapter host;
    final NewsSummary summary;
    final NewsSummary otherSummary;

    NewsPairClickListener(NewsWaterfallAdapter host, NewsSummary summary, NewsSummary otherSummary) {
        this.host = host;
        this.summary = summary;
        this.otherSummary = otherSummary;
    }

    @Override
    public void onClick(View v) {
        // When the webview URL is empty or the text "null", NewsDetailActivity opens with the id
        // plus the summary serialized under NewsSummary.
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
            // A real webview URL sends the tap to the pager with filteredSummaries, the id,
            // ISSUBJECT false and the category name.
            final Intent webIntent = new Intent(host.activity,
                    SlideWebNewsActivity.class);
            // filteredSummaries is read from the adapter at tap time, not when the listener was
            // built.
            webIntent.putExtra("NORMAL_NEWS_DATA", host.filteredSummaries);
            webIntent.putExtra("newsid", summary.getId());
            webIntent.putExtra("ISSUBJECT", false);
            webIntent.putExtra("CATEGORY_NAME", host.categoryName);
            host.activity.startActivity(webIntent);
        }

        // Placed after both branches so either launch gets the slide-in-right and shrink-fade
        // animation pair.
        host.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);
    }
}

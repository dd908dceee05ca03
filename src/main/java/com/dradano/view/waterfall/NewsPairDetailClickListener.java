/*
 * Routes a tap on a paired NewsWaterfallAdapter card to the native detail screen or the web pager,
 * deciding only from summary's webview URL and reading activity, filtered list and category from
 * the adapter.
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

class NewsPairDetailClickListener implements View.OnClickListener {
    final NewsWaterfallAdapter host;
    final NewsSummary summary;
    final NewsSummary otherSummary;

    NewsPairDetailClickListener(NewsWaterfallAdapter host, NewsSummary summary, NewsSummary otherSummary) {

        this.host = host;
        this.summary = summary;
        this.otherSummary = otherSummary;
    }

    @Override
    public void onClick(View v) {
        // An empty string or the text "null" selects NewsDetailActivity, which gets the id and the
        // Serializable summary.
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
            final Intent intent = new Intent(host.activity,
                    SlideWebNewsActivity.class);
            // Any other URL opens the pager over the adapter's filteredSummaries list, passing the
            // tapped id and ISSUBJECT false.
            intent.putExtra("NORMAL_NEWS_DATA", host.filteredSummaries);
            intent.putExtra("newsid", summary.getId());
            intent.putExtra("ISSUBJECT", false);
            intent.putExtra("CATEGORY_NAME", host.categoryName);
            host.activity.startActivity(intent);
        }

        // Must come straight after startActivity so the custom animation replaces the default for
        // whichever screen was launched.
        host.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);
    }
}

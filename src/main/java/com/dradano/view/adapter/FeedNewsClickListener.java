/*
 * Handles a click on a feed item and opens a screen chosen by the type passed in, which
 * NewsFeedAdapter takes from the item's news flag. Type 0 opens NewsDetailActivity with the whole
 * summary when the item has no usable detail URL. Otherwise it opens SlideWebNewsActivity with the
 * feed's topNews list. Type 2 opens WebActivity, but only when a web URL is present. The same
 * slide-in transition is then applied on the feed's activity.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;

/* Click listener for news with type == 0 */
class FeedNewsClickListener implements View.OnClickListener {

    /**
     * Taken from NewsSummary.getNewsFlag at bind time, not from the item type.
     */
    final int type;
    final NewsSummary summary;
    final String category;
    final NewsFeedAdapter.FeedRecyclerAdapter adapter;

    FeedNewsClickListener(NewsFeedAdapter.FeedRecyclerAdapter adapter, int type, NewsSummary summary, String category) {
        this.adapter = adapter;
        this.type = type;
        this.summary = summary;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        switch (type) {

            case 0:
                // A detail URL counts as missing when it is empty or holds the literal text
                // "null".
                if (summary.getDetailUrl().equals("null") || summary.getDetailUrl().equals("")
                        || TextUtils.isEmpty(summary.getDetailUrl())) {
                    // No detail page: open the news detail view with the summary attached
                    Intent intent = new Intent(adapter.newsFeed.activity, NewsDetailActivity.class);
                    intent.putExtra("newsid", summary.getId());
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(NewsFeedAdapter.NEWS_SUMMARY_KEY, summary);
                    intent.putExtras(mBundle);
                    adapter.newsFeed.activity.startActivity(intent);

                } else {
                    // Detail page present: open the sliding news view over the news list
                    Intent intent = new Intent(adapter.newsFeed.activity, SlideWebNewsActivity.class);
                    // topNews holds only feed items whose news flag is 0 and is rebuilt on every
                    // setNewsList, so the sliding view gets those items rather than the whole
                    // feed.
                    intent.putExtra("NORMAL_NEWS_DATA", adapter.newsFeed.topNews);
                    intent.putExtra("newsid", summary.getId());
                    intent.putExtra("ISSUBJECT", false);
                    intent.putExtra("CATEGORY_NAME", category);
                    adapter.newsFeed.activity.startActivity(intent);
                }

                break;

            // Type 2 with an empty web URL starts nothing; the transition after the switch still
            // runs for it and for any other type value.
            case 2:
                if (!TextUtils.isEmpty(summary.getWebUrl())) {
                    Intent intent = new Intent(adapter.newsFeed.activity, WebActivity.class);
                    intent.putExtra("URL", summary.getWebUrl());
                    intent.putExtra("NEWS_SOURCE", summary.getSource());
                    intent.putExtra("NEWS_TYPE", summary.getTypeName());
                    intent.putExtra("NEWS_TITLE_IMAGE", summary.getTitleImageUrl());
                    adapter.newsFeed.activity.startActivity(intent);

                }

                break;

        }

        /** Set pending transition for the current activity */
        adapter.newsFeed.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);

    }
}

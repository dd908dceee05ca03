/*
 * Opens SubjectListActivity for a clicked subject item in the news feed, passing the item's ssid
 * and the category label computed in onBindViewHolder, then applies the slide-in transition on the
 * feed's activity.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SubjectListActivity;
import com.dradano.bean.NewsSummary;

/* Click listener for news with type == 1 */
class FeedSubjectClickListener implements View.OnClickListener {

    final NewsSummary summary;
    final String category;
    final NewsFeedAdapter.FeedRecyclerAdapter adapter;

    FeedSubjectClickListener(NewsFeedAdapter.FeedRecyclerAdapter adapter, NewsSummary summary, String category) {
        this.adapter = adapter;
        this.summary = summary;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.newsFeed.activity, SubjectListActivity.class);
        // The summary is the one captured when the row was bound, so a click after setNewsList
        // still opens that item's subject.
        intent.putExtra("SUBJECT_SSID", summary.getSsid());
        intent.putExtra("CATEGORY_NAME", category);
        adapter.newsFeed.activity.startActivity(intent);

        /** Set pending transition for the current activity */
        adapter.newsFeed.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}

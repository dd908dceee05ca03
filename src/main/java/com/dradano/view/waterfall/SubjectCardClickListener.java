/*
 * Tap handler that WaterfallAdapter attaches to item-type-1 cards; it starts SubjectListActivity
 * with the subject id and category, then applies the slide-in, shrink-fade transition.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SubjectListActivity;
import com.dradano.bean.NewsSummary;

/**
 * Opens the subject list for summary.getSubjectId(), within the adapter's current category.
 */
class SubjectCardClickListener implements View.OnClickListener {
    final WaterfallAdapter adapter;
    final NewsSummary summary;

    SubjectCardClickListener(WaterfallAdapter adapter, NewsSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.activity, SubjectListActivity.class);
        intent.putExtra("SUBJECT_SSID", summary.getSubjectId());
        // adapter.category is read when the card is tapped, so it is whatever link the latest
        // setData stored.
        intent.putExtra("CATEGORY_NAME", adapter.category);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}

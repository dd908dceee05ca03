/*
 * Tap handler for NewsWaterfallAdapter subject cards that starts SubjectListActivity for the
 * stored summary and swaps in the slide-in, shrink-fade transition.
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
class SubjectClickListener implements View.OnClickListener {
    final NewsWaterfallAdapter host;
    final NewsSummary summary;

    SubjectClickListener(NewsWaterfallAdapter host, NewsSummary summary) {
        this.host = host;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(host.activity,
                SubjectListActivity.class);
        intent.putExtra("SUBJECT_SSID", summary.getSubjectId());
        // categoryName is taken from the adapter at tap time, not captured when the listener is
        // built.
        intent.putExtra("CATEGORY_NAME", host.categoryName);
        host.activity.startActivity(intent);
        // Has to follow startActivity directly to override the launch animation.
        host.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);
    }
}

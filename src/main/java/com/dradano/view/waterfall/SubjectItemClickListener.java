/*
 * Sends a tap on a NewsWaterfallAdapter subject item to SubjectListActivity and applies the
 * slide-in, shrink-fade transition right after.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SubjectListActivity;
import com.dradano.bean.NewsSummary;

/**
 * Opens the subject list for summary.getSubjectId().
 */
class SubjectItemClickListener implements View.OnClickListener {
    final NewsWaterfallAdapter host;
    final NewsSummary summary;

    SubjectItemClickListener(NewsWaterfallAdapter host,
                             NewsSummary summary) {

        this.host = host;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(host.activity,
                SubjectListActivity.class);
        intent.putExtra("SUBJECT_SSID", summary.getSubjectId());
        // The adapter's current categoryName travels with the subject id and is read when the tap
        // happens.
        intent.putExtra("CATEGORY_NAME", host.categoryName);
        host.activity.startActivity(intent);
        host.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);
    }
}

/*
 * Handles a tap on a content row in subject mode. It marks the item read, opens
 * SubjectListActivity with the item's subject id and the category label, and applies the slide-in
 * transition; unlike SubjectEntryClickListener it takes no row position.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SubjectListActivity;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.PreferenceStore;

class SubjectRowClickListener implements View.OnClickListener {

    final NewsSummary newsSummary;
    final NewsListAdapter2 adapter;
    final String categoryName;

    SubjectRowClickListener(NewsListAdapter2 adapter, NewsSummary newsSummary, String categoryName) {
        super();
        this.adapter = adapter;
        this.newsSummary = newsSummary;
        this.categoryName=categoryName;
    }

    @Override
    public void onClick(View v) {
        // The read flag is stored under the news id with value "1" and the current time in
        // milliseconds; the adapter checks it when drawing badges.
        PreferenceStore.saveReadedNewsId(newsSummary.getNewsId(), "1", "" + System.currentTimeMillis());
        Intent intent2 = new Intent(adapter.activity, SubjectListActivity.class);
        intent2.putExtra("SUBJECT_SSID", newsSummary.getSubjectId());
        intent2.putExtra("CATEGORY_NAME", categoryName);
        adapter.activity.startActivity(intent2);
        adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}

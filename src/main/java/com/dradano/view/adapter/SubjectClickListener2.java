/*
 * Opens the subject list for a subject card, passing its subject id and the list's category name.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SubjectListActivity;
import com.dradano.bean.NewsSummary;

class SubjectClickListener2 implements View.OnClickListener {
    final NewsSummary news;
    final WaterfallNewsList.WaterfallAdapter adapter;

    SubjectClickListener2(WaterfallNewsList.WaterfallAdapter adapter, NewsSummary news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.outer.activity, SubjectListActivity.class);
        intent.putExtra("SUBJECT_SSID", news.getSubjectId());
        intent.putExtra("CATEGORY_NAME", adapter.outer.categoryName);
        adapter.outer.activity.startActivity(intent);
        // Called right after startActivity so the slide-in and shrink-fade animations apply to
        // this transition, matching news item clicks.
        adapter.outer.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}

/*
 * Opens SubjectListActivity for a clicked subject row of NewsListAdapter3, passing the row's ssid
 * and category. It shows an "Invalid Request" toast instead when the row's position no longer
 * falls inside the adapter's filteredNews.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dradano.R;
import com.dradano.activity.SubjectListActivity;
import com.dradano.bean.NewsSummary;

/* Click listener for items with type == 1 */
class SubjectClickListener implements View.OnClickListener {

    final int position;
    final NewsSummary summary;
    final String category;
    final NewsListAdapter3 adapter;

    SubjectClickListener(NewsListAdapter3 adapter, int position, NewsSummary summary, String category) {
        this.adapter = adapter;
        this.position = position;
        this.summary = summary;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // Uses the list size at click time; for example, position 3 with two items in filteredNews
        // gives the toast.
        if (adapter.filteredNews.size() > 0 && adapter.filteredNews.size() > position) {
            // Started from the adapter's activity; the transition is also applied on
            // the adapter's activity.
            Intent intent = new Intent(adapter.context, SubjectListActivity.class);
            // The ssid comes from the summary captured at bind time, not from filteredNews.
            intent.putExtra("SUBJECT_SSID", summary.getSsid());
            intent.putExtra("CATEGORY_NAME", category);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
        } else
            Toast.makeText(adapter.activity, "Invalid Request", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles a tap on a header row whose item is a subject entry. It records the item as read, opens
 * SubjectListActivity for the item's subject id with the given category name, and then applies the
 * slide-in transition.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SubjectListActivity;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.PreferenceStore;

class SubjectEntryClickListener implements View.OnClickListener {

    final NewsSummary newsSummary;
    final int position;
    final NewsListAdapter2 adapter;
    final String categoryName;

    /**
     * position is the header's row index in the adapter.
     */
    SubjectEntryClickListener(NewsListAdapter2 adapter, NewsSummary newsSummary, int position, String categoryName) {
        super();
        this.adapter = adapter;
        this.newsSummary = newsSummary;
        this.position = position;
        this.categoryName=categoryName;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.saveReadedNewsId(newsSummary.getNewsId(), "1", "" + System.currentTimeMillis());
        int itemCount = 0;
        for (int i = 0; i < adapter.subNewsLists.size(); i++) {
            int subPosition = Integer.parseInt(adapter.subNewsLists.get(i).getPosition());
            if (position > subPosition) {
                itemCount++;
            }
        }
            Intent intent2 = new Intent(adapter.activity,
                    SubjectListActivity.class);
            // The subject screen is keyed by getSubjectId, while the read flag above uses
            // getNewsId.
            intent2.putExtra("SUBJECT_SSID", newsSummary.getSubjectId());
            intent2.putExtra("CATEGORY_NAME", categoryName);
            adapter.activity.startActivity(intent2);
        adapter.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);

    }
}

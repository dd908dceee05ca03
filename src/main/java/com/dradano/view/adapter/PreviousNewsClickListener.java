/*
 * Opens the previous-news list for the tab last loaded into the adapter, passing adapter.menuId as
 * target_menu_id, with a slide-in-from-bottom transition.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.PreviousNewsListActivity;

class PreviousNewsClickListener implements View.OnClickListener {

    final NewsListAdapter2 adapter;

    PreviousNewsClickListener(NewsListAdapter2 adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PreviousNewsListActivity.class);
        // menuId stays null until setNewsData has run.
        intent.putExtra("target_menu_id", adapter.menuId);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.shrink_fade_out_center);
    }
}

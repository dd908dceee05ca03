/*
 * Finishes the news list adapter's activity when its header back button is clicked, then plays a
 * shrink-fade-in and slide-out-bottom transition.
 */
package com.dradano.view.adapter;

import android.view.View;

import com.dradano.R;

class BackClickListener implements View.OnClickListener {

    final NewsListAdapter3 adapter;

    BackClickListener(NewsListAdapter3 newsListAdapter3) {
        this.adapter = newsListAdapter3;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.finish();
        adapter.activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_bottom);
    }
}

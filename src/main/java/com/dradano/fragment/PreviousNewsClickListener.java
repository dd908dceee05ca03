/*
 * Opens PreviousNewsListActivity for the menu before the one shown, passing newsMenu's previous id
 * as target_menu_id, with the same slide-in-from-bottom transition that RefreshListener.onLoadMore
 * uses.
 */
package com.dradano.fragment;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.PreviousNewsListActivity;

class PreviousNewsClickListener implements View.OnClickListener {

    PreviousNewsClickListener(NewsListFragment f) {
        fragment = f;
    }

    final NewsListFragment fragment;

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), PreviousNewsListActivity.class);
        i.putExtra("target_menu_id", fragment.newsMenu.getPreviousMenuId());
        fragment.startActivity(i);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.shrink_fade_out_center);
    }
}

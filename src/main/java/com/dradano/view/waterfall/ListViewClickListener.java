/*
 * Click listener holding a WListView; a click passes through onClick with no effect.
 */
package com.dradano.view.waterfall;

import android.view.View;

class ListViewClickListener implements View.OnClickListener {
    final WListView listView;
    ListViewClickListener(WListView wListView) {
        listView = wListView;
    }

    @Override
    public void onClick(View v) {

    }
}

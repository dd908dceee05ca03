package com.dradano.view.waterfall;

import android.view.View;

/**
 * Set on the load-more footer while pull loading is on. Loads start from scrolling or pulling, so
 * a click on the footer only consumes the touch.
 */
class KXWFooterClickListener implements View.OnClickListener {
    final KXWListView listView;

    KXWFooterClickListener(KXWListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
    }
}

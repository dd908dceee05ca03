package com.dradano.view.waterfall;

import android.view.View;

/**
 * Set on the load-more footer while pull loading is on. Loads start from scrolling or pulling, so
 * a click on the footer only consumes the touch.
 */
class BreakNewsFooterClickListener implements View.OnClickListener {
    final BreakNewsWListView listView;

    BreakNewsFooterClickListener(BreakNewsWListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Click listener that keeps a MultiWListView reference and ignores every click it receives.
 */
package com.dradano.view.waterfall;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MultiWListView listView;

    EmptyClickListener(MultiWListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
    }
}

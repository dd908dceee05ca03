/*
 * Click handler that empties every store through the test activity's cache, then refreshes the
 * shown statistics so they reflect the cleared state.
 */
package com.dradano.cache;

import android.view.View;

class CacheTestClearClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestClearClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cache.clearCache();
        activity.updateStatistics();
    }

}

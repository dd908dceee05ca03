/*
 * Click handler that opens CacheTestGetFileActivity with no extras from the cache test screen.
 */
package com.dradano.cache;

import android.content.Intent;
import android.view.View;

class CacheTestGetFileClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestGetFileClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CacheTestGetFileActivity.class);
        activity.startActivity(intent);
    }

}

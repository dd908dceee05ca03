/*
 * Click handler that opens FileManagerActivity with no extras; long presses in its list are
 * handled by FileManagerItemLongClickListener.
 */
package com.dradano.cache;

import android.content.Intent;
import android.view.View;

class CacheTestFileManagerClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestFileManagerClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FileManagerActivity.class);
        activity.startActivity(intent);
    }

}

/*
 * Click handler that opens CacheTestFileActivity with the integer extra "opcode" set to 3; the
 * write and read buttons send 1 and 2 there.
 */
package com.dradano.cache;

import android.content.Intent;
import android.view.View;

class CacheTestFileDeleteClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestFileDeleteClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CacheTestFileActivity.class);
        intent.putExtra("opcode", 3);
        activity.startActivity(intent);
    }

}

/*
 * Click handler that opens CacheTestDataActivity with the integer extra "opcode" set to 1; the
 * read button sends 2 to the same screen.
 */
package com.dradano.cache;

import android.content.Intent;
import android.view.View;

class CacheTestDataWriteClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestDataWriteClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CacheTestDataActivity.class);
        intent.putExtra("opcode", 1);
        activity.startActivity(intent);
    }

}

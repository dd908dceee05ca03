/*
 * Click handler that opens CacheTestFileActivity with the integer extra "opcode" set to 2; write
 * sends 1 and delete sends 3 to that screen.
 */
package com.dradano.cache;

import android.content.Intent;
import android.view.View;

class CacheTestFileReadClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestFileReadClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CacheTestFileActivity.class);
        intent.putExtra("opcode", 2);
        activity.startActivity(intent);
    }

}

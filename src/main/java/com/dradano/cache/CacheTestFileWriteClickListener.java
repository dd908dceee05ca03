/*
 * Click handler that opens CacheTestFileActivity with the integer extra "opcode" set to 1; read
 * sends 2 and delete sends 3 to that screen.
 */
package com.dradano.cache;

import android.content.Intent;
import android.view.View;

class CacheTestFileWriteClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestFileWriteClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CacheTestFileActivity.class);
        intent.putExtra("opcode", 1);
        activity.startActivity(intent);
    }

}

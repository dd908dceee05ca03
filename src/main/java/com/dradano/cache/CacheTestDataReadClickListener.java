/*
 * Click handler that opens CacheTestDataActivity with the integer extra "opcode" set to 2; the
 * write button sends 1 to the same screen.
 */
package com.dradano.cache;

import android.content.Intent;
import android.view.View;

class CacheTestDataReadClickListener implements View.OnClickListener {

    final CacheTestActivity activity;

    CacheTestDataReadClickListener(CacheTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CacheTestDataActivity.class);
        intent.putExtra("opcode", 2);
        activity.startActivity(intent);
    }

}

/*
 * Hides WebActivity's share buttons when shareVisible is true. A tap while they are hidden does
 * nothing, so this listener never shows them.
 */
package com.dradano.activity;

import android.view.View;

class WebToggleHideClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebToggleHideClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.shareVisible) {
            // 隐藏分享按钮
            activity.setShareVisible(false, false);
        }
    }
}

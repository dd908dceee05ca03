/*
 * Shows a short toast with the loading_news text, using the WebNewsActivity's context, when its
 * view is clicked.
 */
package com.dradano.activity;

import android.view.View;
import android.widget.Toast;

import com.dradano.R;

class LoadingToastListener implements View.OnClickListener {

    final WebNewsActivity activity;

    LoadingToastListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.mContext,
                activity.mContext.getString(R.string.loading_news), Toast.LENGTH_SHORT).show();
    }
}

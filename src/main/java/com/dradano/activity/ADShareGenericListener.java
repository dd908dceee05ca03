/*
 * Starts a share of the item's title and URL with no target package on click. It calls
 * NewsUtils.shareWithImage with empty type and content and no image.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.utils.NewsUtils;

class ADShareGenericListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareGenericListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsUtils.shareWithImage(activity, activity.shareTitle,
                activity.shareUrl, "", "", null, "");
    }
}

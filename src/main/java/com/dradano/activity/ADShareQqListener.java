/*
 * Shares the item's title, URL and content to the app package named FACEBOOK_PACKAGE on click. It
 * uses NewsUtils.shareToApp with the TYPE_TALK type and no image.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class ADShareQqListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareQqListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = AppConfig.FACEBOOK_PACKAGE;
        NewsUtils.shareToApp(activity, activity.shareTitle,
                activity.shareUrl, packageName, "TYPE_TALK", activity.shareContent);
    }
}

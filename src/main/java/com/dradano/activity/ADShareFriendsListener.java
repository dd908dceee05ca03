/*
 * Shares the current item with an image through the WeChat package on click. It passes the
 * TYPE_FRIENDS type to NewsUtils.shareWithImage.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class ADShareFriendsListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareFriendsListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String wechatPackage = AppConfig.WECHAT_PACKAGE;
        // Unlike the talk listener, this passes shareTitle as the last argument, where the talk
        // listener passes shareContent.
        NewsUtils.shareWithImage(activity, activity.shareTitle,
                activity.shareUrl, wechatPackage, "TYPE_FRIENDS",
                activity.shareImage, activity.shareTitle);
    }
}

/*
 * Shares the item with its image through the WeChat package on click. It passes TYPE_TALK and
 * shareContent to NewsUtils.shareWithImage.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

class ADShareTalkListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareTalkListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String wechatPackage = AppConfig.WECHAT_PACKAGE;
        // Differs from the friends listener only in the type string and in sending shareContent
        // instead of shareTitle as the last argument.
        NewsUtils.shareWithImage(activity, activity.shareTitle,
                activity.shareUrl, wechatPackage, "TYPE_TALK",
                activity.shareImage, activity.shareContent);
    }
}

/*
 * On click, passes ShareToFriendsActivity's shareTitle, shareUrl and shareContent to
 * NewsUtils.shareToApp with AppConfig.WECHAT_PACKAGE and type "TYPE_FRIENDS". The fields are read
 * at click time, so they must be set before the button can be pressed.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

// WeChat friends
/*package*/ class ShareFriendsClickListener implements View.OnClickListener {
    final ShareToFriendsActivity activity;

    ShareFriendsClickListener(ShareToFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsUtils.shareToApp(activity, activity.shareTitle, activity.shareUrl,
                AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", activity.shareContent);

    }
}

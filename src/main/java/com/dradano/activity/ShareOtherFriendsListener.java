/*
 * Shares the same way as ShareFriendsClickListener, with AppConfig.WECHAT_PACKAGE and type
 * "TYPE_FRIENDS", but reads shareTitle, shareUrl and shareContent from ShareToFriendsOtherActivity
 * at click time.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

// WeChat friends
/*package*/ class ShareOtherFriendsListener implements View.OnClickListener {
    final ShareToFriendsOtherActivity activity;

    ShareOtherFriendsListener(ShareToFriendsOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsUtils.shareToApp(activity, activity.shareTitle, activity.shareUrl,
                AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", activity.shareContent);

    }
}

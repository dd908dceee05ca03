/*
 * On click, shares the activity's shareTitle and shareContent through NewsUtils.shareToApp with
 * AppConfig.FACEBOOK_PACKAGE and an empty type. The link is AppConfig.GOOGLE_PLAY_URL in place of
 * the activity's shareUrl.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

// Facebook
/*package*/ class ShareOtherUrlListener implements View.OnClickListener {
    final ShareToFriendsOtherActivity activity;

    ShareOtherUrlListener(ShareToFriendsOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mShareUrl = AppConfig.GOOGLE_PLAY_URL;
        NewsUtils.shareToApp(activity, activity.shareTitle, mShareUrl,
                AppConfig.FACEBOOK_PACKAGE, "", activity.shareContent);

    }

}

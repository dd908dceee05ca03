/*
 * On click, shares fixed text through NewsUtils.shareToApp with AppConfig.TWITTER_PACKAGE and an
 * empty type string.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

// Twitter
/*package*/ class ShareOtherAppTextListener implements View.OnClickListener {
    final ShareToFriendsOtherActivity activity;

    ShareOtherAppTextListener(ShareToFriendsOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Title and content are the same fixed string and the link is AppConfig.GOOGLE_PLAY_URL,
        // so the activity's shareTitle, shareUrl and shareContent take no part in this share.
        String mShareTitle = "APD News Reader\u2014Hand-Picked news by experienced editors. Download\u2192";
        String mShareContent = "APD News Reader\u2014Hand-Picked news by experienced editors. Download\u2192";
        String mShareUrl = AppConfig.GOOGLE_PLAY_URL;
        NewsUtils.shareToApp(activity, mShareTitle, mShareUrl,
                AppConfig.TWITTER_PACKAGE, "", mShareContent);

    }

}

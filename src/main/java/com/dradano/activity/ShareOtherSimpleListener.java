/*
 * Passes only ShareToFriendsOtherActivity's shareUrl to NewsUtils.shareText on click; the
 * activity's share title and content are not sent.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.utils.NewsUtils;

// other more apps
/*package*/ class ShareOtherSimpleListener implements View.OnClickListener {
    final ShareToFriendsOtherActivity activity;

    ShareOtherSimpleListener(ShareToFriendsOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsUtils.shareText(activity, activity.shareUrl);

    }
}

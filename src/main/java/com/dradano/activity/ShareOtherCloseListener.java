/*
 * Finishes ShareToFriendsOtherActivity when the close button is clicked, with no custom
 * transition.
 */
package com.dradano.activity;

import android.view.View;

//关闭分享
/*package*/ class ShareOtherCloseListener implements View.OnClickListener {
    final ShareToFriendsOtherActivity activity;

    ShareOtherCloseListener(ShareToFriendsOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}

package com.dradano.activity;

import android.view.View;

// close the share screen (the close button and the transparent areas around the panel)
/*package*/ class ShareToFriendsCloseListener implements View.OnClickListener {
    final ShareToFriendsActivity activity;

    ShareToFriendsCloseListener(ShareToFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the share screen without sharing anything.
        activity.finish();

    }
}

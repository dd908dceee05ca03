/*
 * On click, shares through NewsUtils.shareToApp with AppConfig.WECHAT_PACKAGE and type
 * "TYPE_TALK". Title and content come from the share_talk_title and share_talk_slogan string
 * resources, and only shareUrl is read from ShareToFriendsActivity at click time.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.R;
import com.dradano.utils.NewsUtils;

// WeChat talk
/*package*/ class ShareTalkClickListener implements View.OnClickListener {
    final ShareToFriendsActivity activity;

    ShareTalkClickListener(ShareToFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String shareContent_talk = activity.getString(R.string.share_talk_title);
        String shareContent = activity.getString(R.string.share_talk_slogan);
        NewsUtils.shareToApp(activity, shareContent_talk, activity.shareUrl,
                AppConfig.WECHAT_PACKAGE, "TYPE_TALK", shareContent);

    }
}

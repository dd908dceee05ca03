/*
 * On click, shares a ShareView's title, URL and news image to a WeChat chat.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to a WeChat talk
 */
class ShareViewTalkImageClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareViewTalkImageClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        // Differs from ShareViewFriendsImageClickListener only in the TYPE_TALK string. mContent
        // is again the last argument.
        NewsUtils.shareWithImage(shareView.mContext,
                shareView.mTitle, shareView.mShareUrl, AppConfig.WECHAT_PACKAGE, "TYPE_TALK", shareView.mNewsImage, shareView.mContent);
    }
}

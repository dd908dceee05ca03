/*
 * On click, shares a ShareView's title, URL and news image to WeChat friends.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to WeChat friends
 */
class ShareViewFriendsImageClickListener implements View.OnClickListener {
    final ShareView shareView;

    ShareViewFriendsImageClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        // Here mContent fills the last slot, where the ADShareView listeners pass the title. This
        // call differs from the talk-image listener only in its type string.
        NewsUtils.shareWithImage(shareView.mContext, shareView.mTitle,
                shareView.mShareUrl, AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", shareView.mNewsImage, shareView.mContent);
    }
}

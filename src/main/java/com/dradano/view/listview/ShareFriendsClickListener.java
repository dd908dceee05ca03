/*
 * On click, sends the ADShareView item to WeChat friends together with its news image.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to WeChat friends
 */
class ShareFriendsClickListener implements View.OnClickListener {
    final ADShareView shareView;

    ShareFriendsClickListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onClick(View v) {
        // The title fills both the second slot, where other listeners put the share URL, and the
        // last slot. shareUrl is not passed at all.
        NewsUtils.shareWithImage(shareView.context, shareView.title,
                shareView.content, AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", shareView.newsImage, shareView.title);
    }
}

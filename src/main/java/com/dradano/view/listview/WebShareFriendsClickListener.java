package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to WeChat friends
 */
class WebShareFriendsClickListener implements View.OnClickListener {
    final WebShareView webShareView;

    WebShareFriendsClickListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        // Same order as the WeChat chat listener: the headline first and the share text last.
        NewsUtils.shareWithImage(webShareView.context, webShareView.shareUrl,
                webShareView.content, AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", webShareView.newsImage, webShareView.title);
    }
}

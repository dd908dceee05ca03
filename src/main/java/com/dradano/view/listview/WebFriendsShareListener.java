/*
 * Click handler that calls NewsUtils.shareWithImage with the WeChat package and type
 * "TYPE_FRIENDS", taking the share URL, content and news image from the WebShareView at click
 * time.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * 网页分享视图--微信朋友圈分享
 */
class WebFriendsShareListener implements View.OnClickListener {

    private final WebShareView webShareView;

    public WebFriendsShareListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        NewsUtils.shareWithImage(webShareView.context, webShareView.shareUrl, webShareView.content,
                AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", webShareView.newsImage, webShareView.shareUrl);
    }
}

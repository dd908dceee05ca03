/*
 * On click, sends a WebShareView's URL and content to WeChat friends in Chinese mode and to
 * Facebook otherwise.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to WeChat friends or to Facebook
 */
class WebShareChoiceClickListener implements View.OnClickListener {
    final WebShareView webShareView;

    WebShareChoiceClickListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        // Both branches call shareToApp with the same arguments and differ only in package and
        // type string. Unlike ShareChoiceClickListener, neither branch sends an image.
        if (webShareView.isChinese) {
            NewsUtils.shareToApp(webShareView.context, webShareView.shareUrl,
                    webShareView.content, AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", webShareView.title);
        } else {
            NewsUtils.shareToApp(webShareView.context, webShareView.shareUrl,
                    webShareView.content, AppConfig.FACEBOOK_PACKAGE, "TYPE_TALK", webShareView.title);
        }
    }
}

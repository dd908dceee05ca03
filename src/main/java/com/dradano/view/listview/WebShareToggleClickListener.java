/*
 * On click, shares a WebShareView's URL and content to Weibo in Chinese mode and to Twitter
 * otherwise.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to Weibo or Twitter
 */
class WebShareToggleClickListener implements View.OnClickListener {
    final WebShareView webShareView;

    WebShareToggleClickListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        // Neither branch sends a share type, image or extra text. The Chinese branch makes exactly
        // the call WebShareWeiboClickListener makes.
        if (webShareView.isChinese) {
            NewsUtils.shareWithImage(webShareView.context, webShareView.shareUrl, webShareView.content,
                AppConfig.WEIBO_PACKAGE, "", null, "");
        } else {
            NewsUtils.shareWithImage(webShareView.context, webShareView.shareUrl, webShareView.content,
                    AppConfig.TWITTER_PACKAGE, "", null, "");
        }
    }
}

/*
 * On click, shares a WebShareView's URL and content to the Weibo app.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to Weibo
 */
class WebShareWeiboClickListener implements View.OnClickListener {
    final WebShareView webShareView;

    WebShareWeiboClickListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        // No share type, image or extra text is sent. This matches the Chinese branch of
        // WebShareToggleClickListener.
        NewsUtils.shareWithImage(webShareView.context, webShareView.shareUrl, webShareView.content,
                AppConfig.WEIBO_PACKAGE, "", null, "");
    }
}

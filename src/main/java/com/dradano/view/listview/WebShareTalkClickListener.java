package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to a WeChat talk
 */
class WebShareTalkClickListener implements View.OnClickListener {
    final WebShareView webShareView;

    WebShareTalkClickListener(WebShareView webShareView) {
        this.webShareView = webShareView;
    }

    @Override
    public void onClick(View v) {
        // The share URL goes first and the title last, as in the friends listener.
        NewsUtils.shareWithImage(webShareView.context,
                webShareView.shareUrl, webShareView.content, AppConfig.WECHAT_PACKAGE, "TYPE_TALK", webShareView.newsImage, webShareView.title);
    }
}

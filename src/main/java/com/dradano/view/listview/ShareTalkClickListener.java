/*
 * On click, sends the ADShareView item to a WeChat chat together with its news image.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to a WeChat talk
 */
class ShareTalkClickListener implements View.OnClickListener {
    final ADShareView shareView;

    ShareTalkClickListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onClick(View v) {
        // Unlike the friends listener, the share URL goes in the second slot and the title appears
        // only in the last one.
        NewsUtils.shareWithImage(shareView.context, shareView.shareUrl,
                shareView.content, AppConfig.WECHAT_PACKAGE, "TYPE_TALK", shareView.newsImage, shareView.title);
    }
}

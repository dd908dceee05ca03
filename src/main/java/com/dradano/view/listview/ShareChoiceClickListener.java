/*
 * On click, shares the ADShareView item to WeChat friends with an image or to Facebook as text,
 * depending on the view's language flag.
 */
package com.dradano.view.listview;

import android.view.View;

import com.dradano.AppConfig;
import com.dradano.utils.NewsUtils;

/**
 * Click listener that shares to WeChat friends or to Facebook
 */
class ShareChoiceClickListener implements View.OnClickListener {
    final ADShareView shareView;

    ShareChoiceClickListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onClick(View v) {
        // The Chinese branch passes the title where the other branch passes the share URL, and it
        // attaches newsImage. The Facebook branch uses shareToApp and sends no image.
        if (shareView.isChinese) {
            NewsUtils.shareWithImage(shareView.context, shareView.title,
                    shareView.content, AppConfig.WECHAT_PACKAGE, "TYPE_FRIENDS", shareView.newsImage, shareView.title);
        } else {
            NewsUtils.shareToApp(shareView.context, shareView.shareUrl,
                    shareView.content, AppConfig.FACEBOOK_PACKAGE, "TYPE_TALK", shareView.title);
        }
    }
}

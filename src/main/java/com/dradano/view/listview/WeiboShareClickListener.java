/*
 * Starts Weibo single sign-on and then at once builds and sends a Weibo message holding the share
 * URL, title and news image. The new SsoHandler and WbShareHandler are stored on the ADShareView.
 * There the Chinese branch of TwitterShareClickListener reads shareHandler again.
 */
package com.dradano.view.listview;

import android.view.View;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * Click listener that authorizes and shares to Weibo
 */
class WeiboShareClickListener implements View.OnClickListener {
    final ADShareView shareView;

    WeiboShareClickListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onClick(View v) {
        shareView.ssoHandler = new SsoHandler(shareView.activity);
        // The share below follows right after authorize, without waiting for the WeiboAuthListener
        // callback.
        shareView.ssoHandler.authorize(shareView.new WeiboAuthListener());

        shareView.shareHandler = new WbShareHandler(shareView.activity);
        // The app is registered before shareMessage is called on the same handler.
        shareView.shareHandler.registerApp();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // Two spaces separate URL and title, so "u" and "t" give "u  t". The Twitter listener's
        // Weibo branch uses one space.
        textObject.text = shareView.shareUrl + "  "+shareView.title;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareView.newsImage);

        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;
        // A shareType of 1 passes true to shareMessage. Any other value passes false.
        shareView.shareHandler.shareMessage(weiboMessage, shareView.shareType == 1);
    }
}

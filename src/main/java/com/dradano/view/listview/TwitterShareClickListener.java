package com.dradano.view.listview;

import android.text.TextUtils;
import android.view.View;

import com.dradano.AppConfig;
import com.dradano.R;
import com.dradano.activity.WebNewsActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Click listener that shares to Weibo or Twitter
 */
class TwitterShareClickListener implements View.OnClickListener {
    final ADShareView shareView;

    TwitterShareClickListener(ADShareView aDShareView) {
        this.shareView = aDShareView;
    }

    @Override
    public void onClick(View view) {
        // Chinese use WeiBo to share
        if (shareView.isChinese) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            // The URL and the title are separated by one space. For example, "u" and "t" give "u t".
            textObject.text = shareView.shareUrl + " " + shareView.title;
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(shareView.newsImage);
            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObject;
            // This branch does not create shareHandler, so it must already be set on the share
            // view.
            shareView.shareHandler.shareMessage(weiboMessage, shareView.shareType == 1);
        } else { // otherwise share to Twitter
            Config.dialog = WebNewsActivity.createLoadingDialog(shareView.activity, R.layout.progress_dialog);
            // If the title is empty or the URL is null, the title is replaced by the app name, and
            // so is the URL when it is empty. A non-null empty URL with a title is kept.
            if (TextUtils.isEmpty(shareView.title) || (shareView.shareUrl == null)) {
                shareView.title = shareView.activity.getString(R.string.app_name);
                if (TextUtils.isEmpty(shareView.shareUrl)) {
                    shareView.shareUrl = shareView.activity.getString(R.string.app_name);
                }
            }
            // Empty content falls back to the store link, which becomes the target URL below.
            if (TextUtils.isEmpty(shareView.content)) {
                shareView.content = AppConfig.GOOGLE_PLAY_URL;
            }
            UMImage myImage;
            myImage = new UMImage(shareView.activity, shareView.newsImage);
            // The text is the URL, one space, then the title. The outcome goes to umShareListener.
            new ShareAction(shareView.activity).setPlatform(SHARE_MEDIA.TWITTER)
                    .setCallback(shareView.umShareListener).withText(shareView.shareUrl + " " + shareView.title)
                    .withTargetUrl(shareView.content).withMedia(myImage).share();
        }
    }
}

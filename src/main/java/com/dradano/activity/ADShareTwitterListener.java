/*
 * Shares the item to Twitter through the Umeng ShareAction on click. It first fills in missing
 * text and URL with defaults, then posts the title plus content, the link and the share image.
 * Results go to the activity's shareListener.
 */
package com.dradano.activity;

import android.text.TextUtils;
import android.view.View;

import com.dradano.AppConfig;
import com.dradano.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class ADShareTwitterListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareTwitterListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading dialog is stored in the Umeng Config so the library can show it while
        // sharing.
        Config.dialog = WebNewsActivity.createLoadingDialog(activity, R.layout.progress_dialog);
        // If either value is missing, both are replaced. For example, title "Foo" with empty
        // content gives the text "AppName AppName", where AppName is the app_name string.
        if (TextUtils.isEmpty(activity.shareContent) || null == activity.shareTitle) {
            activity.shareContent = activity.getString(R.string.app_name);
            activity.shareTitle = activity.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(activity.shareUrl)) {
            // An empty link falls back to the app's GOOGLE_PLAY_URL constant.
            activity.shareUrl = AppConfig.GOOGLE_PLAY_URL;
        }
        UMImage image = new UMImage(activity, activity.shareImage);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.TWITTER)
                .setCallback(activity.shareListener)
                .withText(activity.shareTitle + " " + activity.shareContent)
                .withTargetUrl(activity.shareUrl)
                .withMedia(image).share();
    }
}

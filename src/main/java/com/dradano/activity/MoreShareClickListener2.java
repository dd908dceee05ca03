/*
 * Handles the "more" share button by passing only a title and link to NewsUtils.shareWithImage,
 * with an empty package and type, no bitmap and empty text. Unlike the other news share listeners,
 * it loads no news detail and reads no cached image. The share event, labelled with the
 * web_share_more string, is logged only on the news path, not when uMengUrl is set.
 */
package com.dradano.activity;

import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class MoreShareClickListener2 implements View.OnClickListener {

    final WebNewsActivity activity;

    MoreShareClickListener2(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.uMengUrl)) {
            if (activity.uMengShareUrl.contains("https")) {
                activity.uMengShareUrl = activity.uMengShareUrl.replaceFirst("^https", "http");
            }
            NewsUtils.shareWithImage(activity.mContext, activity.uMengTitle, activity.uMengShareUrl,"", "", null, "");
        }else{
            activity.buttonName = MoreShareClickListener2.this.activity.getString(R.string.web_share_more);
            activity.sendShareEvent(activity.mNewsSource, activity.mNewsTitle, activity.buttonName);


            // The anchored replaceFirst turns a leading https into http and stores it in
            // mNewsShareUrl.
            if (activity.mNewsShareUrl.contains("https")) {
                activity.mNewsShareUrl = activity.mNewsShareUrl.replaceFirst("^https", "http");
            }
            NewsUtils.shareWithImage(activity.mContext, activity.mNewsTitle, activity.mNewsShareUrl,"", "", null, "");
        }
    }

}

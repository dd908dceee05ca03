/*
 * Shares the current web news item on click. It prefers the Umeng title and share URL when
 * uMengUrl is set, and otherwise uses the news title and share URL. Only the fallback path records
 * a share event with the web_share_more button name.
 */
package com.dradano.activity;

import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class WebNewsShareListener implements View.OnClickListener {

    final WebNewsActivity activity;

    WebNewsShareListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.uMengUrl)) {
            if (activity.uMengShareUrl.contains("https")) {
                activity.uMengShareUrl = activity.uMengShareUrl.replaceFirst("^https", "http");
            }
            NewsUtils.shareWithImage(activity.mContext, activity.uMengTitle,
                    activity.uMengShareUrl, "", "", null, "");
        } else {
            if (activity.mNewsShareUrl.contains("https")) {
                activity.mNewsShareUrl = activity.mNewsShareUrl.replaceFirst("^https", "http");
            }
            NewsUtils.shareWithImage(activity.mContext, activity.mNewsTitle,
                    activity.mNewsShareUrl, "", "", null, "");
            // buttonName is set on the activity before sendShareEvent, which receives it as its
            // third argument.
            activity.buttonName = activity.getString(R.string.web_share_more);
            activity.sendShareEvent(activity.mNewsSource, activity.mNewsTitle, activity.buttonName);
        }
    }
}

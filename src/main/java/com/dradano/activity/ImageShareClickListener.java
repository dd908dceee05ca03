/*
 * Handles a tap on an image share button by sending a title and link through
 * NewsUtils.shareWithImage with the Twitter package, an empty type, no bitmap and empty text. With
 * a non-empty uMengUrl, the uMeng title and link are used. Otherwise the news detail is loaded,
 * shareNews and titleBit are refreshed on the activity, and the news title and link are shared.
 */
package com.dradano.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dradano.AppConfig;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

class ImageShareClickListener implements View.OnClickListener {

    final WebNewsActivity activity;

    ImageShareClickListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.uMengUrl)) {
            if (activity.uMengShareUrl.contains("https")) {
                activity.uMengShareUrl = activity.uMengShareUrl.replaceFirst("^https", "http");
            }
            NewsUtils.shareWithImage(activity.mContext, activity.uMengTitle, activity.uMengShareUrl, AppConfig.TWITTER_PACKAGE, "", null, "");
        }else {
            // Both branches read mNewsDetail after fetching, so it must be non-null once the fetch
            // call returns.
            if (activity.mNewsSummary == null) {
                activity.fetchNews(activity.mNewsId);
                activity.shareNews = activity.mNewsDetail.getContent();
            } else {
                activity.AssemblingData(activity.mNewsSummary);
                activity.fetchNewsByProtocol(activity.mNewsId);

                activity.shareNews = activity.mNewsDetail.getContent();
            }
            String urlMd5 = NewsUtils.md5Hex(activity.mTitleImageUrl);
            Context applicationContext = APDApplication.getInstance().getApplicationContext();
            CacheManager mCacheManager = CacheManager.getInstance(applicationContext, null, 0);
            byte[] imgByte = mCacheManager.getFileBytes(urlMd5);
            activity.titleBit = NewsUtils.decodeBitmap(imgByte, null);
            // activity.text is set only when the cached title image decoded. Unlike the other news
            // share listeners, there is no logo fallback here.
            if (activity.titleBit != null) {
                activity.text = "拿到图片";
            }

            // Only a leading https is replaced, and the result is stored in mNewsShareUrl, so
            // later shares start from the http form.
            if (activity.mNewsShareUrl.contains("https")) {
                activity.mNewsShareUrl = activity.mNewsShareUrl.replaceFirst("^https", "http");
            }

            NewsUtils.shareWithImage(activity.mContext, activity.mNewsTitle, activity.mNewsShareUrl, AppConfig.TWITTER_PACKAGE,"", null, "");

        }
    }

}

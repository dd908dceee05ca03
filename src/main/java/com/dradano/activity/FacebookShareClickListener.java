/*
 * Handles a tap on the Facebook share button of WebNewsActivity by reading and rewriting the
 * activity's share fields and passing a title, link and text to NewsUtils.shareToApp with the
 * Facebook package and "TYPE_TALK". When uMengUrl is non-empty, the uMeng title, link and content
 * are shared directly. Otherwise the news detail is loaded first, a share event is logged, and the
 * cached title image (or a logo) is stored in titleBit. A leading https on the shared link is
 * rewritten to http and written back to the activity.
 */
package com.dradano.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.dradano.AppConfig;
import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

class FacebookShareClickListener implements View.OnClickListener {

    final WebNewsActivity activity;

    FacebookShareClickListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.uMengUrl)) {
            if (activity.uMengShareUrl.contains("https")) {
                activity.uMengShareUrl = activity.uMengShareUrl.replaceFirst("^https", "http");
            }
            NewsUtils.shareToApp(activity.mContext, activity.uMengTitle, activity.uMengShareUrl, AppConfig.FACEBOOK_PACKAGE, "TYPE_TALK", activity.uMengContent);
        }else {

            // With no summary, the news is fetched by id; with a summary, its data is assembled
            // first and the protocol fetch is used. Both paths then read mNewsDetail, so it must
            // be non-null by this point.
            if (activity.mNewsSummary == null) {
                activity.fetchNews(activity.mNewsId);
                activity.shareNews = activity.mNewsDetail.getContent();
            } else {
                activity.AssemblingData(activity.mNewsSummary);
                activity.fetchNewsByProtocol(activity.mNewsId);
                activity.shareNews = activity.mNewsDetail.getContent();
            }
            activity.buttonName = "Facebook";
            activity.sendShareEvent(activity.mNewsSource, activity.mNewsTitle, activity.buttonName);

            String urlMd5 = NewsUtils.md5Hex(activity.mTitleImageUrl);
            Context applicationContext = APDApplication.getInstance().getApplicationContext();
            CacheManager mCacheManager = CacheManager.getInstance(applicationContext, null, 0);
            byte[] imgByte = mCacheManager.getFileBytes(urlMd5);
            activity.titleBit = NewsUtils.decodeBitmap(imgByte, null);
            // When the cache has no bytes under the MD5 of mTitleImageUrl, or they decode to null,
            // titleBit falls back to the bundled about_logo drawable.
            if (activity.titleBit == null) {
                activity.titleBit = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_logo);
            }
            if (activity.mNewsShareUrl.contains("https")) {
                activity.mNewsShareUrl = activity.mNewsShareUrl.replaceFirst("^https", "http");
            }

            NewsUtils.shareToApp(activity.mContext, activity.mNewsTitle, activity.mNewsShareUrl, AppConfig.FACEBOOK_PACKAGE, "TYPE_TALK", activity.shareNews);
        }
    }

}

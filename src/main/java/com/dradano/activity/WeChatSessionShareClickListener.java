/*
 * Handles a tap on the WeChat chat share button by calling NewsUtils.shareWithImage with the
 * WeChat package and "TYPE_TALK", passing a title, link, bitmap and text. A non-empty uMengUrl
 * shares the uMeng title, link, uMengtitleBit and content. Otherwise the news detail is loaded
 * into shareNews, a share event is logged with the web_share_weichat label, and titleBit is filled
 * from the cache or the about_logo drawable. The news link's leading https is replaced by http
 * before the share.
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

class WeChatSessionShareClickListener implements View.OnClickListener {

    final WebNewsActivity activity;

    WeChatSessionShareClickListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.uMengUrl)) {
            if (activity.uMengShareUrl.contains("https")) {
                activity.uMengShareUrl = activity.uMengShareUrl.replaceFirst("^https", "http");
            }
            NewsUtils.shareWithImage(activity.mContext, activity.uMengTitle, activity.uMengShareUrl, AppConfig.WECHAT_PACKAGE, "TYPE_TALK", activity.uMengtitleBit, activity.uMengContent);
        }else {
            // mNewsDetail is read immediately after either fetch, so it must be non-null when that
            // fetch returns.
            if (activity.mNewsSummary == null) {
                activity.fetchNews(activity.mNewsId);
                activity.shareNews = activity.mNewsDetail.getContent();
            } else {
                activity.AssemblingData(activity.mNewsSummary);
                activity.fetchNewsByProtocol(activity.mNewsId);
                activity.shareNews = activity.mNewsDetail.getContent();
            }

            activity.buttonName = WeChatSessionShareClickListener.this.activity.getString(R.string.web_share_weichat);
            activity.sendShareEvent(activity.mNewsSource, activity.mNewsTitle, activity.buttonName);

            // The lookup key is the MD5 hex of mTitleImageUrl; a missing or undecodable entry
            // leaves titleBit null until the fallback below.
            String urlMd5 = NewsUtils.md5Hex(activity.mTitleImageUrl);
            Context applicationContext = APDApplication.getInstance().getApplicationContext();
            CacheManager mCacheManager = CacheManager.getInstance(applicationContext, null, 0);
            byte[] imgByte = mCacheManager.getFileBytes(urlMd5);
            activity.titleBit = NewsUtils.decodeBitmap(imgByte, null);
            if (activity.titleBit == null) {
                activity.titleBit = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_logo);
            }
            if (activity.mNewsShareUrl.startsWith("https")) {
                activity.mNewsShareUrl = "http" + activity.mNewsShareUrl.substring("https".length());
            }

            NewsUtils.shareWithImage(activity.mContext, activity.mNewsTitle, activity.mNewsShareUrl, AppConfig.WECHAT_PACKAGE, "TYPE_TALK", activity.titleBit, activity.shareNews);
        }
    }

}

/*
 * Handles the Weibo share button by passing a title, bitmap and link to the activity's
 * shareToWeiBo, using the title for both of its first two arguments and "WebNewsActivity" as the
 * last. With a non-empty uMengUrl, the uMeng title, link and uMengtitleBit are used. Otherwise the
 * news detail is loaded, a share event with the web_share_weibo label is logged, and the cached
 * title image, or the about_logo drawable, becomes titleBit. A leading https on the share link and
 * on the title image URL is rewritten to http and stored back on the activity.
 */
package com.dradano.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

import java.io.ByteArrayOutputStream;

class WeiboShareClickListener implements View.OnClickListener {

    final WebNewsActivity activity;

    WeiboShareClickListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.uMengUrl)) {
            if (activity.uMengShareUrl.contains("https")) {
                activity.uMengShareUrl = activity.uMengShareUrl.replaceFirst("^https", "http");
            }
            if (activity.uMengTitleImageUrl.contains("https")) {
                activity.uMengTitleImageUrl = activity.uMengTitleImageUrl.replaceFirst("^https", "http");
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // uMengtitleBit is dereferenced here, so it must be non-null on this path. It is
            // compressed as PNG at quality 100, and the bitmap itself is what goes to
            // shareToWeiBo.
            activity.uMengtitleBit.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] shareImage = baos.toByteArray();
            activity.shareToWeiBo(activity.uMengTitle, activity.uMengTitle, activity.uMengtitleBit, activity.uMengShareUrl, "WebNewsActivity");
        }else {
            // mNewsDetail is read after either fetch, so the fetch must leave it non-null.
            if (activity.mNewsSummary == null) {
                activity.fetchNews(activity.mNewsId);
                activity.shareNews = activity.mNewsDetail.getContent();
            } else {
                activity.AssemblingData(activity.mNewsSummary);
                activity.fetchNewsByProtocol(activity.mNewsId);
                activity.shareNews = activity.mNewsDetail.getContent();
            }

            activity.buttonName = WeiboShareClickListener.this.activity.getString(R.string.web_share_weibo);
            activity.sendShareEvent(activity.mNewsSource, activity.mNewsTitle, activity.buttonName);

            // The cache key is computed before mTitleImageUrl is rewritten below. Once a leading
            // https has been replaced, a later tap hashes the http form instead.
            String urlMd5 = NewsUtils.md5Hex(activity.mTitleImageUrl);
            Context applicationContext = APDApplication.getInstance().getApplicationContext();
            CacheManager mCacheManager = CacheManager.getInstance(applicationContext, null, 0);
            byte[] imgByte = mCacheManager.getFileBytes(urlMd5);
            activity.titleBit = NewsUtils.decodeBitmap(imgByte, null);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // When there are no cached bytes or they decode to null, titleBit falls back to
            // about_logo, so shareToWeiBo receives a bitmap.
            if (activity.titleBit == null) {
                activity.titleBit = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_logo);
            }

            if (activity.mNewsShareUrl.contains("https")) {
                activity.mNewsShareUrl = activity.mNewsShareUrl.replaceFirst("^https", "http");
            }
            if (activity.mTitleImageUrl.contains("https")) {
                activity.mTitleImageUrl = activity.mTitleImageUrl.replaceFirst("^https", "http");
            }

            activity.shareToWeiBo(activity.mNewsTitle, activity.mNewsTitle, activity.titleBit, activity.mNewsShareUrl, "WebNewsActivity");

        }
    }

}

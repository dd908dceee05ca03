/*
 * Click handler for Weibo sharing that first resolves a title bitmap. It looks up the title
 * image's bytes in CacheManager under the MD5 hex of its URL and decodes them into
 * fragment.titleBit. On a miss it asks ImageLoader to load the image into a throwaway ImageView,
 * and it falls back to the about_logo drawable if titleBit is still null. It then stores the news
 * item and the web_share_weibo label and calls fragment.shareToWeiBo.
 */
package com.dradano.fragment;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dradano.R;
import com.dradano.activity.ImageLoader;
import com.dradano.activity.APDApplication;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.view.webview.ViewClickListener;

class WeiboShareTask extends ViewClickListener {
	final WebNewsFragment fragment;

	WeiboShareTask(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View arg0) {

		// 微博分享解析标题图片

		byte[] bitmapByte = null;
		String url = NewsUtils.md5Hex(fragment.mTitleImageUrl);
		// Any exception from the cache read is swallowed, which is treated the same as a cache
		// miss.
		try {
			bitmapByte = CacheManager.getInstance(
					APDApplication.getInstance().getApplicationContext(), null, 0)
					.getFileBytes(url);
		} catch (Exception e) {
		}
		if (bitmapByte != null) {
			fragment.titleBit = NewsUtils.decodeBitmap(bitmapByte, null);
		} else {
			ImageView tempView = new ImageView(fragment.mActivity);
			ImageLoader.getInstance().loadImage(fragment.mActivity,
					fragment.mTitleImageUrl, tempView,
					APDApplication.memoryFlagN, APDApplication.memoryFlagM);
		}
		// On a miss, titleBit keeps any bitmap from an earlier share, so the logo is used only
		// when none was ever set.
		if (fragment.titleBit == null) {
			fragment.titleBit = BitmapFactory.decodeResource(
					fragment.mActivity.getResources(), R.drawable.about_logo);
		}

		fragment.shareNews = fragment.mNewsDetail.getNews();
		fragment.buttonName = fragment.getString(R.string.web_share_weibo);
		fragment.shareToWeiBo(fragment.mNewsTitle, fragment.mNewsTitle,
				fragment.titleBit, fragment.mNewsShareUrl, "WebNewsActivity");
	}
}

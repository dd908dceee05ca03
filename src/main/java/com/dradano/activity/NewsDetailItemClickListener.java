/*
 * On any item tap, reloads the article's title image from the cache, looked up by the MD5 hex of
 * its URL. It falls back to the bundled logo when decoding yields null. It then refreshes the list
 * footer with the title, share URL, image and news text. The tapped position and id are not used.
 */
package com.dradano.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

	class NewsDetailItemClickListener implements AdapterView.OnItemClickListener {
		final NewsDetailActivity activity;
		NewsDetailItemClickListener(NewsDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String fileName = NewsUtils.md5Hex(activity.newsDetail.getTitleImageUrl());
			CacheManager manager = CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(), null, 0);
			byte[] imgBytes = manager.getFileBytes(fileName);
			activity.bitmap = NewsUtils.decodeBitmap(imgBytes,null);
			if(activity.bitmap == null) {
				activity.bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_logo);
			}
			activity.listView.setFooterData(activity.newsDetail.getTitle(), activity.newsDetail.getShareUrl(), activity.bitmap,activity.newsDetail.getNews());
		}
	}

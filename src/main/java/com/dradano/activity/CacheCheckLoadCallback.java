/*
 * Passes a news-detail fetch result on to a check callback only when it is new compared with a
 * cached copy; progress updates are ignored.
 */
package com.dradano.activity;

import android.text.TextUtils;

import com.dradano.action.NewsDetailAction;
import com.dradano.cache.CachedNews;

class CacheCheckLoadCallback extends NewsDetailAction {
	final ImageLoader loader;
	final CachedNews cache;
	final ImageLoader.CacheCheckCallback listener;

	CacheCheckLoadCallback(ImageLoader loader, String url, String newsId, CachedNews news, ImageLoader.CacheCheckCallback listener) {
		super(url, newsId);
		this.loader = loader;
		this.cache = news;
		this.listener = listener;
	}

	@Override
	public void onProgress(long max, long progress) {

	}

	@Override
	public void onResult(String news, String result) {
		// The listener hears of the result if there is no cached copy, if the result is empty or
		// if it differs from cache.getData(); an identical non-empty result is dropped.
		if (cache == null || TextUtils.isEmpty(news) || !news.equals(cache.getData())) {
			listener.onResult(news, result);
		}
	}
}

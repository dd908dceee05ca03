/*
 * Adapts a subject news list request to ImageLoader.NewsDetailCallback: the fetched SubjectSummary
 * and result string, null or not, go to the listener unchanged, and progress is ignored.
 */
package com.dradano.activity;

import com.dradano.action.SubjectNewsListAction;
import com.dradano.bean.SubjectSummary;

class NewsDetailLoadCallback extends SubjectNewsListAction {
	final ImageLoader loader;
	final ImageLoader.NewsDetailCallback listener;

	NewsDetailLoadCallback(ImageLoader loader, String url, String newsId, String url2, String fetchType, ImageLoader.NewsDetailCallback listener) {
		super(url, newsId, url2, fetchType);
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void onProgress(long max, long progress) {
	}

	@Override
	public void onResult(SubjectSummary subject, String result) {
		listener.onResult(subject, result);
	}
}

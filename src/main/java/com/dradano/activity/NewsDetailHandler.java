/*
 * Runs on the looper of the thread that created it and applies the message codes that the
 * news-detail listeners send. 1001 fills the list with the loaded article and hides the loading
 * and retry views. 1002 shows the failure toast and the retry view. 1003 shows the offline toast
 * and closes the screen. 111 marks the read event as sent and sends it.
 */
package com.dradano.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

	class NewsDetailHandler extends Handler {
		final NewsDetailActivity activity;
		NewsDetailHandler(NewsDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 111:
				activity.readEventSent = true;
				activity.sendReadEvent(activity.newsDetail, 300000L);
				break;
    		case 1003:
  				NewsUtils.showToast(activity, R.string.news_offline, 1);
				activity.finish();
    			break;
			case 1001:
				// The cached title image is looked up by the MD5 hex of its URL. If decoding
				// yields null, the bundled logo is used, so the footer always receives a bitmap.
				String fileName = NewsUtils.md5Hex(activity.newsDetail.getTitleImageUrl());
				CacheManager manager = CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(), null, 0);
				byte[] imgBytes = manager.getFileBytes(fileName);
				activity.bitmap = NewsUtils.decodeBitmap(imgBytes,null);
				if(activity.bitmap == null) {
					activity.bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_logo);
				}
				activity.listView.setFooterData(activity.newsDetail.getTitle(), activity.newsDetail.getShareUrl(), activity.bitmap,activity.newsDetail.getNews());
				activity.listView.setHeaderData(activity.newsDetail);
				activity.listView.showFooter();
				activity.newsAdapter.replaceItems(activity.newsParagraphs);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.dismissProgress();
				activity.retryLayout.setVisibility(View.GONE);
				// Success shows the normal back button and hides the grey one; the failure case
				// below does the reverse.
				activity.actionBar.setBackButtonVisible(true);
				activity.actionBar.setGreyBackVisible(false);
				break;
			case 1002:
				// Clearing loading lets the next touch release in NewsDetailTouchListener start a
				// new request.
				activity.loading = false;
				activity.dismissProgress();
				activity.loadingLayout.setVisibility(View.GONE);
				NewsUtils.showToast(activity, R.string.detail_fetch_news_fail, 1);
				activity.retryLayout.setVisibility(View.VISIBLE);
				activity.actionBar.setBackButtonVisible(false);
				activity.actionBar.setGreyBackVisible(true);
				break;
			default:
				break;
			}
		}
	}

/*
 * Handles the article-body fetch result. Code "0" with an empty body sends 1003. A non-empty body
 * is set on the existing newsDetail, which must already be non-null, and the image load and
 * content split run before 1001 is sent. Codes ending in 111 send 1002, and any others are
 * ignored.
 */
package com.dradano.activity;

import android.text.TextUtils;

import com.dradano.Logger;

	class NewsDetailProtocolListener implements ImageLoader.CacheCheckCallback {
		final NewsDetailActivity activity;
		NewsDetailProtocolListener(NewsDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(String result, String resultCode) {
			Logger.logDebug("loadNewsDetailByProtocol resultCode = " + resultCode);
			if("0".equals(resultCode)) {
				if (TextUtils.isEmpty(result)) {	//Offline
					activity.handler.sendEmptyMessage(1003);
				} else {								//Success
					activity.newsDetail.setNews(result);
					activity.loadImage();
					activity.splitContent();								
					activity.handler.sendEmptyMessage(1001);
				}
			} else if(resultCode.endsWith("111")) {		//Fail
				activity.handler.sendEmptyMessage(1002);
			}
		}
	}

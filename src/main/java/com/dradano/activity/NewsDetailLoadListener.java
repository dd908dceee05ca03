/*
 * Handles the article fetch result. Code "0" stores the detail, starts the image load and the
 * content split, then sends 1001 so the handler shows it. Any code ending in 111 sends 1002. Other
 * codes do nothing.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.bean.NewsDetail;

	class NewsDetailLoadListener implements ImageLoader.NewsDetailListener {
		final NewsDetailActivity activity;
		NewsDetailLoadListener(NewsDetailActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onResult(NewsDetail result, String resultCode) {
			Logger.logDebug("loadNewsDetailDone resultCode = " + resultCode);
			if("0".equals(resultCode)) {
				activity.newsDetail = result;
				activity.loadImage();
				activity.splitContent();				
				activity.handler.sendEmptyMessage(1001);		
			} else if(resultCode.endsWith("111")) {
				activity.handler.sendEmptyMessage(1002);
			}
		}
	}

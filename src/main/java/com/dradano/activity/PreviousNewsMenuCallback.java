/*
 * Turns the result code of a menu fetch into a message for the activity's handler, after removing
 * any queued 666. "111" loads a non-null menu as cached and posts 333. "0" loads it as latest and
 * posts 222. "333" posts 555 and "222" posts 444; any other code posts nothing and leaves a queued
 * 666 in place.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.bean.NewsMenu;

// menu call back
class PreviousNewsMenuCallback implements ImageLoader.NewsMenuCallback {
	final PreviousNewsListActivity activity;

	PreviousNewsMenuCallback(PreviousNewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(NewsMenu menu, String menuFetchResult) {
		Logger.logDebug("NewsMenu load result : " + menuFetchResult);

		if (menuFetchResult.equals("111")) {
			activity.handler.removeMessages(666);
			if (menu != null) {
				activity.onCachedMenuLoaded(menu);
			}
			activity.handler.sendEmptyMessage(333);
		} else if (menuFetchResult.equals("0")) {
			activity.handler.removeMessages(666);
			if (menu != null) {
				activity.onLatestMenuLoaded(menu);
			}
			activity.handler.sendEmptyMessage(222);
		} else if (menuFetchResult.equals("333")) {
			activity.handler.removeMessages(666);
			activity.handler.sendEmptyMessage(555);
		} else if (menuFetchResult.equals("222")) {
			activity.handler.removeMessages(666);
			activity.handler.sendEmptyMessage(444);
		}
	}
}

/*
 * Receives the latest news menu from a menu request and leaves its handling to
 * ImageLoader.handleLatestMenu, together with the result string, the requested menuId and the
 * listener; progress is ignored.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.action.MenuAction;
import com.dradano.bean.NewsMenu;

class NewsMenuLatestLoadCallback extends MenuAction {
	final ImageLoader loader;
	final String menuId;
	final ImageLoader.NewsMenuCallback listener;

	NewsMenuLatestLoadCallback(ImageLoader loader, String urlMenu, String urlinfo, NewsMenu menu, String menuId, ImageLoader.NewsMenuCallback listener) {
		super(urlMenu, urlinfo, menu);
		this.loader = loader;
		this.menuId = menuId;
		this.listener = listener;
	}

	@Override
	public void onProgress(long max, long progress) {

	}

	@Override
	public void onResult(NewsMenu menu, String result) {
		// A null menu is still passed on below; only the debug log needs a non-null menu.
		if (menu != null) {
			Logger.logDebug("NewsMenuID latest : " + menu.getCurrentMenuId());
		}

		ImageLoader.handleLatestMenu(loader, menu, result, menuId, listener);
	}
}

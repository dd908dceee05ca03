/*
 * Handles the reply to a menu request. On success it caches the raw bytes, parses them into a
 * NewsMenu, and records the menu's id in APDApplication.pendingUrls. It then tells the MenuAction
 * whether the menu changed: null with RESULT_OK means the update time matched the previous menu,
 * and a failed request gives null with RESULT_OTHER_ERROR.
 */
package com.dradano.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.activity.APDApplication;
import com.dradano.bean.NewsMenu;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

class MenuCallback extends RequestListener {
	
	final MenuAction action;

	MenuCallback(MenuAction action) {
		this.action = action;
	}

	@Override
	public void onFinish(ListenerRegistry host, Bundle request, Bundle rsp,
			ResultCode resultCode) {
		if (isSuccess(rsp, resultCode)) {
			byte[] menuByteArray = rsp.getByteArray("menuByteArray");
			CacheManager cacheManager = CacheManager.getInstance(APDApplication
					.getInstance().getApplicationContext(), null, 0);
			// The raw bytes are cached before parsing, so they are stored even when parseNewsPage
			// returns null.
			cacheManager.saveBytes(menuByteArray);
			NewsMenu menuNew = NewsUtils.parseNewsPage(menuByteArray);
			// The contains check keeps pendingUrls free of duplicate menu ids.
			if (menuNew != null && !APDApplication.pendingUrls.contains(menuNew
					.getCurrentMenuId()))
				APDApplication.pendingUrls.add(menuNew
						.getCurrentMenuId());

			// 如果新获取的菜单的最后更新时间与之前缓存菜单的最后更新时间相同，
			// 则菜单没有改变，不返回新的菜单
			if (action.menu != null && menuNew != null) {
				String updateTime_old = action.menu.getUpdateTime();
				String updateTime_new = menuNew
						.getUpdateTime();

				if (!TextUtils.isEmpty(updateTime_old)
						&& !TextUtils.isEmpty(updateTime_new)
						&& updateTime_old.equals(updateTime_new)) {
					Logger.logDebug("news menu unchanged");
					action.onResult(null, MenuAction.RESULT_OK);
					return;
				}
			}
			// Reached when no earlier menu was given, when either time is empty, or when the times
			// differ. menuNew may be null after a failed parse and is still reported with
			// RESULT_OK.
			action.onResult(menuNew, MenuAction.RESULT_OK);
		} else
			action.onResult(null, MenuAction.RESULT_OTHER_ERROR);

	}

	private boolean isSuccess(Bundle rsp, ResultCode resultCode) {
		return resultCode == ResultCode.SUCCESS;
	}

	@Override
	public void onProgress(long written, long total) {
		action.onProgress(written, total);
	}

}

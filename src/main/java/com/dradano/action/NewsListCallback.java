/*
 * Turns the bytes of a news list reply into NewsGroup objects and reports them to the owning
 * NewsListAction, forwarding progress as well.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.bean.NewsGroup;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

import java.util.ArrayList;

class NewsListCallback extends RequestListener {
	final NewsListAction action;

	NewsListCallback(NewsListAction action) {
		this.action = action;
	}

	@Override
	public void onFinish(ListenerRegistry host, Bundle request, Bundle rsp,
			ResultCode resultCode) {

		if (isSuccess(rsp, resultCode)) {
			// Decodes the bytes under newsListByteArray as UTF-8 text before any content check.
			String result = NewsUtils.decodeUtf8(rsp
					.getByteArray("newsListByteArray"));
			// A successful reply without "webViewUrl" gives null with RESULT_FAILED.
			if(result != null && result.contains("webViewUrl")){
				ArrayList<NewsGroup> newsPageInfo = NewsUtils.parseSubLists(result);
                // The JSON is saved before the parse result is checked, so for list type "0" it is
                // stored even when parseSubLists returns null.
                if("0".equals(action.listType))
                    PreferenceStore.saveOtherNewsJson(result, action.categoryId);
				if (newsPageInfo != null)
					action.onResult(newsPageInfo, NewsListAction.RESULT_OK);
				else
					action.onResult(null, NewsListAction.RESULT_FAILED);
			} else {
				action.onResult(null, NewsListAction.RESULT_FAILED);
			}
		} else {
			// A non-success network code reports null with RESULT_OTHER_ERROR, which keeps it
			// apart from RESULT_FAILED for bad content.
			action.onResult(null, NewsListAction.RESULT_OTHER_ERROR);
		}

	}

	private boolean isSuccess(Bundle rsp, ResultCode resultCode) {
		// rsp is not used; only the result code counts.
		return resultCode == ResultCode.SUCCESS;
	}

	@Override
	public void onProgress(long written, long total) {
		action.onProgress(written, total);
	}

}

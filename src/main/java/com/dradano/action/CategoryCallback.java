/*
 * Receives the result of a news category request. A successfully parsed list is saved with
 * PreferenceStore and reported to the owning CategoryAction. Progress is forwarded unchanged.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.bean.NewsCategory;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

import java.util.ArrayList;

class CategoryCallback extends RequestListener {
	final CategoryAction action;

	CategoryCallback(CategoryAction action) {
		this.action = action;
	}

	@Override
	public void onFinish(ListenerRegistry host, Bundle request, Bundle rsp,
			ResultCode resultCode) {

		if (isSuccess(rsp, resultCode)) {
			// Parses the bytes under newsCategoryByteArray with parseChannelList. A null result
			// gives an empty list with RESULT_FAILED.
			ArrayList<NewsCategory> newsCategoryInfos = NewsUtils
					.parseChannelList(rsp.getByteArray("newsCategoryByteArray"));

			// Saved only when the parse gave a list.
			if (newsCategoryInfos != null) PreferenceStore.saveNewsCategories(newsCategoryInfos);
			if (newsCategoryInfos != null)
				action.onResult(newsCategoryInfos, CategoryAction.RESULT_OK);
			else
				action.onResult(new ArrayList<NewsCategory>(), CategoryAction.RESULT_FAILED);
		} else {
			// A non-success network code reports an empty list, never null, with
			// RESULT_OTHER_ERROR.
			action.onResult(new ArrayList<NewsCategory>(), CategoryAction.RESULT_OTHER_ERROR);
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

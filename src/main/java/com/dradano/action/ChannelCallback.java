/*
 * Receives the result of a news channel request. A successfully parsed list is saved with
 * PreferenceStore and reported to the owning ChannelAction. Progress is forwarded unchanged.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.bean.NewsChannel;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

import java.util.ArrayList;

class ChannelCallback extends RequestListener {
	final ChannelAction action;

	ChannelCallback(ChannelAction action) {
		this.action = action;
	}

	@Override
	public void onFinish(ListenerRegistry host, Bundle request, Bundle rsp,
			ResultCode resultCode) {

		if (isSuccess(rsp, resultCode)) {
			// Parses the bytes under newsChannelByteArray with parseCountryList. A null result
			// gives an empty list with RESULT_FAILED.
			ArrayList<NewsChannel> newsChannelInfos = NewsUtils
					.parseCountryList(rsp.getByteArray("newsChannelByteArray"));
			
			// Saved only when the parse gave a list.
			if (newsChannelInfos != null) PreferenceStore.saveNewsChannels(newsChannelInfos);
			if (newsChannelInfos != null)
				action.onResult(newsChannelInfos, ChannelAction.RESULT_OK);
			else
				action.onResult(new ArrayList<NewsChannel>(), ChannelAction.RESULT_FAILED);
		} else {
			// A non-success network code reports an empty list, never null, with
			// RESULT_OTHER_ERROR.
			action.onResult(new ArrayList<NewsChannel>(), ChannelAction.RESULT_OTHER_ERROR);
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

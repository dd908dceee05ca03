/*
 * Receives the result of an advertisement request. A successfully parsed list is stored with
 * PreferenceStore and reported to the owning AdAction. Download progress is forwarded to the
 * action as it arrives.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.bean.AdResources;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

import java.util.ArrayList;

class AdCallback extends RequestListener {
	final AdAction action;

	AdCallback(AdAction action) {
		this.action = action;
	}

	@Override
	public void onFinish(ListenerRegistry host, Bundle request, Bundle rsp,
			ResultCode resultCode) {
		ArrayList<AdResources> adResources = new ArrayList<AdResources>();
		if (isSuccess(rsp, resultCode)) {
			// Parses the bytes stored under adResourcesByteArray. A null result counts as failure
			// and is reported as an empty list with RESULT_FAILED.
			adResources = NewsUtils.parseStartupAdList(rsp
					.getByteArray("adResourcesByteArray"));
			// An empty list is saved first, then the parsed list, only when the parse succeeded.
			if (adResources != null) {
				PreferenceStore.saveAdResources(new ArrayList<AdResources>());
				PreferenceStore.saveAdResources(adResources);
			}
			if (adResources != null)
				action.onResult(adResources, AdAction.RESULT_OK);
			else
				action.onResult(new ArrayList<AdResources>(), AdAction.RESULT_FAILED);

		} else {
			// A non-success network code passes on the empty list created at the start, not null.
			action.onResult(adResources, AdAction.RESULT_OTHER_ERROR);
		}

	}

	private boolean isSuccess(Bundle rsp, ResultCode resultCode) {
		// rsp is not used; only the network result code decides success.
		return resultCode == ResultCode.SUCCESS;
	}

	@Override
	public void onProgress(long written, long total) {
		action.onProgress(written, total);
	}

}

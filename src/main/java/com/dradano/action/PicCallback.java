/*
 * Handles a picture reply. On success it stores the bytes in CacheManager under the action's
 * picPath, then reports them with RESULT_OK and needNotify set to true. On failure it reports null
 * with RESULT_FAILED and needNotify set to false.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.activity.APDApplication;
import com.dradano.cache.CacheManager;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

class PicCallback extends RequestListener {
	final PicAction action;

	PicCallback(PicAction action) {
		this.action = action;
	}

	@Override
	public void onFinish(ListenerRegistry host, Bundle request, Bundle rsp,
			ResultCode resultCode) {
		if (isSuccess(rsp, resultCode)) {
			byte[] picByteArray = rsp.getByteArray("picByteArray");
			
			CacheManager cacheManager = CacheManager.getInstance(
					APDApplication.getInstance().getApplicationContext(), null,
					0);
			// The bytes are cached before onResult runs, so the picture is already in the cache
			// when the action is told.
			cacheManager.setCachedBytes(picByteArray, action.picPath);

			action.onResult(picByteArray, PicAction.RESULT_OK, true);
		}
		else
			action.onResult(null, PicAction.RESULT_FAILED, false);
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

/*
 * Stores a downloaded package and reports whether storing worked. On success it hashes the
 * action's package URL with md5Hex and writes the bytes under newsDetailByteArray to a temporary
 * zip via saveTempZip. It then registers that file with CacheManager.saveResource under the hash
 * and the package id. The original rsp is passed to onResult in every case.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.activity.APDApplication;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

class PackageCallback extends RequestListener {

	final PackageAction action;

	PackageCallback(PackageAction action) {
		this.action = action;
	}

	@Override
	public void onFinish(ListenerRegistry host, Bundle request, Bundle rsp,
			ResultCode resultCode) {
		if (isSuccess(rsp, resultCode)) {
			byte[] adDetailByteArray = rsp.getByteArray("newsDetailByteArray");

			// The hash is taken from packageUrl without the userId query that PackageAction adds,
			// so the key is the same for every user.
			String packUrl = NewsUtils.md5Hex(action.packageUrl);
			String tmpPackageFilePath = NewsUtils.saveTempZip(packUrl,
					action.packageId, adDetailByteArray);

			boolean issave = CacheManager.getInstance(
					APDApplication.getInstance().getApplicationContext(), null,
					0).saveResource(tmpPackageFilePath, packUrl,
					action.packageId) == CacheManager.RESULT_OK;
			Logger.logDebug("NewsPackage save result : " + issave);

			// RESULT_OK is reported only when the package was stored in the cache.
			action.onResult(rsp, issave ? PackageAction.RESULT_OK
					: PackageAction.RESULT_FAILED);
		} else
			action.onResult(rsp, PackageAction.RESULT_FAILED);
	}

	/**
	 * rsp is not used; only the result code counts.
	 */
	private boolean isSuccess(Bundle rsp, ResultCode resultCode) {
		return resultCode == ResultCode.SUCCESS;
	}

	@Override
	public void onProgress(long current, long total) {
		action.onProgress(current, total);
	}
}

/*
 * Downloads a single picture and passes its bytes back through the abstract onResult, together
 * with a flag saying whether to notify. The constructor derives the cache key picPath from the
 * URL. When the device is offline, execute reports null with RESULT_FAILED and the flag set to
 * false. Otherwise loadPic sends the URL with the common parameters in a PicRequest, with a
 * PicCallback attached.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.net.protocol.PicRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

public abstract class PicAction extends Action {
	
	private String picUrl = "";
	
	String picPath = "";

	private PicRequest request;
	
	public static final String RESULT_OK = "0";

	public static final String RESULT_NETWORK_ERROR = "111";

	public static final String RESULT_FAILED = "222";
	
	public PicAction(String picUrl) {
		super();
		this.picUrl = picUrl;
		// The md5Hex of the URL serves as the cache key that PicCallback stores the bytes under,
		// so the same URL always maps to the same entry.
		this.picPath = NewsUtils.md5Hex(picUrl);
	}

	@Override
	public void execute() {
		if (NewsUtils.isNetworkAvailable())
			loadPic(this);
		else
			this.onResult(null, RESULT_FAILED, false);
	}

	@Override
	protected void cancel() {
		if (request != null)
			request.cancel();
	}

	public void loadPic(Action action) {
		PicCallback callBack = new PicCallback(this);
		Bundle bundle = NewsUtils.buildCommonParams();
		
		bundle.putString("url", picUrl);		
		Logger.logDebug("download pic: " + picUrl);
		request = new PicRequest(callBack, bundle);
		ProtocolHelper.checkRequest(request);
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onResult(byte[] rsp, String resultCode,
			boolean needNotify);

}

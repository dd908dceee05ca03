/*
 * Handler that, on message 111, requests the news list with the fragment's current channelId,
 * newsType, sortType and hasMore values; any other message is ignored. UserInfoUploadTask removes
 * pending 111 messages from the fragment's mHandler when its reply arrives.
 */
package com.dradano.fragment;

import android.os.Handler;
import android.os.Message;

import com.dradano.Logger;

// Handler for UPLOAD_USER_INFO_NO_RESPONSE
class UserInfoUploadHandler extends Handler {
	final NewsListBaseFragment uploader;

	UserInfoUploadHandler(NewsListBaseFragment uploader) {
		this.uploader = uploader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			Logger.logDebug("UPLOAD_USER_INFO_NO_RESPONSE");
            uploader.requestNewsList(uploader.channelId, uploader.newsType,
                    uploader.sortType, uploader.hasMore);
			break;
		}
	}
}

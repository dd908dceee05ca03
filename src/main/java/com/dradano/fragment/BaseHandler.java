/*
 * Handler that, when the upload timeout code 111 arrives, requests news anyway using the
 * parameters its owner last stored.
 */
package com.dradano.fragment;

import android.os.Handler;
import android.os.Message;

import com.dradano.Logger;

class BaseHandler extends Handler {
    final NewsListBaseFragment2 owner;

    BaseHandler(NewsListBaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                Logger.logDebug("UPLOAD_USER_INFO_NO_RESPONSE");
                // Reads the owner's fields at the moment the timeout fires, so a later loadNews
                // call changes what this request asks for.
                owner.requestNews(owner.typeId, owner.pageNum, owner.pageIndex, owner.isRefresh);
                break;
            default:
                break;
        }
    }
}

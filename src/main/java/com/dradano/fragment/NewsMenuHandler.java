/*
 * Fallback for the user-info upload: when code 111 (MSG_UPLOAD_NO_RESPONSE) arrives, it loads the
 * menu anyway, using the fragment's stored type and menu ids and a forced cache refresh.
 */
package com.dradano.fragment;

import android.os.Handler;
import android.os.Message;

import com.dradano.Logger;

class NewsMenuHandler extends Handler {

    NewsMenuHandler(NewsMenuFragment f) {
        super();
        fragment = f;
    }

    final NewsMenuFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                Logger.logDebug("UPLOAD_USER_INFO_NO_RESPONSE");
                fragment.loadMenuData(true, fragment.typeId, fragment.targetMenuId);
                break;
            default:
                break;
        }
    }
}

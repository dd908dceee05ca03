/*
 * Upload action whose result removes the owner's upload timeout, marks the upload as successful in
 * PreferenceStore and then requests the news that loadNews asked for. It keeps the request
 * arguments itself, so it does not depend on the owner's fields.
 */
package com.dradano.fragment;

import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.action.LanguageAssignAction;
import com.dradano.utils.PreferenceStore;

class UploadUserInfoCallback extends LanguageAssignAction {
    final NewsListBaseFragment2 owner;
    final String typeId, pageNum, pageIndex;
    final boolean isRefresh;

    UploadUserInfoCallback(NewsListBaseFragment2 owner, String typeId, String pageNum, String pageIndex, boolean isRefresh) {
        this.owner = owner;
        this.typeId = typeId;
        this.pageNum = pageNum;
        this.pageIndex = pageIndex;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(String responseString) {
        // Removing code 111 first keeps BaseHandler from making a second request for this load.
        owner.handler.removeMessages(111);
        // This only logs when the assigned and cached languages are both non-empty and differ.
        if (!TextUtils.isEmpty(PreferenceStore.getAssignLang())
                && !TextUtils.isEmpty(PreferenceStore
                .getCachedAssignLang())
                && !PreferenceStore.getAssignLang().equals(
                PreferenceStore.getCachedAssignLang())) {
            Logger.logDebug("clean cache due to lang config changed");
        }
        // Recording success makes later loadNews calls skip the upload and call requestNews
        // directly.
        PreferenceStore.setUploadSuccess(true);
        owner.requestNews(typeId, pageNum, pageIndex, isRefresh);
    }
}

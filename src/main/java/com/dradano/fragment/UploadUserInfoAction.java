/*
 * Runs when LanguageAssignAction reports back after loadData started it, then continues the menu
 * load that loadData held back. It cancels the 111 upload timeout, marks upload done in
 * PreferenceStore so later loadData calls skip this step, and loads the menu with the saved
 * arguments. Then it stores the name of the channel whose index equals the assigned language.
 */
package com.dradano.fragment;

import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.action.LanguageAssignAction;
import com.dradano.bean.NewsChannel;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

class UploadUserInfoAction extends LanguageAssignAction {

    UploadUserInfoAction(NewsMenuFragment f, boolean refreshCache, String forType, String byId) {
        super();
        fragment = f;
        forceRefresh = refreshCache;
        typeId = forType;
        menuId = byId;

    }

    final NewsMenuFragment fragment;
    final boolean forceRefresh;
    final String typeId;
    final String menuId;

    /* (non-Javadoc)
     * @see com.dradano.action.LanguageAssignAction#onResult(java.lang.String)
     */
    @Override
    public void onResult(String resultCode) {
        fragment.timeoutHandler.removeMessages(111);
        if (!TextUtils.isEmpty(PreferenceStore.getAssignLang()) && !TextUtils.isEmpty(PreferenceStore.getCachedAssignLang())
                && !PreferenceStore.getAssignLang().equals(PreferenceStore.getCachedAssignLang())) {
            // assign lang has changed
            Logger.logDebug("clean cache due to lang config changed");
        }
        // resultCode is not checked; every result marks upload as done.
        PreferenceStore.setUploadSuccess(true);
        fragment.loadMenuData(forceRefresh, typeId, menuId);
        final ArrayList<NewsChannel> channels = PreferenceStore.getNewsChannels();
        final String selectedLangIndex = PreferenceStore.getAssignLang();
        // If several channels match, the last matching name is the one kept.
        for (int i = 0; i < channels.size(); i++) {
            if (selectedLangIndex.equals(channels.get(i).getChannelIndex())) {
                PreferenceStore.setRecommendChannelName(channels.get(i).getName());
            }
        }
    }

}

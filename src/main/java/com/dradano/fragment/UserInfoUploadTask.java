/*
 * Completion callback for a language assignment action linked to a user info upload. On a result
 * it cancels pending message 111 on the fragment's mHandler and logs when the assigned and cached
 * languages differ. It then marks the upload as successful in PreferenceStore and requests the
 * news list with the user values captured at construction.
 */
package com.dradano.fragment;

import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.action.LanguageAssignAction;
import com.dradano.utils.PreferenceStore;

// callback task when user info upload response received
class UserInfoUploadTask extends LanguageAssignAction {
	final NewsListBaseFragment uploader;
	final String userId;
	final String nickname;
	final String avatarUrl;
	final boolean isLoggedIn;

	UserInfoUploadTask(NewsListBaseFragment uploader, String userId, String nickname, String avatarUrl, boolean isLoggedIn) {
		this.uploader = uploader;
		this.userId = userId;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
		this.isLoggedIn = isLoggedIn;
	}

	@Override
	public void onResult(String config) {
        // This runs first so that a queued message 111 is not handled after this reply has
        // arrived.
        uploader.mHandler.removeMessages(111);
		// Example: assigned "en" and cached "fr" writes the log, while an empty value on either
		// side writes nothing; only the log happens here.
		if (!TextUtils.isEmpty(PreferenceStore.getAssignLang()) &&
				!TextUtils.isEmpty(PreferenceStore.getCachedAssignLang()) &&
				!PreferenceStore.getAssignLang().equals(PreferenceStore.getCachedAssignLang())) {
			Logger.logDebug("clean cache due to lang config changed");
		}
		PreferenceStore.setUploadSuccess(true);

        uploader.requestNewsList(userId, nickname, avatarUrl, isLoggedIn);
	}
}

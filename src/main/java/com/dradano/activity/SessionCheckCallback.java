/*
 * Handles the language-assignment result for the application. It cancels the pending handler
 * message 222 and marks the upload as successful. On result "0" it turns off the ad flag and posts
 * MatchAccountTask to the handler.
 */
package com.dradano.activity;

import com.dradano.action.LanguageAssignAction;
import com.dradano.utils.PreferenceStore;

class SessionCheckCallback extends LanguageAssignAction {

    final APDApplication application;

    SessionCheckCallback(APDApplication application) {
        this.application = application;
    }

    @Override
    public void onResult(String result) {
        application.handler.removeMessages(222);
        // The upload is marked successful for every result, not only for "0".
        PreferenceStore.setUploadSuccess(true);
        if (result.equals("0")) {
            APDApplication.adEnabled = false;
            // Posting to the handler runs the channel matching on that handler's thread after this
            // callback returns.
            application.handler.post(new MatchAccountTask(this));
        }
    }
}

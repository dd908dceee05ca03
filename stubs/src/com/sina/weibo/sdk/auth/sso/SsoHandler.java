// Stand-in for the Weibo SDK's SsoHandler (the SDK is not on Maven Central). There is no Weibo
// client: `account` is the account it is signed in with, null (not signed in) unless a test sets
// it. authorize() answers with that account's token, or fails with "not signed in".
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public static volatile Oauth2AccessToken account;

    public SsoHandler(Activity activity) {
    }

    public static boolean isSignedIn() {
        Oauth2AccessToken token = account;
        return token != null && token.isSessionValid();
    }

    public void authorize(WbAuthListener listener) {
        if (isSignedIn()) {
            listener.onSuccess(account);
        } else {
            listener.onFailure(new WbConnectErrorMessage("not signed in"));
        }
    }

    /** authorize() answers at once here, so no sign-in result is pending. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

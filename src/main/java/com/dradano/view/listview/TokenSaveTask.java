/*
 * A Runnable that stores a Weibo OAuth2 access token. The token is written for the activity of the
 * ADShareView reached through the given auth listener.
 */
package com.dradano.view.listview;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Implement for Thread to save token
 */
class TokenSaveTask implements Runnable {
    final ADShareView.WeiboAuthListener authListener;
    final Oauth2AccessToken token;

    TokenSaveTask(ADShareView.WeiboAuthListener listener, Oauth2AccessToken token) {
        this.authListener = listener;
        this.token = token;
    }

    @Override
    public void run() {
        // Nothing is written unless isSessionValid returns true. A token that fails that check is
        // simply dropped.
        if (token.isSessionValid()) {
            AccessTokenKeeper.writeAccessToken(authListener.shareView.activity, token);
        }
    }
}

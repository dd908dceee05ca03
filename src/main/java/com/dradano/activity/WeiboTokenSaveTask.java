/*
 * Saves a Weibo OAuth token on the Weibo share activity, through AccessTokenKeeper, when it is
 * run.
 */
package com.dradano.activity;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class WeiboTokenSaveTask implements Runnable {

    final WeiboShareActivity.AuthListener owner;
    final Oauth2AccessToken token;

    WeiboTokenSaveTask(WeiboShareActivity.AuthListener owner, Oauth2AccessToken token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        // Only a token whose session is valid is written, so an invalid token leaves any stored
        // token unchanged.
        if (token.isSessionValid()) {
            AccessTokenKeeper.writeAccessToken(owner.activity, token);
        }
    }
}

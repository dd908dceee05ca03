// Stand-in for the Weibo SDK's WbAuthListener (the SDK is not on Maven Central): the result of
// SsoHandler.authorize.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}

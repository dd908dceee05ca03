// Stand-in for the Weibo SDK's WbConnectErrorMessage (the SDK is not on Maven Central): why a
// sign-in failed.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    public final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

// Stand-in for the Weibo SDK's WbShareCallback (the SDK is not on Maven Central): the result of
// a share, handed back through WbShareHandler.doResultIntent.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}

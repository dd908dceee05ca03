// Stand-in for the Weibo SDK's WeiboMultiMessage (the SDK is not on Maven Central): a share's
// text and image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}

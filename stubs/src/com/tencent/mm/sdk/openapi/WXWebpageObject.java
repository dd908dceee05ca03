// Stand-in for the WeChat SDK's WXWebpageObject (this old com.tencent.mm.sdk layout is not on
// Maven Central): a web page to share, by URL.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}

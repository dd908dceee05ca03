// Stand-in for the WeChat SDK's WXMediaMessage (this old com.tencent.mm.sdk layout is not on
// Maven Central): a message with its media object, title, description and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public final IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

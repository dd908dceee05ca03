// Stand-in for the WeChat SDK's request base class (this old com.tencent.mm.sdk layout is not on
// Maven Central): the request's transaction id.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}

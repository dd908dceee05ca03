// Stand-in for the WeChat SDK's IWXAPI (this old com.tencent.mm.sdk layout is not on Maven
// Central); WXAPIFactory makes the one implementation.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}

// Stand-in for the WeChat SDK's WXAPIFactory (this old com.tencent.mm.sdk layout is not on Maven
// Central). There is no WeChat client: the API it makes keeps every request in `sentRequests` for a
// test to read; the client's API level is `supportApi` (a level that shares to the timeline).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    public static volatile int supportApi = 0x21020001;
    public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return supportApi;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || supportApi == 0) {
                    return false;
                }
                sentRequests.add(req);
                return true;
            }
        };
    }
}

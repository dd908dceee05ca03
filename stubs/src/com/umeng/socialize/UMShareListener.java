// Stand-in for the Umeng share SDK's UMShareListener (the real SDK is not on Maven Central):
// how a share reports its result to the app.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

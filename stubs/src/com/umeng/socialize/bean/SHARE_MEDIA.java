// Stand-in for the Umeng share SDK's SHARE_MEDIA (the real SDK is not on Maven Central):
// the platforms the app shares to through it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    TWITTER
}

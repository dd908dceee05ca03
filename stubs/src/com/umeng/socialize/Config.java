// Stand-in for the Umeng share SDK's Config (the real SDK is not on Maven Central): the loading
// dialog that ShareAction shows while a share is under way.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}

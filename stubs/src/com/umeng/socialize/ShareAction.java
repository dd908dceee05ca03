// Stand-in for the Umeng share SDK's ShareAction (the real SDK is not on Maven Central). No
// platform is reached: share() keeps the action in `shared` for a test to read and reports the
// result to the UMShareListener on the main thread: success, or an error when no platform was set
// or there is nothing to share. Config.dialog is shown meanwhile.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every action shared, in order. */
    public static final List<ShareAction> shared = Collections.synchronizedList(new ArrayList<ShareAction>());

    public final Activity activity;
    public SHARE_MEDIA platform;
    public UMShareListener listener;
    public String text;
    public String title;
    public String targetUrl;
    public UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        shared.add(this);
        final Dialog dialog = Config.dialog;
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener == null) {
                    return;
                }
                if (platform == null || (text == null && targetUrl == null && media == null)) {
                    listener.onError(platform, new IllegalArgumentException("nothing to share"));
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }
}

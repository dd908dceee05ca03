/*
 * Carries a tap on an image from page JavaScript to ShowWebImageActivity, together with the image
 * list that UrlJsBridge stored.
 */
package com.dradano.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * "imagelistner" bridge: a tapped image opens ShowWebImageActivity with all the page's images.
 */
class ImageJsBridge {

    final WebNewsActivity activity;
    final Context context;

    ImageJsBridge(WebNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The annotation is what lets page script call this on newer Android versions. The call
     * arrives on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent();
        intent.putExtra("image", img);
        intent.putExtra("imageUrls", activity.imageUrls);
        intent.setClass(context, ShowWebImageActivity.class);
        context.startActivity(intent);
    }
}

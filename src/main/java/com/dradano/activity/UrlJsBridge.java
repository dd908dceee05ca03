package com.dradano.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * "urllistner" bridge: receives the page's image URLs, separated by back-quotes.
 */
class UrlJsBridge {

    final WebNewsActivity activity;
    final Context context;

    UrlJsBridge(WebNewsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public void getImageUrl(String urls) {
        // Written from the JavaScript thread and read by ImageJsBridge.
        activity.imageUrls = urls;
    }
}

package com.dradano.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.dradano.Logger;

/**
 * Chrome client of WebNewsActivity: keeps the page title and raises the app cache quota.
 */
class ApdWebChromeClient extends WebChromeClient {

    final WebNewsActivity activity;

    ApdWebChromeClient(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger.logDebug("title = " + title);
        activity.mTitle = title;
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        // Grants double the requested space.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }
}

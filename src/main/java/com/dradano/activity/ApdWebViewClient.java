package com.dradano.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page client of WebNewsActivity: once the page has finished, the share buttons get their real
 * listeners (until then they only show the loading toast), the image bridges are attached and
 * the loading cover is removed.
 */
class ApdWebViewClient extends WebViewClient {

    final WebNewsActivity activity;

    ApdWebViewClient(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.mProgressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // setShareView does nothing until the page has finished.
        activity.isFinish = true;
        activity.addImageClickListner();
        activity.getAllImageUrl();
        // 222 (LOADING_FINISH) removes the loading cover, 800 ms (REMOVE_COVER_TIME) after the
        // page finished.
        activity.mHandler.sendEmptyMessageDelayed(222, 800);

        activity.mWeiBo.setOnClickListener(activity.mWeiBoListener);
        activity.mWXFriends.setOnClickListener(activity.mWXFriendsListener);
        activity.mWXTalk.setOnClickListener(activity.mWXTalkListener);
        activity.mMore.setOnClickListener(activity.mMoreListener);
        activity.mTwitter.setOnClickListener(activity.mTwitterListener);
        activity.mFaceBook.setOnClickListener(activity.mFaceBookListener);
        activity.mWXTalkForeign.setOnClickListener(activity.mWXTalkForeignListener);
        activity.mWXFriendsForeign.setOnClickListener(activity.mWXFriendsForeignListener);
        activity.mMoreForeign.setOnClickListener(activity.mMoreForeignListener);
    }
}

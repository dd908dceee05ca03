/*
 * Fades the WebNewsActivity action bar out and in as the web view scrolls. Scrolling more than 20
 * px down hides it, and scrolling back within 20 px of the top shows it. Reaching the bottom of
 * the content also shows it. The activity's showBack flag records the hidden state so each fade
 * starts only once per change. The single animation field is cancelled before each new fade so
 * that two fades never run at once.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.view.webview.ScrollWebView;

class WebNewsScrollListener implements ScrollWebView.OnScrollChangedListener {

    final WebNewsActivity activity;

    private AlphaAnimation animation;

    WebNewsScrollListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content height is scaled by the zoom factor to match on-screen pixels. It is compared
        // with the view height plus the scroll offset to detect the bottom.
        float contentHeight = activity.mWebView.getContentHeight() * activity.mWebView.getScale();
        float currentHeight = activity.mWebView.getHeight() + activity.mWebView.getScrollY();
        // The strict thresholds leave a scrollY of exactly 20 changing nothing in either
        // direction.
        if (activity.mWebView.getScrollY() > 20 && !activity.showBack) {
            activity.showBack = true;
            if (animation != null)
                animation.cancel();
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            activity.mActionBar.startAnimation(animation);
            activity.mActionBar.setVisibility(View.INVISIBLE);
        }
        if (activity.mWebView.getScrollY() < 20 && activity.showBack) {
            activity.showBack = false;
            if (animation != null)
                animation.cancel();
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            activity.mActionBar.startAnimation(animation);
            activity.mActionBar.setVisibility(View.VISIBLE);
        }
        // For example, content 2000 px, view 800 px and scrollY 1200 give a difference of 0, so
        // the bar fades in even though showBack stays true.
        float height = contentHeight - currentHeight;
        // Within a pixel counts as the bottom; this fade-in ignores showBack.
        if (Math.abs(height) < 1) {
            if (animation != null)
                animation.cancel();
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            activity.mActionBar.startAnimation(animation);
            activity.mActionBar.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Fades WebActivity's back button out when the page scrolls more than 20 px down. It fades the
 * button back in when the page returns under 20 px or reaches the bottom. scrolledPastTop on the
 * activity makes each top transition fire once, and the single animation field lets a new fade
 * cancel the running one.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.view.webview.ScrollWebView;

/*package*/ class WebScrollListener implements ScrollWebView.OnScrollChangedListener {
    final WebActivity activity;
    private AlphaAnimation animation;

    WebScrollListener(WebActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // getContentHeight is scaled by getScale so it can be compared with view pixels. For
        // example, content 1000 at scale 2.0 gives 2000, which matches a height of 800 plus a
        // scrollY of 1200.
        float webViewContentHeight = activity.webView.getContentHeight() * activity.webView.getScale();
        float webViewCurrentHeight = (activity.webView.getHeight() + activity.webView.getScrollY());

        // A scrollY of exactly 20 meets neither test, so the current state holds.
        if ((activity.webView.getScrollY() > 20) && !activity.scrolledPastTop) {
            activity.scrolledPastTop = true;
            if (animation != null) {
                animation.cancel();
            }
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            activity.backButton.startAnimation(animation);
            activity.backButton.setVisibility(View.INVISIBLE);
        }

        // Restores the button with the shorter 400 ms fade once the page comes back near the top.
        if ((activity.webView.getScrollY() < 20) && activity.scrolledPastTop) {
            activity.scrolledPastTop = false;
            if (animation != null) {
                animation.cancel();
            }
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            activity.backButton.startAnimation(animation);
            activity.backButton.setVisibility(View.VISIBLE);
        }
        // Within a pixel counts as the bottom; there the flag is unchanged, so each scroll event
        // restarts the fade-in.
        if (Math.abs(webViewContentHeight - webViewCurrentHeight) < 1) {
            if (animation != null) {
                animation.cancel();
            }
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            activity.backButton.startAnimation(animation);
            activity.backButton.setVisibility(View.VISIBLE);
        }
    }
}

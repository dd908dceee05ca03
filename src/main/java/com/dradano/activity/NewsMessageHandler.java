/*
 * Reacts on the handler's looper to two message codes posted to the activity; other codes are
 * ignored. Code 111 sets GA_timeout_triggered and reports read-type and category events, plus a
 * sub-news event when subItemName is non-empty, all with a fixed duration. Code 222 hides the
 * progress bar and the loading view.
 */
package com.dradano.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

class NewsMessageHandler extends Handler {

    final WebNewsActivity activity;

    NewsMessageHandler(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 111:
                activity.GA_timeout_triggered = true;
                // 5 * 60 * 1000 + 0L evaluates to 300000 as a long, which is five minutes in
                // milliseconds; the same value is passed to every event in this case.
                activity.sendReadTypeEvent(activity.channelNum, activity.mNewsSource, activity.mNewsTitle, activity.mNewsType, 5 * 60 * 1000 + 0L);
                activity.sendCategoryEvent(activity.mNewsSource, activity.mNewsTitle, activity.mNewsCategory, 5 * 60 * 1000 + 0L);
                if(!TextUtils.isEmpty(activity.subItemName)) activity.sendSubNewsEvent(activity.mNewsSource, activity.mNewsTitle,activity.mNewsCategory,5 * 60 * 1000 + 0L, activity.subItemName);
                break;
            case 222:
                activity.mProgressBar.setVisibility(View.GONE);
                activity.mLoadingView.setVisibility(View.GONE);
                // Both views are already GONE when the 800 ms fade from alpha 1 to 0 is started on
                // the loading view.
                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(800);
                activity.mLoadingView.startAnimation(alpha);
                break;
        }
    }

}

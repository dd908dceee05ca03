/*
 * For message 111, sets WebActivity.destroyed and reports the page to trackSubsectionNews with a
 * fixed duration of 300000 ms, which is five minutes. Other codes are ignored.
 */
package com.dradano.activity;

import android.os.Handler;
import android.os.Message;

/*package*/ class WebActivityHandler extends Handler {
    final WebActivity activity;

    WebActivityHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 111:
                activity.destroyed = true;
                activity.trackSubsectionNews(activity.newsSource, activity.title, activity.newsType, 300000L);
                break;
            default:
                break;
        }
    }
}

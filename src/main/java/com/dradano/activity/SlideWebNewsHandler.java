/*
 * Handles message 111 for SlideWebNewsActivity. It sets shareEnabled and reports
 * activity.currentNews to the trackers with a fixed duration of 300000 ms (five minutes). While
 * shareEnabled stays true, SlideWebNewsPageListener skips its own tracking.
 */
package com.dradano.activity;

import android.os.Handler;
import android.os.Message;

/*package*/ class SlideWebNewsHandler extends Handler {
    final SlideWebNewsActivity activity;

    SlideWebNewsHandler(SlideWebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 111: {
                activity.shareEnabled = true;
                String currentNewsName = activity.currentNews.getTitle();
                String currentNewsLink = activity.currentNews.getLink();
                String currentNewsId = activity.currentNews.getId();
                // Subject screens report one topic event; other screens report both a channel
                // event and a section event.
                if (activity.isSubject) {
                    activity.trackTopicNews(currentNewsName, currentNewsLink, activity.categoryName, 300000L, activity.subjectName);
                } else {
                    activity.trackChannelNews(activity.languageCode, currentNewsName, currentNewsLink, currentNewsId, 300000L);
                    activity.trackSectionNews(currentNewsName, currentNewsLink, activity.categoryName, 300000L);
                }
            }
            break;
        }
    }
}

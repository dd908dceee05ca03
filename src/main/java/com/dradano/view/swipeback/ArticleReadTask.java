/*
 * Turns one read of a NewsDetail into an analytics event and passes it to the activity's tracker;
 * trackArticleRead runs it on a new Thread. run builds the category, action, label and value from
 * the article, the stored channel id and the duration, and logs them. It then calls initTracker so
 * the tracker field is filled before it is used.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.dradano.bean.NewsDetail;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;

class ArticleReadTask implements Runnable {

    final SwipeBackActivity activity;
    final  NewsDetail article;
    final long duration;
    
    ArticleReadTask(SwipeBackActivity activity, long duration, final NewsDetail article) {
        this.activity = activity;
        this.duration = duration;
        this.article = article;
    }

    @Override
    public void run() {						
        // Integer division rounds down: 2500 gives 2 and 999 gives 0, while zero or a negative
        // duration stays 0.
        long value = 0;
        if (duration > 0) value = duration/1000;
        String category = new StringBuilder("Channel-").append(PreferenceStore.getChannelId()).append(" NewsPageView").toString();
        String action = new StringBuilder("Read ").append(article.getType()).append(" News").toString();
        String label = new StringBuilder().append(article.getSource()).append("-MD-").append(article.getTitle()).toString();
        Logger.logDebug("GA category : "+category);
        Logger.logDebug("GA action : "+action);
        Logger.logDebug("GA label : "+label);
        Logger.logDebug("GA value : "+value);

        activity.initTracker();
        activity.tracker.a(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).setValue(value).build());
    }
}

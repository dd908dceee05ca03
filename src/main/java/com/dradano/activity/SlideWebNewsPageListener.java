/*
 * On each page swipe in SlideWebNewsActivity, records the new page's news ID as read. It then
 * reports the page just left, with the time spent on it, to the same trackers SlideWebNewsHandler
 * uses. startTimeMillis and selectedIndex carry state between calls, so both must already hold the
 * first page's values before any swipe.
 */
package com.dradano.activity;

import android.support.v4.view.ViewPager;

import com.dradano.utils.PreferenceStore;

/*package*/ class SlideWebNewsPageListener implements ViewPager.OnPageChangeListener {
    final SlideWebNewsActivity activity;

    SlideWebNewsPageListener(SlideWebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {

        // Example: arriving at 10000 ms and leaving at 25000 ms gives a duration of 15000 for the
        // page left, and the clock restarts for the new page.
        long duration = System.currentTimeMillis() - activity.startTimeMillis;
        activity.startTimeMillis = System.currentTimeMillis();

        String currentNewId = activity.newsList.get(position).getNewsId();
        PreferenceStore.saveReadedNewsId(currentNewId, "1",
                System.currentTimeMillis() + "");
        int previousIndex = activity.selectedIndex;
        activity.selectedIndex = position;
        // currentNews is the page just left, whichever direction the swipe went.
        activity.currentNews = activity.newsList.get(previousIndex);
        String currentNewsName = activity.currentNews.getTitle();
        String currentNewsLink = activity.currentNews.getLink();
        String currentNewsId = activity.currentNews.getId();
        // Once message 111 has run, the page was already reported with 300000 ms and is skipped
        // here. Otherwise the pending 111 on timeoutHandler is removed so it cannot report a
        // second time.
        if (!activity.shareEnabled) {
            if (activity.isSubject) {
                activity.trackTopicNews(currentNewsName, currentNewsLink, activity.categoryName, duration, activity.subjectName);
            } else {
                activity.trackChannelNews(activity.languageCode, currentNewsName, currentNewsLink, currentNewsId, duration);
                activity.trackSectionNews(currentNewsName, currentNewsLink, activity.categoryName, duration);
            }
            activity.timeoutHandler.removeMessages(111);
        }

    }

}

/*
 * Opens KuaiXunActivity for category "1007" and checks its list, a tap and its loading. start()
 * passes the id, title and category extras and waits until the adapter has items and the list has
 * laid out rows. newsRequests counts the requests the test servers recorded for this category's
 * news path, which shows whether a load went over the network. The first test checks three items
 * loaded, two shown, and that a tap on a row opens WebActivity with that item's URL. The second
 * checks that a refresh sends exactly one request and keeps the list, and that load more after a
 * short page sends none.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dradano.TestServers;
import com.dradano.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KuaiXunActivityTest {

    private static KuaiXunActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KuaiXunActivity.class)
                .putExtra(KuaiXunActivity.ID_KEY, "1007")
                .putExtra(KuaiXunActivity.TITLE_KEY, "World")
                .putExtra(KuaiXunActivity.CATEGORY_KEY, "World");
        KuaiXunActivity activity = Robolectric.buildActivity(KuaiXunActivity.class, intent).setup().get();
        // Both conditions are needed. The adapter can have items before the ListView has made any
        // row, and the click test reads row 0.
        Waits.until(() -> activity.waterfallAdapter.getCount() > 0 && activity.listView.getChildCount() > 0);
        return activity;
    }

    private static long newsRequests() {
        // The count is filtered to this category's path, so requests made for other screens or
        // categories are not counted.
        return TestServers.get().requests().stream().filter(r -> r.contains("/BOSS_APD_WEB/news/1007/20/")).count();
    }

    @Test
    public void showsTheCategoryAndATapOpensTheItem() {
        KuaiXunActivity activity = start();

        // the stand-in's World category: 20001, 20002, 20008; the waterfall shows all but the first
        assertEquals(3, activity.newsList.size());
        // Three items are loaded but the adapter counts two.
        assertEquals(2, activity.waterfallAdapter.getCount());
        assertEquals("Rain returns after a dry month", activity.waterfallAdapter.getSummary(1).getTitle());

        ViewGroup firstRow = (ViewGroup) activity.listView.getChildAt(0);
        // The row's second child is clicked, and the URL asserted below is summary 1's.
        firstRow.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(activity.waterfallAdapter.getSummary(1).getUrl(), opened.getStringExtra("URL"));
    }

    @Test
    public void refreshKeepsTheListAndAShortPageStopsLoadMore() {
        KuaiXunActivity activity = start();
        // The first load must end first. Otherwise its request could be counted after before was
        // taken, and the refresh check would be off by one.
        Waits.until(() -> activity.stopLoading);
        long before = newsRequests();

        activity.onRefresh();
        // This waits for exactly one more request and for the load to end, so the count of 2 below
        // is read after the refresh's reply.
        Waits.until(() -> newsRequests() == before + 1 && activity.stopLoading);
        assertEquals(2, activity.waterfallAdapter.getCount());

        // fewer than 10 items: load more asks for nothing and shows the end tip
        activity.startLoadMore();
        // An unchanged count shows load more sent no request for a page with fewer than 10 items.
        assertEquals(before + 1, newsRequests());
        assertTrue(activity.listView.isTipsShowing());
    }
}

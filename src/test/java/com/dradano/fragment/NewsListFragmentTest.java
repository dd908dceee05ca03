/*
 * Tests the top tab's NewsListFragment inside MainFragmentActivity against the test server. It
 * covers rows, the header image, the sub-list row, the stored article package, item taps, footer
 * and load-more, pull to refresh, reuse of an unchanged menu, pruning of read records, and a menu
 * without sub-lists. Each test starts through startTopTab, which sets the activity field and waits
 * for fragment 0 to fill. Rows are reached by scrolling the RecyclerView and waiting for the
 * layout manager to bind the position. click reads the started intent from the activity field, so
 * it needs startTopTab to have run first.
 */
package com.dradano.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.activity.PreviousNewsListActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.bean.NewsMenu;
import com.dradano.cache.CacheManager;
import com.dradano.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /**
     * Set by each startTopTab call. When a test starts the app twice, it holds the later activity.
     */
    private MainFragmentActivity activity;

    /** Starts the app from its launcher and waits for tab 0 to show a menu. */
    private NewsListFragment startTopTab() {
        // setup runs the full create, start and resume; the menu still arrives later, hence the
        // wait below.
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // More than one item is required, because a menu without sub-lists still ends in a footer
        // row: 4 items plus the footer make 5.
        Waits.until(() -> activity.viewPager != null && activity.getFragment(0) != null
                && ((NewsListFragment) activity.getFragment(0)).adapter.getItemCount() > 1);
        return (NewsListFragment) activity.getFragment(0);
    }

    /** Scrolls the list to position p and returns its row. */
    private static View row(NewsListFragment f, int p) {
        // A position far from the screen has no view, so the list is scrolled first, and the wait
        // covers the layout pass that binds it.
        f.recyclerView.scrollToPosition(p);
        Waits.until(() -> f.recyclerView.getLayoutManager().findViewByPosition(p) != null);
        return f.recyclerView.getLayoutManager().findViewByPosition(p);
    }

    /** The texts of the row at position p. */
    private static List<String> shown(NewsListFragment f, int p) {
        return texts(row(f, p), new ArrayList<>());
    }

    /**
     * Collects TextView texts depth first in child order. String.valueOf turns a null text into
     * "null" instead of throwing.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Clicks the view and returns the activity it started. */
    private Intent click(View v) {
        v.performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity is read
        // once, and the result is null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void topTabShowsTheMenuWithItsSubListAndStoresItsPackages() {
        NewsListFragment f = startTopTab();
        // menu 102: four items, the "Sports" sub-list at position 2, then the footer
        assertEquals(6, f.adapter.getItemCount());
        assertTrue(shown(f, 0).contains("Harbour city opens new ferry line"));
        // the header's image: the stand-in's 320 px picture
        ImageView image = row(f, 0).findViewById(R.id.titleImageView);
        // The picture loads asynchronously. The test expects a bitmap 320 pixels wide, so a
        // drawable of any other size does not end the wait.
        Waits.until(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
        // Row 1 is the sub-list: its name and its first item are shown in the same row.
        assertTrue(shown(f, 1).containsAll(Arrays.asList("Sports", "Home side wins the derby")));
        assertTrue(shown(f, 2).contains("Mountain villages get fast internet"));
        assertTrue(shown(f, 3).contains("Small robots learn to sort recycling"));
        // the article package the menu names is fetched and each of its texts stored by news id
        CacheManager cache = CacheManager.getInstance(APDApplication.getInstance(), null, 0);
        // The wait is on id 20007; after it, 20001's text is read. Both come from the p102 package
        // the menu names.
        Waits.until(() -> cache.getText("20007") != null);
        assertTrue(cache.getText("20001").getData().contains("ferry line"));
        // The server logs each request as method and path, e.g. "GET /res/pkg/p102.zip".
        assertTrue(TestServers.get().requests().toString().contains("GET /res/pkg/p102.zip"));
    }

    @Test
    public void tappingAnItemOpensItsArticle() {
        // (the header's tap and a jumpType 2 row's are the ways into SlideWebNewsActivityTest and WebActivityTest)
        NewsListFragment f = startTopTab();
        // Row 2 is news 20002. The click goes to the row's effect_btn, not the row itself.
        Intent page = click(row(f, 2).findViewById(R.id.effect_btn));
        assertEquals(SlideWebNewsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("20002", page.getStringExtra("newsid"));
    }

    @Test
    public void footerAndLoadMoreOpenThePreviousDayOfTheMenu() {
        NewsListFragment f = startTopTab();
        // With 6 items, position 5 is the footer.
        Intent footer = click(row(f, 5).findViewById(R.id.xlistview_footer_hint_textview));
        assertEquals(PreviousNewsListActivity.class.getName(), footer.getComponent().getClassName());
        // The previous day of menu 102 is expected to be menu 101.
        assertEquals("101", footer.getStringExtra("target_menu_id"));
        f.refreshLayout.startLoadMore();
        // Load-more starts the same screen with the same target.
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("target_menu_id"));
    }

    private static long menuRequests() {
        // Only menu fetches, whose path starts "GET /res/menu/en?", are counted, so image and
        // package requests do not disturb the count.
        return TestServers.get().requests().stream().filter(r -> r.startsWith("GET /res/menu/en?")).count();
    }

    @Test
    public void pullToRefreshLoadsTheMenuAgainAndClosesTheHeader() {
        NewsListFragment f = startTopTab();
        long before = menuRequests();
        f.refreshLayout.startRefresh();
        // Done when exactly one more menu request has been made and refreshLayout.e() returns
        // false.
        Waits.until(() -> menuRequests() == before + 1 && !f.refreshLayout.e());
        assertTrue(shown(f, 0).contains("Harbour city opens new ferry line"));
    }

    @Test
    public void aSecondLoadOfAnUnchangedMenuShowsTheCachedOne() {
        startTopTab();
        // A second start in the same test, against a server whose menu has not changed.
        NewsListFragment second = startTopTab();
        Waits.until(() -> second.cacheLoaded);
        assertTrue(second.newsLoaded);
        assertTrue(shown(second, 0).contains("Harbour city opens new ferry line"));
        // as the fragment asks: the cached menu first, then "0" with no menu for "no change"
        List<String> results = new CopyOnWriteArrayList<>();
        // The callback is expected twice: first status "111" with the cached menu 102, then "0"
        // with no menu.
        ImageLoader.getInstance().loadNewsMenu("", true, "",
                (NewsMenu menu, String status) -> results.add(status + ":" + (menu == null ? null : menu.getCurrentMenuId())));
        // A CopyOnWriteArrayList lets the callback add from whatever thread it runs on while this
        // thread polls the size.
        Waits.until(() -> results.size() == 2);
        assertEquals("[111:102, 0:null]", results.toString());
    }

    @Test
    public void openingAnItemDropsReadRecordsOlderThan36Hours() {
        NewsListFragment f = startTopTab();
        // The two records, 40 hours and 1 hour old, fall on either side of the 36-hour cut.
        long hour = 3600 * 1000L;
        PreferenceStore.saveReadedNewsId("19998", "1", String.valueOf(System.currentTimeMillis() - 40 * hour));
        PreferenceStore.saveReadedNewsId("19999", "1", String.valueOf(System.currentTimeMillis() - hour));
        // Row 0 is news 20001. Opening it both marks 20001 read and prunes the old record.
        click(row(f, 0).findViewById(R.id.effect_btn));
        assertTrue(PreferenceStore.isNewsReaded("20001") && PreferenceStore.isNewsReaded("19999"));
        assertFalse(PreferenceStore.isNewsReaded("19998"));
    }

    @Test
    public void aMenuWithoutSubListsShowsItsItemsThenTheFooter() {
        NewsListFragment f = startTopTab();
        // Sub-lists are taken out of a copy of the shown menu, which is then handed back as
        // loaded. The count falls from 6 to 5: four items plus the footer, so the footer moves to
        // position 4.
        NewsMenu menu = f.newsMenu.copy();
        menu.setSubNewsSummaryList(null);
        f.onMenuLoadedWithResult(menu, true, 0);
        Waits.until(() -> f.adapter.getItemCount() == 5);
        assertTrue(shown(f, 0).contains("Harbour city opens new ferry line"));
        assertTrue(shown(f, 1).contains("Mountain villages get fast internet"));
        assertNotNull(row(f, 4).findViewById(R.id.xlistview_footer_hint_textview));
    }
}

/*
 * Follows special topic 501 from its card in the home list into SubjectListActivity and checks how
 * its plates page in. The waterfall adapter holds a flat list in which each plate gives a title
 * entry followed by its news entries; load more asks for the plates after the last shown one,
 * appends them and stops asking once reachedEnd is set. Requests are checked by prefix against the
 * server log, and the texts helper gathers every TextView's text under a view.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.bean.NewsSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The special topic 501 (plates) opened from its card in the top news list. */
@RunWith(RobolectricTestRunner.class)
public class SubjectListActivityTest {

    /**
     * Depth-first walk: a TextView adds its text, a ViewGroup recurses into each child in order,
     * and other views add nothing.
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

    /**
     * Copies the logged requests that start with the prefix, in logged order, into a new list.
     */
    private static List<String> requests(String prefix) {
        List<String> out = new ArrayList<>();
        TestServers.get().requests().stream().filter(r -> r.startsWith(prefix)).forEach(out::add);
        return out;
    }

    @Test
    public void topicCardShowsBannerAndPlatesAndLoadMoreAppendsTheNextPlates() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Waits.until(() -> main.getFragment(0) != null && main.getFragment(0).getView() != null
                && ((RecyclerView) main.getFragment(0).getView().findViewById(R.id.list)).getAdapter().getItemCount() > 4);
        RecyclerView list = main.getFragment(0).getView().findViewById(R.id.list);
        list.scrollToPosition(4);
        Waits.until(() -> list.getLayoutManager().findViewByPosition(4) != null);
        // 20007: jumpType 1, ssId 501
        list.getLayoutManager().findViewByPosition(4).findViewById(R.id.effect_btn).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(501, card.getIntExtra(SubjectListActivity.EXTRA_SUBJECT_SSID, 0));
        SubjectListActivity topic = Robolectric.buildActivity(SubjectListActivity.class, card).setup().get();
        // The first page is shown, loading has stopped and the end is not reached yet, so a load
        // more is still possible.
        Waits.until(() -> topic.waterfallAdapter.getCount() > 0 && topic.reachedEnd == false && !topic.isLoading);
        // The first request starts from zero ids and asks for 20.
        assertEquals(List.of("GET /BOSS_APD_WEB/news/listForSSNews/501?newsId=0&plateId=0&count=20"),
                requests("GET /BOSS_APD_WEB/news/listForSSNews/"));

        // header: the banner image and the description; then each plate's title followed by its news
        Waits.until(() -> !requests("GET /res/img/t501.png").isEmpty());
        // Index 0 is the header description; the banner is an image and adds no text.
        List<String> shown = texts(topic.listView, new ArrayList<>());
        assertEquals("Every story of election week.", shown.get(0));
        assertEquals("Voting day", topic.waterfallAdapter.getNews(0).getPlateTitle());
        assertEquals("Polls open across the country", topic.waterfallAdapter.getNews(1).getTitle());
        assertEquals("Counting goes on through the night", topic.waterfallAdapter.getNews(2).getTitle());
        assertEquals("Around the country", topic.waterfallAdapter.getNews(3).getPlateTitle());
        assertTrue(shown.toString(), shown.containsAll(List.of("Voting day", "Polls open across the country")));
        assertEquals(41, topic.waterfallAdapter.getCount()); // 20 plate titles and their 21 news

        // load more asks for the plates after the last one shown, and appends them
        topic.onLoadMore();
        // Two entries more, from 41 to 43: index 41 is a plate title and index 42 is its news.
        Waits.until(() -> topic.waterfallAdapter.getCount() == 43 && topic.reachedEnd);
        // plateId=20 matches the 20 plates already shown, so the request continues after them.
        assertEquals("GET /BOSS_APD_WEB/news/listForSSNews/501?newsId=1&plateId=20&count=3",
                requests("GET /BOSS_APD_WEB/news/listForSSNews/").get(1));
        assertEquals("Looking ahead", topic.waterfallAdapter.getNews(41).getPlateTitle());
        assertEquals("Cup draw sets up old rivals", topic.waterfallAdapter.getNews(42).getTitle());
        // the end reached, load more asks nothing
        topic.onLoadMore();
        // Still two requests: with reachedEnd set, onLoadMore sends nothing.
        assertEquals(2, requests("GET /BOSS_APD_WEB/news/listForSSNews/").size());

        // tapping a news row opens it among the topic's news
        topic.waterfallAdapter.getView(1, null, topic.listView).findViewById(R.id.effect_btn).performClick();
        Intent tapped = shadowOf(topic).getNextStartedActivity();
        assertEquals(SlideWebNewsActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("20011", tapped.getStringExtra("newsid"));
        assertTrue(tapped.getBooleanExtra(SlideWebNewsActivity.EXTRA_IS_SUBJECT, false));
        List<?> pages = (List<?>) tapped.getSerializableExtra(SlideWebNewsActivity.EXTRA_NORMAL_NEWS_DATA);
        assertEquals("20011", ((NewsSummary) pages.get(0)).getNewsId());
        // The list handed over holds news entries only, 21 from the first page plus 1 from the
        // second makes 22, and starts with the tapped news.
        assertEquals(22, pages.size());
    }

    @Test
    public void aFailedLoadMoreLeavesTheLoadedPlatesWithoutTheRetryTip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectListActivity.class)
                .putExtra(SubjectListActivity.EXTRA_SUBJECT_SSID, 501);
        SubjectListActivity topic = Robolectric.buildActivity(SubjectListActivity.class, intent).setup().get();
        Waits.until(() -> topic.waterfallAdapter.getCount() == 41 && !topic.isLoading);

        // With no active network, the load more cannot reach the server.
        shadowOf(topic.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        topic.onLoadMore();
        // Runs the pending main-looper work, so the failure has been handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // With plates already loaded, a failed load more hides the retry tip and keeps all 41
        // entries.
        assertEquals(View.GONE, topic.retryTipView.getVisibility());
        assertEquals(41, topic.waterfallAdapter.getCount());
    }
}

/*
 * Checks NewsDetailActivity rendering an article natively, its paragraphs in a list under a title
 * image. In the first test the article's text is cleared from CacheManager, so opening it by id
 * fetches again the package zip that the home screen's menu lists for it. In the second a
 * NewsSummary extra supplies the header and only the article's text is requested. texts flattens
 * every TextView under a view depth first, and open waits until the loading layout is GONE.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.bean.NewsSummary;
import com.dradano.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An article without a web page (webViewUrl "null") read natively: title image, title, paragraphs. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Only TextViews add text; other leaf views add nothing, and groups recurse into each child in
     * order.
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

    private static long requests(String prefix) {
        // Returns a count so a test can compare requests before and after opening.
        return TestServers.get().requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    private static NewsDetailActivity open(Intent intent) {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Waits.until(() -> detail.loadingLayout.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void aCacheMissFetchesTheMenusPackageAndShowsTheParagraphs() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        CacheManager cache = CacheManager.getInstance(main, null, 0);
        // Waits until the home screen's start has cached article 20001's text, so the menu that
        // names its package is loaded.
        Waits.until(() -> cache.getText("20001") != null);
        // the cache is cleared (as Settings does); the menu the app holds still lists the article's package
        cache.clearCache();
        // Fetches so far; opening the article must add exactly one.
        long fetched = requests("GET /res/pkg/p102.zip");
        NewsDetailActivity detail = open(new Intent(main, NewsDetailActivity.class).putExtra("newsid", "20001"));
        assertEquals(fetched + 1, requests("GET /res/pkg/p102.zip"));
        assertEquals(2, detail.newsAdapter.getCount());
        List<String> shown = texts(detail.listView, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("Harbour city opens new ferry line",
                "The harbour city opened its new ferry line on Monday.",
                "Boats run every thirty minutes from early morning until midnight.")));
        // The retry layout stays hidden after a successful fetch.
        assertEquals(View.GONE, detail.retryLayout.getVisibility());
        // the title image (the stand-in's is 320 px wide)
        ImageView title = detail.findViewById(R.id.image_view);
        // The wait ends only once the decoded 320 px title bitmap is set.
        Waits.until(() -> title.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) title.getDrawable()).getBitmap().getWidth() == 320);
    }

    @Test
    public void withItsSummaryOnlyTheTextIsFetched() {
        // the item as a list's parser gives it (stand-in news 20008)
        NewsSummary summary = new NewsSummary();
        summary.setId("20008");
        summary.setTitle("Rain returns after a dry month");
        summary.setImageUrl("http://" + TestServers.host() + "/res/img/n20008.jpg");
        summary.setShareUrl("http://" + TestServers.host() + "/res/share/20008.html");
        summary.setPublishDate("1714442400000");
        summary.setAuthor("Ana Ruiz");
        summary.setSource("Coast Daily");
        summary.setType("World");
        summary.setColor("#100cab");
        // Passed with its id, as a list opens an item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("newsid", "20008").putExtra("NewsSummary", summary);
        NewsDetailActivity detail = open(intent);
        // Exactly one request for the article's text reaches the server.
        assertEquals(1, requests("GET /BOSS_APD_WEB/news/20008?"));
        List<String> shown = texts(detail.listView, new ArrayList<>());
        // The title comes from the summary, the two paragraphs from the fetched text.
        assertTrue(shown.toString(), shown.containsAll(List.of("Rain returns after a dry month",
                "The first rain in a month fell overnight.", "Farmers welcomed the change.")));
    }
}

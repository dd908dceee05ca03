/*
 * Checks that opening a web article in WebNewsActivity loads the article's MARK_URL into its web
 * view, takes the article text from the cache entry for news id 20002, and raises the open count
 * read by PreferenceStore.getNewNums by one. The main activity is started first, and the test
 * waits until its menu load has stored that text before it builds the article intent.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.cache.CacheManager;
import com.dradano.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One web article in WebNewsActivity, its text from the menu's package, each open counted for the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class WebNewsActivityTest {

    @Test
    public void webArticleShowsItsPageTakesItsTextAndCountsTheOpen() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The article's text is read from the cache, so this wait must finish before
        // WebNewsActivity starts, or the startsWith check would find no text.
        Waits.until(() -> CacheManager.getInstance(main, null, 0).getText("20002") != null);
        // Read after the main activity's setup and before the article opens, so the last assertion
        // measures only this one open.
        int opens = PreferenceStore.getNewNums();
        String res = "http://" + TestServers.host() + "/res/";
        // the extras a list's item click puts for a web article
        Intent intent = new Intent(main, WebNewsActivity.class).putExtra("WEB_SHARE_URL", res + "share/20002.html")
                .putExtra("NEWS_TITLE", "Mountain villages get fast internet").putExtra("MARK_URL", res + "page/20002.html")
                .putExtra("NEWS_TITLE_IMAGE", res + "img/n20002.png").putExtra("newsid", "20002");
        WebNewsActivity web = Robolectric.buildActivity(WebNewsActivity.class, intent).setup().get();
        // The web view is checked through its Robolectric shadow. The page URL is the one loaded,
        // not the share URL.
        assertEquals(res + "page/20002.html", shadowOf(web.mWebView).getLastLoadedUrl());
        assertTrue(web.mNewsDetail.getNews().startsWith("Twelve mountain villages were connected to fibre this spring."));
        assertEquals(opens + 1, PreferenceStore.getNewNums());
    }
}

/*
 * Checks SlideWebNewsActivity as it opens from a tap on the top story of the home screen's first
 * tab, by building it from the intent that tap started. pageAt asks the pager's adapter for the
 * fragment at a position and returns its WebView, whose Robolectric shadow records the last loaded
 * URL, the registered JavaScript interfaces and the WebViewClient. The server's request log shows
 * which article each page fetched.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.fragment.WebNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The top list's articles read one per page, swiping between them. */
@RunWith(RobolectricTestRunner.class)
public class SlideWebNewsActivityTest {

    private static final String RES = "http://" + TestServers.host() + "/res/";

    /** Taps the top story of tab 0 (20001) and opens the swipe screen with what the tap sent. */
    private static SlideWebNewsActivity openTopStory() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // At least two items are needed because the test reads the second item of the list handed
        // to the swipe screen.
        Waits.until(() -> main.viewPager != null && main.getFragment(0) != null && main.getFragment(0).getView() != null
                && ((RecyclerView) main.getFragment(0).getView().findViewById(R.id.list)).getAdapter().getItemCount() > 1);
        RecyclerView list = main.getFragment(0).getView().findViewById(R.id.list);
        // RecyclerView binds rows during layout, which can lag behind the adapter count, so the
        // first row's view is waited for separately.
        Waits.until(() -> list.getLayoutManager().findViewByPosition(0) != null);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.effect_btn).performClick();
        // The click only records the intent it starts; the swipe activity is built here from that
        // exact intent.
        return Robolectric.buildActivity(SlideWebNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static WebView pageAt(SlideWebNewsActivity slide, int position) {
        ViewPager pager = slide.findViewById(R.id.viewpager_newsdetail);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(R.id.web_view);
    }

    @Test
    public void swipingShowsTheNextItemsOwnPage() {
        SlideWebNewsActivity slide = openTopStory();
        assertEquals("20001", slide.newsList.get(0).getNewsId());
        assertEquals("20002", slide.newsList.get(1).getNewsId());
        ViewPager pager = slide.findViewById(R.id.viewpager_newsdetail);
        assertEquals(0, pager.getCurrentItem());
        // Selecting index 1 brings the second item's page into the pager, so its WebView can be
        // read.
        pager.setCurrentItem(1);
        // the item's in-app page (webViewUrl), not its external link
        assertEquals(RES + "page/20002.html", shadowOf(pageAt(slide, 1)).getLastLoadedUrl());
        // each page fetches its own article
        Waits.until(() -> TestServers.get().requests().stream().anyMatch(r -> r.startsWith("GET /BOSS_APD_WEB/news/20002?")));
        // The first page's article fetch was made when the screen opened, so it is already in the
        // log with no wait.
        assertTrue(TestServers.get().requests().stream().anyMatch(r -> r.startsWith("GET /BOSS_APD_WEB/news/20001?")));
    }

    @Test
    public void aPagesImageOpensTheViewerAndItsLinksOpenWebActivity() {
        SlideWebNewsActivity slide = openTopStory();
        ShadowWebView page = shadowOf(pageAt(slide, 0));
        // what the scripts injected at onPageFinished hand to the bridges
        ((WebNewsFragment.ImageUrlBridge) page.getJavascriptInterface("urllistner"))
                .getImageUrl(RES + "img/n20001.jpg`" + RES + "img/n20003.gif`");
        ((WebNewsFragment.ImageClickBridge) page.getJavascriptInterface("imagelistner")).openImage(RES + "img/n20003.gif");
        // The click bridge must start the viewer with the clicked image and, unchanged, the list
        // the URL bridge was given.
        Intent viewer = shadowOf(slide).getNextStartedActivity();
        assertEquals(ShowWebImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(RES + "img/n20003.gif", viewer.getStringExtra("image"));
        assertEquals(RES + "img/n20001.jpg`" + RES + "img/n20003.gif`", viewer.getStringExtra("imageUrls"));

        // Returning true means the WebView does not follow the link itself; WebActivity is started
        // with it in the URL extra instead.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(pageAt(slide, 0), RES + "link/20008.html"));
        Intent link = shadowOf(slide).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(RES + "link/20008.html", link.getStringExtra("URL"));
    }
}

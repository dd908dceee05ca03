/*
 * Opens the home list's item at position 3 and checks that its tap lands in WebActivity showing
 * the item's external link. Robolectric's WebView loads nothing, so history is built by hand
 * through the shadow; the bottom buttons are then clicked to check back, forward and reload, and
 * that back with no earlier history entry closes the screen.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** An item whose jumpType is 2 opens its external link in WebActivity, with back, forward and reload. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void externalLinkOpensWithBackForwardAndReload() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Waits.until(() -> main.getFragment(0) != null && main.getFragment(0).getView() != null
                && ((RecyclerView) main.getFragment(0).getView().findViewById(R.id.list)).getAdapter().getItemCount() > 3);
        RecyclerView list = main.getFragment(0).getView().findViewById(R.id.list);
        list.scrollToPosition(3);
        Waits.until(() -> list.getLayoutManager().findViewByPosition(3) != null);
        // 20003, jumpType 2
        list.getLayoutManager().findViewByPosition(3).findViewById(R.id.effect_btn).performClick();
        Intent tapped = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, tapped).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        String link = "http://" + TestServers.host() + "/res/link/20003.html";
        String next = "http://" + TestServers.host() + "/res/link/20004.html";
        assertEquals(link, page.getLastLoadedUrl());

        // the link's page finishes loading; the user follows a link inside it
        page.pushEntryToHistory(link);
        // onPageFinished is called by hand, as a real WebView would call it once the link had
        // loaded.
        page.getWebViewClient().onPageFinished(web.webView, link);
        page.pushEntryToHistory(next);
        web.findViewById(R.id.web_fanhui_layout).performClick();
        // One goBack call moved the shadow back to the link page.
        assertEquals(1, page.getGoBackInvocations());
        assertEquals(link, web.webView.getUrl());
        web.findViewById(R.id.web_qianjin_layout).performClick();
        assertEquals(next, web.webView.getUrl());
        web.findViewById(R.id.web_shuaxin_layout).performClick();
        assertEquals(1, page.getReloadInvocations());
        // back on the first page, back closes the screen
        web.findViewById(R.id.web_fanhui_layout).performClick();
        assertFalse(web.isFinishing());
        web.findViewById(R.id.web_fanhui_layout).performClick();
        assertTrue(web.isFinishing());
    }
}

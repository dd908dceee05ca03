package com.dradano.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job A4: the grouped Sports tab (haveSon=true) of the stand-in, reached by switching the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WaterfallFragmentTest {
    private MainFragmentActivity activity;

    private WaterfallFragment openSportsTab() {
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Waits.until(() -> activity.viewPager != null && activity.viewPager.getAdapter() != null);
        activity.viewPager.setCurrentItem(2);
        Waits.until(() -> activity.getFragment(2) instanceof WaterfallFragment
                && ((WaterfallFragment) activity.getFragment(2)).waterfallAdapter.getCount() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (WaterfallFragment) activity.getFragment(2);
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void groupedTabShowsTheHeadItemThePairAndTheNamedSubList() {
        WaterfallFragment sports = openSportsTab();
        List<String> shown = new ArrayList<>();
        texts(sports.getView(), shown);
        // Football's first item heads the tab; Tennis is a pair row; Cycling a named horizontal list.
        assertTrue(shown.toString(), shown.contains("Home side wins the derby"));
        assertTrue(shown.toString(), shown.contains("Teen reaches her first final"));
        assertTrue(shown.toString(), shown.contains("Veteran saves three match points"));
        assertTrue(shown.toString(), shown.contains("Cycling"));
        assertTrue(shown.toString(), shown.contains("Climbers take the mountain stage"));
        // Group rows span the whole list (one column), and the first page is kept for the next start.
        View pairRow = (View) sports.waterfallListView.findViewById(R.id.i_menu_one).getParent();
        assertEquals(sports.waterfallListView.getWidth(), pairRow.getWidth());
        assertTrue(PreferenceStore.getOtherNewsJson("1008").contains("Tennis"));
        // Pulling down asks for the first page again and shows the same two rows.
        long before = firstPageRequests();
        sports.onRefresh();
        Waits.until(() -> firstPageRequests() == before + 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, sports.waterfallAdapter.getCount());
    }

    private static long firstPageRequests() {
        return TestServers.get().requests().stream()
                .filter(r -> r.contains("/news/listWithSubCategoryForAndroid/1008/10/0")).count();
    }

    @Test
    public void tappingAnItemOfAGroupOpensThatItem() {
        WaterfallFragment sports = openSportsTab();
        // The right half of the Tennis pair row.
        sports.waterfallListView.findViewById(R.id.i_menu_two)
                .findViewById(R.id.water_fall_news_pic_RippleLinearLayout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideWebNewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("20009", opened.getStringExtra("newsid"));
        // A tap on the row outside the pictures: list position 1 is the first row after the header.
        View row = sports.waterfallListView.getChildAt(1);
        sports.waterfallListView.performItemClick(row, 1, 0);
        // The row's item carries a link, so it opens in WebActivity.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("URL").endsWith("/link/20006.html"));
    }
}

package com.dradano.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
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
import com.dradano.view.pla.lib.PLA_AbsListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The grouped Sports tab (haveSon=true) of the stand-in, reached by switching the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WaterfallFragmentTest {
    private MainFragmentActivity activity;

    /** The stand-in's data plus ten Sports groups after Cycling (lists and pairs in turn), so that Sports has two pages. */
    @BeforeClass
    public static void moreSportsGroups() throws IOException {
        Path data = Paths.get("stubs/server/data");
        Path dir = Files.createTempDirectory("standin");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(data)) {
            for (Path f : files) Files.copy(f, dir.resolve(f.getFileName()));
        }
        StringBuilder items = new StringBuilder();
        StringBuilder groups = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            items.append(String.format("{\"id\":\"%d\",\"lang\":\"en\",\"title\":\"Sports story %d\","
                    + "\"imageUrl\":\"{base}/res/img/n20004.jpg\",\"webViewUrl\":\"null\",\"shareUrl\":\"\","
                    + "\"publishDate\":\"%d\",\"author\":\"\",\"source\":\"\",\"link\":\"\",\"words\":\"\","
                    + "\"type\":\"Sports\",\"color\":\"#ff1d22\",\"typeId\":\"1008\",\"viewType\":0,\"jumpType\":0,"
                    + "\"ssId\":0,\"ssImgUrl\":\"\",\"ssTitle\":\"\",\"text\":[\"Story %d.\"]},",
                    22000 + i, i, 1714000000000L - i * 60000L, i));
        }
        for (int g = 1; g <= 10; g++) {
            groups.append(String.format(",{\"subListName\":\"Rowing %d\",\"listType\":\"%d\",\"newsIds\":[\"%d\",\"%d\"]}",
                    g, g % 2, 22000 + 2 * g - 1, 22000 + 2 * g));
        }
        String news = new String(Files.readAllBytes(data.resolve("news.json")), UTF_8)
                .replaceFirst("(\"subListName\": \"Cycling\",[^}]*})", "$1" + groups)
                .replace("\"news\": [", "\"news\": [" + items);
        Files.write(dir.resolve("news.json"), news.getBytes(UTF_8));
        System.setProperty("standin.data", dir.toString());
    }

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
        // Pulling down asks for the first page again (ten groups) and shows the same nine rows.
        long before = firstPageRequests();
        sports.onRefresh();
        Waits.until(() -> firstPageRequests() == before + 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(9, sports.waterfallAdapter.getCount());
    }

    @Test
    public void scrolledToTheEndTheTabAsksForTheGroupsAfterThoseShownAndAddsThem() {
        WaterfallFragment sports = openSportsTab();
        sports.waterfallListView.setSelection(sports.waterfallListView.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sports.waterfallListView.onScrollStateChanged(sports.waterfallListView,
                PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Waits.until(() -> sports.waterfallAdapter.getCount() == 12);
        // Nine rows after the header, six of the ten groups lists: 9 * 2 - 6 + 1.
        assertTrue(TestServers.get().requests().stream()
                .anyMatch(r -> r.contains("/news/listWithSubCategoryForAndroid/1008/10/13")));
        assertEquals("Rowing 7", sports.waterfallAdapter.getItemData(8).getSubListName());
        assertEquals("Rowing 8", sports.waterfallAdapter.getItemData(9).getSubListName());
        assertEquals("Rowing 10", sports.waterfallAdapter.getItemData(11).getSubListName());
        // Three groups are fewer than a page: that was the last one.
        assertTrue(sports.noMoreData);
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

/*
 * Tests paging of the flat World tab's WaterFallFragment on a 1000 dp tall screen. Before the
 * class runs, the server data directory is copied to a temp dir, 12 extra World items are put
 * first in news.json, and the standin.data system property is pointed at the copy. Each test opens
 * the main activity, switches the pager to item 1, waits for the grid adapter to fill, then runs
 * the main looper's pending work. The end of a scroll is simulated by selecting the last row and
 * sending SCROLL_STATE_IDLE.
 */
package com.dradano.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.activity.NewsDetailActivity;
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

/** The flat World tab (haveSon=false), paged by ten. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WaterFallFragmentTest {
    /**
     * Set by openWorldTab and used to read the intents that taps start.
     */
    private MainFragmentActivity activity;

    /** The stand-in's data plus 12 older World items, so that World has a full first page and a second one. */
    @BeforeClass
    public static void moreWorldNews() throws IOException {
        // A relative path, so the tests must run from the directory in which stubs/server/data
        // resolves.
        Path data = Paths.get("stubs/server/data");
        Path dir = Files.createTempDirectory("standin");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(data)) {
            // Only the top-level entries are copied: Files.copy on a directory creates an empty
            // directory, not its contents.
            for (Path f : files) Files.copy(f, dir.resolve(f.getFileName()));
        }
        StringBuilder items = new StringBuilder();
        // Ids run 21001 to 21012, and each publishDate is one minute earlier than the last, so
        // story 1 is the newest added and story 12 the oldest. Each entry ends in a comma so it
        // can stand before the original first item.
        for (int i = 1; i <= 12; i++) {
            items.append(String.format("{\"id\":\"%d\",\"lang\":\"en\",\"title\":\"World story %d\","
                    + "\"imageUrl\":\"{base}/res/img/n20008.jpg\",\"webViewUrl\":\"null\",\"shareUrl\":\"\","
                    + "\"publishDate\":\"%d\",\"author\":\"\",\"source\":\"\",\"link\":\"\",\"words\":\"\","
                    + "\"type\":\"World\",\"color\":\"#100cab\",\"typeId\":\"1007\",\"viewType\":0,\"jumpType\":0,"
                    + "\"ssId\":0,\"ssImgUrl\":\"\",\"ssTitle\":\"\",\"text\":[\"Story %d.\"]},",
                    21000 + i, i, 1714000000000L - i * 60000L, i));
        }
        String news = new String(Files.readAllBytes(data.resolve("news.json")), UTF_8);
        // Inserted right after the exact text "\"news\": [". If news.json spaces it differently,
        // replace changes nothing and World gets no extra items.
        Files.write(dir.resolve("news.json"), news.replace("\"news\": [", "\"news\": [" + items).getBytes(UTF_8));
        // Set in @BeforeClass, so it is in place before any test starts the activity.
        System.setProperty("standin.data", dir.toString());
    }

    private WaterFallFragment openWorldTab() {
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The pager needs its adapter before setCurrentItem can switch to tab 1.
        Waits.until(() -> activity.viewPager != null && activity.viewPager.getAdapter() != null);
        activity.viewPager.setCurrentItem(1);
        Waits.until(() -> activity.getFragment(1) instanceof WaterFallFragment
                && ((WaterFallFragment) activity.getFragment(1)).waterFallAdapter.getCount() > 0);
        // Runs pending main-thread work so the list's children are laid out before the tests read
        // them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (WaterFallFragment) activity.getFragment(1);
    }

    /** The list jumps to its last row and, as at the end of a fling, reports that scrolling stopped. */
    private static void scrollToTheEnd(WaterFallFragment world) {
        world.waterFallList.setSelection(world.waterFallList.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The listener method is called directly, as at the end of a fling; a load of the next
        // page is expected from here.
        world.waterFallList.onScrollStateChanged(world.waterFallList, PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Matches the path anywhere in a logged request.
     */
    private static boolean asked(String path) {
        return TestServers.get().requests().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void flatTabShowsPageZeroThenPageOneWhenScrolledToTheEnd() {
        WaterFallFragment world = openWorldTab();
        // Page 0: ten items, the newest in the header and nine in the grid.
        assertTrue(asked("/news/1007/10/0"));
        // Page 0 holds ten items: one in the header, leaving 9 in the grid adapter.
        assertEquals(9, world.waterFallAdapter.getCount());
        assertEquals("Mountain villages get fast internet", world.waterFallAdapter.getSummary(0).getTitle());
        scrollToTheEnd(world);
        // 14 = 9 + 5: the page at offset 10 returns five items, fewer than ten.
        Waits.until(() -> world.waterFallAdapter.getCount() == 14);
        // The offset of 10 counts everything already fetched, the header item included.
        assertTrue(asked("/news/1007/10/10"));
        // Index 13 is the last item, the oldest added story.
        assertEquals("World story 12", world.waterFallAdapter.getSummary(13).getTitle());
        // Page 1 was short, so it was the last: scrolling again asks for nothing more.
        int before = TestServers.get().requests().size();
        scrollToTheEnd(world);
        // Lets any delayed work run for two seconds before checking that no new World page was
        // asked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Only requests logged after this second scroll are examined.
        assertFalse(TestServers.get().requests().subList(before, TestServers.get().requests().size())
                .stream().anyMatch(r -> r.contains("/news/1007/")));
    }

    @Test
    public void tappingACellOpensTheItemItShows() {
        WaterFallFragment world = openWorldTab();
        // Rows after the header hold grid items (0, 1), (2, 3), ...: tap item 2's cell, outside its picture.
        View row = world.waterFallList.getChildAt(2);
        ((android.view.ViewGroup) row).getChildAt(0).performClick();
        // Child 2 is the second grid row, and its first cell is adapter item 2, which is news
        // 21001.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("21001", opened.getStringExtra("newsid"));
    }
}

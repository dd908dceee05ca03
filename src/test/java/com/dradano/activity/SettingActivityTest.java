/*
 * Reaches SettingActivity as a user would, from the home screen's More button through
 * MoreActivity, and then checks each row of the settings list by position: push toggle (0), cache
 * clear (1), update (2) and about (3). Each later screen is built with started(...) from the
 * screen before it, right after the click that opens it. clickRow drives ListView item clicks with
 * the real row view, so handlers that look inside the row see the child that is on screen.
 */
package com.dradano.activity;

import static com.dradano.activity.LanguageActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.Waits;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private MainFragmentActivity main;

    /** The home screen, its More button, then Settings. */
    private SettingActivity openSettings() {
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // the More button answers once the tabs are up (initViewPager sets its listener)
        Waits.until(() -> main.viewPager != null && main.viewPager.getAdapter() != null);
        // The More button only works after the wait above; the click has to come before
        // MoreActivity is built from main.
        main.findViewById(R.id.more_menu).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, started(main, MoreActivity.class)).setup().get();
        more.findViewById(R.id.setting_layout).performClick();
        return Robolectric.buildActivity(SettingActivity.class, started(more, SettingActivity.class)).setup().get();
    }

    /**
     * The position is passed both as the adapter position and as the row id; getChildAt indexes
     * visible children, so this matches adapter positions only while the first row is the first
     * visible child.
     */
    private static View clickRow(SettingActivity settings, int position) {
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        View row = list.getChildAt(position);
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void pushSwitchIsStoredAndTurnsThePushAgentOffAndOn() {
        SettingActivity settings = openSettings();
        PushAgent agent = PushAgent.getInstance(settings);
        // The checkbox lives inside row 0; holding this reference lets the test watch the same
        // view change after each click.
        CheckBox box = (CheckBox) ((ListView) settings.findViewById(R.id.setting_list)).getChildAt(0).findViewById(R.id.cb_push);
        assertTrue(box.isChecked() && agent.isEnabled());

        clickRow(settings, 0);
        // One click must flip all three together, the box, the push agent and the stored
        // preference, and the second click must restore all three.
        assertFalse(box.isChecked() || agent.isEnabled() || PreferenceStore.isPushOn());
        clickRow(settings, 0);
        assertTrue(box.isChecked() && agent.isEnabled() && PreferenceStore.isPushOn());
    }

    @Test
    public void clearEmptiesTheCachesAndShowsTheNewSize() {
        SettingActivity settings = openSettings();
        CacheManager cache = CacheManager.getInstance(settings, "", 0);
        // The cache fills in the background after the home screen loads; checking the label only
        // once the size is non-zero keeps a zero-equals-zero comparison from passing by accident.
        Waits.until(() -> cache.getCacheSize() > 0);
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // The list was laid out before the cache filled, so the adapter is told to rebind and the
        // ListView shadow re-creates the children, making row 1 show the current size.
        settings.adapter.notifyDataSetChanged();
        shadowOf(list).populateItems();
        TextView size = (TextView) list.getChildAt(1).findViewById(R.id.cache_tips);
        assertEquals(NewsUtils.formatFileSize(cache.getCacheSize()), size.getText().toString());

        clickRow(settings, 1);
        // The size is already zero when the click returns, but the row is re-read only after the
        // cleaning flag clears, so it shows the size formatted for 0.
        assertEquals(0, cache.getCacheSize());
        Waits.until(() -> !PreferenceStore.isCleaningCache());
        shadowOf(list).populateItems();
        assertEquals(NewsUtils.formatFileSize(0), ((TextView) list.getChildAt(1).findViewById(R.id.cache_tips)).getText().toString());
    }

    @Test
    public void updateOpensTheStorePageAndAboutOpensItsRows() {
        SettingActivity settings = openSettings();
        clickRow(settings, 2);
        // Row 2 starts a view intent whose data string is the app's store page.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.dradano",
                shadowOf(settings).getNextStartedActivity().getDataString());

        clickRow(settings, 3);
        // AboutActivity is built from settings in the same way as the earlier hops, after row 3 is
        // clicked.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(settings, AboutActivity.class)).setup().get();
        // Only the trailing build number in parentheses is checked, not the whole version label.
        assertTrue(((TextView) about.findViewById(R.id.about_app_version)).getText().toString().endsWith("(build 70)"));
        // rows and urls are parallel arrays: a click on rows[i] must start a view intent whose
        // data is urls[i].
        int[] rows = {R.id.websit_layout, R.id.facebook_layout, R.id.twitter_layout};
        String[] urls = {"http://www.newsportal.example", "https://www.facebook.com/newsportalexample",
                "https://twitter.com/newsportalexample"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            assertEquals(urls[i], shadowOf(about).getNextStartedActivity().getDataString());
        }
        about.findViewById(R.id.email_layout).performClick();
        // The email row starts a chooser, so the send-to intent being checked is the EXTRA_INTENT
        // wrapped inside it.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@newsportal.example", mail.getDataString());
    }
}

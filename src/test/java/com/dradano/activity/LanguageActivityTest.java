package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /** The next activity the given one started of the given class, skipping the others it started. */
    static Intent started(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        Waits.until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    // On a zh-TW device: the stand-in has no splash for zh_TW, so the boot cover ends (333) and the chooser opens.
    @Test
    @Config(qualifiers = "zh-rTW")
    public void firstRunListsTheChannelsWithTheAssignedOneRecommendedAndStoresTheChoice() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Intent intent = started(main, LanguageActivity.class);
        assertTrue(intent.getBooleanExtra("frommain", false));

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // the stand-in assigns zh_TW to this device: it is the recommended row, checked, and not in the list
        assertEquals("zh_TW", PreferenceStore.getAssignLang());
        assertEquals("繁體中文", language.recommendChannelText.getText().toString());
        assertTrue(language.chosenCheckBox.isChecked());
        assertEquals(3, language.adapter.getCount());
        assertEquals("ไทย", language.languages.get(1).getName());

        // row 2 (after the header) is Thai: stored at once, and its splash images are fetched
        language.listView.performItemClick(null, 2, 2);
        assertFalse(language.chosenCheckBox.isChecked());
        assertEquals("th", PreferenceStore.getLanguageChannel());
        assertEquals("ไทย", PreferenceStore.getChannelName());
        Waits.until(() -> TestServers.get().requests().stream().anyMatch(r -> r.contains("/news/ads/screen_th")));

        // a screen opened and closed before the change is no longer held, so the change does not finish it again
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().destroy().get();
        language.findViewById(R.id.effect_btn_confirm).performClick();
        assertFalse(about.isFinishing());
        assertEquals("th", PreferenceStore.getLanguageSelected());
        Intent restart = started(language, MainFragmentActivity.class);
        assertTrue(restart.getBooleanExtra("changeLanguage", false));
        assertTrue(language.isFinishing());
        assertTrue(main.isFinishing());

        // the Thai home shows its top news with the sub-list bound
        MainFragmentActivity thai = Robolectric.buildActivity(MainFragmentActivity.class, restart).setup().get();
        Waits.until(() -> thai.viewPager != null && thai.getFragment(0) != null && thai.getFragment(0).getView() != null
                && ((RecyclerView) thai.getFragment(0).getView().findViewById(R.id.list)).getChildCount() > 1);
    }

    @Test
    public void noStoredChannelsShowsOnlyTheRetryTipAndConfirmJustCloses() {
        PreferenceStore.saveNewsChannels(new ArrayList<>()); // statics outlive each test
        Intent intent = new Intent().putExtra("frommain", true);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, language.retryTipLayout.getVisibility());
        assertNull(language.listView);

        // retry: fetches the channel list again and rebuilds the (still empty) list without a crash
        language.retryTipLayout.performClick();
        assertEquals(0, language.adapter.getCount());
        Waits.until(() -> TestServers.get().requests().stream().anyMatch(r -> r.contains("/news/categories/?")));

        language.findViewById(R.id.effect_btn_confirm).performClick();
        assertTrue(language.isFinishing());
    }
}

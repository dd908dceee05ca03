/*
 * Builds the home screen so that it stores the server's channels, and waits until four are stored.
 * It then opens ChooseLanguageActivity twice. Confirming without picking a row only finishes the
 * screen and starts nothing. Picking row 2 and confirming stores the language channel, the channel
 * name and the selected language, and starts MainFragmentActivity with "changeLanguage" set to
 * true.
 */
package com.dradano.activity;

import static com.dradano.activity.LanguageActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradano.R;
import com.dradano.Waits;
import com.dradano.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {

    @Test
    public void listsTheStoredChannelsAndAConfirmedNewOneRestartsTheHomeScreen() {
        // the home screen stores the stand-in's channels; nothing in the app starts this screen
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // Waits.until runs the main looper for up to 20 s while the home screen's load fills
        // PreferenceStore.
        Waits.until(() -> PreferenceStore.getNewsChannels().size() == 4);

        ChooseLanguageActivity same = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        // The adapter shows every stored channel, so its count matches the four waited for.
        assertEquals(4, same.adapter.getCount());
        same.findViewById(R.id.effect_btn_confirm).performClick();
        assertTrue(same.isFinishing());
        // No pick means nothing changed, so no activity is started.
        assertNull(shadowOf(same).getNextStartedActivity());

        ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        // This clicks position 2, which is the third row, with id 2 and no row view. The asserts
        // below expect that row to be "zh_TW".
        choose.listView.performItemClick(null, 2, 2);
        choose.findViewById(R.id.effect_btn_confirm).performClick();
        assertEquals("zh_TW", PreferenceStore.getLanguageChannel());
        assertEquals("繁體中文", PreferenceStore.getChannelName());
        assertEquals("zh_TW", PreferenceStore.getLanguageSelected());
        // The helper from LanguageActivityTest returns the intent this screen started for
        // MainFragmentActivity.
        Intent restart = started(choose, MainFragmentActivity.class);
        assertTrue(restart.getBooleanExtra("changeLanguage", false));
    }
}

/*
 * Checks the rating prompt the home screen opens after articles are read, and its two answer
 * paths. promptAfterTheEighthArticle sets the read counter to 7, opens one article to reach 8, and
 * pauses and resumes the home screen: that resume starts NewRateActivity and raises the counter to
 * 9, and a second resume starts nothing. Each test then answers the prompt; like then rate opens
 * the market page, dislike then email opens a mail chooser, and both finish the prompt.
 */
package com.dradano.activity;

import static com.dradano.activity.LanguageActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewRateActivityTest {

    /** The home screen after its seventh article: the eighth opens the prompt once, on the way back. */
    private NewRateActivity promptAfterTheEighthArticle() {
        // The counter is static preference state that outlives a test, so it is set here.
        PreferenceStore.setNewNums(7);
        ActivityController<MainFragmentActivity> home = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        Intent article = new Intent().putExtra(WebNewsActivity.MARK_URL, "http://" + TestServers.host() + "/res/link/20001.html").putExtra("newsid", "20001");
        // Building an article's WebNewsActivity raises the counter by one, from 7 to 8.
        Robolectric.buildActivity(WebNewsActivity.class, article).setup();
        assertEquals(8, PreferenceStore.getNewNums());
        // This resume, with the counter at 8, starts the prompt and moves the counter to 9.
        home.pause().resume();
        Intent prompt = started(home.get(), NewRateActivity.class);
        assertEquals(9, PreferenceStore.getNewNums());
        home.pause().resume();
        // peekNextStartedActivity leaves the queue as it is; nothing queued means the prompt opens
        // only once.
        assertNull(shadowOf(home.get()).peekNextStartedActivity());
        return Robolectric.buildActivity(NewRateActivity.class, prompt).setup().get();
    }

    @Test
    public void likeThenRateOpensTheMarketPage() {
        NewRateActivity rate = promptAfterTheEighthArticle();
        rate.findViewById(R.id.btn_like).performClick();
        // Like reveals the rate layout; its button then opens the market URI and closes the
        // prompt.
        assertEquals(View.VISIBLE, rate.likeLayout.getVisibility());
        rate.findViewById(R.id.btn_rate).performClick();
        Intent market = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dradano", market.getDataString());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void dislikeThenEmailStartsAMailtoIntent() {
        NewRateActivity rate = promptAfterTheEighthArticle();
        rate.findViewById(R.id.btn_dislike).performClick();
        // Dislike reveals the email layout instead.
        assertEquals(View.VISIBLE, rate.dislikeLayout.getVisibility());
        rate.findViewById(R.id.btn_email).performClick();
        // The mail intent is wrapped in a chooser and read from its EXTRA_INTENT.
        Intent mail = shadowOf(rate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertTrue(rate.isFinishing());
    }
}

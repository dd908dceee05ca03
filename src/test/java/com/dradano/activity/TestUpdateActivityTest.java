/*
 * Clicks each of TestUpdateActivity's two buttons and checks what it leaves behind. The rate
 * button must start a view intent with the market scheme, aimed at the store package and carrying
 * the app id and a referrer query, while cancel starts nothing; both must leave the activity
 * finishing.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dradano.AppConfig;
import com.dradano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestUpdateActivityTest {

    @Test
    public void updateOpensTheStorePageWithItsSource() {
        TestUpdateActivity activity = Robolectric.buildActivity(TestUpdateActivity.class).setup().get();

        activity.findViewById(R.id.rate_btn).performClick();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(AppConfig.GOOGLE_PLAY_PACKAGE, market.getPackage());
        Uri uri = market.getData();
        assertEquals("market", uri.getScheme());
        assertEquals("com.dradano", uri.getQueryParameter("id"));
        // getQueryParameter decodes the value, so the comparison is against the referrer text
        // after decoding.
        assertEquals("utm_source=livelauncher&utm_medium=upgrade-notice", uri.getQueryParameter("referrer"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithoutOpeningTheStore() {
        TestUpdateActivity activity = Robolectric.buildActivity(TestUpdateActivity.class).setup().get();

        activity.findViewById(R.id.cancel_btn).performClick();

        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}

package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerAdapter;

import com.dradano.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    @Test
    public void startShowsTheStandInCategoriesAsTabs() {
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity activity = controller.get();
        Waits.until(() -> activity.viewPager != null && activity.viewPager.getAdapter() != null);
        PagerAdapter adapter = activity.viewPager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals("World", String.valueOf(adapter.getPageTitle(1)));
    }
}

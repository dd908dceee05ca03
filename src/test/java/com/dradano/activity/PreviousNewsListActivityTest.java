/*
 * Starts PreviousNewsListActivity in Robolectric once with a menu id extra and once with no
 * extras, then checks what it requested from the server, what it drew and what it reported. The
 * texts helper walks the list's view tree and gathers every TextView's text, so the assertions can
 * look for headlines without knowing the row layout. Content arrives asynchronously, so the first
 * test waits on Waits.until, first for the adapter and then for a known headline, before it reads
 * anything.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviousNewsListActivityTest {

    /**
     * Depth-first walk: a TextView adds its text (String.valueOf turns a null text into the string
     * "null"), a ViewGroup recurses into each child in index order, and any other view adds
     * nothing; the list passed in is the one returned, so a fresh list gives a full snapshot.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void showsTheMenuOfTheGivenOpid() {
        Intent intent = new Intent(APDApplication.getInstance(), PreviousNewsListActivity.class)
                .putExtra(PreviousNewsListActivity.EXTRA_TARGET_MENU_ID, "101");
        PreviousNewsListActivity activity = Robolectric.buildActivity(PreviousNewsListActivity.class, intent).setup().get();
        Waits.until(() -> activity.adapter.getCount() > 0);
        View list = activity.findViewById(R.id.list);
        // A non-zero adapter count does not mean the rows are laid out yet, so the test waits on
        // the drawn text before snapshotting it.
        Waits.until(() -> texts(list, new ArrayList<>()).contains("Teen reaches her first final"));
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(TestServers.get().requests().toString().contains("GET /res/menu/101/en?"));
        assertTrue(shown.contains("Rain returns after a dry month"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.retryTipView).getVisibility());
    }

    @Test
    public void withoutAMenuIdItSaysSoAndCloses() {
        // No target menu id extra at all: setup alone must leave the activity finishing and the
        // empty-id toast as the latest one shown.
        PreviousNewsListActivity activity = Robolectric.buildActivity(PreviousNewsListActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.get_previous_newsmenu_fail_empty_id), ShadowToast.getTextOfLatestToast());
    }
}

package com.nq.sdk.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dradano.R;
import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.activity.MainFragmentActivity;
import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.model.CampaignList;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.view.PromotionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.server.StandIn;

/** The app's start fetches the campaigns, lights More's red dot and shows the dialog campaign. */
@RunWith(RobolectricTestRunner.class)
public class RecommendManagerTest {
    private final StandIn server = TestServers.get();

    private long count(String request) {
        return server.requests().stream().filter(request::equals).count();
    }

    @Test
    public void startFetchesCampaignsLightsRedDotShowsDialogAndUploadsItsEvent() {
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        View dot = activity.findViewById(R.id.more_menu_yuandian);
        Waits.until(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(1, count("POST /xp/product/get_list"));
        CampaignList list = new CampaignDao(activity).queryByCampaignType(0);
        assertEquals(1, list.size());
        assertEquals("com.example.booster", list.get(0).getPkgName());

        // The dialog campaign's page is downloaded and shown in the promotion dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof PromotionDialog);
        PromotionDialog dialog = (PromotionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, count("GET /xp/dialog/c101.html"));

        // Closing it uploads its show event, which is then deleted.
        dialog.findViewById(2).performClick();
        Waits.until(() -> server.xpActions().size() == 1);
        Map<String, Object> show = server.xpActions().get(0);
        assertEquals("c101", show.get("campaignId"));
        assertEquals("0", String.valueOf(show.get("type")));
        Waits.until(() -> !new EventDao(activity).hasNewEvents());

        // No second fetch inside the server's interval.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertEquals(1, count("POST /xp/product/get_list"));
        assertFalse(new CampaignDao(activity).queryByCampaignType(1).isEmpty());

        // Without a last fetch time the next start fetches again, as it would a day later, and
        // keeps the dialog campaign.
        SdkPreferences prefs = SdkPreferences.getInstance(activity);
        Waits.until(() -> prefs.getLongValue("00003", 0L) != 0L);
        prefs.putLongValue("00003", 0L);
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        Waits.until(() -> prefs.getLongValue("00003", 0L) != 0L);
        CampaignList dialogs = new CampaignDao(activity).queryByCampaignType(1);
        assertEquals(1, dialogs.size());
        assertEquals("c101", dialogs.get(0).getCampaignId());
    }
}

/*
 * Sends the Play install-referrer broadcast and checks that it reaches three consumers. The KR
 * side stores the referrer and its utm_source as the sub-channel. The XP side stores a type-3
 * event, but only when a campaign is present, and starts SdkService. The analytics receiver
 * records the raw referrer. Each test drains the main looper after sending, since the receivers
 * run there.
 */
package com.dradano.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.nq.sdk.kr.AnalyticsAgent;
import com.nq.sdk.xp.SdkService;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.model.EventItem;
import com.nq.sdk.xp.model.EventItemList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    /**
     * Percent-encoded, it decodes to utm_source=friendapp&utm_campaign=77, so the assertions
     * expect "friendapp" as the sub-channel and "77" as the campaign, while the stored referrer
     * stays encoded.
     */
    private static final String REFERRER = "utm_source%3Dfriendapp%26utm_campaign%3D77";

    @Test
    public void installReferrerBroadcastReachesBothSdksAndAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", REFERRER));
        // The receivers for the broadcast run only when the main looper is drained; without this,
        // every assertion below would see empty state.
        shadowOf(Looper.getMainLooper()).idle();

        // KR: the referrer and its utm_source as the sub-channel
        assertEquals("friendapp", AnalyticsAgent.getSubChannel(app));
        assertEquals(REFERRER, AnalyticsAgent.getReferrer(app));
        // XP: a type-3 event for the campaign, then the upload command
        EventItemList events = new EventDao(app).fetchNewEvents();
        assertEquals(1, events.size());
        EventItem event = events.get(0);
        assertEquals("77", event.campaignId);
        assertEquals(3, event.type);
        // Takes the first service start the shadow recorded, so the upload command must be the
        // first service the receivers start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SdkService.class.getName(), service.getComponent().getClassName());
        // analytics
        assertTrue(CampaignTrackingReceiver.referrers.contains(REFERRER));
    }

    @Test
    public void referrerWithoutCampaignStoresNoXpEvent() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dother"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("other", AnalyticsAgent.getSubChannel(app));
        // With no utm_campaign in the referrer, the sub-channel is still set but no XP event is
        // stored.
        assertTrue(new EventDao(app).fetchNewEvents().isEmpty());
    }
}

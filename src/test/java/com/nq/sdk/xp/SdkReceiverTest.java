/*
 * Sends the broadcasts the manifest receivers handle and follows each one to the XP actions the
 * server records. A connectivity change fetches campaigns into CampaignDao. Clicking the list
 * view's last row opens the market page for the booster, and PACKAGE_ADDED for that package then
 * uploads an install action of type "2" for its campaign. The referrer broadcast uploads a
 * type-"3" action with utm_source as actionAppId.
 */
package com.nq.sdk.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.receiver.XpAppInstallReceiver;
import com.nq.sdk.Started;
import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.view.ListCampaignView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubs.server.StandIn;

/** The receivers the manifest declares record installs and the referrer and upload them. */
@RunWith(RobolectricTestRunner.class)
public class SdkReceiverTest {
    private final StandIn server = TestServers.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The order matters: receivers run only when the looper idles and may start services, which
     * runServices then runs.
     */
    private void broadcast(Intent intent) throws InterruptedException {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Started.runServices();
    }

    /**
     * Robolectric registers manifest receivers by their actions alone, so a broadcast with a package: URI reaches
     * them only this way: each receiver the package manager resolves from the manifest gets it, as Android would.
     */
    private void broadcastToManifestReceivers(Intent intent) throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // XpAppInstallReceiver must be the first receiver resolved for the package intent.
        assertEquals(XpAppInstallReceiver.class.getName(), receivers.get(0).activityInfo.name);
        for (ResolveInfo r : receivers) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        // Also sent normally, so that receivers matched by action alone run too, followed by any
        // services they start.
        broadcast(intent);
    }

    private Map<String, Object> awaitAction(String type) {
        // Types are compared as text, so a number or a string in the parsed action both match,
        // e.g. 2 and "2"; the action returned is the first match.
        Waits.until(() -> server.xpActions().stream().anyMatch(a -> type.equals(String.valueOf(a.get("type")))));
        return server.xpActions().stream().filter(a -> type.equals(String.valueOf(a.get("type")))).findFirst().get();
    }

    @Test
    public void connectivityFetchesCampaignsAListClickThenPackageAddedUploadsAnInstallEvent() throws Exception {
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Waits.until(() -> new CampaignDao(app).queryByCampaignType(0).size() == 1);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListCampaignView view = new ListCampaignView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        ListView list = view.findViewById(44);
        // The rows appear only after the view attaches, so this waits for at least two before
        // clicking the last one.
        Waits.until(() -> list.getChildCount() > 1);
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.booster"), market.getData());

        broadcastToManifestReceivers(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.booster")));
        Map<String, Object> install = awaitAction("2");
        assertEquals("c100", install.get("campaignId"));
        // An action of type "1" was also uploaded along with the install action.
        assertTrue(server.xpActions().stream().anyMatch(a -> "1".equals(String.valueOf(a.get("type")))));
    }

    @Test
    public void referrerBroadcastUploadsAReferrerEvent() throws Exception {
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dpartnersite%26utm_campaign%3Dc100"));
        Map<String, Object> referrer = awaitAction("3");
        assertEquals("c100", referrer.get("campaignId"));
        // The campaign comes from utm_campaign and actionAppId from utm_source of the
        // percent-encoded referrer.
        assertEquals("partnersite", referrer.get("actionAppId"));
    }
}

/*
 * Calls checkRecommend with a callback that appends each answer to results, then checks the
 * campaigns it stored. The first call fetches from the server and answers false because the reward
 * app is not installed. After the package is installed and XpAppInstallReceiver is told, a second
 * call inside the interval answers true from the stored list without fetching again.
 */
package com.nq.sdk.xp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.dradano.receiver.XpAppInstallReceiver;
import com.nq.sdk.xp.model.CampaignList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** checkRecommend fetches the reward campaigns, stores them and answers whether all are installed. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCampaignsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Answers are kept in arrival order; the first one arrives later, hence the wait after the
     * first call.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void checkRecommendStoresRewardCampaignsAndAnswersWhenAllAreInstalled() {
        RecommendCampaigns.checkRecommend(app, results::add);
        Waits.until(() -> !results.isEmpty());
        assertEquals(false, results.get(0));
        CampaignList rewards = RecommendCampaigns.getAvailableApps();
        assertEquals(1, rewards.size());
        assertEquals("c200", rewards.get(0).getCampaignId());
        assertEquals("com.example.vault", rewards.get(0).getPkgName());

        PackageInfo vault = new PackageInfo();
        vault.packageName = "com.example.vault";
        vault.applicationInfo = new ApplicationInfo();
        vault.applicationInfo.packageName = vault.packageName;
        shadowOf(app.getPackageManager()).installPackage(vault);
        // Android hands PACKAGE_ADDED to the manifest's receiver (Robolectric cannot route its package: URI).
        new XpAppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.vault")));

        // Inside the interval the stored list answers at once.
        RecommendCampaigns.checkRecommend(app, results::add);
        // The second answer is already present without any wait, since it comes from the stored
        // list.
        assertEquals(List.of(false, true), results);
        // Exactly one reward fetch reached the server across both calls.
        assertEquals(1, TestServers.get().requests().stream().filter("POST /xp/product/reward"::equals).count());
    }
}

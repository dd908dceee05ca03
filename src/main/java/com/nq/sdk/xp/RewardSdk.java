/*
 * Reward-campaign facade. registerListener keeps the context and builds the adapters lazily. It
 * then either starts a server request that reports back through a_2, or, when canConnectServer
 * returns false, answers the listener at once from local data. The query methods read
 * campaignDBAdapter.a(2) and drop entries whose package appears in the PackageInfo list from i.a,
 * so registerListener must run first.
 */
package com.nq.sdk.xp;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nq.sdk.xp.b.b.b;
import com.nq.sdk.xp.b.b.e;
import com.nq.sdk.xp.b.d.d;
import com.nq.sdk.xp.b.d.i;
import com.nq.sdk.xp.d.h;
import com.nq.sdk.xp.d.j;
import com.nq.sdk.xp.listener.RewardListener;
import com.nq.sdk.xp.model.CampaignList;
import com.nq.sdk.xp.model.a;

import java.util.Iterator;
import java.util.List;

public class RewardSdk {
    private static b campaignDBAdapter;
    private static e eventDBAdapter;
    private static Context context;

    public static void registerListener(Context ctx, RewardListener listener) {
        context = ctx;
        if (campaignDBAdapter == null) {
            campaignDBAdapter = new b(context);
        }
        if (eventDBAdapter == null) {
            eventDBAdapter = new e(context);
        }

        if (canConnectServer(context)) {
            if (eventDBAdapter.d()) {
                j.a(context, true, null);
                h.a(context, true, new a_2(listener), true);
            } else {
                h.a(context, true, new a_2(listener), true);
            }
        } else {
            // On this path the listener is called synchronously, so it must not be null.
            listener.onReceiveRecommendedAppList(isInstalledAllRecommendApps());
        }
    }

    public static CampaignList getAllRecommendApps() {
        CampaignList campaignList = new CampaignList();

        try {
            campaignList = campaignDBAdapter.a(2);
            d.a("Reward campaign list size:" + campaignList.size());   //campaignList的数量
        } catch (Exception e1) {
            // Before registerListener runs, the adapter is null; the NullPointerException is
            // caught and the empty list created above is returned.
            d.a(e1);
        }
        return campaignList;
    }

    public static CampaignList getAvailableApps() {
        CampaignList campaignList = getAllRecommendApps();
        try {
            List<PackageInfo> packageInfos = i.a(context, false);
            // Removing through the iterator lets the list shrink during the loop. If an exception
            // interrupts the loop, the partly filtered list is returned.
            Iterator<a> it = campaignList.iterator();
            a finalEntity = null;
            while (it.hasNext()) {
                finalEntity = it.next();
                if (containsPackage(packageInfos, finalEntity.g())) {
                    d.a("getAvailableApps:" + finalEntity.g() + " has installed");
                    it.remove();
                }
            }
        } catch (Exception e1) {
            d.a(e1);
        }
        return campaignList;
    }

    /**
     * True only when at least one campaign exists and none is left after filtering: 3 campaigns
     * with all 3 installed gives true, and 0 campaigns gives false. The adapter is queried twice,
     * here and inside getAvailableApps.
     */
    public static boolean isInstalledAllRecommendApps() {
        boolean isInstalled = false;
        CampaignList campaignList = getAllRecommendApps();
        if (!campaignList.isEmpty()  && getAvailableApps().isEmpty()) {
            isInstalled = true;
            d.a("isInstalledAllRecommendApps = true");
        } else {
            d.a("isInstalledAllRecommendApps = false");
        }
        return isInstalled;
    }

    /**
     * A null name or a null or empty list gives false. Otherwise a linear scan looks for an exact
     * package-name match.
     */
    private static boolean containsPackage(List<PackageInfo> packageInfos, String packageName) {
        if (null != packageName && null != packageInfos && packageInfos.size() > 0) {
            for (PackageInfo packageInfo : packageInfos) {
                if (packageName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same throttle as CampaignSdk.process but with its own timestamp key, so reward and campaign
     * fetches are timed separately. With the default 24 hours, the check passes once 86,400,000 ms
     * have elapsed and i.h returns true.
     */
    private static boolean canConnectServer(Context context) {
        boolean flag = false;

        long lastTime = com.nq.sdk.xp.b.a_2.a(context).b(
                "LAST_GET_REWARD_LIST_TIME", 0L);
        // stored interval is in hours
        long sendInterval = com.nq.sdk.xp.b.a_2.a(context).b("005", 24L)
                * 3600L * 1000L;
        if (((System.currentTimeMillis() - lastTime) >= sendInterval) && i.h(context)) {
            flag = true;
        }

        return flag;
    }

}

/*
 * Vertical layout holding the reward campaign list, with a full-width ListView and a 1 dp divider
 * view below it, hidden at first. Each time its window becomes visible it starts
 * LoadRewardListTask unless one is already held, and the task posts its result back on the UI
 * thread. While attached, a receiver for package add and remove events is registered. Events are
 * uploaded at most once per instance, either on hide or on detach. The package-private fields are
 * state shared with the task, adapter and receiver classes.
 */
package com.nq.sdk.xp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.b.db.ClickDao;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.download.EventUploadTask;
import com.nq.sdk.xp.download.LogoDownloadTask;
import com.nq.sdk.xp.model.CampaignList;

import java.util.ArrayList;

public class ListRewardView extends LinearLayout {

    //Handle campaign related status
    private RewardPackageReceiver packageReceiver = null;

    //Campaign list view & view adapter
    Context context;

    ListView listView;

    View dividerView;

    /**
     * Non-null while a status load is held; refreshStatus starts a new one only when this is null.
     */
    LoadRewardListTask statusTask;

    /* Save changed lists */
    boolean needsRefresh;
    boolean reloadPending;

    /* Campaign data */
    CampaignList campaignList;
    CampaignList rewardCampaigns;
    CampaignList pendingCampaigns;

    /* Adapter */
    RewardListAdapter adapter;

    /* Store & trackers */
    private CampaignDao campaignStore;
    EventDao eventTracker;
    /**
     * Store and tracker instances are created once in the constructor and kept for the life of the
     * view.
     */
    ClickDao settingsStore;

    private final int listId = 44;

    /* Listeners */
    ArrayList<LogoDownloadTask> listeners;

    Handler handler;

    /**
     * Once true, uploadEvents does nothing for the rest of this view's life.
     */
    boolean uploaded;

    Activity activity;

    public ListRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.logDebug("Init reward list view");
        listeners = new ArrayList<LogoDownloadTask>();
        handler = new Handler();
        uploaded = false;
        this.context = context;
        rewardCampaigns = new CampaignList();
        campaignStore = new CampaignDao(context);
        eventTracker = new EventDao(context);
        settingsStore = new ClickDao(context);

        setOrientation(VERTICAL);
        listView = new ListView(context, attrs);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        listView.setLayoutParams(params);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // Rows are separated by the same divider image as the bottom divider view, 1 dp high.
        listView.setDivider(SdkHelper.loadDrawable("block_divider.png"));
        listView.setDividerHeight(SdkHelper.dipToPx(this.context, 1));
        listView.setId(listId);

        addView(listView);

        dividerView = new View(context, attrs);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1,
                SdkHelper.dipToPx(context, 1));
        dividerView.setLayoutParams(dividerParams);
        dividerView.setBackgroundDrawable(SdkHelper.loadDrawable("block_divider.png"));
        dividerView.setVisibility(GONE);

        // The divider is added after the list, so it sits below it, but it stays GONE until
        // something else shows it.
        addView(dividerView);
    }

    /**
     * Launches an {@link EventUploadTask}.
     */
    private void uploadEvents() {
        Logger.logDebug("isUploaded:" + uploaded);
        // Guards against uploading twice when a hide is followed by a detach.
        if (!uploaded) {
            Logger.logDebug("Execute upload event task");
            EventUploadTask.upload(context, true, null);
            uploaded = true;
        }
    }

    private void registerPackageReceiver() {
        // Package broadcasts carry a "package:" data URI, so the data scheme is needed for either
        // action to match.
        packageReceiver = new RewardPackageReceiver(this, (byte) 0);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        SdkHelper.asActivity(context).registerReceiver(packageReceiver, filter);
    }

    private void unregisterPackageReceiver() {
        SdkHelper.asActivity(context).unregisterReceiver(packageReceiver);
    }

    /**
     * Visibility changes can call this repeatedly; the null check keeps a second load from
     * starting while statusTask is still set.
     */
    final void refreshStatus() {
        Logger.logDebug("executeChangeCampaignListStatusTask:" + statusTask);
        if (statusTask == null) {
            statusTask = new LoadRewardListTask(this, (byte) 0);
            Logger.logDebug("changeCampaignListStatusTask.execute()");
            // The load runs in the background and the result is posted back to the UI thread.
            statusTask.execute();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Always register receiver when attach
        Logger.logDebug("onAttachedToWindow");
        super.onAttachedToWindow();
        registerPackageReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.logDebug("onDetachedFromWindow");
        super.onDetachedFromWindow();

        //Should unregister receiver when detach
        unregisterPackageReceiver();

        //Detach logo listeners and upload events when detached from window
        for (final LogoDownloadTask logoTask : listeners) {
            logoTask.setLogoListener(null);
        }
        uploadEvents();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        Logger.logDebug("onWindowVisibilityChanged:" + visibility);
        super.onWindowVisibilityChanged(visibility);

        //View is visible
        if (visibility == View.VISIBLE) {
            // Every time the window becomes visible, a reload of the reward list is attempted.
            refreshStatus();
        }

        //If data set needs refresh
        if (needsRefresh) {
            needsRefresh = false;
        }

        //View is hidden or not shown on screen, upload events
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            uploadEvents();
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Logger.logDebug("setVisibility:" + visibility);
    }

}

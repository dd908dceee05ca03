package com.nq.sdk.xp.download;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.common.executor.RequestUtils;
import com.nq.sdk.common.listener.ReportCallback;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.db.CampaignDao;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.model.CampaignList;
import com.nq.sdk.xp.network.CampaignListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Task for retrieving the list of campaigns from the remote server, based on
 * <code>BaseUploadTask</code>.
 */
public final class CampaignTask extends BaseUploadTask {

	/**
	 * Shared campaign task instance.
	 */
	private static TimerTask campaignTask = null;

	/**
	 * Determines if the campaign list is requested for when the user is active.
	 */
	private static boolean userActive = false;

	/**
	 * Collection of campaign list event listeners.
	 */
	private static List campaignListeners = new ArrayList();

	/**
	 * Private constructor of <code>CampaignTask</code>. Use
	 * <code>fetchCampaigns()</code> instead.
	 * 
	 * @param ctx Application-level context.
	 * @param dataBundle not used.
	 * @param connectionType Type of connection to make.
	 */
	private CampaignTask(Context ctx, ArrayList dataBundle, int connectionType) {
		super(ctx, null, connectionType);
	}

	/**
	 * Starts or creates a campaign task used to retrieve the list of running
	 * campaigns from the remote server.
	 * 
	 * @param ctx application context.
	 * @param connectionType not used; the task is created with type 1.
	 * @param runImmediately determine if the task should be run immediately
	 *        upon calling this method.
	 * @param listener call back listener for start/stop callback events.
	 * @return the task fetching the list of running campaigns.
	 */
	private synchronized static TimerTask startCampaignTask(Context ctx, int connectionType, boolean runImmediately,
	        ReportCallback listener) {

		if (listener != null) {
			// A listener is added only once; the check uses indexOf, which compares with equals.
			if (-1 == campaignListeners.indexOf(listener)) {
				campaignListeners.add(listener);
			}
		}

		Providers.setAppContext(ctx);

		// One task is shared by all callers. It is created once and reused under the class lock.
		if (campaignTask == null) {
			Logger.logDebug("创建campaign task对象");
			campaignTask = new CampaignTask(ctx, null, 1);
		}

		Logger.logDebug("isUserActive:" + CampaignTask.userActive);

		if (runImmediately) {
			campaignTask.run();
		}

		return campaignTask;
	}

	/**
	 * Fetches the campaign list; the task is always run immediately.
	 * 
	 * @param ctx application context.
	 * @param runImmediately not used.
	 * @param callback call back listener for start/stop callback events.
	 * @param isUserActive flag to determine if the task is being called by the
	 *        client application.
	 * @return the task fetching the list of running campaigns.
	 */
	public static TimerTask fetchCampaigns(Context ctx, boolean runImmediately, ReportCallback callback, boolean isUserActive) {
		// userActive is static and read when run() builds a request. While a request is running, a
		// changed value is not used until the next request.
		CampaignTask.userActive = isUserActive;
		return startCampaignTask(ctx, 1, true, callback);
	}

	/**
	 * Called when the campaign list has been downloaded successfully. Notifies
	 * the listeners, stores the received campaigns and records the time.
	 */
	@Override
	protected final void handleResult(Bundle data) {
		super.handleResult(data);

		Logger.logDebug("Get campaign success");

		// Listeners are notified before the received campaigns are stored, so they cannot rely on
		// the new list being saved yet.
		notifyListeners(true, campaignListeners);
		completeListeners(campaignListeners);
		CampaignList serverCampaignList = (CampaignList) data.getSerializable("campaignListItems");

		if (serverCampaignList == null || serverCampaignList.size() == 0) {
			Logger.logDebug("campaign list is null");
		} else {
			CampaignDao campaignDao = new CampaignDao(this.context);

			try {
				campaignDao.refreshCampaigns(serverCampaignList);
			} catch (Exception e) {
				Logger.logError("updateCampaignListForServer exception:");
				Logger.logException(e);
				return;
			}

		}

		// The time is recorded even when the server sent an empty list.
		SdkPreferences sdkPreferences = SdkPreferences.getInstance(this.context);
		sdkPreferences.putLongValue("00003", System.currentTimeMillis());
	}

	/**
	 * Called when the campaign list has been downloaded unsuccessfully.
	 */
	@Override
	protected final void handleError(Bundle data) {
		Logger.logDebug("Get campaign failure");

		super.handleError(data);
		notifyListeners(false, campaignListeners);
		completeListeners(campaignListeners);
	}

	/**
	 * Starts the request unless it is already running.
	 */
	@Override
	public final void run() {
		super.run();

		// While a request is running, further calls only reach super.run().
		if (!super.getRunning()) {
			super.setRunning(true);
			Bundle data = new Bundle();
			CampaignListRequest request = new CampaignListRequest(this.context, this.listener, data, userActive);
			RequestUtils.isRunning(request);
			this.request = request;
		}
	}
}

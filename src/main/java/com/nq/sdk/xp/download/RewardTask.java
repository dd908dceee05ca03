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
import com.nq.sdk.xp.network.AlternateCampaignListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Task for retrieving the list of reward campaigns from the remote server,
 * based on <code>BaseUploadTask</code>.
 */
public final class RewardTask extends BaseUploadTask {

	/**
	 * Shared reward task instance.
	 */
	private static TimerTask rewardTask = null;

	/**
	 * Flag passed to the reward list request.
	 */
	private boolean rewardEnabled;

	/**
	 * Collection of reward list event listeners.
	 */
	private static List rewardListeners = new ArrayList();

	/**
	 * Private constructor of <code>RewardTask</code>. Use
	 * <code>fetchRewards()</code> instead.
	 * 
	 * @param ctx Application-level context.
	 * @param dataBundle not used.
	 * @param connectionType Type of connection to make.
	 */
	private RewardTask(Context ctx, ArrayList dataBundle, int connectionType, boolean reward) {
		super(ctx, null, connectionType);
		// The flag is fixed when the shared instance is first created. Later calls do not change
		// it.
		rewardEnabled = reward;
	}

	/**
	 * Starts or creates a reward task for retrieving the list of reward
	 * campaigns from the remote server.
	 * 
	 * @see RewardTask#fetchRewards
	 */
	private synchronized static TimerTask startRewardTask(Context ctx, int connectionType, boolean runImmediately,
	        ReportCallback listener,
	        boolean reward) {
		if (listener != null) {
			// A listener is added only once; the check uses indexOf, which compares with equals.
			if (-1 == rewardListeners.indexOf(listener)) {
				rewardListeners.add(listener);
			}
		}

		Providers.setAppContext(ctx);

		// One task is shared by all callers. It is created once and reused under the class lock.
		if (rewardTask == null) {
			Logger.logDebug("创建reward task对象");
			rewardTask = new RewardTask(ctx, null, 1, reward);
		}

		if (runImmediately) {
			rewardTask.run();
		}

		return rewardTask;
	}

	/**
	 * Fetches the rewards; the task is always run immediately and created with
	 * the reward flag set.
	 * 
	 * @param ctx application context.
	 * @param runImmediately not used.
	 * @param callback call back listener for start/stop callback events.
	 * @param reward not used.
	 * @return the task fetching the rewards.
	 */
	public static TimerTask fetchRewards(Context ctx, boolean runImmediately, ReportCallback callback, boolean reward) {
		// Always passes true, so the shared task is always created with the reward flag set.
		return startRewardTask(ctx, 1, true, callback, true);
	}

	/**
	 * Called when the request has been completed successfully. Stores the
	 * received campaigns, records the time and notifies the listeners.
	 */
	@Override
	protected final void handleResult(Bundle data) {
		super.handleResult(data);

		Logger.logDebug("Get reward campaign success");
		CampaignList serverCampaignList = (CampaignList) data.getSerializable("campaignListItems");

		if (serverCampaignList == null || serverCampaignList.size() == 0) {
			Logger.logDebug("campaign list is null");
		} else {
			CampaignDao campaignDao = new CampaignDao(this.context);

			try {
				// Here the stored campaigns are replaced, and this happens before the listeners
				// are notified.
				campaignDao.replaceCampaigns(serverCampaignList);
			} catch (Exception e) {
				Logger.logError("updateCampaignListForServer exception:" + e.getMessage());
				notifyListeners(false, rewardListeners);
				completeListeners(rewardListeners);
				return;
			}
		}

		// The time is recorded even when the server sent an empty list.
		SdkPreferences sdkPreferences = SdkPreferences.getInstance(this.context);
		sdkPreferences.putLongValue("LAST_GET_REWARD_LIST_TIME", System.currentTimeMillis());
		notifyListeners(true, rewardListeners);
		completeListeners(rewardListeners);
	}

	/**
	 * Called when the reward list task has not been completed successfully.
	 * This calls the <code>handleError()</code> method of the super class and
	 * notifies all the listeners.
	 */
	@Override
	protected final void handleError(Bundle data) {
		Logger.logDebug("Get reward campaign failure");

		super.handleError(data);
		notifyListeners(false, rewardListeners);
		completeListeners(rewardListeners);
	}

	/**
	 * Starts the request unless it is already running.
	 * 
	 * @see java.lang.Runnable#run
	 */
	@Override
	public final void run() {
		super.run();

		// While a request is running, further calls only reach super.run().
		if (!super.getRunning()) {
			super.setRunning(true);
			Bundle data = new Bundle();
			AlternateCampaignListRequest request = new AlternateCampaignListRequest(this.context, this.listener, data, rewardEnabled);
			RequestUtils.isRunning(request);
			this.request = request;
		}
	}
}

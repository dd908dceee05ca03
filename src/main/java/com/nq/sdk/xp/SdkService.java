/*
 * Runs SDK work started by command intents and stops itself once every counted task has reported
 * back. Each non-null start intent increments taskCount and dispatches on its command to a
 * campaign fetch, an event upload or registration with the session store. The service passes
 * itself as the ReportCallback, and each onStop or onFinish lowers the count and calls stopSelf at
 * zero. onCreate sets the static appContext that the tasks receive.
 */
package com.nq.sdk.xp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nq.sdk.common.listener.ReportCallback;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.download.CampaignTask;
import com.nq.sdk.xp.download.EventUploadTask;

public class SdkService extends Service implements ReportCallback {
	public static final int COMMAND_CAMPAIGN = 0;
	public static final int COMMAND_REWARD = 1;
	public static final int COMMAND_DEFAULT = 2;
	public static final int COMMAND_SUBSCRIBE = 3;
	public static final String COMMAND_EXTRA = "command";

	public static Context appContext;
	public int taskCount;

	public static Intent commandIntent(Context context, int command) {
		Intent intent = new Intent(context, SdkService.class);
		intent.putExtra(COMMAND_EXTRA, command);
		return intent;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		appContext = getApplicationContext();
		taskCount = 0;
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			taskCount++;
			// An intent without the extra falls to COMMAND_DEFAULT: taskCount still rises by one,
			// but no task starts.
			int command = intent.getIntExtra(COMMAND_EXTRA, COMMAND_DEFAULT);
			switch (command) {
			case COMMAND_CAMPAIGN:
				Logger.logDebug("service COMMAND_GETCAMPAIGN_TASK");
				CampaignTask.fetchCampaigns(appContext, true, this, false);
				break;
			case COMMAND_REWARD:
				EventUploadTask.upload(appContext, true, this);
				break;
			case COMMAND_SUBSCRIBE:
                Providers.getSessionStore(appContext).addCallback(this);
                break;
			default:
				break;
			}

			return super.onStartCommand(intent, flags, startId);
		}
		// A null intent, as on a sticky restart by the system, leaves the count unchanged.
		return START_STICKY;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
		--taskCount;
		Logger.logDebug("service onInitializeTaskFail taskcount=="+taskCount);
		// Two commands raise taskCount to 2; the first callback brings it to 1, and the second
		// brings it to 0 and stops the service.
		if (taskCount == 0) {
			stopSelf();
		}
	}

	@Override
	public void onFinish() {
		--taskCount;
		Logger.logDebug("service onTaskFinish taskcount=="+taskCount);
		if (taskCount == 0) {
			stopSelf();
		}
	}

}

/*
 * Uploads stored events through one shared task. upload() passes the caller's callback to
 * scheduleUpload, which records it in a static pending list and builds a single EventUploadTask on
 * first use. run() reads new events from EventDao into a Bundle and starts an EventUploadRequest.
 * handleResult and handleError then finish the pending callbacks, update the event store and
 * report the outcome through the BaseUploadTask helpers.
 */
package com.nq.sdk.xp.download;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.common.executor.RequestUtils;
import com.nq.sdk.common.listener.ReportCallback;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.model.EventItemList;
import com.nq.sdk.xp.network.EventUploadRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

public final class EventUploadTask extends BaseUploadTask {
	private static TimerTask uploadTask;
	/**
	 * Shared across calls; completeListeners empties it after each result, so a callback is held
	 * only until the next finished upload.
	 */
	private static List<ReportCallback> pendingListeners = new ArrayList<ReportCallback>();

	private EventUploadTask(Context context, ArrayList<String> metas, int reportType) {
		super(context, null, reportType);
	}

	private static synchronized TimerTask scheduleUpload(Context context, int reportType, boolean runImmediately, ReportCallback listener) {
		// indexOf compares with equals, so registering the same callback twice keeps one entry.
		if(listener != null && -1 == pendingListeners.indexOf(listener)) {
			pendingListeners.add(listener);
        }

		Providers.setAppContext(context);
		// Only the first call builds the task; later calls reuse it, along with the context it was
		// first built with.
		if (uploadTask == null) {
			Logger.logDebug("创建upload task对象");
			uploadTask = new EventUploadTask(context, null, 2);
		}

		if (runImmediately) {
			uploadTask.run();
		}
		return uploadTask;
	}

	public static TimerTask upload(Context context, boolean runImmediately, ReportCallback callback) {
		// Returns the shared task, running it right away when asked, with report type 2.
		return scheduleUpload(context, 2, runImmediately, callback);
	}

	@Override
	protected final void handleResult(Bundle extras) {
		super.handleResult(extras);

		Logger.logDebug("Upload event success");
		// completeListeners calls onFinish on each pending callback and then clears the shared
		// list.
		completeListeners(pendingListeners);

		EventDao eventDao = new EventDao(context);
		try {
			eventDao.countByStatus(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SdkPreferences.getInstance(context).setFirstLaunchTime(new Date().getTime());
		notifyListeners(true, pendingListeners);
	}

	@Override
	protected final void handleError(Bundle extras) {
		Logger.logDebug("Upload Event failure");

		super.handleError(extras);

		completeListeners(pendingListeners);

		EventDao eventDao = new EventDao(context);
		try {
			eventDao.restoreEvents();
		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyListeners(false, pendingListeners);
	}

	@Override
	public final void run() {
		super.run();

		// Guards against overlapping runs: a call made while the flag is set returns without
		// fetching events.
		if (getRunning())
			return;

		setRunning(true);

		EventUploadRequest request;
		Bundle bundle = new Bundle();
		EventDao eventDao = new EventDao(context);

		try {
			// 1. fetch new events;
			EventItemList eventItems = eventDao.fetchNewEvents();
			if (eventItems != null && eventItems.size() != 0)
				bundle.putSerializable(EventItemList.EVENT_DATA_KEY, eventItems);
			else {
				// With nothing new to send, the flag is cleared so a later run can go ahead, and
				// no callback is told anything.
				setRunning(false);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			setRunning(false);
			notifyListeners(false, pendingListeners);
			return;
		}

		// 2. run request;
		request = new EventUploadRequest(context, listener, bundle);
		RequestUtils.isRunning(request);
		this.request = request;
	}

}

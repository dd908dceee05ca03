package com.nq.sdk.xp.download;

import android.content.Context;

import com.nq.sdk.common.listener.ReportCallback;
import com.nq.sdk.common.listener.ReportTask;
import com.nq.sdk.xp.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for upload tasks that pass a report outcome on to a list of ReportCallback listeners.
 */
public abstract class BaseUploadTask extends ReportTask {

	protected BaseUploadTask(Context context, ArrayList<String> metas, int reportType) {
		super(context, metas, reportType);
	}

	/**
	 * Notify the listeners of the corresponding report result.
	 *
	 * @param success whether report success
	 * @param listeners
	 */
	protected synchronized final void notifyListeners(boolean success, List listeners) {
		// A null or empty list only logs. Each element is cast to ReportCallback, so the list must
		// hold nothing else.
		if (listeners != null && listeners.size() != 0) {
			for (ReportCallback listener : (List<ReportCallback>) listeners) {
				if (success)
					listener.onStart();
				else
					listener.onStop();
			}
		} else {
			Logger.logDebug("Listeners is empty");
		}
	}

	/**
	 * Complete the listeners of the corresponding report result.
	 *
	 * @param listeners
	 */
	protected synchronized final void completeListeners(List listeners) {
		// Calls onFinish on every listener and then empties the list, so a later call on the same
		// list sees it empty.
		if (listeners != null && listeners.size() != 0) {
			for (ReportCallback listener : (List<ReportCallback>) listeners) {
				listener.onFinish();
			}
			listeners.clear();
		} else {
			Logger.logDebug("Listeners is empty");
		}
	}
}

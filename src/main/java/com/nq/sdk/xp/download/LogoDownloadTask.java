package com.nq.sdk.xp.download;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.common.executor.RequestUtils;
import com.nq.sdk.common.http.HttpTaskQueue;
import com.nq.sdk.common.listener.ReportTask;
import com.nq.sdk.xp.RecommendManager;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.network.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Task for downloading a logo file (type 0) or the reward dialog content
 * (type 1).
 */
public final class LogoDownloadTask extends ReportTask {

	/**
	 * Collection of registered logo tasks by their logo key.
	 */
	private static Map logoTasks = new HashMap();

	/**
	 * Local path where the logo file should be saved.
	 */
	private String filePath = null;

	/**
	 * URL of the logo file to be downloaded.
	 */
	private String logoUrl = null;

	/**
	 * File name of the logo to be downloaded.
	 */
	private String fileName = null;

	/**
	 * Listener to be notified by the events of the logo download operation.
	 */
	public LogoListener logoListener = null;

	/**
	 * Logo key associated with the task.
	 */
	private String logoKey = null;

	/**
	 * Logo type: 0 for a logo, 1 for the reward dialog content.
	 */
	private int logoType = 0;

	/**
	 * Private constructor of <code>LogoDownloadTask</code>. Use
	 * <code>loadLogo()</code> instead.
	 * 
	 * @param ctx
	 *            Current application context.
	 * @param logoUrl
	 *            URL of the logo file to be downloaded.
	 * @param logoListener
	 *            Listener to be notified by the events of the logo download
	 *            operation.
	 * @param logoKey
	 *            Logo key associated with the task.
	 * @param logoType
	 *            Logo type.
	 */
	private LogoDownloadTask(Context ctx, String logoUrl, LogoListener logoListener, String logoKey, int logoType) {
		super(ctx, null, 1);
		this.logoUrl = logoUrl;
		// The file name is the part after the last "/", so "img/logo.png" gives "logo.png". A URL
		// without "/" is used whole.
		this.fileName = logoUrl.substring(logoUrl.lastIndexOf("/") + 1);
		this.logoListener = logoListener;
		this.logoKey = logoKey;
		this.logoType = logoType;
	}

	public static LogoDownloadTask loadLogo(Context ctx, String key, boolean allowWifi, String logoKey, LogoListener logoListener,
	        int logoType) {

		Providers.setAppContext(ctx);
		// There is at most one task per logo key. A repeated load reuses the existing task and
		// only replaces its listener, if a new one is given.
		LogoDownloadTask task = (LogoDownloadTask) logoTasks.get(logoKey);

		if (task != null) {
			if (logoListener != null) {
				task.setLogoListener(logoListener);
			}
		} else {
			task = new LogoDownloadTask(ctx, key, logoListener, logoKey, logoType);
			// The task is run before it is registered, so a new request starts only for a key that
			// had no task.
			task.run();
			logoTasks.put(logoKey, task);
		}

		return task;
	}

	@Override
	protected final void onStreamChanged() {
		// The running flag is reset first, otherwise run() would return without sending a new
		// request.
		super.setRunning(false);
		this.run();
	}

	/**
	 * Called when the logo has been downloaded successfully. Unregisters the
	 * task and notifies the listener for logos of type 0.
	 */
	@Override
	protected final void handleResult(Bundle data) {
		Logger.logDebug("get logo onSuccess");

		// The key is unregistered, so a later loadLogo for it downloads again.
		logoTasks.remove(this.logoKey);

		// Only logos of type 0 notify the listener. Stored dialog content (type 1) may show the
		// promotion dialog.
		if (this.logoType == 0 && this.logoListener != null) {
			this.logoListener.onLogoLoaded();
		} else if (this.logoType == 1) {
			RecommendManager.onDialogContentLoaded();
		}
	}

	/**
	 * Sets the logo listener.
	 * 
	 * @param logoListener the <code>LogoListener</code> to be notified.
	 */
	public final void setLogoListener(LogoListener logoListener) {
		this.logoListener = logoListener;
	}

	/**
	 * Called when the logo download failed.
	 */
	@Override
	protected final void handleError(Bundle data) {
		Logger.logDebug("get logo onFailure");

		// Failure is reported only for logos of type 0.
		if (this.logoType == 0 && this.logoListener != null) {
			this.logoListener.onLogoFailed();
		}

		SdkPreferences sdkPreferences = SdkPreferences.getInstance(this.context);
		// The failure time is recorded before the key is unregistered, so a retry is possible
		// afterwards.
		sdkPreferences.putLongValue("00004", System.currentTimeMillis());
		logoTasks.remove(this.logoKey);
		super.handleError(data);
	}

	/**
	 * Starts the download unless it is already running.
	 */
	@Override
	public final void run() {
		super.run();

		if (!super.getRunning()) {
			super.setRunning(true);

			Bundle data = new Bundle();
			String fileName = this.fileName;

			if (this.logoType == 1) {
				// Dialog content always uses the same file name, so each download replaces the
				// previous file.
				fileName = "dialogcontent.html";
			}

			this.filePath = String.valueOf(Providers.getSecureFileStore(context).getCacheDirectory()) + "/" + fileName;
			data.putString("file_path", this.filePath);
			data.putString("file_url", this.logoUrl);
			data.putString("file_name", fileName);
			data.putInt("download_type", 0);
			DownloadRequest request = new DownloadRequest(this.context, this.listener, data);

			if (this.reporter != null) {
				this.future = this.reporter.submit(HttpTaskQueue.createRunnable(request));
			} else {
				RequestUtils.isRunning(request);
			}

			this.request = request;
		}
	}
}

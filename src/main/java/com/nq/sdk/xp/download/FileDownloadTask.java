package com.nq.sdk.xp.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nq.sdk.common.executor.RequestUtils;
import com.nq.sdk.common.http.HttpTaskQueue;
import com.nq.sdk.common.listener.CancellableTimerTask;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.util.TaskExecutor;
import com.nq.sdk.xp.model.ApkDownloadItem;
import com.nq.sdk.xp.model.SdkDownloadItem;
import com.nq.sdk.xp.network.DownloadRequest;

import java.io.File;

/**
 * Task for downloading a file, based on <code>BaseUploadTask</code>.
 */
public final class FileDownloadTask extends BaseUploadTask {

	/**
	 * Local path where the downloaded file should be saved.
	 */
	private String localPath = null;

	/**
	 * URL of the file to be downloaded.
	 */
	private String fileUrl = null;

	/**
	 * File type of the file to be downloaded. (e.g. apk for apk download)
	 */
	private String fileType = null;

	/**
	 * Private constructor of <code>FileDownloadTask</code>. Use
	 * <code>create()</code> instead.
	 * 
	 * @param ctx
	 *            Current application context.
	 */
	private FileDownloadTask(Context ctx, String fileUrl, String fileType, Handler handler) {
		super(ctx, null, 1);
		this.fileUrl = fileUrl;
		this.fileType = fileType;
		this.handler = handler;
	}

	/**
	 * The key becomes the task's file URL. DownloadQueue stores the returned task under the same
	 * key in the Providers map.
	 */
	public static CancellableTimerTask create(Context ctx, String key, String fileType, boolean allowWifi,
	        TaskExecutor mgr, Handler handler) {
		Providers.setAppContext(ctx);
		FileDownloadTask task = new FileDownloadTask(ctx, key, fileType, handler);
		task.reporter = mgr;
		return task;
	}

	@Override
	protected final void onStreamChanged() {
		// The running flag is reset first, otherwise run() would return without sending a new
		// request.
		super.setRunning(false);
		run();
	}

	/**
	 * Sends a message to the handler with the completed download progress.
	 */
	@Override
	public final void onProgress(long current, long total) {
		// Progress beyond the total is dropped. Both values are cast from long to int, so they are
		// exact only up to 2,147,483,647 bytes.
		if (current <= total && this.handler != null) {
			this.handler.sendMessage(this.handler.obtainMessage(
			        100, (int) current, (int) total, this.fileUrl));
		}
	}

	/**
	 * Called when the download succeeds. Drops the temporary suffix from the
	 * stored file and reports the completion to the handler.
	 */
	@Override
	protected final void handleResult(Bundle data) {
		ApkDownloadItem apkDownloadItem = SdkHelper.findApkDownloadItem(this.context, this.fileUrl);

		if (apkDownloadItem != null && !TextUtils.isEmpty(apkDownloadItem.path)) {
			File file = new File(apkDownloadItem.path);
			// ".temp" is 5 characters, so "x.apk.temp" becomes "x.apk". If the rename throws, only
			// a log entry is written and the completion is still reported.
			if (apkDownloadItem.path.endsWith(".temp")) {
				try {
					apkDownloadItem.path = apkDownloadItem.path.substring(0,
					        apkDownloadItem.path.length() - 5);
					file.renameTo(new File(apkDownloadItem.path));
					if (!TextUtils.isEmpty(apkDownloadItem.fileName)
					        && apkDownloadItem.fileName.endsWith(".temp")) {
						apkDownloadItem.fileName = apkDownloadItem.fileName.substring(0,
						        apkDownloadItem.fileName.length() - 5);
					}
				} catch (Exception e) {
					Logger.logDebug("rename apk file name failed: "
					        + apkDownloadItem.path);
				}
			}
		}

		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(101, this.fileUrl));
		}
	}

	/**
	 * Reports the failure to the handler, as a low storage failure when at
	 * most 1 MB is free.
	 */
	@Override
	protected final void handleError(Bundle data) {
		super.handleError(data);

		if (handler != null) {
			String path = null;

			if (!TextUtils.isEmpty(localPath)) {
				// Takes the directory part of localPath. A null path is passed when localPath was
				// never set.
				int i = localPath.lastIndexOf("/");
				path = localPath.substring(0, i);
			}

			long availableMem = SdkHelper.getFreeSpace(path);

			// 1 << 10 << 10 = 1,048,576 bytes (1 MB). Free space from 0 up to this size reports
			// 103, and a negative value reports 102.
			if (availableMem >= 0 && availableMem <= (1 << 10 << 10)) {
				handler.sendMessage(handler.obtainMessage(103, this.fileUrl));
			} else {
				handler.sendMessage(handler.obtainMessage(102, this.fileUrl));
			}
		}
	}

	/**
	 * Starts the download unless it is already running. A partly downloaded
	 * file is resumed from its current length.
	 */
	@Override
	public final void run() {
		// The guard below makes repeated calls while a request is running do nothing.
		super.run();

		if (!super.getRunning()) {
			super.setRunning(true);

			SdkDownloadItem apkDownloadItem;
			String fileName = null;
			Bundle data = new Bundle();

			if ("apk".equals(fileType)) {
				apkDownloadItem = SdkHelper.findApkDownloadItem(this.context, this.fileUrl);
			} else {
				apkDownloadItem = SdkHelper.findSdkDownloadItem(this.context, this.fileUrl);
			}

			if (apkDownloadItem != null && !TextUtils.isEmpty(apkDownloadItem.path) && !TextUtils.isEmpty(apkDownloadItem.fileName)) {
				this.localPath = apkDownloadItem.path;
				fileName = apkDownloadItem.fileName;

				File file = new File(this.localPath);
				// File.length() is 0 for a missing file, so a missing file starts from position 0.
				long needData = file.length();

				Log.i("len", "needData" + needData);

				// A complete file of the recorded size is reported as done at once, without a
				// request.
				if (file.exists() && apkDownloadItem.downloadComplete && needData == apkDownloadItem.fileSize) {
					this.handleResult(null);
					return;
				} else if (needData > apkDownloadItem.fileSize) {
					file.delete();
					apkDownloadItem.fileSize = 0;
					needData = 0;
				}

				data.putLong("file_pos", needData);
				data.putLong("file_size", apkDownloadItem.fileSize);
			} else {
				if ("apk".equals(fileType)) {
					// A new apk is written as "<id>.apk.temp". handleResult drops the suffix when
					// the download succeeds.
					fileName = ApkDownloadItem.extractId(this.fileUrl) + "." + fileType + ".temp";
				} else {
					fileName = SdkHelper.generateUuid(true) + "." + fileType;
				}

				this.localPath = String.valueOf(Providers.getFileStore(this.context).getCacheDirectory()) + "/" + fileName;
			}

			data.putInt("download_type", 1);
			data.putString("file_path", this.localPath);
			data.putString("file_url", this.fileUrl);
			data.putString("file_name", fileName);
			DownloadRequest request = new DownloadRequest(this.context, this.listener, data);

			// Without an executor the request is passed to RequestUtils on the calling thread
			// instead of being submitted.
			if (this.reporter != null) {
				Logger.logDebugTagged("SdkDownloadTask", "  run() mTaskMgr.addTask");
				this.future = this.reporter.submit(HttpTaskQueue.createRunnable(request));
			} else {
				Logger.logDebugTagged("SdkDownloadTask", "run() ProtocolManager.invoke ");
				RequestUtils.isRunning(request);
			}

			this.request = request;
		}
	}
}

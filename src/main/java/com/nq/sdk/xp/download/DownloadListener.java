package com.nq.sdk.xp.download;

/**
 * Download event listener to listen for specific download events of a running
 * apk download campaign.
 */
public interface DownloadListener {
	/**
	 * Called when the apk download has failed.
	 * 
	 * @param packageName package name of the apk.
	 */
	void onFailed(String packageName);

	/**
	 * Called when the apk download is in-progress.
	 * 
	 * @param packageName package name of the apk.
	 * @param completed total completed.
	 * @param total the total size.
	 */
	void onProgress(String packageName, int completed, int total);

	/**
	 * Called when the apk download has been completed.
	 * 
	 * @param packageName package name of the apk.
	 * @param filePath path to which the apk has been downloaded.
	 */
	void onCompleted(String packageName, String filePath);

	/**
	 * Called when the apk download has failed while storage space is low.
	 * 
	 * @param packageName package name of the apk.
	 */
	void onSucceeded(String packageName);

	/**
	 * Called when the apk download has been paused.
	 * 
	 * @param packageName package name of the apk.
	 */
	void onPaused(String packageName);

	/**
	 * Called when the apk download request has been put under waiting status.
	 * 
	 * @param packageName package name of the apk.
	 */
	void onWaiting(String packageName);

	/**
	 * Called when the apk download has been resumed.
	 * 
	 * @param packageName package name of the apk.
	 */
	void onResumed(String packageName);
}

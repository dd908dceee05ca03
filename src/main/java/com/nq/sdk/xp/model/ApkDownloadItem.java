/*
 * Download record for an APK that adds a download state, two launch and network flags, and an id
 * taken from the inherited URL.
 */
package com.nq.sdk.xp.model;

import android.text.TextUtils;

public class ApkDownloadItem extends SdkDownloadItem {
	private static final long serialVersionUID = 1L;

	public static final int STATE_IDLE = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_COMPLETE = 3;
	public static final int STATE_FAILED = 4;

	private int downloadState = STATE_IDLE;
	private boolean launchedManually, allowDownloadingWithoutWifi;

	public ApkDownloadItem() {

	}

	public ApkDownloadItem(String url) {
		super(url);
	}

	public ApkDownloadItem(String fileName, String url, String path, long loadsize, long fileSize, long lastModified, boolean launchedManually, boolean allowDownloadingWithoutWifi) {
		super(fileName, url, path, loadsize, fileSize, lastModified);
		this.launchedManually = launchedManually;
		this.allowDownloadingWithoutWifi = allowDownloadingWithoutWifi;
	}

	/**
	 * Takes the text after the last "id=", or failing that after the last "/": "h/d?id=abc" gives
	 * "abc" and "h/a/b.apk" gives "b.apk". A null or empty URL gives "".
	 */
	public static String extractId(String url) {
		if (TextUtils.isEmpty(url))
			return "";
		String[] strings = url.split("id=");
		if (strings.length < 2) {
			strings = url.split("/");
		}
		return strings[strings.length - 1];
	}

	/**
	 * No range check: any int is stored, though the constants above cover only 0 to 4.
	 */
	public void setDownloadState(int state) {
		this.downloadState = state;
	}

	public void setLaunchedManually(boolean launchedManually) {
		this.launchedManually = launchedManually;
	}

	public boolean isLaunchedManually() {
		return launchedManually;
	}

	public void setAllowDownloadingWithoutWifi(boolean allowDownloadingWithoutWifi) {
		this.allowDownloadingWithoutWifi = allowDownloadingWithoutWifi;
	}

	public boolean isAllowDownloadingWithoutWifi() {
		return allowDownloadingWithoutWifi;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public String getId() {
		return extractId(url);
	}
}

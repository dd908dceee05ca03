/*
 * Serializable record of one download: file name, URL, storage path, sizes, last-modified time,
 * notification id and a completion flag.
 */
package com.nq.sdk.xp.model;

import java.io.Serializable;

public class SdkDownloadItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public String fileName; // the name of current download file
	protected String url; // download url
	protected int loadsize; // current loaded size
	protected long lastModified;
	public long fileSize;
	public String path; // file store path
	public int notificationid;
	public boolean downloadComplete;

	public SdkDownloadItem() {

	}

	public SdkDownloadItem(String url) {
		this.url = url;
	}

	public SdkDownloadItem(String fileName, String url, String path, long loadsize, long fileSize, long lastModified) {
		this.fileName = fileName;
		this.path = path;
		this.fileSize = fileSize;
		this.url = url;
		this.lastModified = lastModified;
		// The long argument is narrowed to int, so sizes above Integer.MAX_VALUE wrap: 3000000000
		// is stored as -1294967296.
		this.loadsize = (int) loadsize;

	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// Includes only the file name and the two sizes; the URL and path are left out.
		return "fileName:" + fileName + ";fileSize:" + fileSize + "loadsize:" + loadsize;
	}

}

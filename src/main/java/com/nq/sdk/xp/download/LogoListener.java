package com.nq.sdk.xp.download;

/**
 * Logo download listener to listen for specific logo download/loading events.
 * 
 * @see LogoDownloadTask
 */
public interface LogoListener {
	/**
	 * Called when the logo has been loaded/downloaded successfully.
	 */
	void onLogoLoaded();

	/**
	 * Called when the logo failed to be loaded/downloaded.
	 */
	void onLogoFailed();
}

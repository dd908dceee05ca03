/*
 * Posted after a logo download; it notifies the owner's current adapter so rows re-read the cached
 * logo.
 */
package com.nq.sdk.xp.view;

final class RefreshRunnable implements Runnable
{
	final ImageDownloadCallback callback;

	RefreshRunnable(  ImageDownloadCallback callback )
	{
		this.callback=callback;
	}

	public final void run()
	{
		callback.adapter.owner.adapter.notifyDataSetChanged();
	}
}

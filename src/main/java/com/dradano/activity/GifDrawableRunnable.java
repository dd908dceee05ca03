/*
 * Puts GIF bytes into a GifImageView and touches views. It first hides the progress bar and then
 * checks that the view's tag still equals the URL it was loaded for. Only then does it start the
 * decoded drawable as the view's background and fade the view in, once per URL, using the loader's
 * shared animatedUrls set.
 */
package com.dradano.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.Logger;
import com.dradano.view.circularprogressbar.CircularProgressBar;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

class GifDrawableRunnable implements Runnable {
	final CircularProgressBar progressBar;
	final GifImageView gifView;
	final String imageUrl;
	final byte[] gifBytes;
	final boolean animate;
	final ImageLoader loader;

	GifDrawableRunnable(ImageLoader imageLoader, CircularProgressBar progressBar, GifImageView gifView, final String imageUrl, final byte[] bytes, boolean animate) {
		this.loader = imageLoader;
		this.progressBar = progressBar;
		this.gifView = gifView;
		this.imageUrl = imageUrl;
		this.gifBytes = bytes;
		this.animate = animate;
	}

	@Override
	public void run() {
		progressBar.setVisibility(View.GONE);

		// A recycled view carries a newer URL in its tag, and these bytes would show the wrong
		// image, so in that case only the progress bar is hidden.
		if(!((String)gifView.getTag()).equals(imageUrl)) {
			Logger.logDebug("ImageView reused! DO NOT SET IMAGE!");
		} else {
			GifDrawable gifDrawable = null;
			try {
				gifDrawable = new GifDrawable(gifBytes);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// undecodable data leaves no drawable to show
			if (gifDrawable != null) {
				gifDrawable.start();
				gifView.setBackgroundDrawable(gifDrawable);
			}
			// The URL is recorded before the 400 ms fade, so only the first animated display of a
			// URL fades and later ones appear at once.
			if (animate && !loader.animatedUrls.contains(imageUrl)) {
				loader.animatedUrls.add(imageUrl);
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(400);
				gifView.startAnimation(anim);
			}
		}
	}
}

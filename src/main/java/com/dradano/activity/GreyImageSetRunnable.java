/*
 * Shows an already decoded grey-style image. It hides the grey progress bar and then, if the
 * ImageView's tag still matches the URL, sets the bitmap the loader's memoryCache holds under that
 * URL. When the cache has no entry, it uses a loading placeholder from resources instead.
 */
package com.dradano.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.view.circularprogressbar.CircularProgressBarGrey;

class GreyImageSetRunnable implements Runnable {
	final CircularProgressBarGrey greyProgressBar;
	final ImageView imageView;
	final String imageUrl;
	final boolean animate;
	final ImageLoader loader;

	GreyImageSetRunnable(ImageLoader imageLoader, CircularProgressBarGrey greyProgressBar, ImageView imageView, String imageUrl, boolean animate) {
		this.loader = imageLoader;
		this.greyProgressBar = greyProgressBar;
		this.imageView = imageView;
		this.imageUrl = imageUrl;
		this.animate = animate;
	}

	@Override
	public void run() {
		greyProgressBar.setVisibility(View.GONE);
		// Guards against a view that was reused for another URL while this image loaded; such a
		// view keeps its current image.
		if(!((String)imageView.getTag()).equals(imageUrl)) {
			Logger.logDebug("ImageView reused! DO NOT SET IMAGE!");
		} else {
			imageView.setImageBitmap(loader.memoryCache.get(imageUrl) != null ? loader.memoryCache.get(imageUrl) : BitmapFactory.decodeResource(APDApplication.getInstance().getResources(), R.drawable.water_fall_loading_image));
			// Fades in over 400 ms only on the first animated display of a URL, which animatedUrls
			// records.
			if(animate && !loader.animatedUrls.contains(imageUrl)) {
				loader.animatedUrls.add(imageUrl);
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(400);
				imageView.startAnimation(anim);
			}
		}
	}
}

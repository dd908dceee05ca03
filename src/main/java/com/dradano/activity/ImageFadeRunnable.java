/*
 * Sets the bitmap that the loader's memoryCache holds for a URL on an ImageView, unless the view's
 * tag now names another URL, and fades it in once per URL.
 */
package com.dradano.activity;

import android.graphics.BitmapFactory;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.R;

class ImageFadeRunnable implements Runnable {
	final ImageLoader loader;
	final ImageView imageView;
	final String imageUrl;
	final boolean animate;

	ImageFadeRunnable(ImageLoader imageLoader, ImageView imageView, String imageUrl, boolean animate) {
		this.loader = imageLoader;
		this.imageView = imageView;
		this.imageUrl = imageUrl;
		this.animate = animate;
	}

	@Override
	public void run() {
		// A reused view holds a different tag, so the image for this URL is skipped.
		if (!((String)imageView.getTag()).equals(imageUrl)) {
			Logger.logDebug("ImageView reused! DO NOT SET IMAGE!");
		} else {
			// Falls back to the placeholder drawable when memoryCache has no entry.
			imageView.setImageBitmap(loader.memoryCache.get(imageUrl) != null ? loader.memoryCache.get(imageUrl) : BitmapFactory.decodeResource(APDApplication.getInstance().getResources(), R.drawable.water_fall_loading_image));

			// Adding the URL before the 400 ms fade means later calls with animate true for the
			// same URL show the bitmap without animation.
			if (animate && !loader.animatedUrls.contains(imageUrl)) {
				loader.animatedUrls.add(imageUrl);
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(400);
				imageView.startAnimation(anim);
			}
		}
	}
}

/*
 * Runs on the UI thread after ImageLoader.decodeImage and shows the bitmap cached under cacheKey,
 * or the loading placeholder when decoding left nothing there. It writes to the view only while
 * the view's tag still equals cacheKey, and it plays a 400 ms fade-in at most once per key.
 */
package com.dradano.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.R;

class ImageSetRunnable implements Runnable {
    
    final ImageLoader loader;
    
    final ImageView imageView;
    
    final String cacheKey;
    
    final boolean animate;
    
    ImageSetRunnable(ImageLoader loader, ImageView imageView, String cacheKey, boolean animate) {
        this.loader = loader;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
        this.animate = animate;
    }
    
    @Override
    public void run() {
        // A reused view tagged with a newer key is left untouched, so a slow result cannot
        // overwrite a later image.
        if (!((String)imageView.getTag()).equals(cacheKey)) {
            Logger.logDebug("ImageView reused! DO NOT SET IMAGE!");
            
        } else {
            
            imageView.setImageBitmap(BitmapFactory.decodeResource(APDApplication.getInstance()
                    .getResources(), R.drawable.water_fall_loading_image));
            
            Bitmap cachedBitmap = loader.memoryCache.get(cacheKey);
            
            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
            } else {
                imageView.setImageBitmap(BitmapFactory.decodeResource(APDApplication.getInstance()
                        .getResources(), R.drawable.water_fall_loading_image));
            }
            
            // The first animated display of a key records it in animatedUrls; in this code entries
            // are only added, so later displays of that key show without a fade.
            if (animate && !loader.animatedUrls.contains(cacheKey)) {
                
                loader.animatedUrls.add(cacheKey);
                
                AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
                alphaAnim.setDuration(400);
                imageView.startAnimation(alphaAnim);
            }
            
        }
        
    }
    
}

/*
 * Runs on an executor thread for ImageLoader.loadImageWithFallback. When disk caching is on, it
 * first looks for image bytes under the fallback URL's hash and then under the primary URL's hash,
 * and passes the first hit to ImageLoader.decodeImage with no animation. If disk lookup is off,
 * finds nothing or decoding throws, it starts an ImageDownloadAction for the fallback URL. That
 * action can chain to ImageRetryAction for the primary URL, and both read this object's fields.
 */
package com.dradano.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.action.PicAction;
import com.dradano.cache.CacheManager;

class ImageCacheRunnable implements Runnable {
    
    final ImageLoader loader;
    
    final boolean useDiskCache;
    
    /**
     * Hash of the fallback URL with no size suffix, so one disk entry serves every requested size.
     */
    final String fallbackCacheKey;
    
    /**
     * loadImageWithFallback passes the bare hash of the primary URL here; it is the second disk
     * key tried.
     */
    final String urlCacheKey;
    
    final Activity activity;
    
    final ImageView imageView;
    
    final int reqWidth;
    
    final int reqHeight;
    
    /**
     * Memory-cache key: the primary URL's hash followed by width and height, the same value
     * loadImageWithFallback puts on imageView's tag.
     */
    final String cacheKey;
    
    final String fallbackUrl;
    
    final String primaryUrl;
    
    ImageCacheRunnable(ImageLoader loader, boolean useDiskCache, String fallbackCacheKey,
            String urlCacheKey, Activity activity, ImageView imageView, int reqWidth, int reqHeight,
            String cacheKey, String fallbackUrl, String primaryUrl) {
        
        this.loader = loader;
        this.useDiskCache = useDiskCache;
        this.fallbackCacheKey = fallbackCacheKey;
        this.urlCacheKey = urlCacheKey;
        this.activity = activity;
        this.imageView = imageView;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.cacheKey = cacheKey;
        this.fallbackUrl = fallbackUrl;
        this.primaryUrl = primaryUrl;
        
    }
    
    @Override
    public void run() {
        byte[] bitmap2 = null;
        
        // firstly, check disk cache
        if (useDiskCache) {
            byte[] bitmap = null;
            try {
                bitmap =
                        CacheManager.getInstance(
                                APDApplication.getInstance().getApplicationContext(), null, 0)
                                .getFileBytes(fallbackCacheKey);
                
                // The primary key is read only when the fallback key misses, so a fallback hit
                // always wins.
                if (bitmap == null) {
                    bitmap2 =
                            CacheManager.getInstance(
                                    APDApplication.getInstance().getApplicationContext(), null, 0)
                                    .getFileBytes(urlCacheKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap2 = null;
            }
            if (bitmap != null) {
                try {
                    Logger.logDebug("pic disk cache available");
                    loader.decodeImage(activity, bitmap, imageView, reqWidth, reqHeight, cacheKey,
                            false);
                    // Returning skips the download; if decodeImage throws, control falls through
                    // to the download below.
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (bitmap == null && bitmap2 != null) {
                try {
                    Logger.logDebug("pic disk cache available");
                    loader.decodeImage(activity, bitmap2, imageView, reqWidth, reqHeight, cacheKey,
                            false);
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        
        // secondly, download image
        PicAction picAction = new ImageDownloadAction(this, fallbackUrl);
        
        picAction.execute();
    }
    
}

/*
 * Runs on an executor thread for ImageLoader.loadImage. When disk caching is on, it reads the
 * bytes stored under the URL hash and shows a hit through ImageLoader.decodeAndShowImage with no
 * animation. A miss, a failed read or a decode that throws starts an ImageNetworkAction for the
 * full URL, whose result goes through the same decode method using this object's fields.
 */
package com.dradano.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.dradano.Logger;
import com.dradano.action.PicAction;
import com.dradano.cache.CacheManager;

class ImageLoadRunnable implements Runnable {
    
    final ImageLoader loader;
    
    final boolean useDiskCache;
    
    /**
     * loadImage passes the bare URL hash here, not the URL; it is the disk key, while cacheKey
     * adds the requested size.
     */
    final String imageUrl;
    
    final Activity activity;
    
    final ImageView imageView;
    
    final int reqWidth;
    
    final int reqHeight;
    
    final String cacheKey;
    
    final String downloadUrl;
    
    ImageLoadRunnable(ImageLoader loader, boolean useDiskCache, String imageUrl, Activity activity,
            ImageView imageView, int reqWidth, int reqHeight, String cacheKey, String downloadUrl) {
        this.loader = loader;
        this.useDiskCache = useDiskCache;
        this.imageUrl = imageUrl;
        this.activity = activity;
        this.imageView = imageView;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.cacheKey = cacheKey;
        this.downloadUrl = downloadUrl;
    }
    
    @Override
    public void run() {
        byte[] bitmap;
        
        // firstly, check disk cache
        if (useDiskCache) {
            bitmap = null;
            try {
                bitmap =
                        CacheManager.getInstance(
                                APDApplication.getInstance().getApplicationContext(), null, 0)
                                .getFileBytes(imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                try {
                    Logger.logDebug("pic disk cache available");
                    loader.decodeAndShowImage(activity, bitmap, imageView, reqWidth, reqHeight,
                            cacheKey, false);
                    // Returning skips the download; only an exception from decoding falls through
                    // to it.
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        
        // secondly, download image
        PicAction netAction = new ImageNetworkAction(this, downloadUrl);
        netAction.execute();
    }
    
}

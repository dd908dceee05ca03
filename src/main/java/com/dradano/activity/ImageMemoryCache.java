/*
 * Bitmap LRU cache for ImageLoader whose capacity and entry sizes are both counted in estimated
 * bytes; a removal only adds a log line to LruCache's default hook.
 */
package com.dradano.activity;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.dradano.Logger;
import com.dradano.utils.NewsUtils;

class ImageMemoryCache extends LruCache<String, Bitmap> {
    
    final ImageLoader loader;
    
    ImageMemoryCache(ImageLoader loader, int cacheSize) {
        super(cacheSize);
        this.loader = loader;
    }
    
    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        onEntryRemoved(evicted, key, oldValue, newValue);
    }
    
    @Override
    protected int sizeOf(String key, Bitmap value) {
        
        return computeSize(key, value);
    }
    
    protected int computeSize(String key, Bitmap value) {
        int bytes = 0;
        if (!NewsUtils.isLowMemoryDevice()) {
            // The estimate uses dimensions only, not the bitmap's config: 4 bytes per pixel
            // normally and 2 on low-memory devices. For example, 200 by 150 counts as 120000 or
            // 60000.
            bytes = value.getHeight() * value.getWidth() * 4;
            Logger.logDebug("bitmap size: " + bytes);
            return bytes;
        } else {
            bytes = value.getHeight() * value.getWidth() * 2;
            Logger.logDebug("bitmap size: " + bytes);
            return bytes;
        }
        
    }
    
    protected void onEntryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        Logger.logDebug("removed key: " + key);
    }
    
}

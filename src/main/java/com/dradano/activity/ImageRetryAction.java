/*
 * Second download in the fallback chain, for the primary URL after the fallback URL returned
 * "222". A "0" result is decoded into the view and key of the ImageCacheRunnable reached through
 * owner.owner. It uses the first download's flag, not its own isFresh, while another "222" only
 * logs.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.action.PicAction;

class ImageRetryAction extends PicAction {
    
    final ImageDownloadAction owner;
    
    final boolean animate;
    
    ImageRetryAction(ImageDownloadAction owner, String url, boolean animate) {
        super(url);
        this.owner = owner;
        this.animate = animate;
    }
    
    @Override
    public void onProgress(long total, long current) {
        
    }
    
    @Override
    public void onResult(byte[] bitmap, String statusCode, boolean isFresh) {
        if (statusCode.equals("222")) {
            Logger.logDebug("pic downloading fail!!! Network error");
        } else if (statusCode.equals("0")) {
            owner.owner.loader.decodeImage(owner.owner.activity, bitmap, owner.owner.imageView,
                    owner.owner.reqWidth, owner.owner.reqHeight, owner.owner.cacheKey, animate);
        }
        
    }
    
}

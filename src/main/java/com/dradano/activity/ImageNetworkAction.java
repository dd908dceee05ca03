/*
 * Handles the download started by ImageLoadRunnable. Status "222" only logs, and any other status
 * hands the bytes to decodeAndShowImage with the owner's view and key, where null bytes end the
 * call silently. The third result flag becomes the fade-in flag.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.action.PicAction;

class ImageNetworkAction extends PicAction {
    
    final ImageLoadRunnable owner;
    
    ImageNetworkAction(ImageLoadRunnable owner, String url) {
        super(url);
        this.owner = owner;
    }
    
    @Override
    public void onProgress(long total, long current) {
        
    }
    
    @Override
    public void onResult(byte[] bitmap, String statusCode, boolean animate) {
        if (statusCode.equals("222")) {
            Logger.logDebug("pic downloading fail!!! Network error");
        } else {
            Logger.logDebug("pic downloaded");
            owner.loader.decodeAndShowImage(owner.activity, bitmap, owner.imageView,
                    owner.reqWidth, owner.reqHeight, owner.cacheKey, animate);
        }
        
    }
    
}

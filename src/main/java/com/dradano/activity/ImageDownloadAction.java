/*
 * Handles the first download in the fallback chain. Status "222" starts a second download of the
 * owner's primary URL, and status "0" decodes the bytes into the owner's view under its
 * memory-cache key. Any other status ends the chain silently, and isFresh becomes the animate flag
 * for either path.
 */
package com.dradano.activity;

import com.dradano.action.PicAction;

class ImageDownloadAction extends PicAction {
    
    final ImageCacheRunnable owner;
    
    ImageDownloadAction(ImageCacheRunnable owner, String url) {
        super(url);
        this.owner = owner;
    }
    
    @Override
    public void onProgress(long total, long current) {
        
    }
    
    @Override
    public void onResult(byte[] bitmap, String statusCode, boolean isFresh) {
        if (statusCode.equals("222")) {
            // download the other url
            PicAction secondAction = new ImageRetryAction(this, owner.primaryUrl, isFresh);
            secondAction.execute();
        } else if (statusCode.equals("0")) {
            // download succeeds, decode image
            owner.loader.decodeImage(owner.activity, bitmap, owner.imageView, owner.reqWidth,
                    owner.reqHeight, owner.cacheKey, isFresh);
        }
    }
    
}

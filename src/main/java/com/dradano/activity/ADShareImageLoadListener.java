/*
 * Loads the cached title image for the share screen and then starts a share with it. The cache key
 * is derived from the image URL, the bytes are read from CacheManager, decoded to a bitmap, and
 * handed to ADShareActivity.share.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

class ADShareImageLoadListener implements View.OnClickListener {

    final ADShareActivity activity;

    ADShareImageLoadListener(ADShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cache file name is the MD5 hex of titleImageUrl, so the same URL always maps to the
        // same cached file.
        String fileName = NewsUtils.md5Hex(activity.titleImageUrl);
        CacheManager cacheManager = CacheManager.getInstance(
                        APDApplication.getInstance().getApplicationContext(), null, 0);
        byte[] data = cacheManager.getFileBytes(fileName);
        // The decoded bitmap is stored on the activity so that the share call below, and any later
        // share from this screen, use it.
        activity.shareImage = NewsUtils.decodeBitmap(data, null);
        activity.share(activity.shareTitle, activity.shareTitle,
                activity.shareImage, activity.shareUrl, "ADShareActivity");
    }
}

/*
 * Saves the image on the current pager page to the device gallery. It maps the 1-based currentPage
 * to a URL, reads that image's bytes from CacheManager and decodes them, and if a bitmap results,
 * inserts it into MediaStore. loadedUrls on the activity remembers URLs already saved on this
 * screen, so a second tap on the same image only marks the download button and shows a notice.
 * pathOf turns the content URI that MediaStore returns into a file path for a media-scan
 * broadcast.
 */
package com.dradano.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;

/*package*/ class ShowWebImageSaveListener implements View.OnClickListener {
    final ShowWebImageActivity activity;

    ShowWebImageSaveListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentPage starts at 1, as ShowWebImagePageListener sets it, so page 3 reads
        // imageUrlArray[2].
        activity.currentUrl = activity.imageUrlArray[activity.currentPage - 1];
        // The cache file name is hashed from the URL the pager loaded.
        String filename = NewsUtils.md5Hex(activity.currentUrl);
        final CacheManager cacheManager = CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(), null, 0);
        byte[] buffer = cacheManager.getFileBytes(filename);
        Bitmap bitmap = NewsUtils.decodeBitmap(buffer, null);
        // A null bitmap ends here with a failure toast; nothing is saved or recorded in
        // loadedUrls.
        if (bitmap == null) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        } else {
            // An empty list cannot contain the URL, so in that case the else branch below saves
            // exactly as the inner else does.
            if (activity.loadedUrls.size() > 0) {
                if (activity.loadedUrls.contains(activity.currentUrl)) {
                    activity.downloadButton.setBackgroundResource(R.drawable.newspicture_download_already);
                    Toast.makeText(activity, R.string.photo_save_state, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String savedPath = pathOf(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", "description"));
                    if (savedPath != null) {
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savedPath)));
                    }
                    // The toast is shown and the URL recorded even when insertImage or pathOf gave
                    // null.
                    Toast.makeText(activity, R.string.photo_save, Toast.LENGTH_SHORT)
                            .show();
                    activity.loadedUrls.add(activity.currentUrl);
                }
            } else {
                String savedPath = pathOf(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", "description"));
                if (savedPath != null) {
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savedPath)));
                }
                Toast.makeText(activity, R.string.photo_save, Toast.LENGTH_SHORT).show();
                activity.loadedUrls.add(activity.currentUrl);
            }
        }
    }

    /**
     * Resolves a MediaStore content URI string to the file path in its DATA column. It returns
     * null for a null URI, a null cursor or an empty result, and closes any cursor it opened.
     */
    private String pathOf(String url) {
        if (url == null) {
            return null;
        }
        Cursor cursor = activity.getContentResolver().query(Uri.parse(url),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}

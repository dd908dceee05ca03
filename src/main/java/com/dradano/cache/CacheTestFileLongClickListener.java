package com.dradano.cache;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.HashMap;

/**
 * A long press deletes the entry's file from disk if it exists, then reloads the list. The press
 * is consumed.
 */
class CacheTestFileLongClickListener implements AdapterView.OnItemLongClickListener {

    final CacheTestFileActivity activity;

    CacheTestFileLongClickListener(CacheTestFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> entry = activity.entries.get(position);
        String filePath = entry.get("file");
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        activity.loadFiles();
        return true;
    }

}

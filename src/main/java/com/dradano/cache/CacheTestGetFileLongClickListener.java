/*
 * Long-press handler that removes a cached file under a key built from the entry's url, a space
 * and its file value, then reloads the list. Returning true consumes the press.
 */
package com.dradano.cache;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CacheTestGetFileLongClickListener implements AdapterView.OnItemLongClickListener {

    final CacheTestGetFileActivity activity;

    CacheTestGetFileLongClickListener(CacheTestGetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> entry = activity.entries.get(position);
        String key = entry.get("url");
        String file = entry.get("file");
        key += " " + file;
        activity.cache.removeCachedFile(key);
        activity.loadEntries();
        return true;
    }

}

/*
 * Long-press handler for the file manager list that reads the pressed entry's path from the key
 * "APath". For a regular file it records the position in selectedIndex before showing dialog 1, so
 * the dialog can find the chosen entry; anything else is only logged, and only in low-memory mode.
 * It returns false, leaving the press unconsumed.
 */
package com.dradano.cache;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.TreeMap;

class FileManagerItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FileManagerActivity activity;

    FileManagerItemLongClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        TreeMap<String, String> item = activity.entries.get(position);
        String path = item.get("APath");
        File file = new File(path);
        if (file.isFile()) {
            activity.selectedIndex = position;
            activity.showDialog(1);
        } else {
            if (CacheManager.getInstance(activity.getApplicationContext(), null, 0).isLowMemory()) {
                Log.d("DebugFileManager", "Long click not file");
            }
        }
        return false;
    }

}

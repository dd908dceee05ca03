/*
 * Finds which of a fixed set of URL-and-path strings the cache can serve as a file stream, and
 * lists each hit as URL over path. Tapping a row writes that cached stream to the path.
 * loadEntries builds the candidate strings and addEntry splits each hit into its two parts.
 * onListItemClick joins the parts back with the same single-space separator before downloadFile
 * opens the stream again.
 */
package com.dradano.cache;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CacheTestGetFileActivity extends ListActivity {
	protected static final String SEPARATOR = " ";
	private static final String KEY_URL = "url", KEY_FILE = "file";

	CacheManager cache;

	ArrayList<HashMap<String, String>> entries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = CacheManager.getInstance(this, null, 0);
		loadEntries();

		getListView().setOnItemLongClickListener(new CacheTestGetFileLongClickListener(this));
	}

	final void loadEntries() {
		entries = new ArrayList<HashMap<String, String>>();
		String path = getExternalFilesDir(null).getAbsolutePath();
		String ts;
		InputStream is;
		for (int i = 0; i < 100; i++) {
			ts = CacheTestFileActivity.DEFAULT_URL + i + SEPARATOR
					+ path + "/1.p";
			is = cache.getFileStream(ts);
			if (is != null) {
				addEntry(ts);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ts = CacheTestFileActivity.DEFAULT_URL + i + SEPARATOR
					+ path + "/menu";
			is = cache.getFileStream(ts);
			if (is != null) {
				addEntry(ts);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ts = CacheTestFileActivity.DEFAULT_URL + i + SEPARATOR
					+ path + "/menu001";
			is = cache.getFileStream(ts);
			if (is != null) {
				addEntry(ts);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		ListAdapter adapter = new SimpleAdapter(this, entries,
				android.R.layout.simple_list_item_2, new String[] { KEY_URL,
						KEY_FILE }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		setListAdapter(adapter);
	}

	private void addEntry(String ts) {
		// Relies on neither the URL nor the path containing a space: part 0 is taken as the URL,
		// part 1 as the path, and any further parts are ignored.
		String[] tss = ts.split(SEPARATOR);
		HashMap<String, String> item = new HashMap<String, String>();
		item.put(KEY_URL, tss[0]);
		item.put(KEY_FILE, tss[1]);
		entries.add(item);
	}

	private void downloadFile(String ts) {
		String[] tss = ts.split(SEPARATOR);
		InputStream is = cache.getFileStream(ts);
		if (is != null) {
			// Any existing file at the target path is deleted first, so the result holds only the
			// cached bytes.
			File file = new File(tss[1]);
			if (file.exists()) {
				file.delete();
			}
			BufferedOutputStream output = null;
			try {
				output = new BufferedOutputStream(new FileOutputStream(file));
				int len;
				byte[] buf = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1, or 0. The finally block closes
				// the cache stream and, if it was opened, the output, whether the copy succeeds or
				// fails.
				while ((len = is.read(buf)) > 0) {
					output.write(buf, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		HashMap<String, String> item = entries.get(position);
		downloadFile(item.get(KEY_URL) + SEPARATOR + item.get(KEY_FILE));
	}

}

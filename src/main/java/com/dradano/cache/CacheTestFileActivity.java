/*
 * Test screen that lists the files in the app's external files directory and applies a cache
 * operation to the tapped file, chosen by the opcode in the starting intent. onResume rebuilds the
 * list on every return, and onCreate seeds the URL field with the next generated URL. For
 * OPCODE_FILE, the string stored joins the URL, one space and the file path, which is the format
 * CacheTestGetFileActivity looks up.
 */
package com.dradano.cache;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dradano.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CacheTestFileActivity extends ListActivity {
	private static final String TAG = "CacheTestFileActivity";
	/**
	 * Default Url prefix.
	 */
	protected static final String DEFAULT_URL = "http://www.aaa.com/";
	/**
	 * Counter for URL.
	 */
	private static int urlCounter = 1;
	/**
	 * Fixed key string.
	 */
	private static final String KEY_FILE = "file", KEY_SIZE = "size";

	/**
	 * Url to be added.
	 */
	private String url;
	/**
	 * Operation selected by the starting intent.
	 */
	private int opcode;
	/**
	 * Url input field
	 */
	private EditText urlField;

	/**
	 * ArrayList used to creating ListAdapter
	 */
	ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cache_test_file);
		Intent starting = getIntent();
		opcode = starting.getIntExtra(CacheTestActivity.EXTRA_OPCODE,
				CacheTestActivity.OPCODE_FILE);

		urlField = (EditText) findViewById(R.id.cache_test_url_et);
		nextUrl();
	}

	final void loadFiles() {
		entries = new ArrayList<HashMap<String, String>>();
		String ts = getExternalFilesDir(null).getAbsolutePath();
		File dir = new File(ts);
		HashMap<String, String> item;
		for (File f : dir.listFiles()) {
			try {
				item = new HashMap<String, String>();
				item.put(KEY_FILE, f.getCanonicalPath());
				item.put(KEY_SIZE, String.valueOf(f.length()));
				entries.add(item);
			} catch (IOException e) {
				e.printStackTrace();
				// A canonical-path failure ends the loop, so files after the failing one are not
				// listed.
				break;
			}
		}
		ListAdapter adapter = new SimpleAdapter(this, entries,
				android.R.layout.simple_list_item_2, new String[] { KEY_FILE,
						KEY_SIZE }, new int[] { android.R.id.text1,
						android.R.id.text2 });

		setListAdapter(adapter);

		// Registered again on each load, replacing the previous long-click listener.
		getListView().setOnItemLongClickListener(
				new CacheTestFileLongClickListener(this));
	}

	private void nextUrl() {
		urlCounter++;
		if (urlCounter > 99) {
			urlCounter = 1;
		}
		url = DEFAULT_URL + urlCounter;
		urlField.setText(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFiles();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		CacheManager cache = CacheManager.getInstance(this
				.getApplicationContext(), null, 0);
		String filePath = entries.get(position).get(KEY_FILE);
		// Re-reading the field means the URL used is whatever is typed now, not the one nextUrl
		// generated.
		url = urlField.getText().toString();
		
		Intent intent = new Intent(CacheTestFileActivity.this, CacheTestDataActivity.class);
		intent.putExtra(CacheTestActivity.EXTRA_OPCODE, opcode);

		switch (opcode) {
		case CacheTestActivity.OPCODE_MENU:
			// Passes the tapped file's path to removeIndexEntry, then opens the index list for
			// this opcode.
			cache.removeIndexEntry(filePath);
			startActivity(intent);
			break;
		case CacheTestActivity.OPCODE_NEWS:
			// Passes the path, the URL and the current time in milliseconds as text to
			// saveResource, then opens the news list.
			cache.saveResource(filePath, this.url, String.valueOf(System
					.currentTimeMillis()));
			startActivity(intent);
			break;
		case CacheTestActivity.OPCODE_FILE:
			// The second argument joins the URL and the path with one space, matching the strings
			// CacheTestGetFileActivity passes to getFileStream. This case opens no other screen.
			cache.setCachedFile(filePath, this.url + " " + filePath);
			break;
		default:
			Log.d(TAG, "Cache test file activity with unknow opcode.");
			break;
		}
	}
}

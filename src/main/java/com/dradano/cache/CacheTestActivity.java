/*
 * Cache test screen that shows record counts and sizes for the index, text, resource and file
 * caches of the shared CacheManager instance. It wires eight buttons to listener classes that each
 * receive this activity. The figures are read in updateStatistics, which onResume calls, so they
 * refresh each time the screen returns to the foreground.
 */
package com.dradano.cache;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradano.R;

public class CacheTestActivity extends Activity {
	/**
	 * Operation codes passed under EXTRA_OPCODE. CacheTestDataActivity and CacheTestFileActivity
	 * read them, and both fall back to OPCODE_FILE when the extra is missing.
	 */
	public static final int OPCODE_MENU = 1, OPCODE_NEWS = 2,
			OPCODE_FILE = 3;
	public static final String EXTRA_OPCODE = "opcode";
	/**
	 * Cache instance
	 */
	CacheManager cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cache_test);

		cache = CacheManager.getInstance(CacheTestActivity.this, null, 0);
		// Turns on the cache's low-memory flag; FileManagerActivity checks this flag before
		// logging that its root path is a file.
		cache.setLowMemory(true);

		// The listener attached to each button decides its action, not the id name; for example,
		// the addmenu button runs the file-write listener.
		View.OnClickListener listener = new CacheTestFileWriteClickListener(this);
		Button bt = (Button) this.findViewById(R.id.cache_test_addmenu_bt);
		bt.setOnClickListener(listener);

		listener = new CacheTestFileDeleteClickListener(this);
		bt = (Button) this.findViewById(R.id.cache_test_addfile_bt);
		bt.setOnClickListener(listener);

		listener = new CacheTestFileReadClickListener(this);
		bt = (Button) this.findViewById(R.id.cache_test_addpackage_bt);
		bt.setOnClickListener(listener);

		listener = new CacheTestDataWriteClickListener(this);
		bt = (Button) this.findViewById(R.id.cache_test_menulist_bt);
		bt.setOnClickListener(listener);

		listener = new CacheTestDataReadClickListener(this);
		bt = (Button) this.findViewById(R.id.cache_test_newslist_bt);
		bt.setOnClickListener(listener);

		listener = new CacheTestClearClickListener(this);
		bt = (Button) this.findViewById(R.id.cache_test_clean_bt);
		bt.setOnClickListener(listener);

		listener = new CacheTestGetFileClickListener(this);
		bt = (Button) this.findViewById(R.id.cache_test_getfile_bt);
		bt.setOnClickListener(listener);

		listener = new CacheTestFileManagerClickListener(this);
		bt = (Button) this.findViewById(R.id.cache_test_readfile_bt);
		bt.setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateStatistics();
	}

	/**
	 * Not every cell is read from the cache: the package size and the file count always show 0.
	 * The other six values come from the index, text, resource and file cache objects.
	 */
	final void updateStatistics() {
		TextView tv = (TextView) this.findViewById(R.id.cache_test_menunumber_tv);
		tv.setText(String.valueOf(cache.getIndexCache().getRecordCount()));
		tv = (TextView) this.findViewById(R.id.cache_test_menusize_tv);
		tv.setText(String.valueOf(cache.getIndexCache().getCacheSize()));

		tv = (TextView) this.findViewById(R.id.cache_test_newsnumber_tv);
		tv.setText(String.valueOf(cache.getTextCache().getRecordCount()));
		tv = (TextView) this.findViewById(R.id.cache_test_newssize_tv);
		tv.setText(String.valueOf(cache.getTextCache().getCacheSize()));

		tv = (TextView) this.findViewById(R.id.cache_test_packagenumber_tv);
		tv.setText(String.valueOf(cache.getResourceCache().countPackages()));
		tv = (TextView) this.findViewById(R.id.cache_test_packagesize_tv);
		tv.setText(String.valueOf(0));

		tv = (TextView) this.findViewById(R.id.cache_test_filenumber_tv);
		tv.setText(String.valueOf(0));
		tv = (TextView) this.findViewById(R.id.cache_test_filesize_tv);
		tv.setText(String.valueOf(cache.getFileCache().getSize()));
	}
}

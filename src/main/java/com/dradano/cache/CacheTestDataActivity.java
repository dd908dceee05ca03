/*
 * Lists cached entries chosen by the opcode extra: OPCODE_MENU shows the CacheManager's index
 * entries through MenuAdapter, and OPCODE_NEWS shows cached news through NewsAdapter. Both
 * adapters inflate the cache_test_item row layout and fill its id, time and data text views;
 * MenuAdapter also fills the token views. Any other opcode, including the OPCODE_FILE default used
 * when the extra is absent, sets no adapter and leaves the list empty.
 */
package com.dradano.cache;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradano.R;

import java.util.ArrayList;

public class CacheTestDataActivity extends ListActivity {
	private int opcode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CacheManager cache = CacheManager.getInstance(this, null, 0);

		Intent startingIntent = getIntent();
		opcode = startingIntent.getIntExtra(CacheTestActivity.EXTRA_OPCODE,
				CacheTestActivity.OPCODE_FILE);
		switch (opcode) {
		case CacheTestActivity.OPCODE_MENU:
			setListAdapter(new MenuAdapter(this, cache.getIndexEntries()));
			break;
		case CacheTestActivity.OPCODE_NEWS:
			setListAdapter(new NewsAdapter(this, cache.getTextEntries()));
			break;
		default:
			break;
		}
	}

	public class NewsAdapter extends BaseAdapter {
		/**
		 * Adapted entries
		 */
		private ArrayList<CachedNews> items;
		/**
		 * Layout inflater
		 */
		private LayoutInflater inflater;

		/**
		 * Constructor.
		 * 
		 * @param context
		 *            the context
		 * @param items
		 *            entries to be adapted
		 */
		public NewsAdapter(Context context, ArrayList<CachedNews> items) {
			// A null list becomes an empty one, so getCount returns 0 and getItem never touches
			// null. A non-null list is used as given, not copied.
			if (items == null) {
				this.items = new ArrayList<CachedNews>();
			} else {
				this.items = items;
			}
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so they identify an entry only while the list order
			// stays the same.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list supplies one. Inflating with attachToRoot false
			// leaves it to the ListView to attach the row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cache_test_item,
						parent, false);
			}
			CachedNews newsItem = items.get(position);

			TextView tv = (TextView) convertView
					.findViewById(R.id.cache_test_id_tv);
			tv.setText(newsItem.getNewsId());

			tv = (TextView) convertView.findViewById(R.id.cache_test_time_tv);
			// Time is rendered through CacheManager.formatDate, the same helper MenuAdapter uses
			// for last-modified times.
			tv.setText(CacheManager.formatDate(newsItem.getTime()));

			tv = (TextView) convertView.findViewById(R.id.cache_test_data_tv);
			tv.setText(newsItem.getData());
			return convertView;
		}

	}

	public class MenuAdapter extends BaseAdapter {
		/**
		 * Adapted entries
		 */
		private ArrayList<IndexEntry> items;
		/**
		 * Layout inflater
		 */
		private LayoutInflater inflater;

		/**
		 * Constructor.
		 * 
		 * @param context
		 *            the context
		 * @param items
		 *            entries to be adapted
		 */
		public MenuAdapter(Context context, ArrayList<IndexEntry> items) {
			if (items == null) {
				this.items = new ArrayList<IndexEntry>();
			} else {
				this.items = items;
			}
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cache_test_item,
						parent, false);
			}
			IndexEntry menuItem = items.get(position);

			TextView tv = (TextView) convertView
					.findViewById(R.id.cache_test_id_tv);
			tv.setText(menuItem.getKey());

			tv = (TextView) convertView.findViewById(R.id.cache_test_time_tv);
			tv.setText(CacheManager.formatDate(menuItem.getLastModified()));

			tv = (TextView) convertView.findViewById(R.id.cache_test_token_tv);
			// The token label comes from a string resource, while the value beside it is the
			// entry's URL.
			tv.setText(R.string.cache_test_token);

			tv = (TextView) convertView
					.findViewById(R.id.cache_test_tokendata_tv);
			tv.setText(menuItem.getUrl());

			tv = (TextView) convertView.findViewById(R.id.cache_test_data_tv);
			// The data field shows the entry's file path, not the file's contents.
			tv.setText(menuItem.getFilePath());
			return convertView;
		}

	}
}

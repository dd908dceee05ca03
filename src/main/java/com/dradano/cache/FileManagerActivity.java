/*
 * Simple file browser over the directory given by the rootpath extra, defaulting to the parent of
 * the app's files directory. onCreate lists the directory's children as maps of absolute path,
 * name, size (or the word path for directories) and modification time. A tap opens a subdirectory
 * in a new instance of this activity, or hands a file to ACTION_VIEW with a MIME type guessed from
 * its extension. A long press on a file records its index and shows the copy dialog. The dialog's
 * OK button starts a CopyThread that copies the file into the external files directory, and the
 * handler updates and finally dismisses the shared progressDialog.
 */
package com.dradano.cache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dradano.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

@SuppressLint("DefaultLocale")
public class FileManagerActivity extends Activity {
	private static final String TAG = "DebugFileManager";
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_DONE = 2;
	private String rootPath = null;
	/**
	 * ArrayList used to creating ListAdapter
	 */
	ArrayList<TreeMap<String, String>> entries = new ArrayList<TreeMap<String, String>>();
	/**
	 * ProgressDialog for copying.
	 */
	ProgressDialog progressDialog = null;
	private static final int DIALOG_COPY = 1;

	/**
	 * Index into entries of the last long-pressed file, -1 until one is chosen. It is read when
	 * the dialog's OK button is pressed, not when the dialog is built.
	 */
	int selectedIndex = -1;

	/**
	 * Created during field initialization on the main thread, so messages sent from CopyThread are
	 * handled on that thread. MSG_PROGRESS moves the bar to arg1, the bytes copied so far;
	 * MSG_DONE dismisses the dialog and clears the field.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				progressDialog.setProgress(msg.arg1);
				break;
			case MSG_DONE:
				progressDialog.dismiss();
				progressDialog = null;
				break;
			}

		}
	};

	/**
	 * Activity keeps the dialog built here for each id and reuses it on later showDialog calls.
	 * Because of that, the OK listener reads selectedIndex at click time, so it copies the file
	 * chosen most recently. Returns null while nothing has been selected.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("DefaultLocale")
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		Dialog r = null;
		switch (id) {
		case DIALOG_COPY:
			if (selectedIndex < 0) {
				return null;
			} else {
				r = new AlertDialog.Builder(this).setMessage("Copy this file")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								File f;
								if (selectedIndex >= 0) {
									f = new File(entries.get(selectedIndex).get("APath"));
									progressDialog = new ProgressDialog(FileManagerActivity.this);
									// The bar's maximum is the file length in bytes, the same unit
									// as the running totals copyFile posts.
									progressDialog.setMax((int) f.length());
									progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									progressDialog.setMessage("Copying");
									progressDialog.show();
							
									// The copy runs off the UI thread; the dialog is shown first,
									// so the progress messages have a dialog to update.
									CopyThread thread = new CopyThread();
									thread.file = f;
									thread.start();
								}
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				break;
			}
		default:
			r = null;
		}
		return r;
	}

	@SuppressLint("DefaultLocale")
	final String getMimeType(File f) {
		String type;
		String name = f.getName();
		String end = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4") || end.equals("avi")) {
			type = "video/*";
		} else if (end.equals("htm") || end.equals("html")) {
			type = "text/html";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp") || end.equals("ico")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "text/plain";
		}
		return type;
	}

	private boolean copyFile(File f) {
		byte[] buf = new byte[1024];
		int len, total;
		// The copy keeps the source's name in the external files directory, replacing any file
		// already there.
		File target = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + f.getName());
		
		if (target.exists()) {
			target.delete();
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(f);
			fos = new FileOutputStream(target);

			total = 0;
			try {
				// read returns -1 at end of file, which ends the loop. Each chunk posts the
				// running total: a 2500-byte file posts 1024, 2048 and 2500, then MSG_DONE.
				while ((len = fis.read(buf)) >= 0) {
					fos.write(buf, 0, len);
					total += len;
					handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, total, 0));
				}
				handler.sendMessage(handler.obtainMessage(MSG_DONE, 0, 0));
				fis.close();
				fos.close();
			} catch (IOException e) {
				// On a read or write failure, both streams are closed, the partial target is
				// deleted and false is returned.
				progressDialog.dismiss();
				e.printStackTrace();
				closeQuietly(fis);
				closeQuietly(fos);
				target.delete();
				return false;
			}

		} catch (FileNotFoundException e) {
			// Reached when either stream cannot be opened; the cleanup is the same as for a failed
			// copy.
			progressDialog.dismiss();
			e.printStackTrace();
			closeQuietly(fis);
			closeQuietly(fos);
			target.delete();
			return false;
		}
		return true;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Called when the activity is first created. */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			rootPath = bd.getString("rootpath");
		}

		if (rootPath == null) {
			// Without a rootpath extra, browsing starts at the parent of getFilesDir.
			rootPath = getFilesDir().getParent();
		}

		File root = new File(rootPath);
		// A file given as the root sets no content view; the message is logged only when the cache
		// is in low-memory mode.
		if (root.isFile()) {
			if (CacheManager.getInstance(this.getApplicationContext(), null, 0)
					.isLowMemory()) {
				Log.d(TAG, "Set path is a file");
			}
		} else {
			File[] files = root.listFiles();
			int count = files.length;

			TreeMap<String, String> view;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < count; i++) {
				view = new TreeMap<String, String>();
				view.put("APath", files[i].getAbsolutePath());
				view.put("name", files[i].getName());
				if (files[i].isFile()) {
					view.put("length", String.valueOf(files[i].length()));
				} else {
					// Directories show the word path in the size column instead of a byte count.
					view.put("length", "path");
				}
				view.put("time", fmt.format(new Date(files[i].lastModified())));

				entries.add(view);
			}

			SimpleAdapter sa = new SimpleAdapter(this, entries,
					R.layout.filemanager, new String[] { "name", "length",
							"time" }, new int[] { R.id.fmname, R.id.fmlength,
							R.id.fmtime });

			ListView lv = new ListView(this);
			lv.setAdapter(sa);
			lv.setOnItemClickListener(itemClickListener);
			lv.setOnItemLongClickListener(itemLongClickListener);
			
			setContentView(lv);
		}
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The id serves as the index into entries, because SimpleAdapter reports each row's
			// position as its id.
			int ti = (int) id;

			File f = new File(entries.get(ti).get("APath"));
			if (f.isDirectory()) {
				Intent intent = new Intent();
				intent.setClass(FileManagerActivity.this,
						FileManagerActivity.class);
				intent.putExtra("rootpath", f.getAbsolutePath());

				// Each subdirectory opens in a new activity instance, so Back returns to the
				// parent listing.
				FileManagerActivity.this.startActivity(intent);

			} else if (f.isFile()) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(f), getMimeType(f));

					FileManagerActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// When no app can view the type, the exception is printed and nothing else
					// happens.
					e.printStackTrace();
				}
			}
		}

	};
	
	private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			File f = new File(entries.get(position).get("APath"));
			// Only files can be copied; a long press on a directory returns false, so it is not
			// consumed.
			if (f.isFile()) {
				selectedIndex = position;
				FileManagerActivity.this.showDialog(DIALOG_COPY);

				return true;
			} else {
				return false;
			}
		}

	};

	/**
	 * Holds the file to copy in its public field, which must be set before start is called.
	 */
	class CopyThread extends Thread {
		public File file;

		@Override
		public void run() {
			super.run();
			FileManagerActivity.this.copyFile(file);
		}
	}


}

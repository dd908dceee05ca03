package com.dradano.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A size-bounded disk cache in one directory: each entry is valueCount files named key.0, key.1 …,
 * written through an editor into key.N.tmp and made visible by commit. When the files grow past
 * maxSize the least recently used entries are removed. A directory written with another
 * appVersion or valueCount is emptied on open.
 */
public final class DiskCache {

	private static final String VERSION_FILE = "version";
	private static final String TMP_SUFFIX = ".tmp";

	private final File directory;
	private final int appVersion;
	private final int valueCount;
	private final long maxSize;
	/** Keys in access order, eldest first. */
	private final LinkedHashMap<String, Boolean> entries = new LinkedHashMap<String, Boolean>(16, 0.75f, true);

	private DiskCache(File directory, int appVersion, int valueCount, long maxSize) {
		this.directory = directory;
		this.appVersion = appVersion;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize)
			throws IOException {
		if (maxSize <= 0 || valueCount <= 0) {
			throw new IllegalArgumentException("maxSize and valueCount must be positive");
		}
		DiskCache cache = new DiskCache(directory, appVersion, valueCount, maxSize);
		cache.readDirectory();
		return cache;
	}

	private void readDirectory() throws IOException {
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new IOException("cannot create " + directory);
		}
		String version = appVersion + " " + valueCount;
		File versionFile = new File(directory, VERSION_FILE);
		if (!version.equals(readText(versionFile))) {
			deleteContents(directory);
			FileOutputStream out = new FileOutputStream(versionFile);
			try {
				out.write(version.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		// Oldest first, so the access order starts from the files' modification times.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
			}
		});
		for (File file : files) {
			String name = file.getName();
			if (name.endsWith(TMP_SUFFIX)) {
				file.delete();
			} else if (name.endsWith(".0")) {
				entries.put(name.substring(0, name.length() - 2), Boolean.TRUE);
			}
		}
	}

	private static String readText(File file) {
		if (!file.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int count = in.read(data, read, data.length - read);
					if (count < 0) {
						break;
					}
					read += count;
				}
				return new String(data, 0, read, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static void deleteContents(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			if (!file.delete() && file.exists()) {
				throw new IOException("cannot delete " + file);
			}
		}
	}

	private File cleanFile(String key, int index) {
		return new File(directory, key + "." + index);
	}

	private File dirtyFile(String key, int index) {
		return new File(directory, key + "." + index + TMP_SUFFIX);
	}

	/**
	 * Returns the entry's values, or null when the key has no committed entry.
	 */
	public synchronized DiskCacheSnapshot get(String key) throws IOException {
		if (entries.get(key) == null) {
			return null;
		}
		InputStream[] ins = new InputStream[valueCount];
		try {
			for (int i = 0; i < valueCount; i++) {
				ins[i] = new FileInputStream(cleanFile(key, i));
			}
		} catch (FileNotFoundException e) {
			// A file was removed behind the cache's back: the entry is gone.
			for (InputStream in : ins) {
				if (in != null) {
					in.close();
				}
			}
			entries.remove(key);
			return null;
		}
		return new DiskCacheSnapshot(ins);
	}

	public synchronized DiskCacheEditor edit(String key) throws IOException {
		return new DiskCacheEditor(key);
	}

	private synchronized void completeEdit(DiskCacheEditor editor, boolean success) throws IOException {
		String key = editor.key;
		for (int i = 0; i < valueCount; i++) {
			File dirty = dirtyFile(key, i);
			if (success && !dirty.exists()) {
				success = false;
			}
		}
		for (int i = 0; i < valueCount; i++) {
			File dirty = dirtyFile(key, i);
			if (success) {
				File clean = cleanFile(key, i);
				clean.delete();
				if (!dirty.renameTo(clean)) {
					throw new IOException("cannot commit " + clean);
				}
			} else {
				dirty.delete();
			}
		}
		if (success) {
			entries.put(key, Boolean.TRUE);
			trimToSize();
		}
	}

	public synchronized void remove(String key) throws IOException {
		for (int i = 0; i < valueCount; i++) {
			File file = cleanFile(key, i);
			if (file.exists() && !file.delete()) {
				throw new IOException("cannot delete " + file);
			}
		}
		entries.remove(key);
	}

	/** Bytes held by the committed entries. */
	public synchronized long size() {
		long size = 0;
		for (String key : entries.keySet()) {
			for (int i = 0; i < valueCount; i++) {
				size += cleanFile(key, i).length();
			}
		}
		return size;
	}

	/** Brings the cache back under its size limit. */
	public synchronized void flush() throws IOException {
		trimToSize();
	}

	private void trimToSize() throws IOException {
		long size = size();
		Iterator<String> eldest = new ArrayList<String>(entries.keySet()).iterator();
		while (size > maxSize && eldest.hasNext()) {
			String key = eldest.next();
			for (int i = 0; i < valueCount; i++) {
				size -= cleanFile(key, i).length();
			}
			remove(key);
		}
	}

	/** Deletes the cache directory and everything in it; the cache is not usable afterwards. */
	public synchronized void delete() throws IOException {
		entries.clear();
		deleteContents(directory);
		directory.delete();
	}

	/** Writes the values of one entry; nothing is visible until commit. */
	public final class DiskCacheEditor {
		final String key;
		/** Set by CacheWriteStream when a write fails; such an edit is dropped on commit. */
		boolean writeFailed;

		private DiskCacheEditor(String key) {
			this.key = key;
		}

		public OutputStream newOutputStream(int index) throws IOException {
			return new CacheWriteStream(this, new FileOutputStream(dirtyFile(key, index)));
		}

		public void commit() throws IOException {
			if (writeFailed) {
				completeEdit(this, false);
				remove(key);
			} else {
				completeEdit(this, true);
			}
		}
	}

	/** The values of one entry as it was when get was called. */
	public static final class DiskCacheSnapshot {
		private final List<InputStream> ins;

		private DiskCacheSnapshot(InputStream[] ins) {
			this.ins = Arrays.asList(ins);
		}

		public InputStream getInputStream(int index) {
			return ins.get(index);
		}
	}
}

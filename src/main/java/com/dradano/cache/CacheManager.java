/*
 * Process-wide cache front end that builds one of each backing store on first use and routes every
 * read, write and clear through it. The constructor splits a byte budget between a file cache and
 * two record caches, and gives the news summary store a fixed count. Calls on the four record
 * managers are serialized on dbLock and calls on the file cache on fileLock, so a slow file copy
 * does not hold up record lookups. Integer results from the managers are passed back unchanged;
 * clearCache always returns RESULT_OK.
 */
package com.dradano.cache;

import android.content.Context;
import android.util.Log;

import com.dradano.activity.APDApplication;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheManager {

    private static final String TAG = "CacheManager";
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_NOT_CACHED = -2;
    public static final int RESULT_UNKNOWN = -99;
    /**
     * 48 MiB, that is 50,331,648 bytes, used when no positive total is given and low-memory mode
     * is off.
     */
    private static final int DEFAULT_CACHE_SIZE = 48 * 1024 * 1024; // bytes
    /**
     * Single shared instance, assigned only inside getInstance and only while still null.
     */
    private static CacheManager instance;
    private Context context;
    private CachedMenuManager indexCache;
    private CachedNewsManager textCache;
    private CachedPackageManager resourceCache;
    private long indexCacheSize;
    private long textCacheSize;
    private long fileCacheSize;
    private FileCache fileCache;
    private CachedNewsSummaryManager newsCache;
    private int newsCacheCount;
    /**
     * Read by initSizes, by FileCache.cacheFile on every call and by the file manager long press;
     * while true, cacheFile keeps the source file instead of deleting it.
     */
    protected boolean lowMemory = false;
    /**
     * Guards the index, text, resource and news managers; the file cache uses fileLock instead, so
     * the two groups can run at the same time.
     */
    private Object dbLock = new Object();
    private Object fileLock = new Object();

    /**
     * With a null context it returns before any store is built, leaving every manager field null;
     * getInstance passes the application context, not its own argument.
     */
    private CacheManager(Context context, String imageFileCachePath, int totalCacheSize) {
        if (context != null) {
            this.context = context;
        } else {
            return;
        }
        // Sizes must be set first because each store's constructor receives its share.
        initSizes(totalCacheSize);
        fileCache = new FileCache(this.context, imageFileCachePath,
                fileCacheSize);
        indexCache = new CachedMenuManager(this.context, indexCacheSize);
        textCache = new CachedNewsManager(this.context, textCacheSize);
        resourceCache = new CachedPackageManager(this.context);
        newsCache = new CachedNewsSummaryManager(this.context, newsCacheCount);
    }

    /**
     * Divides before multiplying, so remainders are dropped: the 48 MiB default gives 50,331,648 /
     * 6 = 8,388,608, a 41,943,040-byte file cache and 4,194,304 bytes each for index and text; the
     * 600 KiB low-memory total gives 512,000 and 51,200 each. A positive total is used as given.
     */
    private void initSizes(int totalCacheSize) {
        if (totalCacheSize <= 0) {
            if (isLowMemory()) {
                totalCacheSize = 600 * 1024;
            } else {
                totalCacheSize = DEFAULT_CACHE_SIZE;
            }
        }
        // 5/6 file cache
        fileCacheSize = (totalCacheSize / 6) * 5;
        // 1/6
        indexCacheSize = (totalCacheSize / 6) / 2;
        textCacheSize = indexCacheSize;

        // A count of summaries, not a byte size.
        newsCacheCount = 500;
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance. The path and size
     * count only on the first call; later calls return the existing instance and ignore all three
     * arguments.
     */
    public synchronized static CacheManager getInstance(Context context,
            String imageFileCachePath, int totalCacheSize) {
        if (instance == null) {
        	Log.d(TAG,"Create manager first time");
        	instance = new CacheManager(APDApplication.getInstance().getApplicationContext(),
        	        imageFileCachePath, totalCacheSize);
        }
        return instance;
    }

    public int deleteNews(String category) {
        int result;
        synchronized (dbLock) {
            result = newsCache.deleteSummary(category);
        }
        return result;
    }

    public int saveNewsList(CopyOnWriteArrayList<NewsSummary> summaries,
            String category, String lastRefresh) {
        int result;
        synchronized (dbLock) {
            result = newsCache.setSummaries(summaries, category, lastRefresh);
        }
        return result;
    }

    public CopyOnWriteArrayList<NewsSummary> loadNewsList(String category,
            String lastRefresh, String lang) {
        CopyOnWriteArrayList<NewsSummary> result;
        synchronized (dbLock) {
            result = newsCache.getSummaries(category, lastRefresh, lang);
        }
        return result;
    }

    public IndexEntry getIndexEntry(String key) {
        IndexEntry result;
        synchronized (dbLock) {
            result = indexCache.getCachedMenu(key);
        }
        return result;
    }

    public int removeIndexEntry(String key) {
        int result;
        synchronized (dbLock) {
            result = indexCache.setCachedMenuFromFile(key);
        }
        return result;
    }

    public int saveBytes(byte[] bytes) {
        int result;
        synchronized (dbLock) {
            result = indexCache.setCachedMenu(bytes);
        }
        return result;
    }

    public int saveText(String key, String value) {
        int result;
        synchronized (dbLock) {
            // Stamps the entry with the current wall-clock time in milliseconds before it is
            // stored.
            CachedNews news = new CachedNews(key, value, System
                    .currentTimeMillis());
            result = textCache.setCachedNews(news);
        }
        return result;
    }

    public CachedNews getText(String key) {
        CachedNews result;
        synchronized (dbLock) {
            result = textCache.getCachedNews(key);
        }
        return result;
    }

    public CachedNewsPackage getResource(String key) {
        CachedNewsPackage result;
        synchronized (dbLock) {
            result = resourceCache.getPackage(key);
        }
        return result;
    }

    public int saveResource(String packageName, String body, String signature) {
        int result;
        synchronized (dbLock) {
            result = resourceCache.setCachedPackage(packageName, body, signature);
        }
        return result;
    }

    /**
     * The stream is obtained under fileLock but read by the caller after the lock is released;
     * null comes back when the key has no entry.
     */
    public InputStream getFileStream(String key) {
        InputStream result;
        synchronized (fileLock) {
            result = fileCache.getStream(key);
        }
        return result;
    }

    /**
     * Reads the whole entry while still holding fileLock, so no other file-cache call runs until
     * the bytes are in memory.
     */
    public byte[] getFileBytes(String key) {
        byte[] result;
        synchronized (fileLock) {
            InputStream inputStream = fileCache.getStream(key);
            result = NewsUtils.readStreamBytes(inputStream);
        }
        return result;
    }

    /**
     * On success the file is moved into the cache: FileCache deletes the source unless low-memory
     * mode is on.
     */
    public int setCachedFile(String path, String key) {
    	Log.d(TAG,"setCachedFile path " + path + " url " + key);
        int result;
        synchronized (fileLock) {
            result = fileCache.cacheFile(path, key);
        }
        return result;
    }

    public int setCachedBytes(byte[] bytes, String key) {
        int result;
        synchronized (fileLock) {
            result = fileCache.cacheBytes(bytes, key);
        }
        return result;
    }

    /**
     * FileCache hashes the key, so this must be exactly the string used when storing.
     */
    public void removeCachedFile(String key) {
        synchronized (fileLock) {
            fileCache.removeFile(key);
        }
    }

    /**
     * Sums the index, text and file cache sizes only; resource packages and news summaries are not
     * counted. An exception from any of the three queries makes the result 0 rather than a partial
     * sum.
     */
    public long getCacheSize() {
        long result;
        try {
            synchronized (dbLock) {
                result = (indexCache.getCacheSize() + textCache.getCacheSize());
            }
            synchronized (fileLock) {
                result += fileCache.getSize();
            }
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * Empties the record stores first and the file cache second, under separate locks, so another
     * thread can see empty records while files still exist. The managers' own results are not
     * checked.
     */
    public int clearCache() {
        synchronized (dbLock) {
            indexCache.clearCache();
            textCache.clearCache();
            resourceCache.clearPackages();
            newsCache.clearSummaries();
        }
        synchronized (fileLock) {
            fileCache.reset();
        }
        return RESULT_OK;
    }

    /**
     * True only for a non-null string of at least one character.
     */
    protected static boolean isNotEmpty(String currentString) {
        if (currentString != null && currentString.length() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes epoch milliseconds and formats them in the default locale's date-and-time style.
     */
    protected static String formatDate(long date) {
        Date dateValue = new Date(date);
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        String dateString = dateFormat.format(dateValue);
        return dateString;
    }

    // Quotes a value for SQL, escaping special characters with '/'
    public static String escapeSql(String value) {
        // The slash is doubled first; doing it later would also double the escape slashes added
        // below. Example: a_b's becomes 'a/_b''s'. A null value throws NullPointerException.
        value = value.replace("/", "//");
        value = value.replace("'", "''");
        value = value.replace("[", "/[");
        value = value.replace("]", "/]");
        value = value.replace("%", "/%");
        value = value.replace("&", "/&");
        value = value.replace("_", "/_");
        value = value.replace("(", "/(");
        value = value.replace(")", "/)");
        return "'" + value + "'";
    }

    protected long getIndexCacheSize() {
        return indexCacheSize;
    }

    protected long getTextCacheSize() {
        return textCacheSize;
    }

    protected long getFileCacheSize() {
        return fileCacheSize;
    }

    protected CachedMenuManager getIndexCache() {
        return indexCache;
    }

    protected CachedNewsManager getTextCache() {
        return textCache;
    }

    protected CachedPackageManager getResourceCache() {
        return resourceCache;
    }

    protected FileCache getFileCache() {
        return fileCache;
    }

    /**
     * Sizes are fixed at construction, so a change here affects only later checks such as the one
     * in FileCache.cacheFile.
     */
    protected void setLowMemory(boolean lowMemory) {
        this.lowMemory = lowMemory;
    }

    protected boolean isLowMemory() {
        return lowMemory;
    }

    public ArrayList<IndexEntry> getIndexEntries() {
        ArrayList<IndexEntry> results;
        synchronized (dbLock) {
            results = indexCache.getAllMenus();
        }
        return results;
    }

    public ArrayList<CachedNews> getTextEntries() {
        ArrayList<CachedNews> results;
        synchronized (dbLock) {
            results = textCache.getAllNews();
        }
        return results;
    }
}

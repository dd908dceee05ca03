/*
 * Central loader, used as one shared instance, for news data and images. News lists, menus and
 * subject summaries are first answered from preferences, the in-memory menu map or the disk cache
 * with status "111", then refetched by callback objects that call back into this class. News
 * detail lookup keeps one pending id and listener and counts outstanding package downloads so that
 * onPackageDone can deliver a single result. Image loads tag the target view with a key built from
 * the URL hash and size and try the bitmap LRU cache on the calling thread. On a miss they hand a
 * runnable to a fixed thread pool, which decodes and posts the result to the UI thread.
 */
package com.dradano.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ant.liao.GifView;
import com.dradano.Logger;
import com.dradano.bean.NewsDetail;
import com.dradano.bean.NewsGroup;
import com.dradano.bean.NewsMenu;
import com.dradano.bean.NewsPackageInfo;
import com.dradano.bean.NewsSummary;
import com.dradano.bean.SubjectSummary;
import com.dradano.cache.CacheManager;
import com.dradano.cache.CachedNews;
import com.dradano.cache.CachedNewsPackage;
import com.dradano.cache.IndexEntry;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.circularprogressbar.CircularProgressBarGrey;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import pl.droidsonroids.gif.GifImageView;

/**
 * Class for load picture.
 */
public class ImageLoader {
    
    /**
     * Created when the class loads, so the thread pool and memory cache exist before the first
     * getInstance call returns.
     */
    private static final ImageLoader instance = new ImageLoader();
    
    /**
     * Memory-cache capacity, one eighth of APDApplication.maxMemory, counted in the units
     * ImageMemoryCache.sizeOf returns.
     */
    private int cacheSize;
    
    /**
     * Fixed-size pool that runs every image runnable; its size comes from the CPU count in the
     * constructor.
     */
    private ThreadPoolExecutor executor;
    
    /**
     * Listener of the current loadNewsDetail request; each delivery sets it back to null, so one
     * request is answered at most once.
     */
    private NewsDetailListener detailCallback;
    
    /**
     * Packages counted by downloadPackages and not yet reported through onPackageDone.
     */
    private int pendingCount = 0;
    
    /**
     * Guards the decrement and the listener delivery in onPackageDone.
     */
    private final Object lock;
    
    /**
     * Status handed to callbacks when the result comes from a cache rather than the network;
     * onPackageDone also sends it with a null detail that no package produced.
     */
    public static final String RESULT_CACHED = "111";
    
    public static final String RESULT_OK = "0";
    
    /**
     * Id of the news item the current detail listener waits for; each loadNewsDetail call replaces
     * it.
     */
    private String pendingNewsId = "";
    
    /**
     * Cache keys whose fade-in has already played; ImageSetRunnable adds to it so each key
     * animates at most once.
     */
    final CopyOnWriteArrayList<String> animatedUrls;
    
    public static final String NEWS_ID_KEY = "newsid";
    
    public interface NewsDataListener {
        
        public void onResult(CopyOnWriteArrayList<NewsSummary> newsSummaryList, String status);
    }
    
    public interface NewsSummaryArrayCallback {
        
        public void onResult(ArrayList<NewsGroup> newsGroupList, String status);
    }
    
    public interface NewsMenuCallback {
        
        public void onResult(NewsMenu menu, String status);
    }
    
    public interface NewsDetailListener {
        
        public void onResult(NewsDetail newsDetail, String status);
    }
    
    public interface NewsDetailCallback {
        
        public void onResult(SubjectSummary subjectSummary, String status);
    }
    
    /**
     * loadCachedNewsDetail passes the cached text data as the first argument.
     */
    public interface CacheCheckCallback {
        
        public void onResult(String resultUrl, String id);
    }
    
    private ImageLoader() {
        int num = 4;
        cacheSize = APDApplication.maxMemory / 8;
        lock = new Object();
        animatedUrls = new CopyOnWriteArrayList<String>();
        
        // Pool size by CPU count: 8 gives 6 threads, 4 gives 5, 2 gives 3, and 1 or a non-positive
        // count gives 2. Any other count, such as 3 or 16, keeps the default of 4.
        int cpuCount = NewsUtils.getCpuCount();
        switch (cpuCount) {
            case 8:
                num = 6;
                break;
            
            case 4:
                num = 5;
                break;
            
            case 2:
                num = 3;
                break;
            
            case 1:
                num = 2;
                break;
            
            default:
                // a count that is not positive also gets two threads
                if (cpuCount <= 0) {
                    num = 2;
                }
                break;
        }
        
        executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(num);
        
        Logger.logDebug("IMAGE CACHE SIZE: " + cacheSize);
        
        // memoryCache, declared further down, is assigned here; every image path reads it.
        memoryCache = new ImageMemoryCache(this, cacheSize);
        
    }
    
    public static ImageLoader getInstance() {
        return instance;
    }
    
    public void loadSpecialEvent(Activity activity) {
        String url = NewsUtils.buildActivityUrl();
        new SpecialEventCallback(this, url, activity).execute();
    }
    
    /**
     * The listener may be called twice. It is called synchronously with the preference copy and
     * "111" when isLoadCache is set and that list is non-empty, and again by
     * NewsSummaryListLoadCallback, which always runs.
     */
    public void loadNewsSummaryList(String menuId, String strip, String lang, boolean isLoadCache,
            NewsDataListener newsDataListener) {
        
        CopyOnWriteArrayList<NewsSummary> cacheNewsSummaryList;
        
        if (isLoadCache) {
            
            cacheNewsSummaryList =
                    NewsUtils.parseNewsListFromString(PreferenceStore.getOtherNewsJson(menuId));
            
            if (cacheNewsSummaryList != null && cacheNewsSummaryList.size() > 0) {
                newsDataListener.onResult(cacheNewsSummaryList, RESULT_CACHED);
            }
            
        }
        
        String url = NewsUtils.buildNewsUrl(menuId, strip, lang);
        new NewsSummaryListLoadCallback(this, url, menuId, lang, newsDataListener).execute();
        
    }
    
    /**
     * Same two-step pattern as loadNewsSummaryList, parsing the preference JSON into groups
     * instead of a flat list.
     */
    public void loadNewsSummaryArray(String menuId, String strip, String lang, boolean isLoadCache,
            NewsSummaryArrayCallback newsSummaryArrayCallback) {
        
        ArrayList<NewsGroup> cacheNewsGroupList;
        
        if (isLoadCache) {
            
            cacheNewsGroupList =
                    NewsUtils.parseSubLists(PreferenceStore.getOtherNewsJson(menuId));
            
            if (cacheNewsGroupList != null && cacheNewsGroupList.size() > 0) {
                newsSummaryArrayCallback.onResult(cacheNewsGroupList, RESULT_CACHED);
            }
            
        }
        
        String url = NewsUtils.buildNewsListUrl(menuId, strip, lang);
        new NewsSummaryArrayLoadCallback(this, url, menuId, lang, newsSummaryArrayCallback)
                .execute();
        
    }
    
    /**
     * The cached subject summary is delivered whenever it parses to non-null, with no emptiness
     * check; the network fetch always follows.
     */
    public void loadSubjectSummary(String menuId, String strip, String lang, String subID,
            boolean isLoadCache, NewsDetailCallback newsDetailCallback) {
        
        SubjectSummary cachedSubjectSummary;
        
        if (isLoadCache) {
            
            cachedSubjectSummary =
                    NewsUtils.parseSectionPageFromString(PreferenceStore.getSubjectNewsJson(menuId));
            
            if (cachedSubjectSummary != null) {
                newsDetailCallback.onResult(cachedSubjectSummary, RESULT_CACHED);
            }
            
        }
        
        String url = NewsUtils.buildSsNewsUrl(menuId, strip, lang, subID);
        new NewsDetailLoadCallback(this, url, menuId, lang, subID, newsDetailCallback).execute();
        
    }
    
    /**
     * Delegates with an empty strip, so deliverMenu does not filter the menu.
     */
    public void loadNewsMenu(String menuId, boolean isLoadCache, NewsMenuCallback callback) {
        
        loadNewsMenu(menuId, isLoadCache, "", callback);
        
    }
    
    /**
     * findCachedMenu may already have called the callback with a cached copy. The fetch is skipped
     * only when menuId is in APDApplication.pendingUrls and a cached menu was found. In that case
     * the callback gets a second call with a null menu, with "333" when offline and "0" otherwise.
     */
    public void loadNewsMenu(String menuId, boolean isLoadCache, String strip,
            NewsMenuCallback callback) {
        NewsMenu newsMenu = null;
        
        if (isLoadCache) {
            newsMenu = findCachedMenu(menuId, strip, callback);
        }
        
        if (!APDApplication.pendingUrls.contains(menuId) || newsMenu == null) {
            String url = NewsUtils.buildMenuUrl(menuId);
            // The cached menu, possibly null, is handed to the fetch callback.
            new NewsMenuLatestLoadCallback(this, menuId, url, newsMenu, strip, callback).execute();
            
        } else {
            if (!NewsUtils.isNetworkAvailable()) {
                callback.onResult(null, "333");
            } else {
                callback.onResult(null, RESULT_OK);
            }
        }
        
    }
    
    /**
     * Checks the in-memory map first and then the disk index, and on a hit delivers through
     * deliverMenu before returning. It returns null without calling the callback only when neither
     * cache has an entry or the path cannot be encoded.
     */
    private NewsMenu findCachedMenu(String menuId, String strip, NewsMenuCallback callback) {
        
        NewsMenu menu;
        
        Iterator<String> keyIterator = APDApplication.newsCache.keySet().iterator();
        
        // Load menu from memory cache
        while (keyIterator.hasNext()) {
            
            // Matches on each stored menu's own current id rather than on the map key, and stops
            // at the first match.
            menu = APDApplication.newsCache.get(keyIterator.next());
            
            if (menu.getCurrentMenuId().equals(menuId)) {
                if (menu != null) {
                    Logger.logDebug("NewsMenuID memory cache : " + menu.getCurrentMenuId());
                }
                Logger.logDebug("newsmenu memory cache found");
                deliverMenu(menu, RESULT_CACHED, strip, callback);
                return menu;
            }
        }
        
        // Load menu from disk cache
        CacheManager cacheManager =
                CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(),
                        null, 0);
        menu = null;
        
        IndexEntry indexEntry = cacheManager.getIndexEntry(menuId);
        
        if (indexEntry != null) {
            menu = new NewsMenu();
            String filePath;
            try {
                filePath = indexEntry.getFilePath();
                // Parses the bytes of the index entry's path string in the platform default
                // charset; getBytes with a charset name is what can throw
                // UnsupportedEncodingException.
                menu =
                        NewsUtils.parseNewsPage(filePath.getBytes(Charset.defaultCharset()
                                .displayName()));
                if (menu != null) {
                    Logger.logDebug("NewsMenuID disk cache : " + menu.getCurrentMenuId());
                }
                Logger.logDebug("newsmenu disk cache found");
                // Called even when parsing gave null; the caller then receives null with "111",
                // and the null return lets loadNewsMenu fetch.
                deliverMenu(menu, RESULT_CACHED, strip, callback);
                return menu;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
        }
        
        // Not found in cache
        return null;
    }
    
    /**
     * Return the result to the caller (add the menu into memory cache if it is
     * not null)
     * 
     * @param newsMenu
     *            the NewsMenu to be returned, could be null
     * @param status
     *            previous operation status
     * @param callback
     *            the callback to receive the result
     */
    void deliverMenu(NewsMenu newsMenu, String status, String strip,
            NewsMenuCallback callback) {
        
        NewsMenu resultMenu = null;
        
        if (newsMenu != null) {
            Logger.logDebug("APDApplication.allNewsMenusHashMap.size() : "
                    + APDApplication.newsCache.size());
            // The map keeps the unfiltered original under its current id, replacing any earlier
            // menu with that id. The caller gets a copy, so the strip filter below changes only
            // the copy.
            APDApplication.newsCache.put(newsMenu.getCurrentMenuId(), newsMenu);
            resultMenu = newsMenu.copy();
        }
        
        if (!TextUtils.isEmpty(strip) && resultMenu != null) {
            NewsUtils.filterNewsByChannel(resultMenu, strip);
        }
        
        // Runs on whatever thread called deliverMenu; a null menu is passed through with the given
        // status.
        callback.onResult(resultMenu, status);
        
    }
    
    /**
     * A fetched menu: the packages it names are fetched (or kept when current), then the menu goes
     * to the caller through deliverMenu.
     */
    static void handleLatestMenu(ImageLoader loader, NewsMenu newsMenu, String status, String strip,
            NewsMenuCallback callback) {
        // Package downloads are only started here; deliverMenu runs right after without waiting
        // for them.
        if (newsMenu != null) {
            loader.downloadPackages(newsMenu);
        }
        loader.deliverMenu(newsMenu, status, strip, callback);
    }
    
    /**
     * Each package adds one to pendingCount. It is settled at once through onPackageDone when it
     * has no URL or the cached copy is current; otherwise a ReloadCallback download starts.
     * pendingCount only falls back to zero after one onPackageDone per package.
     */
    private void downloadPackages(NewsMenu newsMenu) {
        
        String packageUrl;
        String packageId;
        
        for (NewsPackageInfo pacage : newsMenu.getNewsPackageInfoList()) {
            
            pendingCount++;
            
            // The value from getPackageId is used as the download URL, and the value from
            // getPackageName as the version compared below.
            packageUrl = pacage.getPackageId();
            packageId = pacage.getPackageName();
            
            if (TextUtils.isEmpty(packageUrl)) {
                onPackageDone();
            } else {
                
                CachedNewsPackage cacheNewsPackage =
                        CacheManager.getInstance(
                                APDApplication.getInstance().getApplicationContext(), null, 0)
                                .getResource(NewsUtils.md5Hex(packageUrl));
                // The cached copy is current when the number parsed from its stored path equals
                // the number parsed from packageId. For example, a path of "12" against an id of
                // "12" skips the download, while "11" against "12" starts one.
                if (cacheNewsPackage == null
                        || NewsUtils.parseLongSafe(cacheNewsPackage.getPath()) != NewsUtils
                                .parseLongSafe(packageId)) {
                    new ReloadCallback(this, packageUrl, packageId).execute();
                    
                } else {
                    onPackageDone();
                }
                
            }
        }
        
    }
    
    /**
     * Decrement the count of pending package downloads. Deliver the NewsDetail
     * once it is cached, or null once all downloads are complete.
     */
    final void onPackageDone() {
        
        // Each completion re-reads the disk text for pendingNewsId, so the listener gets the
        // detail as soon as any package brings it in. Example with three pending packages: if the
        // second caches the item, the listener gets it with "0" and is cleared. If none does, the
        // third call brings the count to zero and the listener gets null with "111".
        synchronized (lock) {
            
            pendingCount--;
            
            if (detailCallback != null) {
                
                CachedNews cachedNews =
                        CacheManager.getInstance(
                                APDApplication.getInstance().getApplicationContext(), null, 0)
                                .getText(pendingNewsId);
                if (cachedNews != null) {
                    
                    NewsDetail detail = NewsUtils.findNewsDetail(cachedNews.getData(), pendingNewsId);
                    
                    detailCallback.onResult(detail, RESULT_OK);
                    detailCallback = null;
                } else {
                    Logger.logDebug("detail package downloaded, target news not found");
                }
            }
            
            // A listener is still set here only when no finished package so far produced the item.
            if (pendingCount == 0 && detailCallback != null) {
                detailCallback.onResult(null, RESULT_CACHED);
                detailCallback = null;
            }
            
        }
        
    }
    
    /**
     * Cached data, when present and non-null, goes to the callback at once with "0" in the id
     * position. A CacheCheckLoadCallback then runs in every case, receiving the cached entry or
     * null.
     */
    public void loadCachedNewsDetail(String newsCacheId, CacheCheckCallback callback) {
        
        CacheManager cacheManager =
                CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(),
                        null, 0);
        
        CachedNews cachedNews = cacheManager.getText(newsCacheId);
        
        if (cachedNews != null && cachedNews.getData() != null) {
            callback.onResult(cachedNews.getData(), RESULT_OK);
        }
        
        String checkUrl = NewsUtils.buildNewsDetailUrl(newsCacheId);
        new CacheCheckLoadCallback(this, checkUrl, newsCacheId, cachedNews, callback).execute();
    }
    
    @SuppressWarnings("rawtypes")
    public void loadNewsDetail(String id, NewsDetailListener newsDetailListener) {
        
        // Replaces any earlier request, so a listener that is still waiting is dropped without a
        // call.
        pendingNewsId = id;
        Iterator iter;
        detailCallback = newsDetailListener;
        
        if (detailCallback != null) {
            
            CachedNews cachedNews =
                    CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(),
                            null, 0).getText(pendingNewsId);
            
            // A disk hit answers immediately with "0", and no downloads start.
            if (cachedNews != null) {
                NewsDetail detail = NewsUtils.findNewsDetail(cachedNews.getData(), id);
                
                detailCallback.onResult(detail, RESULT_OK);
                detailCallback = null;
                return;
                
            }
        }
        
        NewsMenu newsMenu;
        
        // Without a disk hit, every cached menu whose summary list contains the id has its
        // packages downloaded, once per matching summary. If no menu lists the id, nothing starts
        // and the listener gets no call here.
        iter = APDApplication.newsCache.keySet().iterator();
        
        while (iter.hasNext()) {
            
            newsMenu = APDApplication.newsCache.get(iter.next());
            
            if (newsMenu.getNewsSummaryList() == null) continue;
            for (NewsSummary newsSummary : newsMenu.getNewsSummaryList()) {
                if (newsSummary.getNewsId().equals(id)) {
                    Logger.logDebug("NewsMenu found, download news detail package");
                    downloadPackages(newsMenu);
                }
            }
            
        }
        
    }
    
    /**
     * Bitmap LRU cache keyed by URL hash plus width and height; the decode methods fill it, and
     * ImageSetRunnable reads it on the UI thread.
     */
    LruCache<String, Bitmap> memoryCache;
    
    /**
     * Returns true only when a bitmap for url is cached and the view's tag still equals url; the
     * tag must be a String because it is cast.
     */
    private boolean showCachedImage(ImageView view, String url) {
        
        Bitmap cachedBitmap = memoryCache.get(url);
        
        if (cachedBitmap != null) {
            // check consistency
            String actualUrl = (String)view.getTag();
            // A view reused for another request carries a newer tag, so the cached bitmap is not
            // shown in it.
            if (!actualUrl.equals(url)) {
                Logger.logDebug("cache ImageView reused! DO NOT SET IMAGE!");
                return false;
            }
            
            view.setImageBitmap(cachedBitmap);
            return true;
        }
        
        return false;
        
    }
    
    /**
     * Re-encodes the whole bitmap as PNG; PNG is lossless, so the quality value of 100 has no
     * effect.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return byteArray;
    }
    
    /**
     * Same check as showCachedImage, but the cached bitmap is turned into PNG bytes for
     * GifView.setGifImage.
     */
    private boolean showCachedGif(GifView view, String url) {
        
        Bitmap cachedBitmap = memoryCache.get(url);
        
        if (cachedBitmap != null) {
            // check consistency
            String actualUrl = (String)view.getTag();
            if (!actualUrl.equals(url)) {
                Logger.logDebug("cache ImageView reused! DO NOT SET IMAGE!");
                return false;
            }
            
            byte[] bitmap = bitmapToBytes(cachedBitmap);
            view.setGifImage(bitmap);
            return true;
        }
        
        return false;
        
    }
    
    /**
     * Load an image from URL, decoding to a bitmap with specified size
     * 
     * @param activity The activity to show the bitmap
     * @param urlString The desired image URL
     * @param imageView The ImageView to show the image
     * @param reqWidth Desired max bitmap width
     * @param reqHeight Desired max bitmap height
     */
    public void loadImage(final Activity activity, final String urlString,
            final ImageView imageView, final int reqWidth, final int reqHeight) {
        
        loadImage(activity, urlString, imageView, reqWidth, reqHeight, true, true);
        
    }
    
    public void loadGif(final Activity activity, final String urlString,
            final GifImageView gifImageView, final CircularProgressBar mCircularProgressBarButton,
            final int reqWidth, final int reqHeight) {
        
        // This overload skips the memory-cache check, unlike loadImage and loadGreyImage, which
        // pass true for both flags.
        loadGif(activity, urlString, gifImageView, mCircularProgressBarButton, reqWidth, reqHeight,
                true, false);
        
    }
    
    public void loadGreyImage(final Activity activity, final String urlString,
            final ImageView imageView,
            final CircularProgressBarGrey mCircularProgressBarGreyButton, final int reqWidth,
            final int reqHeight) {
        
        loadGreyImage(activity, urlString, imageView, mCircularProgressBarGreyButton, reqWidth,
                reqHeight, true, true);
        
    }
    
    /**
     * A null view, activity or byte array ends the call silently. The bytes are decoded with
     * sampling options computed for the requested size, and the bitmap is cached under cacheKey
     * only when decoding succeeds. ImageSetRunnable is posted either way, so a failed decode still
     * leads to the placeholder being set.
     */
    void decodeImage(final Activity activity, byte[] bitmap, final ImageView imageView,
            final int reqWidth, final int reqHeight, final String cacheKey, boolean animate) {
        
        if (imageView == null) {
            return;
        }
        
        if (activity == null) {
            return;
        }
        
        if (bitmap == null) {
            return;
        }
        
        Logger.logDebug("pic decode bitmap begin: " + System.currentTimeMillis());
        
        BitmapFactory.Options imageCacheOptions =
                NewsUtils.computeSampleOptions(bitmap, reqWidth, reqHeight);
        
        Bitmap temp_bitmap =
                BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, imageCacheOptions);
        
        Logger.logDebug("pic  temp_bitmap =  " + temp_bitmap);
        
        if (temp_bitmap != null) {
            memoryCache.put(cacheKey, temp_bitmap);
            
        } else {
            Logger.logDebug("pic decode failed temp_bitmap = null ");
        }
        
        Logger.logDebug("pic decode bitmap end: " + System.currentTimeMillis());
        
        // Views may only be touched on the UI thread, hence runOnUiThread; the runnable reads the
        // bitmap back from the memory cache by key instead of holding it.
        activity.runOnUiThread(new ImageSetRunnable(this, imageView, cacheKey, animate));
        
    }
    
    /**
     * Same steps as decodeImage, but the result is shown through ImageFadeRunnable.
     */
    void decodeAndShowImage(final Activity activity, byte[] bitmap, final ImageView imageView,
            final int reqWidth, final int reqHeight, final String cacheKey, boolean animate) {
        
        if (imageView == null) {
            return;
        }
        
        if (activity == null) {
            return;
        }
        
        if (bitmap == null) {
            return;
        }
        
        Logger.logDebug("pic decode bitmap begin: " + System.currentTimeMillis());
        
        BitmapFactory.Options imageCacheOptions =
                NewsUtils.computeSampleOptions(bitmap, reqWidth, reqHeight);
        
        Bitmap temp_bitmap =
                BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, imageCacheOptions);
        
        Logger.logDebug("pic  temp_bitmap =  " + temp_bitmap);
        
        if (temp_bitmap != null) {
            memoryCache.put(cacheKey, temp_bitmap);
            
        } else {
            Logger.logDebug("pic decode failed temp_bitmap = null ");
        }
        
        Logger.logDebug("pic decode bitmap end: " + System.currentTimeMillis());
        
        activity.runOnUiThread(new ImageFadeRunnable(this, imageView, cacheKey, animate));
        
    }
    
    /**
     * Same decode and cache steps as decodeImage; GreyImageSetRunnable shows the result and also
     * receives the progress bar.
     */
    void decodeGreyImage(final Activity activity, byte[] bitmap, final ImageView imageView,
            final CircularProgressBarGrey mCircularProgressBarGreyButton, final int reqWidth,
            final int reqHeight, final String cacheKey, boolean animate) {
        
        if (imageView == null) {
            return;
        }
        
        if (activity == null) {
            return;
        }
        
        if (bitmap == null) {
            return;
        }
        
        Logger.logDebug("pic decode bitmap begin: " + System.currentTimeMillis());
        
        BitmapFactory.Options imageCacheOptions =
                NewsUtils.computeSampleOptions(bitmap, reqWidth, reqHeight);
        
        Bitmap temp_bitmap =
                BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, imageCacheOptions);
        
        Logger.logDebug("pic  temp_bitmap =  " + temp_bitmap);
        
        if (temp_bitmap != null) {
            memoryCache.put(cacheKey, temp_bitmap);
            
        } else {
            Logger.logDebug("pic decode failed temp_bitmap = null ");
        }
        
        Logger.logDebug("pic decode bitmap end: " + System.currentTimeMillis());
        
        GreyImageSetRunnable setImageCache =
                new GreyImageSetRunnable(this, mCircularProgressBarGreyButton, imageView, cacheKey,
                        animate);
        
        activity.runOnUiThread(setImageCache);
        
    }
    
    /**
     * No decoding or memory caching happens here; the raw bytes go straight to GifDrawableRunnable
     * on the UI thread.
     */
    void showGif(final Activity activity, byte[] gifBytes, final GifImageView gifImageView,
            final CircularProgressBar mCircularProgressBarButton, final int reqWidth,
            final int reqHeight, final String cacheKey, boolean animate) {
        
        if (gifImageView == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        
        if (gifBytes == null) {
            return;
        }
        
        GifDrawableRunnable gifDrawableRunnable =
                new GifDrawableRunnable(this, mCircularProgressBarButton, gifImageView, cacheKey,
                        gifBytes, animate);
        
        activity.runOnUiThread(gifDrawableRunnable);
        
    }
    
    public void loadImage(final Activity activity, final String urlString,
            final ImageView imageView, final int reqWidth, final int reqHeight,
            boolean useDiskCache, boolean shouldCheckCache) {
        
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        
        Logger.logDebug("get pic url: " + urlString);
        
        // The disk key is the bare hash, shared by all sizes, while cacheKey adds the size for the
        // memory cache. For example, a 200 by 150 request keys memory as the hash followed by
        // "200150".
        final String urlHash = NewsUtils.md5Hex(urlString);
        final String cacheKey = urlHash + reqWidth + reqHeight;
        
        // Tagging before any lookup lets the latest request win: a runnable from an earlier
        // request for this view sees a different tag and leaves the view alone.
        imageView.setTag(cacheKey);
        
        // A memory hit here avoids any thread work; with shouldCheckCache false, the runnable is
        // always scheduled.
        if (shouldCheckCache && showCachedImage(imageView, cacheKey)) {
            return;
        }
        
        Runnable cacheLoader =
                new ImageLoadRunnable(this, useDiskCache, urlHash, activity,
                        imageView, reqWidth, reqHeight, cacheKey, urlString);
        
        executor.execute(cacheLoader);
        
    }
    
    public void loadImageWithFallback(final Activity activity, final String primaryUrl,
            final String fallbackUrl, final ImageView imageView, final int reqWidth,
            final int reqHeight) {
        
        loadImageWithFallback(activity, primaryUrl, fallbackUrl, imageView, reqWidth, reqHeight,
                true, true);
    }
    
    /**
     * Load an image from one of two URLs, decoding to a bitmap with specified
     * size. The image for fallbackUrl is tried first; primaryUrl is downloaded
     * if fallbackUrl fails. The ImageView is tagged with the key of primaryUrl.
     * 
     * @param activity The activity to show the bitmap
     * @param primaryUrl The image URL whose key tags the ImageView
     * @param fallbackUrl The image URL to try first
     * @param imageView The ImageView to show the image
     * @param reqWidth Desired max bitmap width
     * @param reqHeight Desired max bitmap height
     */
    public void loadImageWithFallback(final Activity activity, final String primaryUrl,
            final String fallbackUrl, final ImageView imageView, final int reqWidth,
            final int reqHeight, boolean useDiskCache, boolean shouldCheckCache) {
        
        // Only primaryUrl is checked for emptiness; fallbackUrl is hashed as given.
        if (TextUtils.isEmpty(primaryUrl)) {
            return;
        }
        
        Logger.logDebug("get pic url: " + primaryUrl + "==" + fallbackUrl);
        
        String primaryCacheKey = NewsUtils.md5Hex(primaryUrl);
        String fallbackCacheKey = NewsUtils.md5Hex(fallbackUrl);
        
        // The tag and the memory key both use the primary URL's hash, while the runnable's first
        // disk lookup and first download use the fallback URL.
        final String urlCacheKey = primaryCacheKey + reqWidth + reqHeight;
        final String cacheKey = fallbackCacheKey + reqWidth + reqHeight;
        
        imageView.setTag(urlCacheKey);
        
        if (shouldCheckCache && showCachedImage(imageView, urlCacheKey)) {
            return;
        }
        
        // if not, launch new thread to check and download
        Runnable cacheLoader =
                new ImageCacheRunnable(this, useDiskCache, fallbackCacheKey, primaryCacheKey,
                        activity, imageView, reqWidth, reqHeight, urlCacheKey, fallbackUrl,
                        primaryUrl);
        
        executor.execute(cacheLoader);
    }
    
    /*
     * Loads without checking the memory cache first.
     */
    public void loadImageDirect(final Activity activity, final String urlString,
            final ImageView imageView, final int reqWidth, final int reqHeight) {
        
        loadImageDirect(activity, urlString, imageView, reqWidth, reqHeight, true, true);
        
    }
    
    public void loadImageDirect(final Activity activity, final String urlString,
            final ImageView imageView, final int reqWidth, final int reqHeight,
            boolean useDiskCache, boolean shouldCheckCache) {
        
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        
        Logger.logDebug("get pic url: " + urlString);
        
        final String urlHash = NewsUtils.md5Hex(urlString);
        final String cacheKey = urlHash + reqWidth + reqHeight;
        
        imageView.setTag(cacheKey);
        
        Runnable cacheLoader =
                new ImageCacheLoader(this, useDiskCache, urlHash, activity,
                        imageView, reqWidth, reqHeight, cacheKey, urlString);
        
        executor.execute(cacheLoader);
        
    }
    
    public void loadGif(final Activity activity, final String urlString,
            final GifImageView gifImageView, final CircularProgressBar mCircularProgressBarButton,
            final int reqWidth, final int reqHeight, boolean useDiskCache,
            boolean shouldCheckCache) {
        
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        
        Logger.logDebug("get pic url: " + urlString);
        
        final String urlHash = NewsUtils.md5Hex(urlString);
        final String cacheKey = urlHash + reqWidth + reqHeight;
        
        gifImageView.setTag(cacheKey);
        
        // The lookup goes through showCachedImage, so a hit is set as a still bitmap on the
        // GifImageView.
        if (shouldCheckCache && showCachedImage(gifImageView, cacheKey)) {
            return;
        }
        
        Runnable cacheLoader =
                new GifCacheLoader(this, useDiskCache, urlHash, activity,
                        gifImageView, mCircularProgressBarButton, reqWidth, reqHeight, cacheKey,
                        urlString);
        
        executor.execute(cacheLoader);
        
    }
    
    public void loadGreyImage(final Activity activity, final String urlString,
            final ImageView imageView,
            final CircularProgressBarGrey mCircularProgressBarGreyButton, final int reqWidth,
            final int reqHeight, boolean useDiskCache, boolean shouldCheckCache) {
        
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        
        Logger.logDebug("get pic url: " + urlString);
        
        final String urlHash = NewsUtils.md5Hex(urlString);
        final String cacheKey = urlHash + reqWidth + reqHeight;
        
        imageView.setTag(cacheKey);
        
        // No memory lookup comes before scheduling, whatever shouldCheckCache holds;
        // GreyImageLoader also gets the progress bar.
        Runnable cacheLoader =
                new GreyImageLoader(this, useDiskCache, urlHash, activity,
                        imageView, mCircularProgressBarGreyButton, reqWidth, reqHeight, cacheKey,
                        urlString);
        
        executor.execute(cacheLoader);
        
    }
    
    /**
     * LruCache.evictAll removes every entry, so entryRemoved runs for each one with evicted set to
     * true.
     */
    public void clearMemoryCache() {
        
        memoryCache.evictAll();
        
    }
    
}

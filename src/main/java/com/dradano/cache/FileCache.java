/*
 * Disk store of byte entries keyed by any string: each key becomes an MD5 hex name mapped to a
 * single stream, index 0, in a DiskCache opened in a given or default directory with a byte limit.
 * Writes come either from an existing file, which is copied and then deleted unless low-memory
 * mode is on, or from an in-memory array; both commit and flush before returning. Reads return a
 * live stream or null. reset deletes the whole cache and reopens it with the same directory and
 * limit.
 */
package com.dradano.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCache {

    private static final String TAG = "CachedFileManager";
    private DiskCache diskCache;
    private Context context;
    private long cacheSize;
	private static final String DIR_NAME = "files";
	/**
	 * Null when no path was given, so openDiskCache falls back to the default directory; reset
	 * reuses this value.
	 */
	private String cachePath = null;
	private static final int BUFFER_SIZE = 1024;

    protected FileCache(Context context, String path, long cacheMaxSize) {
        this.context = context;
        cacheSize = cacheMaxSize;
        if (CacheManager.isNotEmpty(path))
        {	
        	cachePath = new String(path);
        }
        openDiskCache(context, cachePath, cacheSize);
    }

    /**
     * Errors are printed and swallowed, so diskCache stays null if the first open throws.
     */
    private void openDiskCache(Context context,String path, long cacheMaxSize)
    {
    	 try {
            File dir = null;
            if (CacheManager.isNotEmpty(path))
            {
                dir = new File(path);
            }
            else
            {
                dir = getCacheDir(context, DIR_NAME);
            }
            if (dir.exists())
            {
            	// A plain file at the target path is removed so that mkdirs can create the
            	// directory in its place.
            	if (dir.isFile())
            	{
            		dir.delete();
            	}	
            }

            if (!dir.exists())
            {	
            	dir.mkdirs();
            }	
            diskCache = DiskCache.open(dir, 1, 1, cacheMaxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
    private File getCacheDir(Context context, String dirName) {
        // Use the external cache dir when media is mounted,
        // otherwise use the internal cache dir
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) ? context.getExternalCacheDir()
                .getPath() : context.getCacheDir().getPath();
        return new File(cachePath + File.separator + dirName);
    }

    /**
     * Gives exactly two lowercase hex digits per byte, so a 16-byte MD5 digest becomes a
     * 32-character name.
     */
    private String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xff; // bytes bigger than 127 are transformed into
                                 // negatives by default
            String t = Integer.toHexString(v);
            // Pads values below 16: byte 10 gives a, written as 0a; byte -1 masks to 255 and gives
            // ff.
            if (t.length() == 1) {
                sb.append('0');
            }
            sb.append(t);
        }
        return sb.toString();
    }

    /**
     * Hashes the key's bytes in the platform default charset. If MD5 is unavailable it falls back
     * to the decimal String.hashCode, which can carry a minus sign.
     */
    private String md5(String i) {
        String key;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] b = digest.digest(i.getBytes());
            key = toHex(b);
        } catch (NoSuchAlgorithmException x) {
            key = String.valueOf(i.hashCode());
        }
        return key;
    }

    /**
     * Returns null both when the hashed key has no entry and when the lookup throws IOException.
     */
    protected InputStream getStream(String id) {
        InputStream se = null;
        id = md5(id);
        try {
            DiskCache.DiskCacheSnapshot s = diskCache.get(id);
            if (s != null) {
                se = s.getInputStream(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return se;
    }

    /**
     * Checks that filePath names an existing regular file before hashing the id; an empty path, a
     * missing file or a directory returns RESULT_ERROR without touching the cache.
     */
    protected int cacheFile(String filePath,  String id) {
        int result = CacheManager.RESULT_ERROR;
        if (!CacheManager.isNotEmpty(filePath)) {
            Log.d(TAG, "setCachedMenu path error.");
            return result;
        } else {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
            } else {
                Log.d(TAG, "setCachedMenu path error.");
                return result;
            }
        }

        id = md5(id);
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
        	DiskCache.DiskCacheEditor edit = null;
        	File f = new File(filePath);
        	byte[] data = new byte[BUFFER_SIZE];
            in = new BufferedInputStream(new FileInputStream(f));
        	edit = diskCache.edit(id);
            out = new BufferedOutputStream(edit.newOutputStream(0));
   	     	int count;
   	     	// Copies in 1024-byte chunks until read reports end of stream.
   	     	while ((count = in.read(data)) > 0) 
   	     	{
   	     		out.write(data, 0, count);
   	     	}
   	     	// Streams are closed and nulled before the commit so the finally block does not close
   	     	// them twice; after an IOException they are still set and finally closes them.
   	     	out.close();
   	     	in.close();
   	     	in=null;
   	     	out=null;
            // An IOException from the commit or the flush returns RESULT_ERROR, and the source
            // file is then kept.
            edit.commit();
            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        finally
        {
            try 
            {
            	if (in != null)
            	{
                	in.close();
            	}
            	if (out != null)
            	{	
                	out.close();
            	}
            } 
            catch (IOException e) 
            {
			e.printStackTrace();
			}
        }
        // Only reached after a successful copy. When called through CacheManager the singleton
        // already exists, so these getInstance arguments are ignored.
        if (!CacheManager.getInstance(context, null, 0).isLowMemory()) {
        	File f = new File(filePath);
        	f.delete();
        }
        result = CacheManager.RESULT_OK;
        return result;
    }

    /**
     * Stores the whole array as one entry under the hashed id; returns RESULT_OK unless the edit,
     * write, commit or flush throws IOException. A null array throws NullPointerException, which
     * is not caught.
     */
    protected int cacheBytes(byte[] data, String id) {
        int result = CacheManager.RESULT_OK;
        id = md5(id);
        BufferedOutputStream out = null;
        try {
        	DiskCache.DiskCacheEditor edit = null;
        	edit = diskCache.edit(id);
            out = new BufferedOutputStream(edit.newOutputStream(0));
	    	out.write(data);
	    	out.close();
	    	out = null;
            edit.commit();
            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
            result = CacheManager.RESULT_ERROR;
        }
        finally
        {
            try 
            {
            	if (out != null)
            	{	
                	out.close();
            	}
            } 
            catch (IOException e) 
            {
			e.printStackTrace();
			}
        }
        return result;
    }

    /**
     * Hashes the key the same way as the writers, so it must be the exact string used to store;
     * I/O failures are printed and ignored.
     */
    protected void removeFile(String key) {
        key = md5(key);
        try {
			diskCache.remove(key);
		} catch (IOException e) {
			e.printStackTrace();
		}

    }

    protected long getSize() {
        return diskCache.size();
    }

    /**
     * Deletes the whole cache and reopens it at the same path and limit; if the delete throws, the
     * reopen is skipped.
     */
    protected void reset() {
        try {
            diskCache.delete();
        	openDiskCache(context, cachePath, cacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

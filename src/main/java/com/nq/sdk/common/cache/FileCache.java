/*
 * An abstract file cache that stores each object in its own AES-encrypted file under a
 * per-subclass directory. saveObject serialises the object, encrypts it with the session id of a
 * fresh CacheHeader, and writes the header and then the ciphertext. loadObject reads the whole
 * file, parses the header to get that id and the payload offset, then decrypts and deserialises.
 * Both methods are synchronized on the instance, and a file that cannot be loaded is deleted.
 */
package com.nq.sdk.common.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.nq.sdk.common.cache.io.Serializer;
import com.nq.sdk.common.crypto.AesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCache extends Cache
{
    protected String cacheDirectory;
	/**
	 * The directory is external storage (or the app cache dir when not mounted) / getCacheName() /
	 * key / package subdirectory, created if absent; both overridable methods run inside this
	 * constructor, before subclass fields are set.
	 */
	public FileCache(Context context, String key) 
	{

		File externalDir = null;
		if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) 
		{
            externalDir = Environment.getExternalStorageDirectory();
        } 
		String dirName = (externalDir == null ? context.getApplicationContext().getCacheDir() : externalDir).getAbsolutePath();
        cacheDirectory = dirName + "/" + getCacheName() + "/" + key;
        
        String ext = getPackageSubdirectory(context);
        if (!TextUtils.isEmpty(ext))
            cacheDirectory += ("/" + ext);
        
        new File(cacheDirectory).mkdirs();
	}
	
	@Override
	public final synchronized Object loadObject(String key, Serializer serializer)
	{
		FileInputStream fis = null;
		File objFile = new File(cacheDirectory + "/" + key);
		try
		{
			// A missing or empty file goes straight to the delete below and returns null.
			if (objFile.exists() && objFile.length() > 0) 
			{
				int length = (int) objFile.length();
				byte[] buffer = new byte[length];
				fis = new FileInputStream(objFile);
				fis.read(buffer);
				
				CacheHeader header = new CacheHeader();
				int headersize = header.readHeader(new ByteArrayInputStream(buffer));
				// headersize is the offset where the ciphertext begins; a file no longer than its
				// header is deleted and null returned.
				if (buffer.length > headersize) 
				{
					InputStream stream;
					try
					{
						byte[] dataBuffer = new byte[buffer.length - headersize];
						System.arraycopy(buffer, headersize, dataBuffer, 0, dataBuffer.length);
						// Uses the session id read from this file's header, the same value
						// saveObject encrypted with.
						byte[] byteArray = AesUtils.decrypt(header.getSessionId(), dataBuffer);
						fis.close();
						stream = new ByteArrayInputStream(byteArray);
						return serializer.deserialize(stream);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		finally 
		{
			if (fis != null)
				try 
				{
					fis.close();
				} 
				catch (IOException e) 
				{
					//ignore
				}
		}
		objFile.delete();
        return null;
	}
	
	@Override
	public final String getCacheDirectory()
	{
		return cacheDirectory;
	}
	
	/**
	 * Subclasses may override this to change the last directory level, or return an empty string
	 * to drop it.
	 */
	public String getPackageSubdirectory(Context context)
    {
        return context.getPackageName();
    }
	
	public abstract String getCacheName();
	
	@Override
	public final synchronized void saveObject(String key, Object object, Serializer serializer) 
	{
		File cacheDir = new File(cacheDirectory);
        if (!cacheDir.exists())
        	cacheDir.mkdirs();
        File objFile = new File(cacheDirectory + "/" + key);
		
		OutputStream fos = null;
		try
		{
			if (objFile.exists() == false)
				objFile.createNewFile();
			
			ByteArrayOutputStream buffer;
			byte[] byteArrayOfHeader;
			buffer = new ByteArrayOutputStream();
			// The header is built first so that its random session id exists before encryption;
			// this same instance's id encrypts the payload.
			CacheHeader header = new CacheHeader();
			header.writeHeader(buffer);
			byteArrayOfHeader = buffer.toByteArray();
			buffer.close();
			buffer = new ByteArrayOutputStream();
			serializer.serialize(buffer, object);

			byte[] byteArray = buffer.toByteArray();
			try 
			{
				byteArray = AesUtils.encrypt(header.getSessionId(), byteArray);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				// On encryption failure the file, which may be empty from createNewFile or hold an
				// older entry, is removed.
				objFile.delete();
				return;
			}

			// FileOutputStream truncates earlier contents, so the file ends up holding only the
			// header and then the ciphertext.
			fos = new FileOutputStream(objFile);
			fos.write(byteArrayOfHeader);
			fos.write(byteArray);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (fos != null)
				try 
				{
					fos.close();
				} 
				catch (IOException e) 
				{
					
				}
		}
	}
}

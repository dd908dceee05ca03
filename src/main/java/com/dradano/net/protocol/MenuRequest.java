/*
 * Downloads the menu as a zip archive with a GET request to the bundle's "url" value, unpacks it,
 * and stores the bytes of the archive's last entry in the result bundle. onStream hands the
 * response stream to readStream, which buffers it in 1 KB chunks while reporting progress against
 * Content-Length, then passes the whole buffer to unzip. A cancel, a read error or an archive with
 * no entries yields null, and onStream then returns false.
 */
package com.dradano.net.protocol;

import android.os.Bundle;

import com.nq.ps.network.AbstractRequest;
import com.nq.ps.network.Priority;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.RequestType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class MenuRequest extends AbstractRequest {

	public MenuRequest(RequestListener listener, Bundle requestBody) {
		super(listener, requestBody);
	}

	@Override
	public Priority getPriority() {
		return Priority.HIGH;
	}

	@Override
	public RequestType getType() {
		return RequestType.DOWNLOAD;
	}

	@Override
	protected byte[] buildBody() throws Exception {
		return null;
	}

	@Override
	protected boolean parseBody(byte[] body) throws Exception {
		return false;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getUrl() {
		return bundle.getString(MenuUrlKeys.MENU_URL_KEY);
	}

	@Override
	public void onProgress(long transfered, long total) {
		super.notifyProgress(transfered, total);
	}

	@Override
	public boolean onStream(InputStream stream) {
		byte[] bytes = readStream(stream);
		// Null here also covers a download that unzip could not turn into any entry.
		if (bytes == null) {
			return false;
		}
		resultBundle.putByteArray(MenuKeys.MENU_KEY, bytes);
		return true;
	}

	public interface MenuUrlKeys {
		/** 获取菜单的url */
		String MENU_URL_KEY = "url";
	}

	public interface MenuKeys {
		/** 菜单的二进制文件 */
		String MENU_KEY = "menuByteArray";
	}

	/** 返回压缩包中最后一个条目的内容 */
	public static byte[] unzip(byte[] bufIn) {
		// Each entry overwrites result, so for an archive holding entries A then B only B's bytes
		// are returned. With no entries, or an exception before the first entry is fully read, the
		// result stays null.
		byte[] result = null;
		try {
			ByteArrayInputStream byteIn = new ByteArrayInputStream(bufIn);
			ZipInputStream zipIn = new ZipInputStream(byteIn);
			while ((zipIn.getNextEntry()) != null) {
				byte[] buf = new byte[1024];
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				int num;
				while ((num = zipIn.read(buf, 0, buf.length)) != -1) {
					bout.write(buf, 0, num);
				}
				result = bout.toByteArray();
				bout.flush();
				bout.close();
			}
			zipIn.close();
			byteIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns 0 when Content-Length is missing or unparsable, so the progress total may be 0.
	 */
	private long getContentLength3() {
		long size = 0;
		try {
			size = Long.parseLong(headers.get("Content-Length"));
		} catch (Exception e) {

		}
		return size;
	}
	
	private byte[] readStream(InputStream stream) {
		
		byte[] bytes = null;
		ByteArrayOutputStream baos = null;
		try {
			long total = 0;
			long size = getContentLength3();
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int readLen = 0;
			while ((readLen = stream.read(buf, 0, buf.length)) != -1) {
				// A cancel seen after a read drops that chunk and returns null, so no partial
				// archive is ever unzipped.
				if (isCancelled()) {
					return bytes;
				}
				baos.write(buf, 0, readLen);
				total += readLen;
				onProgress(total, size);
			}
			baos.flush();
			// What onStream stores is the unzipped last entry, not the raw downloaded bytes.
			bytes = unzip(baos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(baos);
		}
		
		return bytes;
	}
	
	private void closeQuietly(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
		}

	}
}

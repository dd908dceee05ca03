/*
 * Fetches a news detail payload at HIGH priority with a GET request to the bundle's "url" value,
 * and stores the full response bytes in the result bundle under the same key string that
 * NewsDetailRequest uses. onStream delegates to readStream, which copies the response stream into
 * memory in 1 KB chunks and reports progress against Content-Length after each chunk. A
 * cancellation or read error gives null, so onStream returns false and the result bundle is left
 * without the key.
 */
package com.dradano.net.protocol;

import android.os.Bundle;

import com.nq.ps.network.AbstractRequest;
import com.nq.ps.network.Priority;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.RequestType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class NewsDetailHighRequest extends AbstractRequest {

	public NewsDetailHighRequest(RequestListener listener, Bundle requestBody) {
		super(listener, requestBody);
	}

	@Override
	public Priority getPriority() {
		// HIGH is the only difference in request settings from NewsDetailRequest, which uses
		// DETAULT.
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
		return bundle.getString(NewsDetailHighUrlKeys.NEWS_DETAIL_HIGH_URL_KEY);
	}

	@Override
	public void onProgress(long transfered, long total) {
		notifyProgress(transfered, total);
	}

	/**
	 * The boolean tells the base class whether a result was stored; false follows a cancel or a
	 * failed read.
	 */
	@Override
	public boolean onStream(InputStream stream) {
		byte[] bytes = readStream(stream);
		if (bytes == null) {
			return false;
		}
		resultBundle.putByteArray(NewsDetailHighKeys.NEWS_DETAIL_HIGH_KEY,
				bytes);
		return true;
	}

	public interface NewsDetailHighUrlKeys {
		/** 新闻详情Url */
		String NEWS_DETAIL_HIGH_URL_KEY = "url";
	}

	public interface NewsDetailHighKeys {
		/** 新闻详情 */
		String NEWS_DETAIL_HIGH_KEY = "newsDetailByteArray";
	}
	
	/**
	 * Missing or non-numeric Content-Length falls back to 0.
	 */
	private long getContentLength6() {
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
			long size = getContentLength6();
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int readLen = 0;
			while ((readLen = stream.read(buf, 0, buf.length)) != -1) {
				// Cancellation is seen only between reads, and the chunk already read is
				// discarded.
				if (isCancelled()) {
					return bytes;
				}
				baos.write(buf, 0, readLen);
				total += readLen;
				onProgress(total, size);
			}
			baos.flush();
			bytes = baos.toByteArray();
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

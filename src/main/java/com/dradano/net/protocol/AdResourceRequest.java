/*
 * Downloads an ad resource with a GET request to the URL stored under "url" in the request bundle,
 * and puts the whole response body, as raw bytes, into the result bundle. The base request class
 * drives the exchange: it calls onStream with the response stream, and readStream copies that
 * stream into memory in 1 KB chunks, reporting progress against the Content-Length header. A
 * cancellation or read error makes readStream return null, and then onStream returns false and
 * stores nothing.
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

public class AdResourceRequest extends AbstractRequest {
	public AdResourceRequest(RequestListener listener, Bundle requestBody) {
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
		// No request body is built, and parseBody is unused, because the response is consumed
		// through onStream instead.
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
		return bundle.getString(AdUrlKeys.AD_URL_KEY);
	}

	@Override
	public void onProgress(long transfered, long total) {
		notifyProgress(transfered, total);
	}

	/**
	 * Returns false only when readStream produced null, which happens on cancellation or on an
	 * exception while reading.
	 */
	@Override
	public boolean onStream(InputStream stream) {
		byte[] bytes = readStream(stream);
		if (bytes == null)
			return false;
		this.resultBundle.putByteArray(AdResourceKeys.AD_RESOURCE_KEY, bytes);
		return true;
	}

	public interface AdUrlKeys {
		/** 广告的url */
		String AD_URL_KEY = "url";
	}

	public interface AdResourceKeys {
		/** 广告的二进制文件 */
		String AD_RESOURCE_KEY = "adResourcesByteArray";
	}

	/**
	 * Gives 0 when the header is absent or not a number, so progress is then reported with a total
	 * of 0.
	 */
	private long getContentLength2() {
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
			long size = getContentLength2();
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int readLen = 0;
			while ((readLen = stream.read(buf, 0, buf.length)) != -1) {
				// Checked after each read but before the write, so a cancel discards the chunk
				// just read and returns null rather than partial data.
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
			// The input stream itself is left open here; only the in-memory buffer is closed.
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

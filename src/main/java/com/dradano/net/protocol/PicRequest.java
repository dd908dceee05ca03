/*
 * Downloads an image at DETAULT priority with a GET request to the bundle's "url" value, and
 * stores its bytes under "picByteArray" in the result bundle. onStream relies on readStream, which
 * reads the response in 1 KB chunks, reports progress against Content-Length, and aborts once more
 * than 1,024,000 bytes have arrived. That cap, a cancellation or any other read error yields null,
 * so onStream returns false and no image is stored.
 */
package com.dradano.net.protocol;

import android.os.Bundle;

import com.dradano.Logger;
import com.nq.ps.network.AbstractRequest;
import com.nq.ps.network.Priority;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.RequestType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class PicRequest extends AbstractRequest {

	public PicRequest(RequestListener listener, Bundle requestBody) {
		super(listener, requestBody);
	}

	@Override
	public Priority getPriority() {
		return Priority.DETAULT;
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
		return bundle.getString(PicUrlKeys.PIC_URL_KEY);
	}

	@Override
	public void onProgress(long transfered, long total) {
		notifyProgress(transfered, total);
	}

	@Override
	public boolean onStream(InputStream stream) {
		byte[] bytes = readStream(stream);
		if (bytes == null) {
			return false;
		}
		resultBundle.putByteArray(PicKeys.PIC_KEY, bytes);
		return true;
	}

	public interface PicUrlKeys {
		/** 图片Url */
		String PIC_URL_KEY = "url";
	}

	public interface PicKeys {
		/** 图片数据 */
		String PIC_KEY = "picByteArray";
	}
	
	/**
	 * Returns 0 if the header is missing or not a number.
	 */
	private long getContentLength5() {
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
			long size = getContentLength5();
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int readLen = 0;
			while ((readLen = stream.read(buf, 0, buf.length)) != -1) {
				// A cancel returns null before the chunk is written.
				if (isCancelled()) {
					return bytes;
				}
				baos.write(buf, 0, readLen);
				total += readLen;
				
				// The size is tested after each write: 1,024,000 bytes pass, and one more byte
				// throws. The catch below turns the throw into a null result, so oversized images
				// are dropped rather than truncated.
				if(total>1024000){
					throw new RuntimeException("pic size is larger than 1MB!!!");
				}//[图片最大1M限制]
				
				onProgress(total, size);
			}
			baos.flush();
			bytes = baos.toByteArray();
			// Logged only on success, since every failure path jumps past this line.
			Logger.logDebug("pic source size : " + bytes.length);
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

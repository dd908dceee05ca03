/*
 * Fetches subject news bytes from the URL the caller sets in the bundle under the url key, as a
 * high-priority GET of the download type. The request carries no body, and parseBody returns
 * false. onStream reads the stream 1 KB at a time, updates progress per chunk, and saves the whole
 * payload under subjectnewsListByteArray.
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

public class SubjectNewsRequest extends AbstractRequest {

	public SubjectNewsRequest(RequestListener requestListener, Bundle bundle) {
		super(requestListener, bundle);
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
	protected boolean parseBody(byte[] data) throws Exception {
		return false;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getUrl() {
		return bundle.getString(SubjectNewsUrlKeys.url);
	}

	@Override
	public void onProgress(long progress, long total) {
		notifyProgress(progress, total);
	}

	@Override
	public boolean onStream(InputStream stream) {
		// Null here comes from a failed or cancelled read, in which case false is returned and no
		// bytes are saved.
		byte[] swf = readStream(stream);

		if (swf == null) {
			return false;
		}

		resultBundle.putByteArray(SubjectNewsKeys.subjectNewsList, swf);
		return true;
	}

	private long readContentLength() {
		long length;

		try {
			// A Content-Length header that is missing or not numeric yields 0, which becomes the
			// total passed to onProgress.
			length = Long.parseLong(headers.get("Content-Length"));
		} catch (Exception e) {
			length = 0;
		}

		return length;
	}

	private byte[] readStream(InputStream inputStream) {
		byte[] returnByte = null;
		ByteArrayOutputStream outputStream = null;
		try {
			long fileSize = readContentLength();
			long readSize = 0;

			outputStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int size = 0;
			while ((size = inputStream.read(buffer, 0, 1024)) != -1) {
				// A cancel request stops the loop at the next chunk and returns null, discarding
				// what was read.
				if (isCancelled()) {
					return returnByte;
				}

				outputStream.write(buffer, 0, size);
				readSize += size;
				// readSize is cumulative: with a 2500-byte body and full reads, progress runs
				// (1024, 2500), (2048, 2500), then (2500, 2500).
				onProgress(readSize, fileSize);
			}

			outputStream.flush();

			returnByte = outputStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(outputStream);
		}

		return returnByte;
	}

	private void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public interface SubjectNewsUrlKeys {
		String url = "url";
	}

	public interface SubjectNewsKeys {
		String subjectNewsList = "subjectnewsListByteArray";
	}
}

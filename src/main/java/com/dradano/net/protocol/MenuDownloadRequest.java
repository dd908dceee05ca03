/*
 * Downloads a zipped menu with a plain GET to the URL held in the request bundle. onStream drives
 * the work: readBody buffers the whole response and reports each chunk through onProgress, then
 * unzip extracts the archive, and the resulting bytes go into resultBundle under
 * MenuKeys.KEY_MENU_BYTES. Any failure or cancellation yields null, which onStream turns into
 * false. parseBody always reports false.
 */
package com.dradano.net.protocol;

import android.os.Bundle;

import com.nq.ps.network.Priority;
import com.nq.ps.network.RequestType;
import com.nq.ps.network.AbstractRequest;
import com.nq.ps.network.RequestListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class MenuDownloadRequest extends AbstractRequest {

    public MenuDownloadRequest(RequestListener listener, Bundle data) {
        super(listener, data);
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }
    
    @Override
    protected byte[] buildBody() {
        return null;
    }
    
    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public RequestType getType() {
        return RequestType.DOWNLOAD;
    }

    @Override
    public String getUrl() {
        return bundle.getString(UrlKeys.KEY_URL);
    }

    @Override
    public void onProgress(long downloadedSize, long totalSize) {
        notifyProgress(downloadedSize, totalSize);
    }

    /**
     * Returns 0 when the Content-Length header is missing or not a number, so progress is then
     * reported against a total of 0.
     */
    private long readContentLength() {
        long result = 0;

        try {
            result = Long.parseLong(headers.get("Content-Length"));
        } catch (Exception e) {

        }

        return result;
    }

    private void closeQuietly(Closeable io) {
        if (io == null) {
            return;
        }

        try {
            io.close();
        } catch (IOException e) {
        }
    }

    private byte[] readBody(InputStream resInput) {
        byte[] result = null;
        long contentLength = readContentLength();
        long downloaded = 0;
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readBytes = 0;

            while (true) {
                // Cancellation is checked only after a read that returned data, so a cancel that
                // arrives at end of stream still lets the download complete.
                readBytes = resInput.read(buffer, 0, buffer.length);

                if (readBytes == -1) {
                    break;
                } else if (isCancelled()) { // interrupted
                    // result is still null here, so a cancelled download is reported as a failure.
                    return result;
                }

                bos.write(buffer, 0, readBytes);

                downloaded += readBytes;
                // With Content-Length 2048, if each read fills the buffer, this reports (1024,
                // 2048) and then (2048, 2048).
                onProgress(downloaded, contentLength);
            }

            bos.flush();
            result = bos.toByteArray();
            //解压缩
            result = unzip(result);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bos);
        }

        return result;
    }

    /**
     * Each entry's bytes overwrite the previous ones, so a two-entry archive returns only the
     * second entry. Input with no readable entries returns null.
     */
    public static byte[] unzip(byte[] bytes) {
        byte[] result = null;

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ZipInputStream zis = new ZipInputStream(bais);

            while (zis.getNextEntry() != null) {
                byte[] buffer = new byte[1024];
                int readBytes = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                while (true) {
                    readBytes = zis.read(buffer, 0, buffer.length);
                    if (readBytes == -1) {
                        break;
                    }
                    baos.write(buffer, 0, readBytes);
                }

                result = baos.toByteArray();
                baos.flush();
                baos.close();
            }

            zis.close();
            bais.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean onStream(InputStream resInput) {
        byte[] bytes = readBody(resInput);

        // null here covers read errors, cancellation and an archive with no entries.
        if (bytes == null) {
            return false;
        }

        resultBundle.putByteArray(MenuKeys.KEY_MENU_BYTES, bytes);

        return true;
    }

    @Override
    protected boolean parseBody(byte[] contentBytes) {
        return false;
    }

}

package com.dradano.net.protocol;

import android.os.Bundle;

import com.nq.ps.network.Priority;
import com.nq.ps.network.RequestType;
import com.nq.ps.network.a;
import com.nq.ps.network.i;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class MenuDownloadRequest extends a {

    public MenuDownloadRequest(i listener, Bundle data) {
        super(listener, data);
    }

    @Override
    public Priority a() {
        return Priority.HIGH;
    }
    
    @Override
    protected byte[] c() {
        return null;
    }
    
    @Override
    public String d() {
        return "GET";
    }

    @Override
    public RequestType b() {
        return RequestType.DOWNLOAD;
    }

    @Override
    public String e() {
        return a_4.getString(UrlKeys.KEY_URL);
    }

    @Override
    public void a(long downloadedSize, long totalSize) {
        b(downloadedSize, totalSize);
    }

    private long getContentLength() {
        long result = 0;

        try {
            result = Long.parseLong(c.get("Content-Length"));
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
        long contentLength = getContentLength();
        long downloaded = 0;
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readBytes = 0;

            while (true) {
                readBytes = resInput.read(buffer, 0, buffer.length);

                if (readBytes == -1) {
                    break;
                } else if (p()) { // interrupted
                    return result;
                }

                bos.write(buffer, 0, readBytes);

                downloaded += readBytes;
                a(downloaded, contentLength);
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
    public boolean a(InputStream resInput) {
        byte[] bytes = readBody(resInput);

        if (bytes == null) {
            return false;
        }

        b.putByteArray(MenuKeys.KEY_MENU_BYTES, bytes);

        return true;
    }

    @Override
    protected boolean a(byte[] contentBytes) {
        return false;
    }

}

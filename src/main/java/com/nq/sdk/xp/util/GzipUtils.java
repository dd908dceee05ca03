/*
 * Copies data between streams in 1024-byte chunks, gzip-compressing or decompressing it along the
 * way.
 */
package com.nq.sdk.xp.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {

    /**
     * Errors are printed and swallowed, so a caller cannot detect a partial write. Closing the
     * gzip stream also closes out, while in stays open.
     */
    public static void compress(InputStream in, OutputStream out) {
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf, 0, 1024)) != -1) {
                gzip.write(buf, 0, len);
            }
            // finish writes the gzip trailer; without it the output would not be a complete gzip
            // stream.
            gzip.finish();
            gzip.flush();
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void decompress(InputStream in, OutputStream out) throws IOException {
        // The constructor reads the gzip header, so input that is not gzip fails here with an
        // IOException before any copying.
        GZIPInputStream ungzip = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = ungzip.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing the gzip stream closes in as well; out is left open for the caller.
            ungzip.close();
        }
    }
}

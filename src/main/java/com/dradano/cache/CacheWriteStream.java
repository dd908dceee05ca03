/*
 * Wraps the editor's output stream so that any IOException from writing, flushing or closing is
 * absorbed into its owner's flag. None of the overrides declares IOException, so callers never
 * catch one, and the flag is the only trace of a failure.
 */
package com.dradano.cache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream a DiskCache editor hands out: write errors only set the editor's writeFailed flag.
 */
class CacheWriteStream extends FilterOutputStream {
    /**
     * Editor whose writeFailed flag records failures; this class only ever sets it and never
     * clears it.
     */
    final DiskCache.DiskCacheEditor owner;

    CacheWriteStream(DiskCache.DiskCacheEditor writer, OutputStream output) {
        super(output);
        owner = writer;
    }

    @Override
    public void close() {
        try {
            // Closes the wrapped stream directly instead of using FilterOutputStream's
            // flush-then-close.
            out.close();
        } catch (IOException ex) {
            owner.writeFailed = true;
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (IOException ex) {
            owner.writeFailed = true;
        }
    }

    @Override
    public void write(int val) {
        try {
            out.write(val);
        } catch (IOException ex) {
            owner.writeFailed = true;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        try {
            // Passes the whole range on in one call; the inherited version writes one byte at a
            // time.
            out.write(buffer, offset, count);
        } catch (IOException ex) {
            owner.writeFailed = true;
        }
    }
}

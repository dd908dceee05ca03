package com.nq.sdk.common.cache.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a cached object into bytes and back; FileCache encrypts what it writes.
 */
public interface Serializer {
    void serialize(OutputStream outputStream, Object object) throws IOException;

    Object deserialize(InputStream inputStream) throws IOException, ClassNotFoundException;
}

package com.nq.sdk.common.cache.config;

import com.nq.sdk.common.cache.io.Serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Gives the serializer the caches use by default: Java object serialization, so the cached lists
 * of sessions and download items must hold Serializable objects.
 */
public final class ConfigProvider {
    private static final Serializer DEFAULT = new Serializer() {
        @Override
        public void serialize(OutputStream outputStream, Object object) throws IOException {
            ObjectOutputStream out = new ObjectOutputStream(outputStream);
            out.writeObject(object);
            out.flush();
        }

        @Override
        public Object deserialize(InputStream inputStream) throws IOException, ClassNotFoundException {
            return new ObjectInputStream(inputStream).readObject();
        }
    };

    private ConfigProvider() {
    }

    public static Serializer getDefault() {
        return DEFAULT;
    }
}

/*
 * Keeps the RequestListeners of one request and notifies them in insertion order. The current
 * iteration is held in a field, not a local, so a listener can call clearListeners from inside a
 * dispatch. That call removes the current entry and swaps in an iterator over the emptied list.
 * The running loop then sees hasNext() false and stops, instead of calling next() on a list whose
 * size changed and getting a ConcurrentModificationException.
 */
package com.nq.sdk.common.executor;

import android.os.Bundle;

import com.nq.sdk.common.http.IHttpRequester.ResultCode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * detail description：请求回调接口的监听集合
 */
public abstract class ListenerList {
    private Iterator iterator;
    private final ArrayList listeners = new ArrayList();

    public final void addListener(RequestListener requestListener) {
        listeners.add(requestListener);
    }

    /**
     * Only steps through the listeners; none of their methods are called.
     */
    protected final void forEachListener() {
        iterator = listeners.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next();
            }
        } finally {
            iterator = null;
        }
    }

    protected final void dispatchProgress(final long uploadedBytes, final long totalSize) {
        iterator = listeners.iterator();
        try {
            while (iterator.hasNext()) {
                RequestListener next = (RequestListener) iterator.next();
                next.onProgress(uploadedBytes, totalSize);
            }
        } finally {
            iterator = null;
        }
    }

    protected final void dispatchResult(Bundle resultBundle, ResultCode resultCode) {
        iterator = listeners.iterator();
        try {
            while (iterator.hasNext()) {
                RequestListener next = (RequestListener) iterator.next();
                next.onComplete(resultBundle, resultCode);
            }
        } finally {
            iterator = null;
        }
    }

    protected final void clearListeners() {
        if (iterator != null) {
            iterator.remove();
        }
        listeners.clear();
        if (iterator != null) {
            iterator = listeners.iterator();
        }
    }

}

/*
 * Keeps the listener list for a request and calls each listener in order for start, progress and
 * finish events. Each notify loop stores its iterator in a field, so a listener that removes or
 * clears listeners from inside its own callback goes through that iterator and the loop does not
 * fail with ConcurrentModificationException. The field goes back to null when the loop ends, so
 * calls made outside a loop change the list directly.
 */
package com.nq.ps.network;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listener basics.
 */
public abstract class ListenerRegistry {
    private final ArrayList<RequestListener> listeners;
    private Iterator<RequestListener> iterator;
    
    public ListenerRegistry() {
        listeners = new ArrayList<RequestListener>();
    }

    protected void addListener(RequestListener listener) {
        listeners.add(listener);
    }

    /**
     * Inside a notify loop this removes the listener currently being called, whatever the
     * argument; outside a loop it removes the argument from the list.
     */
    protected void removeListener(RequestListener listener) {
        if(iterator != null) {
            iterator.remove();
        } else {
            listeners.remove(listener);
        }
    }

    protected void clearListeners() {
        if(iterator != null) {
            iterator.remove();
        }
        // Called from a callback, this first removes the current listener through the iterator,
        // then empties the list and ends the notify loop.
        listeners.clear();
        if(iterator != null) {
            iterator = listeners.iterator();
        }
    }

    protected void notifyStart() {
        iterator = listeners.iterator();
        try {
            while(iterator.hasNext()) {
                iterator.next().onStart();
            }
        } finally {
            iterator = null;
        }
    }

    protected void notifyProgress(long progress, long max){ 
        iterator = listeners.iterator();
        try {
            while(iterator.hasNext()) {
                iterator.next().onProgress(progress, max);
            }
        } finally {
            iterator = null;
        }
    }

    protected void notifyFinish(Bundle data, Bundle parsedData, ResultCode rc){
        iterator = listeners.iterator();
        try {
            while(iterator.hasNext()) {
                iterator.next().onFinish(this, data, parsedData, rc);
            }
        } finally {
            iterator = null;
        }
    }
}

/*
 * Callback contract that reports whether an upload finished successfully.
 */
package com.nq.sdk.xp.callback;

public interface UploadCallback {

    public void onResult(boolean successful);
}

/*
 * Callback for a request's outcome: onComplete must be implemented, while onProgress does nothing
 * unless overridden.
 */
package com.nq.sdk.common.executor;

import android.os.Bundle;

import com.nq.sdk.common.http.IHttpRequester.ResultCode;

public abstract class RequestListener {

    public void onProgress(long uploadedBytes, long totalSize) {
    }

    public abstract void onComplete(Bundle resultBundle, ResultCode resultCd);

}

/*
 * Routes an upload result to its task: SUCCESS goes to onUploadSuccess and any other code to
 * onFailure.
 */
package com.nq.sdk.kr.task;

import android.os.Bundle;

import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.common.http.IHttpRequester;
import com.nq.sdk.kr.base.Storage;

final class UploadResultCallback extends RequestListener {

    final SessionUploadTask owner;

    UploadResultCallback(SessionUploadTask uploadTask) {
        this.owner = uploadTask;
    }

    @Override
    public final void onComplete(Bundle data, IHttpRequester.ResultCode resultCode) {
        // Clears running first so a retry can run again; the completion time is stored either way.
        owner.setRunning(false);
        Storage.getInstance(owner.context).putLong(
                "00007",
                System.currentTimeMillis());
        if (resultCode == IHttpRequester.ResultCode.SUCCESS) {
            owner.onUploadSuccess(data);
        } else {
            owner.onFailure();
        }
    }
}

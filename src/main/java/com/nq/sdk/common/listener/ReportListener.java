/*
 * Forwards a request's progress and completion to its ReportTask owner, sorting each outcome into
 * success, error or stream change.
 */
package com.nq.sdk.common.listener;

import android.os.Bundle;
import android.text.TextUtils;

import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.common.http.IHttpRequester.ResultCode;
import com.nq.sdk.xp.util.Logger;

final class ReportListener extends RequestListener {
    final ReportTask owner;

    ReportListener(ReportTask reportTask) {
        this.owner = reportTask;
    }

    @Override
    public final void onProgress(long uploadedBytes, long totalSize) {
        owner.onProgress(uploadedBytes, totalSize);
    }

    @Override
    public final void onComplete(Bundle resultBundle, ResultCode resultCd) {
        // The owner is marked not running before any handling, so a handler that checks or
        // restarts the task sees it idle.
        owner.setRunning(false);
        // SUCCESS counts only when the "sdkerro" string is missing or empty; otherwise it goes to
        // handleError. FAILED, UNKNOWN and CANCEL also go to handleError, though a cancelled
        // AbstractRequest has usually dropped its listeners already.
        if (resultCd == ResultCode.SUCCESS) {
            final String errorCode = resultBundle.getString("sdkerro");
            Logger.logDebug("onCompleted errorCode:" + errorCode);
            if (TextUtils.isEmpty(errorCode)) {
                owner.handleResult(resultBundle);
            } else
                owner.handleError(resultBundle);
        } else if (ResultCode.STEAMCHANGE == resultCd) {
            owner.onStreamChanged();
        } else {
            Logger.logDebug("onCompleted resultCode:" + resultCd);
            owner.handleError(resultBundle);
        }
    }
}

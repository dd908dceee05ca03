/*
 * Base for scheduled report tasks. It holds the AbstractRequest, the ReportListener that receives
 * its outcome, and optionally the Future of its execution. A successful reply stores the device
 * ID, a protocol string and server-supplied report intervals in settings; an error reply stores
 * only the intervals. run, onStreamChanged and onProgress do nothing here.
 */
package com.nq.sdk.common.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.nq.sdk.common.executor.AbstractRequest;
import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.common.executor.RequestUtils;
import com.nq.sdk.xp.settings.SdkPreferences;
import com.nq.sdk.xp.b.settings.SdkConfig;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * 上报任务的基类，处理HTTP请求的回调结果
 */
public abstract class ReportTask extends CancellableTimerTask {
    protected Context context;
    public AbstractRequest request;
    protected RequestListener listener;
    protected Future future;
    protected Handler handler = null;
    protected TaskExecutor reporter;
    private int priority;

    private ReportTask(Context context, Handler handler, int priority) {
        this.context = context;
        this.priority = priority;
        // Each task creates its own ReportListener bound to itself; handler stays null.
        listener = new ReportListener(this);
    }

    protected ReportTask(Context context, ArrayList list, int priority) {
        this(context, (Handler) null, priority);
    }

    /**
     * Clears the running flag first. With a Future, the request is cancelled and the future is
     * cancelled without interruption, so a call already on the network only stops at the next
     * isCancelled check of HttpRequester. Without a Future, the request is also withdrawn through
     * HttpTaskQueue. Returns false when there is neither.
     */
    @Override
    public boolean cancel() {
        super.cancel();
        if (future != null) {
            request.cancel();
            return future.cancel(false);
        } else if (request != null) {
            RequestUtils.cancelRequest(request);
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        super.run();
    }

    protected void onStreamChanged() {
        return;
    }

    protected void onProgress(long uploadedBytes, long totalSize) {
        return;
    }

    // 处理成功返回的数据
    protected void handleResult(Bundle resultBundle) {
        // Only a bundle with at least one key is processed; an empty result changes no settings.
        if (resultBundle != null && resultBundle.keySet() != null
                && !resultBundle.keySet().isEmpty()) {
            final String deviceID = resultBundle.getString("deviceId");
            if (deviceID != null) {
                SdkConfig.getInstance(context).setStoredId(deviceID);
            }
            String protocol = resultBundle.getString("protocol");
            if (protocol != null) {
                SdkPreferences.getInstance(context).putStringValue("007", protocol);
            }
            saveIntervals(resultBundle);
        }

    }

    // 处理失败的返回的数据
    protected void handleError(Bundle errorBundle) {
        saveIntervals(errorBundle);
        return;
    }

    /**
     * 保存服务器返回的上报时间间隔
     */
    private void saveIntervals(Bundle dataBundle) {
        if (null != dataBundle) {
            // Values arrive as strings and are stored as longs under keys "005" and "006", e.g.
            // "12" becomes 12 (hours, per the log text). A non-numeric string makes
            // Integer.parseInt throw a NumberFormatException out of this method.
            String sucInterval = dataBundle.getString("successInterval");
            if (null != sucInterval) {
                Logger.logDebug("成功联网之后的时间间隔为：" + sucInterval + "h");
                SdkPreferences.getInstance(context).putLongValue("005",
                        Integer.parseInt(sucInterval));
            }
            String failInterval = dataBundle.getString("failBgRetryInterval");
            if (null != failInterval) {
                Logger.logDebug("失败重试的时间间隔为：" + failInterval + "h");
                SdkPreferences.getInstance(context).putLongValue("006",
                        Integer.parseInt(failInterval));
            }
        }
    }
}

/*
 * Uploads a fixed list of sessions as one XML request and drives retries and the next post time
 * from the result. run() builds the XML and request bundle and issues a KrRequest whose listener,
 * UploadResultCallback, calls back into onUploadSuccess or onFailure. Success stores the
 * server-given interval, sets the next post time and alarm through TaskType and clears the retry
 * count. Failure either schedules a delayed rerun or, once the retry budget is spent, releases the
 * sessions and defers to the next alarm.
 */
package com.nq.sdk.kr.task;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.SdkConfig;
import com.nq.sdk.common.executor.AbstractRequest;
import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.common.executor.RequestUtils;
import com.nq.sdk.common.listener.CancellableTimerTask;
import com.nq.sdk.kr.KrApi;
import com.nq.sdk.kr.model.Session;
import com.nq.sdk.kr.request.KrRequest;
import com.nq.sdk.kr.codec.Logger;
import com.nq.sdk.kr.codec.Utils;
import com.nq.sdk.kr.codec.XmlBuilder;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Base task that uploads a list of sessions and retries on failure.
 */
public abstract class SessionUploadTask extends CancellableTimerTask {

    final Context context;
    /**
     * The sessions this task sends; set once and reused unchanged by every retry.
     */
    private final ArrayList sessions;
    private final RequestListener responseListener;
    private AbstractRequest pendingRequest;
    private RetryScheduler retryScheduler;
    String command;
    /**
     * True while a failure may be handled; cleared once a retry is scheduled and set again by
     * resetForRetry.
     */
    private boolean active = false;

    SessionUploadTask(Context context, ArrayList sessions) {
        super();
        this.context = context;
        this.sessions = sessions;
        // retryScheduler is still null here, so this only marks the task active.
        resetForRetry();
        responseListener = new UploadResultCallback(this);
    }

    private String buildRequestXml(ArrayList sessions) {

        XmlBuilder xml = new XmlBuilder();
        xml.appendRaw("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.appendRaw("<Request>");
        xml.appendElement("Protocol", "1.0.0");
        xml.appendElement("Command", command);
        xml.appendElement("AppId", KrApi.getPlatformInfo(context));
        xml.appendElement("Country", Locale.getDefault().getCountry());
        xml.appendElement("DeviceToken", "");
        xml.appendElement("DeviceId", Utils.getAndroidId(context));
        xml.appendElement("OS", KrApi.loadIdentifier(context));
        xml.appendElement("Version", KrApi.getDeviceInfo(context));
        xml.appendElement("Partner", KrApi.loadPartner(context));
        xml.appendElement("GPSubcoop", KrApi.loadSubChannel(context));
        xml.appendCData("Referrer",
                "1".equals(command) ? KrApi.loadEncodedValue(context) : "");
        TimeZone tz = TimeZone.getDefault();
        // Offset of the default zone at the current instant, so daylight saving is included.
        int offset = tz.getOffset(GregorianCalendar.getInstance(tz)
                .getTimeInMillis());
        int hour = offset / (1000 * 60 * 60);
        int minute = (offset / (1000 * 60)) % 60;
        StringBuilder tzStrBuilder = new StringBuilder();
        // Example: an offset of -19800000 ms gives hour -5 and minute -30; the sign comes from the
        // offset and the absolute values print as -05:30.
        tzStrBuilder.append(offset >= 0 ? "+" : "-").append(
                String.format("%02d:%02d", Math.abs(hour), Math.abs(minute)));
        String timezone = tzStrBuilder.toString();
        xml.appendElement("Timezone", timezone);
        xml.appendRaw("<SessionList>");
        // sessions are keyed by their begin time, so duplicates are sent once.
        HashMap map = new HashMap();
        if (sessions != null) {
            if (sessions.size() > 0) {
                for (Session session : (ArrayList<Session>) sessions) {
                    map.put(String.valueOf(session.begin),
                            String.valueOf(session.end));
                }
            }
            // HashMap order is unspecified, so Session elements may not follow list order; two
            // sessions with begin 1000 and ends 2000 and 5000 yield one element whose end is that
            // of the later one in the list.
            for (Map.Entry es : (Set<Map.Entry>) map.entrySet()) {
                if (es != null) {
                    xml.appendRaw("<Session>");
                    xml.appendElement("BeginTimestamp", (String) es.getKey());
                    xml.appendElement("EndTimestamp", (String) es.getValue());
                    xml.appendRaw("</Session>");
                }
            }
        }
        xml.appendRaw("</SessionList>");
        xml.appendRaw("</Request>");
        return xml.build();
    }

    private void saveRetryCount(int count) {
        TaskType t = TaskType.fromTask(this);
        t.saveRetryCount(context, count);
    }

    private void saveNextPostTime(long time) {
        TaskType t = TaskType.fromTask(this);
        t.saveNextPostTime(context, time);
    }

    static void logTaskEvent(TaskType type, String event) {
        Logger.log(type.toString() + "--" + event);
    }

    private void logEvent(String event) {
        if (SdkConfig.printLog) {
            Logger.log(TaskType.fromTask(this).toString() + "--" + event);
        }
    }

    final synchronized void onFailure() {
        logEvent("on failure");
        TaskType taskType = TaskType.fromTask(this);
        if (this.active) {
            resetForRetry();

            // Worked count: stored counts 0, 1 and 2 leave limits 3, 2 and 1 and schedule a retry;
            // at stored count 3 the limit reaches 0, so the fourth consecutive failure gives up
            // and resets the count to 0.
            int retryCount = taskType.getRetryCount(context);
            int retryLimit = 3;
            saveRetryCount(retryCount + 1);
            logEvent("retry count :" + (retryCount + 1));
            retryLimit = retryLimit - retryCount;
            if (retryLimit <= 0) {
                // Clearing the uploading flags lets the next alarm or start call pick these
                // sessions again.
                for (Session session : (ArrayList<Session>) sessions) {
                    if (session != null) {
                        session.uploading = false;
                    }
                }
                // The post interval defaults to 43200000 ms, twelve hours, unless a success stored
                // another.
                long next_post_time = System.currentTimeMillis()
                        + taskType.getPostInterval(context);
                saveNextPostTime(next_post_time);
                taskType.scheduleAlarm(context);
                logEvent("retry end, set next post at : "
                        + Utils.formatTime(next_post_time));
                saveRetryCount(0);
            } else {

                // Reruns this task after 300000 ms, five minutes; active stays false until
                // resetForRetry, so further failures meanwhile are ignored.
                retryScheduler = new RetryTask(context);
                retryScheduler
                        .schedule(300000L, new TaskRunnable(this));
                retryScheduler.setOnExpired(new RetryReadyRunnable(this));
                retryScheduler.start();
                this.active = false;
            }
        }
    }

    void onUploadSuccess(Bundle data) {
        logEvent("on success");
        Bundle needData = data.getBundle("needData");
        // Kept only when the result carries no needData bundle.
        long interval = 43200000L;
        if (needData != null)
            interval = needData
                    .getLong("NEEDDATA_NEXT_SESSION_POST_INTERVAL_KEY");
        logEvent("next session post interval:" + interval);
        TaskType taskType = TaskType.fromTask(this);
        taskType.saveInterval(context, interval);
        long next_post_time = System.currentTimeMillis() + interval;
        saveNextPostTime(next_post_time);
        taskType.scheduleAlarm(context);
        saveRetryCount(0);
        resetForRetry();
    }

    final void resetForRetry() {
        // Cancelling the previous scheduler keeps a single retry pending per task.
        if (retryScheduler != null)
            retryScheduler.cancel();
        this.active = true;
    }

    @Override
    public boolean cancel() {
        super.cancel();
        // Returns true only when a request was issued; the result of the timer cancel is not
        // passed on.
        boolean b = false;
        if (pendingRequest != null) {
            RequestUtils.cancelRequest(pendingRequest);
            b = true;
        }
        return b;
    }

    @Override
    public void run() {
        super.run();
        // The running flag is cleared by UploadResultCallback, so a rerun while a request is
        // outstanding does nothing.
        if (getRunning()) {
            logEvent("task is already running");
        } else {
            if (sessions == null || sessions.isEmpty()) {
                logEvent("session is null or empty");
            } else {
                setRunning(true);
                logEvent("task is running");
                Bundle data = new Bundle();
                String xmlContent = buildRequestXml(sessions);
                data.putString("xml_content", xmlContent);
                data.putSerializable("upload_sessions", sessions);
                data.putString("command", command);
                if (SdkConfig.printLog) {
                    logEvent("xml_content:" + xmlContent);
                    logEvent("upload_sessions:" + Session.describeAll(sessions));
                }
                data.putInt("priority", 2);
                AbstractRequest request = new KrRequest(responseListener, data);
                RequestUtils.isRunning(request);
                // Kept so cancel() can withdraw this request.
                this.pendingRequest = request;
            }
        }
    }

}

/*
 * Names the three uploaded session kinds and maps each to its own storage keys, alarm request
 * code, task subclass and static in-memory session list. Post time, interval and retry count
 * persist through Storage, and session lists through the SDK object store. runUpload builds a task
 * for a session list and runs it at once on the calling thread; uploadSessions feeds it with disk
 * and memory sessions merged. scheduleAlarm turns a stored post time into an RTC_WAKEUP broadcast
 * carrying the package name and this type.
 */
package com.nq.sdk.kr.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nq.sdk.SdkConfig;
import com.nq.sdk.common.listener.CancellableTimerTask;
import com.nq.sdk.common.cache.config.ConfigProvider;
import com.nq.sdk.kr.model.Session;
import com.nq.sdk.kr.base.Storage;
import com.nq.sdk.kr.codec.ContextHolder;
import com.nq.sdk.kr.codec.Logger;
import com.nq.sdk.kr.codec.Utils;

import java.util.ArrayList;

public enum TaskType {
    ALIVE_USER, NEW_USER, SUBSCRIBE_USER;

    /**
     * Key under which scheduleAlarm stores the type in the alarm broadcast extras.
     */
    public final static String TASK_TYPE_KEY = "KR_TASK_TYPE_KEY";
    public final static String NEXT_POST_ALARM_ACTION = "KR_NEXT_POST_ALARM_INTENT_FILTER_ACTION";
    public final static String NEW_USER_SAVED_FLAG_KEY = "NEW_USER_SAVED_KEY";
    private static final String ALIVE_USER_SESSIONS_KEY = "ALIVE_USER_SESSION_LIST_KEY";
    private static final String NEW_USER_SESSIONS_KEY = "NEW_USER_SESSION_LIST_KEY";
    private static final String SUBSCRIBE_USER_SESSIONS_KEY = "SUBSCRIBE_USER_SESSION_LIST_KEY";
    private static final String ALIVE_USER_POST_INTERVAL_KEY = "NEXT_ALIVE_USER_SESSION_POST_INTERVAL_KEY";
    private static final String NEW_USER_POST_INTERVAL_KEY = "NEXT_NEW_USER_SESSION_POST_INTERVAL_KEY";
    private static final String SUBSCRIBE_USER_POST_INTERVAL_KEY = "NEXT_SUBSCRIBE_USER_SESSION_POST_INTERVAL_KEY";
    private static final String ALIVE_USER_POST_AT_TIME_KEY = "NEXT_ALIVE_USER_SESSION_POST_AT_TIME_KEY";
    private static final String NEW_USER_POST_AT_TIME_KEY = "NEXT_NEW_USER_SESSION_POST_AT_TIME_KEY";
    private static final String SUBSCRIBE_USER_POST_AT_TIME_KEY = "NEXT_SUBSCRIBE_USER_SESSION_POST_AT_TIME_KEY";
    private static final String ALIVE_USER_RETRY_COUNT_KEY = "RETRY_ALIVE_USER_SESSION_POST_COUNT_KEY";
    private static final String NEW_USER_RETRY_COUNT_KEY = "RETRY_NEW_USER_SESSION_POST_COUNT_KEY";
    private static final String SUBSCRIBE_USER_RETRY_COUNT_KEY = "RETRY_SUBSCRIBE_USER_SESSION_POST_COUNT_KEY";
    /**
     * Alarm request codes are hashes of fixed strings, one per type, used to identify each type's
     * PendingIntent.
     */
    private static final int ALIVE_USER_REQUEST_CODE = "ALIVE_USER_NEXT_POST_ALARM_REQUEST_CODE".hashCode();
    private static final int NEW_USER_REQUEST_CODE = "NEW_USER_NEXT_POST_ALARM_REQUEST_CODE".hashCode();
    private static final int SUBSCRIBE_USER_REQUEST_CODE = "SUBSCRIBE_USER_NEXT_POST_ALARM_REQUEST_CODE".hashCode();

    /**
     * Maps a task back to its type by subclass; any other subclass gives null.
     */
    public static TaskType fromTask(SessionUploadTask task) {
        if (task instanceof AliveUserTask)
            return ALIVE_USER;
        else if (task instanceof NewUserTask)
            return NEW_USER;
        else if (task instanceof SubscribeUserTask)
            return SUBSCRIBE_USER;
        else
            return null;
    }

    /**
     * Builds a fresh task per upload; the task keeps the list it was given for all its retries.
     */
    private CancellableTimerTask createTask(Context context, ArrayList sessions) {

        CancellableTimerTask retryTask = null;
        switch (this) {
            case ALIVE_USER:
                retryTask = new AliveUserTask(context, sessions);
                break;
            case NEW_USER:
                retryTask = new NewUserTask(context, sessions);
                break;
            case SUBSCRIBE_USER:
                retryTask = new SubscribeUserTask(context, sessions);
                break;
            default:
                break;
        }

        return retryTask;
    }

    /**
     * Returns the live static list, not a copy, so callers that add to it change the task's state.
     */
    final ArrayList getMemorySessions() {

        ArrayList memorySessions = null;
        switch (this) {
            case ALIVE_USER:
                memorySessions = AliveUserTask.memorySessions;
                break;
            case NEW_USER:
                memorySessions = NewUserTask.memorySessions;
                break;
            case SUBSCRIBE_USER:
                memorySessions = SubscribeUserTask.memorySessions;
                break;
            default:
                break;
        }
        return memorySessions;
    }

    /**
     * Marks every pending session as uploading before sending, so later collections skip it until
     * a success removes it or a give-up clears the flag; any exception is swallowed.
     */
    public final void uploadSessions(Context context) {
        try {
            ArrayList sessions = loadAllSessions(context);
            ArrayList newSessions = new ArrayList();
            for (Session session : (ArrayList<Session>) sessions) {
                if (session != null && !session.uploading) {
                    session.uploading = true;
                    newSessions.add(session);
                }
            }
            runUpload(context, newSessions);
        } catch (Exception e) {

        }
    }

    /**
     * uploadSessions catches its own exceptions, so one type's error does not block the types
     * after it.
     */
    public static void uploadAllPending(Context context) {
        try {
            for (final TaskType task : TaskType.values()) {
                task.uploadSessions(context);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Re-arms each type's alarm from its stored post time.
     */
    public static void scheduleAllAlarms(Context context) {
        try {
            for (final TaskType task : TaskType.values()) {
                task.scheduleAlarm(context);
            }
        } catch (Exception e) {

        }
    }

    public final boolean isPostable(Context context) {
        long currentTime = System.currentTimeMillis();
        // With no stored time the default 0 allows posting at once; the current time must be
        // strictly later than the stored one.
        long timeline = Storage.getInstance(context)
                .getLong(getPostAtTimeKey(), 0);
        boolean postable = currentTime > timeline;
        if (SdkConfig.printLog) {
            Logger.log(this.toString() + " session postable : " + postable
                    + ", current time is : " + currentTime + ", time line is:("
                    + timeline + ")" + Utils.formatTime(timeline));
        }
        return postable;
    }

    final String getPostAtTimeKey() {
        String intervalAtTimeKey = null;
        switch (this) {
            case ALIVE_USER:
                intervalAtTimeKey = ALIVE_USER_POST_AT_TIME_KEY;
                break;
            case NEW_USER:
                intervalAtTimeKey = NEW_USER_POST_AT_TIME_KEY;
                break;
            case SUBSCRIBE_USER:
                intervalAtTimeKey = SUBSCRIBE_USER_POST_AT_TIME_KEY;
                break;
            default:
                break;
        }
        return intervalAtTimeKey;
    }

    /**
     * Stored as an absolute epoch time in milliseconds, not an interval.
     */
    public final void saveNextPostTime(Context context, long time) {
        Storage.getInstance(context).putLong(getPostAtTimeKey(), time);
    }

    final long getPostAtTime(Context context) {

        // Returns -1 when nothing is stored, which scheduleAlarm treats as no alarm.
        return Storage.getInstance(context).getLong(getPostAtTimeKey(), -1);
    }

    public final void scheduleAlarm(Context context) {

        if (context != null) {
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // The broadcast action is shared by all types; the type rides in the extras under
            // TASK_TYPE_KEY.
            Intent intent = new Intent(NEXT_POST_ALARM_ACTION);
            Bundle b = new Bundle();
            b.putString("PACKAGE_NAME_KEY_FOR_RETRY_TASK", context
                    .getPackageName());
            b.putSerializable(TASK_TYPE_KEY, this);
            intent.putExtras(b);

            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first, so
            // rescheduling replaces this type's earlier alarm rather than adding one.
            int flags = PendingIntent.FLAG_CANCEL_CURRENT;

            PendingIntent pi = PendingIntent.getBroadcast(context,
                    getRequestCode(), intent, flags);
            long next_post_time = getPostAtTime(context);
            logEvent("alarm set at " + Utils.formatTime(next_post_time));
            // A time already past still fires, since AlarmManager delivers an alarm set in the
            // past right away.
            if (next_post_time != -1)
                am.set(AlarmManager.RTC_WAKEUP, next_post_time, pi);
        }

    }

    private int getRequestCode() {
        int requestCode = -1;
        switch (this) {
            case ALIVE_USER:
                requestCode = ALIVE_USER_REQUEST_CODE;
                break;
            case NEW_USER:
                requestCode = NEW_USER_REQUEST_CODE;
                break;
            case SUBSCRIBE_USER:
                requestCode = SUBSCRIBE_USER_REQUEST_CODE;
                break;
            default:
                break;
        }
        return requestCode;
    }

    final String getIntervalKey() {
        String intervalKey = null;
        switch (this) {
            case ALIVE_USER:
                intervalKey = ALIVE_USER_POST_INTERVAL_KEY;
                break;
            case NEW_USER:
                intervalKey = NEW_USER_POST_INTERVAL_KEY;
                break;
            case SUBSCRIBE_USER:
                intervalKey = SUBSCRIBE_USER_POST_INTERVAL_KEY;
                break;
            default:
                break;
        }
        return intervalKey;
    }

    public final long getPostInterval(Context context) {

        // Defaults to 43200000 ms, twelve hours, until a successful upload saves a server-given
        // interval.
        return Storage.getInstance(context).getLong(getIntervalKey(),
                43200000L);
    }

    /**
     * Written by SessionUploadTask on each successful upload.
     */
    public final void saveInterval(Context context, long interval) {
        Storage.getInstance(context).putLong(getIntervalKey(), interval);
    }

    final String getRetryCountKey() {
        String retryCountKey = null;
        switch (this) {
            case ALIVE_USER:
                retryCountKey = ALIVE_USER_RETRY_COUNT_KEY;
                break;
            case NEW_USER:
                retryCountKey = NEW_USER_RETRY_COUNT_KEY;
                break;
            case SUBSCRIBE_USER:
                retryCountKey = SUBSCRIBE_USER_RETRY_COUNT_KEY;
                break;
            default:
                break;
        }
        return retryCountKey;
    }

    public final int getRetryCount(Context context) {

        // The count is stored as a long and narrowed to int on read.
        return (int) Storage.getInstance(context).getLong(getRetryCountKey(),
                0);
    }

    public final void saveRetryCount(Context context, int count) {
        // Written on each failure and reset to 0 on success or when retries run out.
        Storage.getInstance(context).putLong(getRetryCountKey(), count);
    }

    /**
     * load all sessions of this type in storage.
     */
    public final ArrayList loadSessions(Context context) {

        ArrayList sessions = null;
        String key = getSessionListKey();
        Object o = ContextHolder.getSdkObject(context).loadObject(key,
                ConfigProvider.getDefault());
        // Returns null when nothing is stored or the stored object is not an ArrayList.
        if (o != null && (o instanceof ArrayList)) {
            sessions = (ArrayList) o;
            // Every loaded session is marked not uploading, so sessions saved while flagged can be
            // collected for upload again.
            for (Session session : (ArrayList<Session>) sessions) {
                if (session != null) {
                    session.uploading = false;
                }
            }

        }
        return sessions;
    }

    /**
     * Load all sessions in memory and storage, return the combined result. When
     * they found the same session, they would use a shallow copy of that
     * seesion in memory, and make sure there no duplicate session in the
     * results.
     */
    final ArrayList loadAllSessions(Context context) {
        // Merges disk into the static memory list itself: a disk session equal to one already in
        // memory is skipped, so the memory copy and its uploading flag win; new ones are appended
        // and that same list is returned.
        ArrayList sessionList = loadSessions(context);
        ArrayList memoryList = getMemorySessions();
        if (sessionList != null) {
            for (Session session : (ArrayList<Session>) sessionList) {
                if (!memoryList.contains(session)) {
                    memoryList.add(session);
                }
            }
        }
        return memoryList;
    }

    public final void saveSessions(Context context, ArrayList sessions) {
        // Does nothing on a null context or list, leaving the stored list unchanged.
        if (context != null && sessions != null) {
            String key = getSessionListKey();
            ContextHolder.getSdkObject(context).saveObject(key, sessions,
                    ConfigProvider.getDefault());
        }
    }

    /**
     * Each type keeps its session list under its own key in the SDK object store.
     */
    final String getSessionListKey() {
        String key = null;
        switch (this) {
            case ALIVE_USER:
                key = ALIVE_USER_SESSIONS_KEY;
                break;
            case NEW_USER:
                key = NEW_USER_SESSIONS_KEY;
                break;
            case SUBSCRIBE_USER:
                key = SUBSCRIBE_USER_SESSIONS_KEY;
                break;
            default:
                break;
        }
        return key;
    }

    public final CancellableTimerTask runUpload(Context context,
                                                ArrayList sessions) {

        CancellableTimerTask retryTask = null;
        // A null or empty list starts nothing and returns null.
        if (sessions != null && sessions.size() != 0) {
            // Sets the shared context for ContextHolder before the task is built.
            ContextHolder.setContext(context);
            retryTask = createTask(context, sessions);
            if (retryTask != null) {
                Logger.log(toString() + " new task is running : "
                        + Session.describeAll(sessions));
                // The task runs at once on the calling thread; the returned task lets callers
                // check whether it is still running.
                retryTask.run();
            }
        }
        return retryTask;
    }

    final void logEvent(String event) {
        if (SdkConfig.printLog)
            Logger.log(this.toString() + "--" + event);
    }

}

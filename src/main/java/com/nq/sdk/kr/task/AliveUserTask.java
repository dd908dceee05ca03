package com.nq.sdk.kr.task;

import static com.nq.sdk.kr.task.TaskType.ALIVE_USER;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.common.listener.CancellableTimerTask;
import com.nq.sdk.kr.model.Session;
import com.nq.sdk.kr.base.Storage;

import java.util.ArrayList;

/**
 * Records and uploads the sessions of an active user. A session is started and
 * ended with the same context.
 */
public final class AliveUserTask extends SessionUploadTask {

    /**
     * In-memory sessions; they are removed only after a successful upload.
     */
    public static final ArrayList memorySessions = new ArrayList();
    /**
     * context of current session
     */
    private static Context aliveContext;
    /**
     * the flag for the session started and not saved
     */
    private static boolean inSession;
    private static CancellableTimerTask uploadTask;
    private static long lastEndTime; // the timestamp of last session end time
    private static Session currentSession;
    /**
     * measured in milliseconds.
     */
    public static long sessionTimeoutMillis = 10 * 1000;

    AliveUserTask(Context context, ArrayList sessions) {
        super(context, sessions);
        command = "2";
    }

    /**
     * Start a session for this activity. This method won't trigger upload event
     * , if no errors occur, it will start recording the session. The session
     * may be a new session or be inherited from disk or memory session.
     *
     * @param context current activity context.
     */
    public synchronized static void startSession(Context context) {
        try {
            aliveContext = context;
            if (currentSession == null) {

                logTaskEvent(ALIVE_USER, "on start session, session is null.");
                ArrayList sessions = TaskType.ALIVE_USER
                        .loadSessions(context);
                logTaskEvent(ALIVE_USER, "on start session, sessions in disk :"
                        + Session.describeAll(sessions));
                // memorySessions gets the unposted sessions from disk.
                if (sessions != null && memorySessions.isEmpty())
                    memorySessions.addAll(sessions);

                // take the latest session in memory; either inherit it or
                // start a new one.
                currentSession = findLatestSession();
                logTaskEvent(ALIVE_USER,
                        "on start session, latest session is : "
                                + Session.describe(currentSession));
                // isSessionAlive is true while now is at most 10000 ms past the session's end; an
                // expired session, or none at all, makes a new session begin now.
                if (currentSession == null
                        || !isSessionAlive(currentSession)) {
                    if (currentSession == null)
                        logTaskEvent(ALIVE_USER,
                                "on start session, session is null, new session : "
                                        + Session.describe(currentSession));
                    else
                        logTaskEvent(ALIVE_USER,
                                "on start session, session is expired, new session : "
                                        + Session.describe(currentSession));
                    currentSession = new Session(
                            "2");
                    currentSession.begin = System.currentTimeMillis();
                } else {
                    logTaskEvent(ALIVE_USER,
                            "session is null or not expired, session:"
                                    + Session.describe(currentSession));
                }
            }

            // A start while a session is still open saves that session first, stamping its end as
            // now.
            if (inSession) {
                logTaskEvent(ALIVE_USER,
                        "on start session, still in session");

                if (currentSession.end == 0
                        || (currentSession.end > 0 && isSessionAlive(currentSession))) {// not
                    // expired.
                    // or
                    // not
                    // inited
                    logTaskEvent(ALIVE_USER,
                            "on start session, save current session : "
                                    + Session.describe(currentSession));
                    saveCurrentSession(context, false);
                }
            }

            // Falls back to the in-memory lastEndTime when nothing is stored; 0 means no session
            // has ended yet.
            long l = Storage.getInstance(context).getLong(
                    "00005", lastEndTime);

            if (0 != l) {

                // Example: last end 1,000,000 and timeout 10,000, so a start at 1,010,000 or later
                // opens a new session and an earlier one keeps the current session.
                if (System.currentTimeMillis() >= l
                        + sessionTimeoutMillis) {
                    currentSession = new Session(
                            "2");
                    currentSession.begin = System.currentTimeMillis();
                    logTaskEvent(ALIVE_USER,
                            "on start session, new session : "
                                    + Session.describe(currentSession));
                }
            }

            inSession = true;
        } catch (Exception e) {
        }
    }

    /**
     * Entries are matched by begin time: an entry with the same begin only gets its end updated,
     * so a resumed session is extended instead of added twice.
     */
    private static void saveCurrentSession(Context context, boolean upload) {
        // record the end time and merge the current session into the
        // in-memory list before saving it.
        currentSession.end = System.currentTimeMillis();
        lastEndTime = currentSession.end;
        Storage.getInstance(context).putLong("00005",
                lastEndTime);
        boolean exist = false;
        for (Session s : (ArrayList<Session>) memorySessions) {
            if (s != null) {
                if (currentSession.begin == s.begin) {
                    s.end = currentSession.end;
                    exist = true;
                    break;
                }
            }
        }
        logTaskEvent(ALIVE_USER,
                "on save current session, session exist:" + exist);
        if (!exist)
            memorySessions.add(currentSession);

        TaskType.ALIVE_USER
                .saveSessions(context, memorySessions);
        // Uploads only when requested, with no session open, a non-empty list, no running upload
        // task and the post time passed.
        if (upload) {
            if (inSession) {
                logTaskEvent(ALIVE_USER,
                        "on save current session, still in session");
            } else {

                if (memorySessions.size() != 0) {
                    if (uploadTask == null || !uploadTask.getRunning()) {
                        if (TaskType.ALIVE_USER
                                .isPostable(context)) {
                            ArrayList theSessions = new ArrayList();
                            for (Session session : (ArrayList<Session>) memorySessions) {
                                if (session != null && !session.uploading) {
                                    session.uploading = true;
                                    theSessions.add(session);
                                }
                            }
                            uploadTask = TaskType.ALIVE_USER
                                    .runUpload(context, theSessions);
                        }
                    }
                }

            }
        }
    }

    /**
     * The 10000 ms window is fixed here and does not follow sessionTimeoutMillis.
     */
    private static boolean isSessionAlive(Session currentSession2) {
        return System.currentTimeMillis() <= (currentSession2.end + 10000L);
    }

    /**
     * Ends the session that was started with the same context, saves it and
     * uploads the pending sessions when posting is due.
     *
     * @param context the context the session was started with.
     */
    public synchronized static void endSession(Context context) {
        try {
            logTaskEvent(ALIVE_USER, "on end session");
            // An end with no recorded start is ignored.
            if (currentSession == null || currentSession.begin == 0
                    || aliveContext == null) {
                logTaskEvent(ALIVE_USER,
                        "session is null or begin is 0 or start context is null");
            } else if (aliveContext != context) {
                logTaskEvent(ALIVE_USER, "on end session, context not valid");
            } else {
                inSession = false;
                saveCurrentSession(context, true);
            }
        } catch (Exception e) {
        }

    }

    /**
     * find the latest session in memorySessions
     *
     * @return the latest session, null for empty result
     */
    private static Session findLatestSession() {

        Session greatest = null;
        if (memorySessions.size() == 0) {
            return null;
        } else {
            Session s = (Session) memorySessions.get(0);
            if (s != null) {
                greatest = s;
                for (Session s2 : (ArrayList<Session>) memorySessions) {
                    if (s2 != null && s2.begin > greatest.begin) {
                        greatest = s2;
                    }
                }
            }
        }

        return greatest;
    }

    @Override
    protected final synchronized void onUploadSuccess(Bundle data) {
        // Clearing currentSession makes the next startSession reload from disk and pick the latest
        // session again.
        currentSession = null;
        Bundle needData = data.getBundle("needData");
        ArrayList sessions = null;
        // Without needData the memory list is left as is, but it is still saved and the base
        // success handling still runs.
        if (needData != null)
            sessions = (ArrayList) needData
                    .getSerializable("upload_sessions");
        if (sessions != null) {
            for (Session s : (ArrayList<Session>) sessions) {
                if (s != null) {
                    memorySessions.remove(s);
                }
            }
        }
        TaskType.ALIVE_USER.saveSessions(context, memorySessions);
        super.onUploadSuccess(data);
    }

}

/*
 * Records one session for a fresh install and uploads it. start() adds a session stamped now to
 * the shared static list, writes that list to disk, and sets a stored flag once reading the list
 * back finds something, so later calls return at once. When the next post time has passed, every
 * session not already uploading is flagged and handed to TaskType.runUpload. onUploadSuccess drops
 * the sent sessions and rewrites disk before the base class schedules the next post.
 */
package com.nq.sdk.kr.task;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.kr.model.Session;
import com.nq.sdk.kr.base.Storage;

import java.util.ArrayList;

/**
 * This task class represents the session of a new install. The session is
 * recorded only once; after it has been saved, start() does nothing.
 */
public final class NewUserTask extends SessionUploadTask {


    public static final ArrayList memorySessions = new ArrayList();

    NewUserTask(Context context, ArrayList sessions) {
        super(context, sessions);
        command = "1";
    }

    public final synchronized static void start(Context context) {
        try {
            Storage storage = Storage.getInstance(context);
            if (storage.getBoolean(TaskType.NEW_USER_SAVED_FLAG_KEY, false))
                return;
            Session session = new Session("1");
            session.begin = System.currentTimeMillis();
            memorySessions.add(session);
            TaskType.NEW_USER.saveSessions(context, memorySessions);
            ArrayList sessionList = TaskType.NEW_USER.loadSessions(context);
            // The saved flag is set only after the list reads back non-empty, so a write that
            // leaves nothing on disk lets the next start() record again; any exception is
            // swallowed.
            if (sessionList.size() > 0)
                storage.putBoolean(TaskType.NEW_USER_SAVED_FLAG_KEY, true);

            if (TaskType.NEW_USER.isPostable(context)) {

                ArrayList newSessions = new ArrayList();
                for (Session s : (ArrayList<Session>) memorySessions) {
                    if (s != null && !s.uploading) {
                        s.uploading = true;
                        newSessions.add(s);
                    }
                }
                TaskType.NEW_USER.runUpload(context, newSessions);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected final synchronized void onUploadSuccess(Bundle data) {
        Storage.getInstance(context);
        ArrayList sessions = (ArrayList) data.getBundle("needData")
                .getSerializable("upload_sessions");
        if (sessions != null) {

            // Each non-null sent session is removed from the shared list; entries added since the
            // upload began stay and are saved.
            for (Session s : (ArrayList<Session>) sessions) {
                if (s != null) {
                    memorySessions.remove(s);
                }
            }
        }
        TaskType.NEW_USER.saveSessions(context, memorySessions);
        super.onUploadSuccess(data);
    }
}

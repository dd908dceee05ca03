/*
 * Keeps subscribe-user sessions in a static in-memory list, persists it through
 * TaskType.SUBSCRIBE_USER and uploads sessions not already in flight. uploadAll() adds a new
 * session, saves the list and, when posting is allowed, marks each idle session as uploading and
 * hands those to runUpload. onUploadSuccess() later removes the sessions named in the result
 * bundle and saves again. uploadAll locks the class and onUploadSuccess locks the instance, so the
 * two do not exclude each other.
 */
package com.nq.sdk.kr.task;

import android.content.Context;
import android.os.Bundle;

import com.nq.sdk.kr.model.Session;

import java.util.ArrayList;

public final class SubscribeUserTask extends SessionUploadTask {
    
    public static final ArrayList memorySessions;
    
     SubscribeUserTask(Context context, ArrayList sessions) {
        super(context, sessions);
        command = "3";
     }
    
    public static synchronized void uploadAll(Context context) {
        // Everything below sits in a catch-all, so a failed save or upload is swallowed and the
        // session added here stays in memory.
        try {
            Session session = new Session("3");
            session.begin = System.currentTimeMillis();
            memorySessions.add(session);
            TaskType.SUBSCRIBE_USER.saveSessions(context, memorySessions);
            
            if (TaskType.SUBSCRIBE_USER.isPostable(context)) {
                ArrayList copy = new ArrayList();
                for (int i = 0; i < memorySessions.size(); i++) {
                    Session session2 = (Session) memorySessions.get(i);
                    // The uploading flag keeps a later uploadAll from sending a session that an
                    // earlier upload still holds; null entries are skipped.
                    if (session2 != null && !session2.uploading) {
                        session2.uploading = true;
                        copy.add(session2);
                    }
                }
                
                TaskType.SUBSCRIBE_USER.runUpload(context, copy);
            }
            
        } catch (Exception e) {
        }
    }
    
    @Override
    protected final synchronized void onUploadSuccess(Bundle bundle) {
       // Requires a "needData" sub-bundle; only the sessions listed under upload_sessions are
       // removed, matched through Session.equals, and the rest of the list is saved back as it is.
       ArrayList uploaded = (ArrayList) bundle.getBundle("needData")
             .getSerializable("upload_sessions");
       if (uploaded != null) {
          for (int i = 0; i < uploaded.size(); i++) {
             Session session = (Session) uploaded.get(i);
             if (session != null) {
          memorySessions.remove(session);
             }
          }
       }
       TaskType.SUBSCRIBE_USER.saveSessions(context, memorySessions);
       super.onUploadSuccess(bundle);
    }

    static
    {
        memorySessions = new ArrayList();
    }
    
}

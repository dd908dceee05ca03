/*
 * Serializable record of a command with begin and end times, plus helpers that render one or many
 * sessions as text for logging. Two sessions are equal when command, begin and end all match.
 */
package com.nq.sdk.kr.model;

import com.nq.sdk.SdkConfig;
import com.nq.sdk.kr.codec.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * KR session record.
 */
public class Session implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String cmd;

    public long begin;
    public long end;

    public boolean uploading;

    public Session(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Both times go through Utils.formatTime, giving " cmd, begin time, end time "; a null session
     * gives "null".
     */
    public static String describe(Session session) {
        if (null == session) {
            return "null";
        }
        return String.format(" %s, %s, %s ",
                session.cmd, 
                Utils.formatTime(session.begin),
                Utils.formatTime(session.end));
    }

    /**
     * Returns "null" when logging is off as well as for a null list, so no formatting work happens
     * then. Null entries are skipped, and each element must be a Session or the loop's cast fails.
     */
    public static String describeAll(ArrayList sessions) {
        String result = "";
        if (null == sessions || !SdkConfig.printLog) {
            return "null";
        }

        StringBuilder builder = new StringBuilder();
        for (Session session : (ArrayList<Session>) sessions) {
            if (null != session) {
                builder.append(describe(session));
            }
        }

        result = builder.toString();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (null != o && o instanceof Session) {
            Session session = (Session) o;
            // Calls equals on the other session's cmd, so comparing against a session built with a
            // null command throws.
            result = session.cmd.equals(this.cmd) && (session.begin == this.begin) &&
                    (session.end == this.end);
        }
        return result;
    }

    @Override
    public String toString() {
        // For a command "x" with begin 1000 and end 2000 this yields "x-1000-2000".
        return String.format(Locale.getDefault(), "%s-%d-%d", cmd, begin, end);
    }
}

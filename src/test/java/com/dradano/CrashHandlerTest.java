/*
 * Tests CrashHandler under Robolectric, with Process.killProcess shadowed to record the kill and
 * then throw. The first test crashes a new thread and checks the last Tracker hit: an exception
 * hit with the fatal flag, the exception text and the app's tracking id, plus a recorded kill of
 * this process. The second test installs CrashHandler over a recording handler and passes it a
 * null throwable. That call must reach the recording handler and add no hit.
 */
package com.dradano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashHandlerTest.ShadowKilledProcess.class)
public class CrashHandlerTest {

    /** On a device killProcess ends the process; here it records the kill and ends the crashed thread, before System.exit. */
    @Implements(Process.class)
    public static class ShadowKilledProcess extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            ShadowProcess.killProcess(pid);
            throw new ProcessKilled();
        }
    }

    static class ProcessKilled extends Error {
    }

    @Test
    public void uncaughtExceptionIsReportedToAnalyticsAndEndsTheProcess() throws Exception {
        // This expects CrashHandler to be the default handler already, before the test installs
        // anything.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("feed parser broke");
        });
        thread.start();
        // The join waits at most 20 s. The thread ends once the shadowed killProcess throws
        // ProcessKilled.
        thread.join(20000);

        // Tracker.hits keeps every hit, so the crash's hit is the last one.
        Map<String, String> hit = Tracker.hits.get(Tracker.hits.size() - 1);
        assertEquals("exception", hit.get("&t"));
        // In Analytics hit fields, "&exf" = "1" marks the exception as fatal and "&exd" carries
        // its description.
        assertEquals("1", hit.get("&exf"));
        assertTrue(hit.get("&exd").contains("IllegalStateException: feed parser broke"));
        assertEquals(AppConfig.GA_TRACKING_ID, hit.get("&tid"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void nothingToReportGoesToThePreviousHandler() {
        List<Thread> handed = new ArrayList<Thread>();
        // The recording handler must be set before install(), so that CrashHandler sees it as the
        // handler to pass on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(t));
        CrashHandler.getInstance().install();
        // The count is taken first, so the later comparison proves that no hit was added.
        int hits = Tracker.hits.size();

        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), null);

        assertEquals(1, handed.size());
        assertEquals(hits, Tracker.hits.size());
    }
}

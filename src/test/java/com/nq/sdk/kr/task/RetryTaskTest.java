/*
 * Makes the server fail KR posts, then counts POST /kr requests and watches the alarms that carry
 * the retry action. Each failed upload sets a new retry alarm, and firing one posts again. After
 * three fired retries, only a next-post alarm for the task follows. Once the server answers again,
 * firing the pending alarm delivers the report.
 */
package com.nq.sdk.kr.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.nq.sdk.Started;
import com.nq.sdk.kr.KrApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import stubs.server.StandIn;

/** A failed report upload is retried by RetryTask's alarm, and after three retries waits for the next post. */
@RunWith(RobolectricTestRunner.class)
public class RetryTaskTest {
    private static final String RETRY = "ALARM_INTENT_FILLTER_ACTION_FOR_RETRY_TASK";
    private final StandIn server = TestServers.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Field initializers run in order, so server is ready here; inside this call before is still
     * 0, making it the total POST /kr count at construction, which later calls subtract.
     */
    private final int before = posts();

    /** The KR posts that arrived since this test began. */
    private int posts() {
        int n = -before;
        for (String r : server.requests()) {
            n += r.equals("POST /kr") ? 1 : 0;
        }
        return n;
    }

    /** Waits for a retry alarm set after the given one (null: any) and returns it. */
    private ShadowAlarmManager.ScheduledAlarm awaitRetryAlarm(ShadowAlarmManager.ScheduledAlarm previous) {
        // Compares references: a retry alarm counts as new only when the last scheduled one is a
        // different object from previous.
        Waits.until(() -> last() != null && last() != previous);
        return last();
    }

    private ShadowAlarmManager.ScheduledAlarm last() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Started.alarms(RETRY);
        return alarms.isEmpty() ? null : alarms.get(alarms.size() - 1);
    }

    @Test
    public void failedAliveUserUploadIsRetriedByAlarmAndSucceedsOnceTheServerAnswers() throws Exception {
        server.setKrFailing(true);
        long start = System.currentTimeMillis();
        KrApi.startSyncTask(app);
        Started.runServices();
        KrApi.startFlushTask(app);
        Started.runServices();
        ShadowAlarmManager.ScheduledAlarm retry = awaitRetryAlarm(null);
        // 300000 ms is five minutes, the least delay expected before the first retry.
        assertTrue(retry.getTriggerAtMs() >= start + 300000L);
        // Only the failed upload has been posted; the retry alarm has not fired yet.
        assertEquals(1, posts());

        server.setKrFailing(false);
        Started.fire(retry);
        Waits.until(() -> Started.krReports("2").size() == 1);
        assertEquals(2, posts());
    }

    @Test
    public void afterThreeFailedRetriesTheNextPostAlarmUploads() throws Exception {
        server.setKrFailing(true);
        KrApi.startReportTask(app);
        Started.runServices();
        ShadowAlarmManager.ScheduledAlarm retry = null;
        // Each fired retry posts once more, so after the i-th retry the count is i + 1 (2, 3, then
        // 4); posted is copied because the lambda needs an effectively final value.
        for (int i = 1; i <= 3; i++) {
            retry = awaitRetryAlarm(retry);
            Started.fire(retry);
            int posted = i + 1;
            Waits.until(() -> posts() == posted);
        }
        Waits.until(() -> !Started.alarms(TaskType.NEXT_POST_ALARM_ACTION).isEmpty());
        ShadowAlarmManager.ScheduledAlarm next = Started.alarms(TaskType.NEXT_POST_ALARM_ACTION).get(0);
        assertEquals(TaskType.SUBSCRIBE_USER, Started.intent(next).getSerializableExtra(TaskType.TASK_TYPE_KEY));
        // No retry alarm is set after the third retry, so the last one is still the one just
        // fired.
        assertTrue(last() == retry);

        server.setKrFailing(false);
        Started.fire(next);
        Waits.until(() -> Started.krReports("3").size() == 1);
    }
}

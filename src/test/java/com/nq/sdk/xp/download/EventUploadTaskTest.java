/*
 * Stores events with EventDao and runs EventUploadTask.upload against the tracking URL in
 * SdkConfig, switching it to an unserved path to force a failure. Completion is judged from the
 * callback's onFinish count together with either restored events or a changed "00001" timestamp.
 * The server's recorded actions are compared as campaignId/type pairs.
 */
package com.nq.sdk.xp.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.nq.sdk.SdkConfig;
import com.nq.sdk.common.listener.ReportCallback;
import com.nq.sdk.xp.b.db.EventDao;
import com.nq.sdk.xp.settings.SdkPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import stubs.server.StandIn;

/** New events go to tracking/upload; sent ones are deleted on success and restored on failure. */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTaskTest {
    private final StandIn server = TestServers.get();
    private final Application app = RuntimeEnvironment.getApplication();
    private final EventDao events = new EventDao(app);
    /**
     * Counts onFinish calls; upload waits for the count to pass the value taken before it started.
     */
    private final AtomicInteger finished = new AtomicInteger();
    private final ReportCallback callback = new ReportCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onFinish() {
            finished.incrementAndGet();
        }
    };

    /** Uploads through the stand-in, or through a path it does not serve (404) when failing. */
    private void upload(boolean failing) {
        String url = SdkConfig.trackingUrl;
        // Replaces only the path, so the same host answers 404; SdkConfig.trackingUrl is static
        // and shared, so it is put back afterwards.
        SdkConfig.trackingUrl = failing ? url.replace("/tracking/upload", "/tracking/none") : url;
        SdkPreferences prefs = SdkPreferences.getInstance(app);
        // Read before the upload, so a success shows up as a changed value.
        long stamp = prefs.getLongValue("00001", 0L);
        int before = finished.get();
        EventUploadTask.upload(app, true, callback);
        // After telling its listeners the task restores the events (failure) or deletes them and stamps "00001".
        Waits.until(() -> finished.get() > before
                && (failing ? events.hasNewEvents() : prefs.getLongValue("00001", 0L) != stamp));
        SdkConfig.trackingUrl = url;
    }

    private String uploaded() {
        // Joins every action the server has received, so results build up across uploads, e.g.
        // "c100/1,c101/0" after the second success.
        return server.xpActions().stream().map(a -> a.get("campaignId") + "/" + a.get("type")).collect(Collectors.joining(","));
    }

    @Test
    public void failedUploadRestoresEventsAndSuccessfulOneDeletesThem() {
        // The third argument shows up as the uploaded type: 1 here, and 0 for c101 below.
        events.insertEvent("c100", 0, 1, 0, "Phone Booster", "app");
        upload(true);
        // The failed upload reached no served path, so nothing was recorded and the event is kept.
        assertEquals("", uploaded());

        upload(false);
        assertEquals("c100/1", uploaded());
        assertTrue(!events.hasNewEvents());

        events.insertEvent("c101", 1, 0, 0, "Cache Cleaner", "app");
        upload(true);
        upload(false);
        // c100 was deleted after its success, so the last upload adds only c101.
        assertEquals("c100/1,c101/0", uploaded());
    }
}

/*
 * Runs the KR analytics reports end to end. The referrer broadcast and the KrApi setters store
 * partner data, and the activity's start and stop record report commands as service starts.
 * Started.runServices runs those commands, and the server's received XML is searched by its
 * Command value: "1" for the new-user report, "2" for alive-user and "3" for subscribed-user.
 * Later reports depend on state and alarms left by earlier ones, so each test's steps must run in
 * this order.
 */
package com.nq.sdk.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dradano.Waits;
import com.dradano.activity.MainFragmentActivity;
import com.nq.sdk.Started;
import com.nq.sdk.kr.task.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;


/** The analytics reports that the app's start and stop, KrApi and the referrer broadcast send. */
@RunWith(RobolectricTestRunner.class)
public class KrApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startReportsNewUserWithPartnerAndReferrerStopReportsAliveUserNextPostAlarmUploadsLater() throws Exception {
        // The referrer is sent unencoded; the report below expects it percent-encoded inside
        // CDATA, with utm_source "partnersite" as GPSubcoop.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=partnersite&utm_campaign=c100"));
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // The activity's setup only records service starts; running them here is what posts the
        // new-user report.
        Started.runServices();
        Waits.until(() -> Started.krReports("1").size() == 1);
        String newUser = Started.krReports("1").get(0);
        assertTrue(newUser, newUser.contains("<Partner>googleplay</Partner><GPSubcoop>partnersite</GPSubcoop>"));
        assertTrue(newUser, newUser.contains("<Referrer><![CDATA[utm_source%3Dpartnersite%26utm_campaign%3Dc100]]>"));
        assertTrue(newUser, newUser.contains("<Version>3.3.0</Version>"));

        // Taken before stopping, so it is a lower bound for the alive-user alarm's trigger time
        // checked below.
        long stop = System.currentTimeMillis();
        controller.pause().stop();
        Started.runServices();
        Waits.until(() -> Started.krReports("2").size() == 1);
        assertTrue(Started.krReports("2").get(0).contains("<Referrer><![CDATA[]]></Referrer>"));

        // Within the server's interval a second visit is stored, not sent; the next-post alarm uploads it.
        controller.restart();
        Started.runServices();
        controller.stop();
        Started.runServices();
        assertEquals(1, Started.krReports("2").size());
        ShadowAlarmManager.ScheduledAlarm alive = null;
        // Alarms come oldest first, so the loop keeps the newest next-post alarm whose task type
        // is ALIVE_USER.
        for (ShadowAlarmManager.ScheduledAlarm alarm : Started.alarms(TaskType.NEXT_POST_ALARM_ACTION)) {
            if (TaskType.ALIVE_USER.equals(Started.intent(alarm).getSerializableExtra(TaskType.TASK_TYPE_KEY))) {
                alive = alarm;
            }
        }
        // 43200000 ms is 12 hours, so the stored visit must be scheduled at least 12 hours after
        // the first stop.
        assertTrue(alive.getTriggerAtMs() >= stop + 43200000L);
        Started.fire(alive);
        Waits.until(() -> Started.krReports("2").size() == 2);

        // The new-user report goes out once per install.
        controller.destroy();
        // A fresh activity on the same install runs its services but adds no second command-1
        // report.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        Started.runServices();
        assertEquals(1, Started.krReports("1").size());
    }

    @Test
    public void reportTaskUploadsSubscribedUserAndSettersStoreWhatTheReportReads() throws Exception {
        KrApi.savePartner(app, "p7");
        KrApi.saveSubChannel(app, "sub");
        KrApi.saveReferrer(app, "a b");
        KrApi.startReportTask(app);
        Started.runServices();
        Waits.until(() -> Started.krReports("3").size() == 1);
        String report = Started.krReports("3").get(0);
        // The report carries the partner and sub-channel just saved, with an empty Referrer
        // element even though saveReferrer was called.
        assertTrue(report, report.contains("<Partner>p7</Partner><GPSubcoop>sub</GPSubcoop><Referrer><![CDATA[]]>"));
    }
}

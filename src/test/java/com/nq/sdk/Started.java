package com.nq.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradano.TestServers;
import com.dradano.Waits;
import com.nq.sdk.kr.KrService;
import com.nq.sdk.xp.SdkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The SDK services the app started and the alarms it set, run as Android would run them. */
public final class Started {
    private Started() {
    }

    /** Runs each KrService / SdkService start through onCreate and onStartCommand, in order. */
    public static void runServices() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(KrService.class.getName())) {
                // KR commands run on the service's pool and their order matters (a session's end needs its
                // start), so each one ends before the next starts.
                ServiceController<KrService> kr = Robolectric.buildService(KrService.class, intent).create();
                ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(KrService.class, "executor");
                long done = pool.getCompletedTaskCount();
                kr.startCommand(0, 1);
                Waits.until(() -> pool.getCompletedTaskCount() > done);
            } else if (name.equals(SdkService.class.getName())) {
                Robolectric.buildService(SdkService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** The KR reports the stand-in received with this command. */
    public static List<String> krReports(String command) {
        List<String> found = new ArrayList<>();
        for (String xml : TestServers.get().krReports()) {
            if (xml.contains("<Command>" + command + "</Command>")) {
                found.add(xml);
            }
        }
        return found;
    }

    /** The alarms set with a broadcast of this action, oldest first. */
    public static List<ShadowAlarmManager.ScheduledAlarm> alarms(String action) {
        Application app = RuntimeEnvironment.getApplication();
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            if (action.equals(intent(a).getAction())) {
                found.add(a);
            }
        }
        return found;
    }

    public static Intent intent(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Fires the alarm: its broadcast reaches the receivers, then the services they start run. */
    public static void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(intent(alarm));
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
    }
}

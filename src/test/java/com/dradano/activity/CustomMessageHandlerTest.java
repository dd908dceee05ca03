/*
 * Drives PushAgent with a message whose title, text and ticker are set, and checks what
 * CustomMessageHandler does in reply. With push on, exactly one notification is posted using the
 * apd_umeng_message_handler layout, showing the message's title and text. Clicking it starts
 * MainFragmentActivity, and the stored language channel then shows up among the push tags. With
 * push off, delivering the same message posts nothing. Each test sets the push flag before
 * building the activity, because PreferenceStore values carry over from one test to the next.
 */
package com.dradano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.Waits;
import com.dradano.utils.PreferenceStore;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomMessageHandlerTest {

    private static UMessage message(int type) {
        UMessage msg = new UMessage();
        // builder_id takes the given type, and both tests pass 1. The ticker is set but never
        // asserted.
        msg.builder_id = type;
        msg.title = "Ferry line opens";
        msg.text = "Boats every thirty minutes";
        msg.ticker = "New ferry";
        return msg;
    }

    @Test
    public void pushMessagePostsTheCustomNotificationAndItsClickOpensTheApp() {
        PreferenceStore.setPushOn(true); // the settings' default; statics outlive each test
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        PushAgent agent = PushAgent.getInstance(activity);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        agent.deliverMessage(message(1));

        // Exactly one notification is expected, so any second post for the same message fails
        // here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.layout.apd_umeng_message_handler, notification.contentView.getLayoutId());
        // Inflating the RemoteViews into a real view lets the test read the title and text views
        // it fills.
        View shown = notification.contentView.apply(activity, null);
        assertEquals("Ferry line opens", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Boats every thirty minutes", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());

        // Every activity queued by the start is drained first, so the next start read is the one
        // caused by the click.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // drop what the start opened (splash, language)
        }
        agent.clickNotification(message(1));
        // The start is read from the application's shadow, the same queue drained above.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), opened.getComponent().getClassName());

        // the stored language channel reaches the push tags
        String channel = PreferenceStore.getLanguageChannel();
        // The tag is polled for up to 20 s rather than checked once, since it appears while the
        // looper runs.
        Waits.until(() -> agent.getTagManager().getTags().contains(channel));
    }

    @Test
    public void pushTurnedOffInSettingsPostsNothing() {
        // The flag is set before the activity is built, so the start already sees push as off.
        PreferenceStore.setPushOn(false);
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        PushAgent.getInstance(activity).deliverMessage(message(1));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification at all is allowed, not even one with other content.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}

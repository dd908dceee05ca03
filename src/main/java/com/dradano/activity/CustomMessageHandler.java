/*
 * Builds push notifications for the Umeng message SDK. Messages with builder_id 1 get a custom
 * RemoteViews layout showing title, text, the local HH:MM time and the large icon. Every other
 * builder id falls back to the SDK's default notification.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dradano.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Calendar;

class CustomMessageHandler extends UmengMessageHandler {
	
	MainFragmentActivity activity;

	CustomMessageHandler(MainFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressLint("NewApi")
	public Notification getNotification(Context context, UMessage msg) {
		Notification notification = null;
		switch (msg.builder_id) {
		case 1:
			// The time shown is when the notification is built, in the device's default time zone.
			Calendar calendar = Calendar.getInstance();

			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int m = calendar.get(Calendar.MINUTE);

			// Minutes are zero-padded and hours are not: at 9:07 the text is "9:07", and at 14:30
			// it is "14:30".
			String str = m + String.valueOf("");
			if (m < 10) {
				str = "0" + str;
			}
			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.apd_umeng_message_handler);
			
			remoteViews.setTextViewText(R.id.notification_title, msg.title);
			
			remoteViews.setTextViewText(R.id.notification_text, msg.text);
			
			remoteViews.setTextViewText(R.id.notification_time, hour + ":"+ str);
			
			remoteViews.setImageViewBitmap(R.id.notification_large_icon,
					getLargeIcon(context, msg));

			// On API levels above 22, the three texts are forced to opaque black (-16777216 is
			// 0xFF000000 as an ARGB int).
			if (Build.VERSION.SDK_INT > 22) {
				remoteViews.setTextColor(R.id.notification_title, -16777216);
				remoteViews.setTextColor(R.id.notification_text, -16777216);
				remoteViews.setTextColor(R.id.notification_time, -16777216);
			}
			
			builder.setContent(remoteViews)
					.setContentTitle(msg.title)
					.setSmallIcon(getSmallIconId(context, msg))
					.setContentText(msg.text).setTicker(msg.ticker)
					.setAutoCancel(true);

			notification = builder.build();
			// The same RemoteViews is set as both the expanded and the normal view, so both show
			// one layout.
			notification.bigContentView = remoteViews;
			notification.contentView = remoteViews;

			break;
		default:
			notification = super.getNotification(context, msg);
		}

		return notification;

	}
}

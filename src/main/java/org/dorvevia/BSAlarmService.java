/*
 * Turns each start intent into one notification, then stops that start. The notification shows the
 * intent's message with the app's icon and label, and tapping it opens the app's launch activity.
 */
package org.dorvevia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarms that StartAlarm sets: shows the alarm's "message" as a notification under
 * its "ID", which opens the game when tapped.
 */
public class BSAlarmService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// Serves as both the notification id and the PendingIntent request code, so a later
			// alarm with the same ID replaces the earlier notification; a missing ID gives 0.
			int id = intent.getIntExtra("ID", 0);
			Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(getApplicationInfo().icon)
					.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
					.setContentText(intent.getStringExtra("message"))
					.setContentIntent(PendingIntent.getActivity(this, id, launch, PendingIntent.FLAG_UPDATE_CURRENT))
					.setAutoCancel(true)
					.build();
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
		}
		// Stops only if no later start has arrived, since startId names this one.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}

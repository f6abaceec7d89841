package android.Wei;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The app's one status-bar notification.
 */
public class NotificationOper {

	private static final int NotificationId = 1;

	/**
	 * Posts the notification, which opens cls with the extra extraName=extraValue; ongoing keeps
	 * it from being swiped away. The three strings before ongoing are empty from every caller and
	 * nothing reads them.
	 */
	public static void addNotification(Context context, int icon, String ticker, boolean autoCancel, String number,
			String title, String text, Class<?> cls, String extraName, String extraValue, String unused1,
			String unused2, String unused3, boolean ongoing) {
		Intent intent = new Intent(context, cls).putExtra(extraName, extraValue);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		@SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(ticker)
				.setAutoCancel(autoCancel).setNumber(StringOper.ToInt(number)).setContentTitle(title)
				.setContentText(text).setContentIntent(pending).setOngoing(ongoing).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NotificationId, notification);
	}

	public static void CancelNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NotificationId);
	}
}

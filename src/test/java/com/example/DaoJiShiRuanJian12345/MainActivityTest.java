/*
 * Checks the start screen: its list ordered by days left, what a launch also does (greeting toast,
 * shortcut broadcast, copied package, notification), how stored differences are reused within one
 * clock hour, what a confirmed exit resets, and how the fourth button either installs or opens the
 * companion app. Notifications are read through the shadow of the application's
 * NotificationManager.
 */
package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

public class MainActivityTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void startListsTheCountdownsNearestFirst() {
		// The two added rows join the festivals; the third argument picks the calendar, 1 for 公历
		// and 2 for 农历, as the 春节 row's 农历1月1日 shows.
		insert("元旦", 3, 1, 1, 1);
		insert("春节", 3, 2, 1, 1);
		MainActivity main = launch();
		List<String> rows = rows(main);
		assertEquals(Arrays.asList("10天 冬至 公历12月22日", "20天 元旦 公历1月1日", "24天 小寒 公历1月5日",
				"39天 大寒 公历1月20日", "54天 立春 公历2月4日", "55天 除夕 农历12月29日", "56天 春节 农历1月1日"), rows.subList(0, 7));
		assertEquals("149天 母亲节 公历5月10日", rows.get(13));
		assertEquals("349天 感恩节 公历11月26日", rows.get(28));
		// The 28 festival rows plus the two inserted ones.
		assertEquals(30, rows.size());
		assertEquals("下午好！", ShadowToast.getTextOfLatestToast());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "网址大全.apk").exists());
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("最新倒计时:", shadowOf(notification).getContentTitle());
	}

	@Test
	public void recalculatesOncePerClockHour() {
		launch();
		// Row 65 is the 冬至 row; zeroing its stored day count shows whether the next launch
		// recomputes the differences or reuses them.
		update("update tb_SMS set DifferDay=0 where id=65");
		// Still in the same clock hour, so the stored zero days is reused and only hours remain.
		assertEquals("9小时 冬至 公历12月22日", rows(launch()).get(0));
		// Moving the clock into a later hour makes the next launch recompute, bringing back the 10
		// days.
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, 11, 11, 15, 0).getTimeInMillis());
		assertEquals("10天 冬至 公历12月22日", rows(launch()).get(0));
	}

	@Test
	public void leavingCancelsTheNotificationAndResetsTheCountTime() {
		final MainActivity main = launch();
		main.onBackPressed();
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		exits(new Runnable() {
			public void run() {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		});
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		// The confirmed exit resets LastCountTime to a fixed value rather than leaving the last
		// hour counted.
		assertEquals("1985-11-12-19", main.GetPreferences("LastCountTime", ""));
		assertTrue(main.isFinishing());
	}

	@Test
	public void companionAppIsInstalledFromTheBundledPackage() {
		MainActivity main = launch();
		click(main, R.id.button4);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// With the companion package absent, the fourth button hands the package copied under
		// external storage's db folder to the installer.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "db/yesllwzdq.apk"), apk);
		assertTrue(apk.exists());
	}

	@Test
	public void companionAppOpensWhenInstalled() {
		PackageInfo companion = new PackageInfo();
		companion.packageName = "com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan";
		shadowOf(app.getPackageManager()).installPackage(companion);
		MainActivity main = launch();
		click(main, R.id.button4);
		assertEquals("com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Checks two helpers: the notification flag turns false once a given package is installed, and
 * UpdateDifferTime writes its four strings into one row's day, hour, minute and second columns.
 */
package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PublicClassTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void notificationIsWantedWhileNoCompanionAppIsInstalled() {
		assertTrue(PublicClass.IfNotification(app));
		PackageInfo companion = new PackageInfo();
		companion.packageName = "com.brivofen.sample.WangZhiDaQuan12345";
		shadowOf(app.getPackageManager()).installPackage(companion);
		assertFalse(PublicClass.IfNotification(app));
	}

	@Test
	public void differencesAreStoredForTheRow() {
		PublicClass.UpdateDifferTime(app, "1", "2", "3", "4", "65");
		// The count is 1 only if row 65 now holds all four values at once.
		assertEquals(1, query("select count(*) from tb_SMS where id=65 and DifferDay=1 and DifferHours=2 and DifferMinute=3 and DifferSecond=4"));
	}
}

/*
 * Base for the screen tests. Each test starts screens through Robolectric, moves from one to the
 * next with next() and checks the database file the app itself uses through the static db helpers.
 * next() records every Show screen so that restore() can cancel its timer. restore() also puts
 * back the security manager that setClockNetworkAndExit() replaced, so the two bracket every test.
 */
package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.SqliteOper;
import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Runs the app at 2026-12-11 14:40, local time, with no network, and turns its System.exit calls
 * into a SecurityException that exits() expects.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private SecurityManager saved;
	private final List<Show> shows = new ArrayList<Show>();

	@Before
	public void setClockNetworkAndExit() {
		// The month is zero-based, so 11 is December, and the calendar uses the default time zone.
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, 11, 11, 14, 40).getTimeInMillis());
		// A null active network makes NetworkOper.NetworkTest return 0.
		connect(null);
		saved = System.getSecurityManager();
		// Every permission check passes except exit, so System.exit throws instead of ending the
		// test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("System.exit");
			}
		});
	}

	// Show's timer runs until the screen is destroyed or the process ends; here it ends with the test.
	@After
	public void restore() throws Exception {
		System.setSecurityManager(saved);
		Field timer = Show.class.getDeclaredField("timer");
		timer.setAccessible(true);
		for (Show show : shows)
			((Timer) timer.get(show)).cancel();
	}

	static void connect(NetworkInfo network) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	// The screen that "from" started last, started as the system would.
	<T extends Activity> T next(Activity from, Class<T> cls) {
		// This takes the intent off the activity's queue of started intents, so a second call sees
		// the next one. setup() then runs the new screen through create, start and resume.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		if (screen instanceof Show)
			shows.add((Show) screen);
		return screen;
	}

	static void exits(Runnable action) {
		try {
			action.run();
			// Idling the main looper runs work that the action posted, so an exit from a handler
			// message is caught too. Any SecurityException counts as the exit.
			shadowOf(Looper.getMainLooper()).idle();
			fail("no System.exit");
		} catch (SecurityException expected) {
		}
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	// Each row as its three texts.
	static List<String> rows(ListActivity screen) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) screen.getListAdapter().getItem(i);
			// Each adapter item is a map from view names to texts, so a row reads like "75天 妈妈生日
			// 农历1月20日".
			rows.add(row.get("TextView01") + " " + row.get("TextView02") + " " + row.get("TextView03"));
		}
		return rows;
	}

	// The app's database, copied from its raw resource as the app does on first use.
	static SQLiteDatabase db() {
		// Constructing SqliteOper copies the raw resource when the file is absent; the instance is
		// closed at once and only the file is kept.
		new SqliteOper(RuntimeEnvironment.getApplication(), PublicClass.DatabaseFileDirectory,
				PublicClass.DatabaseFileName, R.raw.daojishiruanjian12345).closeButDoNotDelete();
		// Directory and name are joined here with no separator, so this names the file SqliteOper
		// opened only if DatabaseFileDirectory ends in one.
		File file = new File(Environment.getExternalStorageDirectory(), PublicClass.DatabaseFileDirectory + PublicClass.DatabaseFileName);
		return SQLiteDatabase.openDatabase(file.getPath(), null, 0);
	}

	// Adds a countdown of every year at 0:00:00 and returns its id.
	static long insert(String name, int classId, int type, int month, int day) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("ClassId", classId);
		values.put("Type", type);
		values.put("Month", month);
		values.put("Day", day);
		SQLiteDatabase db = db();
		long id = db.insert("tb_SMS", null, values);
		// Each helper opens and closes its own connection, so nothing stays open between calls or
		// into the app's own use of the file.
		db.close();
		return id;
	}

	static void update(String sql, Object... args) {
		SQLiteDatabase db = db();
		db.execSQL(sql, args);
		db.close();
	}

	// The first column of the query's first row.
	static long query(String sql, Object... args) {
		SQLiteDatabase db = db();
		String[] strings = new String[args.length];
		// Arguments are turned into strings because longForQuery takes only String selection
		// arguments.
		for (int i = 0; i < args.length; i++)
			strings[i] = String.valueOf(args[i]);
		long value = DatabaseUtils.longForQuery(db, sql, strings);
		db.close();
		return value;
	}
}

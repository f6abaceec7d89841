/*
 * Opens the countdown detail screen from a start-screen row and checks its per-second countdown,
 * the tick on which it writes the differences back to the database, that it stops ticking once
 * destroyed, and its edit, delete, web search and SMS buttons.
 */
package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ShowTest extends AppTest {

	// Show of the countdown named name, opened from the start screen's list.
	private Show show(String name) {
		MainActivity main = launch();
		// The row's index in the list is the position clicked, so name must match the displayed
		// text exactly.
		main.getListView().performItemClick(null, rows(main).indexOf(name), 0);
		return next(main, Show.class);
	}

	@Test
	public void showTellsTodayAndCountsDownEverySecondWritingBackEverySixth() throws Exception {
		Show show = show("10天 冬至 公历12月22日");
		assertEquals("冬至的时间是:公历12月22日0时0分0秒", text(show, R.id.TextView06));
		// The edit button is hidden for this festival row; a birthday row shows it, which the edit
		// test relies on.
		assertEquals(View.GONE, show.findViewById(R.id.button2).getVisibility());
		// Real waiting lets six one-second ticks queue on the main looper, to be run one at a time
		// below.
		Thread.sleep(6500);
		// Overwriting the stored day count tells which tick writes back: the first five leave 99
		// in place.
		update("update tb_SMS set DifferDay=99 where id=65");
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int tick = 1; tick <= 5; tick++)
			looper.runOneTask();
		assertEquals("今天是公历2026年12月11日 星期五 14时40分0秒 - 农历2026(马)年11月初三  今年农历有354天 ",
				text(show, R.id.TextView01));
		assertEquals("离冬至还有10天9小时20分0秒", text(show, R.id.textView1));
		assertEquals(99, query("select DifferDay from tb_SMS where id=65"));
		looper.runOneTask();
		// The sixth tick stores the recomputed 10 days again.
		assertEquals(10, query("select DifferDay from tb_SMS where id=65"));
	}

	// As on rotation, the system destroys the screen without an exit path.
	@Test
	public void destroyedShowStopsCountingDown() throws Exception {
		MainActivity main = launch();
		main.getListView().performItemClick(null, rows(main).indexOf("10天 冬至 公历12月22日"), 0);
		Robolectric.buildActivity(Show.class, shadowOf(main).getNextStartedActivity()).setup().destroy();
		// Runs what was queued before destroy; a tick still running would queue new tasks during
		// the sleep.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1500);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void editSavesTheChangesAndShowsThem() {
		insert("妈妈生日", 2, 1, 12, 20);
		final Show show = show("8天 妈妈生日 公历12月20日");
		exits(new Runnable() {
			public void run() {
				click(show, R.id.button2);
			}
		});
		final Edit edit = next(show, Edit.class);
		assertEquals("妈妈生日", text(edit, R.id.nameET));
		((EditText) edit.findViewById(R.id.nameET)).setText("爸爸生日");
		((EditText) edit.findViewById(R.id.DayET)).setText("21");
		exits(new Runnable() {
			public void run() {
				click(edit, R.id.CountButton);
			}
		});
		// The saved name and the new day 21 reach the reopened detail screen.
		assertEquals("爸爸生日的时间是:公历12月21日0时0分0秒", text(next(edit, Show.class), R.id.TextView06));
	}

	@Test
	public void deleteRemovesTheCountdownAfterConfirming() {
		long id = insert("妈妈生日", 2, 1, 12, 20);
		Show show = show("8天 妈妈生日 公历12月20日");
		click(show, R.id.button3);
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		exits(new Runnable() {
			public void run() {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		});
		// The id returned by insert names the row the confirmed delete removed.
		assertEquals(0, query("select count(*) from tb_SMS where id=?", id));
	}

	@Test
	public void searchOpensTheWebPageInsideTheApp() {
		Show show = show("10天 冬至 公历12月22日");
		click(show, R.id.Button04);
		UrlShow page = next(show, UrlShow.class);
		WebView webView = (WebView) page.findViewById(R.id.webView1);
		assertEquals("http://wap.baidu.com/s?word=%E5%86%AC%E8%87%B3", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void smsToFriendsComposesTheText() {
		Show show = show("10天 冬至 公历12月22日");
		click(show, R.id.Button03);
		Intent sms = shadowOf(show).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS body is built from the countdown's name.
		assertEquals("冬至发给亲朋好友的短信", sms.getStringExtra("sms_body"));
	}
}

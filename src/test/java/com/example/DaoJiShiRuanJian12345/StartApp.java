package com.example.DaoJiShiRuanJian12345;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app as the launcher does, at this machine's time, and prints the rows
 * that its start screen shows. The README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		for (String row : AppTest.rows(AppTest.launch()))
			System.out.println(row);
	}
}

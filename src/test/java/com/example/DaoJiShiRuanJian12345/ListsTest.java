/*
 * Walks from the start screen's first button into the festival list, then through that list's
 * second, third and first buttons into the birthday list, the other-countdowns list and the
 * festival list again, checking each list's rows and its add button's caption.
 */
package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ListsTest extends AppTest {

	@Test
	public void festivalListsFestivalsAndItsButtonsOpenEachList() {
		// After the name, 2 files this row under birthdays and 1 marks it 公历, so the birthday
		// button lists it and the others list stays empty.
		insert("妈妈生日", 2, 1, 12, 20);
		MainActivity main = launch();
		click(main, R.id.button1);
		final Festival festival = next(main, Festival.class);
		assertEquals("节日倒计时", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.TOP | Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertEquals(28, rows(festival).size());
		assertEquals("10天 冬至 公历12月22日", rows(festival).get(0));
		exits(new Runnable() {
			public void run() {
				click(festival, R.id.button2);
			}
		});
		Birthday birthdays = next(festival, Birthday.class);
		// Eight days here against ten for the 冬至 row dated two days later.
		assertEquals(Arrays.asList("8天 妈妈生日 公历12月20日"), rows(birthdays));
		assertEquals("新增生日倒计时", text(birthdays, R.id.button1));
		exits(new Runnable() {
			public void run() {
				click(festival, R.id.button3);
			}
		});
		Birthday others = next(festival, Birthday.class);
		assertTrue(rows(others).isEmpty());
		assertEquals("新增其他倒计时", text(others, R.id.button1));
		exits(new Runnable() {
			public void run() {
				click(festival, R.id.button1);
			}
		});
		assertEquals(28, rows(next(festival, Festival.class)).size());
	}
}

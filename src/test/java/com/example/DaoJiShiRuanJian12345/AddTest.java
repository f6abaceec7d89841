/*
 * Drives the add screen from the start screen. Missing or out-of-range fields must be refused with
 * a toast, one at a time; then a lunar birthday must be saved to tb_SMS and listed on the start
 * screen, counted down from the fixed clock.
 */
package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddTest extends AppTest {

	private static void type(Add add, int id, String text) {
		((EditText) add.findViewById(id)).setText(text);
	}

	@Test
	public void addChecksEachFieldThenSavesAndTheStartScreenRecalculates() {
		MainActivity main = launch();
		click(main, R.id.button2);
		final Birthday birthdays = next(main, Birthday.class);
		exits(new Runnable() {
			public void run() {
				click(birthdays, R.id.button1);
			}
		});
		final Add add = next(birthdays, Add.class);
		assertTrue(((RadioButton) add.findViewById(R.id.ShengRiJiShiRB)).isChecked());
		type(add, R.id.nameET, "妈妈生日");
		type(add, R.id.DayET, "20");
		type(add, R.id.hourET, "24");
		click(add, R.id.CountButton);
		// The month is checked before the hour, so the hour of 24 is only reported once a month is
		// given.
		assertEquals("\n请输入所属月份!\n", ShadowToast.getTextOfLatestToast());
		type(add, R.id.MonthET, "1");
		click(add, R.id.CountButton);
		assertEquals("\n所属小时数值不能大于 23\n", ShadowToast.getTextOfLatestToast());
		type(add, R.id.hourET, "8");
		type(add, R.id.minuteET, "0");
		type(add, R.id.secondET, "0");
		((RadioButton) add.findViewById(R.id.NongLiJiShiRB)).setChecked(true);
		exits(new Runnable() {
			public void run() {
				click(add, R.id.CountButton);
			}
		});
		assertEquals("保存好了！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, query("select count(*) from tb_SMS where name=? and ClassId=2 and Type=2", "妈妈生日"));
		// Lunar 2027-1-20 is 2027-02-25, so 8:00 that day lies 75 days and 17h20m after 2026-12-11
		// 14:40.
		assertTrue(rows(next(add, MainActivity.class)).contains("75天 妈妈生日 农历1月20日"));
	}
}

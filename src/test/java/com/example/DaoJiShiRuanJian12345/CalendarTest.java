package com.example.DaoJiShiRuanJian12345;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Wei.TimeOper;

import org.junit.Test;

/**
 * The calendar rules that the countdowns rest on.
 */
public class CalendarTest {

	@Test
	public void lunarYearsWithAndWithoutALeapMonth() {
		assertEquals(6, LunarCalendarOper.QueRenRunYue(2025));
		assertEquals(29, LunarCalendarOper.RunYue(2025));
		assertEquals(384, LunarCalendarOper.GetNongLiZongTianSu(2025));
		assertEquals(0, LunarCalendarOper.QueRenRunYue(2026));
		assertEquals(354, LunarCalendarOper.GetNongLiZongTianSu(2026));
		assertEquals(29, LunarCalendarOper.GetMonthDays(2026, 12));
		assertEquals(30, LunarCalendarOper.GetMonthDays(2026, 11));
		assertEquals("马", LunarCalendarOper.GetZoon(2026));
	}

	@Test
	public void lunarDates() {
		assertArrayEquals(new long[] { 2026, 11, 8 }, LunarCalendarOper.GetLunarCalendar(2026, 12, 16));
		// a day past the month's end counts on
		assertArrayEquals(new long[] { 2026, 11, 8 }, LunarCalendarOper.GetLunarCalendar(2026, 11, 46));
		// 除夕 and 春节
		assertArrayEquals(new long[] { 2026, 12, 29 }, LunarCalendarOper.GetLunarCalendar(2027, 2, 5));
		assertArrayEquals(new long[] { 2027, 1, 1 }, LunarCalendarOper.GetLunarCalendar(2027, 2, 6));
		// 2025: the sixth month has 30 days, its leap sixth month 29
		assertArrayEquals(new long[] { 2025, 6, 30 }, LunarCalendarOper.GetLunarCalendar(2025, 7, 24));
		assertArrayEquals(new long[] { 2025, 6, 1 }, LunarCalendarOper.GetLunarCalendar(2025, 7, 25));
		assertArrayEquals(new long[] { 2025, 7, 1 }, LunarCalendarOper.GetLunarCalendar(2025, 8, 23));
	}

	@Test
	public void chineseDays() {
		assertEquals("初一", LunarCalendarOper.DayTOChinaFormat(1));
		assertEquals("初十", LunarCalendarOper.DayTOChinaFormat(10));
		assertEquals("十一", LunarCalendarOper.DayTOChinaFormat(11));
		assertEquals("二十", LunarCalendarOper.DayTOChinaFormat(20));
		assertEquals("廿九", LunarCalendarOper.DayTOChinaFormat(29));
		assertEquals("三十", LunarCalendarOper.DayTOChinaFormat(30));
	}

	@Test
	public void solarTermsAndHolidays() {
		int[] days = new int[24];
		for (int n = 0; n < 24; n++)
			days[n] = SolarTermOper.GetSolarTermDay(2026, n);
		assertArrayEquals(new int[] { 5, 20, 4, 18, 5, 20, 5, 20, 5, 21, 5, 21, 7, 23, 7, 23, 7, 23, 8, 23, 7, 22, 7, 22 }, days);
		// 2025's 立春 falls on the 3rd, 2024's 冬至 on the 21st
		assertEquals(3, SolarTermOper.GetSolarTermDay(2025, 2));
		assertEquals(21, SolarTermOper.GetSolarTermDay(2024, 23));
		assertEquals(10, SolarTermOper.GetMotherDay(2026));
		assertEquals(21, SolarTermOper.GetFatherDay(2026));
		assertEquals(26, SolarTermOper.GetThanksgivingDay(2026));
		assertEquals(8, SolarTermOper.GetMotherDay(2022));
	}

	@Test
	public void timeDifferences() {
		assertArrayEquals(new int[] { 10, 9, 20, 0 }, TimeOper.GregorianCalendarTimeDifference("2026-12-11 14:40:0", "2026-12-22 0:0:0"));
		// a target earlier today is truncated toward zero, not moved to the day before
		assertArrayEquals(new int[] { 0, -2, -30, 0 }, TimeOper.GregorianCalendarTimeDifference("2026-12-11 14:40:0", "2026-12-11 12:10:0"));
		assertArrayEquals(new int[] { -1, -14, -40, 0 }, TimeOper.GregorianCalendarTimeDifference("2026-12-11 14:40:0", "2026-12-10 0:0:0"));
		// a lunar day 30 in a 29-day month reads as the days after it
		assertArrayEquals(new int[] { 2, 0, 0, 0 }, TimeOper.GregorianCalendarTimeDifference("2026-2-28 0:0:0", "2026-2-30 0:0:0"));
		assertEquals("五", TimeOper.GetWeek("2026-12-11"));
		assertEquals("日", TimeOper.GetWeek("2026-12-13"));
	}
}

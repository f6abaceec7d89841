package com.example.DaoJiShiRuanJian12345;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Lunar (农历) dates for the lunar years 1900 to 2100, each numbered like the Gregorian year that
 * it mostly falls in.
 */
public class LunarCalendarOper {

	/**
	 * One entry a lunar year from 1900: bits 15 down to 4 are months 1 to 12, set for 30 days and
	 * clear for 29; bits 0 to 3 are the leap month, 0 for none; bit 16 is set when the leap month
	 * has 30 days.
	 */
	private static final int[] LunarInfo = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	// Days from the first day of lunar 1900, 1900-01-31, to 1970-01-01.
	private static final int DaysBefore1970 = 25537;

	/**
	 * {lunar year, month, day} of a Gregorian date; a day past the month's end counts on into the
	 * months after it. A leap month has the number of the month before it.
	 */
	public static long[] GetLunarCalendar(int year, int month, int day) {
		GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		date.clear();
		date.set(year, month - 1, day);
		long offset = date.getTimeInMillis() / 86400000 + DaysBefore1970;
		int lunarYear = 1900;
		for (int days; offset >= (days = GetNongLiZongTianSu(lunarYear)); lunarYear++)
			offset -= days;
		for (int lunarMonth = 1;; lunarMonth++) {
			int[] days = { GetMonthDays(lunarYear, lunarMonth), lunarMonth == QueRenRunYue(lunarYear) ? RunYue(lunarYear) : 0 };
			for (int d : days) {
				if (offset < d)
					return new long[] { lunarYear, lunarMonth, offset + 1 };
				offset -= d;
			}
		}
	}

	public static int GetMonthDays(int lunarYear, int month) {
		return (LunarInfo[lunarYear - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	// The year's leap month, 0 when it has none.
	public static int QueRenRunYue(int lunarYear) {
		return LunarInfo[lunarYear - 1900] & 0xf;
	}

	// The days of the year's leap month, 0 when it has none.
	public static int RunYue(int lunarYear) {
		if (QueRenRunYue(lunarYear) == 0)
			return 0;
		return (LunarInfo[lunarYear - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	// The days of the lunar year.
	public static int GetNongLiZongTianSu(int lunarYear) {
		int days = RunYue(lunarYear);
		for (int month = 1; month <= 12; month++)
			days += GetMonthDays(lunarYear, month);
		return days;
	}

	// The year's zodiac animal.
	public static String GetZoon(int lunarYear) {
		return "鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt((lunarYear - 4) % 12) + "";
	}

	// 初一 … 初十, 十一 … 二十, 廿一 … 三十
	public static String DayTOChinaFormat(int day) {
		if (day == 20)
			return "二十";
		if (day == 30)
			return "三十";
		return "初十廿".charAt((day - 1) / 10) + "" + "一二三四五六七八九十".charAt((day - 1) % 10);
	}
}

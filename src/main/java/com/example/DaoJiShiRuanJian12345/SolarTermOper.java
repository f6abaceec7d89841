package com.example.DaoJiShiRuanJian12345;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The solar terms (节气), from the sun's apparent longitude in China's time, and the holidays
 * that fall on a given weekday of a month.
 */
public class SolarTermOper {

	private static final TimeZone China = TimeZone.getTimeZone("GMT+8");

	/**
	 * The sun's apparent ecliptic longitude in degrees at a Julian day (the low-precision solar
	 * coordinates of Meeus' Astronomical Algorithms, good to about 0.01°).
	 */
	private static double SunLongitude(double julianDay) {
		double t = (julianDay - 2451545) / 36525;
		double m = Math.toRadians(357.52911 + 35999.05029 * t);
		double center = (1.914602 - 0.004817 * t) * Math.sin(m) + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
				+ 0.000289 * Math.sin(3 * m);
		return 280.46646 + 36000.76983 * t + center - 0.00569
				- 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * t));
	}

	/**
	 * The day of the month of solar term n, two a month from January: 0 小寒, 1 大寒, 2 立春 …
	 * 23 冬至. It is the first day of the month at whose end the sun has passed 285° + 15°n.
	 */
	public static int GetSolarTermDay(int year, int n) {
		Calendar dayEnd = new GregorianCalendar(China);
		dayEnd.clear();
		dayEnd.set(year, n / 2, 2);
		for (int day = 1;; day++, dayEnd.add(Calendar.DAY_OF_MONTH, 1)) {
			double julianDay = dayEnd.getTimeInMillis() / 86400000.0 + 2440587.5;
			double passed = SunLongitude(julianDay) - (285 + 15 * n);
			if ((passed % 360 + 540) % 360 - 180 >= 0)
				return day;
		}
	}

	// The day of the month on which weekday falls for the nth time.
	private static int NthWeekday(int year, int month, int weekday, int nth) {
		Calendar first = new GregorianCalendar(year, month - 1, 1);
		return 1 + (weekday - first.get(Calendar.DAY_OF_WEEK) + 7) % 7 + 7 * (nth - 1);
	}

	// May's second Sunday
	public static int GetMotherDay(int year) {
		return NthWeekday(year, 5, Calendar.SUNDAY, 2);
	}

	// June's third Sunday
	public static int GetFatherDay(int year) {
		return NthWeekday(year, 6, Calendar.SUNDAY, 3);
	}

	// November's fourth Thursday
	public static int GetThanksgivingDay(int year) {
		return NthWeekday(year, 11, Calendar.THURSDAY, 4);
	}
}

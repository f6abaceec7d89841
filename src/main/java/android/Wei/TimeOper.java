package android.Wei;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeOper {

	// Lenient, so that a lunar day such as 2026-2-30 reads as a later day instead of failing.
	private static Date Parse(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(time);
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}

	/**
	 * {days, hours, minutes, seconds} of To less From, both "y-M-d H:m:s"; each part is truncated
	 * toward zero, so a time two hours past gives 0 days and -2 hours.
	 */
	public static int[] GregorianCalendarTimeDifference(String From, String To) {
		long seconds = (Parse(To, "y-M-d H:m:s").getTime() - Parse(From, "y-M-d H:m:s").getTime()) / 1000;
		return new int[] { (int) (seconds / 86400), (int) (seconds / 3600 % 24), (int) (seconds / 60 % 60), (int) (seconds % 60) };
	}

	// 日, 一 … 六 for a "y-M-d" date
	public static String GetWeek(String date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Parse(date, "y-M-d"));
		return "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1) + "";
	}
}

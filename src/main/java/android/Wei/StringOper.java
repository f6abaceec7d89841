package android.Wei;

import android.app.Activity;
import android.app.ListActivity;

public class StringOper {

	// 0 for null, empty or not a number
	public static int ToInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double ToDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	// The launching intent's string extra as a number, or DefaultValue when it is absent.
	public static int getActivityString(Activity activity, String name, int DefaultValue) {
		String value = activity.getIntent().getStringExtra(name);
		return value == null ? DefaultValue : ToInt(value);
	}

	public static int getListActivityString(ListActivity activity, String name, int DefaultValue) {
		return getActivityString(activity, name, DefaultValue);
	}
}

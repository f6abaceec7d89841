package android.Wei;

import android.content.Context;
import android.text.format.Time;
import android.view.Gravity;
import android.widget.Toast;

public class MessageOper {

	// A toast at the top centre, moved by X and Y; length is a Toast length.
	public static void LocatableMessage(Context context, String MessageContent, int X, int Y, int length) {
		Toast toast = Toast.makeText(context, MessageContent, length);
		toast.setGravity(Gravity.TOP | Gravity.CENTER, X, Y);
		toast.show();
	}

	// A greeting for the time of day.
	public static String WelcomeSpeech() {
		Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		if (hour < 6)
			return "夜深了，早点休息！";
		if (hour < 12)
			return "早上好！";
		if (hour < 14)
			return "中午好！";
		if (hour < 18)
			return "下午好！";
		return "晚上好！";
	}
}

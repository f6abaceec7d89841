package android.Wei;

import android.content.Context;

public class PreferencesOper {

	// Writes to the same "data" preferences that PublicClass reads.
	public static void SetPreferences(Context context, String name, String Value) {
		context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString(name, Value).commit();
	}
}

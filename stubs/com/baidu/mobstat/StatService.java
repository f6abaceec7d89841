package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the hosted statistics service, which can't be had here: it takes the screens'
 * calls and records nothing.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

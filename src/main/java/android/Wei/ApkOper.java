/*
 * Checks whether a package is installed and hands an APK file to the system installer, both
 * through the context passed in and with no state of their own.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class ApkOper {

	// Whether the package is installed.
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Starts the system installer on folder/fileName.
	public static void installApk(Context context, String folder, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(folder, fileName)), "application/vnd.android.package-archive");
		// This flag lets the installer start from a context that is not an activity, such as the
		// one UpdateManager holds.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

/*
 * Static file helpers. A raw resource can be copied into a directory under external storage, which
 * CreateDirectory makes on demand, and a file's text can be read back; both go through Copy, which
 * streams the bytes and then closes both streams. A launcher shortcut can also be requested by
 * broadcast.
 */
package android.Wei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileOper {

	// Asks the launcher to put a shortcut to cls on the home screen.
	public static void CreateShortcut(Activity activity, int nameRes, int iconRes, Class<?> cls) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameRes));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(activity, cls));
		activity.sendBroadcast(shortcut);
	}

	// Copies a raw resource to external storage/folder/fileName.
	public static void MemoryFileToSD(Context context, String folder, String fileName, int rawId) {
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			OutputStream out = new FileOutputStream(new File(CreateDirectory(folder), fileName));
			Copy(in, out);
		} catch (IOException e) {
			// An IOException, such as an unwritable directory, is rethrown unchecked, so callers
			// like SqliteOper's constructor have no result to check.
			throw new IllegalStateException(e);
		}
	}

	private static void Copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop; the last chunk may be
			// shorter than the buffer, hence writing only n bytes.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	// Makes external storage + path and returns its absolute path.
	public static String CreateDirectory(String path) {
		File directory = new File(Environment.getExternalStorageDirectory(), path);
		// The result of mkdirs is not checked: the path comes back whether the directory already
		// existed, was made or could not be made.
		directory.mkdirs();
		return directory.getAbsolutePath();
	}

	public void deleteFile(File file) {
		if (file.exists())
			file.delete();
	}

	// The file's text, "" when it is absent.
	public static String dealFile(String path) {
		try {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			// An absent file throws FileNotFoundException, an IOException, which is how the empty
			// result arises.
			Copy(new FileInputStream(path), text);
			return text.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}

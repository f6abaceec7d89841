package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's database on external storage, copied from a raw resource on first use. The callers
 * hand in the pieces of each statement, which are joined as they come.
 */
public class SqliteOper {

	private SQLiteDatabase db;
	// The cursors handed out, closed with the database.
	private final List<Cursor> cursors = new ArrayList<Cursor>();

	public SqliteOper(Context context, String folder, String fileName, int rawId) {
		File file = new File(new File(Environment.getExternalStorageDirectory(), folder), fileName);
		if (!file.exists())
			FileOper.MemoryFileToSD(context, folder, fileName, rawId);
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	public Cursor PublicSelect(String columns, String table, String where, String order) {
		Cursor cursor = db.rawQuery("select " + columns + " from " + table + " " + where + " " + order, null);
		cursors.add(cursor);
		return cursor;
	}

	public void PublicUpdate(String table, String set, String where) {
		db.execSQL("update " + table + " " + set + " " + where);
	}

	public void PublicInsert(String table, String columns, String values) {
		db.execSQL("insert into " + table + " (" + columns + ") values (" + values + ")");
	}

	public void PublicDelete(String table, String where) {
		db.execSQL("delete from " + table + " " + where);
	}

	// Closes the database and its cursors and keeps its file.
	public void closeButDoNotDelete() {
		for (Cursor cursor : cursors)
			cursor.close();
		db.close();
	}
}

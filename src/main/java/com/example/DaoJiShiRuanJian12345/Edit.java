/*
 * Loads one tb_SMS row by the id the activity was started with, fills the add layout with its
 * values and lets the user change and save them. onCreate copies the row into string fields and
 * then into the EditTexts, and SetControl checks radio buttons from ClassId and Type; the radio
 * listener keeps those two fields in step with later choices. The save button runs ToClassList,
 * which checks the inputs in a fixed order, writes an UPDATE for the same id, opens Show and ends
 * the process. The second button launches a separate app, or installs it from a bundled package.
 */
package com.example.DaoJiShiRuanJian12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mobstat.StatService;

import java.io.File;

/**
 * 修改一条倒计时记录
 */
public class Edit extends Activity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Values of the loaded row, kept as strings. ClassId and Type can be overwritten by the radio
	 * listener and are written back on save; Years is read but not part of the update.
	 */
	private String ClassId, Type, name, Content, Years, Month, Day, hour,
			minute, second;
	boolean ifFinish = true;
	/**
	 * Row id from the starting intent, used for the SELECT, the UPDATE and the extra passed to
	 * Show.
	 */
	private int id = 0;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * 返回键直接退出程序
	 */
	@Override
	public void onBackPressed() {
		finish();
		// System.exit ends the whole process, not only this activity.
		System.exit(0);
	}

	private EditText nameET, MonthET, DayET, hourET, minuteET, secondET;

	private EditText ContentET;

	private Button CountButton, SWGJButton;

	private RadioButton ShengRiJiShiRB, QiTaJiShiRB, GongLiJiShiRB, NongLiJiShiRB;
	private RadioGroup RadioGroup01, RadioGroup02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);
		BindingLayout();

		// Must be read before the query because the WHERE clause is built from it.
		id = StringOper.getActivityString(Edit.this, "id", 0);

		SqliteOper SO = new SqliteOper(this, "/DaoJiShiRuanJian12345/",
				"daojishiruanjian12345.db", R.raw.daojishiruanjian12345);
		Cursor cursor = SO
				.PublicSelect(
						"ClassId,Type,name,Content,Years,Month,Day,hour,minute,second",
						"tb_SMS", "where id=" + id, "");
		// Each matching row overwrites the fields, so the last one wins; with no match they stay
		// null. An exception inside a row is swallowed, leaving that row's later fields unread.
		while (cursor.moveToNext())
			try {
				ClassId = cursor.getString(cursor.getColumnIndex("ClassId"));
				Type = cursor.getString(cursor.getColumnIndex("Type"));
				name = cursor.getString(cursor.getColumnIndex("name"));
				Content = cursor.getString(cursor.getColumnIndex("Content"));
				Years = cursor.getString(cursor.getColumnIndex("Years"));
				Month = cursor.getString(cursor.getColumnIndex("Month"));
				Day = cursor.getString(cursor.getColumnIndex("Day"));
				hour = cursor.getString(cursor.getColumnIndex("hour"));
				minute = cursor.getString(cursor.getColumnIndex("minute"));
				second = cursor.getString(cursor.getColumnIndex("second"));
			} catch (Exception e) {
			}
		// Safe to close here because every value has already been copied into a String.
		SO.closeButDoNotDelete();

		MonthET.setText(Month);
		DayET.setText(Day);
		hourET.setText(hour);
		minuteET.setText(minute);
		secondET.setText(second);
		nameET.setText(name);
		ContentET.setText(Content);

		CountButton.setText("保存修改");

		// The radio listeners were registered in BindingLayout, so checking a button here can fire
		// onCheckedChanged: for example a loaded ClassId of "1" checks QiTaJiShiRB, whose callback
		// then sets ClassId to "3".
		SetControl();

		// 两个按钮
		CountButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList(Show.class, id + "");
			}
		});

		SWGJButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OpenWangZhiDaQuan();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Group 01: the ShengRiJiShiRB id gives ClassId "2", any other id gives "3". Group 02:
	 * GongLiJiShiRB gives Type "1", NongLiJiShiRB gives "2", and any other id leaves Type
	 * unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// RadioGroup01
		if (group == RadioGroup01) {
			if (checkedId == ShengRiJiShiRB.getId()) {
				ClassId = "2";
			} else {
				ClassId = "3";
			}
		}

		// RadioGroup02
		else if (group == RadioGroup02) {
			if (checkedId == GongLiJiShiRB.getId()) {
				Type = "1";
			} else if (checkedId == NongLiJiShiRB.getId()) {
				Type = "2";
			}
		}
	}

	// 绑定布局上的控件id
	public void BindingLayout() {
		CountButton = (Button) this.findViewById(R.id.CountButton);
		SWGJButton = (Button) this.findViewById(R.id.SWGJButton);
		ShengRiJiShiRB = (RadioButton) this.findViewById(R.id.ShengRiJiShiRB);
		QiTaJiShiRB = (RadioButton) this.findViewById(R.id.QiTaJiShiRB);
		GongLiJiShiRB = (RadioButton) this.findViewById(R.id.GongLiJiShiRB);
		NongLiJiShiRB = (RadioButton) this.findViewById(R.id.NongLiJiShiRB);
		RadioGroup01 = (RadioGroup) this.findViewById(R.id.RadioGroup01);
		RadioGroup01.setOnCheckedChangeListener(this);
		RadioGroup02 = (RadioGroup) this.findViewById(R.id.RadioGroup02);
		RadioGroup02.setOnCheckedChangeListener(this);

		MonthET = (EditText) this.findViewById(R.id.MonthET);
		DayET = (EditText) this.findViewById(R.id.DayET);
		hourET = (EditText) this.findViewById(R.id.hourET);
		minuteET = (EditText) this.findViewById(R.id.minuteET);
		secondET = (EditText) this.findViewById(R.id.secondET);
		nameET = (EditText) this.findViewById(R.id.nameET);
		ContentET = (EditText) this.findViewById(R.id.ContentET);
	}

	// 单引号加倍，使输入内容可以安全放进SQL字符串常量中
	private static String escapeSql(CharSequence text) {
		// For example, a value with one single quote comes back with that quote written twice, so
		// a name like it's is stored as it''s.
		return text.toString().replace("'", "''");
	}

	public void ToClassList(Class<?> cls, String IdXC) {

		// Checks run top to bottom and only the first failure shows a message; nothing is saved
		// unless all of them pass. For example, a month of 13 fails here even if every later field
		// is empty.
		if (MonthET.getText().length() < 1) {
			MessageOper.LocatableMessage(this, "\n请输入所属月份!\n", 0, 200, 1);
		} else if (StringOper.ToInt(MonthET.getText().toString()) > 12) {
			MessageOper.LocatableMessage(this, "\n所属月份数值不能大于 12\n", 0, 200, 1);
		} else if (DayET.getText().length() < 1) {
			MessageOper.LocatableMessage(this, "\n请输入所属哪天!\n", 0, 200, 1);
		} else if (StringOper.ToInt(DayET.getText().toString()) > 32) {
			// The day limit is 32, so 32 passes and 33 is rejected; it does not depend on the
			// month.
			MessageOper.LocatableMessage(this, "\n所属哪天数值不能大于 32\n", 0, 200, 1);
		} else if (hourET.getText().length() < 1) {
			MessageOper.LocatableMessage(this, "\n请输入所属小时!\n", 0, 200, 1);
		} else if (StringOper.ToInt(hourET.getText().toString()) > 23) {
			MessageOper.LocatableMessage(this, "\n所属小时数值不能大于 23\n", 0, 200, 1);
		} else if (minuteET.getText().length() < 1) {
			MessageOper.LocatableMessage(this, "\n请输入所属分钟!\n", 0, 200, 1);
		} else if (StringOper.ToInt(minuteET.getText().toString()) > 59) {
			MessageOper.LocatableMessage(this, "\n所属分钟数值不能大于 59\n", 0, 200, 1);
		} else if (secondET.getText().length() < 1) {
			MessageOper.LocatableMessage(this, "\n请输入所属秒钟!\n", 0, 200, 1);
		} else if (StringOper.ToInt(secondET.getText().toString()) > 59) {
			MessageOper.LocatableMessage(this, "\n所属秒钟数值不能大于 59\n", 0, 200, 1);
		} else if (nameET.getText().length() < 2) {
			MessageOper.LocatableMessage(this, "\n计时名称长度不能少于 2 个汉字\n", 0, 200, 1);
		} else {

			SqliteOper SO = new SqliteOper(this, "/DaoJiShiRuanJian12345/",
					"daojishiruanjian12345.db", R.raw.daojishiruanjian12345);

			// ClassId and Type come from the fields set by the radio listener, not from typed
			// text, so only the typed values go through escapeSql. The row is matched by the same
			// id that was loaded.
			SO.PublicUpdate(
					"tb_SMS",
					"set ClassId = '" + ClassId + "',Type = '" + Type
							+ "',name = '" + escapeSql(nameET.getText()) + "',Month = '"
							+ escapeSql(MonthET.getText()) + "',Day = '" + escapeSql(DayET.getText())
							+ "',Content = '" + escapeSql(ContentET.getText())
							+ "',hour = '" + escapeSql(hourET.getText()) + "',minute = '"
							+ escapeSql(minuteET.getText()) + "',second = '"
							+ escapeSql(secondET.getText()) + "'", "where id=" + id);

			SO.closeButDoNotDelete();

			Intent intent = new Intent();
			// CLEAR_TOP removes any activities above an existing Show instance before it receives
			// the new intent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(Edit.this, cls);
			intent.putExtra("id", id + "");

			startActivity(intent);

			MessageOper.LocatableMessage(this, "保存好了！", 0, 200, 1);

			finish();
			// The toast is queued before finish and exit, so it may not be seen once the process
			// ends.
			System.exit(0);
		}
	}

	// 打开另一个应用，未安装时从资源中释放安装包并安装
	public void OpenWangZhiDaQuan() {
		String PackageName = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan";

		String MainActivity = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";

		// An installed app is started by explicit component name; a missing one is installed from
		// the app's raw resources.
		if (ApkOper.isAvilible(Edit.this, PackageName)) {
			Intent i = new Intent();

			ComponentName cn = new ComponentName(PackageName, MainActivity);
			i.setComponent(cn);
			// A negative request code means no result is delivered, so this behaves like
			// startActivity.
			startActivityForResult(i, -1);
		} else {

			// 从资源中释放安装包
			String Path;
			// 获得SDCard的路径
			Path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/db";
			String FilePath = Path + "/yesllwzdq.apk";
			File file = new File(FilePath);

			FileOper fo = new FileOper();
			// Any earlier copy of the package is deleted first so a fresh one is written from the
			// resource.
			fo.deleteFile(file);

			FileOper.MemoryFileToSD(Edit.this, "db", "yesllwzdq.apk",
					R.raw.yesllwzdq);
			ApkOper.installApk(Edit.this,
					FileOper.CreateDirectory("/db/"), "yesllwzdq.apk");

		}

	}

	private void SetControl() {
		
		// ClassId "2" checks ShengRiJiShiRB and every other value checks QiTaJiShiRB; Type "1"
		// checks GongLiJiShiRB and every other value checks NongLiJiShiRB.
		if(ClassId.equals("2"))
		{
			ShengRiJiShiRB.setChecked(true);
		}
		else 
		{
			QiTaJiShiRB.setChecked(true);
		}
		
		if(Type.equals("1"))
		{
			GongLiJiShiRB.setChecked(true);
		}
		else 
		{
			NongLiJiShiRB.setChecked(true);
		}

	}
}

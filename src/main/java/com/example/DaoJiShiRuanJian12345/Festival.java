/*
 * Lists every tb_SMS row whose ClassId is 1, soonest first, showing the time left, the name and a
 * calendar date for each. onCreate fills two structures in one pass: SMSSZ holds each row's id at
 * the same index the adapter shows that row at, and onItemClick uses it to open Show for the
 * tapped row. Three buttons switch lists by starting an activity with a ClassId extra and then
 * ending the process. The fourth launches a separate app, or installs it from a bundled package.
 */
package com.example.DaoJiShiRuanJian12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Festival extends PublicClass implements
		AdapterView.OnItemClickListener {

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
		System.exit(0);
		return;

	}

	private ListView listView = null;

	/**
	 * Row ids in list order, so index i is the id of the row shown at position i; it has 600
	 * slots.
	 */
	private String[] SMSSZ = new String[600];
	private Button button1, button2, button3, button4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.list2);
		BindingLayout();

		// LocatableMessage is the PublicClass helper, which this activity inherits.
		LocatableMessage("节日倒计时", 0, 200);

		SqliteOper SO = new SqliteOper(this, "/DaoJiShiRuanJian12345/",
				"daojishiruanjian12345.db", R.raw.daojishiruanjian12345);
		// 查询到的所有数据
		Cursor cursor = SO
				.PublicSelect(
						"id,name,ClassId,Content,DifferDay,DifferHours,Type,Month,Day",
						"tb_SMS", "where ClassId=1",
						"order by DifferDay asc,DifferHours asc");

		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int i = 0;
		while (cursor.moveToNext()) {

			SMSSZ[i] = cursor.getString(cursor.getColumnIndex("id"));
			i++;
			Map<String, Object> map = new HashMap<String, Object>();

			//第一个显示倒计时还剩的天数或小时数
			if (StringOper.ToInt(cursor.getString(cursor
					.getColumnIndex("DifferDay"))) <= 0) {
				if (StringOper.ToInt(cursor.getString(cursor
						.getColumnIndex("DifferHours"))) <= 0) {
					map.put("TextView01", "0" + "小时");
				} else {
					map.put("TextView01", cursor.getString(cursor
							.getColumnIndex("DifferHours")) + "小时");
				}
			} else {
				map.put("TextView01", cursor.getString(cursor
						.getColumnIndex("DifferDay")) + "天");
			}

			//第二个是倒计时的名称
			map.put("TextView02",
					cursor.getString(cursor.getColumnIndex("name")));

			//第三个是公历或农历日期
			if (cursor.getString(cursor.getColumnIndex("Type")).equals("1")) {

				map.put("TextView03",
						"公历"
								+ cursor.getString(cursor.getColumnIndex("Month"))
								+ "月"
								+ cursor.getString(cursor.getColumnIndex("Day"))
								+ "日");
			} else {
				map.put("TextView03",
						"农历"
								+ cursor.getString(cursor.getColumnIndex("Month"))
								+ "月"
								+ cursor.getString(cursor.getColumnIndex("Day"))
								+ "日");
			}

			lists.add(map);
		}

		//包含了list_row文件，存一行row中内容，绑定
		SimpleAdapter adapter = new SimpleAdapter(this, lists,
				R.layout.list_row, new String[] { "TextView01", "TextView02",
						"TextView03" }, new int[] { R.id.TextView01,
						R.id.TextView02, R.id.TextView03 });
		setListAdapter(adapter);
		listView = getListView();
		listView.setOnItemClickListener(this);

		// Closing after the loop is fine because every value has been copied into the maps and
		// SMSSZ.
		SO.closeButDoNotDelete();

		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList(Festival.class, "1");
			}
		});

		// Buttons 2 and 3 open the same Birthday activity and differ only in the ClassId extra,
		// "2" or "3".
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList(Birthday.class, "2");
			}
		});

		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList(Birthday.class, "3");
			}
		});

		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OpenWangZhiDaQuan();
			}
		});

	}

	public void ToClassList(Class<?> cls, String ClassIdXC) {

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(Festival.this, cls);
		intent.putExtra("ClassId", ClassIdXC);

		startActivity(intent);

		finish();
		// The process is ended right after the next activity is started, so this list does not
		// stay behind it.
		System.exit(0);
	}

	// 打开另一个应用，未安装时从资源中释放安装包并安装
	public void OpenWangZhiDaQuan() {
		String PackageName = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan";

		String MainActivity = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";

		if (ApkOper.isAvilible(Festival.this, PackageName)) {
			Intent i = new Intent();

			ComponentName cn = new ComponentName(PackageName, MainActivity);
			i.setComponent(cn);
			// A negative request code means no result is delivered.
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
			fo.deleteFile(file);

			FileOper.MemoryFileToSD(Festival.this, "db", "yesllwzdq.apk",
					R.raw.yesllwzdq);
			ApkOper.installApk(Festival.this,
					FileOper.CreateDirectory("/db/"), "yesllwzdq.apk");

		}

	}

	/**
	 * Nothing is inflated here, so the options menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(Festival.this, Show.class);
		// The stored value is a plain id, so split on a comma returns the whole string as element
		// 0.
		intent.putExtra("id", SMSSZ[position].split(",")[0]);
		startActivity(intent);

	}

	// 绑定布局上的控件id
	public void BindingLayout() {
		button1 = (Button) this.findViewById(R.id.button1);
		button2 = (Button) this.findViewById(R.id.button2);
		button3 = (Button) this.findViewById(R.id.button3);
		button4 = (Button) this.findViewById(R.id.button4);
	}

}

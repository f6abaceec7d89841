/*
 * Builds the start screen of a countdown app from the tb_SMS table. At most once per clock hour,
 * onCreate rewrites the dates of holidays that move each year and recomputes every row's remaining
 * days and hours. It then lists all rows sorted by the time left. Gregorian rows (Type 1) and
 * lunar rows (Type 2) take separate paths through the recount. The SMSSZ array, filled while the
 * list is built, links each list position to its row id so onItemClick can open the detail screen.
 * Four buttons open the category screens or another app bundled as a raw resource.
 */
package com.example.DaoJiShiRuanJian12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.NotificationOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends PublicClass implements OnItemClickListener {
	
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private ListView listView = null;
	/**
	 * Row ids in list order, filled in onCreate while the adapter data is built; the index is the
	 * list position, and onItemClick relies on the array and the list sharing that order.
	 */
	private String[] SMSSZ = new String[500];

	/**
	 * Each return to the foreground posts the notification again; the back-button exit path
	 * cancels it.
	 */
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);//百度统计
		SetNotification();//发送通知栏消息
	}
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);//百度统计
	}
	/**
	 * Back asks for confirmation instead of finishing; only the positive button ends the process,
	 * and the negative button just closes the dialog.
	 */
	public void onBackPressed() {
		new AlertDialog.Builder(this).setTitle("主人，不要离开我？").setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton("暂时离开", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				CancelNotification();
				// Resets the hourly gate to the same default ifCount falls back to, so the next
				// launch recomputes countdowns even within the same hour.
				SetPreferences("LastCountTime", "1985-11-12-19");
				finish();
				System.exit(0);//退出程序 
			}
		})
		.setNegativeButton("继续使用", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	/**
	 * Window features are requested before setContentView, since Android rejects
	 * requestWindowFeature once content is set. The countdown refresh below must finish before the
	 * list query so the list shows fresh values.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		//除去控件上面的标题栏
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //除去控件上面的状态栏
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.list2);
        BindingLayout();//绑定布局
        // UpdateVersion swallows every exception, so a network or file failure there does not stop
        // the screen from loading.
        UpdateVersion();//检测、更新软件版本

		//欢迎语提示
    	MessageOper.LocatableMessage(this, MessageOper.WelcomeSpeech(), 0, 200, 1);

		//创建快捷方式
		FileOper.CreateShortcut(MainActivity.this, R.string.app_name, R.drawable.ic_launcher, MainActivity.class);

		//把安装包从资源中复制到SD卡中
		FileOper.MemoryFileToSD(MainActivity.this, "", "网址大全.apk", R.raw.yesllwzdq);
		
		//初始化数据库
		SqliteOper SO = new SqliteOper(MainActivity.this, DatabaseFileDirectory, DatabaseFileName, R.raw.daojishiruanjian12345);
		
		Cursor cursor;
				
		// ifCount both tests and records the current hour, so this block runs on the first
		// onCreate in a given hour and is skipped by later ones in that hour.
		if(ifCount()){//判断是否需要计算倒计时
		
			//更新下公历和农历倒计时差值
			Time t=new Time();
			t.setToNow(); // 取得系统时间。
		    int year = t.year;
		    int monthly = (t.month)+1;
		    int Day = t.monthDay;
		    int hour = t.hour;
		    int minute = t.minute;
		    int second = t.second;
			
			// Today's date converted to lunar; index 0 is used here as the lunar year for the New
			// Year's Eve row (id 25).
			long[] LunarCalendarBir = LunarCalendarOper.GetLunarCalendar(t.year, (t.month)+1, t.monthDay);

			//计算农历节日
			SO.PublicUpdate("tb_SMS", "set Day = '"+LunarCalendarOper.GetMonthDays((int)LunarCalendarBir[0], 12)+"'", "where id=25");//除夕

			//更新节气倒计时时间
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 0)+"'", "where id=2");
			// Terms 0 to 23 each map to a fixed row id. These writes replace only the Day column
			// for the current year, and they run before the countdown loop so it reads the new
			// days.
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 1)+"'", "where id=8");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 2)+"'", "where id=11");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 3)+"'", "where id=70");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 4)+"'", "where id=14");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 5)+"'", "where id=18");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 6)+"'", "where id=27");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 7)+"'", "where id=28");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 8)+"'", "where id=29");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 9)+"'", "where id=33");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 10)+"'", "where id=36");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 11)+"'", "where id=39");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 12)+"'", "where id=42");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 13)+"'", "where id=43");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 14)+"'", "where id=45");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 15)+"'", "where id=47");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 16)+"'", "where id=49");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 17)+"'", "where id=51");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 18)+"'", "where id=54");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 19)+"'", "where id=57");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 20)+"'", "where id=58");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 21)+"'", "where id=61");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 22)+"'", "where id=64");
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetSolarTermDay(year, 23)+"'", "where id=65");
			
			// These three days also move from year to year, so their Day is recomputed for the
			// current year in the same way as the solar terms.
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetMotherDay(year)+"'", "where id=30");//母亲节
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetFatherDay(year)+"'", "where id=38");//父亲节
			SO.PublicUpdate("tb_SMS", "set Day = '"+SolarTermOper.GetThanksgivingDay(year)+"'", "where id=55");//感恩节
			
			//计算普通倒计时
			cursor = SO.PublicSelect("id,name,logo,ClassId,Type,Years,Month,Day,hour,minute,second", "tb_SMS", "where 1=1", "order by DifferDay asc");

			// Rows whose Type is neither 1 nor 2 are read but left unchanged.
			while(cursor.moveToNext()){
				
				int[] DifferTime;

				String Type = cursor.getString(cursor.getColumnIndex("Type"));
				if(Type.equals("1")){
					
					String Years = cursor.getString(cursor.getColumnIndex("Years"));
					// A Years value of 0 marks a date that repeats every year; it is replaced by
					// the current year before the difference is taken.
					if(Years.equals("0"))
						Years = year+"";
					String Month = cursor.getString(cursor.getColumnIndex("Month"));
					String Day1 = cursor.getString(cursor.getColumnIndex("Day"));
					String hour1 = cursor.getString(cursor.getColumnIndex("hour"));
					String minute1 = cursor.getString(cursor.getColumnIndex("minute"));
					String second1 = cursor.getString(cursor.getColumnIndex("second"));

					//阳历时间计算倒计时差值
					DifferTime = TimeOper.GregorianCalendarTimeDifference(year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second, Years+"-"+Month+"-"+Day1+" "+hour1+":"+minute1+":"+second1);
					
					//计算出负数后，重新计算
					if(DifferTime[0]<0){
						// A negative day count means the date has already passed, so the
						// difference is retried with next year. For example, -3 becomes the
						// distance to the same month and day one year later. Rows with a fixed
						// year are also moved to the year after the current one here.
						Years=(year+1)+"";
						DifferTime = TimeOper.GregorianCalendarTimeDifference(year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second, Years+"-"+Month+"-"+Day1+" "+hour1+":"+minute1+":"+second1);
					}
					
					// Stores days, hours, minutes and seconds from DifferTime indices 0 to 3; the
					// list query below sorts on DifferDay and DifferHours.
					SO.PublicUpdate("tb_SMS", "set DifferDay = '"+DifferTime[0]+"',DifferHours = '"+DifferTime[1]+"',DifferMinute = '"+DifferTime[2]+"',DifferSecond = '"+DifferTime[3]+"'", "where id="+cursor.getString(cursor.getColumnIndex("id")));
					
				}else if(Type.equals("2")){
					
					//农历时间计算倒计时差值
					//获取当天的农历日期
					long[] LunarCalendarBir2 = LunarCalendarOper.GetLunarCalendar(t.year, (t.month)+1, t.monthDay);
					// Today's lunar year, month and day stand in for "now" in the difference
					// below. Only the hour, minute and second parts of DifferTime are kept for
					// lunar rows.
					int LunarCalendarBirYear = (int) LunarCalendarBir2[0];
					int LunarCalendarBirMonth = (int) LunarCalendarBir2[1];
					int LunarCalendarBirDay = (int) LunarCalendarBir2[2];
					String Years1 = cursor.getString(cursor.getColumnIndex("Years"));
					if(Years1.equals("0"))
						Years1 = LunarCalendarBirYear+"";
					String Month = cursor.getString(cursor.getColumnIndex("Month"));
					String Day1 = cursor.getString(cursor.getColumnIndex("Day"));
					String hour1 = cursor.getString(cursor.getColumnIndex("hour"));
					String minute1 = cursor.getString(cursor.getColumnIndex("minute"));
					String second1 = cursor.getString(cursor.getColumnIndex("second"));

					//阳历时间计算倒计时差值
					DifferTime = TimeOper.GregorianCalendarTimeDifference(LunarCalendarBirYear+"-"+LunarCalendarBirMonth+"-"+LunarCalendarBirDay+" "+hour+":"+minute+":"+second, Years1+"-"+Month+"-"+Day1+" "+hour1+":"+minute1+":"+second1);
					
					//计算出负数后，重新计算
					if(DifferTime[0]<0){
						// If the lunar target has already passed this lunar year, the next lunar
						// year is targeted; the search below then looks for that year.
						Years1=(LunarCalendarBirYear+1)+"";
						DifferTime = TimeOper.GregorianCalendarTimeDifference(LunarCalendarBirYear+"-"+LunarCalendarBirMonth+"-"+LunarCalendarBirDay+" "+hour+":"+minute+":"+second, Years1+"-"+Month+"-"+Day1+" "+hour1+":"+minute1+":"+second1);
					}
					// The day count comes from this search, not from DifferTime. For each offset i
					// from 0 to 399, monthDay + i is converted to lunar, and the search stops at
					// the first offset whose lunar year, month and day equal the target strings.
					// If nothing matches, DifferDay stays 399.
					int DifferDay = 0;
					//逐日推算，找到农历目标日期所差的天数
					for(int i=0;i<400;i++){
						DifferDay = i;
						long[] LunarCalendarBirTo = LunarCalendarOper.GetLunarCalendar(t.year, (t.month)+1, (t.monthDay)+i);
						int LunarCalendarBirToYear = (int) LunarCalendarBirTo[0];
						int LunarCalendarBirToMonth = (int) LunarCalendarBirTo[1];
						int LunarCalendarBirToDay = (int) LunarCalendarBirTo[2];
						if(Years1.equals(LunarCalendarBirToYear+"") && Month.equals(LunarCalendarBirToMonth+"") && Day1.equals(LunarCalendarBirToDay+""))
							break;
					}
					// Example: a match at offset 5 is stored as 4, and a match at offset 0 stays
					// 0.
					if(DifferDay>0)
						DifferDay = DifferDay-1;//计算误差修正
					
					//更新数据库
					SO.PublicUpdate("tb_SMS", "set DifferDay = '"+DifferDay+"',DifferHours = '"+DifferTime[1]+"',DifferMinute = '"+DifferTime[2]+"',DifferSecond = '"+DifferTime[3]+"'", "where id="+cursor.getString(cursor.getColumnIndex("id")));
					
				}

			}
			
		}

		//读取倒计时列表
		cursor = SO.PublicSelect("id,name,logo,ClassId,Content,DifferDay,DifferHours,Type,Month,Day", "tb_SMS", "where 1=1", "order by DifferDay asc,DifferHours asc");

		// The list is read whether or not the refresh ran, ordered by days and then hours. Each
		// row becomes a map keyed by the three names the adapter below binds.
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int i = 0;
		while(cursor.moveToNext()){
			// Position i in SMSSZ matches the row's position in lists, which onItemClick relies
			// on.
			SMSSZ[i]=cursor.getString(cursor.getColumnIndex("id"));
			i++;
			Map<String, Object> map = new HashMap<String, Object>();
			// Rows with no whole days left show hours instead, and a non-positive hour count shows
			// "0小时". For example, DifferDay 0 with DifferHours 5 gives "5小时", and DifferDay 3
			// gives "3天".
			if(StringOper.ToInt(cursor.getString(cursor.getColumnIndex("DifferDay")))<=0){
				if(StringOper.ToInt(cursor.getString(cursor.getColumnIndex("DifferHours")))<=0){
					map.put("TextView01", "0小时");
				}else{
					map.put("TextView01", cursor.getString(cursor.getColumnIndex("DifferHours"))+"小时");
				}
			}else{
				map.put("TextView01", cursor.getString(cursor.getColumnIndex("DifferDay"))+"天");
			}
			map.put("TextView02", cursor.getString(cursor.getColumnIndex("name")));
			// Type 1 rows are labelled as Gregorian dates; every other Type is labelled lunar.
			if(cursor.getString(cursor.getColumnIndex("Type")).equals("1")){
				map.put("TextView03", "公历"+cursor.getString(cursor.getColumnIndex("Month"))+"月"+cursor.getString(cursor.getColumnIndex("Day"))+"日");
			}else{
				map.put("TextView03", "农历"+cursor.getString(cursor.getColumnIndex("Month"))+"月"+cursor.getString(cursor.getColumnIndex("Day"))+"日");
			}
			
			lists.add(map);

		}
		//把列表数据的三个键绑定到list_row布局中的三个控件
		SimpleAdapter adapter = new SimpleAdapter(MainActivity.this,lists, R.layout.list_row,new String[]{"TextView01","TextView02","TextView03"}, new int[]{R.id.TextView01,R.id.TextView02,R.id.TextView03});
		setListAdapter(adapter);
		listView=getListView();
		listView.setOnItemClickListener(this);
		
		// The database helper is closed once the list data is built; the adapter reads only from
		// lists, not from the cursor.
		SO.closeButDoNotDelete();
		
        // Buttons 1 to 3 open list screens with ClassId 1, 2 and 3; the second and third share the
        // Birthday screen and differ only by ClassId.
        button1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	
            	//进入节日界面
            	ToClassList(Festival.class,"1");
            	
            }
        });

        button2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	
            	//进入阳历生日界面
            	ToClassList(Birthday.class,"2");
  
            }
        });

        button3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	
            	//进入农历生日界面
                ToClassList(Birthday.class,"3");

            }
        });

        button4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	
            	//打开网址大全
            	OpenWangZhiDaQuan();
            	
            }
        });
		
	}
	//ClassId：1、节日纪念日；2、阳历生日；3、农历生日
	public void ToClassList(Class<?> cls, String ClassIdXC){
		// ClassId is passed as a String extra, so the receiving screens must read it as a String.
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, cls);
		intent.putExtra("ClassId", ClassIdXC);
		startActivity(intent);
	}
	//打开网址大全
	public void OpenWangZhiDaQuan(){
    	//判断是否安装了网址大全，已安装就直接打开；未安装就把安装包复制到SD卡中进行安装
    	String PackageName = "com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan";//包名
    	String MainActivityName = "com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";//主界面名称
    	// Launches the other app's main screen when its package is installed. Otherwise it copies
    	// that app's bundled installer to external storage and starts the install.
    	if(ApkOper.isAvilible(MainActivity.this, PackageName)){
    		
	  		 //只启动程序，不传入参数等
	  		 Intent i=new Intent(); 
	  		 ComponentName cn=new ComponentName(PackageName,MainActivityName); 
	  		 i.setComponent(cn); 
	  		 // A negative request code delivers no result back, so this call behaves like
	  		 // startActivity.
	  		 startActivityForResult(i,-1);
	  		 
  		}else{
    		
    		//下载路径
    		String Path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/db";
    		//文件路径
    		String FilePath=Path+"/yesllwzdq.apk";
    		// The previous copy is deleted first, so the installer is written again from the raw
    		// resource.
    		File file = new File(FilePath);
    		FileOper fo = new FileOper();
    		//删除上一次的文件
    		fo.deleteFile(file); 
    		
    		//把安装包从资源中复制到SD卡中
    		FileOper.MemoryFileToSD(MainActivity.this, "db", "yesllwzdq.apk", R.raw.yesllwzdq);
    		
    		//安装软件
    		ApkOper.installApk(MainActivity.this, FileOper.CreateDirectory("/db/"), "yesllwzdq.apk");
    	}
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    	//打开所点击倒计时的详情界面
    	Intent intent = new Intent();
	    intent.setClass(MainActivity.this, Show.class);
	    
	    // Takes the text before any comma in the stored id and passes it to Show as the String
	    // extra "id".
	    intent.putExtra("id", SMSSZ[position].split(",")[0]);
	      
	    startActivity(intent);
    	
	}
	
	/**
	 * Must run after setContentView, since findViewById searches the current layout.
	 */
	public void BindingLayout(){
		
        button1 = (Button)findViewById(R.id.button1);
        button2 = (Button)findViewById(R.id.button2);
        button3 = (Button)findViewById(R.id.button3);
        button4 = (Button)findViewById(R.id.button4);
        
	}
    //检测、更新软件版本
    protected void UpdateVersion() {
		try {
			// Runs only when NetworkTest returns a non-zero value.
			if(NetworkOper.NetworkTest(MainActivity.this)!=0){
	  		     Time t=new Time();
	  		     t.setToNow(); // 取得系统时间。
			     String CurrentTime = t.hour+"";
			     String LastDownloadTime = GetPreferences("DaoJiShiRuanJian12345LastDownloadTime", "0");
				 UpdateManager mUpdateManager = new UpdateManager(MainActivity.this);
				// Only hour numbers are compared, so a download happens only when the current hour
				// differs from the stored one; a run in the same hour on a later day skips it.
				if(StringOper.ToInt(LastDownloadTime)!=StringOper.ToInt(CurrentTime)){//将时间存入SharedPreferences
					
					mUpdateManager.downloadTxt();//下载最新版本信息，就是版本内部代号、更新内容等信息
					SetPreferences("DaoJiShiRuanJian12345LastDownloadTime", CurrentTime);
					
				}
				
				//这个不能放在上一层if中，因为不是每次都会下载最新的版本代号。
				String NewVersionCode = FileOper.dealFile("/sdcard/DaoJiShiRuanJian12345/versionCode.txt");//把文件内容读取到安卓中。
				double NewVersionCodeValue = StringOper.ToDouble(NewVersionCode);
				// A parsed value of 0 is ignored, so only a positive code larger than the running
				// versionCode leads to the update prompt.
				if(NewVersionCodeValue != 0 && NewVersionCodeValue > UpdateManager.versionCode){
					
					mUpdateManager.checkUpdateInfo();//有新版本，提示更新
					
				}
				
			}
		} catch (Exception e) {
		}
	}
	protected void SetNotification(){
		
	    // Called from onResume, so the notification is posted again on every resume until
	    // CancelNotification removes it on the back-button exit.
	    NotificationOper.addNotification(MainActivity.this, R.drawable.ic_launcher, "最新倒计时", false, "0", "最新倒计时:", "节日、生日、工作、事件等等都可以倒计时。。。", MainActivity.class, "888", "111", "", "", "", true);

	}
	protected void CancelNotification() {
	    NotificationOper.CancelNotification(MainActivity.this);
	}

}

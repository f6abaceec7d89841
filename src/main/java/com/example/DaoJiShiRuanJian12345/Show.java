/*
 * Shows one countdown record from the tb_SMS table, chosen by the "id" value, and refreshes it
 * every second. onCreate reads the row into string fields, fills the fixed labels and starts a
 * Timer. The Timer's task posts a message to a Handler, which works out today's solar and lunar
 * date and the time left, shows them, and hands the parts to UpdateDifferTime, which writes them
 * back now and then. Buttons open other screens (Add, Edit, UrlShow, the SMS composer) or an
 * external package, or delete the record. Several of these paths finish the Activity and end the
 * process.
 */
package com.example.DaoJiShiRuanJian12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class Show extends Activity {
		
	private Button button1;private Button button2;private Button button3;private Button button4;	
	private Button Button01;private Button Button02;
	private TimerTask task;private Button Button04;
	private Button Button03;private TextView TextView01;
	private TextView TextView02;private TextView TextView06;
	
	/**
	 * Record key read in onCreate, with 0 as the default. The same key is used for the select, the
	 * periodic update, the delete and the Edit screen.
	 */
	private int id=0;
	/**
	 * Filled from the selected row. Type "1" is handled as a solar date and "2" as a lunar date.
	 * Years "0" is replaced by the current year when the countdown is computed, so the date comes
	 * round every year. ClassId "1" hides the edit and delete buttons.
	 */
	private String ClassId,Content,Type,name,Years,Month,Day,hour,minute,second;
	/**
	 * Only one timer exists per Activity instance, and onDestroy cancels it.
	 */
	private final Timer timer = new Timer();
	private TextView textView1;
	
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);    //统计时长
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
	
	@Override
    protected void onDestroy() {
        // Cancelling stops the timer from scheduling more ticks that would post to the handler
        // after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
    
    //物理返回按钮
    public void onBackPressed() {
    	// Ends the whole process, not just this screen.
    	finish();  System.exit(0);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		//全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		BindingLayout();
		id=StringOper.getActivityString(this, "id", 0);
		SqliteOper SO=new SqliteOper(this,"/DaoJiShiRuanJian12345/","daojishiruanjian12345.db" ,R.raw.daojishiruanjian12345);
		// If more than one row matches, the loop leaves the fields holding the last row's values.
		// An exception while reading a row is swallowed, and the fields keep their earlier values.
		Cursor cursor=SO.PublicSelect("ClassId,Type,name,Content,Years,Month,Day,hour,minute,second", "tb_SMS", "where id="+id, "");
		while(cursor.moveToNext()){
			try{ 
				ClassId=cursor.getString(cursor.getColumnIndex("ClassId"));
				Type=cursor.getString(cursor.getColumnIndex("Type"));
				name=cursor.getString(cursor.getColumnIndex("name"));
				Content=cursor.getString(cursor.getColumnIndex("Content"));
				Years=cursor.getString(cursor.getColumnIndex("Years"));
				Month=cursor.getString(cursor.getColumnIndex("Month"));
				Day=cursor.getString(cursor.getColumnIndex("Day"));
				hour=cursor.getString(cursor.getColumnIndex("hour"));
				minute=cursor.getString(cursor.getColumnIndex("minute"));
				second=cursor.getString(cursor.getColumnIndex("second"));
			}catch(Exception e){}
		}	SO.closeButDoNotDelete();	if(ClassId.equals("1")){ button2.setVisibility(View.GONE); button3.setVisibility(View.GONE); }
		if(Type.equals("1")){
			TextView06.setText(name+"的时间是:公历"+Month+"月"+Day+"日"+hour+"时"+minute+"分"+second+"秒");
		}else{
			TextView06.setText(name+"的时间是:农历"+Month+"月"+Day+"日"+hour+"时"+minute+"分"+second+"秒");
		}
		// An empty Content hides its label instead of showing a blank line.
		if(StringOper.equals(Content, "")){ TextView02.setVisibility(View.GONE); }else{ TextView02.setText(Content); }
		Button04.setText("查找"+name);
		
		//刷新显示
		final Handler handler =new Handler()
        {
			
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg); 
                // This runs once per timer tick. It rebuilds the date line, recomputes the
                // countdown and passes the result to UpdateDifferTime and GetDifferTimeText.
                int DifferTime[];String RunYue="";
                int year,monthly,Day_b,hour_b,minute_b,second_b; long[] LunarCalendar;
                // Time.month counts from zero, which is why the next line adds 1.
                Time t=new Time();t.setToNow(); // 取得系统时间。
                year = t.year;monthly=t.month+1;Day_b=t.monthDay;hour_b=t.hour;minute_b=t.minute;second_b=t.second;
                // By how the array is used here, index 0 is the lunar year, 1 the lunar month and
                // 2 the lunar day.
                LunarCalendar=LunarCalendarOper.GetLunarCalendar(year,monthly,Day_b);
                // A positive result is taken as a leap month for this lunar year, and the line
                // below adds its text. Zero or less leaves RunYue empty.
                int SetRunYue=LunarCalendarOper.QueRenRunYue((int)LunarCalendar[0]);
                if(SetRunYue>0){RunYue="今年农历闰"+SetRunYue+"月 农历"+SetRunYue+"月增加"+LunarCalendarOper.RunYue((int)LunarCalendar[0])+"天";
                }
                TextView01.setText("今天是公历"+year+"年"+monthly+"月"+Day_b+"日 星期"+TimeOper.GetWeek(year+"-"+monthly+"-"+Day_b)+" "+hour_b+"时"+minute_b+"分"+second_b+"秒 - 农历"+LunarCalendar[0]+"("+LunarCalendarOper.GetZoon((int)LunarCalendar[0])+")年"+LunarCalendar[1]+"月"+LunarCalendarOper.DayTOChinaFormat((int)LunarCalendar[2])+"  今年农历有"+LunarCalendarOper.GetNongLiZongTianSu((int)LunarCalendar[0])+"天 "+RunYue);
                if(Type.equals("1")){
            		String Years2=Years;
            		// If the stored date's day difference comes out negative, the next line
            		// retries with next year. Example: today is 12-20 and the target is "0"-12-1.
            		// 12-1 of this year gives negative days, so the countdown is taken to 12-1 of
            		// next year.
            		if(Years2.equals("0")){ Years2=year+"";  }
            		DifferTime=TimeOper.GregorianCalendarTimeDifference(year+"-"+monthly+"-"+Day_b+" "+hour_b+":"+minute_b+":"+second_b,Years2+"-"+Month+"-"+Day+" "+hour+":"+minute+":"+second);
            		if(DifferTime[0]<0){ Years2=(year+1)+""; DifferTime=TimeOper.GregorianCalendarTimeDifference(year+"-"+monthly+"-"+Day_b+" "+hour_b+":"+minute_b+":"+second_b,Years2+"-"+Month+"-"+Day+" "+hour+":"+minute+":"+second); }
                	UpdateDifferTime(DifferTime[0]+"", DifferTime[1]+"", DifferTime[2]+"", DifferTime[3]+"", id+"");
                    textView1.setText(GetDifferTimeText(name, Type, DifferTime[0], DifferTime[1], DifferTime[2], DifferTime[3]));
                }else if(Type.equals("2")){
                	// The lunar branch builds today's lunar date and passes these lunar numbers as
                	// a date string. Only the hour, minute and second parts of that result are
                	// shown; the day count comes from the loop below.
                	LunarCalendar=LunarCalendarOper.GetLunarCalendar(t.year, t.month+1, t.monthDay);
                	int year3=(int)LunarCalendar[0],monthly3=(int)LunarCalendar[1],Day3=(int)LunarCalendar[2];
            		String Years2=Years;
            		if(Years2.equals("0")){ Years2=year3+"";  }
            		DifferTime=TimeOper.GregorianCalendarTimeDifference(year3+"-"+monthly3+"-"+Day3+" "+hour_b+":"+minute_b+":"+second_b,Years2+"-"+Month+"-"+Day+" "+hour+":"+minute+":"+second);
            		if(DifferTime[0]<0){ Years2=(year3+1)+""; DifferTime=TimeOper.GregorianCalendarTimeDifference(year3+"-"+monthly3+"-"+Day3+" "+hour_b+":"+minute_b+":"+second_b,Years2+"-"+Month+"-"+Day+" "+hour+":"+minute+":"+second); }
            		int DifferDay2=0;
                	// Steps forward one solar day at a time and converts each day to lunar until
                	// it equals the target year, month and day. If there is no match within 400
                	// days, DifferDay2 ends at 399.
                	for(int i=0;i<400;i++){
                		DifferDay2=i;
                		LunarCalendar=LunarCalendarOper.GetLunarCalendar(t.year, t.month+1, t.monthDay+i);
                		year3=(int)LunarCalendar[0];monthly3=(int)LunarCalendar[1];Day3=(int)LunarCalendar[2];
                		if(Years2.equals(year3+"")&&Month.equals(monthly3+"")&&Day.equals(Day3+"")){
                			break;
                		}
                	}if(DifferDay2>0){ DifferDay2=DifferDay2-1; }
                	UpdateDifferTime(DifferDay2+"", DifferTime[1]+"", DifferTime[2]+"", DifferTime[3]+"", id+"");
                    textView1.setText(GetDifferTimeText(name, Type, DifferDay2, DifferTime[1], DifferTime[2], DifferTime[3]));
                	}
            }
        };
        
        //TimerTask 是个抽象类,它的子类由Timer安排为一次执行或重复执行
        task=new TimerTask() {
            @Override  
            public void run() {
                //需要做的事:发送消息
                Message message = new Message();
                // The handler does not read "what"; any message triggers a refresh.
                message.what = 1;
                // The TimerTask runs on the Timer's own thread. The handler was created in
                // onCreate on the main thread, so this message moves the view updates onto that
                // thread.
                handler.sendMessage(message);
            }
        };
        // The first tick comes after 1 second, then one tick every second.
        timer.schedule(task, 1000, 1000);
        SO.closeButDoNotDelete();
        
		//新增
		button1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Opens Add with the current ClassId; ToClassList then ends this process.
				ToClassList(Add.class,ClassId);
			}
		});
		//删除
		button3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ConfirmDelete();
			}
		});
		//编辑	
		button2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Opens Edit for this record; the id is passed as a string.
				ToClassWithId(Edit.class,id+"");
			}
		});
		//启动外部应用，未安装则安装
		button4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				OpenWangZhiDaQuan();
			}
		});
		//短信通知
		Button03.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_VIEW);
				   // The text is put into the SMS composer, but the user still sends it.
				   it.putExtra("sms_body", name+"发给亲朋好友的短信");   
				   it.setType("vnd.android-dir/mms-sms");
				   startActivity(it);
			}
		});
		//百度手机搜索  带短信
		Button01.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The name is URI-encoded before it is put into the search query.
				ToUrlShow(UrlShow.class,"http://wap.baidu.com/s?word="+Uri.encode(name)+" 短信");
			}
		});
		//百度手机搜索  带日历
		Button02.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ToUrlShow(UrlShow.class,"http://wap.baidu.com/s?word=日历");
			}
		}); 
		//百度手机搜索
		Button04.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ToUrlShow(UrlShow.class,"http://wap.baidu.com/s?word="+Uri.encode(name));
			}
		});  
		
    }
    
  //公用转跳
  	public void ToUrlShow(Class<?> cls,String Url){
  		// Unlike ToClassList and ToClassWithId, this leaves the current screen running, so Back
  		// comes back to it.
  		Intent intent = new Intent();
  		intent.setClass(Show.this, cls);
  		intent.putExtra("Url",Url); 
  		startActivity(intent);
   	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	//绑定layou
	private void BindingLayout(){
		button1=(Button)this.findViewById(R.id.button1);
		button2=(Button)this.findViewById(R.id.button2);
		button3=(Button)this.findViewById(R.id.button3);
		button4=(Button)this.findViewById(R.id.button4);
		Button01=(Button)this.findViewById(R.id.Button01);
		Button02=(Button)this.findViewById(R.id.Button02);
		Button03=(Button)this.findViewById(R.id.Button03);
		Button04=(Button)this.findViewById(R.id.Button04);
		textView1=(TextView)this.findViewById(R.id.textView1);
		TextView01=(TextView)this.findViewById(R.id.TextView01);
		TextView02=(TextView)this.findViewById(R.id.TextView02);
		TextView06=(TextView)this.findViewById(R.id.TextView06);
	} 
	
	@SuppressWarnings("rawtypes")
	private void ToClassList(Class<?> cls,String ClassIdXC){
		Intent intent = new Intent();
		// Starts the target with CLEAR_TOP, then finishes and exits, so this screen is never
		// returned to.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(Show.this, cls);
		intent.putExtra("ClassId",ClassIdXC+""); 
		startActivity(intent);
		finish(); System.exit(0);
 	}
	
	@SuppressWarnings("rawtypes")
	private void ToClassWithId(Class<?> cls,String IdXC){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(Show.this, cls);
		intent.putExtra("id",IdXC+""); 
 		startActivity(intent);
		finish(); System.exit(0);
 	}

	//打开网址大全，未安装则安装
	private void OpenWangZhiDaQuan(){
		String PackageName="com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity="com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		// If the package is installed, its main activity is started by explicit component. If not,
		// the APK bundled as a raw resource is copied to external storage under "db" and the
		// installer is started. Any old copy is deleted first.
		if(ApkOper.isAvilible(this, PackageName)){
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName,MainActivity);
			i.setComponent(cn);
			// A negative request code means no result is delivered to onActivityResult.
			startActivityForResult(i,-1);
		}else{
			String Path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/db";
			String FilePath=Path+"/yesllwzdq.apk";
			File file=new File(FilePath);
			FileOper fo=new FileOper();
			fo.deleteFile(file);
			FileOper.MemoryFileToSD(this, "db","yesllwzdq.apk", R.raw.yesllwzdq);
			ApkOper.installApk(this,FileOper.CreateDirectory("/db/"),"yesllwzdq.apk");
		}
 	}
	
	//删除数据
	private void ConfirmDelete(){
		new AlertDialog.Builder(this)
		.setTitle("主人您确定要删除这个倒计时项目吗？")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton("确定删除", new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
												// The row is deleted before the process exits, so
												// the list reads the change on the next start.
												del(id+"");
												Show.this.finish(); System.exit(0);
											}})
		.setNegativeButton("不删除", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Only closes the dialog; nothing is changed.
										return;
									}
								})
		.show();
			
 	}
	

	private void del(String id) {
		SqliteOper SO=new SqliteOper(this,"/DaoJiShiRuanJian12345/","daojishiruanjian12345.db" ,R.raw.daojishiruanjian12345);
		// Removes every row with this id. The string passed in is put straight into the where
		// clause.
		SO.PublicDelete("tb_SMS", "where id="+id);
		SO.closeButDoNotDelete();
	}
	
	int HandlerNumber=0;
	
	private void UpdateDifferTime(String DifferDay,String DifferHours,String DifferMinute,String DifferSecond,String id) {
		// Counts ticks so the database is written only on every sixth call, about every six
		// seconds. Calls 1 to 5 only count up; call 6 writes and resets the count to 0.
		HandlerNumber=HandlerNumber+1;
		if(HandlerNumber>5){
			SqliteOper SO=new SqliteOper(this,"/DaoJiShiRuanJian12345/","daojishiruanjian12345.db" ,R.raw.daojishiruanjian12345);
			// Stores the four parts as text in the DifferDay, DifferHours, DifferMinute and
			// DifferSecond columns of the record.
			SO.PublicUpdate("tb_SMS", "set DifferDay = '"+DifferDay+"',DifferHours = '"+DifferHours+"',DifferMinute = '"+DifferMinute+"',DifferSecond = '"+DifferSecond+"'", "where id="+id);
			SO.closeButDoNotDelete();
			HandlerNumber=0;
		}
	}

	/**
	 * Builds the countdown text from the computed parts. It does not touch the database, unlike
	 * UpdateDifferTime above.
	 */
	private String GetDifferTimeText(String name, String Type, int DifferDay, int DifferHours, int DifferMinute, int DifferSecond) {
		String ShowText="";
		// Only a zero day count can show "time's up", and only when the hours, minutes or seconds
		// are negative. A non-zero day count always uses the normal format, even if some parts are
		// negative.
		if(DifferDay==0){
			if(DifferHours<0||DifferMinute<0||DifferSecond<0){
				ShowText=name+",倒计时...时间到";
			}else{
				ShowText="离"+name+"还有"+DifferDay+"天"+DifferHours+"小时"+DifferMinute+"分"+DifferSecond+"秒";
			}
		}else{
			ShowText="离"+name+"还有"+DifferDay+"天"+DifferHours+"小时"+DifferMinute+"分"+DifferSecond+"秒";
		}
		return ShowText;
	}
	
}

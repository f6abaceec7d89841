/*
 * Base ListActivity for the app's screens, holding the database location constants and the helpers
 * they share. String settings are read and written in the private preferences file named "data".
 * ifCount uses these settings to allow work at most once per clock hour by storing a
 * year-month-day-hour key. Static helpers check whether three other packages are installed and
 * write one row's countdown values to tb_SMS.
 */
package com.example.DaoJiShiRuanJian12345;

import android.Wei.ApkOper;
import android.Wei.SqliteOper;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.view.Gravity;
import android.widget.Toast;

public class PublicClass extends ListActivity{
	
	public final static String DatabaseFileDirectory="/DaoJiShiRuanJian12345/";
	public final static String DatabaseFileName="daojishiruanjian12345.db";

	/**
	 * commit writes to storage before returning, so a value set here is visible to the next
	 * GetPreferences call, as ifCount and UpdateVersion expect.
	 */
	public void SetPreferences(String name,String Value){
		//存入数据
		SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
	    editor.putString(name, Value);
	    editor.commit();	
	}
	
	public String GetPreferences(String name,String DefaultValue){
		//取出数据
		SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
	    return sharedata.getString(name, DefaultValue);
	}
	
	/**
	 * Shows a long toast at the top centre, shifted by X and Y.
	 */
	public void LocatableMessage(String MessageContent,int X,int Y){
		
	    Toast toast = Toast.makeText(getApplicationContext(), MessageContent, Toast.LENGTH_LONG);
	    //setGravity用来设置Toast显示的位置
	    toast.setGravity(Gravity.TOP|Gravity.CENTER, X, Y);
	    toast.show();
	    
	}
	
	//判断三款网址大全软件是否都未安装
	public static boolean IfNotification(Context context){
		// Returns true only when none of the three packages is installed; an exception leaves the
		// result false.
		boolean IfN = false;
    	try{
	    	String PackageName = "com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan";//包名
	    	String PackageName2 = "com.brivofen.sample.WangZhiDaQuan12345";//包名
	    	String PackageName3 = "com.brivofen.sample.ShouJiWangZhiDaQuan007";//包名
			if(
					!ApkOper.isAvilible(context, PackageName)
					&&
					!ApkOper.isAvilible(context, PackageName2)
					&&
					!ApkOper.isAvilible(context, PackageName3)
				)
	    	{
	    		IfN = true;
	    	}
    	}catch (Exception e){
    		
    	}
    	return IfN;
	}
	
	public boolean ifCount(){
		boolean instruct;//是否开启计算;
		//获取系统时间
		Time t=new Time();
		t.setToNow();
		int year = t.year;
		int monthly = (t.month)+1;//Java里面，计算月份没有从1开始
		int Day = t.monthDay;
		int hour = t.hour;
		// One key per clock hour; for example, hour 9 on day 5 of month 3 gives year-3-5-9. A
		// stored key that differs triggers a recount and is replaced, so the first call in an hour
		// returns true and later calls return false.
		String NowTime = year+"-"+monthly+"-"+Day+"-"+hour;
		String LastCountTime = GetPreferences("LastCountTime", "1985-11-12-19");
		if(LastCountTime.equals(NowTime)){
			instruct = false;
		}else{
	    	instruct = true;
	    	SetPreferences("LastCountTime", NowTime);
		}
		return instruct;
	}
	
	//更新倒计时用的数据
	public static void UpdateDifferTime(Context context, String DifferDay, String DifferHours, String DifferMinute,String DifferSecond, String id){
		
		// Opens its own database helper for each call and closes it after the single update, so
		// callers need no open connection.
		SqliteOper SO = new SqliteOper(context, DatabaseFileDirectory, DatabaseFileName, R.raw.daojishiruanjian12345);

		SO.PublicUpdate("tb_SMS", "set DifferDay = '"+DifferDay+"',DifferHours = '"+DifferHours+"',DifferMinute = '"+DifferMinute+"',DifferSecond = '"+DifferSecond+"'", "where id="+id);
		
		SO.closeButDoNotDelete();
		
	}
	
}

/*
 * Collects a countdown entry (month, day, hour, minute, second, name and content) plus two radio
 * choices, checks it, and stores it as a row in the tb_SMS table. The activity first binds its
 * views and radio listeners, then seeds ClassId from the launching intent, then syncs the radios
 * to the fields through SetControl. The onCheckedChanged handler keeps ClassId and Type matched to
 * the radios. Saving happens in ToClassList, which inserts the row, reopens the given activity
 * with the category as an extra, and then ends the process. The second button either launches a
 * separate installed app or installs it from a bundled raw resource.
 */
package com.example.DaoJiShiRuanJian12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.baidu.mobstat.StatService;

import java.io.File;

public class Add extends Activity implements OnCheckedChangeListener 
{
    /**
     * Category written to the ClassId column: 2 when ShengRiJiShiRB is checked, 3 for any other
     * choice in RadioGroup01.
     */
    private int ClassId=2;
    /**
     * Calendar kind written to the Type column, 1 for GongLiJiShiRB and 2 for NongLiJiShiRB;
     * nothing reads it from the intent, so each form starts at 1.
     */
    private int Type=1;
    
    private Button CountButton;
    private Button SWGJButton;
    private RadioGroup RadioGroup01;
    private RadioButton ShengRiJiShiRB,QiTaJiShiRB,GongLiJiShiRB,NongLiJiShiRB;
    private EditText nameET,ContentET,MonthET,DayET,hourET,minuteET,secondET;
    private RadioGroup RadioGroup02;
	
    @Override
	protected void onResume() 
    {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		StatService.onPause(this);
	}
    @Override
    public void onBackPressed() 
    {
    	// Ends this screen and then the whole process, so back never returns to an earlier
    	// activity.
    	finish();
    	System.exit(0);
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    		// Set before setContentView so the layout is built for full screen.
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    		
    		super.onCreate(savedInstanceState);
        setContentView(R.layout.add);
        
        BindingLayout();
        
        // A launch without this extra yields 0.
        ClassId=StringOper.getActivityString(this, "ClassId", 0);
        SetControl();
        
        // This runs after SetControl, so onCheckedChanged may already have changed the value; when
        // it is still 0, neither button gets a handler.
        if(ClassId!=0)
        {
            CountButton.setOnClickListener(new View.OnClickListener() 
            {
                public void onClick(View v) 
                {
                		// ClassId is read at click time, so the category currently chosen on the
                		// radios is the one passed on.
                		ToClassList(MainActivity.class,ClassId+"");
                }
            });
            
            SWGJButton.setOnClickListener(new View.OnClickListener() 
            {
                public void onClick(View v) 
                {
                	OpenWangZhiDaQuan();
                }
            });
        }
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// One listener serves both groups, so the group decides which field changes.
		if(group==RadioGroup01)
		{
			if (checkedId == ShengRiJiShiRB.getId()) 
			{
				ClassId=2; 
			}
			else
			{
				ClassId=3; 
			}
		}
		else if(group==RadioGroup02)
		{
			// An id that matches neither button leaves Type unchanged.
			if (checkedId == GongLiJiShiRB.getId()) 
			{
				Type=1; 
			}
			else if (checkedId == NongLiJiShiRB.getId()) 
			{
				Type=2; 
			}
		}
	}
    public void BindingLayout()
	{
	    CountButton=(Button)this.findViewById(R.id.CountButton);
	    SWGJButton=(Button)this.findViewById(R.id.SWGJButton);
	    ShengRiJiShiRB=(RadioButton) findViewById(R.id.ShengRiJiShiRB);
	    QiTaJiShiRB=(RadioButton) findViewById(R.id.QiTaJiShiRB);
	    GongLiJiShiRB=(RadioButton) findViewById(R.id.GongLiJiShiRB);
	    NongLiJiShiRB=(RadioButton) findViewById(R.id.NongLiJiShiRB);
	    RadioGroup01=(RadioGroup) findViewById(R.id.RadioGroup01);  
		// Registered before SetControl runs, so its setChecked calls reach onCheckedChanged
		// whenever a check state changes.
		RadioGroup01.setOnCheckedChangeListener(this);
		RadioGroup02=(RadioGroup) findViewById(R.id.RadioGroup02);  
		RadioGroup02.setOnCheckedChangeListener(this); 
		MonthET=(EditText)this.findViewById(R.id.MonthET);
		DayET=(EditText)this.findViewById(R.id.DayET);
		hourET=(EditText)this.findViewById(R.id.hourET);
		minuteET=(EditText)this.findViewById(R.id.minuteET);
		secondET=(EditText)this.findViewById(R.id.secondET);
		nameET=(EditText)this.findViewById(R.id.nameET);
		ContentET=(EditText)this.findViewById(R.id.ContentET);
		
	}
	
	// Doubles single quotes so user text stays inside the SQL string literal
	private static String Quote(CharSequence text)
	{
		return text.toString().replace("'", "''");
	}
	
	/**
	 * The fields are checked in a fixed order, and only the first failing check shows its message.
	 * Only upper bounds are tested, so a month of "13" stops at the second message while "0"
	 * passes. The row is saved only when all checks pass.
	 */
	public void ToClassList(Class<?> cls,String ClassIdXC)
    {
    		if (MonthET.getText().length()<1)
    		{
    			MessageOper.LocatableMessage(this,"\n请输入所属月份!\n", 0, 200, 1);
    		}
    		else if (StringOper.ToInt(MonthET.getText().toString())>12)
    		{
    			MessageOper.LocatableMessage(this,"\n所属月份数值不能大于 12\n", 0, 200, 1);
    		}
    		else if (DayET.getText().length()<1)
    		{
    			MessageOper.LocatableMessage(this,"\n请输入所属哪天!\n", 0, 200, 1);
    		}
    		else if (StringOper.ToInt(DayET.getText().toString())>32)
    		{
    			MessageOper.LocatableMessage(this,"\n所属哪天数值不能大于 32\n", 0, 200, 1);
    		}
    		else if (hourET.getText().length()<1)
    		{
    			MessageOper.LocatableMessage(this,"\n请输入所属小时!\n", 0, 200, 1);
    		}
    		else if (StringOper.ToInt(hourET.getText().toString())>23)
    		{
    			MessageOper.LocatableMessage(this,"\n所属小时数值不能大于 23\n", 0, 200, 1);
    		}
    		else if (minuteET.getText().length()<1)
    		{
    			MessageOper.LocatableMessage(this,"\n请输入所属分钟!\n", 0, 200, 1);
    		}
    		else if (StringOper.ToInt(minuteET.getText().toString())>59)
    		{
    			MessageOper.LocatableMessage(this,"\n所属分钟数值不能大于 59\n", 0, 200, 1);
    		}
    		else if (secondET.getText().length()<1)
    		{
    			MessageOper.LocatableMessage(this,"\n请输入所属秒钟!\n", 0, 200, 1);
    		}
    		else if (StringOper.ToInt(secondET.getText().toString())>59)
    		{
    			MessageOper.LocatableMessage(this,"\n所属秒钟数值不能大于 59\n", 0, 200, 1);
    		}
    		else if (nameET.getText().length()<2)
    		{
    			MessageOper.LocatableMessage(this,"\n计时名称长度不能少于 2 个汉字\n", 0, 200, 1);
    		}
    		else
		    {
    			    SqliteOper SO=new SqliteOper(this,"/DaoJiShiRuanJian12345/","daojishiruanjian12345.db",R.raw.daojishiruanjian12345);
				// Every value is sent as a quoted string literal, including the numeric Type and
				// ClassId, and user text goes through Quote first.
				SO.PublicInsert("tb_SMS", "second,minute,hour,Content,Day,Month,name,Type,ClassId", "'"+Quote(secondET.getText())+"','"+Quote(minuteET.getText())+"','"+Quote(hourET.getText())+"','"+Quote(ContentET.getText())+"','"+Quote(DayET.getText())+"','"+Quote(MonthET.getText())+"','"+Quote(nameET.getText())+"','"+Type+"','"+ClassId+"'");
				SO.closeButDoNotDelete();
			    Intent intent=new Intent();
			    // CLEAR_TOP removes any activities above an existing instance of cls, so the list
			    // is not stacked twice.
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    intent.setClass(this,cls);
	    	    	    intent.putExtra("ClassId",ClassIdXC+"");
			    startActivity(intent); 
			    MessageOper.LocatableMessage(this,"保存好了！", 0, 200, 1);
			    // Stores a fixed constant under LastCountTime, not the time of this save.
			    PreferencesOper.SetPreferences(this, "LastCountTime", "1985-11-12-19");
			    finish();
			    System.exit(0);
		}
    }
   
    /**
     * Launches the app's main activity by explicit component when its package is installed.
     * Otherwise it copies the bundled APK to the db folder on external storage and starts its
     * install.
     */
    public void OpenWangZhiDaQuan()
	  {
  		String PackageName="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan";
  		String MainActivity="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
  		if (ApkOper.isAvilible(Add.this,PackageName ))
  		{ 
  			Intent i = new Intent();
            ComponentName cn = new ComponentName(PackageName,MainActivity);
            i.setComponent(cn);
            // A negative request code delivers no result, so this acts like startActivity.
            startActivityForResult(i, -1);
  		}
  		else
		{
  			String Path=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/db";
  			String FilePath=Path+"/yesllwzdq.apk";
  			File file=new File(FilePath);
  			FileOper fo=new FileOper();
  			// Clears any copy left by an earlier run before the raw resource is written out again.
  			fo.deleteFile(file);
  			FileOper.MemoryFileToSD(Add.this, "db","yesllwzdq.apk" , R.raw.yesllwzdq);  			
  			ApkOper.installApk(Add.this,FileOper.CreateDirectory("/db/"),"yesllwzdq.apk");
		}
	  }
	  
	  private void SetControl()
	  {
		  // Any ClassId other than 2 checks QiTaJiShiRB, which onCheckedChanged maps to 3.
		  if(ClassId==2)
		  {
			  ShengRiJiShiRB.setChecked(true);
		  }
		  else 
		  {
			  QiTaJiShiRB.setChecked(true);
		  }
		  
		  if(Type==1)
		  {
			  GongLiJiShiRB.setChecked(true);
		  }
		  else 
		  {
			  NongLiJiShiRB.setChecked(true);
		  }
	  }
}

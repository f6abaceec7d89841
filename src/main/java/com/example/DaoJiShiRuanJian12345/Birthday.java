/*
 * Lists the stored countdown rows of one category and lets the user open a row, add a new one, or
 * launch a separate app. onCreate reads ClassId from the intent and picks the layout by it. It
 * then queries tb_SMS for that category and turns each row into a map for a SimpleAdapter. Row ids
 * are kept in SMSSZ by list position, so a tap can pass the id to Show. The add button hands the
 * same ClassId to Add, which preselects that category.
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
import android.view.Menu;
import android.view.View;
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

public class Birthday extends PublicClass implements OnItemClickListener
{
    private ListView listView = null;
    private Button button1,button2;
	private int ClassId=0;
	/**
	 * Row ids by list position, filled in cursor order so index i matches adapter position i in
	 * onItemClick.
	 */
	private String[] SMSSZ=new String[600];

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
    	finish();
    	System.exit(0);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {  
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        super.onCreate(savedInstanceState);  
        
        // A missing extra gives 0, which selects the list4 layout and queries rows whose ClassId
        // is 0.
        ClassId=StringOper.getListActivityString(this,"ClassId",0);
		
        if(ClassId==2)setContentView(R.layout.list3);
        else setContentView(R.layout.list4);
        
        BindingLayout();
        
        SqliteOper SO=new SqliteOper(this,"/DaoJiShiRuanJian12345/","daojishiruanjian12345.db",R.raw.daojishiruanjian12345);
		// Rows are sorted by DifferDay and then by DifferHours, both ascending, so the nearest
		// countdown comes first.
		Cursor cursor=SO.PublicSelect("id,name,logo,ClassId,Content,DifferDay,DifferHours,Type,Month,Day", "tb_SMS", "where ClassId="+ClassId,"order by DifferDay asc,DifferHours asc");
        
        List<Map<String,Object>>lists=new ArrayList<Map<String,Object>>();
        int i=0;
    	while(cursor.moveToNext())
    	{
    		SMSSZ[i]=cursor.getString(cursor.getColumnIndex("id"));
    		i+=1;
    		Map<String,Object>map=new HashMap<String,Object>();
    		// The label prefers days and falls back to hours. DifferDay 5 shows "5天", DifferDay 0
    		// with DifferHours 3 shows "3小时", and both at or below zero show "0小时".
    		if(StringOper.ToInt(cursor.getString(cursor.getColumnIndex("DifferDay")))<=0)
    			{
	    			if(StringOper.ToInt(cursor.getString(cursor.getColumnIndex("DifferHours")))<=0)
	    			{
	    				map.put("TextView01","0小时");
	    			}
	    			else map.put("TextView01",cursor.getString(cursor.getColumnIndex("DifferHours"))+"小时");
    			}
    			else map.put("TextView01",cursor.getString(cursor.getColumnIndex("DifferDay"))+"天");
    		map.put("TextView02", cursor.getString(cursor.getColumnIndex("name")));
    		// Type "1" gets the 公历 prefix and any other value gets 农历, followed by month and day.
    		if(cursor.getString(cursor.getColumnIndex("Type")).equals("1"))
    		{
    			map.put("TextView03","公历"+cursor.getString(cursor.getColumnIndex("Month"))+"月"+cursor.getString(cursor.getColumnIndex("Day"))+"日");
    		}
    		else
    		{
    			 map.put("TextView03","农历"+cursor.getString(cursor.getColumnIndex("Month"))+"月"+cursor.getString(cursor.getColumnIndex("Day"))+"日");
    		}
    		lists.add(map);
    	}
        
        SimpleAdapter adapter = new SimpleAdapter(this, lists,R.layout.list_row, new String[]{ "TextView01","TextView02", "TextView03"},new int[]{R.id.TextView01,R.id.TextView02,R.id.TextView03});  
  
        //绑定Adapter
        this.setListAdapter(adapter);
        listView = this.getListView();
        listView.setOnItemClickListener(this);
        // Closed only after the loop has read every row, since the cursor comes from this helper.
        SO.closeButDoNotDelete();
        
        button1.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            		// Passes this list's category so Add starts with the matching radio checked.
            		ToClassList(Add.class,ClassId+"");
            }
        });
        
        button2.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            		OpenWangZhiDaQuan();
            }
        });
	}
	
	public void ToClassList(Class<?> cls,String ClassIdXC)
    {
        Intent intent=new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this,cls);
		intent.putExtra("ClassId",ClassIdXC);
        startActivity(intent); 
        // Ends the process after starting the target, as the back handler also does.
        finish();
        System.exit(0);
    }
	
	/**
	 * Does the same as the method of this name in Add: it opens the installed app, or else
	 * extracts and installs the bundled APK.
	 */
	public void OpenWangZhiDaQuan()
	  {
		String PackageName="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		if (ApkOper.isAvilible(this,PackageName ))
		{ 
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName,MainActivity);
			i.setComponent(cn);
			startActivityForResult(i, -1);
		}
		else
		{
			String Path=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/db";
			String FilePath=Path+"/yesllwzdq.apk";
			File file=new File(FilePath);
			FileOper fo=new FileOper();
			fo.deleteFile(file);
			FileOper.MemoryFileToSD(this, "db","yesllwzdq.apk" , R.raw.yesllwzdq);  			
			ApkOper.installApk(this,FileOper.CreateDirectory("/db/"),"yesllwzdq.apk");
		}
	  }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }
  
    @Override  
    public void onItemClick(AdapterView<?> parent, View view, int position,  
            long id)  
    {  
        Intent intent=new Intent();
        intent.setClass(this,Show.class);
        // split keeps the text before the first comma, so a plain id passes through unchanged.
        intent.putExtra("id",SMSSZ[position].split(",")[0]);
        startActivity(intent);
    }

	//绑定布局文件中的常见控件
    public void BindingLayout()
	{
    	    button1=(Button)this.findViewById(R.id.button1);
    	    button2=(Button)this.findViewById(R.id.button2);
	}
}

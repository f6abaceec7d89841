package com.example.DaoJiShiRuanJian12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches the newest version number from the update server and, when asked, downloads and
 * installs the new package. The server's address is the "UpdateServer" setting in the "data"
 * preferences, this machine by default.
 */
public class UpdateManager {

	// This build's version; the manifest's versionCode agrees.
	public static final int versionCode = 1;

	// MainActivity.UpdateVersion reads the version file here.
	private static final String VersionFile = "/sdcard/DaoJiShiRuanJian12345/versionCode.txt";
	private static final String ApkName = "DaoJiShiRuanJian12345.apk";

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	private final Context mContext;
	private ProgressBar mProgress;
	private Dialog downloadDialog;
	// Set when the download is cancelled.
	private volatile boolean interceptFlag = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == DOWN_UPDATE) {
				mProgress.setProgress(msg.arg1);
			} else if (msg.what == DOWN_OVER) {
				downloadDialog.dismiss();
				ApkOper.installApk(mContext, FileOper.CreateDirectory(PublicClass.DatabaseFileDirectory), ApkName);
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies the server's file name to file, posting the progress in percent when progress is
	 * true. The file is replaced only by a whole download: no server or no network leaves it as
	 * it was.
	 */
	private boolean Download(String name, File file, boolean progress) {
		String server = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString("UpdateServer", "http://127.0.0.1:8080/");
		File part = new File(file.getPath() + ".part");
		try {
			URLConnection connection = new URL(server + name).openConnection();
			int length = connection.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[4096];
				int count = 0;
				for (int n; !interceptFlag && (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					count += n;
					if (progress && length > 0)
						mHandler.obtainMessage(DOWN_UPDATE, count * 100 / length, 0).sendToTarget();
				}
			} finally {
				in.close();
				out.close();
			}
			return !interceptFlag && part.renameTo(file);
		} catch (IOException e) {
			part.delete();
			return false;
		}
	}

	// Fetches the version file in the background, for UpdateVersion to read.
	public void downloadTxt() {
		new Thread() {
			public void run() {
				Download("versionCode.txt", new File(VersionFile), false);
			}
		}.start();
	}

	// Tells of the newer version and offers to download it now or later.
	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新").setMessage("发现新版本，现在下载吗？")
				.setPositiveButton("现在下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	// Downloads the package under a progress bar, then starts its installation.
	private void showDownloadDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		downloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载新版本").setView(view)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						interceptFlag = true;
					}
				}).show();
		final File apk = new File(FileOper.CreateDirectory(PublicClass.DatabaseFileDirectory), ApkName);
		new Thread() {
			public void run() {
				if (Download(ApkName, apk, true))
					mHandler.sendEmptyMessage(DOWN_OVER);
			}
		}.start();
	}
}

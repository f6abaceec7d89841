package com.example.DaoJiShiRuanJian12345;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;

/**
 * Shows the web page whose address comes as the extra "Url", inside the app.
 */
public class UrlShow extends Activity {

	private WebView webView1;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.url_show);
		webView1 = (WebView) findViewById(R.id.webView1);
		// Links open in this screen too, not in the browser.
		webView1.setWebViewClient(new WebViewClient());
		webView1.loadUrl(getIntent().getStringExtra("Url"));
	}
}

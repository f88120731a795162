/*
 * Opens one forum board inside the app, in a WebView whose board id comes from the int extra fid.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 论坛：extra "fid"所指的版块，在WebView中打开
 */
public class BbsPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_page);
		((TextView) findViewById(R.id.tv_title)).setText("论坛");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.wv_bbs);
		// JavaScript is switched on so the forum pages' scripts run.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links stay in this page rather than opening the browser.
		webView.setWebViewClient(new WebViewClient());
		// A missing fid extra falls back to 0, so the URL then ends in fid=0.
		webView.loadUrl("http://bbs.portal.example/forum.php?mod=forumdisplay&fid="
				+ getIntent().getIntExtra("fid", 0));
	}
}

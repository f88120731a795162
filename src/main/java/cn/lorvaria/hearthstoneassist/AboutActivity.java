/*
 * Shows the about screen: onCreate inflates activity_about, wires the back button to finish, and
 * writes 版本： followed by this package's versionName into tv_version.
 */
package cn.lorvaria.hearthstoneassist;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 关于: the app's name and the versionName from the manifest.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Looking up the app's own package is not expected to fail; if it does, the stack trace is
		// printed and tv_version keeps its layout text.
		try {
			((TextView) findViewById(R.id.tv_version)).setText("版本："
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}

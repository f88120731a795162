/*
 * Video screen: calls initTabPage with PagerSlidingTabComVideoAdapter and keeps four pages alive
 * on each side.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabComVideoAdapter;

/**
 * 视频：PagerSlidingTabComVideoAdapter的五类视频，每类一页
 */
public class ComplexVideoPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabPage("视频", new PagerSlidingTabComVideoAdapter(getSupportFragmentManager()), 4);
	}
}

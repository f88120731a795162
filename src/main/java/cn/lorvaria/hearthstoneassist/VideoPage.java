/*
 * Match video screen: calls initTabPage with PagerSlidingTabSPAdapter and an offscreen limit of 2.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabSPAdapter;

/**
 * 比赛视频：PagerSlidingTabSPAdapter的三类比赛视频，每类一页
 */
public class VideoPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabPage("比赛视频", new PagerSlidingTabSPAdapter(getSupportFragmentManager()), 2);
	}
}

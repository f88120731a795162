/*
 * Builds a gift-centre screen by handing BaseActivity's initTabPage a title and a
 * fragment-manager-backed tab adapter.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabGiftdapter;

/**
 * 礼包中心：热门推荐、最新礼包两个标签页
 */
public class NewGiftPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the tab pages are set up on an activity that is already
		// created.
		initTabPage("礼包中心", new PagerSlidingTabGiftdapter(getSupportFragmentManager()), 1);
	}
}

/*
 * Deck recommendation screen: calls initTabPage with PagerSlidingTabKZAdapter and an offscreen
 * limit of 4.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabKZAdapter;

/**
 * 卡组推荐：PagerSlidingTabKZAdapter的五类卡组推荐，每类一页
 */
public class KZTJPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabPage("卡组推荐", new PagerSlidingTabKZAdapter(getSupportFragmentManager()), 4);
	}
}

/*
 * Card encyclopedia screen: calls initTabPage with PagerSlidingTabKaPaiAdapter and an offscreen
 * limit of 3.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabKaPaiAdapter;

/**
 * 卡牌大全：类别、职业、种族、稀有度四个标签页
 */
public class KaPaiPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabPage("卡牌大全", new PagerSlidingTabKaPaiAdapter(getSupportFragmentManager()), 3);
	}
}

/*
 * Column screen: calls initTabPage with PagerSlidingTabSCAdapter and an offscreen limit of 4.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabSCAdapter;

/**
 * 专栏：PagerSlidingTabSCAdapter的五个文章栏目，每个一页
 */
public class SpecialColumnPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabPage("专栏", new PagerSlidingTabSCAdapter(getSupportFragmentManager()), 4);
	}
}

package cn.lorvaria.hearthstoneassist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabKaPaiAdapter;
import cn.lorvaria.hearthstoneassist.view.PagerSlidingTabStrip2;

/**
 * 卡牌大全：类别、职业、种族、稀有度四个标签页
 */
public class KaPaiPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_page);
		((TextView) findViewById(R.id.tv_title)).setText("卡牌大全");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.pager_page);
		pager.setAdapter(new PagerSlidingTabKaPaiAdapter(getSupportFragmentManager()));
		pager.setOffscreenPageLimit(3);
		PagerSlidingTabStrip2 tabs = (PagerSlidingTabStrip2) findViewById(R.id.tabs_page);
		tabs.setShouldExpand(true);
		tabs.setTextColor(Color.parseColor("#c1c1c1"));
		tabs.setSelectedTextColor(Color.WHITE);
		tabs.setViewPager(pager);
	}
}

package cn.lorvaria.hearthstoneassist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabKaPaiAdapter;
import cn.lorvaria.hearthstoneassist.view.PagerSlidingTabStrip2;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 卡牌大全：类别、职业、种族、稀有度四个标签页
 */
public class KaPaiPage extends BaseActivity {
	private PagerSlidingTabStrip2 tabs;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kapai_page);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pager = (ViewPager) findViewById(R.id.pager_kapai);
		tabs = (PagerSlidingTabStrip2) findViewById(R.id.tabs_kapai);
		pager.setAdapter(new PagerSlidingTabKaPaiAdapter(getSupportFragmentManager()));
		tabs.setShouldExpand(true);
		tabs.setTextColor(Color.parseColor("#c1c1c1"));
		tabs.setSelectedTextColor(Color.WHITE);
		tabs.setViewPager(pager);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPageEnd("KaPaiPage");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("KaPaiPage");
		MobclickAgent.onResume(this);
	}
}

package cn.lorvaria.hearthstoneassist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabGiftdapter;
import cn.lorvaria.hearthstoneassist.view.PagerSlidingTabStrip2;

/**
 * 礼包中心: the two gift lists (热门推荐, 最新礼包) under PagerSlidingTabStrip2 tabs.
 */
public class NewGiftPage extends BaseActivity {
	private PagerSlidingTabStrip2 tabs;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_gift);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pager = (ViewPager) findViewById(R.id.pager_gift);
		tabs = (PagerSlidingTabStrip2) findViewById(R.id.tabs_gift);
		pager.setAdapter(new PagerSlidingTabGiftdapter(getSupportFragmentManager()));
		tabs.setViewPager(pager);
		setTabsValue();
	}

	private void setTabsValue() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		tabs.setShouldExpand(true);
		tabs.setTextColor(Color.parseColor("#c1c1c1"));
		tabs.setUnderlineHeight(0);
		tabs.setIndicatorHeight(0);
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		tabs.setSelectedTextColor(Color.parseColor("#ffffffff"));
		tabs.setTabBackground(0);
	}
}

package cn.lorvaria.hearthstoneassist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.adapter.PagerSlidingTabComVideoAdapter;
import cn.lorvaria.hearthstoneassist.view.PagerSlidingTabStrip2;

/**
 * 视频：PagerSlidingTabComVideoAdapter的五类视频，每类一页
 */
public class ComplexVideoPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_page);
		((TextView) findViewById(R.id.tv_title)).setText("视频");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.pager_page);
		pager.setAdapter(new PagerSlidingTabComVideoAdapter(getSupportFragmentManager()));
		pager.setOffscreenPageLimit(4);
		PagerSlidingTabStrip2 tabs = (PagerSlidingTabStrip2) findViewById(R.id.tabs_page);
		tabs.setShouldExpand(true);
		tabs.setTextColor(Color.parseColor("#c1c1c1"));
		tabs.setSelectedTextColor(Color.WHITE);
		tabs.setViewPager(pager);
	}
}

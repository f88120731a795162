/*
 * Base activity that the screens here extend; its one helper, initTabPage, builds the shared
 * tabbed layout. A subclass calls it from onCreate with a title, a PagerAdapter and an offscreen
 * page limit, and the helper inflates tab_page, wires the back button and connects the tab strip
 * to the pager.
 */
package cn.lorvaria.hearthstoneassist;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.view.PagerSlidingTabStrip2;

public class BaseActivity extends FragmentActivity {

	/**
	 * Shows layout tab_page: a title bar with the given title, and the adapter's pages in a pager
	 * under PagerSlidingTabStrip2 tabs.
	 */
	protected void initTabPage(String title, PagerAdapter adapter, int offscreenPageLimit) {
		setContentView(R.layout.tab_page);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.pager_page);
		pager.setAdapter(adapter);
		// Keeps this many pages on each side of the current one alive; pages farther away are
		// destroyed and rebuilt when the user returns to them.
		pager.setOffscreenPageLimit(offscreenPageLimit);
		PagerSlidingTabStrip2 tabs = (PagerSlidingTabStrip2) findViewById(R.id.tabs_page);
		tabs.setShouldExpand(true);
		tabs.setTextColor(Color.parseColor("#c1c1c1"));
		tabs.setSelectedTextColor(Color.WHITE);
		// Called last, so the strip sees the pager with its adapter already set.
		tabs.setViewPager(pager);
	}
}

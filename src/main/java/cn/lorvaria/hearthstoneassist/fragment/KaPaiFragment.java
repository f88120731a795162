/*
 * Shows a tabbed, swipeable set of card lists whose content is chosen by the "type" argument.
 * initView builds one PagerTabKaPaiListAdapter for that type, binds it to the JazzyViewPager and
 * ties the tab strip to the pager. setTabsValue then styles the strip using the display metrics
 * that initView stored, so it must run after initView.
 */
package cn.lorvaria.hearthstoneassist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.adapter.PagerTabKaPaiListAdapter;
import cn.lorvaria.hearthstoneassist.view.JazzyViewPager;
import cn.lorvaria.hearthstoneassist.view.PagerSlidingTabStrip2;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 按 type 显示带标签页的卡牌列表
 *
 * Tabbed card list. The "type" argument (0–3) selects the adapter and the offscreen page
 * limit.
 */
public class KaPaiFragment extends Fragment{
	private PagerSlidingTabStrip2 tabs;
	private DisplayMetrics dm;
	private JazzyViewPager  viewPaper;
	private PagerTabKaPaiListAdapter adapter0;
	private PagerTabKaPaiListAdapter adapter1;
	private PagerTabKaPaiListAdapter adapter2;
	private PagerTabKaPaiListAdapter adapter3;
	private View view ;
	private int type;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.kapai_list,container, false);
		// The arguments bundle must exist, and a missing "type" reads as 0. A value outside 0–3
		// matches no branch below, so the pager gets no adapter.
		type = getArguments().getInt("type");
		initView();
		setTabsValue();
		return view;
	}
	private void initView(){
		dm = getResources().getDisplayMetrics();
		viewPaper = (JazzyViewPager )view.findViewById(R.id.pager_kapai_list);
		tabs = (PagerSlidingTabStrip2)view. findViewById(R.id.tabs_kapai_list);
		if(type == 0){
			// The adapter gets this fragment's child fragment manager rather than the activity's.
			adapter0= new PagerTabKaPaiListAdapter(this.getChildFragmentManager(),0);
			viewPaper.setAdapter(adapter0);
			// The offscreen page limit is the number of pages kept on each side of the current
			// one, and it differs per type.
			viewPaper.setOffscreenPageLimit(5);
		}else if(type == 1){
			adapter1= new PagerTabKaPaiListAdapter(this.getChildFragmentManager(),1);
			viewPaper.setAdapter(adapter1);
			viewPaper.setOffscreenPageLimit(9);
		}else if(type == 2){
			adapter2= new PagerTabKaPaiListAdapter(this.getChildFragmentManager(),2);
			viewPaper.setAdapter(adapter2);
			viewPaper.setOffscreenPageLimit(6);
		}else if(type == 3){
			adapter3= new PagerTabKaPaiListAdapter(this.getChildFragmentManager(),3);
			viewPaper.setAdapter(adapter3);
			viewPaper.setOffscreenPageLimit(5);
		}
		
		// The strip is bound only after the adapter has been set on the pager.
		tabs.setViewPager(viewPaper);
		viewPaper.setCurrentItem(0);
	}
	private void setTabsValue() {
		tabs.setShouldExpand(true);
		tabs.setTextColor(Color.parseColor("#c1c1c1"));
		// Zero dp converts to zero pixels, so both the underline height and the indicator height
		// are set to 0.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// 14 sp is converted to pixels through dm; at a scaled density of 2.0 that gives 28, and
		// the int cast drops any fraction.
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		tabs.setSelectedTextColor(Color.parseColor("#ffffffff"));
		tabs.setTabBackground(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// The page name matches the one in onResume, so the analytics library pairs the two.
		MobclickAgent.onPageEnd("KaPaiFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("KaPaiFragment");
	}
	
	
}

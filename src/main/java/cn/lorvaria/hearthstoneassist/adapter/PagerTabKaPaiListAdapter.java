package cn.lorvaria.hearthstoneassist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerTabKaPaiListAdapter extends FragmentPagerAdapter {
	private int type;

	public PagerTabKaPaiListAdapter(FragmentManager fm, int type) {
		super(fm);
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}
}

/*
 * Builds one KaPaiListFragment per title in the TITLES row chosen by type, passing the type and
 * that title as the fragment's keywords argument.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.hearthstoneassist.fragment.KaPaiListFragment;

/**
 * 卡牌大全的子标签页：type 0 类别、1 职业、2 种族、3 稀有度，标题即 tp_ls_card 中存的值
 */
public class PagerTabKaPaiListAdapter extends FragmentPagerAdapter {
	/**
	 * The rows differ in length (5, 10, 7 and 5), so getCount reads the chosen row's length; type
	 * must be 0 to 3 or the lookups throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[][] TITLES = {
			{"随从", "法术", "武器", "英雄", "英雄技能"},
			{"德鲁伊", "法师", "猎人", "牧师", "潜行者", "萨满", "圣骑士", "术士", "战士", "中立"},
			{"野兽", "鱼人", "恶魔", "龙", "海盗", "机械", "图腾"},
			{"免费", "普通", "稀有", "史诗", "传说"}};
	private int type;

	public PagerTabKaPaiListAdapter(FragmentManager fm, int type) {
		super(fm);
		this.type = type;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[type][position];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = new KaPaiListFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		// The same string is used as the tab title and as the keywords argument, so the two always
		// match.
		b.putString("keywords", TITLES[type][position]);
		f.setArguments(b);
		return f;
	}

	@Override
	public int getCount() {
		return TITLES[type].length;
	}
}

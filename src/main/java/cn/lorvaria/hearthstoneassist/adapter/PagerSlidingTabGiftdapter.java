/*
 * Supplies two gift tabs, a RecGiftFragment and a LatestGiftFragment, titled from the titles
 * array, each created on first request and cached in a field. Each fragment receives its id as an
 * int under the key "typeid" in its arguments Bundle.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.hearthstoneassist.fragment.LatestGiftFragment;
import cn.lorvaria.hearthstoneassist.fragment.RecGiftFragment;

public class PagerSlidingTabGiftdapter extends FragmentPagerAdapter {

    private RecGiftFragment kz0;
    private LatestGiftFragment kz1;
    private final String[] titles = { "热门推荐", "最新礼包"};

    public PagerSlidingTabGiftdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0:
                if (kz0 == null) {
                    kz0 = new RecGiftFragment();
                    // Arguments are set once, right after construction and before the fragment is
                    // handed to the pager; a cached fragment is returned without touching them.
                    Bundle b = new Bundle();
                    b.putInt("typeid", 4277);
                    kz0.setArguments(b);
                }
                f = kz0;
                break;
            case 1:
                if (kz1 == null) {
                    kz1 = new LatestGiftFragment();
                    Bundle b = new Bundle();
                    b.putInt("typeid", 4365);
                    kz1.setArguments(b);
                }
                f = kz1;
                break;

        }

        return f;
    }
}

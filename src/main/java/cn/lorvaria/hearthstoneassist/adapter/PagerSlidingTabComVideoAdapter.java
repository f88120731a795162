/*
 * Supplies five video tabs, each an SPFragment built with its own numeric id and titled from the
 * titles array. Each fragment is created on the first getItem call for its position and kept in a
 * field, so later calls for the same position return the same instance. The tab count comes from
 * titles, so the order of titles must match the switch cases.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.hearthstoneassist.fragment.SPFragment;

public class PagerSlidingTabComVideoAdapter extends FragmentPagerAdapter {

    private SPFragment sp0;
    private SPFragment sp1;
    private SPFragment sp2;
    private SPFragment sp3;
    private SPFragment sp4;
    private final String[] titles = {"综合", "主播", "趣味", "新卡组", "冒险"};

    public PagerSlidingTabComVideoAdapter(FragmentManager fm) {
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
        // Stays null for a position outside 0 to 4.
        Fragment f = null;
        switch (position) {
            case 0:
                if (sp0 == null) {
                    // The number given to the constructor is the only difference between the five
                    // tabs.
                    sp0 = new SPFragment(4013);
                }
                f = sp0;
                break;
            case 1:
                if (sp1 == null) {
                    sp1 = new SPFragment(4015);
                }
                f = sp1;
                break;
            case 2:
                if (sp2 == null) {
                    sp2 = new SPFragment(33458);
                }
                f = sp2;
                break;
            case 3:
                if (sp3 == null) {
                    sp3 = new SPFragment(35499);
                }
                f = sp3;
                break;
            case 4:
                if (sp4 == null) {
                    sp4 = new SPFragment(33454);
                }
                f = sp4;
                break;
        }

        return f;
    }
}

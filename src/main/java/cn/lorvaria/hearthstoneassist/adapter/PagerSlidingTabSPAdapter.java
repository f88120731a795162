/*
 * Supplies three video tabs, each an SPFragment built with a numeric id, titled from the titles
 * array and cached in a field after its first getItem call so later calls return the same
 * instance.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.hearthstoneassist.fragment.SPFragment;

public class PagerSlidingTabSPAdapter extends FragmentPagerAdapter {

    private SPFragment sp0;
    private SPFragment sp1;
    private SPFragment sp2;
    /**
     * Order must match the switch cases below; three titles give three tabs.
     */
    private final String[] titles = { "比 赛", "竞技场", "天梯" };

    public PagerSlidingTabSPAdapter(FragmentManager fm) {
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
        // Stays null for a position outside 0 to 2.
        Fragment f = null;
        switch (position){
            case 0:
                if (sp0 == null){
                    // Each case differs only in the number passed to SPFragment.
                    sp0 = new SPFragment(4014);
                }
                f = sp0;
                break;
            case 1:
                if (sp1 == null){
                    sp1 = new SPFragment(4016);
                }
                f = sp1;
                break;
            case 2:
                if (sp2 == null){
                    sp2 = new SPFragment(33456);
                }
                f = sp2;
                break;
        }

        return f;
    }
}

/*
 * Supplies five deck tabs, each a KZFragment built with a numeric id, titled from the titles array
 * and cached in a field after its first getItem call. The ids run from 6041 to 6049 in steps of 2
 * in tab order.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.hearthstoneassist.fragment.KZFragment;

public class PagerSlidingTabKZAdapter extends FragmentPagerAdapter {

    private KZFragment kz0;
    private KZFragment kz1;
    private KZFragment kz2;
    private KZFragment kz3;
    private KZFragment kz4;
    /**
     * Tab order here must match the cases in getItem, and the array length sets the tab count.
     */
    private final String[] titles = { "天梯", "大神", "休闲", "冒险", "乱斗" };

    public PagerSlidingTabKZAdapter(FragmentManager fm) {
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
        // Positions outside 0 to 4 leave f null.
        Fragment f = null;
        switch (position){
            case 0:
                if (kz0 == null){
                    // Created only once; repeated calls for position 0 return this same instance.
                    kz0 = new KZFragment(6041);
                }
                f = kz0;
                break;
            case 1:
                if (kz1 == null){
                    kz1 = new KZFragment(6043);
                }
                f = kz1;
                break;
            case 2:
                if (kz2 == null){
                    kz2 = new KZFragment(6045);
                }
                f = kz2;
                break;
            case 3:
                if (kz3 == null){
                    kz3 = new KZFragment(6047);
                }
                f = kz3;
                break;
            case 4:
                if (kz4 == null){
                    kz4 = new KZFragment(6049);
                }
                f = kz4;
                break;
        }

        return f;
    }
}

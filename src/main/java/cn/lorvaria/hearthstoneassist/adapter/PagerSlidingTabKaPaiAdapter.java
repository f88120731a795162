/*
 * Supplies four card-browsing tabs, each a KaPaiFragment titled from the titles array and told
 * which tab it is by an int under the key "type" in its arguments. The "type" value equals the tab
 * position, 0 to 3, so the first tab gets 0 and the fourth gets 3. Each fragment is made on its
 * first getItem call and kept in a field for later calls.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.hearthstoneassist.fragment.KaPaiFragment;

public class PagerSlidingTabKaPaiAdapter extends FragmentPagerAdapter {

    private KaPaiFragment kp0;
    private KaPaiFragment kp1;
    private KaPaiFragment kp2;
    private KaPaiFragment kp3;
    /**
     * Adding a tab needs a title here, a field and a matching case in getItem.
     */
    private final String[] titles = { "类别", "职业", "种族", "稀有度"};

    public PagerSlidingTabKaPaiAdapter(FragmentManager fm) {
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
        // Stays null for a position outside 0 to 3.
        Fragment f = null;
        switch (position){
            case 0:
                if (kp0 == null){
                    // The Bundle is attached before the fragment leaves this method, so it is in
                    // place before the fragment is added.
                    kp0 = new KaPaiFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 0);
                    kp0.setArguments(b);
                }
                f = kp0;
                break;
            case 1:
                if (kp1 == null){
                    kp1 = new KaPaiFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    kp1.setArguments(b);
                }
                f = kp1;
                break;
            case 2:
                if (kp2 == null){
                    kp2 = new KaPaiFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    kp2.setArguments(b);
                }
                f = kp2;
                break;
            case 3:
                if (kp3 == null){
                    kp3 = new KaPaiFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 3);
                    kp3.setArguments(b);
                }
                f = kp3;
                break;
        }

        return f;
    }
}

/*
 * Supplies five article tabs, each a NewsListFragment titled from the titles array, created on its
 * first getItem call and cached in a field. Every fragment gets the same two arguments: an int
 * under "typeid" and a String under "type" whose value is the literal "typeid". Only the int
 * differs between tabs, running from 35118 to 35126 in steps of 2 in tab order.
 */
package cn.lorvaria.hearthstoneassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.hearthstoneassist.fragment.NewsListFragment;

public class PagerSlidingTabSCAdapter extends FragmentPagerAdapter {

    private NewsListFragment kz0;
    private NewsListFragment kz1;
    private NewsListFragment kz2;
    private NewsListFragment kz3;
    private NewsListFragment kz4;
    /**
     * Order must line up with the switch in getItem; the array length is the tab count.
     */
    private final String[] titles = { "外服趣事", "精彩故事", "聊聊卡牌", "黑科技乐园", "上分秘籍" };

    public PagerSlidingTabSCAdapter(FragmentManager fm) {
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
        // Remains null when position falls outside 0 to 4.
        Fragment f = null;
        switch (position){
            case 0:
                if (kz0 == null){
                    kz0 = new NewsListFragment();
                    // Both keys are written into one Bundle before setArguments, so the fragment
                    // sees them together from its first use.
                    Bundle b = new Bundle();
                    b.putInt("typeid", 35118);
                    // The value here is the text "typeid", the same for every tab, while the
                    // number above is what tells the tabs apart.
                    b.putString("type", "typeid");
                    kz0.setArguments(b);
                }
                f = kz0;
                break;
            case 1:
                if (kz1 == null){
                    kz1 = new NewsListFragment();
                    Bundle b = new Bundle();
                    b.putInt("typeid", 35120);
                    b.putString("type", "typeid");
                    kz1.setArguments(b);
                }
                f = kz1;
                break;
            case 2:
                if (kz2 == null){
                    kz2 = new NewsListFragment();
                    Bundle b = new Bundle();
                    b.putInt("typeid", 35122);
                    b.putString("type", "typeid");
                    kz2.setArguments(b);
                }
                f = kz2;
                break;
            case 3:
                if (kz3 == null){
                    kz3 = new NewsListFragment();
                    Bundle b = new Bundle();
                    b.putInt("typeid", 35124);
                    b.putString("type", "typeid");
                    kz3.setArguments(b);
                }
                f = kz3;
                break;
            case 4:
                if (kz4 == null){
                    kz4 = new NewsListFragment();
                    Bundle b = new Bundle();
                    b.putInt("typeid", 35126);
                    b.putString("type", "typeid");
                    kz4.setArguments(b);
                }
                f = kz4;
                break;
        }

        return f;
    }
}

package cn.lorvaria.hearthstoneassist.fragment;

import android.support.v4.app.Fragment;

public class RecGiftFragment extends Fragment {
}

package cn.lorvaria.hearthstoneassist.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

@SuppressLint("ValidFragment")
public class SPFragment extends Fragment {
	private int typeid;

	public SPFragment(int typeid) {
		this.typeid = typeid;
	}
}

/*
 * Shows the first menu page with three tappable sections; each tap passes the view to
 * ButtonClickAnimationUtil with a callback that opens the deck, card or video activity for the
 * layout that was tapped.
 */
package cn.lorvaria.hearthstoneassist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.hearthstoneassist.KaPaiPage;
import cn.lorvaria.hearthstoneassist.KaZumnPage;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.VideoPage;
import cn.lorvaria.hearthstoneassist.util.ButtonClickAnimationUtil;

/**
 * The guide pager's first page: the deck builder, the card library and the videos.
 */
public class GudegFragmentone extends Fragment implements View.OnClickListener {
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View firstView = inflater.inflate(R.layout.first_menu, container, false);
		layout1 = (LinearLayout) firstView.findViewById(R.id.layout_1);
		layout2 = (LinearLayout) firstView.findViewById(R.id.layout_2);
		layout3 = (LinearLayout) firstView.findViewById(R.id.layout_3);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		return firstView;
	}

	@Override
	public void onClick(View v) {
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			@Override
			public void onClick(View v) {
				// Views are matched by identity against the three fields kept from onCreateView,
				// so those fields must be set before any click; a view that is none of the three
				// does nothing.
				if (v == layout1) {
					startActivity(new Intent(getActivity(), KaZumnPage.class));
				} else if (v == layout2) {
					startActivity(new Intent(getActivity(), KaPaiPage.class));
				} else if (v == layout3) {
					startActivity(new Intent(getActivity(), VideoPage.class));
				}
			}
		});
	}
}

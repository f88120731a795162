/*
 * Flips a page's views into place: every direct child of a ViewGroup root starts turned 90 degrees
 * about its vertical axis and rotates back flat over 300 ms, each one starting 50 ms after the one
 * before, so the fifth child begins at 200 ms. A root that is not a group flips alone with no
 * delay.
 */
package cn.lorvaria.hearthstoneassist.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Brings a page's views in one after another.
 */
public class SwitchAnimationUtil {

	public enum AnimationType {
		FLIP_HORIZON
	}

	public void startAnimation(View root, AnimationType type) {
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				startAnimation(group.getChildAt(i), type, i * 50);
			}
		} else {
			startAnimation(root, type, 0);
		}
	}

	private void startAnimation(View view, AnimationType type, long delay) {
		if (type == AnimationType.FLIP_HORIZON) {
			view.setRotationY(90f);
			view.animate().rotationY(0f).setStartDelay(delay).setDuration(300);
		}
	}
}

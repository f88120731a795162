/*
 * Plays a press effect on a view, shrinking it to 90% over 100 ms and growing it back over 100 ms,
 * and passes the click to the callback only after both steps have run.
 */
package cn.lorvaria.hearthstoneassist.util;

import android.view.View;

/**
 * Shrinks the clicked view briefly, then hands the click on.
 */
public class ButtonClickAnimationUtil {

	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View view, final ClickAnimation callback) {
		view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(new Runnable() {
					@Override
					public void run() {
						// Runs after the grow-back ends, so the callback fires about 200 ms after
						// the press, not at once.
						callback.onClick(view);
					}
				});
			}
		});
	}
}

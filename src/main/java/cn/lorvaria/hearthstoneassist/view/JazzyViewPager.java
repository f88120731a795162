/*
 * Offers a single ZoomIn effect: a page's scale is 1 - |position| / 2, so the centred page is full
 * size, a page half a screen off is 0.75, and any page more than one screen away stays at 0.5.
 */
package cn.lorvaria.hearthstoneassist.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose pages change with a transition effect.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		ZoomIn
	}

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		if (effect == TransitionEffect.ZoomIn) {
			setPageTransformer(false, new PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					// Pages beyond one screen on either side are clamped to 0.5, matching the
					// value the formula gives at exactly one screen.
					float scale = position < -1 || position > 1 ? 0.5f : 1 - Math.abs(position) / 2;
					page.setScaleX(scale);
					page.setScaleY(scale);
				}
			});
		}
	}
}

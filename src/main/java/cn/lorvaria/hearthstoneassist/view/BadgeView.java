/*
 * A small white label with a rounded red background meant to sit in a corner of another view. The
 * constructor moves the target into a new FrameLayout placed at the target's old index with the
 * target's old layout params, stretches the target to fill that frame, and adds the badge on top
 * of it. The target must already have a parent. The badge starts hidden and shows only after show
 * is called.
 */
package cn.lorvaria.hearthstoneassist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge drawn over a target view: the target is wrapped in a FrameLayout that holds both.
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_RIGHT = 1;
	public static final int POSITION_TOP_LEFT = 2;
	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		// 4 dp of side padding in pixels: at density 2 this is 8 px, giving a 16 px corner radius.
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		background.setCornerRadius(pad * 2);
		setBackground(background);
		setBadgeBackgroundColor(Color.RED);
		// Sets FrameLayout params before the badge has a parent; they apply when the badge is
		// added to the frame at the end.
		setBadgePosition(POSITION_TOP_RIGHT);
		setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(context);
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		// The target has to leave its old parent before the frame can take it, since a view can
		// have only one parent.
		parent.removeView(target);
		parent.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added last, so it draws above the target.
		container.addView(this);
	}

	/**
	 * Any value other than POSITION_TOP_LEFT puts the badge at the top right.
	 */
	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				position == POSITION_TOP_LEFT ? Gravity.LEFT | Gravity.TOP : Gravity.RIGHT | Gravity.TOP);
		setLayoutParams(lp);
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}

/*
 * Shows a horizontally scrolling row of text tabs, one per page title of a ViewPager, and keeps it
 * in step with the pager. setViewPager must come before a direct notifyDataSetChanged call, since
 * rebuilding reads the pager's adapter. A page change records the position, recolours the tabs,
 * scrolls the selected tab to the strip's left edge and redraws. onDraw paints a thin line under
 * the whole row and a thicker indicator under the current tab. Style setters restyle the existing
 * tabs at once.
 */
package cn.lorvaria.hearthstoneassist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row of a ViewPager: a tab per page title, the current one in the selected colour over
 * an indicator line.
 */
public class PagerSlidingTabStrip2 extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private final Paint paint = new Paint();
	/**
	 * Selected page index, shared by the page listener, updateTabStyles and onDraw.
	 */
	private int currentPosition;
	private boolean shouldExpand;
	private int textColor = Color.DKGRAY;
	private int selectedTextColor = Color.BLACK;
	private int indicatorColor = Color.parseColor("#d59710");
	private int underlineColor = Color.LTGRAY;
	/**
	 * Pixel heights, 3 dp and 1 dp by default, converted in the constructor.
	 */
	private int indicatorHeight;
	private int underlineHeight;
	/**
	 * Text size in pixels, 14 sp by default.
	 */
	private int textSize;
	/**
	 * Drawable resource id for each tab; while it is 0, setBackgroundResource clears any tab
	 * background.
	 */
	private int tabBackground;

	public PagerSlidingTabStrip2(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to the strip's width when the tabs are narrower, so weighted tabs
		// can share the full width.
		setFillViewport(true);
		// Scroll views skip onDraw by default; this turns it back on so the underline and
		// indicator get painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) density;
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabStyles();
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Scrolls so the selected tab's left edge sits at the strip's left edge, as
					// far as the scroll range allows.
					smoothScrollTo(tab.getLeft(), 0);
				}
				invalidate();
			}
		});
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// Final copy of the index for the click listener to capture.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, 0, pad, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// With shouldExpand, every tab has zero width and weight 1, so the tabs share the row
			// equally; otherwise each tab is as wide as its text.
			tabsContainer.addView(tab, shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Takes the pager's current page, so a rebuild keeps the selected tab in step with the
		// pager.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// textSize is already in pixels, so the unit is PX to avoid scaling it twice.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
			tab.setBackgroundResource(tabBackground);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		// Uses the tab row's full width rather than the strip's, so the line spans every tab and
		// scrolls with them.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// Null when there are no tabs or the position is past the last tab; the indicator is then
		// skipped.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			paint.setColor(indicatorColor);
			canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	/**
	 * Takes pixels and only redraws, since the line is painted in onDraw.
	 */
	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	/**
	 * Takes pixels, as updateTabStyles applies it with the PX unit.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		this.tabBackground = resId;
		updateTabStyles();
	}
}

/*
 * Advances a ViewPager one page every interval milliseconds, 1500 by default, on the main thread,
 * wrapping from the last page back to the first, until stopped. A single Runnable posts itself
 * again after each step, and each start removes pending posts first so only one chain runs. When
 * stopScrollWhenTouch is true, a finger going down pauses scrolling and lifting or cancelling
 * resumes it, but only if that touch caused the pause. Detaching from the window removes pending
 * steps.
 */
package cn.lorvaria.hearthstoneassist.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to its next page every interval, optionally pausing while touched.
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	private boolean isAutoScroll;
	private boolean stopScrollWhenTouch = true;
	private boolean isStopByTouch;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With no adapter or a single page nothing moves, but the task still reposts itself,
			// so scrolling begins once more pages arrive.
			if (adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				// With 3 pages and page 2 showing, next is 3, which is not below 3, so it wraps to
				// page 0.
				setCurrentItem(next < adapter.getCount() ? next : 0, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		handler.removeCallbacks(scrollTask);
		// The first step comes a full interval after the start, not at once.
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	public void setInterval(long interval) {
		this.interval = interval;
		// Restarting applies the new interval at once; the next step comes a full new interval
		// from now.
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			int action = ev.getActionMasked();
			// Requires isAutoScroll so that a touch never starts scrolling that was not running
			// before the touch.
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}
		// Events pass on unchanged, so swiping between pages still works while scrolling is
		// paused.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}

/*
 * Makes the back key exit only on a second press. The activity must forward its key events to
 * onKeyDown. A first back press sets isOnKeyBacking, shows a toast and schedules a reset after
 * 2000 ms; a second press before that reset finishes the activity.
 */
package cn.lorvaria.hearthstoneassist;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 双击退出: a first back press toasts, a second one within two seconds finishes the activity.
 */
public class DoubleClickExitHelper {
	private final Activity mActivity;
	/**
	 * True from a first back press until the reset runs 2000 ms later.
	 */
	private boolean isOnKeyBacking;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable onBackTimeRunnable = new Runnable() {
		@Override
		public void run() {
			isOnKeyBacking = false;
		}
	};

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// Other keys return false so the caller still handles them; back presses return true
			// and are consumed.
			return false;
		}
		if (isOnKeyBacking) {
			// Drops the pending reset so it does not run after finish.
			mHandler.removeCallbacks(onBackTimeRunnable);
			mActivity.finish();
		} else {
			isOnKeyBacking = true;
			Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mHandler.postDelayed(onBackTimeRunnable, 2000);
		}
		return true;
	}
}

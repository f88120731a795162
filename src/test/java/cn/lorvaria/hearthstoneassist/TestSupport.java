package cn.lorvaria.hearthstoneassist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Starts the API stand-in and lets the main looper run while the app waits for it. */
public class TestSupport {

	public static void startApi() {
		try {
			ApiServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The texts of the shown TextViews under view, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				sb.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					sb.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return sb.toString();
	}
}

package cn.lorvaria.hearthstoneassist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import cn.lorvaria.hearthstoneassist.dao.DBHelperKP;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;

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

	/** Drops the KaPaiDao and DBHelperKP singletons, so the next use opens this test's database. */
	public static void resetKaPaiDb() {
		try {
			for (Field f : new Field[] {KaPaiDao.class.getDeclaredField("sqliteDao"),
					KaPaiDao.class.getDeclaredField("openHelper"), DBHelperKP.class.getDeclaredField("instance")}) {
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

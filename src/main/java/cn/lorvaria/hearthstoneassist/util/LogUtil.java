/*
 * Logs a throwable as an error under the app's single tag together with its stack trace, using
 * toString as the message when getMessage is null.
 */
package cn.lorvaria.hearthstoneassist.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "hearthstoneassist";

	public static void error(Throwable e) {
		Log.e(TAG, e.getMessage() == null ? e.toString() : e.getMessage(), e);
	}
}

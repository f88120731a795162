package cn.lorvaria.hearthstoneassist.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

	/** The manifest's meta-data value under key, or null when there is none. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get(key) != null) {
				return String.valueOf(ai.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error(e);
		}
		return null;
	}

	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/**
	 * A "yyyy-MM-dd HH:mm:ss" time as n分钟前, n小时前, 昨天, 前天, n天前, or its date when
	 * older than ten days; text that is no such time comes back as it is.
	 */
	public static String friendly_time(String sdate) {
		if (isEmpty(sdate)) {
			return "";
		}
		Date time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(sdate);
		} catch (ParseException e) {
			return sdate;
		}
		Calendar now = Calendar.getInstance();
		long diff = now.getTimeInMillis() - time.getTime();
		Calendar then = Calendar.getInstance();
		then.setTime(time);
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		then.set(Calendar.HOUR_OF_DAY, 0);
		then.set(Calendar.MINUTE, 0);
		then.set(Calendar.SECOND, 0);
		then.set(Calendar.MILLISECOND, 0);
		long days = (now.getTimeInMillis() - then.getTimeInMillis()) / 86400000L;
		if (days == 0) {
			long hours = diff / 3600000L;
			if (hours == 0) {
				return Math.max(diff / 60000L, 1) + "分钟前";
			}
			return hours + "小时前";
		} else if (days == 1) {
			return "昨天";
		} else if (days == 2) {
			return "前天";
		} else if (days > 2 && days <= 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
	}
}

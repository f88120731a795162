/*
 * Checks StringUtils.friendly_time on times counted back from now: 1, 2 and 5 days give relative
 * words, 30 days the bare date, unparsable text comes back unchanged and null gives an empty
 * string.
 */
package cn.lorvaria.hearthstoneassist;

import static org.junit.Assert.assertEquals;

import cn.lorvaria.hearthstoneassist.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class StringUtilsTest {

	private static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -days);
		// The current time of day is kept, so each input lies whole days back; characters 0 to 9
		// of this pattern are the yyyy-MM-dd date.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
	}

	@Test
	public void friendlyTimeCountsCalendarDaysThenGivesTheDate() {
		assertEquals("昨天", StringUtils.friendly_time(daysAgo(1)));
		assertEquals("前天", StringUtils.friendly_time(daysAgo(2)));
		assertEquals("5天前", StringUtils.friendly_time(daysAgo(5)));
		String old = daysAgo(30);
		assertEquals(old.substring(0, 10), StringUtils.friendly_time(old));
		assertEquals("不是时间", StringUtils.friendly_time("不是时间"));
		assertEquals("", StringUtils.friendly_time(null));
	}
}

/*
 * Turns the API's JSON list answers into lists of BannerData or NewsRaiders by walking the "data"
 * array and copying each entry's fields. Fields are read with optString, so a missing field
 * becomes an empty string instead of an error. A missing "data" array, or an entry that is not an
 * object, is logged and ends the walk; the list then holds the entries parsed before it, possibly
 * none. The "next" field is not read here.
 */
package cn.lorvaria.hearthstoneassist.util;

import cn.lorvaria.hearthstoneassist.data.BannerData;
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the API's list answers: {"data": [{"aid", "title", "shorttitle", "litpic", "pubdate"}, ...], "next": ...}.
 */
public class NetAddress {

	public static List<BannerData> getBannerData(JSONObject info) {
		List<BannerData> list = new ArrayList<BannerData>();
		try {
			JSONArray array = info.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				BannerData b = new BannerData();
				b.setAid(o.optString("aid"));
				b.setTitle(o.optString("title"));
				b.setLitpic(o.optString("litpic"));
				list.add(b);
			}
		} catch (JSONException e) {
			LogUtil.error(e);
		}
		return list;
	}

	public static List<NewsRaiders> getTujianData(JSONObject info) {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		try {
			JSONArray array = info.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws for a non-object entry, which jumps to the catch and
				// returns the rows gathered so far.
				list.add(getNewsRaiders(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			LogUtil.error(e);
		}
		return list;
	}

	/** One article of an answer: aid, title, shorttitle, litpic and pubdate. */
	public static NewsRaiders getNewsRaiders(JSONObject o) {
		NewsRaiders n = new NewsRaiders();
		n.setAid(o.optString("aid"));
		n.setTitle(o.optString("title"));
		n.setShortTitle(o.optString("shorttitle"));
		// Uses a null fallback, unlike the other fields, so an article without a picture keeps
		// litpic null rather than an empty string.
		n.setLitpic(o.optString("litpic", null));
		n.setPubdate(o.optString("pubdate"));
		return n;
	}
}

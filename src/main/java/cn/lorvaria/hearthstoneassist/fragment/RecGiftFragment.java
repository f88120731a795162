/*
 * Requests one list of gifts for the typeid argument and shows it through a GiftAdapter that
 * shares giftList; there is no paging, and each successful response replaces the whole list.
 */
package cn.lorvaria.hearthstoneassist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.adapter.GiftAdapter;
import cn.lorvaria.hearthstoneassist.data.GiftData;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The gifts of the "typeid" argument in a ListView through GiftAdapter.
 */
public class RecGiftFragment extends Fragment {
	private ListView listView;
	private List<GiftData> giftList = new ArrayList<GiftData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout's root is used directly as the ListView, so fragment_gift_list must
		// have a ListView at its root or this cast fails.
		listView = (ListView) inflater.inflate(R.layout.fragment_gift_list, container, false);
		listView.setAdapter(new GiftAdapter(getActivity(), giftList, listView));
		loadGifts(getArguments().getInt("typeid"));
		return listView;
	}

	private void loadGifts(int typeid) {
		String url = "http://api.helper.example/index.php?m=Gift&a=lists&typeid=" + typeid;
		MainApplication.queue.add(new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject info) {
						JSONArray array = info.optJSONArray("data");
						// Clearing before the loop makes a repeated response replace the list
						// instead of adding to it; a missing or non-array "data" leaves the list
						// empty.
						giftList.clear();
						for (int i = 0; array != null && i < array.length(); i++) {
							JSONObject o = array.optJSONObject(i);
							GiftData g = new GiftData();
							// optInt and optString give 0 and an empty string for absent fields,
							// and cardNo is never read from the response.
							g.setAid(o.optInt("aid"));
							g.setType(o.optInt("type"));
							g.setStatus(o.optInt("status"));
							g.setDname(o.optString("dname"));
							g.setTitle(o.optString("title"));
							g.setReward(o.optString("reward"));
							g.setIcon(o.optString("icon"));
							giftList.add(g);
						}
						((GiftAdapter) listView.getAdapter()).notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The toast is skipped when the fragment is no longer attached, since
						// there is then no Activity to show it on.
						if (getActivity() != null) {
							ToastUtils.show(getActivity(), "网络连接失败，请检查网络是否正常");
						}
					}
				}));
	}
}

/*
 * Fetches the gifts taken by the stored uid and lists each one's title and code. giftList is
 * created empty and handed to MyGiftAdapter in onCreate. When the mine request answers, the list
 * is filled in place, the adapter is notified and the empty view is toggled.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.lorvaria.hearthstoneassist.adapter.MyGiftAdapter;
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
 * 我的礼包: the codes the logged-in uid has taken, through MyGiftAdapter.
 */
public class MyGiftActivity extends BaseActivity {
	private List<GiftData> giftList = new ArrayList<GiftData>();
	private MyGiftAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gift);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.lv_mygift);
		adapter = new MyGiftAdapter(this, giftList, listView);
		listView.setAdapter(adapter);
		// With no login the uid is -1 and is sent as is; the list then shows whatever the server
		// returns for that value.
		int uid = getSharedPreferences("hearthstoneassist", MODE_PRIVATE).getInt("uid", -1);
		MainApplication.queue.add(new JsonObjectRequest(Request.Method.GET,
				"http://api.helper.example/index.php?m=Gift&a=mine&uid=" + uid, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject info) {
						JSONArray array = info.optJSONArray("data");
						// A missing or non-array data field skips the loop, which leaves the list
						// empty and tv_empty visible.
						for (int i = 0; array != null && i < array.length(); i++) {
							GiftData g = new GiftData();
							g.setTitle(array.optJSONObject(i).optString("title"));
							g.setCardNo(array.optJSONObject(i).optString("cardNo"));
							giftList.add(g);
						}
						// Rows were appended to the list the adapter already holds, so notifying
						// it is enough to redraw.
						adapter.notifyDataSetChanged();
						findViewById(R.id.tv_empty).setVisibility(giftList.isEmpty() ? View.VISIBLE : View.GONE);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure only a toast appears; tv_empty keeps its layout visibility
						// and the list stays empty.
						ToastUtils.show(MyGiftActivity.this, "网络连接失败，请检查网络是否正常");
					}
				}));
	}
}

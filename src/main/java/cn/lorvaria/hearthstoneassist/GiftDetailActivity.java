/*
 * Shows one gift pack fetched from the gift API by its aid, and lets a logged-in user take an
 * activation code. onCreate reads the aid extra, binds the views and sends the view request. The
 * 领号 button reads the uid from the hearthstoneassist preferences and either opens LoginActivity or
 * calls takeCode. Both requests go through request, which queues a GET JsonObjectRequest on the
 * shared Volley queue and toasts a network message on failure.
 */
package cn.lorvaria.hearthstoneassist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.usemanager.LoginActivity;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * One gift (extras "aid" and "icon"): its name, validity and content, and 领号 for a code. Logged
 * out (uid -1) the button opens LoginActivity.
 */
public class GiftDetailActivity extends BaseActivity {
	/**
	 * Base URL; each call appends its own &a= action and parameters.
	 */
	private static final String API = "http://api.helper.example/index.php?m=Gift";
	private int aid;
	private TextView tvName, tvValidity, tvContent, tvCardNo;
	private Button btnTake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_detail);
		// A missing aid falls back to 0 and is still sent to the API.
		aid = getIntent().getIntExtra("aid", 0);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvName = (TextView) findViewById(R.id.tv_gift_name);
		tvValidity = (TextView) findViewById(R.id.tv_gift_validity);
		tvContent = (TextView) findViewById(R.id.tv_gift_content);
		tvCardNo = (TextView) findViewById(R.id.tv_card_no);
		btnTake = (Button) findViewById(R.id.btn_take);
		MainApplication.IMAGE_CACHE.get(getIntent().getStringExtra("icon"),
				findViewById(R.id.iv_gift_icon));
		btnTake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The uid is read on every click rather than once, so a login made in
				// LoginActivity takes effect when the user comes back here.
				int uid = getSharedPreferences("hearthstoneassist", MODE_PRIVATE).getInt("uid", -1);
				if (uid == -1) {
					startActivity(new Intent(GiftDetailActivity.this, LoginActivity.class));
				} else {
					takeCode(uid);
				}
			}
		});
		request(API + "&a=view&aid=" + aid, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject info) {
				// A response without a data object is treated as an error and its msg is toasted;
				// the views then keep their layout text.
				JSONObject g = info.optJSONObject("data");
				if (g == null) {
					ToastUtils.show(GiftDetailActivity.this, info.optString("msg"));
					return;
				}
				tvName.setText(g.optString("dname") + " " + g.optString("title"));
				tvValidity.setText("有效期：" + g.optString("start") + " 至 " + g.optString("end")
						+ "　剩余：" + g.optInt("left"));
				tvContent.setText(g.optString("content"));
				int status = g.optInt("status");
				// Status 0 reads 领号, -2 reads 已领完, -3 reads 已过期, and any other value reads 等待;
				// only the label changes, and the click listener is the same for every status.
				btnTake.setText(status == 0 ? "领号" : status == -2 ? "已领完" : status == -3 ? "已过期" : "等待");
			}
		});
	}

	/**
	 * Asks the API to give uid a code for this aid. A code of 0 shows the code under the button,
	 * and a missing code counts as -1. Any other value toasts the server's msg.
	 */
	private void takeCode(int uid) {
		request(API + "&a=take&aid=" + aid + "&uid=" + uid, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject info) {
				if (info.optInt("code", -1) == 0) {
					tvCardNo.setText("激活码：" + info.optString("cardNo"));
					tvCardNo.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.show(GiftDetailActivity.this, info.optString("msg"));
				}
			}
		});
	}

	/**
	 * Shared GET helper: the success listener runs on the main thread, where Volley delivers
	 * responses, and any Volley failure toasts the same network message.
	 */
	private void request(String url, Response.Listener<JSONObject> listener) {
		MainApplication.queue.add(new JsonObjectRequest(Request.Method.GET, url, null, listener,
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.show(GiftDetailActivity.this, "网络连接失败，请检查网络是否正常");
					}
				}));
	}
}

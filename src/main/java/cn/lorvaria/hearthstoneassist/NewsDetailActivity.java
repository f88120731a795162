/*
 * Loads one article from the portal API and shows its title, date and HTML body, with a collect
 * button that saves it through CollectDao. Both Volley callbacks wrap their UI work in
 * MessageHandler.HandlerMission objects and send them as Message.obj to a MessageHandler built on
 * the main looper. The collect button is made visible only after a load has set news.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.dao.CollectDao;
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.NetAddress;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 文章详情：extra "aid"（String）的标题、日期和正文，可收藏
 */
public class NewsDetailActivity extends BaseActivity {
	private TextView tvTitle;
	private TextView tvDate;
	private TextView tvBody;
	private View btnCollect;
	private Handler messageHandler;
	/** The article shown, kept for the collect button once it has loaded. */
	private NewsRaiders news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		// Built on the main looper, so the messages it receives are handled on the UI thread.
		messageHandler = new MessageHandler(Looper.getMainLooper());
		((TextView) findViewById(R.id.tv_title)).setText("文章详情");
		tvTitle = (TextView) findViewById(R.id.tv_news_title);
		tvDate = (TextView) findViewById(R.id.tv_news_date);
		tvBody = (TextView) findViewById(R.id.tv_news_body);
		btnCollect = findViewById(R.id.btn_collect);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectDao dao = new CollectDao(NewsDetailActivity.this);
				// Saves the NewsRaiders object set by the last successful load.
				dao.add(news);
				dao.close();
				ToastUtils.show(NewsDetailActivity.this, "收藏成功");
			}
		});
		// The aid extra is read as a String and appended to the URL as is; a missing extra becomes
		// the text null.
		loadArticle(getIntent().getStringExtra("aid"));
	}

	private void loadArticle(String aid) {
		String url = "http://api.portal.example/index.php?m=Article&a=view&aid=" + aid;
		JsonObjectRequest jor = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						JSONObject o = response.optJSONObject("data");
						// No data object means there is no such article; the fields stay as laid
						// out and the collect button is not made visible.
						if (o == null) {
							ToastUtils.show(NewsDetailActivity.this, "文章不存在");
							return;
						}
						// The NewsRaiders built here is the one kept for collecting; the body is
						// read straight from the JSON instead.
						news = NetAddress.getNewsRaiders(o);
						tvTitle.setText(news.getTitle());
						tvDate.setText(news.getPubdate());
						// Html.fromHtml turns the body's HTML tags into styled text for the
						// TextView.
						tvBody.setText(Html.fromHtml(o.optString("body")));
						btnCollect.setVisibility(View.VISIBLE);
					}
				};
				messageHandler.sendMessage(message);
			}
		}, new Response.ErrorListener() {
			// Any network or parse failure only toasts; the article views stay as laid out.
			public void onErrorResponse(VolleyError error) {
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						ToastUtils.show(NewsDetailActivity.this, "网络连接失败，请检查网络是否正常");
					}
				};
				messageHandler.sendMessage(message);
			}
		});
		MainApplication.queue.add(jor);
	}
}

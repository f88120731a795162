/*
 * Searches the articles of the column named by the type and typeid extras. The search button trims
 * the keyword, rejects an empty one with a toast, and calls search. search builds a lists URL and
 * queues a Volley request. Both callbacks pass their UI work to a MessageHandler on the main
 * looper as HandlerMission objects, and each result replaces the list's adapter.
 */
package cn.lorvaria.hearthstoneassist;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.adapter.NewsRaidersAdapter;
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.NetAddress;
import cn.lorvaria.hearthstoneassist.util.StringUtils;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索：extra "type"和"typeid"所指栏目中标题含关键字的文章
 */
public class SearchPage extends BaseActivity {
	private EditText etKeyword;
	private ListView listView;
	private Handler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		((TextView) findViewById(R.id.tv_title)).setText("搜索");
		etKeyword = (EditText) findViewById(R.id.et_keyword);
		listView = (ListView) findViewById(R.id.lv_search);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means a keyword of only spaces counts as empty and is rejected.
				String keyword = etKeyword.getText().toString().trim();
				if (StringUtils.isEmpty(keyword)) {
					ToastUtils.show(SearchPage.this, "请输入关键字");
				} else {
					search(keyword);
				}
			}
		});
	}

	private void search(String keyword) {
		// The type extra becomes the query parameter name and typeid its value, for example type
		// typeid with value 5 gives &typeid=5. Only the first 20 matches of page 1 are requested.
		String url = "http://api.portal.example/index.php?m=Article&a=lists&page=1&pageSize=20&"
				+ getIntent().getStringExtra("type") + "=" + getIntent().getIntExtra("typeid", 0)
				+ "&keyword=" + Uri.encode(keyword);
		JsonObjectRequest jor = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						List<NewsRaiders> list = NetAddress.getTujianData(response);
						// A new adapter is set on each search, so earlier results are replaced
						// rather than appended.
						listView.setAdapter(new NewsRaidersAdapter(SearchPage.this, list, listView, 1));
						// An empty result still installs an empty adapter, which clears earlier
						// results, before the toast.
						if (list.isEmpty()) {
							ToastUtils.show(SearchPage.this, "没有找到相关文章");
						}
					}
				};
				messageHandler.sendMessage(message);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						ToastUtils.show(SearchPage.this, "网络连接失败，请检查网络是否正常");
					}
				};
				messageHandler.sendMessage(message);
			}
		});
		MainApplication.queue.add(jor);
	}
}

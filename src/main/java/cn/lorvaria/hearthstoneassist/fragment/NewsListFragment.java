/*
 * Loads articles from a web API page by page into a ListView; the Volley callbacks hand each
 * update as a HandlerMission to a MessageHandler on the main looper, where list, pageNo, next and
 * loading change together. loading blocks a second request while one is in flight, and next, taken
 * from each response, stops paging once the server reports no more pages.
 */
package cn.lorvaria.hearthstoneassist.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.adapter.NewsRaidersAdapter;
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.NetAddress;
import cn.lorvaria.hearthstoneassist.util.ToastUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 按参数type（如"typeid"）和typeid分页加载的文章列表，每页10篇
 */
public class NewsListFragment extends Fragment {
	private ListView listView;
	private List<NewsRaiders> list = new ArrayList<NewsRaiders>();
	private NewsRaidersAdapter adapter;
	private Handler messageHandler;
	private int typeid;
	private String type;
	/** The last page shown; a scroll to the end asks for pageNo + 1 while "next" holds. */
	private int pageNo = 0;
	private boolean next = true;
	private boolean loading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_list, container, false);
		typeid = getArguments().getInt("typeid");
		type = getArguments().getString("type");
		messageHandler = new MessageHandler(Looper.getMainLooper());
		listView = (ListView) view.findViewById(R.id.lv_news);
		adapter = new NewsRaidersAdapter(getActivity(), list, listView, 1);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Both flags are checked, so a page that is already requested is not asked for
				// twice, and nothing is requested after the last page.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading && next) {
					loadPage(pageNo + 1);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// The first page loads here, and pageNo stays 0 until its response arrives.
		loadPage(1);
		return view;
	}

	private void loadPage(final int page) {
		loading = true;
		// The parameter name comes from the type argument, so a type of "typeid" with typeid 5
		// asks for typeid=5&page=2 on page 2.
		String url = "http://api.portal.example/index.php?m=Article&a=lists&pageSize=10&" + type + "="
				+ typeid + "&page=" + page;
		JsonObjectRequest jor = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						// optBoolean returns false when the field is missing, which ends paging.
						next = response.optBoolean("next");
						// pageNo advances only on success, so after a failed request the next
						// scroll to the end retries the same page.
						pageNo = page;
						list.addAll(NetAddress.getTujianData(response));
						adapter.notifyDataSetChanged();
						loading = false;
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
						loading = false;
						ToastUtils.show(getActivity(), "网络连接失败，请检查网络是否正常");
					}
				};
				messageHandler.sendMessage(message);
			}
		});
		MainApplication.queue.add(jor);
	}
}

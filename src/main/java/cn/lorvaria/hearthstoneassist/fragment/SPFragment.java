/*
 * Shows the articles of one typeid in a grid fetched page by page from a web API; the Volley
 * callbacks hand each update to a MessageHandler on the main looper, where the list, the paging
 * flags and the loading, empty and more-to-come views change together. Tapping a cell opens
 * NewsDetailActivity with that article's aid.
 */
package cn.lorvaria.hearthstoneassist.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.NewsDetailActivity;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.adapter.Tongyong1BY1Adapter;
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.NetAddress;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 按 typeid 分页加载的视频网格，每页20个，翻页方式同KZFragment
 */
@SuppressLint("ValidFragment")
public class SPFragment extends Fragment {
	private int typeid;
	private View view;
	private GridView gridView;
	private List<NewsRaiders> list = new ArrayList<NewsRaiders>();
	private Tongyong1BY1Adapter adapter;
	private Handler messageHandler;
	/** The last page shown; a scroll to the end asks for pageNo + 1 while "next" holds. */
	private int pageNo = 0;
	private boolean next = true;
	private boolean loading = false;

	/** The system makes a fragment it restores with this one; typeid comes back from its arguments. */
	public SPFragment() {
	}
	public SPFragment(int typeid) {
		this.typeid = typeid;
		Bundle b = new Bundle();
		b.putInt("typeid", typeid);
		setArguments(b);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reading typeid from the arguments covers both constructors, but a fragment that has no
		// arguments at all fails here.
		typeid = getArguments().getInt("typeid");
		view = inflater.inflate(R.layout.shiyong_list, container, false);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		gridView = (GridView) view.findViewById(R.id.grid_tongyong);
		adapter = new Tongyong1BY1Adapter(getActivity(), list);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Requests pageNo + 1 only when the last cell is visible at a scroll state change,
				// no request is in flight, and the previous response reported more pages.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading && next) {
					loadPage(pageNo + 1);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				// position indexes list directly, which works because the adapter is backed by the
				// same list.
				intent.putExtra("aid", list.get(position).getAid());
				startActivity(intent);
			}
		});
		loadPage(1);
		return view;
	}

	private void loadPage(final int page) {
		loading = true;
		String url = "http://api.helper.example/index.php?m=Article&a=lists&pageSize=20&typeid=" + typeid
				+ "&page=" + page;
		JsonObjectRequest jor = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						next = response.optBoolean("next");
						// pageNo moves only on success, so after a failure the next scroll to the
						// end asks for the same page again.
						pageNo = page;
						list.addAll(NetAddress.getTujianData(response));
						adapter.notifyDataSetChanged();
						// After the first response the loading hint stays hidden, and
						// layout_loading is visible only while the server reports more pages.
						view.findViewById(R.id.loading_tishi).setVisibility(View.GONE);
						view.findViewById(R.id.layout_loading).setVisibility(next ? View.VISIBLE : View.GONE);
						// With nothing loaded, the grid is hidden and the empty-result layout is
						// shown; for example, a first page with zero articles and next false shows
						// only that layout.
						gridView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
						view.findViewById(R.id.tongyong_none_result_layout)
								.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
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
						// A failure hides the loading hint and shows the empty-result layout; next
						// and pageNo stay as they were, so a later scroll to the end retries the
						// same page.
						view.findViewById(R.id.loading_tishi).setVisibility(View.GONE);
						view.findViewById(R.id.tongyong_none_result_layout).setVisibility(View.VISIBLE);
						loading = false;
					}
				};
				messageHandler.sendMessage(message);
			}
		});
		MainApplication.queue.add(jor);
	}
}

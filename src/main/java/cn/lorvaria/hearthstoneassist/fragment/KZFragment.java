/*
 * Shows one category of articles in a grid and fetches further pages as the user reaches the
 * bottom. onCreateView reads typeid back from the arguments, builds the views, requests page 1
 * through initData, and installs a scroll listener that requests each next page. Both requests go
 * through the shared Volley queue. Their results reach the views as HandlerMission messages posted
 * to a main-looper handler. The article list, the adapter, pageNo, isStatus and next are shared by
 * the first-page and scroll paths, and the adapter exists only once page 1 has arrived.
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
import android.widget.RelativeLayout;

import cn.lorvaria.hearthstoneassist.MainApplication;
import cn.lorvaria.hearthstoneassist.NewsDetailActivity;
import cn.lorvaria.hearthstoneassist.R;
import cn.lorvaria.hearthstoneassist.adapter.Tongyong1BY1Adapter;
import cn.lorvaria.hearthstoneassist.data.NewsRaiders;
import cn.lorvaria.hearthstoneassist.util.MessageHandler;
import cn.lorvaria.hearthstoneassist.util.NetAddress;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按 typeid 分页加载的文章网格
 *
 * Grid of articles for the typeid given to the constructor, loaded 20 per page. The typeid is
 * kept in the arguments too. Page 1 comes from initData; later pages load when the grid is
 * scrolled to the end.
 */
@SuppressLint("ValidFragment")
public class KZFragment extends Fragment{
	private View view;
	private GridView gridView;
	private List<NewsRaiders> tongyongList;
	private RequestQueue mQueue;
	private RelativeLayout loadMoreView;
	/**
	 * isStatus blocks a further page request until the page asked for has come back, or its
	 * error. next holds the server's "next" flag, and paging stops once it is false.
	 */
	private boolean isStatus = true;
	/**
	 * Starts at 1 because initData loads page 1. The increment happens before the request, so the
	 * first scroll load fetches page 2; a failed page takes it back, so the next scroll asks again.
	 */
	private int pageNo = 1;
	private boolean next = true;
	private int typeid;
	private RelativeLayout noResult;
	private View loadingTishi;
	private Handler messageHandler;
	private Tongyong1BY1Adapter tongyongAdapter;
	/** The system makes a fragment it restores with this one; typeid comes back from its arguments. */
	public KZFragment() {
	}
	public KZFragment(int typeid) {
		this.typeid = typeid;
		Bundle b = new Bundle();
		b.putInt("typeid", typeid);
		setArguments(b);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the field back from the bundle, so a recreated fragment gets its typeid again. The
		// arguments bundle must exist; without a "typeid" key, getInt yields 0.
		typeid = getArguments().getInt("typeid");
		view = inflater.inflate(R.layout.shiyong_list, container, false);
		// The handler is tied to the main looper, so the messages sent to it are handled on the UI
		// thread.
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		// A new empty list is made each time the view is built. The adapter gets this same list,
		// so rows added to it later show up after notifyDataSetChanged.
		tongyongList = new ArrayList<NewsRaiders>();
		// initView must come first, because the missions posted by initData and by the scroll
		// listener touch the views it looks up.
		initView();
		initData();
		initClick();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs on every scroll-state change, but only acts when the last cell is visible.
				// For example, with 20 rows loaded getCount is 20, so the last visible position
				// must be 19; with isStatus and next both true, a request for the next page
				// starts.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& isStatus && next) {
					// Cleared before the request, so further scroll events cannot start a second
					// request for the same page.
					isStatus = false;
					pageNo += 1;
					String url = "http://api.helper.example/index.php?m=Article&a=lists&pageSize=20&arcenumid="+typeid+"&page=" + pageNo;
					JsonObjectRequest jor = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(final JSONObject response) {
							try {
								// If "next" is missing or not a boolean, the exception is logged
								// and next keeps its old value, so paging goes on.
								next = response.getBoolean("next");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							Message message = Message.obtain();
							message.obj = new MessageHandler.HandlerMission() {
								@Override
								public void exec() {
									// New rows are appended to the list the adapter holds.
									// isStatus is set back only after they are in, so the
									// following page cannot be requested any earlier.
									tongyongList.addAll(NetAddress.getTujianData(response));
									if(next == false){
										// When the server reports that no further page exists, the
										// loading footer is hidden.
										loadMoreView.setVisibility(View.GONE);
									}
									tongyongAdapter.notifyDataSetChanged();
									isStatus = true;
								}
							};
							messageHandler.sendMessage(message);
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							pageNo -= 1;
							isStatus = true;
							// A failed later page gets the same error view as page 1: the loading
							// hint is hidden and the no-result layout is made visible.
							errorLogView();
						}
					}) {
						// Volley's DefaultRetryPolicy here uses a 2000 ms timeout, up to 10
						// retries and a multiplier of 1.0, so every try keeps 2000 ms. A server
						// that never answers therefore takes about 11 × 2 s = 22 s to reach the
						// error listener.
						public RetryPolicy getRetryPolicy() {
							return new DefaultRetryPolicy(2000, 10, 1.0F);
						}
					};
					// Responses may be stored in and served from Volley's cache.
					jor.setShouldCache(true);
					mQueue.add(jor);
				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		return view;
	}
	
	private void initView(){
		loadMoreView = (RelativeLayout) view.findViewById(R.id.layout_loading);
		gridView =(GridView) view.findViewById(R.id.grid_tongyong);
		noResult = (RelativeLayout) view.findViewById(R.id.tongyong_none_result_layout);
		loadingTishi = view.findViewById(R.id.loading_tishi);
	}
	private void initClick(){
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item is a NewsRaiders from tongyongList, and its aid is what the detail page
				// receives.
				NewsRaiders data = (NewsRaiders) gridView.getItemAtPosition(position);
				Intent intent = new Intent(KZFragment.this.getActivity(),NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				startActivity(intent);
			}
		});
	}
	public void initData() {
		// Uses the same endpoint and page size as the scroll path, fixed at page 1, which matches
		// pageNo starting at 1.
		String url = "http://api.helper.example/index.php?m=Article&a=lists&pageSize=20&page=1&arcenumid="+typeid;
		JsonObjectRequest jor = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				try {
					next = response.getBoolean("next");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {
					@Override
					public void exec() {
						tongyongList.addAll(NetAddress.getTujianData(response));
						// The adapter is made only here, once the first page has come back; the
						// scroll path later calls notifyDataSetChanged on it.
						tongyongAdapter = new Tongyong1BY1Adapter(KZFragment.this.getActivity(), tongyongList);
						// The loading footer appears only if the server says another page exists.
						if (next) {
							loadMoreView.setVisibility(View.VISIBLE);
						}
						// An empty first page leaves the grid without an adapter and shows the
						// no-result layout instead. In both cases the loading hint is hidden.
						if (!tongyongAdapter.isEmpty()) {
							gridView.setAdapter(tongyongAdapter);
							gridView.setVisibility(View.VISIBLE);
							loadingTishi.setVisibility(View.GONE);
							noResult.setVisibility(View.GONE);
						} else {
							noResult.setVisibility(View.VISIBLE);
							loadingTishi.setVisibility(View.GONE);
						}
					}
				};
				messageHandler.sendMessage(message);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				errorLogView();
			}
		}) {
			public RetryPolicy getRetryPolicy() {
				// Same retry policy as the scroll requests: 2000 ms per try, up to 10 retries.
				return new DefaultRetryPolicy(2000, 10, 1.0F);
			}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);
	}
	/**
	 * Shared by both error paths. It goes through the handler like the success paths, so the views
	 * change on the main looper.
	 */
	public void errorLogView() {
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {
				loadingTishi.setVisibility(View.GONE);
				noResult.setVisibility(View.VISIBLE);
			}
		};
		messageHandler.sendMessage(message);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// The page name matches the one in onResume, so the analytics library pairs the two.
		MobclickAgent.onPageEnd("KZFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("KZFragment");
	}
	
	
}

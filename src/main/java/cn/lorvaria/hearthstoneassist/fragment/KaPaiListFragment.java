/*
 * Fills a grid built in code from KaPaiDao and uses the current list size as the query offset, so
 * each page starts where the last one ended. The query returns its page directly on the calling
 * thread, and the adapter shares the list, so notifying it is enough to show the new cards.
 */
package cn.lorvaria.hearthstoneassist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import cn.lorvaria.hearthstoneassist.adapter.KaPaiSelectGridAdapter;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaPaiData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个子标签页的卡牌格子：按 type 和 keywords 查询，每次20张，滚到底部时加载下一页
 */
public class KaPaiListFragment extends Fragment {
	private GridView gridView;
	/**
	 * The adapter is given this same list object, so the list must be changed in place and never
	 * replaced.
	 */
	private List<KaPaiData> kapaiList = new ArrayList<KaPaiData>();
	private KaPaiSelectGridAdapter adapter;
	/**
	 * A page shorter than 20 is the last one.
	 */
	private boolean next = true;
	private int type;
	private String keywords;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments are required, and a fragment created without them fails here.
		type = getArguments().getInt("type");
		keywords = getArguments().getString("keywords");
		gridView = new GridView(getActivity());
		gridView.setNumColumns(4);
		adapter = new KaPaiSelectGridAdapter(getActivity(), kapaiList);
		gridView.setAdapter(adapter);
		loadPage();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only when the scroll state changes, and only if the last item is visible
				// at that moment.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && next) {
					loadPage();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		return gridView;
	}

	private void loadPage() {
		// Offset example: after two full pages the list holds 40 cards, so the next query asks for
		// 20 cards starting at 40.
		List<KaPaiData> page = KaPaiDao.getInstance(getActivity()).getKaPaiDatas(kapaiList.size(), 20, type, keywords);
		next = page.size() == 20;
		kapaiList.addAll(page);
		adapter.notifyDataSetChanged();
	}
}

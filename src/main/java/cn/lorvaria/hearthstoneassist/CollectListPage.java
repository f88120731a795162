/*
 * Lists the articles saved locally through CollectDao in a NewsRaidersAdapter, with the same last
 * argument 1 that SearchPage passes.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.adapter.NewsRaidersAdapter;
import cn.lorvaria.hearthstoneassist.dao.CollectDao;

/**
 * 我的收藏：本机收藏的文章，最近收藏的在前；每次回到此页重新读取
 */
public class CollectListPage extends BaseActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_list);
		((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
		listView = (ListView) findViewById(R.id.lv_collect);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Reloading here rather than in onCreate means an article collected on a detail page shows up
	 * as soon as the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume opens its own CollectDao and closes it once getAll has returned.
		CollectDao dao = new CollectDao(this);
		listView.setAdapter(new NewsRaidersAdapter(this, dao.getAll(), listView, 1));
		dao.close();
	}
}

/*
 * Hosts a NewsListFragment for one column and passes on the intent's typeid (0 if missing) and
 * type as the fragment's arguments.
 */
package cn.lorvaria.hearthstoneassist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.fragment.NewsListFragment;

/**
 * 一个栏目的文章列表：标题栏显示extra "title"，列表按extra "type"和"typeid"加载
 */
public class NewsListPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_page);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Adds the fragment only on a fresh start. After recreation the FragmentManager restores
		// the one already added, and adding again would stack a second list on top.
		if (savedInstanceState == null) {
			NewsListFragment fragment = new NewsListFragment();
			Bundle b = new Bundle();
			b.putInt("typeid", getIntent().getIntExtra("typeid", 0));
			b.putString("type", getIntent().getStringExtra("type"));
			fragment.setArguments(b);
			getSupportFragmentManager().beginTransaction().add(R.id.news_list_content, fragment).commit();
		}
	}
}

/*
 * Exercises the article screens end to end under Robolectric: each test opens MainPage with the
 * API started by TestSupport and clicks the tile, banner, menu item or button a user would. It
 * then builds the activity named by the captured Intent and checks what that activity shows. The
 * helpers check that a started Intent targets the expected class, read row titles straight from
 * list adapters, end a scroll so the next page loads, and open a row to compare the detail title
 * and body with the row.
 */
package cn.lorvaria.hearthstoneassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The article pages, each opened from where the app opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
	/**
	 * Built afresh before each test.
	 */
	private MainPage main;

	@Before
	public void openHome() {
		// The API is started before MainPage is built, so its first requests get answers.
		TestSupport.startApi();
		main = Robolectric.buildActivity(MainPage.class).setup().get();
	}

	static <A extends Activity> A start(Intent intent, Class<A> page) {
		// Compares class names, so a wrong target fails with both names shown.
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** Clicks a menu tile and starts the page it asks for. */
	static <A extends Activity> A tile(Activity from, int id, Class<A> page) {
		from.findViewById(id).performClick();
		// Advances the main looper 500 ms, so a start posted with a delay has happened before the
		// Intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return start(shadowOf(from).getNextStartedActivity(), page);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String row(ListView lv, int i) {
		// A null convertView makes the adapter build a fresh row, so this works whether or not the
		// list has been laid out.
		return text(lv.getAdapter().getView(i, null, lv), R.id.tv_newsraiders_title);
	}

	/** Lays the list out tall enough to show every row, then ends a scroll as the user would. */
	static void scrollToEnd(AbsListView lv) {
		// 20000 px is tall enough to lay out every row, so the list's last visible position is its
		// last row when the listener sees the idle state.
		lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 720, 20000);
		// The listener is read from the field AbsListView keeps it in, because the class offers no
		// getter for it.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Opens the article the list's row i leads to and checks its title and body. */
	static String openRow(Activity page, ListView lv, int i) {
		String title = row(lv, i);
		// Clicks with no row view, passing i as both position and id.
		lv.performItemClick(null, i, i);
		NewsDetailActivity d = start(shadowOf(page).getNextStartedActivity(), NewsDetailActivity.class);
		View root = d.getWindow().getDecorView();
		// Waits because the article text loads after the activity opens.
		TestSupport.waitFor(() -> text(root, R.id.tv_news_title).length() > 0);
		assertEquals(title, text(root, R.id.tv_news_title));
		// The served body begins with the article's title followed by a full-width colon.
		assertTrue(text(root, R.id.tv_news_body).startsWith(title + "："));
		// Returns the aid the list put in the Intent, so callers can check which article was
		// opened.
		return d.getIntent().getStringExtra("aid");
	}

	@Test
	public void newsListShowsNewestFirstAndPagesOnScroll() {
		// The layout_12 tile opens the 赛事报道 list; the first answer fills 10 rows with the newest
		// report on top.
		NewsListPage page = tile(main, R.id.layout_12, NewsListPage.class);
		assertEquals("赛事报道", text(page.getWindow().getDecorView(), R.id.tv_title));
		ListView lv = (ListView) page.findViewById(R.id.lv_news);
		TestSupport.waitFor(() -> lv.getCount() == 10);
		assertEquals("黄金公开赛第12轮战报", row(lv, 0));
		scrollToEnd(lv);
		// Ending the scroll loads the next page, bringing the total to 12 with the oldest report,
		// aid 2001, last.
		TestSupport.waitFor(() -> lv.getCount() == 12);
		assertEquals("黄金公开赛第1轮战报", row(lv, 11));
		assertEquals("2001", openRow(page, lv, 11));
		// Rows dropped before their pictures load: the loader cancels those with no view.
		for (int i = 0; i < 12; i++) {
			lv.getAdapter().getView(i, null, lv);
		}
		// The counter sits in a one-element array because the lambda may only capture effectively
		// final locals; waitFor keeps calling it, forcing 50 collections. The test passes as long
		// as nothing fails during these collections.
		int[] gcs = {0};
		TestSupport.waitFor(() -> {
			System.gc();
			return ++gcs[0] == 50;
		});
	}

	@Test
	public void bannerArticleIsCollectedIntoMyCollection() {
		// The view held in MainPage's field window contains the menu items.
		View menu = ReflectionHelpers.getField(main, "window");
		// My Collection starts out empty.
		CollectListPage empty = tile(menu, R.id.pop_collect, main, CollectListPage.class);
		assertEquals(0, ((ListView) empty.findViewById(R.id.lv_collect)).getCount());

		ViewPager banner = (ViewPager) main.findViewById(R.id.tuijian_pager);
		TestSupport.waitFor(() -> banner.getChildCount() > 0);
		View item = banner.getChildAt(0);
		item.performClick();
		NewsDetailActivity d = start(shadowOf(main).getNextStartedActivity(), NewsDetailActivity.class);
		View root = d.getWindow().getDecorView();
		// The collect button turns visible once the article has loaded.
		TestSupport.waitFor(() -> root.findViewById(R.id.btn_collect).getVisibility() == View.VISIBLE);
		assertEquals(text(item, R.id.tv_banner_title), text(root, R.id.tv_news_title));
		root.findViewById(R.id.btn_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// Opens article 2015 directly by Intent, then collects it as well.
		NewsDetailActivity other = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent().putExtra("aid", "2015")).setup().get();
		TestSupport.waitFor(() -> other.findViewById(R.id.btn_collect).getVisibility() == View.VISIBLE);
		other.findViewById(R.id.btn_collect).performClick();

		CollectListPage page = tile(menu, R.id.pop_collect, main, CollectListPage.class);
		ListView lv = (ListView) page.findViewById(R.id.lv_collect);
		// Two entries, with the later-collected article 2015 on row 0 and the banner article on
		// row 1.
		assertEquals(2, lv.getCount());
		assertEquals("卡拉赞之夜冒险攻略", row(lv, 0));
		assertEquals(d.getIntent().getStringExtra("aid"), openRow(page, lv, 1));
	}

	/**
	 * Unlike the other tile, this clicks a view inside a given menu and reads the Intent started
	 * from another activity, without advancing the looper first.
	 */
	static <A extends Activity> A tile(View menu, int id, Activity from, Class<A> page) {
		menu.findViewById(id).performClick();
		return start(shadowOf(from).getNextStartedActivity(), page);
	}

	@Test
	public void searchFindsByKeywordAndSaysWhenNothingMatches() {
		SearchPage page = tile(main, R.id.btn_search, SearchPage.class);
		TextView field = (TextView) page.findViewById(R.id.et_keyword);
		View button = page.findViewById(R.id.btn_search);
		ListView lv = (ListView) page.findViewById(R.id.lv_search);
		// With the field empty, the page refuses with a toast at once.
		button.performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		field.setText("天梯");
		button.performClick();
		// A keyword search answers asynchronously; 天梯 matches one article, aid 1003.
		TestSupport.waitFor(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getCount());
		assertEquals("1003", openRow(page, lv, 0));

		field.setText("没有这篇");
		button.performClick();
		// A search with no match shows a toast and leaves the list with no rows.
		TestSupport.waitFor(() -> "没有找到相关文章".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getCount());
	}

	@Test
	public void specialColumnShowsEachTabsArticles() {
		SpecialColumnPage page = tile(main, R.id.layout_10, SpecialColumnPage.class);
		ViewPager pager = (ViewPager) page.findViewById(R.id.pager_page);
		FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
		// TestSupport.texts puts each text on its own line, giving five tab titles here.
		assertEquals("外服趣事\n精彩故事\n聊聊卡牌\n黑科技乐园\n上分秘籍\n",
				TestSupport.texts(page.findViewById(R.id.tabs_page)));
		for (int i = 0; i < 5; i++) {
			ListView lv = (ListView) tabs.getItem(i).getView().findViewById(R.id.lv_news);
			TestSupport.waitFor(() -> lv.getCount() == 2);
			// Each tab lists two articles, the top one titled with the tab's title plus 第2篇.
			assertEquals(tabs.getPageTitle(i) + "第2篇", row(lv, 0));
		}
	}
}

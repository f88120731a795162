/*
 * Robolectric tests that start the home activity against the test API, open the deck-guide, video
 * and forum pages from its tiles, and check what each tab's grid shows and where a tap leads. The
 * static helpers chain together. tabs checks the tab strip's titles and returns the pager's
 * adapter. grid waits for a tab's GridView to turn visible. tile builds one cell through the
 * grid's adapter and reads its title. openTile taps a cell and waits until the detail activity it
 * started shows that same title. Loads arrive asynchronously, so every check on fetched content
 * goes through TestSupport.waitFor.
 */
package cn.lorvaria.hearthstoneassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Deck guides, the two video pages and the forum, opened from the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class GuidesVideosForumTest {
	/**
	 * Built fresh before each test, so no state from one test's home page reaches the next.
	 */
	private MainPage main;

	@Before
	public void openHome() {
		// startApi runs before the activity is built, so whatever it prepares exists before
		// setup() triggers the home page's first loads.
		TestSupport.startApi();
		main = Robolectric.buildActivity(MainPage.class).setup().get();
	}

	static FragmentPagerAdapter tabs(Activity page, String titles) {
		// The tab strip's texts come back joined, each followed by a newline, so the expected
		// titles must end with one too.
		assertEquals(titles, TestSupport.texts(page.findViewById(R.id.tabs_page)));
		return (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.pager_page)).getAdapter();
	}

	/** Tab i's grid, once its first page has come. */
	static GridView grid(FragmentPagerAdapter tabs, int i) {
		// Relies on getItem returning the fragment already attached to the pager; a fragment that
		// was never created would have a null view here.
		View tab = tabs.getItem(i).getView();
		GridView grid = (GridView) tab.findViewById(R.id.grid_tongyong);
		// The grid stays hidden until its first page of entries arrives, so reading it earlier
		// would see an empty or stale adapter.
		TestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE);
		return grid;
	}

	static String tile(GridView grid, int i) {
		// Passing null as the convertView makes the adapter inflate a new cell, so the title read
		// is that of position i and not of a recycled row.
		return ArticlesTest.text(grid.getAdapter().getView(i, null, grid), R.id.tv_tongyong_title);
	}

	/** Taps tile i and checks the article page it opens shows that tile's title. */
	static void openTile(Activity page, GridView grid, int i) {
		// The title is read before the tap so it can be compared with the detail page, whose title
		// loads later.
		String title = tile(grid, i);
		grid.performItemClick(null, i, i);
		// The intent the tap queued on the shadow is launched as a NewsDetailActivity so its
		// content can be checked.
		NewsDetailActivity d = ArticlesTest.start(shadowOf(page).getNextStartedActivity(), NewsDetailActivity.class);
		View root = d.getWindow().getDecorView();
		TestSupport.waitFor(() -> ArticlesTest.text(root, R.id.tv_news_title).equals(title));
	}

	@Test
	public void deckGuidesShowEachTabsEntriesAndPageUntilTheLast() {
		// The guide tile can only be tapped once the home page has made it visible.
		TestSupport.waitFor(() -> main.findViewById(R.id.layout_kztj).getVisibility() == View.VISIBLE);
		KZTJPage page = ArticlesTest.tile(main, R.id.layout_kztj, KZTJPage.class);
		FragmentPagerAdapter tabs = tabs(page, "天梯\n大神\n休闲\n冒险\n乱斗\n");
		// Tabs 1 to 4 hold two entries each, listed newest first, so index 0 is the second set.
		for (int i = 1; i < 5; i++) {
			GridView grid = grid(tabs, i);
			assertEquals(2, grid.getCount());
			assertEquals(tabs.getPageTitle(i) + "卡组推荐第2套", tile(grid, 0));
		}
		GridView ladder = grid(tabs, 0);
		View more = tabs.getItem(0).getView().findViewById(R.id.layout_loading);
		// The ladder tab holds 45 sets and pages by 20: 20 on the first page, 40 after page 2, 45
		// after page 3.
		assertEquals(20, ladder.getCount());
		assertEquals("天梯卡组推荐第45套", tile(ladder, 0));
		// The loading footer stays visible while more pages remain.
		assertEquals(View.VISIBLE, more.getVisibility());
		// Two scrolls to the end before the answer ask for one page only.
		List<String> asked = new ArrayList<>();
		// Records the page number of each queued request whose URL carries that arcenumid; the
		// regex strips everything up to and including "page=".
		MainApplication.queue.addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("arcenumid=6041")) {
				asked.add(request.getUrl().replaceAll(".*page=", ""));
			}
		});
		ArticlesTest.scrollToEnd(ladder);
		ArticlesTest.scrollToEnd(ladder);
		assertEquals("[2]", asked.toString());
		// Page 2 adds 20 entries, so the last of 40 is set 45 − 39 = 6.
		TestSupport.waitFor(() -> ladder.getCount() == 40);
		assertEquals("天梯卡组推荐第6套", tile(ladder, 39));
		ArticlesTest.scrollToEnd(ladder);
		// Page 3 brings only the last 5. After that the footer hides and a further request is no
		// longer made.
		TestSupport.waitFor(() -> ladder.getCount() == 45);
		assertEquals("[2, 3]", asked.toString());
		assertEquals(View.GONE, more.getVisibility());
		assertEquals("天梯卡组推荐第1套", tile(ladder, 44));
		openTile(page, ladder, 44);
	}

	@Test
	public void deckGuidesComeBackWithTheirTypeidsWhenTheSystemRecreatesThePage() {
		ActivityController<KZTJPage> controller = Robolectric.buildActivity(KZTJPage.class).setup();
		// recreate() tears the activity down and builds it again, as a configuration change would.
		KZTJPage page = controller.recreate().get();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The
		// restored second tab must still load its own entries, which its first tile proves.
		Fragment tab = page.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_page + ":1");
		GridView grid = (GridView) tab.getView().findViewById(R.id.grid_tongyong);
		TestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE);
		assertEquals("大神卡组推荐第2套", tile(grid, 0));
	}

	@Test
	public void bothVideoPagesListTheirTypeidsVideos() {
		VideoPage matches = ArticlesTest.tile(main, R.id.layout_3, VideoPage.class);
		// The tab titles carry padding ("比 赛") that the entry titles lack, so the expected
		// prefixes come from the separate names array.
		FragmentPagerAdapter tabs = tabs(matches, "比 赛\n竞技场\n天梯\n");
		String[] names = { "比赛", "竞技场", "天梯" };
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i] + "视频第2集", tile(grid(tabs, i), 0));
		}
		// Opens the second entry of the third tab.
		openTile(matches, grid(tabs, 2), 1);

		ComplexVideoPage all = ArticlesTest.tile(main, R.id.layout_15, ComplexVideoPage.class);
		tabs = tabs(all, "综合\n主播\n趣味\n新卡组\n冒险\n");
		// Every one of the five tabs holds two entries, and its newest title starts with the tab's
		// title.
		for (int i = 0; i < 5; i++) {
			GridView grid = grid(tabs, i);
			assertEquals(2, grid.getCount());
			assertEquals(tabs.getPageTitle(i) + "视频第2集", tile(grid, 0));
		}
		openTile(all, grid(tabs, 4), 0);
	}

	@Test
	public void forumLoadsTheBoardOfItsFid() {
		BbsPage page = ArticlesTest.tile(main, R.id.layout_11, BbsPage.class);
		// The forum is a WebView, and the shadow reports the last URL it was asked to load: the
		// board address with fid 273.
		WebView web = (WebView) page.findViewById(R.id.wv_bbs);
		assertEquals("http://bbs.portal.example/forum.php?mod=forumdisplay&fid=273",
				shadowOf(web).getLastLoadedUrl());
	}
}

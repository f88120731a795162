/*
 * Robolectric tests of the card library, KaPaiPage. Its outer pager has four tabs, and each tab's
 * fragment holds an inner pager of sub-tabs whose pages are GridViews of KaPaiData read from the
 * card database. resetKaPaiDb restores that database before each test. grid turns the outer pager
 * and then the inner one, idling the main looper after each turn so the fragments get created. It
 * then finds the page through the tags FragmentPagerAdapter gives. names joins a grid's card names
 * for one-line comparisons.
 */
package cn.lorvaria.hearthstoneassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lorvaria.hearthstoneassist.dao.DBHelperKP;
import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaPaiData;

/** The card library: its tabs, their sub-tabs' card grids from the database, and paging. */
@RunWith(RobolectricTestRunner.class)
public class KaPaiLibraryTest {

	@Before
	public void setUp() {
		TestSupport.startApi();
		TestSupport.resetKaPaiDb();
	}

	private static void idle() {
		// Advances the main looper by 500 ms of fake time, running posted work and any delayed
		// tasks due in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Turns to a tab and its sub-tab and returns that sub-tab's grid. */
	private static GridView grid(KaPaiPage page, int tab, int sub) {
		((ViewPager) page.findViewById(R.id.pager_page)).setCurrentItem(tab);
		idle();
		// The outer tab's fragment is looked up in the activity's manager. The sub-tab is looked
		// up in that fragment's child manager, since the inner pager's fragments live there.
		Fragment f = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_page + ":" + tab);
		((ViewPager) f.getView().findViewById(R.id.pager_kapai_list)).setCurrentItem(sub);
		idle();
		// The sub-tab fragment's root view is the GridView itself.
		return (GridView) f.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_kapai_list + ":" + sub).getView();
	}

	private static String names(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++) {
			sb.append(((KaPaiData) grid.getItemAtPosition(i)).getName()).append(' ');
		}
		// trim drops the trailing space; an empty grid gives "".
		return sb.toString().trim();
	}

	@Test
	public void opensFromHomeTileAndShowsEachValuesCards() {
		MainPage home = Robolectric.buildActivity(MainPage.class).setup().get();
		// The tile click only queues the start intent, so the page is then built directly to
		// inspect it.
		home.findViewById(R.id.layout_2).performClick();
		idle();
		assertEquals(KaPaiPage.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		KaPaiPage page = Robolectric.buildActivity(KaPaiPage.class).setup().get();
		idle();
		ViewPager pager = (ViewPager) page.findViewById(R.id.pager_page);
		assertEquals("类别 职业 种族 稀有度", TestSupport.texts(page.findViewById(R.id.tabs_page)).trim().replace('\n', ' '));
		assertEquals(4, pager.getAdapter().getCount());
		// Arguments are tab then sub-tab. The names come in the grid's order, as read from the
		// sample cards.
		assertEquals("陨星烈焰 寒泉精魂 星辉飞弹", names(grid(page, 1, 1)));
		assertEquals("苍穹巨龙 群星先知 黎明领主", names(grid(page, 3, 4)));
		assertEquals("苍穹巨龙", names(grid(page, 2, 3)));
		// Tab 0, sub-tab 3 has no matching cards.
		assertEquals(0, grid(page, 0, 3).getCount());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextTwenty() {
		KaPaiPage page = Robolectric.buildActivity(KaPaiPage.class).setup().get();
		idle();
		GridView neutral = grid(page, 1, 9);
		// The first page holds 20 cards.
		assertEquals(20, neutral.getCount());
		AbsListView.OnScrollListener scroll = shadowOf(neutral).getOnScrollListener();
		// Going idle while the list is still at its top must not load more.
		scroll.onScrollStateChanged(neutral, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(20, neutral.getCount());
		// With the last row selected, going idle loads the next page. Only 2 more cards exist, so
		// the count becomes 22.
		neutral.setSelection(19);
		idle();
		scroll.onScrollStateChanged(neutral, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(22, neutral.getCount());
		assertEquals("锈蚀短剑", names(neutral).split(" ")[0]);
		assertEquals("林间小精灵", ((KaPaiData) neutral.getItemAtPosition(21)).getName());
		neutral.setSelection(21);
		idle();
		scroll.onScrollStateChanged(neutral, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// At the true end another idle scroll finds nothing and the count stays at 22.
		assertEquals(22, neutral.getCount());
	}

	@Test
	public void aFailedQueryLeavesNoTransactionOpen() {
		KaPaiDao dao = KaPaiDao.getInstance(RuntimeEnvironment.getApplication());
		// A type that no tab has gets no cursor, so the query fails.
		assertEquals(0, dao.getKaPaiDatas(0, 20, 4, "法师").size());
		// The shared database must not be left inside a transaction after that failure.
		assertFalse(DBHelperKP.getInstance().getReadableDatabase().inTransaction());
	}
}

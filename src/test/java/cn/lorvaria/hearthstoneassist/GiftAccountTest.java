/*
 * Runs the gift and account flows under Robolectric against the API started by TestSupport before
 * each test. Screens are reached as a user reaches them, through tiles, the popup menu, list rows
 * and buttons. Each started Intent is checked for its target class or aid extra, and the next
 * activity is built from it. Login state is read and set through the "hearthstoneassist" shared
 * preferences, where a logged-in user has uid and userName. The helpers find a fragment's list,
 * summarise rows as title plus visible button, and take a code for a given uid.
 */
package cn.lorvaria.hearthstoneassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.hearthstoneassist.fragment.LatestGiftFragment;
import cn.lorvaria.hearthstoneassist.fragment.RecGiftFragment;
import cn.lorvaria.hearthstoneassist.usemanager.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gift center, gift page, login, my gifts, log out and about, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class GiftAccountTest {
	/**
	 * The four status buttons a gift row can show; rows reports whichever of them are visible.
	 */
	private static final int[] BUTTONS = { R.id.game_gift_item_btn, R.id.game_gift_item_btn_yellow,
			R.id.game_gift_item_btn_overtime, R.id.game_gift_item_btn_wait };

	@Before
	public void setUp() {
		TestSupport.startApi();
	}

	@Test
	public void giftCenterListsBothTabsWithTheButtonOfEachStatus() {
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		// The layout_14 tile opens the gift center; its start is read after the looper is advanced
		// 500 ms.
		main.findViewById(R.id.layout_14).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NewGiftPage.class.getName(), open.getComponent().getClassName());

		NewGiftPage page = Robolectric.buildActivity(NewGiftPage.class, open).setup().get();
		String tabs = TestSupport.texts(page.findViewById(R.id.tabs_page));
		assertTrue(tabs, tabs.contains("热门推荐") && tabs.contains("最新礼包"));
		ListView rec = list(page, RecGiftFragment.class);
		ListView latest = list(page, LatestGiftFragment.class);
		// Rows are summarised as "title button" joined by "|": the recommended tab shows gifts to
		// take and to pick from, the latest tab an expired gift and one not yet open.
		assertEquals("新手卡包礼包 领号|独家卡背礼包 淘号", rows(rec));
		assertEquals("冬幕节礼包 已过期|新版本预约礼包 等待", rows(latest));

		View row = rec.getAdapter().getView(0, null, rec);
		// Clicking a recommended row starts a page with the int extra aid 7001.
		rec.performItemClick(row, 0, 0);
		assertEquals(7001, shadowOf(page).getNextStartedActivity().getIntExtra("aid", 0));
		// The wait button of the latest tab's second row opens the gift's detail page itself, for
		// aid 7004.
		latest.getAdapter().getView(1, null, latest).findViewById(R.id.game_gift_item_btn_wait).performClick();
		Intent byButton = shadowOf(page).getNextStartedActivity();
		assertEquals(GiftDetailActivity.class.getName(), byButton.getComponent().getClassName());
		assertEquals(7004, byButton.getIntExtra("aid", 0));
	}

	@Test
	public void loginRefusesEmptyAndWrongThenStoresUserAndLogOutUndoesIt() {
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		// btn_mode opens the popup menu; its content view is taken from the newest popup window
		// the shadow application recorded.
		main.findViewById(R.id.btn_mode).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// With nobody logged in, my-gifts leads to the login page.
		menu.findViewById(R.id.pop_mygift).performClick();
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		logIn(login, "player1", "");
		// An empty password is refused at once with a toast, so no wait is needed.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "player1", "wrong");
		// A wrong password is refused only after the server answers, so the test waits for that
		// toast.
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!login.isFinishing());
		// The log-out item stays hidden while nobody is logged in.
		assertEquals(View.GONE, menu.findViewById(R.id.pop_logon).getVisibility());

		// The right password finishes the login page, stores uid 101 and the name, and reveals the
		// log-out item on the same menu view.
		logIn(login, "player1", "hs123456");
		TestSupport.waitFor(login::isFinishing);
		assertEquals(101, prefs().getInt("uid", -1));
		assertEquals("player1", prefs().getString("userName", null));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.pop_logon).getVisibility());
		menu.findViewById(R.id.pop_mygift).performClick();
		assertEquals(MyGiftActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		menu.findViewById(R.id.pop_logon).performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.pop_logon).getVisibility());
		// The default here is 0, so reading -1 shows that logging out writes -1 rather than
		// removing the key.
		assertEquals(-1, prefs().getInt("uid", 0));
		menu.findViewById(R.id.pop_mygift).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void takingACodeLeadsToLoginThenShowsTheUsersOwnCodeInMyGifts() {
		GiftDetailActivity gift = detail(7001);
		assertTrue(text(gift, R.id.tv_gift_validity).contains("2099-12-31"));
		assertTrue(text(gift, R.id.tv_gift_content).contains("两包经典卡包"));
		// No uid is stored yet, so taking a code sends the user to log in.
		gift.findViewById(R.id.btn_take).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(gift).getNextStartedActivity().getComponent().getClassName());

		// The same user gets the same code twice while another user gets a different one, all
		// beginning with the 激活码：HS7001- prefix.
		String code = take(gift, 101);
		assertEquals(code, take(gift, 101));
		assertNotEquals(code, take(gift, 102));
		assertTrue(code.startsWith("激活码：HS7001-"));

		prefs().edit().putInt("uid", 101).commit();
		MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.lv_mygift);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新手卡包礼包", ((TextView) row.findViewById(R.id.my_gift_item_name_tv)).getText().toString());
		// substring(4) drops the four-character 激活码： label, so My Gifts shows the bare code.
		assertEquals(code.substring(4), ((TextView) row.findViewById(R.id.my_gift_item_validity_tv)).getText().toString());
	}

	@Test
	public void aGiftWhoseCodesAreGoneSaysSo() {
		// Stores a uid first so the click reaches the server instead of the login page.
		prefs().edit().putInt("uid", 101).commit();
		GiftDetailActivity gift = detail(7002);
		// The take button shows 已领完 once the detail has loaded.
		TestSupport.waitFor(() -> text(gift, R.id.btn_take).equals("已领完"));
		gift.findViewById(R.id.btn_take).performClick();
		TestSupport.waitFor(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
		// No code is shown for a gift with none left.
		assertEquals(View.GONE, gift.findViewById(R.id.tv_card_no).getVisibility());
	}

	@Test
	public void aboutShowsTheVersionFromTheManifest() {
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		main.findViewById(R.id.btn_mode).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_about).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The about page shows the manifest's version name after the 版本： label.
		assertEquals("版本：1.0", text(about, R.id.tv_version));
	}

	/**
	 * Matches the exact fragment class, not subclasses, treats its root view as the list, and
	 * waits until rows arrive; fails when no such fragment is attached.
	 */
	private static ListView list(NewGiftPage page, Class<?> type) {
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f.getClass() == type) {
				ListView list = (ListView) f.getView();
				TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
				return list;
			}
		}
		throw new AssertionError(type + " not shown");
	}

	/** Each row's title and the one button it shows. */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Starts each row after the first with "|", giving for example "新手卡包礼包 领号|独家卡背礼包 淘号".
			sb.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.game_gift_item_shorttitle)).getText());
			for (int id : BUTTONS) {
				if (row.findViewById(id).getVisibility() == View.VISIBLE) {
					sb.append(' ').append(((Button) row.findViewById(id)).getText());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Opens a gift page by Intent with an int aid and waits until its name has loaded.
	 */
	private static GiftDetailActivity detail(int aid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("aid", aid);
		GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> text(gift, R.id.tv_gift_name).length() > 0);
		return gift;
	}

	private static String take(GiftDetailActivity gift, int uid) {
		// Stores the uid first, as the page reads it when the take button is clicked.
		prefs().edit().putInt("uid", uid).commit();
		TextView code = (TextView) gift.findViewById(R.id.tv_card_no);
		// Clears the code so the wait below sees this click's code, not one left from an earlier
		// take.
		code.setText("");
		gift.findViewById(R.id.btn_take).performClick();
		TestSupport.waitFor(() -> code.length() > 0);
		return code.getText().toString();
	}

	private static void logIn(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_username)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static android.content.SharedPreferences prefs() {
		// The preference file the app keeps uid and userName in, as the login test shows.
		return RuntimeEnvironment.getApplication().getSharedPreferences("hearthstoneassist", Context.MODE_PRIVATE);
	}
}

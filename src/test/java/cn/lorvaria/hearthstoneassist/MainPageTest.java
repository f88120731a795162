/*
 * Robolectric tests of the home activity MainPage: the banner carousel, guide dots, search, the
 * overflow menu popup, the double-back exit and the ad service. start builds the activity into the
 * page field. menu taps btn_mode and returns a view from the popup shown last. next takes the next
 * activity intent the shadow recorded. FeedbackAPI.unreadCount is a static that setUp resets and
 * one test raises before start, so the badge state read at creation is under the test's control.
 */
package cn.lorvaria.hearthstoneassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.lorvaria.hearthstoneassist.usemanager.LoginActivity;
import cn.lorvaria.hearthstoneassist.util.GDTservice;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.qq.e.ads.banner.BannerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
	/**
	 * Null until start() runs, so menu and next must only be called after it.
	 */
	private MainPage page;

	@Before
	public void setUp() {
		TestSupport.startApi();
		// Reset because the static would otherwise carry one test's unread count into the next.
		FeedbackAPI.unreadCount = 0;
	}

	private MainPage start() {
		page = Robolectric.buildActivity(MainPage.class).setup().get();
		return page;
	}

	private View menu(int id) {
		// Each call taps the menu button again, so every returned view belongs to the popup shown
		// most recently.
		page.findViewById(R.id.btn_mode).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return pop.getContentView().findViewById(id);
	}

	private Intent next() {
		// Intents are consumed one per call, so each check sees the start caused by the tap just
		// before it.
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void bannerShowsTheFiveNewestArticlesScrollsAndOpensOne() {
		start();
		final ViewPager banner = (ViewPager) page.findViewById(R.id.tuijian_pager);
		// The banner fills only after its articles load.
		TestSupport.waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
		String shown = TestSupport.texts(banner);
		assertTrue(shown, shown.contains("新版本平衡性调整公告"));
		RadioGroup dots = (RadioGroup) page.findViewById(R.id.radioGroup1);
		banner.setCurrentItem(6);
		assertEquals(R.id.radio1, dots.getCheckedRadioButtonId());
		// 5.1 s of fake time triggers one auto-advance, from page 6 to 7, and the dots follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(7, banner.getCurrentItem());
		assertEquals(R.id.radio2, dots.getCheckedRadioButtonId());
		banner.setCurrentItem(4);
		View current = null;
		// ViewPager children need not follow item order, so the page is found by its text.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (TestSupport.texts(banner.getChildAt(i)).contains("炉边聚会报名开启")) {
				current = banner.getChildAt(i);
			}
		}
		assertNotNull("the fifth newest is a banner page", current);
		current.performClick();
		Intent intent = next();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped banner opens the article detail with its "aid".
		assertEquals("1005", intent.getStringExtra("aid"));
	}

	@Test
	public void guideDotsFollowThePage() {
		start();
		ViewPager guide = (ViewPager) page.findViewById(R.id.guide_pager);
		ImageView one = (ImageView) page.findViewById(R.id.img_one);
		ImageView two = (ImageView) page.findViewById(R.id.img_two);
		// The focused dot follows the current guide page in both directions.
		guide.setCurrentItem(1);
		assertEquals(R.drawable.page_indicator_unfocused, shadowOf(one.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_focused, shadowOf(two.getDrawable()).getCreatedFromResId());
		guide.setCurrentItem(0);
		assertEquals(R.drawable.page_indicator_focused, shadowOf(one.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_unfocused, shadowOf(two.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchFieldAndButtonOpenTheSearchPage() {
		start();
		page.findViewById(R.id.btn_search).performClick();
		Intent intent = next();
		assertEquals(SearchPage.class.getName(), intent.getComponent().getClassName());
		// Search opens SearchPage with typeid 2244 and type "typeid".
		assertEquals(2244, intent.getIntExtra("typeid", 0));
		assertEquals("typeid", intent.getStringExtra("type"));
		page.findViewById(R.id.searched).performClick();
		assertEquals(SearchPage.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void shareOffersAChooserWithTheText() {
		start();
		menu(R.id.pop_share).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://ls.portal.example/news/hezi.html"));
	}

	@Test
	public void unreadFeedbackShowsBadgesUntilFeedbackIsOpened() {
		// Set before start so the badge is drawn when the page is created.
		FeedbackAPI.unreadCount = 2;
		start();
		String menuTexts = TestSupport.texts((View) page.findViewById(R.id.btn_mode).getParent());
		assertTrue(menuTexts, menuTexts.contains("2"));
		View feedback = menu(R.id.pop_feedback);
		assertTrue(TestSupport.texts((View) feedback.getParent()).contains("2"));
		feedback.performClick();
		// Opening feedback calls the API once and clears the badge.
		assertEquals(1, FeedbackAPI.openCount);
		assertFalse(TestSupport.texts((View) feedback.getParent()).contains("2"));
	}

	@Test
	public void updateCheckSaysLatestOrOffersTheDownload() {
		start();
		menu(R.id.pop_update).performClick();
		TestSupport.waitFor(() -> "您当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// A version code of 0 makes the installed app older than the server's, so the check offers
		// a download dialog.
		shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName()).versionCode = 0;
		menu(R.id.pop_update).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = next();
		// The positive button starts a VIEW intent for the download URL.
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.helper.example/download/hearthstoneassist.apk", download.getDataString());
	}

	@Test
	public void collectAboutAndMyGiftsOpenTheirPages() {
		start();
		menu(R.id.pop_collect).performClick();
		assertEquals(CollectListPage.class.getName(), next().getComponent().getClassName());
		menu(R.id.pop_about).performClick();
		assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
		menu(R.id.pop_mygift).performClick();
		// Without a uid in the "hearthstoneassist" preferences, My Gifts goes to login; with uid 7
		// it opens MyGiftActivity.
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		page.getSharedPreferences("hearthstoneassist", 0).edit().putInt("uid", 7).commit();
		menu(R.id.pop_mygift).performClick();
		assertEquals(MyGiftActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void loginBroadcastShowsLogOutWhichLogsOut() {
		start();
		View logon = menu(R.id.pop_logon);
		assertEquals(View.GONE, logon.getVisibility());
		// The local LOGIN broadcast reveals the log-out item.
		LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent("cn.lorvaria.LOGIN"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, logon.getVisibility());
		page.getSharedPreferences("hearthstoneassist", 0).edit().putInt("uid", 7).commit();
		logon.performClick();
		assertEquals(View.GONE, logon.getVisibility());
		// Logging out writes uid -1, hides the item and shows a toast.
		assertEquals(-1, page.getSharedPreferences("hearthstoneassist", 0).getInt("uid", 0));
		assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		start();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2.1 s passes the two-second window, so the next back only repeats the prompt; a third
		// press within the window finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void adServicePutsTheBannerStandInIntoThePage() {
		start();
		// The page starts the ad service, which is then created and started by hand.
		Intent service = shadowOf(page).getNextStartedService();
		assertEquals(GDTservice.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(GDTservice.class, service).create().startCommand(0, 1);
		ViewGroup container = (ViewGroup) page.findViewById(R.id.bannerContainer);
		// The service puts a BannerView into the page's banner container.
		assertTrue(container.getChildAt(0) instanceof BannerView);
	}
}

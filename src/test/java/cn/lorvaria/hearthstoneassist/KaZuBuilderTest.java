/*
 * Robolectric tests of the deck builder, following the flow from deck list (KaZumnPage) to class
 * picker (KaZumnProPage), to maker (KaZumnMakePage), to deck details (KaZuDetailPage) on the
 * sample cards. The tall screen qualifier lets the maker's grid lay out enough children for
 * getChildAt to reach cell 20. The maker publishes its card adapter in the static
 * KaZumnMakePage.kapai2Adapter, and each filter replaces it, so the helpers detect a finished
 * reload by a change of that reference. saveDeck writes decks straight through KaPaiDao so the
 * list and detail pages can be tested without the maker.
 */
package cn.lorvaria.hearthstoneassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lorvaria.hearthstoneassist.dao.KaPaiDao;
import cn.lorvaria.hearthstoneassist.data.KaPaiData;
import cn.lorvaria.hearthstoneassist.data.KaPaiSelectData;
import cn.lorvaria.hearthstoneassist.data.KaZuData;

/** The deck builder: deck list, class picker, deck maker and deck details on the sample cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class KaZuBuilderTest {

	@Before
	public void setUp() {
		TestSupport.startApi();
		TestSupport.resetKaPaiDb();
	}

	private static void idle() {
		// 50 ms of fake main-looper time runs the work that clicks post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void click(View v) {
		v.performClick();
		idle();
	}

	private static void clickDialog(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		idle();
	}

	/**
	 * Works on any Adapter whose items are KaPaiData, such as the maker's card adapter.
	 */
	private static String names(Adapter adapter) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(((KaPaiData) adapter.getItem(i)).getName()).append(' ');
		}
		return sb.toString().trim();
	}

	private static KaZumnMakePage maker(int id, String name) {
		// Carries the same "id" and "name" extras the class picker sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaZumnMakePage.class)
				.putExtra("id", id).putExtra("name", name);
		KaZumnMakePage page = Robolectric.buildActivity(KaZumnMakePage.class, intent).setup().get();
		// The card adapter is set only once the maker's load finishes.
		TestSupport.waitFor(() -> KaZumnMakePage.kapai2Adapter != null);
		idle();
		return page;
	}

	/** Opens a filter header, picks an item and waits for the new card grid. */
	private static String filter(KaZumnMakePage page, int header, int position) {
		// waitFor compares references, so this works only because each filter installs a new
		// adapter object.
		Object before = KaZumnMakePage.kapai2Adapter;
		click(page.findViewById(header));
		GridView tabs = (GridView) page.findViewById(R.id.gridview_tabs);
		// The clicked header fills gridview_tabs with its options, and position picks one of them.
		tabs.performItemClick(null, position, position);
		TestSupport.waitFor(() -> KaZumnMakePage.kapai2Adapter != before);
		idle();
		return names(KaZumnMakePage.kapai2Adapter);
	}

	private static View cell(KaZumnMakePage page, int position) {
		// getChildAt indexes laid-out children, so it reaches only cells that are on screen.
		return ((GridView) page.findViewById(R.id.gridview)).getChildAt(position);
	}

	private static String count(KaZumnMakePage page) {
		// The selected count, like "12/30", is shown as the reset button's text.
		return ((TextView) page.findViewById(R.id.btn_resert)).getText().toString().trim();
	}

	@Test
	public void emptyDeckListOpensClassPickerWhichOpensMaker() {
		KaZumnPage list = Robolectric.buildActivity(KaZumnPage.class).setup().get();
		idle();
		View empty = list.findViewById(R.id.iv_default_img);
		// With no decks saved, the list shows the default image and hides the grid.
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.gridview).getVisibility());
		click(empty);
		assertEquals(KaZumnProPage.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		KaZumnProPage picker = Robolectric.buildActivity(KaZumnProPage.class).setup().get();
		GridView classes = (GridView) picker.findViewById(R.id.gridview);
		// Position 1 of the 9 classes sends id 2 with the name 法师.
		assertEquals(9, classes.getCount());
		classes.performItemClick(null, 1, 1);
		Intent intent = shadowOf(picker).getNextStartedActivity();
		assertEquals(KaZumnMakePage.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("id", 0));
		assertEquals("法师", intent.getStringExtra("name"));

		KaZumnMakePage page = maker(2, "法师");
		assertEquals("陨星烈焰 寒泉精魂 星辉飞弹", names(KaZumnMakePage.kapai2Adapter));
		// The header image comes from the drawable for the class id, here make_kazu_2.
		assertEquals(R.drawable.make_kazu_2, shadowOf(((ImageView) page
				.findViewById(R.id.iv_makekazu_type)).getBackground()).getCreatedFromResId());
		assertEquals("0/30", count(page));
	}

	@Test
	public void filtersKeepTheClassAndBracketAll() {
		KaZumnMakePage page = maker(2, "法师");
		// A cost picked first keeps the class clause.
		assertEquals("星辉飞弹", filter(page, R.id.tv_feiyong, 2));
		assertEquals("陨星烈焰 寒泉精魂 星辉飞弹", filter(page, R.id.tv_feiyong, 0));
		// Class position 0 lists all 25 sample cards.
		assertEquals(25, filter(page, R.id.tv_pro, 0).split(" ").length);
		// 7+ takes 7 and above, and the bracketed "全部" keeps the cost filter on the class cards.
		assertEquals("深渊巨兽 苍穹巨龙 陨星烈焰", filter(page, R.id.tv_feiyong, 8));
		// Class position 1 keeps the 7+ cost filter, leaving the two big cards.
		assertEquals("深渊巨兽 苍穹巨龙", filter(page, R.id.tv_pro, 1));
		// Rarity 5 narrows this to one card; rarity 0 lifts the rarity filter again.
		assertEquals("苍穹巨龙", filter(page, R.id.tv_xiyou, 5));
		assertEquals("深渊巨兽 苍穹巨龙", filter(page, R.id.tv_xiyou, 0));
		// Type 2 matches none of these, and resetting the cost next still keeps the type filter,
		// leaving one card.
		assertEquals("", filter(page, R.id.tv_type, 2));
		assertEquals("锈蚀短剑", filter(page, R.id.tv_feiyong, 0));
	}

	@Test
	public void pickSecondCopyRemoveDetailsAndReset() {
		KaZumnMakePage page = maker(2, "法师");
		ListView selected = (ListView) page.findViewById(R.id.listview_select_kapai);
		// Tapping a card's icon adds one copy and one row to the selected list.
		click(cell(page, 0).findViewById(R.id.iv_tongyong_icon));
		assertEquals("1/30", count(page));
		assertEquals(1, selected.getCount());
		View check = cell(page, 0).findViewById(R.id.check_kapai);
		assertEquals(View.VISIBLE, check.getVisibility());
		// The check badge shows on a picked card; tapping it adds the second copy. The list still
		// has one row, now with its count icon.
		click(check);
		assertEquals("2/30", count(page));
		assertEquals(1, selected.getCount());
		assertEquals(View.VISIBLE, selected.getChildAt(0).findViewById(R.id.iv_kapai_count).getVisibility());
		// Held twice, the card takes no third copy from its icon.
		click(cell(page, 0).findViewById(R.id.iv_tongyong_icon));
		assertEquals("2/30", count(page));
		// Tapping the badge on a card held twice removes both copies and hides the badge.
		click(cell(page, 0).findViewById(R.id.check_kapai));
		assertEquals("0/30", count(page));
		assertEquals(0, selected.getCount());
		assertEquals(View.GONE, cell(page, 0).findViewById(R.id.check_kapai).getVisibility());

		// The query icon opens a popup with that card's name, class and quality.
		click(cell(page, 1).findViewById(R.id.iv_query));
		View details = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("寒泉精魂", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("法师", ((TextView) details.findViewById(R.id.btn_camp)).getText().toString());
		assertEquals("普通", ((TextView) details.findViewById(R.id.tv_quality)).getText().toString());

		// Picks three cards; the selected rows come out with 陨星烈焰 at index 2.
		click(cell(page, 1).findViewById(R.id.iv_tongyong_icon));
		click(cell(page, 2).findViewById(R.id.iv_tongyong_icon));
		click(cell(page, 0).findViewById(R.id.iv_tongyong_icon));
		// 陨星烈焰 costs 10: its row, recycled from the 4-cost row, shows the 7+ badge.
		Adapter rows = selected.getAdapter();
		// Row 2 is built by reusing row 0's view, so the badge must be set afresh and not carry
		// over from the cheaper card.
		View row = rows.getView(2, rows.getView(0, null, selected), selected);
		assertEquals("陨星烈焰", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(R.drawable.kapai_select_cost_7,
				shadowOf(row.findViewById(R.id.iv_kapai_cost).getBackground()).getCreatedFromResId());
		// Reset asks first, and only the positive button clears the selection.
		click(page.findViewById(R.id.btn_resert));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0/30", count(page));
		assertEquals(0, selected.getCount());
	}

	@Test
	public void finishNeedsThirtyCardsAndANameThenShowsTheDeck() {
		// The list is kept open so that resuming it later shows the saved deck.
		ActivityController<KaZumnPage> listController = Robolectric.buildActivity(KaZumnPage.class).setup();
		idle();
		KaZumnMakePage page = maker(2, "法师");
		click(page.findViewById(R.id.iv_finsh));
		assertEquals("请选择您要制作的卡牌!", ShadowToast.getTextOfLatestToast());
		// Class position 0 shows all 25 cards, so there are enough distinct cells to fill a deck.
		filter(page, R.id.tv_pro, 0);
		click(cell(page, 0).findViewById(R.id.iv_tongyong_icon));
		click(page.findViewById(R.id.iv_finsh));
		assertEquals("还没选满30张，再去选选吧",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		click(cell(page, 0).findViewById(R.id.check_kapai));
		// The second copy of cell 0 plus two copies of cells 1 to 14 gives 2 + 14 × 2 = 30.
		for (int i = 1; i < 15; i++) {
			click(cell(page, i).findViewById(R.id.iv_tongyong_icon));
			click(cell(page, i).findViewById(R.id.check_kapai));
		}
		assertEquals("30/30", count(page));
		// A 31st card is refused with a toast and the count stays at 30.
		click(cell(page, 20).findViewById(R.id.iv_tongyong_icon));
		assertEquals("已经选择了30张卡牌了哦!", ShadowToast.getTextOfLatestToast());
		assertEquals("30/30", count(page));

		click(page.findViewById(R.id.iv_finsh));
		// Confirming with an empty name only shows a toast.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("请输入套装名称", ShadowToast.getTextOfLatestToast());
		click(page.findViewById(R.id.iv_finsh));
		AlertDialog named = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) named.findViewById(R.id.et_kz_name)).setText("快攻法");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(KaZuDetailPage.class.getName(), intent.getComponent().getClassName());
		// The details page gets the class id as pictype, and the maker finishes.
		assertEquals(2, intent.getIntExtra("pictype", 0));
		assertTrue(page.isFinishing());

		KaZuDetailPage detail = Robolectric.buildActivity(KaZuDetailPage.class, intent).setup().get();
		TextView suicong = (TextView) detail.findViewById(R.id.tv_suicong);
		// The statistics load asynchronously, so the test waits for the minion count to appear.
		TestSupport.waitFor(() -> suicong.getText().length() > 0);
		assertEquals("法师", ((TextView) detail.findViewById(R.id.tv_kazuname)).getText().toString());
		assertEquals(30, ((GridView) detail.findViewById(R.id.gd_kazu)).getCount());
		// Of the 30 cards, 28 are minions and 2 are weapons.
		assertEquals("28", suicong.getText().toString());
		assertEquals("2", ((TextView) detail.findViewById(R.id.tv_zhuangbei)).getText().toString());

		// Pausing and resuming the list reloads it. The new deck sits at position 1, after the
		// new-deck tile.
		KaZumnPage list = listController.pause().resume().get();
		GridView decks = (GridView) list.findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, decks.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.iv_default_img).getVisibility());
		assertEquals("快攻法", ((KaZuData) decks.getItemAtPosition(1)).getName());
	}

	/** A deck of the given cards, one copy each, saved as the maker saves it. */
	private static int saveDeck(String name, int... cardIds) {
		KaPaiDao dao = KaPaiDao.getInstance(RuntimeEnvironment.getApplication());
		KaZuData deck = new KaZuData();
		deck.setName(name);
		deck.setPic_type(7);
		dao.saveKaZu(deck);
		// The new deck's id is read back as the highest stored id, so it assumes no deck with a
		// larger id exists.
		int kzid = dao.getMaxKzId();
		// Each card gets one select row carrying its name, its cost and the deck id.
		for (int id : cardIds) {
			KaPaiData card = dao.getByIdKaPaiDatas(id);
			KaPaiSelectData s = new KaPaiSelectData();
			s.setCard_id(id);
			s.setName(card.getName());
			s.setCost(card.getCost());
			s.setProid(7);
			s.setKzid(kzid);
			dao.saveSelectKaPai(s);
		}
		return kzid;
	}

	private static String text(KaZuDetailPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsCountEachFeatureAndBucketSevenUp() {
		// 黎明领主 (8 费, 嘲讽+圣盾+亡语), 重甲骑士 (3 费, 嘲讽+圣盾), 苍穹巨龙 (7 费, 嘲讽), 晨曦圣锤 (武器), 圣言护盾 (法术), 爪形变化 (英雄技能)
		int kzid = saveDeck("圣骑", 21, 37, 47, 20, 10, 3);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaZuDetailPage.class)
				.putExtra("id", kzid).putExtra("pictype", 7);
		KaZuDetailPage page = Robolectric.buildActivity(KaZuDetailPage.class, intent).setup().get();
		// The counts, the feature totals and the cost chart fill in asynchronously, so all three
		// are awaited.
		TestSupport.waitFor(() -> text(page, R.id.tv_choupai).length() > 0 && text(page, R.id.tv_suicong).length() > 0
				&& ((GridView) page.findViewById(R.id.gd_cost)).getAdapter() != null);
		// Three minions, one spell, one weapon and one hero power.
		assertEquals("3 1 1 1", text(page, R.id.tv_suicong) + " " + text(page, R.id.tv_fashu) + " "
				+ text(page, R.id.tv_zhuangbei) + " " + text(page, R.id.tv_jineng));
		assertEquals("3 2 1 0 1", text(page, R.id.tv_chaofen) + " " + text(page, R.id.tv_shengdun) + " "
				+ text(page, R.id.tv_wangyu) + " " + text(page, R.id.tv_chongfeng) + " " + text(page, R.id.tv_choupai));
		Adapter cost = ((GridView) page.findViewById(R.id.gd_cost)).getAdapter();
		// The cost chart has 8 buckets, 0 to 7, and the last counts both the 8-cost and the 7-cost
		// card: 2.
		assertEquals(8, cost.getCount());
		assertEquals(2, cost.getItem(7));
		Adapter health = ((GridView) page.findViewById(R.id.gd_life)).getAdapter();
		// The health chart counts 3 in bucket 0 and 1 in bucket 7.
		assertEquals(3, health.getItem(0));
		assertEquals(1, health.getItem(7));
	}

	@Test
	public void editModeChecksAllOrNoneAndDeletesAfterAsking() {
		// Three decks, each holding card 28, in the order they were saved.
		int first = saveDeck("甲", 28);
		saveDeck("乙", 28);
		saveDeck("丙", 28);
		ActivityController<KaZumnPage> controller = Robolectric.buildActivity(KaZumnPage.class).setup();
		KaZumnPage list = controller.get();
		idle();
		GridView decks = (GridView) list.findViewById(R.id.gridview);
		TextView edit = (TextView) list.findViewById(R.id.tv_modtify);
		// Edit mode relabels the button "取消", shows the bottom bar and drops the new-deck tile, so
		// the grid lists only decks.
		click(edit);
		assertEquals("取消", edit.getText().toString());
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_buttom_btn).getVisibility());
		assertEquals("甲\n乙\n丙\n", TestSupport.texts(decks));
		assertEquals(View.VISIBLE, decks.getChildAt(0).findViewById(R.id.cb_kazu_check).getVisibility());
		// In edit mode the first tile is a deck, and a tap opens it.
		decks.performItemClick(null, 0, 0);
		assertEquals(first, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
		// Delete with nothing checked gives a toast instead of a dialog.
		click(list.findViewById(R.id.btn_delete));
		assertEquals("请选择您要删除的卡组", ShadowToast.getTextOfLatestToast());

		// Check-all toggles: the first press checks every deck, the second unchecks them all.
		click(list.findViewById(R.id.btn_checkall));
		assertTrue(((KaZuData) decks.getItemAtPosition(0)).isIscheck() && ((KaZuData) decks.getItemAtPosition(2)).isIscheck());
		click(list.findViewById(R.id.btn_checkall));
		assertTrue(!((KaZuData) decks.getItemAtPosition(0)).isIscheck() && !((KaZuData) decks.getItemAtPosition(2)).isIscheck());
		click(decks.getChildAt(0).findViewById(R.id.cb_kazu_check));
		click(list.findViewById(R.id.btn_delete));
		// The confirmation names how many decks are checked.
		assertEquals("您确定要删除选中的1个卡组?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Still in edit mode, after the delete and after coming back: only the saved decks.
		assertEquals("乙\n丙\n", TestSupport.texts(decks));
		// Resuming the page keeps edit mode and shows only the remaining decks.
		controller.pause().resume();
		idle();
		assertEquals("乙\n丙\n", TestSupport.texts(decks));
		// Leaving edit mode brings back the new-deck tile at position 0.
		click(edit);
		assertEquals("新建卡组\n乙\n丙\n", TestSupport.texts(decks));

		click(edit);
		click(list.findViewById(R.id.btn_checkall));
		click(list.findViewById(R.id.btn_delete));
		assertEquals("您确定要删除选中的2个卡组?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// After both decks are deleted, the dao's deck list still holds one entry.
		assertEquals(1, KaPaiDao.getInstance(list).getKaZuData().size());
		// With no decks left, the empty image returns and the grid, edit button and bottom bar
		// hide.
		assertEquals(View.VISIBLE, list.findViewById(R.id.iv_default_img).getVisibility());
		assertEquals(View.GONE, decks.getVisibility());
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.layout_buttom_btn).getVisibility());

		// A deck saved while the list was empty appears after resume, and position 1 opens it by
		// its id.
		int later = saveDeck("丁", 28);
		controller.pause().resume();
		idle();
		assertEquals("新建卡组\n丁\n", TestSupport.texts(decks));
		decks.performItemClick(null, 1, 1);
		assertEquals(later, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
	}
}

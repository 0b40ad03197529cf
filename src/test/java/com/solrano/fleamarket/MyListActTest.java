/*
 * Tests MyListAct, opened with index, userid and ismyself extras; the tests use index 0 for own
 * posts, 1 for replies and 3 for favourites. titles() waits for a given count of data rows, then
 * has Robolectric lay out the rows and reads each row's description text. The tests cover closing,
 * deleting and editing one's own post through a row's menu and a confirm dialog. They also cover
 * another user's replies, one's own favourites, and loading a second page after ten rows.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's posts, replies and favourites, and the owner's close and delete of a post. */
public class MyListActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the controller, not the activity, so a test can drive its lifecycle further, as in
	 * the paging test.
	 */
	static ActivityController<MyListAct> open(int index, int userid, boolean myself) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyListAct.class)
				.putExtra("index", index).putExtra("userid", userid).putExtra("ismyself", myself);
		return Robolectric.buildActivity(MyListAct.class, intent).setup();
	}

	/** The titles of the rows the list shows, once it shows the given number. */
	static List<String> titles(ListView list, int count) {
		// Counts only data rows: the adapter count minus headers and footers. For example, 12
		// entries with one header and one footer make 10 rows.
		assertTrue(waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count));
		// Creates the row views so getChildAt finds them.
		shadowOf(list).populateItems();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.market_goods_description);
			// Children without the description view are skipped.
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.market_goods_description);
			if (t != null && title.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_box_ok).performClick();
		// Clicks OK on the latest dialog and waits until it closes, so the change it starts has
		// been sent.
		assertTrue(waitFor(() -> !dialog.isShowing()));
	}

	@Test
	public void ownPostsAreListedAndCanBeClosedAndDeleted() {
		MyselfActTest.logIn(10002, "lxt10002", "福田老李");
		MyListAct act = open(0, 10002, true).get();
		assertEquals("我的发帖", act.titleText.getText().toString());
		ListView list = act.listView;
		assertEquals(List.of("招聘周末兼职店员", "求购二手冰箱"), titles(list, 2));

		View close = row(list, "招聘周末兼职店员");
		// The more button opens the row's menu, whose close button then asks for confirmation.
		close.findViewById(R.id.flea_market_mine_bnt_more).performClick();
		assertEquals(View.VISIBLE, close.findViewById(R.id.flea_mine_item_menu_lly).getVisibility());
		close.findViewById(R.id.flea_mine_item_btn_jietie).performClick();
		confirm();
		// Closing sets the topic's tstate to 2 in the Store.
		assertEquals(2, Store.find("topics", "topicid", 1004).get("tstate").getAsInt());

		row(list, "求购二手冰箱").findViewById(R.id.flea_mine_item_btn_delete).performClick();
		confirm();
		assertNull(Store.find("topics", "topicid", 1002));
		// The deleted post also leaves the list, which now has one row.
		assertEquals(List.of("招聘周末兼职店员"), titles(list, 1));

		row(list, "招聘周末兼职店员").findViewById(R.id.flea_mine_item_btn_modify).performClick();
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(EditPostAct.class.getName(), edit.getComponent().getClassName());
		assertEquals(1004, edit.getIntExtra("topicid", 0));
	}

	@Test
	public void repliedAndFavouriteTopicsOfAUserAreListed() {
		JsonObject reply = new JsonObject();
		reply.addProperty("topicid", 1001);
		reply.addProperty("userid", 10003);
		reply.addProperty("content", "还在吗");
		// A reply and a favourite by user 10003 on topic 1001, so both lists show that one topic.
		Store.add("replies", "rid", reply);
		JsonObject fav = new JsonObject();
		fav.addProperty("topicid", 1001);
		fav.addProperty("userid", 10003);
		Store.add("favorites", "id", fav);

		MyListAct replies = open(1, 10003, false).get();
		assertEquals("她的回帖", replies.titleText.getText().toString());
		assertEquals(List.of("九成新山地自行车转让"), titles(replies.listView, 1));
		// Child 1 is the data row. In another user's list its more button is hidden.
		assertEquals(View.GONE, replies.listView.getChildAt(1).findViewById(R.id.flea_market_mine_bnt_more).getVisibility());

		MyselfActTest.logIn(10003, "lxt10003", "南山阿芳");
		MyListAct favourites = open(3, 10003, true).get();
		assertEquals(List.of("九成新山地自行车转让"), titles(favourites.listView, 1));
		// In one's own favourites the same button starts a screen whose url is the favourites
		// page.
		favourites.listView.getChildAt(1).findViewById(R.id.flea_market_mine_bnt_more).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url")
				.startsWith("http://club.example/favorite/favlist.aspx?"));
	}

	@Test
	public void theEndOfTheListLoadsTheNextPageOnce() {
		// Eleven topics of user 10099 with rising credate fill a first page of ten and a second
		// page of one.
		for (int i = 0; i < 11; i++) {
			JsonObject topic = new JsonObject();
			topic.addProperty("userid", 10099);
			topic.addProperty("title", "旧物" + i);
			topic.addProperty("credate", 1765400000L + i);
			Store.add("topics", "topicid", topic);
		}
		ActivityController<MyListAct> controller = open(0, 10099, false);
		ListView list = controller.get().listView;
		assertEquals(10, titles(list, 10).size());
		// coming back to the list (from a topic's detail) keeps the page it shows
		controller.pause().resume();
		settle(300);
		// Minus 2 for the header and footer: still ten rows, with no reload back to a shorter
		// page.
		assertEquals(10, list.getAdapter().getCount() - 2);

		// Calls the scroll listener with SCROLL_STATE_IDLE directly, as if scrolling stopped at
		// the list's end.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The oldest topic, 旧物0, comes eleventh, so rows run newest first.
		assertEquals("旧物0", titles(list, 11).get(10));
		// The last list request for uid 10099 asked for page 2.
		assertEquals("2", StandInServer.get().requests("/bbs_listmy.aspx").stream()
				.filter(r -> r.get("uid").equals("10099")).reduce((a, b) -> b).get().get("p"));
	}
}

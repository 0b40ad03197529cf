/*
 * Checks LotteryRecordActivity's paging against /awardlog.aspx. Sixteen records are added for one
 * user; the first page shows fifteen, newest first, and reaching the end of the list loads the
 * sixteenth. The end is reached by selecting the last enabled row, laying the list out again, and
 * calling the list's scroll listener with the idle state.
 */
package com.solrano.lexunlottery;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrano.fleamarket.AppTest;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My draw records: newest first, in pages of 15, the next page on scrolling to the end. */
public class LotteryRecordActivityTest extends AppTest {

	private static String gift(LotteryRecordActivity act, int row) {
		View view = act.adapter.getView(row, null, act.listView);
		return ((TextView) view.findViewById(LotteryIds.lottery_log_text_gift)).getText().toString();
	}

	@Test
	public void myRecordsComeInPagesOf15() {
		for (int i = 1; i <= 16; i++) {
			JsonObject log = new JsonObject();
			log.addProperty("activityid", 9);
			log.addProperty("userid", 10004);
			log.addProperty("gifttype", 1);
			log.addProperty("giftname", i + "乐币");
			// addtime grows by one second per record, so record 16 is the newest. The first page
			// holds 16 down to 2, and record 1 becomes row index 15.
			log.addProperty("addtime", 1765000000000L + i * 1000);
			Store.add("awardlogs", "logrid", log);
		}
		CircleActivityTest.logIn(10004);
		LotteryRecordActivity act = Robolectric.buildActivity(LotteryRecordActivity.class).setup().get();
		assertTrue(waitFor(() -> act.adapter.getCount() == 15));
		assertEquals("16乐币", gift(act, 0));
		assertEquals("2乐币", gift(act, 14));

		ListView list = act.listView;
		int last = list.getCount() - 1;
		// Steps back over rows the adapter reports as disabled, such as a footer, so the selection
		// lands on the last record.
		while (!list.getAdapter().isEnabled(last)) {
			last--;
		}
		list.setSelection(last);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> act.adapter.getCount() == 16));
		assertEquals("1乐币", gift(act, 15));
		// Index 1 is the second request to the endpoint, and its p parameter asked for page 2.
		assertEquals("2", StandInServer.get().requests("/awardlog.aspx").get(1).get("p"));
	}
}

/*
 * Tests the friend list for sending packets as account 10001. It waits for the two friends the
 * server lists, then filters by id and by part of a nickname through the search box. It sends a
 * packet to the friend left, then checks the stored record and the selected send button. Finally
 * it reopens the screen to see the kept friends appear without any wait.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.sjgslib.bean.BonusFriendBean;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sending red packets: the friends the event server lists, kept on the phone, the search box, and a packet sent. */
public class BonusSendActTest extends AppTest {

	/**
	 * Builds a fresh view of the first row from the adapter each call, so it reflects the data at
	 * that moment.
	 */
	private static View row(ListView list, int id) {
		return list.getAdapter().getView(0, null, list).findViewById(id);
	}

	private static String name(ListView list) {
		return ((TextView) row(list, R.id.newyear_redenvelope_name_id)).getText().toString();
	}

	@Test
	public void friendsFoundByNickOrIdGetAPacketAndStayMarkedSent() {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		BonusSendAct act = Robolectric.buildActivity(BonusSendAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.friend_list);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		EditText search = (EditText) act.findViewById(R.id.newyear_activity_search_etv_id);
		search.setText("10003");
		// The filter applies at once: the count is read right after setText with no wait.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("南山阿芳", name(list));
		search.setText("老李");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("福田老李", name(list));

		row(list, R.id.newyear_redenvelope_btn_id).performClick();
		assertTrue(waitFor(() -> act.redEnvelopePopup != null && act.redEnvelopePopup.isShowing()));
		// The stored packet for account 10002 names 10001 as its sender.
		assertEquals(10001, Store.find("bonuses", "userid", 10002).get("opuserid").getAsInt());
		assertTrue(row(list, R.id.newyear_redenvelope_btn_id).isSelected());

		// the friends kept on the phone show at once when the screen opens again
		BonusSendAct again = Robolectric.buildActivity(BonusSendAct.class).setup().get();
		ListView kept = (ListView) again.findViewById(R.id.friend_list);
		// Read without waitFor: the reopened screen already holds both friends once setup returns.
		assertEquals(2, kept.getAdapter().getCount());
		BonusFriendBean first = (BonusFriendBean) kept.getAdapter().getItem(0);
		assertEquals(10002, first.friendid);
		assertEquals(0, first.issend);
	}
}

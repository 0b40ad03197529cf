package com.solrano.fleamarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrano.sjgslib.bean.BonusFriendBean;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sending red packets: the friends the event server lists, the search box, and a packet sent to a friend. */
public class BonusSendActTest extends AppTest {

	private static View row(ListView list, int id) {
		View row = list.getAdapter().getView(0, null, list);
		return row.findViewById(id);
	}

	@Test
	public void aPacketGoesToTheFriendPickedFromTheSearchedList() {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		BonusSendAct act = Robolectric.buildActivity(BonusSendAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.friend_list);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));

		((EditText) act.findViewById(R.id.newyear_activity_search_etv_id)).setText("南山");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("南山阿芳", ((TextView) row(list, R.id.newyear_redenvelope_name_id)).getText().toString());
		assertEquals("10003", ((TextView) row(list, R.id.newyear_redenvelope_id_id)).getText().toString());

		row(list, R.id.newyear_redenvelope_btn_id).performClick();
		assertTrue(waitFor(() -> act.redEnvelopePopup != null && act.redEnvelopePopup.isShowing()));
		JsonObject bonus = Store.find("bonuses", "opuserid", 10001);
		assertNotNull(bonus);
		assertEquals(10003, bonus.get("userid").getAsInt());
		assertEquals(0, bonus.get("isopen").getAsInt());
		assertEquals(0, ((BonusFriendBean) list.getAdapter().getItem(0)).issend);
		assertTrue(row(list, R.id.newyear_redenvelope_btn_id).isSelected());
	}
}

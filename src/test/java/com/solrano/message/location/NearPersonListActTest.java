/*
 * Tests the people-nearby list against StandInServer. Before user 10001 opens the screen, users
 * 10003 and 10002 post their positions over HTTP. The screen uploads its own position and lists
 * both users with nickname, id, distance band and sign, and 10003's own query sees 10001 at the
 * same 300. Entry 1 of the filter popup queries again with sex=0, narrows the list to 10003 and
 * shows the sex indicator. A row tap opens that user's profile, and a tap on the row's photo opens
 * a chat with them.
 */
package com.solrano.message.location;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.MyselfOtherAct;
import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.message.message.MessageDetailActivity;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearPersonListActTest extends MessageTest {

	@Test
	public void usersNearbySeeEachOtherWithTheirDistanceAndTheSexFilterNarrowsTheList() throws Exception {
		call("lxt10003", "add.aspx", "lng=114.057868&lat=22.545799");
		call("lxt10002", "add.aspx", "lng=114.057868&lat=22.552099");
		logIn(10001, "lxt10001", "深圳小王");
		NearPersonListAct activity = Robolectric.buildActivity(NearPersonListAct.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.leuxn_near_person_listView_id)).getRefreshableView();
		assertTrue(waitFor(() -> activity.nearUsers.size() == 2));
		// Index 2 because the two uploads sent through call() come first; the third add request is
		// this screen's own, and it carries 10001's token in the lxt header.
		StandInServer.Request upload = StandInServer.get().requests("/location/add.aspx").get(2);
		assertEquals("lxt10001", upload.headers.get("lxt"));
		assertEquals("22.543099", upload.get("lat"));
		// These reads start at list position 1; 10003 comes first within 300 m, and 10002 second
		// within 2 km.
		assertEquals("南山阿芳(10003)", text(list, 1, R.id.message_user_name_id));
		assertEquals("300米以内", text(list, 1, R.id.message_subject_id));
		assertEquals("2公里以内", text(list, 2, R.id.message_subject_id));
		assertEquals("收二手家电", text(list, 2, R.id.solrano_near_item_sign_id));
		// Asked from 10003's side, the server reports 10001 at dis 300, the same distance the list
		// shows.
		assertTrue(call("lxt10003", "userlist.aspx", "lng=114.057868&lat=22.545799&sex=-1&pagesize=200")
				.matches(".*\"userid\":10001,.*\"dis\":300.*"));

		activity.findViewById(R.id.friend_list_title_add_friend_button).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		// Picking entry 1 of the popup's list is expected to send sex=0 and leave one user.
		shadowOf((ListView) popup.findViewById(R.id.solrano_near_person_listview)).performItemClick(1);
		assertTrue(waitFor(() -> activity.nearUsers.size() == 1));
		List<StandInServer.Request> queries = StandInServer.get().requests("/location/userlist.aspx");
		// Only the latest userlist request is checked, since the first load made earlier ones.
		assertEquals("0", queries.get(queries.size() - 1).get("sex"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.solrano_near_personal_sex_id).getVisibility());
		assertEquals("南山阿芳(10003)", text(list, 1, R.id.message_user_name_id));

		shadowOf(list).performItemClick(1);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyselfOtherAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(10003, profile.getIntExtra("userid", 0));
		list.getAdapter().getView(1, null, list).findViewById(R.id.message_photo_id).performClick();
		// The photo tap's start is read from the application's shadow, not the activity's as with
		// the row tap.
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(10003, chat.getIntExtra(MessageDetailActivity.EXTRA_OBJ_USERID, 0));
	}

	/** A user on another phone calls the people-nearby pages. */
	static String call(String lxt, String page, String query) throws Exception {
		// Sends the other user's token in the lxt header, asserts HTTP 200 and returns the whole
		// body decoded as UTF-8; try-with-resources closes the stream.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://login.service.example/location/" + page + "?" + query)
				.openConnection();
		conn.setRequestProperty("lxt", lxt);
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	static String text(ListView list, int position, int id) {
		// Builds a new row view on each call, so the text read reflects the adapter's current
		// data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}

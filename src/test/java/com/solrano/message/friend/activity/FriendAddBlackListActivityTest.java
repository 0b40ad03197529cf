/*
 * Checks the blacklist screen of FriendAddBlackListActivity for user 10001. It starts empty. A
 * search lists matching users, and a row's button adds that user to the local blacklist. Clearing
 * the search switches the list back to the blacklist, where the same user now offers the
 * remove-from-blacklist action.
 */
package com.solrano.message.friend.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.friendlib.dao.BlacklistDao;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FriendAddBlackListActivityTest extends AppTest {

	@Test
	public void aSearchedUserIsBlacklistedAndTheClearedSearchShowsTheBlacklist() {
		// The current user is set straight into LoginSession with no login request; the activity
		// reads it when created.
		BaseUserBean me = new BaseUserBean();
		me.userid = 10001;
		me.lxt = "lxt10001";
		LoginSession.setUser(me);
		FriendAddBlackListActivity activity = Robolectric.buildActivity(FriendAddBlackListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.friend_black_listview);
		View clear = activity.findViewById(R.id.friend_black_clear_button);
		// The empty view shows at start because 10001 has no blacklisted users yet.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.friend_black_empty_view).getVisibility());

		((EditText) activity.findViewById(R.id.friend_black_search_edit)).setText("福田");
		// The clear button appears as soon as the box holds text, before any search is run.
		assertEquals(View.VISIBLE, clear.getVisibility());
		activity.findViewById(R.id.friend_black_search_button).performClick();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		assertEquals("福田老李", text(list, 0, R.id.friend_black_item_name));
		// getView with a null convertView builds a fresh row bound to position 0, so the click
		// acts on that search result.
		list.getAdapter().getView(0, null, list).findViewById(R.id.friend_black_item_button).performClick();
		assertTrue(waitFor(() -> new BlacklistDao(activity).getBlacklist(10001).size() == 1));

		// Clearing empties the box, hides the clear button as INVISIBLE rather than GONE, and
		// shows the one blacklisted user in place of the search results.
		clear.performClick();
		assertEquals("", ((EditText) activity.findViewById(R.id.friend_black_search_edit)).getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("福田老李", text(list, 0, R.id.friend_black_item_name));
		assertEquals("移出黑名单", text(list, 0, R.id.friend_black_item_button));
	}

	/**
	 * Builds a fresh row for the position and reads the text of the view with the given id; that
	 * view must be a TextView (a Button is one) or the cast fails.
	 */
	static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}

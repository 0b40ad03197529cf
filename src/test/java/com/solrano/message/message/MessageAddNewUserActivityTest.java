/*
 * Tests the screen that adds a second account for a user already logged in as 10001. Local checks
 * reject an empty id, a password under six characters and the account already in use, each with
 * its own tip. The two clear buttons empty the password and the id separately. A wrong password
 * gets the server's refusal tip. The right one finishes the screen, shows the success tip,
 * broadcasts the newUserAdded action, loads the new account's friends with its own token and
 * records 10002 under 10001. A new screen then rejects 10002 as existing.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageAddNewUserActivityTest extends MessageTest {

	@Test
	public void aSecondAccountIsCheckedLoggedInAndItsFriendsLoaded() {
		logIn(10001, "lxt10001", "深圳小王");
		MessageAddNewUserActivity activity = Robolectric.buildActivity(MessageAddNewUserActivity.class,
				new Intent().putExtra("user_id", 10001)).setup().get();
		EditText id = activity.findViewById(R.id.message_user_id);
		EditText password = activity.findViewById(R.id.message_user_pass_id);

		// These tips are read straight after the click, so the checks complete without waiting on
		// the server.
		assertEquals("请输入用户名", add(activity, "", "654321"));
		// Five characters, one short of the minimum of six.
		assertEquals("密码不能少于6位", add(activity, "10002", "65432"));
		assertEquals("该账号已存在", add(activity, "10001", "123456"));
		// This clear button empties only the password; the id keeps 10001 until the other button
		// is clicked.
		activity.findViewById(R.id.enter_delete_two).performClick();
		assertEquals("10001", id.getText().toString());
		assertEquals("", password.getText().toString());
		activity.findViewById(R.id.enter_delete).performClick();
		assertEquals("", id.getText().toString());

		add(activity, "10002", "000000");
		// The server's answer arrives later, so the tip is polled for rather than read on return.
		assertTrue(waitFor(() -> "密码错误或登录已失效".equals(toast())));
		add(activity, "10002", "654321");
		assertTrue(waitFor(activity::isFinishing));
		assertEquals("添加账号成功", toast());
		assertEquals("com.android.solrano.pmsg.newUserAdded", shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> i.getAction().endsWith("newUserAdded")).findFirst().get().getAction());
		// The first friend-list request carries lxt10002, the new account's token, not 10001's.
		assertEquals("lxt10002", StandInServer.get().requests("/cfriend/friendlist.aspx").get(0).headers.get("lxt"));
		List<FriUserBean> friends = new FriendDao(app).loadFriends(10002);
		assertEquals(2, friends.size());
		// The accounts added under 10001 list 10002 first.
		assertEquals(10002, MessageDb.getInstance(app).getUsers(10001).get(0).userid);

		MessageAddNewUserActivity again = Robolectric.buildActivity(MessageAddNewUserActivity.class,
				new Intent().putExtra("user_id", 10001)).setup().get();
		assertEquals("该账号已存在", add(again, "10002", "654321"));
	}

	/**
	 * Fills both fields, clicks add and returns the latest tip, which may still be an older one if
	 * this click shows none.
	 */
	static String add(MessageAddNewUserActivity activity, String id, String password) {
		((EditText) activity.findViewById(R.id.message_user_id)).setText(id);
		((EditText) activity.findViewById(R.id.message_user_pass_id)).setText(password);
		activity.findViewById(R.id.message_add_new_id).performClick();
		return toast();
	}

	static String toast() {
		// Reads the message view of the custom toast layout; null when no toast has been shown
		// yet.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_toast_text)).getText().toString();
	}
}

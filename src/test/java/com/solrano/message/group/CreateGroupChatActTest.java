/*
 * Checks CreateGroupChatAct. User 10002 picks both locally saved friends, confirms the default
 * group name in a dialog and lands in the group chat. Server membership, the local GroupDao row
 * and the create request must all carry the confirmed name. The second test shows the three
 * refusals, each as a tip with no name dialog: no friends, no friend chosen, and ten groups
 * already owned. logInWithFriends writes the friend rows the screen reads.
 */
package com.solrano.message.group;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solrano.fleamarket.R;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.message.message.MessageDetailActivity;
import com.solrano.standin.GroupEndpoints;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateGroupChatActTest extends GroupTest {

	@Test
	public void aUserCreatesAGroupWithTwoFriendsNamedByDefaultAfterThemAndEntersItsChat() {
		logInWithFriends(10002, "lxt10002", "福田老李", 10003, "南山阿芳", 10004, "福田小李");
		CreateGroupChatAct act = Robolectric.buildActivity(CreateGroupChatAct.class).setup().get();
		ListView friends = act.findViewById(R.id.groups_friend_listview);
		// populateItems lays out the list's children; without it getChildCount is 0 and getChildAt
		// returns null.
		shadowOf(friends).populateItems();
		assertEquals(2, friends.getChildCount());
		friends.getChildAt(0).performClick();
		friends.getChildAt(1).performClick();
		act.findViewById(R.id.groups_create_ok).performClick();

		// The OK click opens a dialog whose view is an EditText holding the default name, which
		// starts with the creator's nick followed by the "、" separator.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText name = (EditText) shadowOf(dialog).getView();
		assertTrue(name.getText().toString().startsWith("福田老李、"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The activity finishes after the create completes, and the chat intent is read only after
		// that.
		assertTrue(waitFor(act::isFinishing));

		Intent chat = shadowOf(act).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(1, chat.getIntExtra(MessageDetailActivity.EXTRA_IS_GROUP, 0));
		assertEquals(name.getText().toString(), chat.getStringExtra(MessageDetailActivity.EXTRA_OBJ_NICK));
		int groupId = chat.getIntExtra(MessageDetailActivity.EXTRA_OBJ_USERID, 0);
		List<Integer> members = GroupEndpoints.members(groupId);
		// The server group has three members, the creator and both chosen friends.
		assertEquals(3, members.size());
		assertTrue(members.containsAll(List.of(10002, 10003, 10004)));
		assertEquals(name.getText().toString(), new GroupDao(app).queryGroup(groupId).groupname);
		assertEquals(name.getText().toString(), StandInServer.get().requests("/group/create.aspx").get(0).get("groupname"));
	}

	@Test
	public void noGroupIsOfferedWithoutFriendsWithoutAChoiceOrAtTenGroups() {
		logIn(10003, "lxt10003", "南山阿芳");
		CreateGroupChatAct none = Robolectric.buildActivity(CreateGroupChatAct.class).setup().get();
		none.findViewById(R.id.groups_create_ok).performClick();
		// Without friends, the OK click only shows a tip.
		assertEquals("你还没有好友，无法创建群聊", tip());

		logInWithFriends(10003, "lxt10003", "南山阿芳", 10001, "深圳小王", 10002, "福田老李");
		CreateGroupChatAct act = Robolectric.buildActivity(CreateGroupChatAct.class).setup().get();
		act.findViewById(R.id.groups_create_ok).performClick();
		assertEquals("请至少选择一位好友", tip());

		// Ten groups owned by 10003 are saved locally as ids 901 to 910; with them, the next OK
		// click shows the limit tip.
		for (int i = 1; i <= 10; i++) {
			GroupBean g = new GroupBean();
			g.groupid = 900 + i;
			g.ownerid = 10003;
			new GroupDao(app).saveGroup(g);
		}
		act.findViewById(R.id.groups_create_ok).performClick();
		assertEquals("最多只能创建10个群", tip());
		// null means none of the three clicks in this test opened the name dialog.
		assertEquals(null, ShadowAlertDialog.getLatestDialog());
	}

	/** Logs in with two friends, as the message service leaves them synced. */
	private void logInWithFriends(int userId, String lxt, String nick, int friend1, String nick1, int friend2, String nick2) {
		// Each friend row is saved under userId as owner; friend1 gets nick1 and any other id gets
		// nick2.
		logIn(userId, lxt, nick);
		for (int id : new int[] { friend1, friend2 }) {
			FriendBean f = new FriendBean();
			f.userid = userId;
			f.friuserid = id;
			f.frinick = id == friend1 ? nick1 : nick2;
			new FriendDao(app).saveFriend(f);
		}
	}
}

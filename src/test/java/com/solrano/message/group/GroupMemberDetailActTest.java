/*
 * Checks GroupMemberDetailAct opened through ChatNavigator.openGroupDetail. The members load with
 * the first member marked as owner, and the header shows the group name and member count. In the
 * list, position 0 (the header) opens the group chat and a member row opens that member's page.
 * Members start at list position 1.
 */
package com.solrano.message.group;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.MyselfOtherAct;
import com.solrano.fleamarket.R;
import com.solrano.message.message.MessageDetailActivity;
import com.solrano.message.navigation.ChatNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupMemberDetailActTest extends GroupTest {

	@Test
	public void theMembersAreListedTheHeaderOpensTheGroupChatAndAMemberHisPage() {
		logIn(10001, "lxt10001", "深圳小王");
		int id = group("周末淘宝群", 10002, 10003, 10004);
		// The navigator starts the activity from the application; its intent is taken from the
		// application's shadow, so the extras tested are the navigator's.
		ChatNavigator.openGroupDetail(app, id);
		GroupMemberDetailAct act = Robolectric.buildActivity(GroupMemberDetailAct.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		ListView list = act.findViewById(R.id.groups_member_listview);
		assertTrue(waitFor(() -> act.adapter.getCount() == 3));
		View owner = act.adapter.getView(0, null, list);
		assertEquals("福田老李(10002)", ((TextView) owner.findViewById(R.id.groups_member_name)).getText().toString());
		// Only the first member, 10002, shows the owner mark; the second row has it GONE.
		assertEquals(View.VISIBLE, owner.findViewById(R.id.groups_member_owner).getVisibility());
		assertEquals(View.GONE, act.adapter.getView(1, null, list).findViewById(R.id.groups_member_owner).getVisibility());
		assertEquals("周末淘宝群", ((TextView) act.findViewById(R.id.message_title_id)).getText().toString());
		assertEquals("3人", ((TextView) act.findViewById(R.id.groups_head_count)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent chat = shadowOf(act).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(id, chat.getIntExtra(MessageDetailActivity.EXTRA_OBJ_USERID, 0));
		assertEquals(1, chat.getIntExtra(MessageDetailActivity.EXTRA_IS_GROUP, 0));

		// Position 2 is the second member, 10003, since the header takes position 0.
		shadowOf(list).performItemClick(2);
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(MyselfOtherAct.class.getName(), page.getComponent().getClassName());
		assertEquals(10003, page.getIntExtra("userid", 0));
	}
}

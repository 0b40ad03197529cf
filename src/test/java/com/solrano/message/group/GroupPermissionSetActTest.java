/*
 * Checks the join-permission screen against the server Store for a two-member group owned by user
 * 10002. The owner moves the choice from option 0 to option 1 and saves. The server record and the
 * local GroupDao then both hold 1, and the screen finishes two seconds after the 设置成功 tip. Member
 * 10003 then tries option 2 and gets only the 只有群主可以设置 tip, the screen stays open, and the server
 * value stays 1.
 */
package com.solrano.message.group;

import android.content.Intent;

import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupPermissionSetActTest extends GroupTest {

	@Test
	public void theOwnerKeepsTheJoinPermissionOnTheServerAndTheScreenClosesAfterTheTip() {
		logIn(10002, "lxt10002", "福田老李");
		int group = group("周末淘宝群", 10002, 10003);
		GroupMemberDetailAct detail = Robolectric.buildActivity(GroupMemberDetailAct.class,
				new Intent(app, GroupMemberDetailAct.class).putExtra("groupid", group)).setup().get();
		// The detail screen must list exactly the two members the group was built with before the
		// permission screen opens.
		assertTrue(waitFor(() -> detail.adapter.getCount() == 2));
		GroupPermissionSetAct act = open(group);
		assertTrue(act.<android.widget.RadioButton>findViewById(R.id.groups_setting_option0).isChecked());
		act.findViewById(R.id.groups_setting_option1).performClick();
		act.findViewById(R.id.groups_setting_save).performClick();
		assertTrue(waitFor(() -> "设置成功".equals(tip())));
		assertEquals(1, Store.find("groups", "groupid", group).get("permission").getAsInt());
		// Moves the clock two seconds, the delay after which the owner's screen is expected to be
		// finishing.
		advance(2000);
		assertTrue(act.isFinishing());
		// A freshly opened screen preselects option 1, so its start state follows the saved value.
		assertEquals(1, new GroupDao(app).queryGroup(group).permission);
		assertTrue(open(group).<android.widget.RadioButton>findViewById(R.id.groups_setting_option1).isChecked());

		// 10003 is a member but not the owner, because group() makes the first listed member the
		// owner.
		logIn(10003, "lxt10003", "南山阿芳");
		GroupPermissionSetAct refused = open(group);
		refused.findViewById(R.id.groups_setting_option2).performClick();
		refused.findViewById(R.id.groups_setting_save).performClick();
		assertTrue(waitFor(() -> "只有群主可以设置".equals(tip())));
		advance(2000);
		// The same two-second wait leaves the refused screen open.
		assertFalse(refused.isFinishing());
		// The refused save wrote nothing, so the server still holds the owner's 1.
		assertEquals(1, Store.find("groups", "groupid", group).get("permission").getAsInt());
	}

	/**
	 * Builds and starts a new permission screen, passing the group id as the groupid extra.
	 */
	private GroupPermissionSetAct open(int group) {
		return Robolectric.buildActivity(GroupPermissionSetAct.class, new Intent(app, GroupPermissionSetAct.class)
				.putExtra("groupid", group)).setup().get();
	}
}

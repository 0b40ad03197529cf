/*
 * Checks GroupMessageSetAct. A member picks a message option and saves it. The option reaches the
 * server and the local GroupChatSettingDao, a success tip shows, and the screen closes 2000 ms
 * later; reopening shows the saved choice. A save in a group the user is not in shows a refusal
 * tip, leaves the screen open and stores nothing locally.
 */
package com.solrano.message.group;

import android.content.Intent;

import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.db.GroupChatSettingDao;
import com.solrano.standin.GroupEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupMessageSetActTest extends GroupTest {

	@Test
	public void aMemberKeepsHisMessageOptionOnTheServerAndTheScreenClosesAfterTheTip() {
		logIn(10003, "lxt10003", "南山阿芳");
		int group = group("周末淘宝群", 10002, 10003);
		GroupMessageSetAct act = open(group);
		// Choosing option 2 and saving stores msgoption 2 on the server for member 10003 and in
		// the local setting row.
		act.findViewById(R.id.groups_setting_option2).performClick();
		act.findViewById(R.id.groups_setting_save).performClick();
		assertTrue(waitFor(() -> "设置成功".equals(tip())));
		assertEquals(2, GroupEndpoints.setting(group, 10003).get("msgoption").getAsInt());
		assertEquals(2, new GroupChatSettingDao(app).query(group, 10003).msgoption);
		// The screen stays open right after the tip and is finishing once 2000 ms have passed.
		assertFalse(act.isFinishing());
		advance(2000);
		assertTrue(act.isFinishing());
		assertTrue(open(group).<android.widget.RadioButton>findViewById(R.id.groups_setting_option2).isChecked());

		// This group has only 10002, so 10003 is not a member and the save is refused.
		int other = group("读书会", 10002);
		GroupMessageSetAct refused = open(other);
		refused.findViewById(R.id.groups_setting_option1).performClick();
		refused.findViewById(R.id.groups_setting_save).performClick();
		assertTrue(waitFor(() -> "您不是该群成员".equals(tip())));
		advance(2000);
		assertFalse(refused.isFinishing());
		// The local option stays 0, so nothing was stored after the refusal.
		assertEquals(0, new GroupChatSettingDao(app).query(other, 10003).msgoption);
	}

	/**
	 * The group id goes in through the "groupid" extra.
	 */
	private GroupMessageSetAct open(int group) {
		return Robolectric.buildActivity(GroupMessageSetAct.class, new Intent(app, GroupMessageSetAct.class).putExtra("groupid", group))
				.setup().get();
	}
}

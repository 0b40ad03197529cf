/*
 * Opens MyselfOtherAct, the profile of a user other than the one logged in, and checks its
 * figures, that its posts and replies entries open MyListAct without owner controls, that its
 * message button opens a chat with that user, and that it still shows nick and id when opened
 * without an avatar. Users log in through MyselfActTest.logIn.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.message.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile, opened from a poster's avatar. */
public class MyselfOtherActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private MyselfOtherAct open(int userid, String nick) {
		// Builds the profile from the same extras a poster's avatar passes: id, nick, avatar URL
		// and ismyself set to false.
		Intent intent = new Intent(app, MyselfOtherAct.class).putExtra("userid", userid).putExtra("nick", nick)
				.putExtra("avatar", "http://face.example/" + userid + ".png").putExtra("ismyself", false);
		return Robolectric.buildActivity(MyselfOtherAct.class, intent).setup().get();
	}

	@Test
	public void showsThatUsersProfileAndListsTheirPosts() {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		MyselfOtherAct act = open(10002, "福田老李");
		TextView points = act.findViewById(R.id.phone_ace_keyongfen_id);
		// The points are loaded after the screen opens, so they are awaited; user 10002 shows 80.
		assertTrue(waitFor(() -> "80".equals(points.getText().toString())));
		assertEquals("福田老李", ((TextView) act.findViewById(R.id.phone_ace_name_id)).getText().toString());

		act.findViewById(R.id.phone_ace_layout_my_fatie_id).performClick();
		Intent posts = shadowOf(app).getNextStartedActivity();
		assertEquals(0, posts.getIntExtra("index", -1));
		// The profile must pass ismyself as false, which hides the edit menu on each row of the
		// list.
		assertFalse(posts.getBooleanExtra("ismyself", true));
		MyListAct list = Robolectric.buildActivity(MyListAct.class, posts).setup().get();
		// The first two rows of user 10002's posts, in the order the list shows them.
		assertEquals(List.of("招聘周末兼职店员", "求购二手冰箱"), MyListActTest.titles(list.listView, 2));
		// no edit menu on someone else's posts
		assertEquals(View.GONE, list.listView.getChildAt(1).findViewById(R.id.flea_market_mine_bnt_more).getVisibility());

		act.findViewById(R.id.phone_ace_layout_my_huitie_id).performClick();
		// The replies entry opens the same list with index 1.
		assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("index", -1));
	}

	@Test
	public void privateMessageOpensTheChatWithThatUser() {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		MyselfOtherAct act = open(10003, "南山阿芳");
		act.findViewById(R.id.phone_ace_btn_get_message_id).performClick();
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
		// The chat must address the profile's user, 10003, through MessageDetailActivity's own
		// extra key.
		assertEquals(10003, chat.getIntExtra(MessageDetailActivity.EXTRA_OBJ_USERID, 0));
	}

	@Test
	public void ownProfileOpenedWithNoAvatarShowsTheNick() {
		// Logs in with an avatar in the session but opens the screen with no avatar extra; the
		// nick and id must still show.
		BaseUserBean me = new BaseUserBean();
		me.userid = 10001;
		me.lxt = "lxt10001";
		me.nick = "深圳小王";
		me.userface = "http://face.example/10001.png";
		LoginSession.setUser(me);
		LoginSession.saveUser(app, me);
		Intent intent = new Intent(app, MyselfOtherAct.class).putExtra("userid", 10001).putExtra("nick", "深圳小王");
		MyselfOtherAct act = Robolectric.buildActivity(MyselfOtherAct.class, intent).setup().get();
		assertEquals("深圳小王", text(act, R.id.phone_ace_name_id));
		assertEquals("10001", text(act, R.id.phone_ace_id_id));
	}
}

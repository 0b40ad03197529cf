/*
 * Checks that logging in elsewhere logs this app out. With the conversation list open and 10001
 * connected, a MessagePeer also connects as 10001. The list then finishes, the login screen starts
 * and the session is no longer logged in. The server still counts 10001 as online and has received
 * two PLUS lines for it.
 */
package com.solrano.message.message;

import android.content.Intent;

import com.solrano.login.LoginAct;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.MessagePeer;
import com.solrano.message.MessageTest;
import com.solrano.standin.MessageEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageBaseActivityTest extends MessageTest {

	@Test
	public void loggingInElsewhereLogsThisAppOutToTheLogInScreen() throws Exception {
		logIn(10001, "lxt10001", "深圳小王");
		ActivityController<MessageConversationList> list = Robolectric.buildActivity(MessageConversationList.class).setup();
		connect(10001);
		// try-with-resources closes the second connection when the test ends.
		try (MessagePeer elsewhere = new MessagePeer(10001)) {
			assertTrue(waitFor(() -> {
				// Each poll moves the clock 500 ms, so delayed work on the main looper runs while
				// waiting.
				advance(500);
				return list.get().isFinishing();
			}));
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
			assertFalse(new LoginSession(app).isLoggedIn());
			// Lets three seconds of queued work run before the server's state is read.
			settle(3000);
			assertTrue(MessageEndpoints.isOnline(10001));
			assertEquals(2, MessageEndpoints.received.stream().filter(l -> l.contains("\"PLUS\",\"userid\":10001")).count());
		}
	}
}

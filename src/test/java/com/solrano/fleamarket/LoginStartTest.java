/*
 * Launches LodingActivity with a userid and lxt in its intent. The outcome is read from
 * LoginSession and the last /login.aspx request. A valid pair logs in and sets the nick. A wrong
 * lxt leaves the app logged out, yet an IndexAct start still follows.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Intent;

import com.solrano.login.utils.LoginSession;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's log-in: the userid and lxt handed over in the launch intent. */
public class LoginStartTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void ticketInTheIntentLogsInAndAWrongOneLeavesTheAppLoggedOut() {
		launch(10001, "lxt10001");
		assertTrue(waitFor(() -> new LoginSession(app).isLoggedIn()));
		assertEquals(10001, new LoginSession(app).getUserId());
		assertEquals("深圳小王", LoginSession.nick);
		assertEquals("lxt10001", lastLogin().get("lxt"));

		// Clears the session so the wrong-lxt start cannot pass on the earlier log-in.
		LoginSession.clearSession(app, true, false);
		launch(10001, "wrong");
		// Waits until the wrong lxt has actually been sent before checking the logged-out state.
		assertTrue(waitFor(() -> "wrong".equals(lastLogin().get("lxt"))));
		settle(500);
		assertFalse(new LoginSession(app).isLoggedIn());
		advance(1000);
		Intent next;
		// Reads the app's queue of started screens, skipping others, until it finds IndexAct or
		// the queue is empty.
		do {
			next = shadowOf(app).getNextStartedActivity();
		} while (next != null && !next.getComponent().getClassName().equals(IndexAct.class.getName()));
		assertEquals(IndexAct.class.getName(), next.getComponent().getClassName());
	}

	private void launch(int userid, String lxt) {
		Intent intent = new Intent(app, LodingActivity.class).putExtra("userid", userid).putExtra("lxt", lxt);
		Robolectric.buildActivity(LodingActivity.class, intent).setup();
	}

	private static StandInServer.Request lastLogin() {
		List<StandInServer.Request> logins = StandInServer.get().requests("/login.aspx");
		return logins.isEmpty() ? new StandInServer.Request() : logins.get(logins.size() - 1);
	}
}

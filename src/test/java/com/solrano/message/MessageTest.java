package com.solrano.message;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.fleamarket.AppTest;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.frame.service.CSolranoCommService;
import com.solrano.standin.MessageEndpoints;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the messaging tests: a logged-in user and the message service run as Android runs it. */
public abstract class MessageTest extends AppTest {

	protected final Application app = RuntimeEnvironment.getApplication();

	/** Logs in as the log-in screen leaves it: the session saved. */
	protected static void logIn(int userId, String lxt, String nick) {
		BaseUserBean user = new BaseUserBean();
		user.userid = userId;
		user.lxt = lxt;
		user.nick = nick;
		LoginSession.setUser(user);
		LoginSession.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	/** Fires the message module's repeating alarm (every 2 minutes), as the system does. */
	protected void fireRepeatAlarm() throws Exception {
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		assertEquals(120000, alarm.interval);
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
	}

	/** Creates the message service (once) and hands it every start the app asked for. */
	protected void runStartedServices() {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent() == null || !i.getComponent().getClassName().equals(CSolranoCommService.class.getName())) {
				continue;
			}
			if (CSolranoCommService.getInstance() == null) {
				Robolectric.buildService(CSolranoCommService.class, i).create();
			}
			CSolranoCommService.getInstance().onStartCommand(i, 0, 1);
		}
	}

	/** Runs the started service until the user is connected to the message socket. */
	protected void connect(int userId) {
		runStartedServices();
		assertTrue(waitFor(() -> MessageEndpoints.isOnline(userId)));
	}
}

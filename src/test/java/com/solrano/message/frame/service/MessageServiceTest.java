/*
 * Drives the message service end to end for user 10001. A peer sends while 10001 is offline, and
 * after log-in and connect the queued message is fetched once, stored, counted in its session and
 * shown as a notification. The server then drops the socket. A screen-on broadcast must bring the
 * connection back, and a reply sent through MsgServiceControl must reach the peer stamped with the
 * logged-in sender.
 */
package com.solrano.message.frame.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.solrano.fleamarket.R;
import com.solrano.message.MessagePeer;
import com.solrano.message.MessageTest;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframemessageback.dao.FriendLocalStore;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.message.MessageSettingActNew;
import com.solrano.standin.MessageEndpoints;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageServiceTest extends MessageTest {

	@Test
	public void getsWhatWasSentWhileOfflineAndConnectsAgainAfterTheConnectionDropped() throws Exception {
		// try-with-resources closes the peer's connection even when an assertion fails.
		try (MessagePeer peer = new MessagePeer(10002)) {
			peer.send(10001, "福田老李", "在吗");
			// The server must hold the message in 10001's offline queue before the log-in, so the
			// later fetch tests offline delivery and not a live push.
			assertTrue(waitFor(() -> MessageEndpoints.waitingFor(10001).size() == 1));

			logIn(10001, "lxt10001", "深圳小王");
			MessageSettingActNew settings = Robolectric.buildActivity(MessageSettingActNew.class).setup().get();
			settings.findViewById(R.id.luntan_set_xxts_btn_jcnrts_id).performClick();
			fireRepeatAlarm();
			connect(10001);
			// Exactly one /get.aspx request, so the queued messages are fetched once rather than
			// on every connect step.
			assertEquals(1, StandInServer.get().requests("/get.aspx").size());
			assertTrue(MessageEndpoints.received.contains("a"));
			// The queue empties once the client has taken the message.
			assertTrue(waitFor(() -> MessageEndpoints.waitingFor(10001).isEmpty()));
			List<MessageBean> got = MessageDb.getInstance(app).getMessages(10001, 10002, 0, 10);
			assertEquals("在吗", got.get(0).content);
			// The session between 10001 and 10002 counts the one message received.
			assertEquals(1, new FriendLocalStore(app).getSession(10001, 10002, 0).msgcount);
			Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
			assertEquals("福田老李", shown.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("您有一条新消息", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

			// The server side closes 10001's socket; waiting until the client reports it closed
			// makes sure the screen-on broadcast has to reconnect.
			MessageEndpoints.drop(10001);
			assertTrue(waitFor(() -> !CSolranoCommService.getInstance().isSocketConnected()));
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			// Being online again on the server proves that the broadcast alone restored the
			// connection.
			assertTrue(waitFor(() -> MessageEndpoints.isOnline(10001)));
			// Neither fromuserid nor a sender is set on the reply, so the check on fromuserid
			// below shows the service fills in the logged-in user 10001.
			MessageBean reply = new MessageBean();
			reply.objuserid = 10002;
			reply.touserid = 10002;
			reply.content = "在的";
			MsgServiceControl.getInstance(app).sendMessageInfo(reply, 0, 0);
			assertTrue(waitFor(() -> peer.messages.size() == 1));
			assertEquals("在的", peer.messages.get(0).get("content").getAsString());
			assertEquals(10001, peer.messages.get(0).get("fromuserid").getAsInt());
		}
	}
}

/*
 * Calls FriendApi, SignNameApi and FeedbackApi as user 10001 and checks what the server keeps in
 * Store and what FriendDao keeps locally. Accepting a request works once. Adding a friend with an
 * answer returns the item number that a later nick edit needs. Both friends then load from the
 * local table with the edited nick. The signature lands in the account's memo field, and the
 * feedback reaches the server as a request.
 */
package com.solrano.message.friendlib.request;

import android.app.Application;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.fleamarket.AppTest;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.friendlib.pagebean.AcceptFriendPageBean;
import com.solrano.message.friendlib.pagebean.AddFriendWithAnswerPageBean;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class FriendApiTest extends AppTest {

	@Test
	public void requestsAcceptedFriendsAddedWithAnAnswerMemoNicksSignatureAndFeedbackReachTheServerAndTheFriendTable() {
		Application app = RuntimeEnvironment.getApplication();
		BaseUserBean me = new BaseUserBean();
		me.userid = 10001;
		me.lxt = "lxt10001";
		LoginSession.setUser(me);
		FriendApi api = new FriendApi(app);

		// Accepting request 1 succeeds with errortype 0 and returns the new friend's info; a
		// second accept of the same request returns errortype 1.
		AcceptFriendPageBean accepted = api.acceptFriend(1, 1);
		assertEquals(0, accepted.errortype);
		assertEquals("福田老李", accepted.info.frinick);
		assertEquals(1, api.acceptFriend(1, 1).errortype);
		AddFriendWithAnswerPageBean added = api.addFriendWithAnswer(10004, 0, "家人");
		assertEquals(10004, added.info.friuserid);
		// editFriendNick needs the itemno returned by the add, and it returns the stored nick.
		assertEquals("小李子", api.editFriendNick(added.info.itemno, 10004, "小李子").memonick);
		// Two friends load, the accepted one and 10004, with 10004 first; the rows come back as
		// FriendBean, which is why the cast to read memonick works.
		List<FriUserBean> friends = new FriendDao(app).loadFriends(10001);
		assertEquals(2, friends.size());
		assertEquals(10004, friends.get(0).friuserid);
		assertEquals("小李子", ((FriendBean) friends.get(0)).memonick);
		// The server row found by the same itemno has the edited nick too, so the edit reached
		// both sides.
		assertEquals("小李子", Store.find("friends", "itemno", added.info.itemno).get("memonick").getAsString());

		assertEquals("今天出闲置", new SignNameApi(app).editSignName(10001, "今天出闲置").signname);
		// The signature is stored in the memo field of the account row for 10001.
		assertEquals("今天出闲置", Store.find("accounts", "userid", 10001).get("memo").getAsString());
		assertEquals(0, new FeedbackApi(app).submitFeedback("希望能按距离排序").errortype);
		// The feedback reaches the server as a request to the lxnote page, identified by its pvsid
		// parameter.
		assertEquals("70", StandInServer.get().requests("/clogin/lxnote.aspx").get(0).get("pvsid"));
	}
}

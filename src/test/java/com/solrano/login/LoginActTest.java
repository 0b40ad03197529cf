/*
 * Robolectric tests of LoginAct against StandInServer's /login.aspx and the Store's accounts. They
 * cover the index menu entry, input checks, the LoginRecordStore history grid, the
 * AccountChooserDialog for a phone with several accounts, quick log-in, and a retried 208 answer.
 * open() builds a fresh LoginAct and type() fills both fields. logIn() runs a full log-in that
 * leaves a history record, which the grid test depends on. Success is judged by the activity
 * finishing and by LoginSession's user id. Request counts are read before an action so earlier
 * requests don't affect the check.
 */
package com.solrano.login;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.IndexAct;
import com.solrano.fleamarket.R;
import com.solrano.login.account.AccountChooserDialog;
import com.solrano.login.utils.LoginSession;
import com.solrano.loginlib.store.LoginRecordStore;
import com.solrano.standin.LoginEndpoints;
import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginAct: log-in by password, its messages, the history grid, the accounts chooser, quick log-in and the 208 retry. */
public class LoginActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void seededAccountLogsInFromThePersonalMenuWhichThenShowsIt() {
		ActivityController<IndexAct> home = Robolectric.buildActivity(IndexAct.class).setup();
		// The personal menu is the fragment placed in menu_frame; its view is kept to read the
		// name and id after log-in.
		View menu = home.get().getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		menu.findViewById(R.id.phone_ace_layout_login_id).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(LoginAct.class.getName(), started.intent.getComponent().getClassName());
		LoginAct login = Robolectric.buildActivity(LoginAct.class, started.intent).setup().get();
		type(login, "10001", "123456");
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(waitFor(login::isFinishing));
		// A successful log-in finishes with result code 1 for the caller.
		assertEquals(1, shadowOf(login).getResultCode());
		// Pausing and resuming the home screen makes the menu show the logged-in name and id.
		home.pause().resume();
		TextView name = menu.findViewById(R.id.phone_ace_name_id);
		assertTrue(waitFor(() -> "深圳小王".equals(name.getText().toString())));
		assertEquals("10001", ((TextView) menu.findViewById(R.id.phone_ace_id_id)).getText().toString());
		assertEquals(10001, new LoginSession(app).getUserId());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordShowTheirMessagesAndStay() {
		LoginAct login = open();
		// An empty id and then an empty password are rejected with toasts and no request. Only the
		// wrong password reaches the server, as exactly one more request.
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, "10001", "");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		int before = StandInServer.get().requests("/login.aspx").size();
		type(login, "10001", "000000");
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(waitFor(() -> "密码错误或登录已失效".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertEquals(before + 1, StandInServer.get().requests("/login.aspx").size());
		assertFalse(login.isFinishing());
		assertFalse(new LoginSession(app).isLoggedIn());
	}

	@Test
	public void historyGridOffersEarlierAccountsWithTheRememberedPasswordAndForgetsADeletedOne() {
		// Two log-ins leave two history records, 10001 with its password remembered and 10002
		// without. The newest, 10002, then fills the id field and leaves the password empty.
		logIn("10001", "123456", true);
		logIn("10002", "654321", false);

		LoginAct login = open();
		assertEquals("10002", text(login, R.id.enter_login_id));
		assertEquals("", text(login, R.id.enter_password));
		login.findViewById(R.id.login_btn_showlog).performClick();
		GridView grid = login.findViewById(R.id.login_gallery_login_history);
		// Child 1 is 10001, the older record, so the grid lists the newest first.
		assertTrue(waitFor(() -> grid.getChildCount() == 2));
		assertEquals("深圳小王", ((TextView) grid.getChildAt(1).findViewById(R.id.login_text_user_nickname)).getText().toString());
		grid.getChildAt(1).findViewById(R.id.login_img_user_head).performClick();
		assertEquals("10001", text(login, R.id.enter_login_id));
		assertEquals("123456", text(login, R.id.enter_password));

		login.findViewById(R.id.login_btn_showlog).performClick();
		// The delete icon shows only after a long click on the head. Deleting child 0, which is
		// 10002, leaves only 10001's record.
		View delete = grid.getChildAt(0).findViewById(R.id.login_ico_delete_history_id);
		assertEquals(View.GONE, delete.getVisibility());
		grid.getChildAt(0).findViewById(R.id.login_img_user_head).performLongClick();
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertTrue(waitFor(() -> new LoginRecordStore(app).getRecords().size() == 1));
		assertEquals(10001, new LoginRecordStore(app).getRecords().get(0).userid);
	}

	@Test
	public void aPhoneOfSeveralAccountsOffersThemAndLogsInTheChosenOne() {
		LoginAct login = open();
		// The phone number typed as the id matches two accounts, so nothing is logged in until one
		// is picked from the chooser.
		type(login, "13800000002", "654321");
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountChooserDialog));
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView list = chooser.findViewById(R.id.lg_account_list);
		assertEquals(2, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("福田小李（ID:10004）", ((TextView) second).getText().toString());
		list.performItemClick(second, 1, 1);
		assertTrue(waitFor(login::isFinishing));
		assertEquals(10004, new LoginSession(app).getUserId());
	}

	@Test
	public void quickLoginGetsANewAccountAndKeepsItsPassword() {
		LoginAct login = open();
		login.findViewById(R.id.login_btn_login_soon_id).performClick();
		assertTrue(waitFor(login::isFinishing));
		int userid = new LoginSession(app).getUserId();
		// The password saved in the history for the new account equals the one the Store holds for
		// it.
		assertEquals(Store.find("accounts", "userid", userid).get("password").getAsString(),
				new LoginRecordStore(app).getRecords().get(0).password);
	}

	@Test
	public void anAnswerOf208IsTriedAgain() {
		// With retryNext at 1 the endpoint answers 208 once. The app then sends one more request
		// with autologin 1, two requests in all.
		LoginEndpoints.retryNext = 1;
		int before = StandInServer.get().requests("/login.aspx").size();
		LoginAct login = open();
		type(login, "10003", "abcdef");
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(waitFor(login::isFinishing));
		List<StandInServer.Request> logins = StandInServer.get().requests("/login.aspx");
		assertEquals(before + 2, logins.size());
		assertEquals("1", logins.get(logins.size() - 1).get("autologin"));
		assertEquals(10003, new LoginSession(app).getUserId());
	}

	private LoginAct open() {
		return Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
	}

	private void logIn(String id, String password, boolean remember) {
		LoginAct login = open();
		type(login, id, password);
		((CheckBox) login.findViewById(R.id.chk_remember_password)).setChecked(remember);
		// The remember checkbox decides whether the history record keeps the password, as the grid
		// test shows.
		login.findViewById(R.id.bt_login).performClick();
		assertTrue(waitFor(login::isFinishing));
	}

	private static void type(LoginAct login, String id, String password) {
		((EditText) login.findViewById(R.id.enter_login_id)).setText(id);
		((EditText) login.findViewById(R.id.enter_password)).setText(password);
	}
}

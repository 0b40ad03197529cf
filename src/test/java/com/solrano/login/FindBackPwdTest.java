/*
 * Walks password recovery from LoginAct through FindBackPwd1Act, FindBackPwdActivity and
 * NewPwdAct, then logs in with the new password. The SMS code is read from the Store's smscodes
 * rows for the phone. Phone 13800000002 has two accounts; choosing the second, id 10004, is
 * confirmed when the later log-in puts 10004 in LoginSession. started() finds a particular
 * activity among those another activity has started.
 */
package com.solrano.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;
import com.solrano.login.utils.LoginSession;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password recovery: the code the log-in server sends to the phone, the account chosen, the new password. */
public class FindBackPwdTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theCodeSentToAPhoneOfTwoAccountsSetsANewPasswordForTheChosenOneThatThenLogsIn() {
		LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		login.findViewById(R.id.ic_forget_ps).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		FindBackPwd1Act step1 = Robolectric.buildActivity(FindBackPwd1Act.class, intent).setup().get();
		((EditText) step1.findViewById(R.id.et_enter_pho_number)).setText("13800000002");
		step1.findViewById(R.id.bt_get_a_code).performClick();
		ShadowActivity.IntentForResult started = started(step1, FindBackPwdActivity.class);

		FindBackPwdActivity check = Robolectric.buildActivity(FindBackPwdActivity.class, started.intent).setup().get();
		EditText code = check.findViewById(R.id.tv_enter_code);
		// Picks a code that cannot match: 111111 if the sent code is 000000, otherwise 000000. The
		// error toast can then be checked before the right code is typed.
		code.setText("000000".equals(sentCode("13800000002")) ? "111111" : "000000");
		check.findViewById(R.id.next_one).performClick();
		assertTrue(waitFor(() -> "验证码错误或已失效".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		code.setText(sentCode("13800000002"));
		check.findViewById(R.id.next_one).performClick();
		// The account chooser appears inside the same activity, so the test waits for its list
		// view to exist and its title to change.
		assertTrue(waitFor(() -> check.findViewById(R.id.lg_account_list) != null));
		assertEquals("选择账号", ((TextView) check.findViewById(R.id.title)).getText().toString());
		ListView accounts = check.findViewById(R.id.lg_account_list);
		assertEquals(2, accounts.getAdapter().getCount());
		assertEquals("福田小李（ID:10004）", accounts.getAdapter().getItem(1));
		// Position 1 is the second account, the one with id 10004.
		accounts.performItemClick(null, 1, 1);
		intent = shadowOf(check).getNextStartedActivity();
		assertEquals(NewPwdAct.class.getName(), intent.getComponent().getClassName());

		NewPwdAct newPwd = Robolectric.buildActivity(NewPwdAct.class, intent).setup().get();
		((EditText) newPwd.findViewById(R.id.et_new_pas)).setText("xinmima8");
		newPwd.findViewById(R.id.bt_ok).performClick();
		assertTrue(waitFor(() -> "恭喜，密码修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		// The success toast comes first and the screen then finishes; the new password is proven
		// by the log-in below.
		assertTrue(waitFor(newPwd::isFinishing));

		LoginAct again = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		((EditText) again.findViewById(R.id.enter_login_id)).setText("10004");
		((EditText) again.findViewById(R.id.enter_password)).setText("xinmima8");
		again.findViewById(R.id.bt_login).performClick();
		assertTrue(waitFor(again::isFinishing));
		assertEquals(10004, new LoginSession(app).getUserId());
	}

	/** Waits until the activity has started one of the class (for a result or not), and returns it. */
	static ShadowActivity.IntentForResult started(Activity activity, Class<?> type) {
		// The loop drains started intents one at a time, keeping the first whose class matches and
		// dropping the rest. Intents skipped here can't be read again. The array keeps the match
		// across repeated lambda calls.
		ShadowActivity.IntentForResult[] found = {null};
		assertTrue(waitFor(() -> {
			for (ShadowActivity.IntentForResult next; found[0] == null
					&& (next = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
				found[0] = next.intent.getComponent().getClassName().equals(type.getName()) ? next : null;
			}
			return found[0] != null;
		}));
		return found[0];
	}

	private static String sentCode(String phone) {
		List<JsonObject> sent = Store.where("smscodes", "phone", phone);
		// Takes the last row listed for the phone as the latest code; it throws if none was sent.
		return sent.get(sent.size() - 1).get("code").getAsString();
	}
}

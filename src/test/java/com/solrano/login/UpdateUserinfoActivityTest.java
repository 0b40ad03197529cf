/*
 * Drives the profile screen end to end under Robolectric with a logged-in user, checking both what
 * the screen shows and the account records kept in Store. Each test builds the profile, clicks a
 * button, takes the child activity's start request from the shadow, and builds that child from the
 * same intent. It acts in the child, then hands the child's result code and intent back through
 * receiveResult. That hand-back is the only way the profile learns of the change. Work that
 * reaches the server is checked through waitFor, and logIn sets the session both in memory and in
 * saved preferences before any screen is built.
 */
package com.solrano.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.IndexAct;
import com.solrano.fleamarket.R;
import com.solrano.login.utils.LoginSession;
import com.solrano.standin.Store;
import com.solrano.standin.UploadEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.solrano.login.FindBackPwdTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: its details, a new nick, binding a phone before a password change, a new avatar. */
public class UpdateUserinfoActivityTest extends AppTest {

	/**
	 * The Robolectric application, used to build new LoginSession instances that read the saved
	 * session after a screen has changed it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void profileFromThePersonalMenuShowsTheAccountAndANewNickReachesTheServer() {
		// The session must exist before the home screen is set up, because the menu and the
		// profile read the user when they are created.
		logIn(10001, "lxt10001", "深圳小王");
		ActivityController<IndexAct> home = Robolectric.buildActivity(IndexAct.class).setup();
		// The personal menu is the fragment placed in menu_frame, so its view can only be reached
		// after setup has attached the fragment.
		View menu = home.get().getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		menu.findViewById(R.id.phone_ace_layout_user_info_id).performClick();
		// The profile is built from the intent the menu click started, so any extras the menu adds
		// reach it as they would in the app.
		UpdateUserinfoActivity profile = Robolectric.buildActivity(UpdateUserinfoActivity.class,
				shadowOf(home.get()).getNextStartedActivity()).setup().get();
		// Nick and id are on screen as soon as setup ends, the signature arrives later and is
		// waited for, and the phone is shown masked with its middle four digits hidden.
		assertEquals("深圳小王", text(profile, R.id.login_newuser_nick));
		assertEquals("10001", text(profile, R.id.id_number));
		assertTrue(waitFor(() -> "闲置好物，诚心出售".equals(text(profile, R.id.solrano_login_date_text_signature_id))));
		assertEquals("138****0001", text(profile, R.id.phone_number));

		profile.findViewById(R.id.solrano_login_btn_modify_nickname_id).performClick();
		// The start request for the nick editor is kept, because its intent is needed twice: to
		// build the editor and later to deliver the editor's result to the profile.
		ShadowActivity.IntentForResult edit = started(profile, ModifyUserInfoAct.class);
		ModifyUserInfoAct nickAct = Robolectric.buildActivity(ModifyUserInfoAct.class, edit.intent).setup().get();
		((EditText) nickAct.findViewById(R.id.solrano_enter_nickname_id)).setText("深圳老王");
		nickAct.findViewById(R.id.mine_paper_change_nick_btn).performClick();
		// The test waits for the editor to finish before reading Store, so the record check below
		// sees the saved nick.
		assertTrue(waitFor(nickAct::isFinishing));
		assertEquals("深圳老王", Store.find("accounts", "userid", 10001).get("nick").getAsString());
		// Separately built activities do not pass results to each other, so the editor's result
		// code and intent are handed to the profile by hand before its nick is checked.
		shadowOf(profile).receiveResult(edit.intent, shadowOf(nickAct).getResultCode(), shadowOf(nickAct).getResultIntent());
		assertEquals("深圳老王", text(profile, R.id.login_newuser_nick));
		// A fresh LoginSession reads the saved session, which shows the new nick was stored and
		// not only displayed.
		assertEquals("深圳老王", new LoginSession(app).getNick());
	}

	@Test
	public void passwordChangeWaitsForABoundPhoneThenTakesTheOldAndTheNewPassword() {
		logIn(10005, "lxt10005", "罗湖小陈");
		// The account 10005 starts without a bound phone, so the first click on the password
		// button is expected to be refused with a toast.
		UpdateUserinfoActivity profile = Robolectric.buildActivity(UpdateUserinfoActivity.class).setup().get();
		profile.findViewById(R.id.solrano_login_btn_modify_password_id).performClick();
		assertEquals("请先绑定手机", ShadowToast.getTextOfLatestToast());

		profile.findViewById(R.id.solrano_login_btn_binding_phone_id).performClick();
		// Binding goes through the first step of the password-recovery flow, which shows a binding
		// title here.
		ShadowActivity.IntentForResult bind = started(profile, FindBackPwd1Act.class);
		FindBackPwd1Act step1 = Robolectric.buildActivity(FindBackPwd1Act.class, bind.intent).setup().get();
		assertEquals("绑定手机", text(step1, R.id.title));
		((EditText) step1.findViewById(R.id.et_enter_pho_number)).setText("13900000005");
		step1.findViewById(R.id.bt_get_a_code).performClick();
		ShadowActivity.IntentForResult check = started(step1, FindBackPwdActivity.class);
		FindBackPwdActivity checkAct = Robolectric.buildActivity(FindBackPwdActivity.class, check.intent).setup().get();
		((EditText) checkAct.findViewById(R.id.tv_enter_code)).setText(
				Store.where("smscodes", "phone", "13900000005").get(0).get("code").getAsString());
		checkAct.findViewById(R.id.next_one).performClick();
		assertTrue(waitFor(checkAct::isFinishing));
		assertEquals("13900000005", Store.find("accounts", "userid", 10005).get("phone").getAsString());
		// Results are passed back one level at a time: the code screen to the first step, which
		// then finishes, and then the first step to the profile.
		shadowOf(step1).receiveResult(check.intent, shadowOf(checkAct).getResultCode(), shadowOf(checkAct).getResultIntent());
		assertTrue(step1.isFinishing());
		shadowOf(profile).receiveResult(bind.intent, shadowOf(step1).getResultCode(), shadowOf(step1).getResultIntent());
		assertEquals("13900000005", text(profile, R.id.phone_number));

		// With a phone now bound, the same button opens the password screen, and the old-password
		// field is visible.
		profile.findViewById(R.id.solrano_login_btn_modify_password_id).performClick();
		ShadowActivity.IntentForResult change = started(profile, UpdatePwdAct.class);
		UpdatePwdAct pwd = Robolectric.buildActivity(UpdatePwdAct.class, change.intent).setup().get();
		assertEquals(View.VISIBLE, pwd.findViewById(R.id.et_new_pas_old_layout_id).getVisibility());
		((EditText) pwd.findViewById(R.id.et_new_pas_old_id)).setText("112233");
		((EditText) pwd.findViewById(R.id.et_new_pas_new_id)).setText("445566");
		((EditText) pwd.findViewById(R.id.et_new_pas_repeat_id)).setText("445566");
		pwd.findViewById(R.id.bt_ok).performClick();
		assertTrue(waitFor(pwd::isFinishing));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The account record now holds the new password, 445566 in place of 112233.
		assertEquals("445566", Store.find("accounts", "userid", 10005).get("password").getAsString());
	}

	@Test
	public void aCroppedPictureFromTheGalleryIsUploadedAsTheNewAvatar() {
		logIn(10002, "lxt10002", "福田老李");
		UpdateUserinfoActivity profile = Robolectric.buildActivity(UpdateUserinfoActivity.class).setup().get();
		profile.findViewById(R.id.user_headpic_iv).performClick();
		ShadowActivity.IntentForResult pick = started(profile, ModifyHeadIconActivity.class);
		ModifyHeadIconActivity icon = Robolectric.buildActivity(ModifyHeadIconActivity.class, pick.intent).setup().get();
		icon.findViewById(R.id.solrano_pic_from_gallery_id).performClick();
		// The gallery is a system activity, so its start is only inspected, and a result carrying
		// the content URI of image 7 is made up.
		ShadowActivity.IntentForResult gallery = shadowOf(icon).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(icon).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7")));
		// After the pick, the head-icon screen starts the CROP action; the crop result carries the
		// 150 by 150 bitmap in the "data" extra, after which the head-icon screen finishes.
		ShadowActivity.IntentForResult crop = shadowOf(icon).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(icon).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(icon.isFinishing());

		// The uploads list is shared and can already hold entries, so the size taken before the
		// result is the index of this test's upload.
		int before = UploadEndpoints.uploads.size();
		shadowOf(profile).receiveResult(pick.intent, shadowOf(icon).getResultCode(), shadowOf(icon).getResultIntent());
		assertTrue(waitFor(() -> "头像上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		UploadEndpoints.Upload upload = UploadEndpoints.uploads.get(before);
		// The upload must carry app id 100, the logged-in user's id and the title text.
		assertEquals(100, upload.appid);
		assertEquals(10002, upload.uid);
		assertEquals("头像", upload.title);
		// assertSame shows the profile displays the very bitmap object from the crop result.
		assertSame(cropped, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.user_headpic_iv)).getDrawable()).getBitmap());
		String face = "http://" + UploadEndpoints.HOST + upload.prevpath;
		assertTrue(waitFor(() -> face.equals(Store.find("accounts", "userid", 10002).get("userface").getAsString())));
		assertEquals(face, new LoginSession(app).getAvatar());
	}

	/**
	 * Fills only userid, lxt and nick, then sets the user in memory and saves it to preferences,
	 * so screens find a logged-in user whichever of the two they read.
	 */
	private static void logIn(int userid, String lxt, String nick) {
		BaseUserBean user = new BaseUserBean();
		user.userid = userid;
		user.lxt = lxt;
		user.nick = nick;
		LoginSession.setUser(user);
		LoginSession.saveUser(RuntimeEnvironment.getApplication(), user);
	}
}

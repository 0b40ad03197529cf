/*
 * Tests the settings page, SetupAct, built fresh by open for each check. It covers the font-size
 * entry, which is stored and used by RichContentBuilder for post text. It covers cache clearing,
 * which PhotoUploader.publishEnabled can hold back. It covers the entries that start other pages,
 * read from the application's queue of started activities. Last, the quit entry ends the login
 * session after a confirmation dialog.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.fleamarket.task.PhotoUploader;
import com.solrano.fleamarket.util.FontUtil;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.LoginAct;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.message.MessageSettingActNew;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: font size, clear cache, update check, the pages it opens and the safe quit. */
public class SetupActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private SetupAct open() {
		return Robolectric.buildActivity(SetupAct.class).setup().get();
	}

	private static String fontText(SetupAct act) {
		return ((TextView) act.findViewById(R.id.flea_set_up_font_size_shown)).getText().toString();
	}

	@Test
	public void fontSizeIsKeptAndAppliedToPostText() {
		SetupAct act = open();
		assertEquals("T 中号字体", fontText(act));
		act.findViewById(R.id.flea_set_up_font_size).performClick();
		// One tap steps from medium to large, and a new SetupAct shows large too, so the choice is
		// stored.
		assertEquals("T 大号字体", fontText(act));
		assertEquals("T 大号字体", fontText(open()));

		PartContentBean part = new PartContentBean();
		part.parttype = 1;
		part.msg = "九成新";
		LinearLayout content = new LinearLayout(act);
		// A part of type 1 becomes a TextView whose size must equal FontUtil.bigFontSize in sp,
		// converted to pixels for this display.
		RichContentBuilder.buildContent(null, act, "", Collections.singletonList(part), content);
		float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, FontUtil.bigFontSize, act.getResources().getDisplayMetrics());
		assertEquals(big, ((TextView) content.getChildAt(0)).getTextSize(), 0.01f);
	}

	@Test
	public void clearCacheEmptiesTheCacheFolders() throws Exception {
		// Each of the three cache folders gets a nested photos/a.png and a top-level b.png.
		File[] dirs = { CommonUtils.getCacheDir(app), new File(BaseApplication.getCachePath(app)), app.getCacheDir() };
		for (File dir : dirs) {
			new File(dir, "photos").mkdirs();
			new FileOutputStream(new File(dir, "photos/a.png")).close();
			new FileOutputStream(new File(dir, "b.png")).close();
		}
		SetupAct act = open();
		// While publishEnabled is false, a post counts as being published. Clearing is refused
		// with a toast, and the first folder keeps its two entries.
		PhotoUploader.publishEnabled = false;
		act.findViewById(R.id.flea_set_up_clean_cache).performClick();
		assertEquals("你有个帖子正在发表中,请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(2, dirs[0].list().length);

		PhotoUploader.publishEnabled = true;
		act.findViewById(R.id.flea_set_up_clean_cache).performClick();
		// Clearing runs asynchronously; after the finish toast every folder is empty, the nested
		// photos folder included.
		assertTrue(waitFor(() -> app.getString(R.string.tips_clear_finish_tips).equals(ShadowToast.getTextOfLatestToast())));
		for (File dir : dirs) {
			assertEquals(dir.getPath(), 0, dir.list().length);
		}
	}

	@Test
	public void entriesOpenTheirPagesAndTheUpdateCheck() {
		SetupAct act = open();
		act.findViewById(R.id.flea_set_up_news_tips).performClick();
		assertEquals(MessageSettingActNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.flea_set_up_swop_platform).performClick();
		// The two portal entries start a page with its address in the url extra.
		assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").startsWith("http://club.portal.example/"));
		act.findViewById(R.id.flea_set_up_swop_lexunhome).performClick();
		assertEquals("http://wap.portal.example/", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

		act.findViewById(R.id.flea_set_up_about_us).performClick();
		Intent about = shadowOf(app).getNextStartedActivity();
		assertEquals(AboutusAct.class.getName(), about.getComponent().getClassName());
		AboutusAct aboutus = Robolectric.buildActivity(AboutusAct.class, about).setup().get();
		// The about page shows the app version, 1.0 here.
		assertEquals("版本:1.0", ((TextView) aboutus.findViewById(R.id.sztc_bangben_text_id)).getText().toString());

		int before = StandInServer.get().requests("/update.aspx").size();
		act.findViewById(R.id.flea_set_up_update).performClick();
		// The update entry only has to reach the server: a new /update.aspx request is enough.
		assertTrue(waitFor(() -> StandInServer.get().requests("/update.aspx").size() > before));
	}

	@Test
	public void safeQuitLogsOutAndOpensTheLogIn() {
		MyselfActTest.logIn(10001, "lxt10001", "深圳小王");
		SetupAct act = open();
		act.findViewById(R.id.system_safe_quit).performClick();
		// Quitting asks first; only the dialog's OK logs out, opens LoginAct and finishes the
		// settings page.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_box_ok).performClick();
		assertFalse(new LoginSession(app).isLoggedIn());
		assertEquals(LoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}
}

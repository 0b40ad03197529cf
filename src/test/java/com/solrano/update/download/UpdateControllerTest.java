/*
 * Drives the update check behind SetupAct's update row against the StandInServer endpoints.
 * HomeEndpoints.latestVersion sets the version the server reports, and
 * ServiceEndpoints.cutNextDownloadAfter breaks the next download after that many bytes. Both
 * fields are static, so restore() puts them back after every test. installer() runs before each
 * test and registers an activity that matches the APK view intent; waitForTheInstaller() then
 * polls for that intent and returns the saved file through its data path. The four tests cover a
 * resumed download, a same-named file with other bytes, the Wi-Fi path without a dialog and the
 * no-update toast.
 */
package com.solrano.update.download;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.SetupAct;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.standin.HomeEndpoints;
import com.solrano.standin.ServiceEndpoints;
import com.solrano.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check from the settings screen: the dialog, the segmented download with its resume, the installer. */
public class UpdateControllerTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * These static settings outlive a test, so latestVersion 1 and cutNextDownloadAfter 0 are
	 * restored; otherwise one test's version or broken download would reach the next.
	 */
	@After
	public void restore() {
		HomeEndpoints.latestVersion = 1;
		ServiceEndpoints.cutNextDownloadAfter = 0;
	}

	/**
	 * Clears the recorded dialogs first, so a dialog left by an earlier check cannot satisfy the
	 * wait; the dialog is returned once it is showing.
	 */
	private static Dialog checkAndWaitForTheDialog(SetupAct act) {
		ShadowDialog.reset();
		act.findViewById(R.id.flea_set_up_update).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		return ShadowDialog.getLatestDialog();
	}

	/** The system's package installer. */
	@Before
	public void installer() throws Exception {
		// Gives the shadow package manager an activity whose filter matches a view intent for an
		// APK, which is the intent waitForTheInstaller checks for.
		IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
		apk.addCategory(Intent.CATEGORY_DEFAULT);
		apk.addDataType("application/vnd.android.package-archive");
		ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
	}

	private Intent waitForTheInstaller() {
		// A lambda cannot assign a local variable, so the polled intent is kept in this one-slot
		// array; each poll removes one started intent.
		Intent[] started = new Intent[1];
		assertTrue(waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		return started[0];
	}

	@Test
	public void aNewerVersionDownloadsResumesAfterABreakAndOpensTheInstaller() throws Exception {
		// This is one above the app's own version code, so the server reports a newer version.
		int version = CommonUtils.getVersionCode(app) + 1;
		HomeEndpoints.latestVersion = version;
		SetupAct act = Robolectric.buildActivity(SetupAct.class).setup().get();

		Dialog dialog = checkAndWaitForTheDialog(act);
		assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.lg_dialog_title)).getText().toString());
		assertEquals("1", last("/update.aspx").get("flag"));
		// the connection drops after 100000 bytes
		ServiceEndpoints.cutNextDownloadAfter = 100000;
		dialog.findViewById(R.id.lg_dialog_ok).performClick();
		assertTrue(waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));

		checkAndWaitForTheDialog(act).findViewById(R.id.lg_dialog_ok).performClick();
		Intent installer = waitForTheInstaller();
		byte[] expected = ServiceEndpoints.packageBytes(version);
		String path = "/download/fleamarket_" + version + ".apk";
		// The second request asks only for the rest of the package. Bytes 0 to 99999 were kept, so
		// for a 250000-byte package the header reads bytes=100000-249999.
		assertEquals("bytes=100000-" + (expected.length - 1), last(path).headers.get("range"));
		File saved = new File(installer.getData().getPath());
		assertEquals("fleamarket_" + version + ".apk", saved.getName());
		// The saved file holds the whole package byte for byte, with the kept part and the resumed
		// part joined.
		assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void aFileUnderTheUpdatesNameIsDownloadedAgainWhenItsChecksumDiffers() throws Exception {
		// The tests use offsets 1, 2 and 3, so each test works with its own file name.
		int version = CommonUtils.getVersionCode(app) + 3;
		HomeEndpoints.latestVersion = version;
		File dir = UpdateController.isSdCardMounted() ? new File(Environment.getExternalStorageDirectory(), "download")
				: new File(app.getFilesDir(), "download");
		dir.mkdirs();
		// This file has the download's name but other bytes. The installer must still receive the
		// real package, so the file has to be fetched again.
		Files.write(new File(dir, "fleamarket_" + version + ".apk").toPath(), "not the package".getBytes());
		SetupAct act = Robolectric.buildActivity(SetupAct.class).setup().get();

		checkAndWaitForTheDialog(act).findViewById(R.id.lg_dialog_ok).performClick();
		byte[] installed = Files.readAllBytes(new File(waitForTheInstaller().getData().getPath()).toPath());
		assertArrayEquals(ServiceEndpoints.packageBytes(version), installed);
	}

	@Test
	public void onWifiTheNewerVersionDownloadsWithoutAsking() {
		int version = CommonUtils.getVersionCode(app) + 2;
		HomeEndpoints.latestVersion = version;
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SetupAct act = Robolectric.buildActivity(SetupAct.class).setup().get();
		act.findViewById(R.id.flea_set_up_update).performClick();
		assertEquals("fleamarket_" + version + ".apk", new File(waitForTheInstaller().getData().getPath()).getName());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void theSameVersionSaysThereIsNoUpdate() {
		HomeEndpoints.latestVersion = CommonUtils.getVersionCode(app);
		SetupAct act = Robolectric.buildActivity(SetupAct.class).setup().get();
		act.findViewById(R.id.flea_set_up_update).performClick();
		assertTrue(waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	/**
	 * Returns the latest request recorded for the path; with none recorded, get(-1) throws and
	 * fails the test.
	 */
	private static StandInServer.Request last(String path) {
		List<StandInServer.Request> list = StandInServer.get().requests(path);
		return list.get(list.size() - 1);
	}
}

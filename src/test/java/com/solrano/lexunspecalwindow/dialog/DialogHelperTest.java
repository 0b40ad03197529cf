/*
 * Tests the no-network tip and ToastUtil's loading dialog with a SetupAct in front. A connectivity
 * broadcast while online must show no dialog. After the active network is cleared, the tip must be
 * showing 1600 ms after the broadcast and gone by 2600 ms. The loading dialog must still be up at
 * 14 seconds and closed by 15.5.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.SetupAct;
import com.solrano.fleamarket.util.ToastUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared tips: the no-network tip on the screen in front, and the loading dialog with its timeout. */
public class DialogHelperTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void losingTheNetworkShowsATipOnTheScreenInFrontForTwoSeconds() {
		Robolectric.buildActivity(SetupAct.class).setup();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		advance(100);
		// The first broadcast comes while the network is still up, so no dialog may appear.
		assertEquals(null, ShadowDialog.getLatestDialog());

		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		advance(100);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(app.getString(R.string.lg_no_network_tip),
				((TextView) tip.findViewById(R.id.solrano_text_notwork_id)).getText().toString());
		// Together with the earlier 100 ms this reaches 1600 ms, and the next 1000 reaches 2600
		// ms, which brackets the tip's lifetime.
		advance(1500);
		assertTrue(tip.isShowing());
		advance(1000);
		assertFalse(tip.isShowing());
	}

	@Test
	public void theLoadingDialogClosesItselfAfterFifteenSeconds() {
		SetupAct act = Robolectric.buildActivity(SetupAct.class).setup().get();
		Dialog loading = ToastUtil.showProgress(act, "正在加载中...");
		assertTrue(loading.isShowing());
		advance(14000);
		assertTrue(loading.isShowing());
		advance(1500);
		assertFalse(loading.isShowing());
		// the next loading dialog shows again
		assertNotNull(ToastUtil.showProgress(act, "正在加载中..."));
		// Closes the second dialog before the test ends.
		ToastUtil.dismissProgress();
	}
}

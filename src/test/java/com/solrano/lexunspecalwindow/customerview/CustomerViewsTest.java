/*
 * Robolectric tests of shared views: the BottomLinearLayout footer inflated from
 * flea_market_loading, the sliding window in LotteryRecordActivity, and SpecialLinearLayout's
 * offline state. The first test sends a bare down and up gesture through swipe and then runs the
 * clock. The second turns the ConnectivityManager shadow's active network off and back on, sends
 * the connectivity broadcast, and counts calls to the reload listener.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;
import com.solrano.lexunlottery.LotteryRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared views: the list footer, the swipe-to-close layout and the offline view that reconnects. */
public class CustomerViewsTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Only a down and an up event are sent, with no moves. The down is always at y 300, so the
	 * vertical distance is toY minus 300, and advance(400) lets work delayed by the gesture run.
	 */
	private static void swipe(View view, float fromX, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
		advance(400);
	}

	@Test
	public void theListFooterShowsLoadingAndASwipeToTheRightClosesTheScreen() {
		LotteryRecordActivity act = Robolectric.buildActivity(LotteryRecordActivity.class).setup().get();
		// the footer the list screens add under their lists
		BottomLinearLayout footer = (BottomLinearLayout) act.getLayoutInflater().inflate(R.layout.flea_market_loading, null);
		footer.showLoading(null);
		assertEquals("正在加载...", ((TextView) footer.findViewById(R.id.phone_ace_text_loading_id)).getText().toString());
		assertTrue(((AnimationDrawable) ((ImageView) footer.findViewById(R.id.phone_ace_img_loading_id)).getDrawable()).isRunning());

		View window = act.findViewById(R.id.lottery_slidingwindow_id);
		// The first swipe moves 380 to the right but also 200 down, and the screen stays open. The
		// second makes the same 380 to the right with only 20 down, and that closes it.
		swipe(window, 20, 400, 500);
		assertFalse(act.isFinishing());
		swipe(window, 20, 400, 320);
		assertTrue(act.isFinishing());
	}

	@Test
	public void theOfflineViewTellsWhenTheNetworkIsBackAndReloads() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The earlier network info is kept so it can be restored later; with null active info the
		// view starts in its offline state.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		SpecialLinearLayout view = new SpecialLinearLayout(act, null);
		TextView text = view.findViewById(R.id.no_wlan_layout_text_tip_id);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals("网络不给力，点击屏幕重新加载", text.getText().toString());
		// A one-element array lets the lambda change the counter.
		int[] reloads = { 0 };
		view.setReconnectAndRefreshListenner(() -> reloads[0]++);
		view.performClick();
		assertEquals(1, reloads[0]);

		shadowOf(connectivity).setActiveNetworkInfo(online);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The text changes within 100 ms, but the reload comes later: the count is still 1 at 100
		// ms and 2 by 600 ms.
		advance(100);
		assertEquals("网络已恢复，点击屏幕刷新", text.getText().toString());
		assertEquals(1, reloads[0]);
		advance(500);
		assertEquals(2, reloads[0]);
		// the view stops listening once the network is back
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		advance(600);
		assertEquals(2, reloads[0]);
	}
}

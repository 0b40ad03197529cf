/*
 * Tests the location picker, opened at a start latitude and longitude. Tapping the map resolves
 * the point to an address shown in the search field. Confirming finishes the screen with RESULT_OK
 * and an address, district, coordinates and the path of a saved map picture. A keyword search
 * either puts a place overlay on the map or toasts where results were found or that none were.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.PoiOverlay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooseLocationActTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Taps the map at an offset (pixels) from its centre, where no place or marker is. */
	static void tapMap(ChooseLocationAct act, int dx, int dy) {
		// The tap is placed relative to the map's centre, so it lands at a fixed offset from the
		// start point whatever the view's size.
		MyLocationMapView map = act.findViewById(R.id.flea_market_location_map);
		float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f + dy;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at the same point 50 ms apart make a tap with no movement.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static ChooseLocationAct open(Intent start) {
		ChooseLocationAct act = Robolectric.buildActivity(ChooseLocationAct.class, start).setup().get();
		// Runs the main looper briefly so work posted during setup has run before the test acts.
		settle(100);
		return act;
	}

	@Test
	public void aPickedPointGoesBackToTheCallerWithItsAddressAndASnapshot() {
		Intent start = new Intent(app, ChooseLocationAct.class).putExtra("from", 2).putExtra("lat", 22.543099)
				.putExtra("lon", 114.057868).putExtra("addrstr", "");
		ChooseLocationAct act = open(start);
		// 80 px up and left of the centre: the result's latitude must be within 0.0003 of 22.5439,
		// close to the start of 22.543099.
		tapMap(act, -80, -80);
		TextView address = act.findViewById(R.id.flea_search_location_id);
		assertTrue(waitFor(() -> "广东省深圳市福田区福中三路".contentEquals(address.getText())));

		act.confirmButton.performClick();
		// The screen finishes after asynchronous work, so the finish is polled.
		assertTrue(waitFor(act::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		Intent result = shadowOf(act).getResultIntent();
		assertEquals("广东省深圳市福田区福中三路", result.getStringExtra("addrstr"));
		assertEquals("福田区", result.getStringExtra("district"));
		assertEquals(22.5439, result.getDoubleExtra("lat", 0), 0.0003);
		// mappath must name a file that exists and is not empty.
		assertTrue(new File(result.getStringExtra("mappath")).length() > 0);
	}

	@Test
	public void keywordSearchMarksTheNearbyPlacesOrSaysWhereTheyAre() {
		Intent start = new Intent(app, ChooseLocationAct.class).putExtra("from", 2).putExtra("lat", 22.543099)
				.putExtra("lon", 114.057868);
		ChooseLocationAct act = open(start);
		act.locationEdit.setText("麦当劳");
		act.findViewById(R.id.include_head_btn_search).performClick();
		// The first overlay must be the place overlay; its first place is the expected branch.
		assertTrue(waitFor(() -> !act.mapView.getOverlays().isEmpty() && act.mapView.getOverlays().get(0) instanceof PoiOverlay));
		assertEquals("麦当劳(市民中心店)", ((PoiOverlay) act.mapView.getOverlays().get(0)).getPoi(0).name);

		act.locationEdit.setText("北京西站");
		act.findViewById(R.id.include_head_btn_search).performClick();
		// One keyword has no result nearby and yields a toast naming the city where results were
		// found; the next yields the no-result toast.
		assertTrue(waitFor(() -> "在北京市,找到结果".equals(ShadowToast.getTextOfLatestToast())));
		act.locationEdit.setText("游乐场");
		act.findViewById(R.id.include_head_btn_search).performClick();
		assertTrue(waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast())));
	}
}

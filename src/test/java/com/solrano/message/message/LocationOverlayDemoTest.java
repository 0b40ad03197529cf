/*
 * Tests the chat location map in the two modes set by the type extra. In type 0 the map starts
 * centred on the passed coordinates and shows the send button. A tap below and to the right of
 * centre moves the picked point south-east and replaces the area name with an address. Sending
 * finishes with RESULT_OK and returns the point, the area and a path to a PNG snapshot. In type 1
 * the send button is hidden, a tap changes neither area nor point, and back closes without
 * RESULT_OK. Robolectric's native graphics mode draws real bitmaps.
 */
package com.solrano.message.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrano.fleamarket.R;
import com.solrano.message.MessageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** The map of a chat location: a place picked on the map is sent back with its picture, coordinates and area. */
public class LocationOverlayDemoTest extends MessageTest {

	/** The library of the stand-in map's place table (bd09ll, E6). */
	private static final int LAT = 22547500;
	private static final int LON = 114059500;

	/**
	 * Logs in, starts the map with the mode, centre and area name as extras, then lets 50 ms of
	 * queued work run before any check.
	 */
	private static LocationOverlayDemo open(int type) {
		logIn(10001, "lxt10001", "深圳小王");
		Intent intent = new Intent().putExtra("type", type).putExtra("latitude", LAT).putExtra("longitude", LON)
				.putExtra("areaname", "深圳图书馆");
		LocationOverlayDemo act = Robolectric.buildActivity(LocationOverlayDemo.class, intent).setup().get();
		settle(50);
		return act;
	}

	/** Taps the map a little below and right of its centre, away from the marker and the places. */
	private static void tapNearCentre(LocationOverlayDemo act) {
		View map = act.findViewById(R.id.bmapView);
		// Screen y grows downward, so 60 px right and 60 px down lands at a lower latitude and a
		// higher longitude than the centre, as checked after the tap.
		float x = map.getWidth() / 2f + 60;
		float y = map.getHeight() / 2f + 60;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart, make a short tap rather than a drag.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(100);
	}

	@Test
	public void aPlacePickedOnTheMapIsSentWithItsPictureCoordinatesAndArea() throws Exception {
		LocationOverlayDemo act = open(0);
		Bundle state = new Bundle();
		// The saved map state holds the centre, showing that the extras set where the map starts.
		act.mapView.onSaveInstanceState(state);
		assertEquals(LAT, state.getInt("map_center_lat"));
		assertEquals(LON, state.getInt("map_center_lon"));
		assertEquals(View.VISIBLE, act.findViewById(R.id.location_send).getVisibility());

		tapNearCentre(act);
		assertEquals("广东省深圳市福田区福中一路2001号", act.areaName);
		assertTrue(act.initialPoint.getLatitudeE6() < LAT && act.initialPoint.getLongitudeE6() > LON);

		act.findViewById(R.id.location_send).performClick();
		// The finish is waited for rather than asserted at once after the send click.
		assertTrue(waitFor(act::isFinishing));
		Intent result = shadowOf(act).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals(act.initialPoint.getLatitudeE6(), result.getIntExtra("Latitude", 0));
		assertEquals(act.initialPoint.getLongitudeE6(), result.getIntExtra("Longitude", 0));
		assertEquals("广东省深圳市福田区福中一路2001号", result.getStringExtra("area"));
		byte[] png = Files.readAllBytes(new File(result.getStringExtra("map_path")).toPath());
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Decoding only the bounds reads the header, which is enough to check the MIME type and a
		// positive width without decoding pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(png, 0, png.length, o);
		assertEquals("image/png", o.outMimeType);
		assertTrue(o.outWidth > 0);
	}

	@Test
	public void aReceivedLocationIsOnlyShown() {
		LocationOverlayDemo act = open(1);
		assertEquals(View.GONE, act.findViewById(R.id.location_send).getVisibility());
		tapNearCentre(act);
		assertEquals("深圳图书馆", act.areaName);
		// In this mode the tap leaves the point at the passed centre latitude.
		assertEquals(LAT, act.initialPoint.getLatitudeE6());
		act.findViewById(R.id.location_back).performClick();
		assertTrue(act.isFinishing());
		// Only checks that the code is not RESULT_OK, whatever else back may have set.
		assertFalse(shadowOf(act).getResultCode() == Activity.RESULT_OK);
	}
}

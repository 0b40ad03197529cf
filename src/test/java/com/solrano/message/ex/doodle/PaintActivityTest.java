/*
 * Exercises PaintActivity in its two modes. In handwriting mode each finished character becomes
 * one entry in bitmaps and is shown on a FingerShowView. In doodle mode strokes go on a DoodleView
 * over an optional gallery background, with a palette and a brush size. Tests draw with made-up
 * down, move and up touch events, advance time between strokes, press send, and read the result: a
 * JPEG whose path comes back in the pic_path extra inside the app's picture folder. Native
 * graphics mode lets the saved pixels be checked for the expected colours.
 */
package com.solrano.message.ex.doodle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.R;
import com.solrano.message.media.FileUtils;
import com.solrano.sendtopic.MediaStoreStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Handwriting and doodles: strokes and palette, undo, and the picture handed back as a JPEG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintActivityTest extends AppTest {

	/**
	 * settle(50) after setup lets posted work run before the test touches any view.
	 */
	private static PaintActivity open() {
		PaintActivity act = Robolectric.buildActivity(PaintActivity.class).setup().get();
		settle(50);
		return act;
	}

	private static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted before the next assertion.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Sends one stroke as three events at t, t+10 and t+20 ms: down at the start, a move to the
	 * midpoint and up at the end; for (40,40) to (200,160) the move is at (120,100).
	 */
	private static void stroke(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** The picture the screen handed back: a JPEG in the app's picture folder. */
	private static Bitmap sent(PaintActivity act) throws Exception {
		// The screen must have finished with RESULT_OK, and the path must be a .jpg directly
		// inside the storage folder's picDir.
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		File file = new File(shadowOf(act).getResultIntent().getStringExtra("pic_path"));
		assertEquals(new File(FileUtils.getStorageDir(act), AppConfig.picDir), file.getParentFile());
		assertTrue(file.getName().endsWith(".jpg"));
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first decode reads only the header to get the MIME type; the second decode returns
		// the pixels.
		o.inJustDecodeBounds = true;
		byte[] data = Files.readAllBytes(file.toPath());
		BitmapFactory.decodeByteArray(data, 0, data.length, o);
		assertEquals("image/jpeg", o.outMimeType);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Whether the picture holds the colour (give or take the JPEG's blur). */
	private static boolean hasColour(Bitmap b, int colour) {
		// A pixel matches when the summed absolute RGB differences are under 90, which absorbs
		// JPEG error; for example 20 off in each channel sums to 60 and matches. Alpha is ignored,
		// and the scan stops at the first match.
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int p : pixels) {
			if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
					+ Math.abs(Color.blue(p) - Color.blue(colour)) < 90) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void handwrittenCharactersAreShownUndoneAndSentAsAPicture() throws Exception {
		PaintActivity act = open();
		assertEquals(View.VISIBLE, act.findViewById(R.id.finger_layout).getVisibility());
		stroke(act.fingerView, 40, 40, 200, 160);
		// Time advances 800 ms after each stroke, and with that gap the two strokes count as two
		// characters, as the size check below shows.
		advance(800);
		stroke(act.fingerView, 60, 200, 220, 60);
		advance(800);
		assertEquals(2, act.bitmaps.size());
		FingerShowView show = (FingerShowView) act.findViewById(R.id.fingerShowView);
		assertNotNull(show.bitmap);

		// Undo removes the last character, so one is left to send, and its ink colour must still
		// be found in the JPEG.
		click(act, R.id.doodle_bottomnav_ico_revocation);
		assertEquals(1, act.bitmaps.size());
		click(act, R.id.doodle_bottomnav_btn_send);
		assertTrue(hasColour(sent(act), Color.parseColor("#011eff")));
	}

	@Test
	public void nothingWrittenIsNotSent() {
		PaintActivity act = open();
		stroke(act.fingerView, 40, 40, 200, 160);
		advance(800);
		click(act, R.id.doodle_bottomnav_ico_revocation);
		// With the only character undone, the show view has no bitmap, and send is refused with a
		// toast while the screen stays open.
		assertNull(((FingerShowView) act.findViewById(R.id.fingerShowView)).bitmap);
		click(act, R.id.doodle_bottomnav_btn_send);
		assertFalse(act.isFinishing());
		assertEquals(act.getString(R.string.doodle_nothing_to_send), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doodleOverAGalleryPictureWithAColourFromThePaletteIsSent() throws Exception {
		// A 120 by 80 picture filled with one colour is saved as a JPEG and registered with
		// MediaStoreStandIn, so the media URI returned below can be read.
		File photo = new File(FileUtils.getStorageDir(RuntimeEnvironment.getApplication()), "shelf.jpg");
		Bitmap green = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.rgb(0x60, 0xa9, 0x17));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			green.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		MediaStoreStandIn.register(Collections.singletonList(photo));
		PaintActivity act = open();
		click(act, R.id.doodle_topnav_doodle);
		assertEquals(View.VISIBLE, act.findViewById(R.id.doodle_layout).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.finger_layout).getVisibility());

		click(act, R.id.doodle_bottomnav_ico_pic);
		ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		// The picture request uses request code 10 and ACTION_GET_CONTENT, and the result points
		// to media item 1, which becomes the background.
		assertEquals(10, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertNotNull(act.backgroundView.getDrawable());

		click(act, R.id.doodle_bottomnav_ico_swatches);
		assertEquals(View.VISIBLE, act.findViewById(R.id.swatches_layout).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.brush_size_layout).getVisibility());
		((SeekBar) act.findViewById(R.id.doodle_brush_size_seenar)).setProgress(30);
		// Progress 30 becomes the static brush size as is, while the size preview icon is set to
		// 35 wide.
		assertEquals(30, DoodleView.brushSize);
		assertEquals(35, act.findViewById(R.id.doodle_ico_brush_size).getLayoutParams().width);

		ViewPager pager = (ViewPager) act.findViewById(R.id.viewPagerColor);
		pager.setCurrentItem(1);
		settle(50);
		// Moving the pager to page 1 moves the page indicator to dot 1.
		assertEquals(1, act.currentDot);
		GridView page2 = (GridView) pager.getChildAt(1);
		// 15th colour: a20025
		page2.performItemClick(page2.getChildAt(2), 2, 2);
		assertEquals(15, act.doodleMode);

		// Pressing the palette icon again hides the palette, so the strokes that follow reach the
		// drawing.
		click(act, R.id.doodle_bottomnav_ico_swatches);
		assertEquals(View.GONE, act.findViewById(R.id.swatches_layout).getVisibility());
		stroke(act.doodleView, 250, 30, 30, 200);
		// The first stroke is undone completely, so hasDrawing is false and only the second stroke
		// can show in the picture.
		click(act, R.id.doodle_bottomnav_ico_revocation);
		assertFalse(act.doodleView.hasDrawing());
		stroke(act.doodleView, 30, 30, 250, 200);
		click(act, R.id.doodle_bottomnav_btn_send);
		Bitmap picture = sent(act);
		// The sent picture holds both the palette colour and the background colour, so the strokes
		// are saved together with the gallery picture under them.
		assertTrue(hasColour(picture, Color.parseColor("#a20025")));
		assertTrue(hasColour(picture, Color.rgb(0x60, 0xa9, 0x17)));
	}
}

package com.solrano.fleamarket;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrano.fleamarket.bean.TopicAttachsInfo;
import com.solrano.sjgslib.bean.TopicExBean;
import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The big-image viewer, started by its intent (obj: the topic's attachments, pos): a swipe shows the next image. */
public class ShowimgActTest extends AppTest {

	/** Requests for the n-th image (preview and full size). */
	private static int shown(String n) {
		int count = 0;
		for (StandInServer.Request r : StandInServer.get().received) {
			count += r.path.startsWith("/seed/") && n.equals(r.get("n")) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void showsTheImageAndASwipeLoadsTheNextOne() {
		List<TopicExBean> images = new ArrayList<TopicExBean>();
		for (String n : new String[] { "1", "2" }) {
			TopicExBean image = new TopicExBean();
			image.exfiletype = "png";
			// The n parameter tells the two images' requests apart on the server.
			image.prevpath = "http://upload.example/seed/1001_s.png?n=" + n;
			image.actpath = "http://upload.example/seed/1001.png?n=" + n;
			images.add(image);
		}
		TopicAttachsInfo attachs = new TopicAttachsInfo(true);
		attachs.setList(images);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowimgAct.class).putExtra("obj", attachs).putExtra("pos", 0);
		ShowimgAct act = Robolectric.buildActivity(ShowimgAct.class, intent).setup().visible().get();
		TextView tip = act.findViewById(R.id.tishi_tent);
		assertTrue(waitFor(() -> tip.getText().length() > 0));
		// Image 2 is fetched only on a swipe, not in advance.
		assertEquals(0, shown("2"));

		View image = act.imageSwitcher.getCurrentView();
		long down = SystemClock.uptimeMillis();
		// Down at x 400, move to 250, up at 100 over 40 ms: a leftward swipe of 300 pixels.
		image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 300, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 100, 300, 0));
		assertTrue(waitFor(() -> shown("2") > 0));
	}
}

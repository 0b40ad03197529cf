package com.solrano.fleamarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the stand-in server up, the manifest's launcher activity
 * launched (with -Dstart.userid / -Dstart.lxt as its intent's log-in extras when given), then each screen the
 * app's own code opens is created in turn. Every screen reached is printed (class and visible texts) and saved
 * as target/screen-N-Name.png; then what the stand-in server received is listed. Run: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LodingActivity.class);
		if (System.getProperty("start.userid") != null) {
			intent.putExtra("userid", Integer.parseInt(System.getProperty("start.userid")));
			intent.putExtra("lxt", System.getProperty("start.lxt", ""));
		}
		Activity activity = Robolectric.buildActivity(LodingActivity.class, intent).setup().visible().get();
		for (int n = 1; activity != null && n <= 5; n++) {
			settle(1500);
			advance(1500);
			settle(1000);
			show(n, activity);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Activity current = activity;
			activity = null;
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(type, next).setup().visible().get();
			} else if (!current.isFinishing()) {
				break;
			}
		}
		for (StandInServer.Request request : StandInServer.get().received) {
			System.out.println("STAND-IN SERVER RECEIVED: " + request);
		}
	}

	private static void show(int n, Activity activity) throws Exception {
		View content = activity.findViewById(android.R.id.content);
		StringBuilder texts = new StringBuilder();
		collect(content, texts);
		System.out.println("SCREEN " + n + ": " + activity.getClass().getName() + texts);
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + n + "-" + activity.getClass().getSimpleName() + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

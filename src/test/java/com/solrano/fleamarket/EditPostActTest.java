/*
 * Opens EditPostAct for topic 1002 as its owner and waits for the content and price to load, then
 * saves twice. A title under three characters is refused with a toast, and a valid title with a
 * new price finishes the screen with RESULT_OK. The request log and the Store show one title edit,
 * no content edit, and the stored title and price updated.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.content.Intent;

import com.solrano.standin.StandInServer;
import com.solrano.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's edit of a post, opened as the my-posts list opens it (topicid, title, cid). */
public class EditPostActTest extends AppTest {

	@Test
	public void loadsContentAndPriceAndSavesOnlyTheChangedTitleAndPrice() {
		MyselfActTest.logIn(10002, "lxt10002", "福田老李");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPostAct.class)
				.putExtra("topicid", 1002).putExtra("title", "求购二手冰箱").putExtra("cid", 25);
		EditPostAct act = Robolectric.buildActivity(EditPostAct.class, intent).setup().get();
		// Waits on the price field as the sign that the post has loaded. The price shows as a
		// double, so 300 reads "300.0".
		assertTrue(waitFor(() -> act.priceInput.getText().length() > 0));
		assertEquals("双门，能用就行，南山区上门。", act.contentInput.getText().toString());
		assertEquals("300.0", act.priceInput.getText().toString());

		act.titleInput.setText("求购");
		act.findViewById(R.id.include_head_btn_publish).performClick();
		// The refused save sends no title edit; the single /edittitle.aspx request counted below
		// comes from the second save.
		assertEquals("标题不能少于3个字", ShadowToast.getTextOfLatestToast());

		act.titleInput.setText("求购双门冰箱");
		act.priceInput.setText("350");
		act.findViewById(R.id.include_head_btn_publish).performClick();
		assertTrue(waitFor(act::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("求购双门冰箱", shadowOf(act).getResultIntent().getStringExtra("title"));
		assertEquals(1, StandInServer.get().requests("/edittitle.aspx").size());
		assertTrue(StandInServer.get().requests("/editcontent.aspx").isEmpty());
		assertEquals("求购双门冰箱", Store.find("topics", "topicid", 1002).get("title").getAsString());
		assertEquals(350.0, Store.find("topics", "topicid", 1002).get("price").getAsDouble(), 0.001);
	}
}

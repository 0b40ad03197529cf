/*
 * Checks page and click statistics kept by StatisticsManager. The first test clicks the forum
 * button twice on IndexAct, destroys it, then clicks one item on MyselfAct and one on SetupAct. It
 * then starts IndexAct again and expects exactly one new batch under the behaviors key of Store.
 * That batch must map each pageId to its clicks, and every row in the manager's database must
 * return to zero clicks. The second test writes a row through a version 1 StatisticsDao and reads
 * it back at version 2.
 */
package com.zenritro.statistics.storage;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrano.fleamarket.AppTest;
import com.solrano.fleamarket.IndexAct;
import com.solrano.fleamarket.MyselfAct;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.SetupAct;
import com.solrano.fleamarket.data.MenuTable;
import com.solrano.standin.Store;
import com.zenritro.statistics.bean.StatisticsBean;
import com.zenritro.statistics.bean.StatisticsCommitBean;
import com.zenritro.statistics.db.StatisticsDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Page and click statistics: counted in SQLite on the screens, sent as one batch at the next start, then reset. */
public class StatisticsManagerTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void clicksOnThreeScreensGoUpAsOneBatchAndTheCountsReset() {
		ActivityController<IndexAct> home = Robolectric.buildActivity(IndexAct.class).setup();
		home.get().findViewById(R.id.fjtz_btn_to_forum).performClick();
		home.get().findViewById(R.id.fjtz_btn_to_forum).performClick();
		// leaving the home screen closes the storage; later clicks are still counted
		home.pause().stop().destroy();
		Robolectric.buildActivity(MyselfAct.class).setup().get().findViewById(R.id.phone_ace_layout_set_up_id).performClick();
		Robolectric.buildActivity(SetupAct.class).setup().get().findViewById(R.id.flea_set_up_about_us).performClick();

		// The batches are counted before the restart, so the checks look only at the batch this
		// start sends, whatever earlier tests stored.
		int batches = Store.all("behaviors").size();
		Robolectric.buildActivity(IndexAct.class).setup();
		assertTrue(waitFor(() -> Store.all("behaviors").size() == batches + 1));
		Map<String, Integer> clicks = new TreeMap<>();
		// Index batches is the first batch added by the restart: with 2 batches stored before,
		// this reads index 2.
		for (JsonElement e : Store.all("behaviors").get(batches).getAsJsonArray("records")) {
			JsonObject record = e.getAsJsonObject();
			clicks.put(record.get("pageId").getAsString(), record.get("clicks").getAsInt());
		}
		Map<String, Integer> expected = new TreeMap<>();
		// Column 2 of MenuTable rows 10, 30 and 44 supplies the pageIds. The forum button counts
		// 2; the other items count 1 each.
		expected.put(MenuTable.entries[10][2], 2);
		expected.put(MenuTable.entries[30][2], 1);
		expected.put(MenuTable.entries[44][2], 1);
		assertEquals(expected, clicks);

		StatisticsDao database = StatisticsManager.getInstance(app).database;
		// This passes once every stored row shows zero clicks; an empty table passes too.
		assertTrue(waitFor(() -> {
			for (StatisticsBean bean : database.loadAll()) {
				if (bean.getCommitBean().getClicks() != 0) {
					return false;
				}
			}
			return true;
		}));
	}

	@Test
	public void aNewerDatabaseVersionKeepsTheCounts() {
		StatisticsBean bean = new StatisticsBean();
		bean.setCommitBean(new StatisticsCommitBean("1000", "首页", "1000011", "进入论坛"));
		bean.getCommitBean().setClicks(3);
		StatisticsDao version1 = new StatisticsDao("upgrade_table", 1, app);
		version1.update(bean);
		version1.close();

		// Reopening the same name at version 2 must keep the single row and its 3 clicks.
		List<StatisticsBean> rows = new StatisticsDao("upgrade_table", 2, app).loadAll();
		assertEquals(1, rows.size());
		assertEquals(3, rows.get(0).getCommitBean().getClicks());
	}
}

/*
 * Tests search. open starts SearchIndexAct from the home screen's search tile and waits for its
 * history adapter. search types a keyword and taps search. rows reads the location text of each
 * row of a list. Keyword searches are kept in the app's database as search type 2, which
 * clearHistory empties before each test. The tests cover a matching search and its saved keyword,
 * clearing the history, and a keyword with no match.
 */
package com.solrano.fleamarket;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.sjgslib.db.DatabaseManager;
import com.solrano.sjgslib.db.SearchRecordDao;
import com.solrano.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.solrano.fleamarket.TopicsListActTest.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchIndexActTest extends AppTest {

	/** The texts of the rows of a list of flea_market_location_item rows (search results, history, clubs). */
	static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// A list with no adapter yet reads as empty; rows without the text view are skipped.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = adapter.getView(i, null, list).findViewById(R.id.flea_market_location_text_id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** The search history lives in the app's database, which outlives a test: each test starts with none. */
	@Before
	public void clearHistory() {
		// Type 2 is the keyword history that getRecords(2) reads back.
		new SearchRecordDao(RuntimeEnvironment.getApplication()).deleteRecords(2, 0);
	}

	private static SearchIndexAct open() {
		SearchIndexAct act = Robolectric.buildActivity(SearchIndexAct.class, fromHome(R.id.fjtz_ind_ss_id)).setup().get();
		assertTrue(waitFor(() -> act.historyAdapter != null));
		return act;
	}

	private static void search(SearchIndexAct act, String keyword) {
		act.keywordEdit.setText(keyword);
		act.findViewById(R.id.flea_shoot_btn_search_id).performClick();
	}

	@Test
	public void keywordSearchFindsTheMatchingTopicOnlyAndRecordsTheKeyword() {
		SearchIndexAct act = open();
		assertEquals("[]", rows(act.historyList).toString());
		search(act, "冰箱");
		ListView results = ((PullToRefreshListView) act.findViewById(R.id.lay1_listview)).getRefreshableView();
		// Results load asynchronously. Only 求购二手冰箱 matches 冰箱, and the history list is hidden
		// while results show.
		assertTrue(waitFor(() -> !rows(results).isEmpty()));
		assertEquals("[求购二手冰箱]", rows(results).toString());
		assertEquals(View.GONE, act.historyList.getVisibility());
		// The search is limited to forum 8646.
		assertEquals("8646", StandInServer.get().requests("/bbs_listbysreach.aspx").get(0).get("forumid"));

		SearchRecordDao records = new SearchRecordDao(RuntimeEnvironment.getApplication());
		// The keyword is stored asynchronously, so the test waits before opening the page again.
		assertTrue(waitFor(() -> !records.getRecords(2).isEmpty()));
		SearchIndexAct again = open();
		assertEquals("[冰箱]", rows(again.historyList).toString());
		// Tapping a history row runs its keyword again.
		again.historyList.getAdapter().getView(0, null, again.historyList).performClick();
		ListView againResults = ((PullToRefreshListView) again.findViewById(R.id.lay1_listview)).getRefreshableView();
		assertTrue(waitFor(() -> !rows(againResults).isEmpty()));
		assertEquals("[求购二手冰箱]", rows(againResults).toString());
	}

	@Test
	public void clearingTheHistoryEmptiesItForGood() {
		SearchRecordDao records = new SearchRecordDao(RuntimeEnvironment.getApplication());
		records.saveRecord(2, "自行车");
		SearchIndexAct act = open();
		assertEquals("[自行车]", rows(act.historyList).toString());
		String path = DatabaseManager.getInstance(act).getReadableDb().getPath();
		// The footer clears the history: the list empties at once, but the stored rows go later,
		// so their count is polled.
		act.historyFooter.performClick();
		assertEquals("[]", rows(act.historyList).toString());
		assertTrue(waitFor(() -> storedRecords(path, 2) == 0));
		assertEquals("[]", rows(open().historyList).toString());
	}

	/** Counted on a connection of its own: the app's DAOs close their shared one after every call. */
	private static long storedRecords(String path, int searchtype) {
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
			// Counts the t_searchrecord rows whose searchtype equals the given type.
			return DatabaseUtils.queryNumEntries(db, "t_searchrecord", "searchtype=?", new String[] { "" + searchtype });
		}
	}

	@Test
	public void aKeywordNoTopicHoldsSaysNothingWasFound() {
		SearchIndexAct act = open();
		search(act, "钢琴");
		TextView empty = act.findViewById(R.id.flea_text_empty_text_id);
		// With no match, the empty view shows its not-found text.
		assertTrue(waitFor(() -> "抱歉,没有找到记录".contentEquals(empty.getText()) && empty.isShown()));
	}
}

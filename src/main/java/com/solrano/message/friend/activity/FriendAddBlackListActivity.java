/*
 * Shows one list that holds either the user's stored blacklist or search results from the server.
 * An empty search box reloads the blacklist from BlacklistDao, and the search button runs
 * SearchTask in the background. Each row's button runs BlackTask, which removes blacklist records
 * and adds search results, then refreshes the blacklist where needed. The searching flag records
 * which kind of content the shared users list currently holds.
 */
package com.solrano.message.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.friend.util.UiUtils;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBlackBean;
import com.solrano.message.friendlib.dao.BlacklistDao;
import com.solrano.message.friendlib.pagebean.BasePageBean;
import com.solrano.message.friendlib.pagebean.FriendSearchPageBean;
import com.solrano.message.friendlib.request.BlacklistApi;
import com.solrano.message.friendlib.request.FriendSearchApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单：没有搜索词时列出黑名单（可移出），搜索用户后可加入黑名单
 */
public class FriendAddBlackListActivity extends Activity implements View.OnClickListener {

	Context context;
	EditText searchInput;
	private View clearButton;
	private TextView emptyView;
	private final List<FriUserBean> users = new ArrayList<FriUserBean>();
	/**
	 * True while users holds search results, false while it holds the blacklist.
	 */
	private boolean searching = false;
	private BlackAdapter adapter;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.solrano_pmsg_friend_list_add_black_friend_main);
		context = this;
		// Prefers the id set by the friend list screen and falls back to the app-wide id when that
		// is 0.
		userId = FriendListActivity.userId != 0 ? FriendListActivity.userId : AppConfig.userId;
		findViewById(R.id.friend_black_back_id).setOnClickListener(this);
		findViewById(R.id.friend_black_search_button).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.friend_black_search_edit);
		clearButton = findViewById(R.id.friend_black_clear_button);
		// INVISIBLE keeps the button's layout space, so the search row does not shift when text
		// appears.
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new ClearSearchListener(this));
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
				// Emptying the box by any means switches the list back to the blacklist.
				if (s.length() == 0) {
					showBlacklist();
				}
			}
		});
		emptyView = (TextView) findViewById(R.id.friend_black_empty_view);
		ListView listView = (ListView) findViewById(R.id.friend_black_listview);
		adapter = new BlackAdapter();
		listView.setAdapter(adapter);
		showBlacklist();
	}

	/**
	 * Reloads synchronously from local storage on the UI thread and shows the empty-blacklist text
	 * when there are no rows.
	 */
	void showBlacklist() {
		searching = false;
		users.clear();
		users.addAll(new BlacklistDao(this).getBlacklist(userId));
		adapter.notifyDataSetChanged();
		emptyView.setText(R.string.friend_black_empty_text);
		emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.friend_black_back_id) {
			finish();
		} else if (id == R.id.friend_black_search_button) {
			String key = searchInput.getText().toString().trim();
			// A blank or whitespace-only key does nothing; the keyboard is hidden before the
			// search starts.
			if (key.length() > 0) {
				UiUtils.hideKeyboard(this, searchInput);
				new SearchTask().execute(key);
			}
		}
	}

	class SearchTask extends AsyncTask<String, Void, FriendSearchPageBean> {
		@Override
		protected FriendSearchPageBean doInBackground(String... params) {
			return new FriendSearchApi(context).searchFriends(params[0], 1, 50, 0);
		}

		@Override
		protected void onPostExecute(FriendSearchPageBean result) {
			// Results replace the list even when the request fails, leaving it empty; a server
			// error message, if present, becomes the empty text, otherwise the generic no-result
			// text is used.
			searching = true;
			users.clear();
			if (result != null && result.errortype == 0 && result.alist != null) {
				users.addAll(result.alist);
			}
			adapter.notifyDataSetChanged();
			emptyView.setText(result != null && result.errortype != 0 && result.msg != null ? result.msg
					: getString(R.string.friend_search_no_result));
			emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 加入（搜索结果）或移出（黑名单）
	 */
	class BlackTask extends AsyncTask<FriUserBean, Void, BasePageBean> {
		/**
		 * Set in the background step and read in onPostExecute, so the result message knows
		 * whether this was a removal.
		 */
		boolean remove;

		@Override
		protected BasePageBean doInBackground(FriUserBean... params) {
			FriUserBean user = params[0];
			BlacklistApi api = new BlacklistApi(context);
			// Blacklist rows are FriendBlackBean objects and are removed by item number; plain
			// search results are added by user id.
			remove = user instanceof FriendBlackBean;
			if (remove) {
				return api.removeFromBlacklist(userId, ((FriendBlackBean) user).itemno);
			}
			return api.addToBlacklist(userId, String.valueOf(user.friuserid));
		}

		@Override
		protected void onPostExecute(BasePageBean result) {
			boolean ok = result != null && result.errortype == 0;
			// A non-blank server message takes priority; otherwise one of four local strings is
			// chosen from success and add or remove, so a failed removal shows the delete-fail
			// text.
			String msg = result != null && result.msg != null && result.msg.trim().length() > 0 ? result.msg
					: getString(ok ? (remove ? R.string.friend_black_dialog_delete_success : R.string.friend_black_dialog_add_success)
							: (remove ? R.string.friend_black_dialog_delete_fail : R.string.friend_black_dialog_add_fail));
			UiUtils.show(context, 0.7F, 2000L, ok ? R.drawable.messager_ico120_happy : R.drawable.messager_ico120_sad, msg);
			// Reloads after a successful removal, or after a successful add made while the
			// blacklist is shown; an add from search results leaves the results on screen.
			if (ok && (remove || !searching)) {
				showBlacklist();
			}
		}
	}

	class BlackAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused; image, name, id, label and click listener are all
			// reset for the bound user, so nothing stale remains.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.solrano_pmsg_friend_item_list_add_black_image, parent, false);
			}
			final FriUserBean user = users.get(position);
			ImageLoader.getInstance().displayImage(user.img, (ImageView) convertView.findViewById(R.id.friend_black_item_head));
			((TextView) convertView.findViewById(R.id.friend_black_item_name)).setText(user.frinick);
			((TextView) convertView.findViewById(R.id.friend_black_item_id)).setText(String.valueOf(user.friuserid));
			Button button = (Button) convertView.findViewById(R.id.friend_black_item_button);
			// The label follows the row type: remove for blacklist records, add for search
			// results.
			button.setText(user instanceof FriendBlackBean ? R.string.friend_black_remove_label : R.string.friend_black_add_label);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the user captured for this position, not whatever the row shows after
					// it is recycled.
					new BlackTask().execute(user);
				}
			});
			return convertView;
		}
	}
}

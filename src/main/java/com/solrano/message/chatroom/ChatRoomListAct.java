/*
 * Lists chat rooms, first from the local ChatroomDao cache and then through RefreshRoomsTask,
 * which runs on every resume. onCreate stores the activity as context2 before initViews and
 * initData, which both use it; initData also registers a connectivity receiver that onDestroy
 * unregisters. Row taps, the back button and the no-network banner go through listener classes
 * that are given this activity. joinRoom rejects full rooms and otherwise hands off to
 * ChatNavigator when joining is false and a network is available.
 */
package com.solrano.message.chatroom;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.message.chatroom.adapter.ChatRoomAdapter;
import com.solrano.message.lexunframemessageback.bean.ChatroomBean;
import com.solrano.message.lexunframemessageback.dao.ChatroomDao;
import com.solrano.message.message.MessageBaseActivity;
import com.solrano.message.navigation.ChatNavigator;
import com.solrano.message.media.FileUtils;
import com.solrano.message.view.PageView;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.common.resource.StringIds;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListAct extends MessageBaseActivity {

	/**
	 * Set to this in onCreate and null before then, so the methods that use it must run after
	 * onCreate sets it.
	 */
	Context context2 = null;
	private PageView pageView = null;
	private TextView titleView = null;
	private View createButton = null;
	View noWlanLayout = null;
	View emptyView = null;
	ListView listView = null;

	List<ChatroomBean> chatRooms = null;
	ChatRoomAdapter adapter = null;

	/**
	 * Built together with the activity and registered in initData.
	 */
	private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(
			this);
	/**
	 * While true, joinRoom stops after the capacity check; no code in this class sets it.
	 */
	public boolean joining = false;

	final void closeActivity() {
		try {
			finish();
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public void initViews() {
		pageView = new PageView();
		pageView.bind(this);

		titleView = (TextView) findViewById(IdRes.message_title_id);
		createButton = findViewById(IdRes.message_create_message_id);
		if (createButton != null) {
			createButton.setVisibility(View.GONE);
		}

		noWlanLayout = findViewById(IdRes.friend_no_wlan_layout);
		if (noWlanLayout != null) {
			noWlanLayout.setOnClickListener(new NoWlanClickListener(this));
		}

		// The banner shows only while no network is available.
		if(FileUtils.isNetworkAvailable(context2)){
			noWlanLayout.setVisibility(View.GONE);
		} else{
			noWlanLayout.setVisibility(View.VISIBLE);
		}
		
		emptyView = findViewById(IdRes.message_empty_view_id);
		listView = (ListView) findViewById(IdRes.message_listView_id);
		listView.setOnItemClickListener(new RoomItemClickListener(this));
		View backButton = findViewById(IdRes.message_back_id);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	public void joinRoom(ChatroomBean room) {
		if (room != null) {
			// A full room shows a toast and is not joined.
			if (room.usercount >= room.maxusercount) {
				String messageString = String
						.format(getString(StringIds.chat_room_jion_error_label),
								room.maxusercount);
				Toast.makeText(context2, messageString, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!joining) {
				if (FileUtils.isNetworkAvailable(context2)) {
					ChatNavigator.joinChatRoom(context2, room.roomid,
							AppConfig.userId);
				} else {
					Toast.makeText(context2, StringIds.network_unvaliable_label,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void setTitleText(String text) {
		if (titleView != null && text != null) {
			titleView.setText(text);
		}
	}

	public void initData() {

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, mFilter);

		// A null or empty query leaves chatRooms as an empty list rather than null.
		chatRooms = new ArrayList<ChatroomBean>();
		ChatroomDao chatroomDao = new ChatroomDao(context2);
		List<ChatroomBean> chatrooms = chatroomDao.queryChatrooms();
		if (chatrooms != null && chatrooms.size() > 0) {
			chatRooms.addAll(chatrooms);
		}
		adapter = new ChatRoomAdapter(context2, chatRooms);
		listView.setAdapter(adapter);
	}

	public void refreshRooms() {
		RefreshRoomsTask refreshRoomsTask = new RefreshRoomsTask(this);
		refreshRoomsTask.execute(0);
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context2 = this;
		setContentView(LayoutIds.solrano_pmsg_chat_room_list_main);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageView.release();

		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pageView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is reset to the user's nick and the rooms are reloaded on each resume,
		// including the first one after onCreate.
		pageView.resume();
		setTitleText(AppConfig.nick);
		refreshRooms();
	}
}

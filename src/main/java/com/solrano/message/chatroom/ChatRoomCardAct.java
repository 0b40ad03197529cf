/*
 * Shows one chat-room member's card and the actions the viewer may take on that member. onCreate
 * binds the views, builds the avatar options and reads the member and room ids from the intent,
 * draws the card from local friend data, then starts LoadCardTask when a network is available.
 * canManage, talkAllowed and controllerVisible decide which controls refreshView shows; they start
 * false, and nothing in this class sets them. Clicks open confirmation dialogs for talk permission
 * and message deletion, move to the room card or a chat, or start AddFriendTask.
 */
package com.solrano.message.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.message.MessageBaseActivity;
import com.solrano.message.navigation.ChatNavigator;
import com.solrano.message.media.FileUtils;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.common.resource.StringIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatRoomCardAct extends MessageBaseActivity implements
		View.OnClickListener {

	/**
	 * Member and room ids; readIntent sets each to -1 when its extra is missing.
	 */
	int roomUserId = 0;
	int roomId = 0;
	private String userFace = "";
	private String userNick = "";

	private View backButton = null;
	View permitTalkButton = null;
	private TextView banLabel = null;
	View deleteMessagesButton = null;
	private View seeInfoButton = null;
	private View sendMsgButton = null;
	View addFriendButton = null;
	private View divider = null;

	private View controlMain = null;
	private View controlLine = null;
	private ImageView headImg = null;
	private TextView nicknameView = null;
	private TextView userIdView = null;

	private View controllerTag = null;

	boolean canManage = false;
	boolean talkAllowed = false;
	boolean controllerVisible = false;

	private DisplayImageOptions displayOptions;

	/**
	 * A missing id closes the activity, but finish does not return from onCreate, so refreshView
	 * still runs once with the -1 values.
	 */
	public void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			roomUserId = intent.getIntExtra("RoomUserID", -1);
			roomId = intent.getIntExtra("RoomID", -1);
			userFace = intent.getStringExtra("UserFace");
			userNick = intent.getStringExtra("UserNick");
		}
		if (roomUserId == -1 || roomId == -1) {
			finish();
		}
	}

	public void addFriend() {
		AddFriendTask addFriendTask = new AddFriendTask(this, 4);
		addFriendTask.execute(0);
	}

	/**
	 * Only managers get a dialog; when talking is allowed it confirms with PermitTalkListener
	 * under the allow label, otherwise with BanTalkListener under the stop label, and both reuse
	 * the shared yes/no button labels.
	 */
	public void showTalkDialog() {
		if (canManage) {
			if (talkAllowed) {
				PermitTalkListener permitListener = new PermitTalkListener(this);
				FileUtils.showConfirmDialog(
						context,
						permitListener,
						null,
						context.getString(StringIds.message_unreceive_yes_label),
						context.getString(StringIds.message_delete_no_label),
						context.getString(StringIds.chat_room_allow_send_msg_label),
						null);
			} else {
				BanTalkListener banListener = new BanTalkListener(this);
				FileUtils.showConfirmDialog(
						context,
						banListener,
						null,
						context.getString(StringIds.message_unreceive_yes_label),
						context.getString(StringIds.message_delete_no_label),
						context.getString(StringIds.chat_room_stop_send_msg_label),
						null);
			}

		}
	}

	/**
	 * Non-managers get no dialog; confirming is handled by DeleteMessagesListener.
	 */
	public void showDeleteDialog() {
		if (canManage) {
			DeleteMessagesListener deleteListener = new DeleteMessagesListener(
					this);
			FileUtils.showConfirmDialog(
					context,
					deleteListener,
					null,
					context.getString(StringIds.message_unreceive_yes_label),
					context.getString(StringIds.message_delete_no_label),
					context.getString(StringIds.chat_room_delete_msg_label), null);
		}
	}

	/**
	 * Listeners are attached through init_click_listen, which skips any view missing from the
	 * layout.
	 */
	public void initViews() {
		backButton = findViewById(IdRes.chat_room_card_back_imgbtn_id);
		permitTalkButton = findViewById(IdRes.chat_room_bnt_permit_talk_id);
		banLabel = (TextView) findViewById(IdRes.chat_room_ban_lable_id);
		deleteMessagesButton = findViewById(IdRes.chat_room_bnt_delete_messages_id);
		seeInfoButton = findViewById(IdRes.chat_room_btn_see_information_id);
		sendMsgButton = findViewById(IdRes.friend_paper_bottom_send_msg_btn_layout);
		addFriendButton = findViewById(IdRes.friend_paper_bottom_add_friend_btn_layout);
		divider = findViewById(IdRes.friend_paper_bottom_divder);

		controlMain = findViewById(IdRes.chat_room_control_main);
		controlLine = findViewById(IdRes.chat_room_control_line);
		headImg = (ImageView) findViewById(IdRes.chat_room_card_head_img_id);
		nicknameView = (TextView) findViewById(IdRes.chat_room_user_nickname_id);
		userIdView = (TextView) findViewById(IdRes.chat_room_user_id);
		controllerTag = findViewById(IdRes.chat_rooom_card_controller_tag_id);

		init_click_listen(backButton);
		init_click_listen(permitTalkButton);
		init_click_listen(deleteMessagesButton);
		init_click_listen(seeInfoButton);
		init_click_listen(sendMsgButton);
		init_click_listen(addFriendButton);
	}

	public void refreshView() {
		// On the viewer's own card the send and add-friend bar is hidden completely.
		if (AppConfig.userId == roomUserId) {
			controlMain.setVisibility(View.GONE);
		} else {
			// Stays -1 if the lookup throws, which falls to the default branch and hides the whole
			// bar.
			int friendState = -1;
			try {
				FriendDao faFri = new FriendDao(
						context);
				friendState = faFri.getFriendState(AppConfig.userId, roomUserId);
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			// State 1 shows only the send button; state 0 shows send and add-friend with the
			// divider and line; any other value hides the bar.
			switch (friendState) {
			case 1:
				sendMsgButton.setVisibility(View.VISIBLE);
				addFriendButton.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				controlLine.setVisibility(View.GONE);
				break;
			case 0:
				sendMsgButton.setVisibility(View.VISIBLE);
				addFriendButton.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				controlLine.setVisibility(View.VISIBLE);
				break;
			default:
				controlMain.setVisibility(View.GONE);
				break;
			}
		}
		// Label and icon follow talkAllowed, the same flag showTalkDialog uses to pick its dialog.
		if (canManage) {
			permitTalkButton.setVisibility(View.VISIBLE);
			if (talkAllowed) {
				banLabel.setText(StringIds.chat_room_text_permit_talk);
				banLabel.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableRes.messager_ico48_allow_talking_nor), null, null, null);
			} else {
				banLabel.setText(StringIds.chat_room_text_ban_talk);
				banLabel.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableRes.messager_ico48_gag_nor),  null, null, null); 
			}
			deleteMessagesButton.setVisibility(View.VISIBLE);
		} else {
			permitTalkButton.setVisibility(View.GONE);
			deleteMessagesButton.setVisibility(View.GONE);
		}
		if (AppConfig.userId == roomUserId) {
			seeInfoButton.setVisibility(View.VISIBLE);
		} else {
			seeInfoButton.setVisibility(View.VISIBLE);
		}
		// displayOptions comes from initOptions, which onCreate calls before this method.
		ImageLoader.getInstance().displayImage(userFace, headImg, displayOptions);

		// Without a nickname the numeric member id is shown in its place.
		if (userNick != null && !TextUtils.isEmpty(userNick)) {
			nicknameView.setText("" + userNick);
		} else {
			nicknameView.setText("" + roomUserId);
		}
		userIdView.setText("" + roomUserId);

		if (controllerVisible) {
			controllerTag.setVisibility(View.VISIBLE);
		} else {
			controllerTag.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds rounded avatar options with a placeholder image for loading and failure, cached in
	 * memory and on disk, then reads the intent. The ids exist only after this runs, so onCreate
	 * must call it before refreshView.
	 */
	public void initOptions() {

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(DrawableRes.chat_room_eg_head_img)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4))
				.showImageOnFail(DrawableRes.chat_room_eg_head_img).cacheInMemory(true).cacheOnDisk(true).build();

		readIntent();

	}

	/**
	 * Broadcasts the room and member ids under the clear-chat-room-messages action.
	 */
	public void sendClearMessagesBroadcast() {
		Intent intent = new Intent(
				"com.android.solrano.pmsg.clear.chat.room.message.action");
		intent.putExtra("RoomID", roomId);
		intent.putExtra("RoomUserID", roomUserId);
		sendBroadcast(intent);
	}

	public void init_click_listen(View view) {
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * Both navigation branches finish this card before opening the next screen, so going back does
	 * not return to it.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			int vid = v.getId();
			if (vid == IdRes.chat_room_card_back_imgbtn_id) {
				finish();
			} else if (vid == IdRes.chat_room_bnt_permit_talk_id) {
				showTalkDialog();
			} else if (vid == IdRes.chat_room_bnt_delete_messages_id) {
				showDeleteDialog();
			} else if (vid == IdRes.chat_room_btn_see_information_id) {
				finish();
				ChatNavigator.openRoomCard(context, roomUserId, userNick,
						userFace);
			} else if (vid == IdRes.friend_paper_bottom_send_msg_btn_layout) {
				finish();
				// Opens a chat with the current user's id, nick and avatar on one side and the
				// card's member on the other.
				ChatNavigator.openChatRoom(context, AppConfig.userId,
						AppConfig.nick, AppConfig.avatar, roomUserId, userNick, userFace, 0);
			} else if (vid == IdRes.friend_paper_bottom_add_friend_btn_layout) {
				addFriend();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.solrano_pmsg_chat_room_data_card);
		initViews();
		initOptions();
		refreshView();
		// The server load runs only when a network is available; offline, the card keeps the state
		// drawn from local data.
		if (FileUtils.isNetworkAvailable(context)) {
			LoadCardTask loadCardTask = new LoadCardTask(this);
			loadCardTask.execute(0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

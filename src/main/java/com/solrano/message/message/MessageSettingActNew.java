/*
 * Runs the message-push settings screen. It holds six on/off states (sound, shake, content, friend
 * messages, group messages, no-image) as ints, where 0 means on and is drawn as a selected button.
 * Each tap flips one state between 0 and 1 and writes it to MessageSettings at once. The screen
 * also opens the reminder-time screen, forwarding the layout choice, and the system notification
 * ringtone picker. The picker's result is stored as a URI preference and as a file path in a cache
 * text file. onCreate runs in this order: layout, package name, context, bindViews, setListeners,
 * loadSettings, because the later steps use the views and values set by the earlier ones.
 */
package com.solrano.message.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.common.util.LogUtil;
import com.solrano.common.util.ToastUtil;
import com.solrano.message.config.MessageSettings;
import com.solrano.message.media.LocalFiles;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.update.util.PreferenceUtil;

/**
 * 系统设置
 */
public class MessageSettingActNew extends MessageBaseActivity implements
		View.OnClickListener {
	/**
	 * May be null when the chosen layout has no ringtone button, which is why setListeners checks
	 * it.
	 */
	private Button ringtoneButton;
	private Button soundButton;
	private Button shakeButton;
	private Button contentButton;
	private Button friendMsgButton;
	private Button groupMsgButton;
	private Button noImageButton;

	private TextView titleText;

	private View backView;
	private View timeSetView;

	/**
	 * Mirrors of the stored states, where 0 means enabled. onClick flips them and writes them
	 * back, so they must match storage after loadSettings.
	 */
	private int soundState;
	private int shakeState;
	private int contentState;
	private int groupState;
	private int friendState;
	private int noImageState;
	private String packageName = "";

	private Context appContext;

	/**
	 * Becomes 1 only when the new layout was chosen, and is forwarded as "ui_type" so the time
	 * screen uses the matching layout.
	 */
	private int uiType = 0;
	
	/**
	 * An intent whose "ui_type" extra is 1 gets the new layout and sets uiType. Every other case,
	 * including a null intent, keeps uiType 0 and the default layout.
	 */
	private void selectLayout(){
		Intent intent = getIntent();
		if(intent != null){
			int ui = intent.getIntExtra("ui_type", 0);
			if(ui == 1){
				uiType = 1;
				setContentView(LayoutIds.solrano_pmsg_set_xxts_page_new);
			}else{
				setContentView(LayoutIds.solrano_pmsg_set_xxts_page);
			}
		}else{
			setContentView(LayoutIds.solrano_pmsg_set_xxts_page);
		}
	}
	
	/**
	 * Needs bindViews to have run, because it sets the selected state on every button. It also
	 * needs appContext and packageName for the lookups.
	 */
	protected void loadSettings() {
		soundState = MessageSettings.getSoundState(appContext, packageName);
		shakeState = MessageSettings.getShakeState(appContext, packageName);
		friendState = MessageSettings.getFriendMsgState(appContext, packageName);
		groupState = MessageSettings.getGroupMsgState(appContext, packageName);
		contentState = MessageSettings.getContentState(appContext, packageName);
		noImageState = MessageSettings.getNoImageState(appContext, packageName);

		soundButton.setSelected(soundState == 0);
		shakeButton.setSelected(shakeState == 0);
		friendMsgButton.setSelected(friendState == 0);
		groupMsgButton.setSelected(groupState == 0);
		contentButton.setSelected(contentState == 0);
		noImageButton.setSelected(noImageState == 0);
		titleText.setText("消息推送");
	}

	/**
	 * Every cast assumes the layout defines these ids as Buttons, except the ringtone button,
	 * which may be absent.
	 */
	protected void bindViews() {
		backView = findViewById(IdRes.phone_act_head_imbtn_back_id);
		titleText = (TextView) findViewById(IdRes.phone_act_head_title_text_id);
		timeSetView = findViewById(IdRes.luntan_set_xxts_btn_szsjd_id);
		soundButton = (Button) findViewById(IdRes.luntan_set_xxts_btn_syts_id);
		shakeButton = (Button) findViewById(IdRes.luntan_set_xxts_btn_zdts_id);
		contentButton = (Button) findViewById(IdRes.luntan_set_xxts_btn_jcnrts_id);
		friendMsgButton = (Button) findViewById(IdRes.luntan_set_xxts_hyxx_text_id);
		groupMsgButton = (Button) findViewById(IdRes.luntan_set_xxts_htxx_text_id);
		noImageButton = (Button) findViewById(IdRes.luntan_set_no_img_text_id);
		ringtoneButton = (Button)findViewById(IdRes.luntan_set_xxts_btn_szls_id);
	}

	protected void setListeners() {
		backView.setOnClickListener(this);
		timeSetView.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		contentButton.setOnClickListener(this);
		friendMsgButton.setOnClickListener(this);
		groupMsgButton.setOnClickListener(this);
		noImageButton.setOnClickListener(this);
		// The ringtone button is the only button checked for null here, since it is the one the
		// layouts may leave out.
		if(ringtoneButton != null){
			ringtoneButton.setOnClickListener(this);
		}
	}

	
	/**
	 * Handles only request 1000 from the ringtone picker with RESULT_OK and non-null data. The
	 * picked URI is saved under "notificationSetingURI", and onClick later passes it back as the
	 * picker's existing choice. When the picked URI is null, as the picker returns for a silent
	 * choice, the previous preference is kept and the query below fails into the catch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 if (resultCode == RESULT_OK) {
			 if(requestCode==1000){
				 if(data!=null){
					 Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI); 
					 //存进SP
					 if(pickedUri!=null)
						 PreferenceUtil.putString(this, "notificationSetingURI", pickedUri.toString());
					 String url = null;  
				        try{  
				            // Looks up the audio file path behind the content URI through the
				            // MediaStore DATA column, with the cursor managed by the activity.
				            Cursor cursor = this.managedQuery(pickedUri, new String[] { MediaStore.Audio.Media.DATA }, null, null, null);  
				            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);  
				            // If the cursor has no row, getString throws, and the catch branch
				            // records an empty path.
				            cursor.moveToFirst();  
				            url = cursor.getString(column_index); 
				        /* 将Audio的URI转换成Audio的路径 */ 
				        	LogUtil.log("存进去的:"+url);
				        	LocalFiles.writeCacheText(appContext, "notificationSeting.txt", url);
				        	ToastUtil.show(appContext, "铃声设置成功");
				        }catch(Exception e){  
				        	// Any failure in the lookup stores an empty path and tells the user
				        	// the built-in tone will be used.
				        	LocalFiles.writeCacheText(appContext, "notificationSeting.txt", "");
				        	ToastUtil.show(appContext, "使用自带铃声");
				        	LogUtil.printException(e);
				        }  
				 }
			 }
		 }
	}
	
	/**
	 * Every branch runs inside one try, so an exception from any setting write is logged and the
	 * click is dropped.
	 */
	public void onClick(View view) {
		try {
			int vId = view.getId();
			if (vId == IdRes.phone_act_head_imbtn_back_id) {
				finish();
			} else if (vId == IdRes.luntan_set_xxts_btn_szsjd_id) {

				// The uiType forwarded here is read by MessageRemindTimeSetAct.selectLayout.
				Intent intent = new Intent(activity,
						MessageRemindTimeSetAct.class);
				intent.putExtra("ui_type", uiType);
				startActivity(intent);

			} else if (vId == IdRes.luntan_set_xxts_btn_szls_id) {
				// Opens the system picker for notification sounds, preselecting the saved URI when
				// there is one. Request code 1000 is the value onActivityResult checks.
				Intent intent = new Intent( RingtoneManager.ACTION_RINGTONE_PICKER );
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置通知铃声");
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
				String notificationSetingURI = PreferenceUtil.getString(this, "notificationSetingURI", "");
				if(!TextUtils.isEmpty(notificationSetingURI)){
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,Uri.parse(notificationSetingURI)); //铃声的Uri   
				}
				startActivityForResult( intent ,1000);		
			} else if (vId == IdRes.luntan_set_xxts_btn_syts_id) {
				// Flips 0 to 1 or 1 to 0. A state of 0 becomes 1, deselects the button and is
				// saved at once. The branches below follow the same pattern.
				soundState = soundState == 0 ? 1 : 0;
				soundButton.setSelected(soundState == 0);
				MessageSettings.setSoundState(soundState, appContext, packageName);
			} else if (vId == IdRes.luntan_set_xxts_btn_zdts_id) {
				shakeState = shakeState == 0 ? 1 : 0;
				shakeButton.setSelected(shakeState == 0);
				MessageSettings
						.setShakeState(shakeState, appContext, packageName);
			} else if (vId == IdRes.luntan_set_xxts_btn_jcnrts_id) {
				contentState = contentState == 0 ? 1 : 0;
				contentButton.setSelected(contentState == 0);
				MessageSettings.setContentState(contentState, appContext,
						packageName);
			} else if (vId == IdRes.luntan_set_xxts_hyxx_text_id) {
				friendState = friendState == 0 ? 1 : 0;
				friendMsgButton.setSelected(friendState == 0);
				MessageSettings.setFriendMsgState(friendState, appContext,
						packageName);
			} else if (vId == IdRes.luntan_set_xxts_htxx_text_id) {
				groupState = groupState == 0 ? 1 : 0;
				groupMsgButton.setSelected(groupState == 0);
				MessageSettings.setGroupMsgState(groupState, appContext,
						packageName);
			} else if (vId == IdRes.luntan_set_no_img_text_id) {
				noImageState = noImageState == 0 ? 1 : 0;
				noImageButton.setSelected(noImageState == 0);
				MessageSettings.setNoImageState(noImageState, appContext,
						packageName);
			}
		} catch (Exception e) {
			LogUtil.printException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned on the base class before the layout is set, as MessageRemindTimeSetAct also
		// does.
		this.mode=1;
		
		selectLayout();
		packageName = getPackageName();
		appContext = getApplicationContext();
		// Views must be bound before setListeners and loadSettings touch them.
		bindViews();
		setListeners();
		loadSettings();
	}
}

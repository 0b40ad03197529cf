/*
 * Displays the signed-in user's profile and lets the user edit nickname, signature, phone binding,
 * password and avatar. loadUserData fills the views bound in onCreate and copies the user id and
 * lxt into AppConfig. Edits open other activities for a result, and onActivityResult writes the
 * returned values into the views and session state. A picked avatar is saved to a file and
 * uploaded under a progress dialog. A password change needs a bound phone and, unless passwordMode
 * is 0 or 1, a verification request first.
 */
package com.solrano.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.login.dialog.DialogFactory;
import com.solrano.login.request.NetworkRequestBuilder;
import com.solrano.login.utils.ImageFileUtils;
import com.solrano.login.utils.LoginSession;
import com.solrano.socketuploadfile.SocketUploader;
import com.solrano.socketuploadfile.UploadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateUserinfoActivity extends BaseActivity implements OnClickListener {

	LoginSession userInfoStore;
	/**
	 * Holds the latest picked avatar; the previous one is recycled before it is replaced.
	 */
	Bitmap avatarBitmap;
	String tmpFilePath;
	Activity activity;
	ProgressDialog uploadDialog ;
	ProgressDialog sendCodeDialog ;
	Button editDataButton;
	ImageView headIcon ;
	TextView nickText, signatureText, phoneText, passwordText, idNumberText;
	LinearLayout nicknameLayout, signatureLayout, phoneLayout, passwordLayout;
	private ImageView backButton;
	private TextView titleText;
	/**
	 * Also passed to showDialog after an avatar pick, where onCreateDialog matches it against
	 * faceDialogId; the two values must stay equal for the upload dialog to be built.
	 */
	public final int pickAvatarRequestCode = 20;
	public final int faceDialogId = 20;
	public final int sendCodeDialogId = 21;
	Handler messageHandler = new UserInfoMessageHandler(this);
	/**
	 * Set to true once phone binding returns a number; both the bind-phone and change-password
	 * clicks branch on it.
	 */
	boolean phoneBound = false;
	/**
	 * Starts at -1; only 0 or 1 lets the password click skip the verification request.
	 */
	int passwordMode = -1;

	/**
	 * Must run after setContentView, because it looks these three buttons up in the current layout
	 * and calls setOnClickListener on what it finds.
	 */
	private void bindPickerListeners() {
		Button fromCmera = (Button) findViewById(IdRes.solrano_pic_from_camera_id);
		Button fromGallery = (Button) findViewById(IdRes.solrano_pic_from_gallery_id);
		Button cancel = (Button) findViewById(IdRes.solrano_ben_jumped_cancel_id);
		fromCmera.setOnClickListener(this);
		fromGallery.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/**
	 * Sends a request for the current AppConfig.userId with the callback wrapped in
	 * PhoneVerifyCallback, so loadUserData must set that id first; an exception while building or
	 * starting the request is only logged.
	 */
	private void verifyThenRun(VerifyCallback verifyCallback) {
		try {
			new NetworkRequestBuilder(this).setUserId(AppConfig.userId).setListener(new PhoneVerifyCallback(this, verifyCallback)).start();
		} catch (Exception e) {
			DebugLog.logError(e);
		}
	}

	private void initViews() {
		nicknameLayout = (LinearLayout) findViewById(IdRes.solrano_login_btn_modify_nickname_id);
		nicknameLayout.setOnClickListener(this);
		signatureLayout = (LinearLayout) findViewById(IdRes.solrano_login_btn_modify_signature_id);
		signatureLayout.setOnClickListener(this);
		phoneLayout = (LinearLayout) findViewById(IdRes.solrano_login_btn_binding_phone_id);
		phoneLayout.setOnClickListener(this);
		passwordLayout = (LinearLayout) findViewById(IdRes.solrano_login_btn_modify_password_id);
		passwordLayout.setOnClickListener(this);
		nickText = (TextView) findViewById(IdRes.login_newuser_nick);
		signatureText = (TextView) findViewById(IdRes.solrano_login_date_text_signature_id);
		phoneText = (TextView) findViewById(IdRes.phone_number);
		passwordText = (TextView) findViewById(IdRes.use_password);
		idNumberText = (TextView) findViewById(IdRes.id_number);
		headIcon = (ImageView) findViewById(IdRes.user_headpic_iv);
		editDataButton = (Button) findViewById(IdRes.edit_data_btn);
		editDataButton.setOnClickListener(this);
		headIcon.setOnClickListener(this);

		backButton = (ImageView) findViewById(IdRes.back);
		titleText = (TextView) findViewById(IdRes.title);
		titleText.setText(StringRes.title_modify_userinfo);
		backButton.setOnClickListener(this);
	}

	private void loadUserData() {
		userInfoStore = new LoginSession(UpdateUserinfoActivity.this);
		nickText.setText(userInfoStore.getNick());
		// Copies the stored lxt and user id into the global AppConfig, which verifyThenRun, the
		// nickname update and the avatar upload read.
		AppConfig.lxt = userInfoStore.getLxt();
		AppConfig.userId = userInfoStore.getUserId();
		System.out.println("initData: " + AppConfig.lxt + "--" + AppConfig.userId);

		idNumberText.setText(userInfoStore.getUserId() + "");
		// A user id of zero or less means there is no stored login, so the screen closes; onCreate
		// still goes on to bindPickerListeners after finish().
		if (userInfoStore.getUserId() <= 0) {
			ToastUtils.showToast(UpdateUserinfoActivity.this, getResources().getString(StringRes.no_login_info));
			finish();
		} else {
			new Thread(new UserInfoLoadRunnable(this)).start();
			try {
				// Image loader setup and the avatar display share one try block; any exception is
				// logged and the activity stays open.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(config);
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(DrawableRes.messager_bg_default_head_mask).showImageForEmptyUri(DrawableRes.messager_bg_default_head_mask).cacheInMemory(true).cacheOnDisk(true)
						.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();
				imageLoader.displayImage(userInfoStore.getAvatar(), headIcon, options, new AvatarLoadingListener(this));
			} catch (Exception e) {
				DebugLog.logError(e);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {// 返回修改后的昵称或签名
				DebugLog.log("sign  chang  success");
				if (data != null) {
					// Both text edits return the new value in the "name" extra; an empty value
					// leaves the view unchanged.
					String new_signature = data.getStringExtra("name");
					if (!TextUtils.isEmpty(new_signature)) {
						signatureText.setText(new_signature);
						// Kept in the static LoginSession.signature; unlike the nickname branch,
						// no updateUser call is made here.
						LoginSession.signature = new_signature;
					}

				}
			} else if (requestCode == 1) {// 返回修改后的昵称或签名
				if (data != null) {
					String new_nick = data.getStringExtra("name");
					if (!TextUtils.isEmpty(new_nick)) {
						nickText.setText(new_nick);
						AppConfig.nick = new_nick;
						// Only userid and nick are filled in before the bean is passed to
						// LoginSession.updateUser.
						BaseUserBean b = new BaseUserBean();
						b.userid = AppConfig.userId;
						b.nick = new_nick;
						LoginSession.updateUser(UpdateUserinfoActivity.this, b);
					}
				}
			} else if (requestCode == pickAvatarRequestCode) {
				Bitmap bitmap = null;
				if (data != null) {
					try {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							bitmap = (Bitmap) bundle.getParcelable("data");
							if (bitmap != null) {
								// Recycles the avatar bitmap held so far, freeing its pixels,
								// before keeping the new one.
								if (avatarBitmap != null) {
									avatarBitmap.recycle();
									avatarBitmap = null;
								}
								avatarBitmap = bitmap;
								// The image is written under the fixed name lxface.jpg in the
								// image directory, replacing any earlier pick; the upload starts
								// only if that file exists afterwards.
								tmpFilePath = ImageFileUtils.getImageDir(UpdateUserinfoActivity.this) + "/lxface.jpg";
								DebugLog.log("save  tmpFilePath:" + tmpFilePath);
								ImageFileUtils.saveBitmap(avatarBitmap, ImageFileUtils.getImageDir(UpdateUserinfoActivity.this), "lxface.jpg");
								File saveFile = new File(tmpFilePath);
								if (saveFile.exists()) {
									// The value 20 reaches onCreateDialog's faceDialogId branch,
									// which builds the upload progress dialog.
									showDialog(pickAvatarRequestCode);
									// The uploader gets a one-thread pool; shutdown lets tasks
									// already submitted finish but accepts no new ones.
									ExecutorService exec = Executors.newFixedThreadPool(1);
									SocketUploader.create(UpdateUserinfoActivity.this, uploadListener, exec).upload(saveFile, "头像", 100, AppConfig.userId);
									exec.shutdown();
								}
							}
						}
					} catch (Exception e) {
						DebugLog.logError(e);
					} catch (OutOfMemoryError e) {
						DebugLog.logError(e);
					}
				}
			} else if (requestCode == IdRes.solrano_login_btn_binding_phone_id) {
				if(data!=null){
					String bound_phone = data.getStringExtra("phone");
					if(!TextUtils.isEmpty(bound_phone)){
						ToastUtils.showToast(UpdateUserinfoActivity.this,"绑定手机号成功");						  
						phoneText.setText(bound_phone);
						phoneBound = true;
					}
				}				 
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == IdRes.solrano_login_btn_modify_nickname_id) {
			DebugLog.log("nick....->");
			Intent intent = new Intent(UpdateUserinfoActivity.this, ModifyUserInfoAct.class);
			// VIEW_TYPE 1 with request code 1 edits the nickname, and the signature branch uses 2
			// and 2; onActivityResult tells the two apart by request code.
			intent.putExtra("VIEW_TYPE", 1);
			startActivityForResult(intent, 1);

		}
		// ---------- 修改签名 ---------------
		else if (viewId == IdRes.solrano_login_btn_modify_signature_id) {
			DebugLog.log("signature....->");
			Intent intent = new Intent(UpdateUserinfoActivity.this, ModifyUserInfoAct.class);
			intent.putExtra("VIEW_TYPE", 2);
			startActivityForResult(intent, 2);
		}
		// ---------- 绑定手机 ---------------
		else if (viewId == IdRes.solrano_login_btn_binding_phone_id) {
			DebugLog.log("bind  phone...->");
			if (phoneBound) {
				ToastUtils.showToast(this, "手机号已绑定");
			} else {
				Intent intent = new Intent();
				intent.putExtra("operate_type", 3);
				intent.setClass(this, FindBackPwd1Act.class);
				startActivityForResult(intent, IdRes.solrano_login_btn_binding_phone_id);
			}
		}
		// ---------- 修改密码 ----------------------------
		else if (viewId == IdRes.solrano_login_btn_modify_password_id) {
			DebugLog.log("modify_password_....->");
			if (phoneBound) {
				try {
					VerifyCallback pwdCallback = new PasswordVerifyCallback(this);
					// With passwordMode 0 or 1 the callback runs at once; any other value,
					// including the initial -1, goes through the verification request first.
					if (passwordMode == 1 || passwordMode == 0)
						pwdCallback.onVerified();
					else
						verifyThenRun(pwdCallback);
				} catch (Exception e) {
					DebugLog.logError(e);
				}
			} else {
				 
				ToastUtils.showToast(this, "请先绑定手机");
			}
		}
		// ---------- 修改头像 ---------------
		else if (viewId == IdRes.user_headpic_iv || viewId == IdRes.edit_data_btn) {
			DebugLog.log("modify_face_....->");
			 startActivityForResult(new Intent(UpdateUserinfoActivity.this, ModifyHeadIconActivity.class), pickAvatarRequestCode);
		}else if(viewId == IdRes.back){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.login_registerover);
		this.activity = this;
		initViews();
		loadUserData();
		bindPickerListeners();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == faceDialogId) {
			uploadDialog = DialogFactory.createProgressDialog(this, getString(StringRes.waitfor_upload_face));
			return uploadDialog;
		} else if (id == sendCodeDialogId) {
			sendCodeDialog = DialogFactory.createProgressDialog(this, getString(StringRes.waitfor_send_code));
			return sendCodeDialog;
		} else
			return super.onCreateDialog(id);

	}
	
	/**
	 * Field initialisers run during construction, so this listener exists before any upload in
	 * onActivityResult uses it.
	 */
	private UploadListener uploadListener = new UploadProgressListener(this);
}

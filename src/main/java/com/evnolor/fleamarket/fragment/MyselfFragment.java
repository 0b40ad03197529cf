package com.evnolor.fleamarket.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.common.utils.ImageUtil;
import com.solrano.common.utils.UBitmap;
import com.solrano.fleamarket.BaseApplication;
import com.solrano.fleamarket.DefaultAct;
import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.MyListAct;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.RelyMsgListActivity;
import com.solrano.fleamarket.SetupAct;
import com.solrano.fleamarket.SignDetailAct;
import com.solrano.fleamarket.bean.MsgNum;
import com.solrano.fleamarket.bean.SignBean;
import com.solrano.fleamarket.task.ReadSignatureTask;
import com.solrano.fleamarket.task.ReadUserInfoTask;
import com.solrano.fleamarket.task.SignInTask;
import com.solrano.fleamarket.util.ImageLoaderUtil;
import com.solrano.fleamarket.util.Msg;
import com.solrano.fleamarket.util.SystemConfig;
import com.solrano.fleamarket.util.SystemUtil;
import com.solrano.login.UpdateUserinfoActivity;
import com.solrano.login.utils.LoginSession;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;
import com.solrano.message.message.MessageConversationList;
import com.solrano.sjgslib.bean.MyInfoBean;
import com.solrano.sjgslib.data.NoticeCenterOperate;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;
import com.solrano.sjgslib.pagebean.NoticecenterPageBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenritro.statistics.storage.StatisticsManager;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class MyselfFragment extends Fragment implements OnClickListener{
	private Context mContext;
	private View view;
	
	private int userid = 0;
	private String nick = "";
	private String avatar = "";
	private boolean ismyself = true; 
	public static String TAG = "MyselfFragment";

	RelativeLayout phone_ace_layout_mine_id;//会员中心
	TextView phone_ace_layout_set_up_id;//设置
	LinearLayout phone_ace_layout_my_xiaoxi_id;//消息
	TextView phone_ace_layout_my_kongjian_id;//我的空间
	TextView phone_ace_layout_my_shoucang_id;//我的收藏
	LinearLayout phone_ace_layout_my_fatie_id;//我的发帖
	TextView phone_ace_layout_my_huitie_id;//我的回帖
	
	private ImageView phone_ace_persnal_center_head_img_id;
	private TextView phone_ace_text_information_name_id;
	private TextView phone_ace_text_use_id;
	TextView phone_ace_keyongfen_id;
	TextView phone_ace_duanwei_id;
	private Button phone_ace_layout_login_id;
	LinearLayout phone_ace_layout_user_info_id;
	
	ImageView id_send_topic_relynum;
	
	TextView flea_set_up_swop_lexunhome;
	
	/**
	 * Static so the static setMsgGone can hide the badge without an instance. It is cleared in
	 * onDestroy, so every use outside this view's lifetime must check for null.
	 */
	static ImageView id_my_relymsg_flg;
	TextView ace_set_up_btn_quit_id;
	
	private LoginSession lh;
    private StatisticsManager statisticsUtils;
    
    static ImageView id_message_tips;

    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The later casts of mContext to Activity rely on it being the host activity.
		mContext = activity;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the root's layout_* attributes are not applied here.
		view = inflater.inflate(R.layout.phone_ace_new_personal_center_new, null);
		// initLogin copies the stored login into UserBean before onResume reads it. initView must
		// run before initEvent, which sets listeners on the fields initView assigns.
		initLogin();
		initView();
		initEvent();
		Log.v(TAG, "onCreateView");
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
		
		if(ismyself){
			DefaultAct.noticeMessage(0, 0);
		}
		
		if (ismyself) {
			//显示登录按钮
			userid = UserBean.userid;
			nick = UserBean.nick;
			avatar = UserBean.userface;
			// A userid of 0 means not logged in: show the login button and hide the user info and
			// quit button.
			if (userid == 0) {
				phone_ace_layout_login_id.setVisibility(View.VISIBLE);
				phone_ace_layout_user_info_id.setVisibility(View.GONE);
				phone_ace_text_use_id.setText("");
				ace_set_up_btn_quit_id.setVisibility(View.GONE);
			} else {
				phone_ace_text_use_id.setText(userid + "");
				phone_ace_layout_login_id.setVisibility(View.GONE);
				phone_ace_layout_user_info_id.setVisibility(View.VISIBLE);
				ace_set_up_btn_quit_id.setVisibility(View.VISIBLE);
			}
		}
	
		LoginSession help = new LoginSession(mContext);
		Log.v("my", "onResume  UserBean.userid:"+UserBean.userid+"   ===help:"+help.getUserId());
		// Both reads use the userid set just above, so they must follow it.
		readUserInfo();
		//签名-头像
		readSignature();
		// The logout flag lasts until the next resume only.
		if (BaseApplication.useLoginOut) {
			BaseApplication.useLoginOut = false;
		} 
	}
	


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the static view references so they do not outlive the fragment. setMsgGone and
		// loginout null-check them for this reason.
		id_message_tips = null;
		id_my_relymsg_flg	= null;
	}

	private void initView() {
		statisticsUtils = StatisticsManager.getInstance(mContext);
		flea_set_up_swop_lexunhome =(TextView)view.findViewById(R.id.flea_set_up_swop_lexunhome);
		phone_ace_layout_mine_id = (RelativeLayout) view
				.findViewById(R.id.phone_ace_layout_mine_id);
		phone_ace_layout_set_up_id = (TextView) view
				.findViewById(R.id.phone_ace_layout_set_up_id);
		phone_ace_layout_my_xiaoxi_id = (LinearLayout) view
				.findViewById(R.id.phone_ace_layout_my_xiaoxi_id);
		phone_ace_layout_my_kongjian_id =(TextView) view
				.findViewById(R.id.phone_ace_layout_my_kongjian_id);
		phone_ace_layout_my_shoucang_id = (TextView) view
				.findViewById(R.id.phone_ace_layout_my_shoucang_id);
		phone_ace_layout_my_fatie_id = (LinearLayout) view
				.findViewById(R.id.phone_ace_layout_my_fatie_id);
		phone_ace_layout_my_huitie_id = (TextView) view
				.findViewById(R.id.phone_ace_layout_my_huitie_id);
		//个人信息
		phone_ace_persnal_center_head_img_id = (ImageView) view.findViewById(R.id.phone_ace_pic_id);//头像
		phone_ace_text_information_name_id = (TextView) view.findViewById(R.id.phone_ace_name_id);//姓名
		phone_ace_text_use_id = (TextView) view.findViewById(R.id.phone_ace_id_id);//id
		phone_ace_keyongfen_id = (TextView) view.findViewById(R.id.phone_ace_keyongfen_id);//可用分
		phone_ace_duanwei_id = (TextView) view.findViewById(R.id.phone_ace_duanwei_id);//等级
		id_message_tips =(ImageView) view.findViewById(R.id.id_message_tips);//消息提示
		id_send_topic_relynum =(ImageView) view.findViewById(R.id.id_send_topic_relynum);
	
		ace_set_up_btn_quit_id = (TextView) view.findViewById(R.id.ace_set_up_btn_quit_id);
		
		phone_ace_layout_login_id = (Button) view.findViewById(R.id.phone_ace_layout_login_id);
		phone_ace_layout_user_info_id = (LinearLayout) view.findViewById(R.id.phone_ace_layout_user_info_id);
	}

	private void initEvent() {
		phone_ace_layout_mine_id.setOnClickListener(this);
		phone_ace_layout_my_shoucang_id.setOnClickListener(this);
		phone_ace_layout_set_up_id.setOnClickListener(this);
		phone_ace_layout_my_xiaoxi_id.setOnClickListener(this);
		phone_ace_layout_my_fatie_id.setOnClickListener(this);
		phone_ace_layout_my_huitie_id.setOnClickListener(this);
		ace_set_up_btn_quit_id.setOnClickListener(this);
		phone_ace_layout_user_info_id.setOnClickListener(this);
		phone_ace_layout_login_id.setOnClickListener(this);
		
		//签到
		view.findViewById(R.id.include_bottom_btn_share_app).setOnClickListener(this);
		
		//回帖通知 
		view.findViewById(R.id.phone_ace_layout_my_rely_msg).setOnClickListener(this);
		
		id_my_relymsg_flg =(ImageView) view.findViewById(R.id.id_my_relymsg_flg);
		
		if(ismyself){
			phone_ace_persnal_center_head_img_id.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, UpdateUserinfoActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
		
		//我的空间
		phone_ace_layout_my_kongjian_id.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String visiturl  = "";
				if(ismyself){
					visiturl  = "http://zone.portal.example/zone/index.aspx?vs=1";
				}else{
					visiturl  = "http://zone.portal.example/zone/showmyzone.aspx?vs=1&friuserid="+userid;
				}
				SystemUtil.openWebSiteV2(mContext, visiturl);	
			}
		});
		
		//门户首页
		flea_set_up_swop_lexunhome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				statisticsUtils.updateFromConfig(45);
				SystemUtil.openWebSiteV2(mContext, "http://wap.portal.example/");	
			}
		});
		
	}
	/**
	 * The notice lookup runs off the main thread, and its result reaches the views only through
	 * handler. A null bean posts nothing, so the badges keep their last state.
	 */
	public void getMessage() {
		new Thread(new Runnable() {				
			public void run() {
				NoticeCenterOperate op = new NoticeCenterOperate(mContext);
				NoticecenterPageBean bean = op.GetNoteicInfo();
	            
				if(bean != null){
					Log.v(TAG, "Thread..getnum.      start    "+bean.rlycount+" | "+bean.msgcount);
					MsgNum msgnum = new MsgNum(bean.rlycount, bean.msgcount);
					handler.obtainMessage(100, msgnum).sendToTarget();
				}
			}
		}).start();
	}
	 /**
	  * Created while the fragment is built, so this Handler posts to that thread's Looper; the
	  * badge views are only touched there. msg.what is not checked, and an obj that is not a
	  * MsgNum throws inside the try and is only printed. A count above zero shows its badge, and
	  * zero or below hides it.
	  */
	 Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					MsgNum num = (MsgNum)msg.obj;
					if(num.rlycount > 0){
						id_my_relymsg_flg.setVisibility(View.VISIBLE);
					}else{
						id_my_relymsg_flg.setVisibility(View.GONE);
					}
					if(num.msgcount > 0){
						id_message_tips.setVisibility(View.VISIBLE);
					}else{
						id_message_tips.setVisibility(View.GONE);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		/**
		 * Lets callers that already hold the counts reuse the handler path. Because it only posts
		 * a message, it may be called from any thread.
		 */
		public void getMessage(int rlycount,int msgcount) {		
			MsgNum msgnum = new MsgNum(rlycount, msgcount);
			handler.obtainMessage(100, msgnum).sendToTarget();
		}
		
		
		/**
		 * A false result also sets BaseApplication.useLoginOut, which onResume clears again.
		 */
		private boolean isLogin() {
			boolean islogin = false;
			LoginSession lh = new LoginSession(mContext);
			if (lh.checkLogin(1)) {
				islogin = true;
			} else {
				BaseApplication.useLoginOut = true;
			}
			return islogin;

		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_bottom_btn_share_app:
			statisticsUtils.updateFromConfig(31);
			if(isLogin()){
				SignInTask task = new SignInTask((Activity)mContext);
				// Calls initLogin again so UserBean and the md5 key come from the current login,
				// not the one read when the view was created.
				task.setMd5Key(initLogin().getKey());
				task.setListener(new SignInTask.SignInTaskListener() {
					
					@Override
					public void onOver(SignBean result) {
						Msg.hideDialog();
						signAction(result);
					}
				}).exec();
			}
			break;
		case R.id.phone_ace_layout_mine_id:
			
			break;
		case R.id.phone_ace_layout_my_fatie_id://我的发帖
			statisticsUtils.updateFromConfig(33);
			if (isLogin()) {
				// Opening the post list clears the new-reply badge that showTopicNewrlyTipc set.
				id_send_topic_relynum.setVisibility(View.GONE);
				gotoTopicList(0);
			}
			break;
		case R.id.phone_ace_layout_my_huitie_id://我的回帖
			statisticsUtils.updateFromConfig(34);
			if (isLogin()) {
				gotoTopicList(1);
			}
			break;
		case R.id.phone_ace_layout_my_shoucang_id://我的收藏
			statisticsUtils.updateFromConfig(35);
			if (isLogin()) {
				gotoTopicList(3);
			}
			break;
		case R.id.phone_ace_layout_my_xiaoxi_id://消息
			statisticsUtils.updateFromConfig(36);
			if (isLogin()) {
				Intent intent = new Intent();
				intent.setClass(mContext, MessageConversationList.class);
				mContext.startActivity(intent);
			}
			break;
			
		case R.id.phone_ace_layout_my_rely_msg://回帖通知
			statisticsUtils.updateFromConfig(37);
			if (isLogin()) {
				Intent msgintent = new Intent();
				msgintent.setClass(mContext, RelyMsgListActivity.class);
				mContext.startActivity(msgintent);
			}
			break;
		case R.id.phone_ace_layout_zhengbi_id://正币任务
			String uri = "http://g.portal.example/gamepage/gamezb.aspx?sid="+SystemUtil.getSid((Activity)mContext)+
					"&lxt="+UserBean.lxt+"&qd="+SystemUtil.getChannelid(mContext);
			SystemUtil.openWebSiteV2(mContext, uri);
			break;
		case R.id.phone_ace_layout_play_game_id://来玩游戏
			String uri2 = "http://g.portal.example/gamepage/gamegg.aspx?sid="+SystemUtil.getSid((Activity)mContext)+
					"&lxt="+UserBean.lxt+"&qd="+SystemUtil.getChannelid(mContext);
			SystemUtil.openWebSiteV2(mContext, uri2);
			break;
		case R.id.phone_ace_layout_set_up_id://设置
			statisticsUtils.updateFromConfig(30);
			if(ismyself){
				Intent intent = new Intent(mContext, SetupAct.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.ace_set_up_btn_quit_id:
			if (isLogin()) {
				statisticsUtils.updateFromConfig(39);
				loginout();
			}
			break;
		case R.id.phone_ace_layout_user_info_id://个人资料
			Intent intent = new Intent(mContext, UpdateUserinfoActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.phone_ace_layout_login_id:
			// The return value is ignored; the button relies only on the side effects of isLogin.
			isLogin();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The index is 0 for posts, 1 for replies and 3 for favourites, per the callers. The target
	 * also receives userid and ismyself.
	 */
	private void gotoTopicList(int index){
		Intent listIntent = new Intent(mContext,MyListAct.class);
		listIntent.putExtra("index", index);
		listIntent.putExtra("userid", userid);
		listIntent.putExtra("ismyself", ismyself);
		mContext.startActivity(listIntent);
	}
	
	/**
	 * Fills the UserBean statics only when logged in; otherwise they keep their values. The avatar
	 * is saved under UserAvatarKey followed by the userid (userid 123 gives the key suffix "123").
	 * It is written only when no value exists yet and is never overwritten here.
	 */
	private LoginSession initLogin(){
		lh = new LoginSession(mContext);
		if (lh.isLoggedIn()) {
			// 存储内存

			UserBean.userid = lh.getUserId();
			UserBean.lxt = lh.getLxt();
			UserBean.nick = lh.getNick();

			UserBean.userface = lh.getAvatar();
			UserBean.userfacesmall =lh.getAvatar();

			if (SystemConfig.getString(mContext,
					(SystemUtil.UserAvatarKey+UserBean.userid), null) == null) {
				SystemConfig.putString(mContext,
						(SystemUtil.UserAvatarKey+UserBean.userid),
						UserBean.userface);
			}
		}
		
		return lh;
	}

	/**
	 * A null result shows a generic error and a nonzero errortype shows the server message.
	 * Neither case opens the dialog.
	 */
	private void signAction(final SignBean result) {
		if (result == null) {
			Msg.show(mContext, "异常");
			return;
		}
		if (result.errortype != 0) {
			Msg.show(mContext, result.msg);
			return;
		}
		final DialogBox dialog = new DialogBox((Activity)mContext, result.msg);
		dialog.setOkText("查看详情");
		dialog.setListener(new DialogBox.OnDialogBoxButtonClick() {
			
			@Override
			public void onOk() {
				try {
					Intent intent=new Intent(mContext, SignDetailAct.class);
					Bundle bd=new Bundle();
					// The cast to Serializable can throw if result.list is not serializable. It is
					// caught so the dialog is still dismissed.
					bd.putSerializable("signdetail", (Serializable) result.list);
					intent.putExtras(bd);
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dialogMiss();
			}
			
			@Override
			public void onCancel() {
				dialog.dialogMiss();
			}
		});
	}
	

	/**
	 * 退出登录确认
	 */
	private void loginout() {
		final DialogBox dialogbox = new DialogBox((Activity)mContext, "亲,确定要退出吗?");
		dialogbox.setListener(new DialogBox.OnDialogBoxButtonClick() {

			@Override
			public void onCancel() {
				dialogbox.dialogMiss();
			}

			@Override
			public void onOk() {

				// The flags are set before systemQuit. Each view is null-checked because this
				// callback may run after the fragment's views or statics are gone.
				SetupAct.FORM_FLAG =2 ;
				DefaultAct.setTabIndex(DefaultAct.TRADELIST);
				BaseApplication.useLoginOut = true;
				SystemUtil.systemQuit((Activity)mContext,true);
				if (phone_ace_text_use_id != null) {
					
				phone_ace_text_use_id.setText("");
				}
				if (phone_ace_duanwei_id != null) {
				phone_ace_duanwei_id.setText("");
				}
				if (phone_ace_keyongfen_id != null) {
				phone_ace_keyongfen_id.setText("");
				}
				if (phone_ace_persnal_center_head_img_id != null) {
					phone_ace_persnal_center_head_img_id.setImageResource(R.drawable.picture_default_large_img);
				}
				//退出
				if (ace_set_up_btn_quit_id != null) {
				ace_set_up_btn_quit_id.setVisibility(View.GONE);
				}
				if (phone_ace_layout_user_info_id != null) {
				phone_ace_layout_user_info_id.setVisibility(View.GONE);
				}
				
				//登录
				if (phone_ace_layout_login_id != null) {
					phone_ace_layout_login_id.setVisibility(View.VISIBLE);
				}
				if (id_message_tips != null) {
					id_message_tips.setVisibility(View.GONE);
				}
				if (id_my_relymsg_flg != null) {
					id_my_relymsg_flg.setVisibility(View.GONE);
				}
				dialogbox.dialogMiss();
			}
		});
	}
	
	private void readUserInfo() {

		ReadUserInfoTask readinfo = new ReadUserInfoTask((Activity)mContext);
		readinfo.setUserid(userid);
		readinfo.setListener(new ReadUserInfoTask.ReadUserInfoListener() {

			@Override
			public void onOver(MyInfoPageBean result) {
				//如果是自己看自己的
				if(ismyself && result != null && result.info != null){
					MyInfoBean info = result.info;
					phone_ace_keyongfen_id.setText(info.validcent+"");
					phone_ace_duanwei_id.setText(info.rank+"");
					
					phone_ace_keyongfen_id.setVisibility(View.VISIBLE);
					phone_ace_duanwei_id.setVisibility(View.VISIBLE);
					
					// An empty server nick falls back to the nick taken from UserBean in onResume.
					if(TextUtils.isEmpty(info.nick)){
						phone_ace_text_information_name_id.setText(nick);
						Log.v("nick", nick+"--1");
					}else{
						phone_ace_text_information_name_id.setText(info.nick);
						Log.v("nick", info.nick+"--2");
					}
					Log.v(TAG, "-myself--------------info.nick-"+info.nick);
					
					showTopicNewrlyTipc(result.topicnewrly);
					

				}else{
					//不是登录用户显示为空
					phone_ace_keyongfen_id.setVisibility(View.GONE);
					phone_ace_duanwei_id.setVisibility(View.GONE);
				}
				
			}
		});
		readinfo.exec();

	}
	
	
	/**
	 * A count above zero shows the badge, and zero or below hides it. The null check covers calls
	 * made before initView.
	 */
	public void showTopicNewrlyTipc(int topicnewrly){
		if(id_send_topic_relynum!= null){
			if(topicnewrly>0){
				id_send_topic_relynum.setVisibility(View.VISIBLE);
			}else{
				id_send_topic_relynum.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A type of 1 hides the site-message badge and 2 hides the reply badge. Any other value does
	 * nothing.
	 */
	public static void setMsgGone(int type){
		if(type==1){//站内信
			if(id_message_tips != null){
				id_message_tips.setVisibility(View.GONE);
			}
		}else if(type==2){//回帖
			if(id_my_relymsg_flg != null)
			id_my_relymsg_flg.setVisibility(View.GONE);
		}
	}

	
	private void readSignature() {
		ReadSignatureTask readsign = new ReadSignatureTask((Activity)mContext);
		readsign.setUserid(userid);
		readsign.setListener(new ReadSignatureTask.ReadSignatureListener() {

			@Override
			public void onOver(UserInfoJsonBean result) {
				if (result != null && result.info != null) {
					// Only fills the stone value when none is held yet; a positive value already
					// set is kept.
					if(LoginSession.stone <= 0){
						LoginSession.stone = result.info.stone;
					}
					Log.v(TAG, "readSignature  result.info.userface: "+result.info.userface);
					showAvatar(userid,result.info.userface);
				}
			}
		});
		readsign.exec();
	}

	
	private void showAvatar(int userid, String avatarurl) {
		
//		防止判断错误，由于存在avatarurl 是 null的标识
		if (TextUtils.isEmpty(avatarurl)) {
			if (!ismyself) {
				phone_ace_persnal_center_head_img_id.setImageResource(R.drawable.picture_default_large_img);
				return;
			}
			avatarurl = UserBean.userface;
		}

		if (avatarurl != null && (avatarurl.indexOf("http://") == 0 || avatarurl.indexOf("https://") == 0)) {
			if(!TextUtils.isEmpty(avatarurl)){
				ImageLoader.getInstance().displayImage(avatarurl, phone_ace_persnal_center_head_img_id, ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.picture_default_large_img));
			}
		} else if (avatarurl != null) {
			// The thumbnail is sized to the head dimension on both sides and rounded with radius
			// 5. A null or recycled bitmap leaves the current image unchanged.
			int w = (int) getResources().getDimension(R.dimen.phone_ace_center_head_size);
			Bitmap cachedImage = UBitmap.getThumbnailBitmap(avatarurl, w, w);
			
			if (cachedImage != null && !cachedImage.isRecycled()) {
				cachedImage = ImageUtil.toRoundCorner(cachedImage, 5);
				phone_ace_persnal_center_head_img_id.setImageBitmap(cachedImage);
			}
		} else {
			phone_ace_persnal_center_head_img_id.setImageBitmap(null);
			
		}
	}
}

/*
 * Shows one flea-market trade post with its contact details, map, body, image strip, reward block
 * and replies, and lets the user reply with text, emoticons, images, files or voice. onCreate sets
 * the layout, builds a cache photo path, then runs initViews, initRewardViews, initListeners and
 * initData in that order, and initData starts a TopicDetailTask for the topicid taken from the
 * launch intent. fillDetail and fillReward render a TopicDetailPageBean and keep topic,
 * contentParts, attachments and floors for later sharing, menus and ReplyActivity. Replies go out
 * through WriteReplyTask, and results from other screens come back through onActivityResult by
 * request code. One five-thread executor, made in initViews, is shared by the content builder, the
 * adapters and SendReplyHelper, and onDestroy shuts it down.
 */
package com.solrano.fleamarket;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrano.common.config.AppConfig;
import com.solrano.common.util.BitmapUtil;
import com.solrano.common.util.IdGenerator;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.adapter.OnReplyClickListener;
import com.solrano.fleamarket.adapter.OnUserClickListener;
import com.solrano.fleamarket.adapter.ReplyAdapter2;
import com.solrano.fleamarket.adapter.TopicImageAdapter;
import com.solrano.fleamarket.bean.TopicAttachsInfo;
import com.solrano.fleamarket.task.TopicDetailListener;
import com.solrano.fleamarket.task.TopicDetailTask;
import com.solrano.fleamarket.task.TopicReplyListTask;
import com.solrano.fleamarket.task.WriteReplyTask;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.fleamarket.util.FontUtil;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.fleamarket.util.SendReplyHelper;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.util.TradeTypeNames;
import com.solrano.fleamarket.view.ButtonDialogFragment;
import com.solrano.fleamarket.view.ReplyListView;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.utils.LoginSession;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.util.FileNames;
import com.solrano.share.ShareLauncher;
import com.solrano.share.bean.ShareInfo;
import com.solrano.sjgslib.bean.ActivityGoodsBean;
import com.solrano.sjgslib.bean.ForumBean;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.SclubExBean;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.solrano.sjgslib.bean.TopicPrizeLogBean;
import com.solrano.sjgslib.bean.TopicRewardBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenritro.statistics.storage.StatisticsManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 商品详细页面
 */
public class TradeDetailAct extends BaseFragmentActivity {
	// 主题贴内容
	private LinearLayout contentLayout;
	private TextView phoneText;
	ImageView mapImage;
	private ImageView levelImage;
	private TextView addressText;
	TextView replyCountText;
	ReplyListView replyListView;
	Button lookMoreButton;
	LinearLayout sendProcessLayout;
	EditText messageEdit;
	private Button sendButton; // 回复框里的发送按钮
	View emptyView; // 无评论布局
	View aceDetailView;
	View replyCountLine;
	private View moreMenuButton;
	/**
	 * Fixed pool of five threads made in initViews and shared by RichContentBuilder,
	 * TopicImageAdapter, ReplyAdapter2 and SendReplyHelper; onDestroy shuts it down.
	 */
	private ExecutorService executor;
	LinearLayout aceDetailLayout;
	View messageListView;
	private Button forumButton;
	private TextView qqText;
	/**
	 * Launch intent; initViews reads topicid from it, and onActivityResult copies the extras and
	 * data Uri of any RESULT_OK result onto it.
	 */
	private Intent startIntent;
	/**
	 * onCreate sets it to the cache directory plus a generated name ending in .png; a gallery
	 * result for REQUEST_CODE_IMAGE overwrites it with the chosen image's path.
	 */
	public String photoPath = null;

	public String photoName = null;
	
	private final boolean fromMessageList = false;

	/**
	 * Read by updateVoiceButton: true hides the text input and shows the record button, false does
	 * the reverse.
	 */
	boolean isVoiceMode = false;

	boolean faceShown = false;
	private Dialog dialog = null;

	boolean moreShown = false;


	private Button recordButton = null;

	private Timer timer = null;

	boolean needRefresh = false;
	private final OnUserClickListener userListener = new TradeDetailUserListener(this);
	private final OnReplyClickListener replyListener = new ReferReplyClickListener(this);
	/**
	 * Created at the end of onCreate, after initData; attachLocalFile fills its attachment, and
	 * onDestroy stops its upload.
	 */
	SendReplyHelper replyHelper;

	/**
	 * 分享按钮
	 */
	private TextView shareText;

	private Resources res;

	StatisticsManager statistics;
	
	Bitmap mapBitmap;
	/**
	 * Built on the first showMoreMenu call and reused on later calls, so only its bindings are
	 * refreshed.
	 */
	PopupWindow moreMenuPopup;
	
	private View menuSwitchView, menuLineOne, menuLine, menuBlackListView, menuLineTwo, menuLineThree;	
	private TextView reverseOrderText;	
	ImageView reverseOrderImage; // 顺序、逆序
	private View menuManageView;
	/**
	 * Reply floors from the page bean; fillDetail swaps a null list for an empty one, and
	 * openReplyPage sends it to ReplyActivity as JSON.
	 */
	private List<RlyFloorBean> floors;
	
	
	
	/**图片，文件，相机，表情容器*/
	public LinearLayout replyMoreLayout;	
	
    /**表情,图片,相机,文件*/
	private LinearLayout moreFaceLayout, moreGalleryLayout, moreCameraLayout, moreAppendixLayout;
	/** 输入框的大块内容 */
    private View inputView;
    /**表情*/
    public GridView faceGrid;    
    
    private ImageButton voiceButton;
    ImageButton moreButton;
    

    /**
     * Taken from the "topicid" extra, 0 when the extra is absent; used by the detail, reply-list
     * and reply requests.
     */
    public int topicId = 0;
	
    /** 总的回复数 */
	int replyCount = 0;
	
	private boolean canManage = false;
	private boolean isAuthor = false;
	private int pageIndex = 1;
	/**当前页码**/
	public int currentPage = pageIndex;
	
	/**
	 * 商品说明
	 */
	 SclubExBean sclubEx;
	 TopicBean topic;

	// http解析结果数据
	List<PartContentBean> contentParts;

	// 附件
	List<TopicExBean> attachments;
	
	/** 回复列表adapter */
	ReplyAdapter2 replyAdapter = null;
	/** 默认显示的楼层数 */
	int defaultFloorCount = 2;
	
	/**
	 * Threshold for hiding "look more" in fillDetail; each floor returned from ReplyActivity
	 * raises it by one.
	 */
	int floorCount = 3;
	
	/**
	 * Copies floorCount only when the object is built, so it stays 3 even after floorCount grows.
	 */
	int pageSize = floorCount;

	/** RlyListCallback读取: -1时留言列表从头取, 跳过已显示的楼层 */
	int loadState = 0;
	/** RlyListCallback读取: 为true时跳过本页已显示的楼层 */
	boolean ready = false;

	public List<RlyBean> rlyList;
	
	/**
	 * Passed to TopicDetailTask in loadDetail.
	 */
	TopicDetailListener detailListener = new TopicDetailCallback(this);
	
	// 悬赏 ---- start
   	int totalCent; //总分数
   	/**
   	 * Set by fillReward from the page bean and raised by one in addRewardEntry; above 4 the people
   	 * text gets a leading "等".
   	 */
   	int totalReward;//悬赏人数
   	/**
   	 * Number of head images shown; fillReward caps it at 4, and addRewardEntry adds one.
   	 */
   	int rewardHeadCount;//头像数
   	
	TextView rewardScoreText;
	TextView rewardPeopleText;
	LinearLayout rewardHeadLayout;
	Button rewardButton;
	/**
	 * A new fragment is made on each showQuitDialog call, and its buttons report to handler.
	 */
	ButtonDialogFragment quitDialog;

	private TextView titleText;
	private TextView priceText;
	private ImageView headImage;
	private TextView nickText;
	private TextView timeText;
	private TextView descriptionText;
	private HorizontalScrollView picScrollView;
	private LinearLayout picLayout;

	final String dialogTag = "kaosDialog";

	/**
	 * Binds every view field and reads topicid. onCreate calls it only after setContentView, so
	 * the lookups resolve against flea_market_item_details. It also creates the executor that
	 * later steps rely on.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		statistics = StatisticsManager.getInstance(this);
		startIntent = getIntent();
		if (startIntent != null) {
			// When the extra is missing, topicId stays 0 and the detail request is sent with that
			// id.
			topicId = startIntent.getIntExtra("topicid", 0);
		}

		/**
		 * 界面标题/内容部分
		 */
		aceDetailLayout = (LinearLayout) findViewById(R.id.ace_detail_layout);
		titleText = (TextView) findViewById(R.id.fled_market_title_id);// 标题
		priceText = (TextView) findViewById(R.id.goods_shown_price_bg);// 价钱 TextView
		headImage = (ImageView) findViewById(R.id.flea_market_details_use_head);// 头像
		nickText = (TextView) findViewById(R.id.flea_market_details_use_nick);// 昵称
		timeText = (TextView) findViewById(R.id.flea_market_goods_published);// 时间			
		// 详细描述
		descriptionText = (TextView) findViewById(R.id.goods_detailed_description);

		// 联系电话
		phoneText = (TextView) findViewById(R.id.goods_deteiedl_tel_mumber);
		// 物品位置图片
		mapImage = (ImageView) findViewById(R.id.goods_deteiedl_location_map);
		// 地图图片下方的地址文字
		addressText = (TextView) findViewById(R.id.goods_deteiedl_location_text);

		// 商品留言全部数量，评论数量
		replyCountText = (TextView) findViewById(R.id.goods_message_all_number);
		replyListView = (ReplyListView) findViewById(R.id.goods_detail_message_list);
		lookMoreButton = (Button) findViewById(R.id.goods_dstail_look_more);
		// 回复发布中的转圈界面
		sendProcessLayout = (LinearLayout) findViewById(R.id.message_send_process);
		// 物品级别图标--
		levelImage = (ImageView) findViewById(R.id.flea_market_details_duanwei_image);
		/**
		 * 回复工具栏+详情块 部分
		 */
		// 输入框
		messageEdit = (EditText) findViewById(R.id.message_mbedded_text_editor);
		faceGrid = (GridView) findViewById(R.id.phone_ace_gv_endit_pic_id);
		voiceButton = (ImageButton) findViewById(R.id.phone_ace_imgbt_reply_voice);// 语音
		moreButton = (ImageButton) findViewById(R.id.phone_ace_imgbt_reply_more);// 更多
		inputView = findViewById(R.id.message_input_view_id);
		recordButton = (Button) findViewById(R.id.message_record_press_id);
		findViewById(R.id.id_layout_record);

	
		qqText = (TextView) findViewById(R.id.tv_qq);
		forumButton = (Button) findViewById(R.id.tv_to_tiezi);
		

		replyMoreLayout = (LinearLayout) findViewById(R.id.reply_more_ll);// 新回复布局-图片、文件等总布局
		moreFaceLayout = (LinearLayout) findViewById(R.id.reply_more_face); // 表情
		moreGalleryLayout = (LinearLayout) findViewById(R.id.reply_more_gallery);
		moreCameraLayout = (LinearLayout) findViewById(R.id.reply_more_camera);

		moreAppendixLayout = (LinearLayout) findViewById(R.id.reply_more_appendix);
		sendButton = (Button) findViewById(R.id.goods_detail_send); // 回复框里的发送按钮
		
		aceDetailView = findViewById(R.id.ace_detail);
		// The detail block and the sending spinner start hidden.
		aceDetailView.setVisibility(View.GONE);
		sendProcessLayout.setVisibility(View.GONE);
		// 全部留言
		emptyView = findViewById(R.id.goods_detail_message_empty);
		// 全部留言横线
		replyCountLine = findViewById(R.id.goods_message_all_number_line);
		moreMenuButton = findViewById(R.id.phone_act_head_imbtn_more_id);
		moreMenuButton.setVisibility(View.VISIBLE);

		shareText = (TextView) findViewById(R.id.detail_share);

		picScrollView = (HorizontalScrollView) findViewById(R.id.detail_pic_scroll);
		picLayout = (LinearLayout) findViewById(R.id.detail_pic_layout);
		messageListView = findViewById(R.id.goods_detail_message_list);
		// Must exist before onCreate builds SendReplyHelper and before fillDetail hands it to the
		// content builder and the adapters.
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * Attaches listeners to views found in initViews, so it must run after them. Each listener is
	 * given this activity so it can call back into it.
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		/* button textview点击事件 */
		// 回复列表点击加载更多
		lookMoreButton.setOnClickListener(new LoadMoreClickListener(this));
		// Registers the retry listener through the base activity's setListener.
		setListener(new TradeDetailRetryListener(this));

		moreMenuButton.setOnClickListener(new PopupMenuClickListener(this));
		// 分享
		shareText.setOnClickListener(new ActionClickListener(this));

		// 发送回复事件
		sendButton.setOnClickListener(new ReplySubmitClickListener(this));

		messageEdit.setOnTouchListener(new InputTouchListener(this));// 添加触摸事件监听器
		// 新版回复--表情部分
		faceGrid.setOnItemClickListener(new FaceItemClickListener(this));

		moreButton.setOnClickListener(new ShowCommentClickListener(this));
		moreFaceLayout.setOnClickListener(new HideCommentClickListener(this));
		
		moreCameraLayout.setOnClickListener(new ReplyCameraClickListener(this));

		moreGalleryLayout.setOnClickListener(new PhotoPickClickListener(this));

		moreAppendixLayout.setOnClickListener(new ResourcePickClickListener(this));
		
	}

	/**
	 * Fills the emoticon grid and starts the detail load. onActivityResult calls it again for
	 * request code 101, which rebuilds the grid adapter and reloads the whole detail.
	 */
	@Override
	protected void initData() {
		super.initData();
		initEmoticons();
		loadDetail();
	}

	/**
	 * Renders a page bean step by step: contact block from sclubex, header from topic, forum
	 * button, rich body with gift and winner lists appended, attachment image strip, and last a
	 * new reply adapter. Each section checks its own nulls, so a partial bean fills only what is
	 * present.
	 */
	void fillDetail(TopicDetailPageBean pageBean) {
		
		sclubEx = pageBean.sclubex;

		// 设置详情中的电话、地图和地址
		/* show map */
		if (sclubEx != null) { // 兼容新数据格式,兼容旧版数据,新版把电话、地址和经纬度放在SclubExBean中

			// 商品卖价或薪水
			if (sclubEx.price != 0) {
				priceText.setText("￥" + sclubEx.price);
			} else if (!TextUtils.isEmpty(sclubEx.salary)) {
				priceText.setText("薪水:" + sclubEx.salary);
			}

			// 电话
			phoneText.setText(sclubEx.phone);
			final String phone = sclubEx.phone;
			final String qq = sclubEx.qq;
			
			
			// qq (如果有就显示)
			if (!TextUtils.isEmpty(qq)) {
				qqText.setVisibility(View.VISIBLE);
				qqText.setText("QQ:" + qq);
				
				qqText.setOnClickListener(new QqChatClickListener(this, qq));
			} else {
				qqText.setVisibility(View.GONE);
			}

			// 电话
			if (TextUtils.isEmpty(phone)) {
				phoneText.setVisibility(View.GONE);
			} else {
				phoneText.setOnClickListener(new PhoneCallClickListener(this, phone));// 点击电话号码，直接转跳到拨号界面
			}

			// 位置图
			showMap(sclubEx.addr, sclubEx.lng, sclubEx.lat);
		} else {// 兼容旧版数据,新版把电话、地址和经纬度放在SclubExBean中
			// Empty address and zero coordinates make showMap hide the map frame before any
			// download.
			showMap("", 0, 0); // 调用显示地图信息
			priceText.setVisibility(View.GONE);// 金额隐藏
			phoneText.setVisibility(View.GONE);
			// 分割线
			View line = findViewById(R.id.goods_phone_lines);
			if (null != line) {
				line.setVisibility(View.GONE);
			}
		}

		// 主题部分
		topic = pageBean.topic;
		// Header, level icon and reply counts are filled only for a topic with a positive id.
		if (topic != null && topic.topicid > 0) {
			setLevelIcon(topic.rank);
			// The bracketed type name is set as colored HTML, then the plain title is appended
			// after it, so the title reads "[type]title".
			titleText.setText(Html.fromHtml("<font color='#1cc6dd'>[" + TradeTypeNames.getTypeName(topic.cid) + "]</font>"));// 更改标题显示，[跟随类型颜色]
			titleText.setCompoundDrawables(null, null, null, null);// 如果前面标题有个红色的新，就屏蔽
			titleText.append(topic.title);
			// Clears every paint flag on the title text, such as strike-through left from an
			// earlier state.
			titleText.getPaint().setFlags(0);
			nickText.setText(topic.nick);
			// credate is in milliseconds and the formatter takes seconds; for example, 1500000
			// becomes 1500.
			timeText.setText(CommonUtils.formatTimestamp(topic.credate / 1000));// 将毫秒转换为秒
			String headimg = topic.headimg;
			imageLoader.displayImage(headimg, headImage, ImageOptions.getSizedOptions(R.drawable.picture_default_small_img));

			replyCountText.setVisibility(View.VISIBLE);
			replyCountLine.setVisibility(View.VISIBLE);

			replyCount = topic.rlycount;
			if (replyCount > 0) {
				replyCountText.setText("全部留言(" + topic.rlycount + ")");
				lookMoreButton.setText(R.string.goods_dstail_brt_look_more);
			} else {
				TextView tv_none_reply = (TextView) emptyView.findViewById(R.id.flea_text_empty_text_id);
				tv_none_reply.setText("暂时没有留言");
				emptyView.setVisibility(View.VISIBLE);
				replyCountText.setText("全部留言(0)");
				lookMoreButton.setText("暂无评论");
			}

			// With the default floorCount of 3, a topic with 3 or fewer replies hides "look more",
			// and one with 4 keeps it visible.
			if(replyCount<=floorCount){ // 回复数不超过默认显示的楼层数时隐藏查看更多
				lookMoreButton.setVisibility(View.GONE);				
			}

			headImage.setOnClickListener(new UserProfileClickListener(this));
		}
		
		//将本帖所属版面显示在电话下面,若没有论坛名字,则不显示
		ForumBean mForum = pageBean.forum;
		if (null != mForum) {
			final String forumname = mForum.forumname; //论坛名字
			final int forumid = mForum.forumid;	//论坛id
			if (null != forumButton && null != forumname) {
				forumButton.setText(forumname);
			}
			// A click listener is set only for a positive forum id; otherwise the name is shown
			// without one.
			if (null != forumButton && forumid > 0) {
				forumButton.setOnClickListener(new ForumClickListener(this, mForum));
			}
		}
		
		// 显示附属信息
		contentParts = pageBean.topiccontent;
		List<ActivityGoodsBean> listgoods = pageBean.listgoods;// 活动礼品
		List<TopicPrizeLogBean> listprize = pageBean.listprize; // 中奖记录

		// 主题正文。接入富文本
		if (null != topic && null != contentParts) {
			// Cleared before building, so reloading the detail does not stack a second copy of the
			// body.
			contentLayout = (LinearLayout) findViewById(R.id.detail_content);
			contentLayout.removeAllViews();
			// Builds the rich body on the shared executor; the gift and winner TextViews below are
			// appended to the same layout afterwards.
			RichContentBuilder.buildContent(executor, context, topic.title, contentParts, contentLayout, 0, null,
					pageBean.topicexlist);

		}

		// 设置活动礼品
		if (listgoods != null && listgoods.size() > 0) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setTextColor(this.getResources().getColor(R.color.gray_33));
			tv.setTextSize(FontUtil.getFontSize(context));

			StringBuffer sb = new StringBuffer();
			sb.append("本次活动送出\n");
			for (ActivityGoodsBean prize : listgoods) {
				sb.append(prize.goodsname + " " + prize.originalnum + " 剩余("
						+ prize.goodsnum + ")" + "\n");
			}

			tv.setText(sb.toString());
			// contentLayout is only looked up when a body is built, so if no body was ever built
			// it is null and this text is not shown.
			if (null != contentLayout) {
				contentLayout.addView(tv);
			}
		}
		// 设置中奖记录
		if (listprize != null && listprize.size() > 0) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setTextColor(this.getResources().getColor(R.color.gray_33));
			tv.setTextSize(FontUtil.getFontSize(context));

			StringBuffer sb = new StringBuffer();
			sb.append("获奖者\n");
			// Each winner adds "nick获得" followed by goods name and count with no separator between
			// them.
			for (TopicPrizeLogBean prize : listprize) {
				sb.append(prize.prizenick + "获得" + prize.goodsname
						+ prize.prizenum + "\n");
			}

			tv.setText(sb.toString());
			if (null != contentLayout) {
				contentLayout.addView(tv);
			}
		}
	
		// Both flags feed bindMenuActions the next time the more menu opens.
		if (null != topic) {
			// 检查管理权限
			checkManagePermission(pageBean.canmanage, topic.userid);
			
			// 检查是否作者
			checkAuthor(AppConfig.userId, topic.userid);
		}

		/**
		 * 帖子滑动图片
		 */
		attachments = pageBean.topicexlist;
		// Built with true and filtered before use; its filtered list drives both the image strip
		// and the gallery index passed to each click listener.
		TopicAttachsInfo picgallery = new TopicAttachsInfo(true);
		picgallery.setList(attachments);
		picgallery.filter();
		if (picLayout != null) {
			// Cleared first, so a reload rebuilds the strip from scratch.
			picLayout.removeAllViews();
		}
		if (picgallery.getList() != null && picgallery.getList().size() > 0) {
			TopicImageAdapter adapter = new TopicImageAdapter(context, executor);
			adapter.setTopics(picgallery.getList());
			for (int i = 0; i < picgallery.getList().size(); i++) {
				// Views are taken from the adapter one at a time and added straight to the
				// horizontal layout. Each view gets a listener carrying its index i.
				View v = adapter.getView(i, null, null);
				v.setOnClickListener(new PhotoGalleryClickListener(this,
						picgallery, i));
				if (v != null && picLayout != null) {
					picLayout.addView(v);
				}
			}
			// The strip becomes visible only when at least one attachment survives the filter.
			picScrollView.setVisibility(View.VISIBLE);
			if (picLayout != null) {
				picLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 回复列表 构造回复列表，并绑定到ListView
		 */
		floors = pageBean.rlylist;
		// A new adapter is made on every fillDetail, replacing any earlier one on the list.
		replyAdapter = new ReplyAdapter2(context, replyListView, executor, this);
		if (null != topic) {
			replyAdapter.setUserId(topic.userid);
			replyAdapter.setSourceType(topic.topicid);
		}
		replyAdapter.setReplyListener(replyListener);
		replyAdapter.setUserListener(userListener);
		// An empty list replaces null, so the adapter and openReplyPage's JSON never receive null.
		if (null == floors) {
			floors = new ArrayList<RlyFloorBean>();
		}

		// The server's total reply count, not the list size, is passed as the floor count.
		replyAdapter.setFloorCount(replyCount);
		replyAdapter.setFloors(floors);
		replyListView.setAdapter(replyAdapter);
		

	}

	// 填充地理位置信息
	private void showMap(final String markAddr, final double mLng,
			final double mLat) {
		// Needs a non-empty address and strictly positive longitude and latitude. For example, lng
		// 0 or any negative coordinate hides the map frame and returns before any download or
		// listener setup.
		if (TextUtils.isEmpty(markAddr) || mLng <= 0 || mLat <= 0) {
			FrameLayout flMap = (FrameLayout) findViewById(R.id.goods_detail_maplayout);
			if (null != flMap) {
				flMap.setVisibility(View.GONE);
			}
			return;
		}
		CommonUtils.getScreenSize(context);// 获取屏幕尺寸
		// 下载地图截图
		String url = "http://api.map.baidu.com/staticimage?center=" + mLng
				+ "," + mLat + "&width=" + 400 + "&height=" + 230
				+ "&zoom=13&markers=" + mLng + "," + mLat + "&markerStyles=l,A";
		// 初始化自定义的图片下载接口
		ImageLoader.getInstance().loadImage(url, new TradeDetailMapImageLoadListener(this));
		// The static map image is requested asynchronously, longitude first, at 400x230 and zoom
		// 13 with one marker. While mapBitmap is still null, the default map drawable is placed in
		// the view.
		if (mapBitmap == null) {
			try {
				mapImage.setImageResource(R.drawable.default_map);
			} catch (Exception e) {

				// If setting the resource throws, the same drawable is decoded through BitmapUtil
				// as a fallback.
				mapImage.setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.default_map));
				e.printStackTrace();
			}
		}

		if (!TextUtils.isEmpty(markAddr)) {
			addressText.setText("地址:" + markAddr);
		}

		// 地图图片增加点击事件
		mapImage.setOnClickListener(new LocationPickClickListener(this, mLat, mLng,
				markAddr));
	}
	
	
	/**
	 * 跳转到回复页面
	 */
	void openReplyPage(boolean tobottom) {
		// topic must already be loaded. Floors and topic travel as JSON extras, and the result
		// returns under 104, which onActivityResult parses as new floors.
		Intent intent = new Intent(TradeDetailAct.this, ReplyActivity.class);
		intent.putExtra("topicid", topic.topicid);// 一定要先构建 topic.
		intent.putExtra("userid", topic.userid);

		intent.putExtra("rlylist", new Gson().toJson(floors));
		intent.putExtra("topic", new Gson().toJson(topic));
		TradeDetailAct.this.startActivityForResult(intent, 104);


	}

	private final String deleteButtonKey = "DELETE_BTN";
	

	/**
	 * 向输入框发送按键事件
	 */
	void sendKeyEvent(int keyCode) {
		// Only a key-down event is delivered to the edit box, so it reacts as to a single press of
		// that key.
		try {
			if (messageEdit != null) {
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
				messageEdit.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 新版表情、图片、相机、文件
	 */
	private static final int REQUEST_CODE_IMAGE = 11;
	/**
	 * Picker request codes; they are handled only in the second pass, when resultCode is
	 * RESULT_OK.
	 */
	private static final int REQUEST_CODE_FILE = 12;
	private static final int REQUEST_CODE_VOICE = 13;

	/**
	 * Works in two passes. The first chain (100, 101, 103, 104) runs whenever data is present,
	 * whatever the resultCode. After it, a RESULT_OK result merges into startIntent and dispatches
	 * picker codes 11 to 13.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		if (requestCode == 100 && data != null) {
			String message = data.getStringExtra("msg"); // 回复内容
			// "rlyid" is forwarded to sendReply as its id and defaults to 0.
			int forumId = data.getIntExtra("rlyid", 0);// 回复或评论的id，（>0即为回复）
			if (TextUtils.isEmpty(message)) {
				return;
			}
			
			sendReply(message, forumId);
		} else if (requestCode == 101 && data != null) {
			// Reruns initData, so the emoticon grid is rebuilt and the whole detail reloaded.
			initData();// 更换头像后重新加载详情
		} else if(requestCode==103 && data!=null){ //悬赏成功，马上刷新
			try{
				String isReply = data.getStringExtra("sendmessage");
				if(!TextUtils.isEmpty(isReply)){
					int forumId = 0;
					
					// The message from the reward screen is sent as a plain reply with id 0.
					sendReply(isReply,forumId);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		} else if (104 == requestCode && data != null) // 楼中楼回复
		{

			String json = data.getStringExtra("floor");
			if (json == null) {
				return;
			}
			ArrayList<RlyFloorBean> addfloors = null;
			try {
				// RlyFloorListToken supplies the generic list type so Gson builds RlyFloorBean
				// elements. Malformed JSON is logged and leaves addfloors null, which skips the
				// update.
				Type collectionType = new RlyFloorListToken(this).getType();
				addfloors = (ArrayList<RlyFloorBean>) new Gson().fromJson(json, collectionType);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (addfloors != null) {
				// Each returned floor goes to the adapter and raises both floorCount and
				// replyCount by one; for example, 5 replies plus 2 new floors shows "全部留言(7)".
				for (RlyFloorBean floorbean : addfloors) {
					/*
					 * 回复列表添加回复的方法
					 */
					replyAdapter.addFloor(floorbean, 0);
					/*
					 * 追加总数
					 */
					floorCount++;
					replyCount++;
				}
				/*
				 * 显示全部留言部分
				 */
				replyCountLine.setVisibility(View.VISIBLE);
				replyCountText.setVisibility(View.VISIBLE);
				replyCountText.setText("全部留言(" + replyCount + ")");
				replyAdapter.setFloorCount(replyCount);
				// The adapter is set again so the list redraws with the new count before scrolling
				// to the bottom.
				replyListView.setAdapter(replyAdapter);
				// 回复以后，滑动到底部显示回复内容
				scrollToBottom();
			}
		}

		if (resultCode == RESULT_OK) {
			if (data != null) {
				
				if (data.getExtras() != null) {
					// Result extras and the data Uri are copied onto the launch intent.
					startIntent.putExtras(data.getExtras());
				}

				if (data.getData() != null) {
					startIntent.setData(data.getData());
				}

				Bundle extras = data.getExtras();
				if (extras != null) {
					for (String s : extras.keySet()) {
						System.out.println("Key=" + s + ",Value="
								+ extras.get(s));
					}
				}
			}
			switch (requestCode) {

			case REQUEST_CODE_IMAGE: // 发送图片
				try {
					// 取最新的一张图片
					Uri selectedImage = data.getData() != null ? data.getData()
							: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					// Without a result Uri, the whole external image store is queried, and sorting
					// by date_modified descending makes the first row the newest image. If no row
					// comes back, photoPath keeps its earlier value, such as the cache path set in
					// onCreate. The cursor is closed in finally.
					Cursor cursor = getContentResolver().query(selectedImage,
							new String[] { "_data" }, null, null, "date_modified desc");
					try {
						if (cursor.moveToNext()) {
							photoPath = cursor.getString(cursor.getColumnIndex("_data"));
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even when the query threw, using whatever photoPath holds at that point.
				attachLocalFile(photoPath);
				break;
			case REQUEST_CODE_FILE: // 发送文件
				{
					String seleted_file = data.getStringExtra("filePath");
					attachLocalFile(seleted_file);
					Log.i("cj", "choose++++" + seleted_file);
				}
				break;
			case REQUEST_CODE_VOICE: // 发送语音
				{
					String seleted_file = data.getStringExtra("url");
					attachLocalFile(seleted_file);
					Log.i("cj", "choose++++" + seleted_file);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * An empty message shows a toast and stops. A failed login check sets
	 * BaseApplication.needRefresh and stops. Otherwise a progress dialog is shown and a
	 * WriteReplyTask for topicId is built with ReplyResultCallback, and it starts only when the
	 * session user id is positive.
	 */
	public void sendReply(String message, int forumId) {
		if(TextUtils.isEmpty(message)){
			ToastUtil.showToast(context, "请填写回复内容");
			return;
		}
		// 验证LoginSession
		LoginSession session = createLoginHelper();
		// 保证本地身份标识有效，否则让用户重新登录
		if (!session.checkLogin(1)) {
			BaseApplication.needRefresh = true;
			return;
		}
		
		ToastUtil.showProgress(activity, "正在发表评论,请稍后...");
		// 发送回复http请求
		WriteReplyTask task = new WriteReplyTask(activity);
			task.setContext(context).setForumId(0).setTopicId(topicId).setMessage(message).setForumId(forumId);
	
			task.setCallback(new ReplyResultCallback(this,message));
	
		if (session.getUserId() > 0) {
			task.start();
		}
		
	}
	/**
	 * 往楼层回复
	 * @param message
	 * @param forumId
	 * @param floorId
	 */
	public void sendReplyToFloor(String message, int forumId,int floorId) {
		
		// 验证LoginSession
		LoginSession session = createLoginHelper();
		// 保证本地身份标识有效，否则让用户重新登录
		if (!session.checkLogin(1)) {
			BaseApplication.needRefresh = true;
			return;
		}
		
		// Same flow as sendReply but without the empty-message check, and the result goes to
		// ReplyPostCallback.
		ToastUtil.showProgress(activity, "正在发表评论,请稍后...");
		// 发送回复http请求
		WriteReplyTask task = new WriteReplyTask(activity);
			task.setContext(context).setForumId(0).setTopicId(topicId).setMessage(message).setForumId(forumId);
	
			task.setCallback(new ReplyPostCallback(this,message));
	
		if (session.getUserId() > 0) {
			task.start();
		}
		
	}

	/**
	 * Posted to the main-thread handler rather than run directly, so the scroll runs on a later
	 * loop turn, after the adapter reset in onActivityResult.
	 */
	public void scrollToBottom() {
		handler.post(new ScrollToBottomTask(this));
	}

	/**
	 * Used by scrollToBottom and as the button target of the quit dialog.
	 */
	public Handler handler = new TradeDetailHandler(this);

	/**
	 * Requests page pageIndex of replies starting at floor 1, with pageSize (3) entries per page;
	 * RlyListCallback receives the result.
	 */
	public void loadRewards() {
		TopicReplyListTask task = new TopicReplyListTask(activity);
		task.setContext(context).setFloorStart(1).setTopicId(topicId).setPageSize(pageSize).setPageIndex(pageIndex);
		task.setListener(new RlyListCallback(this)).start();
	}

	
	
	/**
	 * Looks up the reward views, so it needs the content view set. onCreate calls it between
	 * initViews and initListeners.
	 */
	void initRewardViews() {
		rewardScoreText = (TextView) findViewById(R.id.id_ks_fen);
		rewardHeadLayout = (LinearLayout) findViewById(R.id.ace_post_headicon_ks); // 头像
		rewardPeopleText = (TextView) findViewById(R.id.id_ks_people_num);
		rewardButton = (Button) findViewById(R.id.id_btn_ks);
		rewardButton.setOnClickListener(new LoginCheckClickListener(this));
	}
	
	/**
	 * Each call makes a new fragment and shows it in a fading transaction under dialogTag. Only
	 * the last two button labels are given, and clicks report to handler.
	 */
	void showQuitDialog( ) {
		FragmentManager fm = getSupportFragmentManager();
		quitDialog = new ButtonDialogFragment()
				.setButtons(
						null,
						null,
						getString(R.string.tip_quit_yes),
						getString(R.string.tip_quit_no),
						handler
						);
		FragmentTransaction trans = fm.beginTransaction();
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		quitDialog.show(trans, dialogTag);	
		
	}

	/**
	 * Order matters here. The layout is set before any view lookup. photoPath becomes the cache
	 * dir, a "/" if missing, and an IdGenerator id with ".png", e.g. "/cache" gives
	 * "/cache/<id>.png". replyHelper comes last because it needs the executor from initViews. Any
	 * exception finishes the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			
			setContentView(R.layout.flea_market_item_details);
			loadState = 1;
			res = getResources();

			photoPath = CommonUtils.getCacheDir(context).getAbsolutePath();
			photoName = (IdGenerator.next()) + ".png";
			if (!photoPath.endsWith("/")) {
				photoPath += "/";
			}
			photoPath += photoName;

			// Cleared before the first load, so RlyListCallback does not skip floors at the start.
			ready = false;
			initViews();
			initRewardViews();
			initListeners();
			initData();
		
			replyHelper = new SendReplyHelper(this, executor);
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
	}

	/**
	 * Detaches and releases the map bitmap, clears the shared emoticon cache, shuts down the
	 * executor, dismisses any progress dialog and stops uploads, then swaps in an empty layout to
	 * drop the old view tree.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("ceshi", "------------------------onDestroy");
		
		if(mapImage!=null){
			mapImage.setImageBitmap(null);
		}
		
		CommonUtils.recycleBitmap(mapBitmap);

		//清除表情缓存
		if(null!=RichContentBuilder.faceBitmapCache){
			clearEmoticonCache();
		}
		CommonUtils.shutdownExecutor(executor);
		ToastUtil.dismissProgress();
		if (replyHelper != null) {
			replyHelper.stopUpload();
		}


		
		contentLayout=null;
		picLayout=null;
		setContentView(R.layout.flea_marker_layout_null);
	}

	/**
	 * 给帖子设置级别图标
	 * 
	 * @param level
	 */
	private void setLevelIcon( int level) {
		// Levels 1 to 9 map to duanwei1 to duanwei9; any other value leaves the current icon
		// unchanged.
		switch (level) {
		case 1:
			levelImage.setImageResource( R.drawable.duanwei1);
			break;
		case 2:
			levelImage.setImageResource( R.drawable.duanwei2);
			break;
		case 3:
			levelImage.setImageResource( R.drawable.duanwei3);
			break;
		case 4:
			levelImage.setImageResource( R.drawable.duanwei4);
			break;
		case 5:
			levelImage.setImageResource( R.drawable.duanwei5);
			break;
		case 6:
			levelImage.setImageResource( R.drawable.duanwei6);
			break;
		case 7:
			levelImage.setImageResource( R.drawable.duanwei7);
			break;
		case 8:
			levelImage.setImageResource( R.drawable.duanwei8);
			break;
		case 9:
			levelImage.setImageResource( R.drawable.duanwei9);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取帖子详情
	 */
	final void loadDetail() {
		// Without network, only a toast is shown and nothing loads. Otherwise the error view is
		// hidden, a progress dialog shown, and TopicDetailTask started with detailListener.
		if (!CommonUtils.isNetworkAvailable(context)) {
			try {

				ToastUtil.showToastRes(context, R.string.public_text_no_network);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		
		hideErrorView(); 

		try {

			ToastUtil.showProgress(activity, "正在读取数据...");

		} catch (Exception e) {
			e.printStackTrace();
		}

		TopicDetailTask task = new TopicDetailTask(activity);
		task.setContext(context).setTopicId(topicId).setListener(detailListener).start();
	}

	

	/**
	 * 显示更多菜单
	 */
	final void showMoreMenu() {
		
		
		// The popup is built once and bound each time, so bindMenuActions uses the current
		// canManage and isAuthor values.
		if (moreMenuPopup == null) {
		
			LayoutInflater inflater = LayoutInflater.from(this);
			View popLayout = inflater.inflate(R.layout.phone_ace_more_menu,
					null);
			
			menuLineOne =popLayout.findViewById(R.id.phone_ace_more_menu_share_line_one);//第一条分割线		
			menuLine =popLayout.findViewById(R.id.phone_ace_more_menu_share_line);//第二条分割线
			//版面切换
			menuSwitchView = popLayout.findViewById(R.id.phone_ace_more_menu_two);
			reverseOrderText = (TextView) popLayout.findViewById(R.id.phone_ace_text_reverse_order_id);
			reverseOrderImage = (ImageView)popLayout.findViewById(R.id.phone_ace_img_reverse_order_id);
			// 管理帖子 
			menuManageView = popLayout.findViewById(R.id.phone_ace_more_menu_share);
			// 黑名单
			menuBlackListView = popLayout.findViewById(R.id.phone_ace_blackuser_list);
			menuLineTwo = popLayout.findViewById(R.id.phone_ace_more_menu_share_line_two);//分割线
			menuLineThree = popLayout.findViewById(R.id.phone_ace_more_menu_share_line_three);//第三条分割线
			
			moreMenuPopup = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so the focusable popup can be dismissed by touching
			// outside it.
			moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		bindMenuActions();
	}

	/**
	 * 给菜单按钮绑定事件
	 */
	private void bindMenuActions() {
		
		// The switch entry gets a listener only if the topic has loaded by the time the menu is
		// shown.
		if(null!=menuSwitchView&&null!=topic){
			// 收藏: 成功后FavoriteCallback把这一项的图标换成已收藏
			reverseOrderText.setText("收藏");
			menuSwitchView.setOnClickListener(new FavoriteClickListener(this));
		}
		
		// The manage entry and its two dividers show only while canManage is true; otherwise all
		// three are hidden.
		if(null!=menuManageView){
			if(canManage){
				menuLineOne.setVisibility(View.VISIBLE);//分割线显示
				menuManageView.setVisibility(View.VISIBLE);
				menuLine.setVisibility(View.VISIBLE);//分割线显示
				menuManageView.setOnClickListener(new ManageTopicClickListener(this));
			}else{
				menuLineOne.setVisibility(View.GONE);//分割线隐藏
				menuLine.setVisibility(View.GONE);//分割线隐藏
				menuManageView.setVisibility(View.GONE);
			}
		}
		
		
		if(null!=menuBlackListView){
			// 如果不是作者，不显示
			if(isAuthor){
				menuLineTwo.setVisibility(View.VISIBLE);//分割线显示
				menuLineThree.setVisibility(View.VISIBLE);//分割线显示
				menuBlackListView.setVisibility(View.VISIBLE);
				menuBlackListView.setOnClickListener(new BlackListClickListener(this));
			}else{
				menuBlackListView.setVisibility(View.GONE);
				menuLineThree.setVisibility(View.GONE);//分割线
				menuLineTwo.setVisibility(View.GONE);//分割线
			}
		}
	}

	/**
	 * 帖子分享
	 */
	final void shareTopic() {
		// Sharing needs a loaded topic; without one a toast is shown and nothing is launched.
		if (topic == null) {
			ToastUtil.showToast(context, "读取数据失败");
			return;
		}
		ShareInfo info = new ShareInfo();
		try {
			info.url = "http://share.example/bbs_detail.aspx?topicId="
					+ topic.topicid + "&vs=2";
			info.appName = getString(R.string.app_name);
			info.title = topic.title;
			ArrayList<String> localfiles = new ArrayList<String>();
			String contentImg = "";
			// Paths of image attachments are collected first, in list order.
			if (attachments != null && attachments.size() > 0) {
				for (TopicExBean ex : attachments) {
					if (CommonUtils.isImageFile(ex.exfiletype)) {
						localfiles.add(ex.actpath);
					}
				}
			}

			// If any attachment image was found, body images (parttype 3) are skipped.
			boolean isShared = true;// 附件中已有图片则不再读取正文图片
			isShared = localfiles.size() > 0;

			if (contentParts != null) {
				for (PartContentBean b : contentParts) {
					if (!isShared && b.parttype == 3) {
						localfiles.add(b.img);
					} else if (b.parttype == 1) {
						// Text parts (parttype 1) are added while the text so far is under 100
						// chars, so one part can push it past 100. For example, 90 chars plus a
						// 50-char part gives 140, and later parts are skipped.
						if (contentImg.length() < 100) {
							contentImg += b.msg;
						}
					}
				}
			}
			// Trimmed to at most 200 characters; the first collected image becomes imageUrl, or ""
			// when there is none.
			info.content = contentImg.length() > 200 ? contentImg.substring(0, 200)
					: contentImg;
			info.imageUrl = localfiles.size() > 0 ? localfiles.get(0) : "";
			info.imageList = localfiles;
			Bitmap bp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.fleamarket_ic_launcher);			
			info.thumbData = CommonUtils.compressBitmapToBytes(bp, 10);

			ShareLauncher.getInstance(activity)
					.startShareActivity(info);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 表情数据
	 */
	public void initEmoticons() {
		// Grid cells are every face file name plus the DELETE_BTN key as the last cell; 30 faces
		// give 31 cells.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < FaceUtils.faceFiles.length; i++) {
			list.add(FaceUtils.faceFiles[i]);
		}
		list.add(deleteButtonKey);

		// 加载表情
		FaceGridAdapter adapter = new FaceGridAdapter(activity, list);
		faceGrid.setAdapter(adapter);
		faceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	public void updateVoiceButton() {
		// Voice mode hides the input area and shows the record button with a keyboard icon; text
		// mode reverses both and restores the voice icon.
		if (isVoiceMode) {
			inputView.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			voiceButton.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.click_ico_comment_keyboard));
		} else {
			inputView.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			voiceButton.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.click_btn_voice));
		}
	}
	
	private void checkManagePermission(int canmanage,int userid){
		// Grants management when the server flag is positive, or else when the author id equals
		// AppConfig.userId. For example, canmanage 0 with the current user as author still gives
		// true.
		canManage=canmanage>0?true:false;
		if(canManage==false){
			canManage=userid==AppConfig.userId?true:false;
		}
		Log.v("ceshi", " info.canmanage:"+canmanage+"  -   "+canManage);
	}
	
	private void checkAuthor(int userid,int author){
		isAuthor = userid==author?true:false;
	}
	

	/**
	 * 更新悬赏界面
	 */
	void fillReward(TopicDetailPageBean info) {
		// 金币填充
		totalCent =  info.totalcent;
		totalReward =  info.totalreward;
		rewardScoreText.setText(new StringBuilder().append( info.totalcent).toString());
		// Zero rewarders shows a placeholder text and sets the head count to 0.
		if ( info.totalreward == 0) {
			rewardPeopleText.setText("暂时没有人犒赏过");
			rewardHeadCount = 0;
		} else {
			String mimo = "";
			// More than 4 rewarders adds the prefix "等": 6 gives "等6人犒赏过", while 3 gives "3人犒赏过".
			if ( info.totalreward > 4) { // 人数超过4人显示
				mimo += "等";
			}
			mimo = mimo.concat( info.totalreward + "人犒赏过");
			rewardPeopleText.setText(mimo);

			int pos = 0;
			if (( info.rewardist) != null) {
				int l =  info.rewardist.size(); // 悬赏人数
				// At most the first 4 heads are drawn. The layout is cleared first, and each head
				// is a 30dp square with a 10px right margin whose image ImageLoader fills.
				if (l > 4) { // 如果悬赏人数超过4人，显示前4人
					l = 4;
				}
				pos = l; // 保留信息，以便加入悬赏时，头像数量调整
				rewardHeadCount = pos;
				
				rewardHeadLayout.removeAllViews();
				int size = NetworkUtil.dipToPx(context, 30);
				for (int i = 0; i < l; i++) {
					ImageView imageView = new ImageView(this);

					LinearLayout.LayoutParams headparams = new LinearLayout.LayoutParams(
							size, size);
					headparams.setMargins(0, 0, 10, 0);
					imageView.setLayoutParams(headparams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView
							.setBackgroundResource(R.drawable.picture_default_small_img);
					rewardHeadLayout.addView(imageView);

					TopicRewardBean startUser = ( info.rewardist).get(i);

					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.picture_default_small_img) // 设置图片在下载期间显示的图片
							.cacheInMemory(true)
							.showImageForEmptyUri(R.drawable.picture_default_small_img)
							.build();

					ImageLoader.getInstance().displayImage(startUser.headimg, imageView, options);

				}

			}

		}
	}

	// 悬赏界面动态添加一个悬赏人
	void addRewardEntry(int scorce) {
		// The new rewarder is the current user, so AppConfig.avatar fills the head inserted
		// first.
		totalCent += scorce;
		totalReward++;
		rewardHeadCount++;
		// The score and people texts are rebuilt from the updated totals with the same "等" rule as
		// fillReward.
		rewardScoreText.setText(new StringBuilder().append(totalCent).toString());

		String mimo = "";
		if (totalReward > 4) { // 人数超过4人显示
			mimo += "等";
		}
		mimo = mimo.concat(totalReward + "人犒赏过");
		rewardPeopleText.setText(mimo);

		try {
			// Once the total passes 4, the view at index 3 is removed before the new head goes in
			// at index 0, keeping four heads. A failed removal, such as with fewer children, is
			// logged and ignored.
			if (totalReward > 4) {
				rewardHeadLayout.removeViewAt(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int size = NetworkUtil.dipToPx(context, 30);

		ImageView imageView = new ImageView(this);

		LinearLayout.LayoutParams headparams = new LinearLayout.LayoutParams(
				size, size);
		headparams.setMargins(0, 0, 10, 0);
		imageView.setLayoutParams(headparams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundResource(R.drawable.picture_default_small_img);
		rewardHeadLayout.addView(imageView, 0);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.picture_default_small_img) // 设置图片在下载期间显示的图片
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.picture_default_small_img).build();

		ImageLoader.getInstance()
				.displayImage(AppConfig.avatar,
						imageView, options);

	}


	/**
	 * 清空表情缓存
	 */
	private void clearEmoticonCache(){
		try {
			// Logs each bitmap that is not yet recycled, then clears the static shared map. The
			// bitmaps themselves are not recycled here.
			Map<String, Bitmap> map = RichContentBuilder.faceBitmapCache;
			if(null!=map){
				for(String key : map.keySet()){
					Bitmap b = map.get(key);
					if(null!=b&&!b.isRecycled()){
						Log.v(logTag,"---删除缓存表情--"+key);
					}
				}
				map.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 添加附件
	 */
	private void attachLocalFile(String filePath) {		
		// A missing file does nothing. For an existing file, upload progress is shown with its
		// size and replyHelper gets a new attachment bean with path, size and type.
		final File f = new File(filePath);

		if (f.exists()) {
			replyHelper.showUploadProgress(filePath, f.length());
			replyHelper.attachment = new TopicAttachmentBean();
			replyHelper.attachment.title = "";//不需要，源文件名有个引号都会出错
			replyHelper.attachment.localurl = filePath;
			replyHelper.attachment.filesize = f.length();
			replyHelper.attachment.exfiletype = FileNames.getFileType(replyHelper.attachment.localurl);
			
			String msg = messageEdit.getText().toString();
			// The edit box gets "[图片]" for pictures or "[附件]" otherwise, but only when it is empty
			// or already holds one of these placeholders, so typed text is kept.
			if (TextUtils.isEmpty(msg)||"[图片]".equals(msg)||"[附件]".equals(msg)) {
				if (FileCategoryHelper.getCategory(filePath)==FileCategoryHelper.FileCategory.Picture) {
					msg = "[图片]";
				}else{
					msg = "[附件]";
				}
				
				messageEdit.setText(msg);
			}
		}
	}

}

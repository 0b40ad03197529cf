/*
 * Shows the reply floors of one topic as a paged, pull-to-refresh list, with a reply panel, a
 * more-menu popup and file or picture attachments. onCreate runs initViews (which also builds the
 * three-thread pool), then initListeners, then initData. initData reads the topic, flags and
 * floors from the launching intent. It gives a ReplyAdapter and a ReplyPanel controller the same
 * floorList and loads page 1 through TopicReplyListTask and ReplyListCallback. Picked files come
 * back through onActivityResult to attachFile. finishWithResult returns the controller's
 * resultFloor as JSON when one is set.
 */
package com.solrano.fleamarket;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.config.AppConfig;
import com.solrano.common.util.JsonUtil;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.adapter.ReplyAdapter;
import com.solrano.fleamarket.task.TopicReplyListTask;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.ReplyPanel;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.fleamarket.util.SendReplyHelper;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.util.FileNames;
import com.solrano.share.ShareLauncher;
import com.solrano.share.bean.ShareInfo;
import com.solrano.sjgslib.bean.BestAnswerBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类别：ReplyActivity 此类描述的是：帖子评论回复列表
 */
public class ReplyActivity extends BaseFragmentActivity {
	final String TAG = "ReplyActivity";

	PullToRefreshListView refreshList;
	BottomLinearLayout footerLayout;
	ReplyAdapter adapter;

	ListView listView;
	List<RlyFloorBean> floorList = new ArrayList<RlyFloorBean>();
	/**
	 * Sent as the page size with every TopicReplyListTask. The page starts at 0, but initData sets it
	 * to 1 before the first load.
	 */
	final int PAGE_SIZE = 10;
	public int page = 0;
	boolean loading = false;
	/**
	 * Sent as the sort order with every TopicReplyListTask; it starts at 1.
	 */
	public int sortOrder = 1;
	/**
	 * 回复控制器
	 */
	public ReplyPanel controller;
	/**
	 * loginFlag is read from the login helper in onCreate; selfFlag decides whether the blacklist
	 * menu entry is shown.
	 */
	private boolean loginFlag, selfFlag = false;
	private Resources resources;
	private Intent intent;
	private final Handler handler = new Handler();

	protected ExecutorService executor;
	
	/** 赋值标志，判断自己是否是楼主 **/
	private void updateSelfFlag(int userid, int topicUserId) {
		// selfFlag is true only when the two ids are equal. For example, 42 and 42 gives true,
		// while 42 and 0 (the default for a missing userid extra) gives false.
		if (userid == topicUserId)
			selfFlag = true;
		else
			selfFlag = false;
	}

	/**
	 * 打开用户个人资料
	 */
	void openUserProfile(int userId, String nick, String avatar) {
		// The user must pass checkLogin(1). Tapping one's own id does nothing; any other id opens
		// MyselfOtherAct with userid, nick, avatar and ismyself set to false.
		if (createLoginHelper().checkLogin(1)) {
			if (userId != AppConfig.userId) {
				Intent i = new Intent(context, MyselfOtherAct.class);
				i.putExtra("userid", userId);
				i.putExtra("nick", nick);
				i.putExtra("avatar", avatar);
				i.putExtra("ismyself", false);
				startActivity(i);
			}
		}
	}

	PopupWindow moreMenu;
	
	private View menuRoot;
	private View reverseOrderItem;
	TextView reverseOrderText;
	ImageView reverseOrderIcon;
	private View blackUserItem, shareLineTwo, shareLineThree, shareItem;

	final void initMoreMenu() {
		// The popup is built once and reused. It is focusable and gets a background drawable,
		// which PopupWindow needs on older platforms to close on outside touches and the back key.
		if (moreMenu == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.phone_ace_more_menu, null);
			reverseOrderItem = view.findViewById(R.id.phone_ace_more_menu_two); // 倒序恢复
			reverseOrderText = (TextView) view
					.findViewById(R.id.phone_ace_text_reverse_order_id);
			reverseOrderIcon = (ImageView) view
					.findViewById(R.id.phone_ace_img_reverse_order_id);
			shareItem = view.findViewById(R.id.phone_ace_more_menu_share);
			blackUserItem = view
					.findViewById(R.id.phone_ace_blackuser_list);
			shareLineTwo = view
					.findViewById(R.id.phone_ace_more_menu_share_line_two);
			shareLineThree = view
					.findViewById(R.id.phone_ace_more_menu_share_line_three);

			moreMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			moreMenu.setBackgroundDrawable(new BitmapDrawable());
			bindMoreMenuListeners();
		}
	}

	private void bindMoreMenuListeners() {
		if (menuRoot != null) {
		}

		// The reverse-order item is wired only when controller exists, and initData is where it is
		// created.
		if (reverseOrderItem != null && controller != null) {
			reverseOrderItem
					.setOnClickListener(new ReplyOrderClickListener(this));
		}

		if (blackUserItem != null) {
			// The blacklist entry and its two divider lines appear only for the topic owner;
			// everyone else has all three hidden. This runs only when the popup is first built, so
			// later changes to selfFlag do not update it.
			if (selfFlag) {
				blackUserItem.setVisibility(View.VISIBLE);
				shareLineTwo.setVisibility(View.VISIBLE);
				shareLineThree.setVisibility(View.VISIBLE);
				blackUserItem
						.setOnClickListener(new ReplyBlacklistClickListener(this));
			} else {
				shareLineTwo.setVisibility(View.GONE);
				blackUserItem.setVisibility(View.GONE);
				shareLineThree.setVisibility(View.GONE);
			}
		}

		if (shareItem != null) {
			shareItem
					.setOnClickListener(new ReplyDismissClickListener(this));
		}
	}


	int topicId;
	private int userId;
	private View infoView, commentTotalLayout;
	private View refreshButton;
	ImageView refreshImage;
	private ImageButton backButton;


	private void bindController() {
		// initData calls this last, after the controller has its topic, adapter and floor list.
		controller.replyListener = new ReplyIntentListener(this);
		controller.userActionListener = new ReplyActionListener(this);
		controller.initPanel();
	}

	/**
	 * 功能：清除图片缓存
	 */
	private void clearEmojiCache() {
		// Walks the shared face bitmap cache, logging each key whose bitmap is still live, then
		// empties the map. Exceptions are only printed, so onDestroy continues past this call.
		try {
			Map<String, Bitmap> cache = RichContentBuilder.faceBitmapCache;
			if (cache != null) {
				Iterator itr = cache.keySet().iterator();
				while (itr.hasNext()) {
					String key = (String) itr.next();
					Bitmap value = cache.get(key);
					if (value != null && !value.isRecycled()) {
						Log.v(logTag, "---删除缓存表情--" + key);
					}
				}
				cache.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享帖
	 */
	final void shareTopic() {
		// A missing controller or topic shows a read-failure toast and stops. Otherwise the
		// ShareInfo gets a detail address built from the topic id, plus the app name and topic
		// title. The image list stays empty, so imageUrl is the empty string.
		if (controller == null || controller.topic == null) {
			ToastUtil.showToast(context, "读取数据失败");
			return;
		}

		ShareInfo shareInfo = new ShareInfo();
		try {
			shareInfo.url = "http://bbs.example/bbs_detail.aspx?topicId="
					+ controller.topic.topicid;
			shareInfo.appName = getString(R.string.app_name);
			shareInfo.title = controller.topic.title;

			ArrayList<String> img = new ArrayList<String>();
			if (img.size() >= 0) {
			}
			shareInfo.content = "";
			shareInfo.imageUrl = img.size() > 0 ? img.get(0) : "";
			shareInfo.imageList = img;

			ShareLauncher.getInstance(activity).startShareActivity(shareInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 添加列表底部加载项
	 */
	protected BottomLinearLayout addLoadingFooter(ListView lv) {
		// Same footer helper as in other list screens: null for a null list, and exceptions are
		// swallowed, so the footer may be null.
		if (lv == null) {
			return null;
		}
		BottomLinearLayout view = null;
		try {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (BottomLinearLayout) inflater.inflate(
					R.layout.flea_market_loading, null);
			view.showLoading(null);
			lv.addFooterView(view);
			return view;
		} catch (Exception e) {
		}
		return view;
	}

	public void scrollToPosition(ListView list, int pos) {
		// smoothScrollToPosition exists from API level 8 (FROYO); older platforms jump with
		// setSelection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			list.smoothScrollToPosition(pos);
		} else {
			list.setSelection(pos);
		}
	}

	/**
	 * 查询回复列表 最新的回复显示在最上面
	 */
	public void loadData(boolean onlyLocal) {
		// Without a network connection, the no-network error view is shown and nothing loads. A
		// progress dialog appears only for page 1 of a non-local load, and the footer is shown for
		// any non-local load. The task gets page, topicId, PAGE_SIZE and sortOrder, and
		// ReplyListCallback gets this activity and onlyLocal.
		if (NetworkUtil.isNetworkAvailable(context) == false) {
			showErrorById(R.string.public_text_no_network, true,
					R.drawable.leuxn_ico_wifi_gray);
			return;
		}
		hideErrorView();
		if (page == 1 && onlyLocal == false) {
			ToastUtil.showProgress(this, "正在加载中...");
		}
		Log.v(TAG, "read   page:" + page);
		if (onlyLocal == false) {
			CommonUtils.showView(listView, footerLayout);
		}

		TopicReplyListTask service = new TopicReplyListTask(activity);
		service.setContext(context).setPageIndex(page).setTopicId(topicId).setPageSize(PAGE_SIZE)
				.setSortOrder(sortOrder);
		service.setListener(new ReplyListCallback(this, onlyLocal)).start();
	}

	protected void createThreadPool(int threadNum) {
		// Fixed pool with an unbounded queue, so tasks are rejected, and then silently discarded,
		// only after shutdown.
		executor = new ThreadPoolExecutor(
				threadNum, threadNum,
				0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	@Override
	protected void initData() {
		super.initData();
		// The launching intent is kept so onActivityResult can merge returned extras into it.
		intent = getIntent();
		if (titleText != null)
			titleText.setText("");

		System.out.println("Topicid:   " + topicId);

		controller = new ReplyPanel(this,
				attachmentUploader);

		Intent i = getIntent();
		// Gson returns null for a missing JSON extra, so topic and bestAnswer may be null.
		controller.topic = new Gson().fromJson(i.getStringExtra("topic"),
				TopicBean.class);
		controller.replyHideTopic = i
				.getBooleanExtra("isreplyhidetopic", false);
		controller.replyMsg = i.getStringExtra("replymsg");
		controller.loggedIn = i.getBooleanExtra("islogin",
				false);
		controller.voted = i.getBooleanExtra("isVoted",
				false);
		controller.isMyself = i.getBooleanExtra("ismyself",
				false);
		controller.bestAnswer = new Gson()
				.fromJson(i.getStringExtra("bestanswer"), BestAnswerBean.class);

		// A missing topicid becomes -1, and the check below rejects it.
		topicId = i.getIntExtra("topicid", -1);

		String floors = i.getStringExtra("rlylist");
		userId = i.getIntExtra("userid", 0);
		updateSelfFlag(AppConfig.userId, userId);
		List<RlyFloorBean> list = new Gson().fromJson(floors,
				new ReplyFloorListType(this).getType());
		Log.v(TAG, "" + floors);
		for(RlyFloorBean bean : list){
			System.out.println("act floor  size:"+bean.floor.size());
		}
		
		// A negative id shows a toast and finishes before the adapter is built or any load starts.
		if (topicId < 0) {
			ToastUtil.showToast(this, "帖子id不正确");
			finish();
			return;
		}

		page = 1;

		// executor comes from initExecutor in initViews, so initViews must run before this method.
		adapter = new ReplyAdapter(activity, executor);
		adapter.setShowReplyButton(true);
		controller.replyAdapter = adapter;
		controller.pageSize = PAGE_SIZE;
		
		// 传入的楼层不显示: 下面loadData从第1页重新读取全部楼层
		if(list.size() > 0){
			floorList.addAll(list);
			floorList.removeAll(floorList);
		}

		// The controller and the adapter receive the same floorList instance.
		controller.replyFloors = floorList;

		adapter.setFloors(floorList);

		listView.setAdapter(adapter);

		this.loadData(false);
	
		bindController();
	}

	/**
	 * 功能：结束前把楼层数据传回
	 */
	@Override
	protected void finishWithResult() {
		// The floor JSON is returned under "floor" only when resultFloor is set; otherwise
		// super.finishWithResult returns the start intent.
		if(controller != null){
			if(controller.resultFloor != null)
			{
				// 详情页按楼层列表读取
				String j = JsonUtil.toJson(Arrays.asList(controller.resultFloor));
				// Arrays.asList wraps the single floor, so the JSON is an array of one element.
				Intent data = new Intent();
				data.putExtra("floor",j);
				setResult(RESULT_OK, data);
				finish();
				return;
			}
		}
		super.finishWithResult();
	}

	protected void initExecutor() {		
		// Called from initViews, so the pool exists before initData creates the adapter.
		createThreadPool(3);
	}

	@Override
	protected void initViews() {

		super.initViews();

		infoView = findViewById(R.id.phone_act_head_imbtn_more_id);

		commentTotalLayout = findViewById(R.id.community_detail_comment_total_layout);
		refreshButton = findViewById(R.id.phone_ace_btn_refresh_id);
		refreshImage = (ImageView) findViewById(R.id.phone_ace_btn_refresh_img_id);
		backButton = (ImageButton) findViewById(R.id.reply_head_btn_back);

		initExecutor();
		
		refreshList = (PullToRefreshListView)findViewById(R.id.ace_post_comment_list_id_2);
		refreshList.setOnRefreshListener(new ReplyRefreshListener(this));
		listView = (ListView) refreshList.getRefreshableView();
		footerLayout = addLoadingFooter(listView);
	}
	
	private SendReplyHelper attachmentUploader;
	
	public void attachFile(String localurl) {
		
		// A path that does not exist returns silently. Otherwise the method shows upload progress
		// with the file size and gives the uploader a new attachment with the path, size and a
		// type taken from the file name.
		File fff = new File(localurl);
		if (!fff.exists()) 
			return;
		attachmentUploader.showUploadProgress(localurl, fff.length());
		attachmentUploader.attachment = new TopicAttachmentBean();
		attachmentUploader.attachment.title = "";
		attachmentUploader.attachment.localurl = localurl;
		attachmentUploader.attachment.filesize = fff.length();
		attachmentUploader.attachment.exfiletype = FileNames
				.getFileType(attachmentUploader.attachment.localurl);
		String txt = controller.inputEditText.getText().toString();
		// The input box is overwritten only when it is empty or already holds one of the two
		// placeholders, so typed text is kept. A picture path gets the picture placeholder, and
		// any other path gets the attachment placeholder.
		if (TextUtils.isEmpty(txt) || "[图片]".equals(txt)
				|| "[附件]".equals(txt)) {
			FileCategoryHelper.FileCategory t = FileCategoryHelper.getCategory(localurl);
			if (t == FileCategoryHelper.FileCategory.Picture)
				txt = "[图片]";
			else
				txt = "[附件]";
			controller.inputEditText.setText(txt);
		}
	}

	@Override
	protected void initListeners() {
		
		super.initListeners();
		
		setListener(new ReplyLoadCallback(this));

		infoView.setOnClickListener(new ReplyMenuClickListener(this));
		refreshButton.setOnClickListener(new ReplyRefreshClickListener(this));

		listView.setOnScrollListener(new ReplyScrollListener(this));
		backButton.setOnClickListener(new ReplyFooterClickListener(this));
	}

	

	/**
	 * 回滚到顶部
	 */
	public void scrollToTop() {
		scrollToPosition(listView, 0);
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// Delegates to the controller, passing true to loadReplies.
		controller.loadReplies(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode : " + requestCode);

		// These request codes are handled whatever the result code. 100 posts msg with its rlyid
		// (0 when absent), 101 reruns initData when data is returned, and 103 posts sendmessage
		// with rlyid 0.
		if (requestCode == 100) {
			if (data != null) {
				String msg = data.getStringExtra("msg");
				int rlyid = data.getIntExtra("rlyid", 0);
				if (TextUtils.isEmpty(msg)) {
					return;
				}
				controller.postReply(msg,rlyid);
			}
		} else if (requestCode == 101) {
			if (data != null) {
				initData();
			}
		}

		else if (requestCode == 103) {
			if (data != null) {
				try {
					String txt = data.getStringExtra("sendmessage");
					if (!TextUtils.isEmpty(txt)) {
						controller.postReply(txt,0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// On RESULT_OK the returned extras and data URI are merged into the stored launching
		// intent, which is the same object getIntent returns, so later reads see them.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (data.getExtras() != null)
					intent.putExtras(data.getExtras());
				if (data.getData() != null)
					intent.setData(data.getData());

				Bundle b = data.getExtras();
				if (b != null) {
					Iterator iterator = b.keySet().iterator();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						System.out
								.println("Key=" + key + ","
										+ "Value="
										+ b.get(key));
					}
				}
			}

			switch (requestCode) {
			case 1:
				// 当不用拍照生成的文件时
				if (!controller.useCameraFile) {

					Uri uri = null;
					if (data != null && data.getData() != null) {
						uri = data.getData();
					}
					if (uri == null) {
						uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					}
					ContentResolver cr = getContentResolver();
					Cursor cursor = cr
							.query(uri,
									new String[] { MediaStore.Images.ImageColumns.DATA },
									null, null, "date_modified desc");
					if (cursor.moveToNext()) {
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						String photoPath = cursor.getString(columnIndex);

						controller.filePath = photoPath;
					}
					cursor.close();
				}
				attachFile(controller.filePath);
				break;
			case 2:
				if (data != null) {
					// Request codes 2 and 3 bring the path back in the filePath and url extras.
					String filePath = data.getStringExtra("filePath");
					attachFile(filePath);
					Log.i("jd","choose++++" +filePath);
				}
				break;
			case 3:
				if (data != null) {
					String url = data.getStringExtra("url");
					attachFile(url);
					Log.i("jd","choose++++"+url);
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try {
			setContentView(R.layout.phone_ace_post_detail_reply);
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
		identityMode = 0;
		resources = this.getResources();
		createLoginHelper();
		// The login state is captured once here, before views and data are set up.
		loginFlag = loginHelper.isLoggedIn();
		initViews();
		initListeners();

		initData();
		
		// Created after initData, so the panel received the value the field held before this line.
		// Built last, it owns the send and voice buttons, as in TradeDetailAct: a reply with an
		// attachment is uploaded first.
		attachmentUploader = new SendReplyHelper(this, executor);
		
		// Registers this activity with the stack manager under className after setup.
		ActivityStackManager.registerActivity(className, activity);
	}
	
	
	@Override
	protected void onDestroy() {
		// Shuts the pool, then empties the face bitmap cache.
		super.onDestroy();
		if (executor != null) {
			executor.shutdown();
		}
		clearEmojiCache();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	
	
}

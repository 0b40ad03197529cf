/*
 * Collects a classified listing on one form screen, checks it, stores it locally and hands it to a
 * background sending service. The listing holds a transaction type, title, description, price or
 * salary, contact, QQ, category, location and photos. onCreate reads intent extras and binds
 * views, then wires listeners, then fills the emoji grid and a location saved in preferences.
 * Pickers send their choices back through onActivityResult, using the tapped view's id as the
 * request code. The chosen type id is kept both in the type button's tag and in cid, and
 * priceRequired decides which fields show and which checks run. Publishing reads widget texts and
 * tags into a PublishInfo, wraps it in an Article with photo attachments, saves it with
 * ArticleDao, queues it on SendService and closes the screen.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.solrano.common.util.BitmapUtil;
import com.solrano.common.util.LogUtil;
import com.solrano.common.util.NetworkUtil;
import com.solrano.common.util.ParseUtil;
import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.adapter.PhotoGridAdapter;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.bean.LocationInfo;
import com.solrano.fleamarket.bean.PublishInfo;
import com.solrano.fleamarket.bean.UploadPhotoInfo;
import com.solrano.fleamarket.database.ArticleDao;
import com.solrano.fleamarket.send.SendService;
import com.solrano.fleamarket.task.PhotoUploader;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.util.FileNames;
import com.solrano.sendtopic.view.TopicToast;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.zenritro.statistics.storage.StatisticsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishAct extends BaseActivity implements View.OnClickListener {
	private List<UploadPhotoInfo> photoList = null;
	private GridView photoGridView;
	private PhotoGridAdapter photoAdapter;
	private StatisticsManager statsHelper;
	private Button transactionTypeButton, categoryButton;
	Button locationButton;
	private View publishHeadButton;
	private EditText titleEdit, priceEdit, contactEdit, salaryEdit, qqEdit;
	EditText descriptionEdit;
	private LinearLayout priceTabLayout, salaryTabLayout;
	private View tradeLayout;
	private ImageButton addPicsButton,faceButton;
	private LocationClient locationClient;
	/**
	 * False only for transaction type 21; it hides the trade section and skips the contact, price
	 * or salary, category, location and first network checks in publishTopic.
	 */
	private boolean priceRequired = true;
	private String cidName;
	/**
	 * Type preselected by the caller; only ids 21, 26, 37 and 38 change the type button.
	 */
	private int defaultCid = 0;
	/**
	 * Current transaction type id, taken from the intent and replaced by the type picker's result;
	 * 37 and 38 switch the price field to a salary field.
	 */
	private int cid, ztId,forumId;
	/**
	 * Defaults to 1; the value 5 makes sendArticle open TradelistAct before finishing.
	 */
	private int fromSource;
	private String titleName;
	/**
	 * Last article built by publishTopic.
	 */
	public Article article;
	private boolean publishing = false;
	GridView faceGridView;
	/**
	 * Added after the face file names as the final cell of the emoji grid.
	 */
	private final String deleteTag = "DELETE_BTN";

	private final String logTag2 = "PublishAct";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitOnBack = false;
		setContentView(R.layout.flea_market_publish);
		// initViews must run first because initListeners and initData use the views it looks up.
		initViews();
		initListeners();
		initData();
	}

	@Override
	public void onDestroy() {
		// The picked photos live in static CAPP lists shared with the chooser screens; they are
		// cleared so handlePickedPhotos and onResume see no stale selection.
		CAPP.clearUploadList();
		// locationClient is only set once the location button has been tapped, so it can still be
		// null here.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
		// Closes the "locating" progress that the location button opens if no fix arrived before
		// the screen closed.
		ToastUtil.dismissProgress();
	}

	@Override
	protected void initViews() {
		super.initViews();
		statsHelper=StatisticsManager.getInstance(this);
		if (titleText != null) {
			titleText.setText("信息发布");
		}
		// Missing extras default to 0 for ids and to 1 for the source.
		Intent cateIntent = getIntent();
		forumId = cateIntent.getIntExtra("forumid", 0);
		defaultCid = cateIntent.getIntExtra("defaultcid", 0);
		cidName = cateIntent.getStringExtra("cidname");
		cid = cateIntent.getIntExtra("cid", 0);
		ztId = cateIntent.getIntExtra("ztid", 0);
		fromSource = cateIntent.getIntExtra("from", 1);
		titleName = cateIntent.getStringExtra("titlename");
		photoList = new ArrayList<UploadPhotoInfo>();
		photoGridView = (GridView) findViewById(R.id.res_gridview);
		// The adapter shares photoList, but it is only attached to the grid once photos have been
		// picked.
		photoAdapter = new PhotoGridAdapter(this, photoList);
		transactionTypeButton = (Button) findViewById(R.id.publish_chose_transaction_type_id);
		titleEdit = (EditText) findViewById(R.id.publish_information_title_id);
		descriptionEdit = (EditText) findViewById(R.id.publish_description_details_id);
		priceEdit = (EditText) findViewById(R.id.publish_goods_price_id);
		salaryEdit = (EditText) findViewById(R.id.publish_goods_salary_id);
		contactEdit = (EditText) findViewById(R.id.publish_goods_contact_id);
		categoryButton = (Button) findViewById(R.id.publish_goods_type_id);
		locationButton = (Button) findViewById(R.id.publish_transaction_location_id);
		tradeLayout = findViewById(R.id.layout_for_trade);
		publishHeadButton = findViewById(R.id.include_head_btn_publish);
		addPicsButton = (ImageButton) findViewById(R.id.flea_btn_add_goods_pics);
		qqEdit=(EditText) findViewById(R.id.publish_goods_qq);
		faceButton=(ImageButton) findViewById(R.id.publish_icon_edit_post_face);
		faceGridView=(GridView) findViewById(R.id.publish_face_gridview);  //face表情gridview
		priceTabLayout = (LinearLayout) findViewById(R.id.fleamaket_layout_tab_price);
		salaryTabLayout = (LinearLayout) findViewById(R.id.fleamaket_layout_tab_salary);

		// The type button is set from defaultCid while the field layout follows cid; with
		// defaultcid 21 and cid 37, priceRequired is false and the trade section stays hidden.
		setTransactionType(defaultCid, cidName);
		updateTradeVisibility(cid);
	}

	/**
	 * 设置交易类型
	 */
	private void setTransactionType(int cid, String cidName) {
		Log.v("ceshi", "cidname:" + cidName + "---defaultcid:" + defaultCid);
		// Type 21 needs no price and hides the trade section. Types 26, 37 and 38 show it. Any
		// other id leaves the button empty and priceRequired at true. The Integer tag is read back
		// in publishTopic.
		if (cid == 21) {
			priceRequired = false;
			transactionTypeButton.setText(cidName);
			transactionTypeButton.setTag(cid);
			tradeLayout.setVisibility(View.GONE);
		} else if(cid==26||cid==37||cid==38){
			priceRequired = true;
			transactionTypeButton.setText(cidName);
			transactionTypeButton.setTag(cid);
			tradeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置交易信息
	 */
	private void updateTradeVisibility(int cid) {
		// With a price required, types 37 and 38 show the salary tab and hide the price tab and
		// category button; every other type does the reverse. Without one, the whole trade section
		// is hidden.
		if (priceRequired == true) {
			if (cid == 37 || cid == 38) {
				tradeLayout.setVisibility(View.VISIBLE);
				salaryTabLayout.setVisibility(View.VISIBLE);
				priceTabLayout.setVisibility(View.GONE);
				categoryButton.setVisibility(View.GONE);
			} else {
				tradeLayout.setVisibility(View.VISIBLE);
				salaryTabLayout.setVisibility(View.GONE);
				priceTabLayout.setVisibility(View.VISIBLE);
				categoryButton.setVisibility(View.VISIBLE);
			}
		} else {
			tradeLayout.setVisibility(View.GONE);
		}
	}

	public void openPhotoChooser(View v, int sortno) {
		// The add-photos button id is used as the request code, so onActivityResult sends the
		// result to handlePickedPhotos.
		Intent intent = new Intent(context, ChoosePhotoWayAct.class);
		intent.putExtra("sortno", sortno);
		intent.putExtra("viewid", v.getId());
		startActivityForResult(intent, R.id.flea_btn_add_goods_pics);
	}

	public void handlePickedPhotos(Intent data) {
		int type = data.getIntExtra("type", 1);
		getResources();
		float w;
		// Thumbnails are decoded square at the add-photos button's width, or at 91 px if the
		// button is missing.
		if (addPicsButton != null) {
			w = addPicsButton.getWidth();
		} else {
			w = 91.0F;
		}
		data.getIntExtra("num", 0);
		// The list is rebuilt from CAPP's shared upload list on each result, in that list's order,
		// so photos from earlier results are never duplicated.
		photoList.clear();
		String path = "";
		CFileM file = null;
		for (String filename : CAPP.uploadfileList) {
			file = CAPP.uploadfileMap.get(filename);
			// Names with no map entry or an empty path are skipped and print a message.
			if (file != null && !TextUtils.isEmpty(file.filepathandName)) {
				path = file.filepathandName;
				Log.v("cj", "path-->" + file.filepathandName);
				Bitmap bitmap =BitmapUtil.decodeBitmap(path, w, w);
				photoList.add(new UploadPhotoInfo(type, path, bitmap));
			} else {
				System.out.println(" selct  path: is null");
			}
		}
		// A final entry with no path and no bitmap always follows the photos; three picked files
		// give four grid cells, and attachPhotos skips this entry.
		photoList.add(new UploadPhotoInfo(type, null, null));
		photoAdapter.setPhotos(photoList);
		photoAdapter.notifyDataSetChanged();
		// Attaching the adapter here is what first fills the grid, because initViews never
		// attached it.
		photoGridView.setAdapter(photoAdapter);
	}

	/**
	 * 把已选的图片作为附件加入文章
	 */
	private void attachPhotos(Article article,
			List<UploadPhotoInfo> photoList) {
		for (UploadPhotoInfo info : photoList) {
			// Entries with no path, such as the trailing grid cell, and files no longer on disk
			// are not attached.
			if (info.filepath != null) {
				File file = new File(info.filepath);
				if (file.exists()) {
					TopicAttachmentBean bean = new TopicAttachmentBean();
					bean.localurl = info.filepath;
					// Size in bytes, file type from the path via FileNames, and the time added in
					// epoch milliseconds.
					bean.filesize = file.length();
					bean.title = "";
					bean.exfiletype = FileNames.getFileType(bean.localurl);
					bean.addtime = new Date().getTime();
					article.add(bean);
				}
			}
		}
	}

	/**
	 * 检查并保存文章
	 */
	public boolean checkAndSaveArticle(Article article) {
		boolean ret;
		// Shows a toast and returns false only when title, content and attachments are all empty;
		// any one of them is enough to save the article.
		if (TextUtils.isEmpty(article.topicBean.title)
				&& TextUtils.isEmpty(article.topicBean.content)
				&& article.adjunctMap.size() == 0) {
			TopicToast.show(this, R.string.len_content_no);
			ret = false;
		} else {
			ErrorReporter.log("PublishAct  开始保存帖子"
					+ article.topicBean.title);
			System.out.println("PublishAct开始保存帖子"
					+ article.topicBean.content);
			ArticleDao dao = new ArticleDao(this);
			dao.save(article);
			ret = true;
		}
		return ret;
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		transactionTypeButton.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		publishHeadButton.setOnClickListener(this);
		addPicsButton.setOnClickListener(this);
		titleEdit.setOnClickListener(this);
		priceEdit.setOnClickListener(this);
		contactEdit.setOnClickListener(this);
		qqEdit.setOnClickListener(this);
		
		//含有表情的输入框
		faceButton.setOnClickListener(new ShowPanelClickListener(this));
		descriptionEdit.setOnClickListener(new HidePanelClickListener(this));
		faceGridView.setOnItemClickListener(new EmojiItemClickListener(this));
	}

	
	final void sendKeyDown(int keyCode) {
		try {
			if (descriptionEdit != null) {
				// Only a key-down event is delivered to the description field, so it acts as one
				// key press; any exception is printed and ignored.
				KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
				descriptionEdit.onKeyDown(keyCode, downEvent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 发送帖子
	 */
	public void sendArticle(Article article) {
		LogUtil.log(activity, "开始发送......");
		// The article is registered with SendingActivity and marked state 1 before it joins the
		// static queue. The service is started after the offer so the article is already waiting
		// when it runs.
		SendingActivity.addArticle(article);
		article.setArticleState(1);
		SendService.pendingArticles.offer(article);
		startService(new Intent(PublishAct.this, SendService.class));
		CommonUtils.onTopicSent(this);
		// Source 5 returns to the trade list for the same forum and title before this screen
		// finishes.
		if (fromSource == 5) { //跳转到tradeListAct界面
			Intent intent = new Intent(PublishAct.this, TradelistAct.class);
			intent.putExtra("forumid", forumId);
			intent.putExtra("title", titleName);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Pickers use their own view ids as request codes, which onActivityResult matches on.
		switch (v.getId()) {
		case R.id.publish_chose_transaction_type_id:
			faceGridView.setVisibility(View.GONE);
			Intent chooseTransactionTypeIntent = new Intent(context,
					ExchangeMethodAct.class);
			chooseTransactionTypeIntent.putExtra("from", 2);
			startActivityForResult(chooseTransactionTypeIntent,
					R.id.publish_chose_transaction_type_id);
			break;
		case R.id.publish_goods_type_id:
			faceGridView.setVisibility(View.GONE);
			Intent chooseGoodsTypeIntent = new Intent(context, CategoryAct.class);
			chooseGoodsTypeIntent.putExtra("from", 2);
			startActivityForResult(chooseGoodsTypeIntent,
					R.id.publish_goods_type_id);
			break;
		case R.id.publish_transaction_location_id:
			faceGridView.setVisibility(View.GONE);
			// Failures in showing the progress are printed and the location request still goes
			// ahead.
			try {
				ToastUtil.showProgress(activity, "正在定位您的位置...");
			} catch (Exception e) {
				e.printStackTrace();
			}

			BaseApplication application = (BaseApplication) getApplication();
			locationClient = application.getLocationClient();
			// The callback is registered before start so the fix reaches this screen; a client
			// that is already running is stopped first so that start issues a new request.
			application.setLocationListener(new PublishLocationCallback(this));
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
			locationClient.start();
			break;
		case R.id.include_head_btn_publish:
			statsHelper.updateFromConfig(22);
			// Without a login, publishing is skipped and BaseApplication.needRefresh is set.
			if (!createLoginHelper().checkLogin(1)) {
				BaseApplication.needRefresh = true;
			} else {
				publishTopic();
			}
			break;
		case R.id.flea_btn_add_goods_pics:
			// The add button is swapped for the photo grid before the chooser opens; onResume
			// swaps them back if nothing ends up selected.
			addPicsButton.setVisibility(View.GONE);
			photoGridView.setVisibility(View.VISIBLE);
			openPhotoChooser(v, 1);
			break;
		case R.id.publish_information_title_id:
			faceGridView.setVisibility(View.GONE);
			break;
		case R.id.publish_goods_price_id:
			faceGridView.setVisibility(View.GONE);
			break;
		case R.id.publish_goods_contact_id:
			faceGridView.setVisibility(View.GONE);
			break;
		case R.id.publish_goods_qq:
			faceGridView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		setupFaceGrid();
		// An empty or non-numeric saved latitude or longitude makes parseDouble throw, and the
		// catch skips the rest, so the location button stays blank.
		try {
			LocationInfo location = new LocationInfo();
			location.lat = Double.parseDouble(PrefUtil.getString(context, "latitude", ""));
			location.lon = Double.parseDouble(PrefUtil.getString(context,"longitude",""));
			location.province = PrefUtil.getString(context,"province",""); 
			location.city = PrefUtil.getString(context, "city", "");
			location.district = PrefUtil.getString(context, "district","");
			location.addstr = PrefUtil.getString(context, "address","");
			// The text is only set when the address is not empty; the LocationInfo tag is what
			// publishTopic later reads.
			if(!TextUtils.isEmpty(location.addstr)){
				locationButton.setText(location.addstr);
				locationButton.setTag(location);
			}
			Log.v(logTag2, "address:"+location.addstr);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty shared upload list, for example after a cancelled chooser, restores the
		// add-photos button.
		if(CAPP.uploadfileList.size()==0){
			photoGridView.setVisibility(View.GONE);
			addPicsButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String name;
		int id;
		// Picker results are used whatever the result code, as long as data is present; photos
		// need RESULT_OK below.
		switch (requestCode) {
		case R.id.publish_chose_transaction_type_id:
			if (data != null) {
				name = data.getStringExtra("cname");
				id = data.getIntExtra("cid", 0);
				transactionTypeButton.setText(name);
				transactionTypeButton.setTag(id);
				cid = id;
				// Any id other than 21 requires a price, so ids outside 26, 37 and 38 also show
				// the price fields here.
				priceRequired = (id != 21);
				updateTradeVisibility(id);
			} else {
				ToastUtil.showToast(activity, "选取交易方式失败，请重试");
			}
			break;
		case R.id.publish_goods_type_id:
			if (data != null) {
				name = data.getStringExtra("categoryname");
				id = data.getIntExtra("categoryid", 0);
				categoryButton.setText(name);
				categoryButton.setTag(id);
			} else {
				ToastUtil.showToast(activity, "选取商品类型失败，请重试");
			}
			break;
		case R.id.publish_transaction_location_id:
			if (data != null) {
				// The location is only applied when the result sets "sure"; missing coordinates
				// default to -1.
				boolean sure = data.getBooleanExtra("sure", false);
				if (sure) {
					String addrstr = data.getStringExtra("addrstr");
					String mappath = data.getStringExtra("mappath");
					double lon = data.getDoubleExtra("lon", -1);
					double lat = data.getDoubleExtra("lat", -1);
					String p, c, d, s, sn;
					p = data.getStringExtra("province");
					c = data.getStringExtra("city");
					d = data.getStringExtra("district");
					s = data.getStringExtra("street");
					sn = data.getStringExtra("streetNumber");

					LocationInfo location = new LocationInfo(lon, lat, p,
							c, d, s, sn, addrstr, mappath);
					locationButton.setText(addrstr);
					locationButton.setTag(location);
				}
			} else {
				ToastUtil.showToast(activity, "选取交易地点失败，请重试");
			}
			break;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.flea_btn_add_goods_pics:
				if (CAPP.uploadfileList == null) {
					ToastUtil.showToast(activity, "选取照片失败，请重试");
				} else {
					handlePickedPhotos(data);// 处理已选择的图片
				}
				break;
			}
		}
	}

	/**
	 * 给facegridview设置表情数据源
	 */
	public void setupFaceGrid() {
		// The grid shows the face files in order with deleteTag last, so N faces give N+1 cells.
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < FaceUtils.faceFiles.length; i++) {
			data.add(FaceUtils.faceFiles[i]);
		}
		data.add(deleteTag);
		FaceGridAdapter adapter = new FaceGridAdapter(activity,data);
		faceGridView.setAdapter(adapter);
		// A transparent selector hides the default highlight on tapped cells.
		faceGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * 发布帖子
	 */
	public void publishTopic() {
		// PhotoUploader.publishEnabled being false means another post is still being sent, so this
		// one is refused.
		if(!PhotoUploader.publishEnabled){
			ToastUtil.showToast(context, "你有一个帖子正在发表中,请稍后再发新帖");
			return;
		}
		// Checks run in order and stop at the first failure with a toast. Lengths count UTF-16
		// units, so a three-character Chinese title such as "二手车" passes the minimum of 3.
		if (TextUtils.isEmpty(transactionTypeButton.getText().toString())) {   //交易类型
			ToastUtil.showToast(context, "请选择交易类型");
		} else if (TextUtils.isEmpty(titleEdit.getText().toString())) {       //标题
			ToastUtil.showToast(context, "请填写标题");
		} else if (titleEdit.getText().toString().length() < 3) {
			ToastUtil.showToast(context, "标题不能少于3个字");
		} else if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {  //描述
			ToastUtil.showToast(context, "请填写详情描述");
		} else if (descriptionEdit.getText().toString().length() < 9) {
			ToastUtil.showToast(context, "详情描述不能少于9个字");
		} else {
			if (priceRequired) {
				if (TextUtils.isEmpty(contactEdit.getText().toString())) {
					ToastUtil.showToast(context, "请填写联系方式");
					return;
				}
				if((!TextUtils.isEmpty(contactEdit.getText().toString()))&&(!CommonUtils.isValidContact(contactEdit.getText().toString()))){
					ToastUtil.showToast(context,"请填写正确的联系方式");
					return;
				}
				// An empty QQ field is allowed, 1 to 4 characters are rejected, and 5 or more pass
				// with no further check.
				if ((qqEdit.getText().toString().length()<5)&&(qqEdit.getText().toString().length()>0)) {
					ToastUtil.showToast(context,"请填写正确的QQ号");
					return;
				}
				if ((cid == 37)
						|| (cid == 38)) {
					if (TextUtils.isEmpty(salaryEdit.getText().toString())) {
						ToastUtil.showToast(context, "请填写薪资");
						return;
					}
				} else {
					if (ParseUtil.toDouble(priceEdit.getText().toString()) <= 0) {
						ToastUtil.showToast(context, "请填写交易价格");
						return;
					}
					if (TextUtils.isEmpty(categoryButton.getText()
							.toString())) {
						ToastUtil.showToast(context, "请选择商品类别");
						return;
					}
				}
				if (TextUtils.isEmpty(locationButton.getText().toString())) {
					ToastUtil.showToast(context, "请选择交易地点");
					return;
				}
				// For price-required posts, a missing network is reported here with its own
				// message, so the check below only acts for other posts.
				if (!NetworkUtil.isNetworkAvailable(context)) {
					ToastUtil.showToastRes(context,
							R.string.tips_network_error);
					return;
				}
			}
			if (!NetworkUtil.isNetworkAvailable(context)) {
				ToastUtil.showToastRes(context, R.string.public_text_no_network);
			} else {
				publishing = true;
				PublishInfo publish = new PublishInfo();
				// Type and category ids come from the button tags set by setTransactionType or the
				// picker results, not from the button text.
				publish.cid = ParseUtil.toInt(String
						.valueOf(transactionTypeButton.getTag()));    //交易类型
				publish.cateid = ParseUtil.toInt(String.valueOf(categoryButton.getTag()));  //交易类目
				LocationInfo location = (LocationInfo) locationButton.getTag();
				// For type 21 no location check runs, so the tag can be missing; the location
				// fields are then left unset.
				if (location != null) {
					publish.province = location.province;
					publish.city = location.city;
					publish.district = location.district;
					publish.lon = location.lon;
					publish.lat = location.lat;
					publish.location = location.addstr;
					
					Log.v(logTag2, "publish.location: "+publish.location+"   -"+publish.lon+" | "+publish.lat);
				}

				publish.ztid = ztId;               //主题类型
				publish.forumid = forumId;
				publish.title = titleEdit.getText().toString();
				publish.content = descriptionEdit.getText().toString();
				publish.price = ParseUtil.toDouble(priceEdit.getText().toString()); 
				publish.phone = contactEdit.getText().toString();
				publish.qq=qqEdit.getText().toString();
				publish.salary = salaryEdit.getText().toString();

				// The article is built, given its photo attachments and saved locally before
				// sendArticle queues it and closes the screen.
				article = new Article(publish);
				attachPhotos(article, photoList);
				checkAndSaveArticle(article);      //保存文章

				sendArticle(article);
				Log.v("ceshi", "article" + publish.ztid);
			}
		}
	}
}

/*
 * List adapter for TopicBean rows showing a title, category tag, time and optional preview image.
 * For the current user's own topics, when listFlag is 0 and listMode is not 3, it wires an
 * expandable action menu whose buttons lead to edit, delete and close-topic confirmations through
 * the small listener classes in this package. In listMode 3 the more button instead opens the
 * favorites page. setTopics must be called before rows are drawn because it creates the inflater,
 * and appendTopics or removeTopic need a later refresh to redraw.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 贴子列表数据适配器
 */
public class MyTopicAdapter extends BaseAdapter {
	
	/** 上下文对象 */
	Context context;
	/**	应用资源对象 */
	private Resources resources= null;

	/**
	 * Stored by reference in setTopics, so addTopic and appendTopics also change the caller's
	 * list; null until setTopics runs.
	 */
	private List<TopicBean> topics= null;

	private ListView listView;
	/**	布局 */
	private LayoutInflater inflater;

	private ExecutorService executor;

	/**
	 * Weak reference to the context as an Activity, read by EditClickListener to start the edit
	 * screen for a result.
	 */
	WeakReference<Activity> activityRef;

	/**
	 * Set from the loader's tabType; the value 3 selects the favorites behaviour of the more
	 * button in getView.
	 */
	private int listMode;
	
	/**
	 * Set from the loader's sortType by TopicListResultCallback; getView offers the owner menu
	 * only when it is 0.
	 */
	private int listFlag;
	
	/**
	 * Snapshot of AppConfig.userId taken at construction.
	 */
	int currentUserId;


	/**
	 * 贴子数据列表适配器</br>
	 * 
	 * @param context
	 *            上下文环境
	 * @param listView
	 *            当前显示的ListView
	 */
	public MyTopicAdapter(Context context, ListView listView,
			ExecutorService executor,int listFlag,int listMode) {
		this.context = context;
		this.listView = listView;
		//应用资源
		this.resources= this.context.getResources();
		//当前用户
		currentUserId= AppConfig.userId;
		this.executor = executor;
		this.listFlag = listFlag;
		this.listMode = listMode;
		// The context is cast to Activity here and in both dialog builders, so it must be an
		// Activity or a ClassCastException follows.
		activityRef = new WeakReference<Activity>((Activity)context);
	}


	/**
	 * Builds a delete confirmation dialog with cancel and confirm labels and attaches a
	 * TopicDeleter as its listener, carrying the topic, the dialog and the row position.
	 */
	final void confirmDelete(TopicBean topic,int position) {
		DialogBox dialog = new DialogBox((Activity) this.context);
		dialog.setCancelText("取消");
		dialog.setOkText("确定");
		dialog.setTitleText("提示");
		dialog.setTipsText("你确定删除吗?");
		dialog.setListener(new TopicDeleter(this, topic, dialog, position));
	}

	/**
	 * Same dialog setup as confirmDelete but with a close-topic prompt; the DeleteDialogCallback
	 * listener runs the close task on confirm and dismisses on cancel.
	 */
	void confirmClose(TopicBean topic) {
		DialogBox dialog = new DialogBox((Activity) this.context);
		dialog.setCancelText("取消");
		dialog.setOkText("确定");
		dialog.setTitleText("提示");
		dialog.setTipsText("你确定结贴吗?");
		dialog.setListener(new DeleteDialogCallback(this, topic, dialog));
	}
	
	public TopicBean getTopic(int position){
		return this.topics.get(position);
	}
	
	/**
	 * 刷新数据
	 */
	public void refresh() {
		// Redraws the list; appendTopics and removeTopic change the data without notifying, so
		// callers invoke this afterwards.
		super.notifyDataSetChanged();

	}

	public void addTopic(TopicBean topic) {
		// Ignored when setTopics has not run, so topics added before then are dropped.
		if (this.topics != null) {
			this.topics.add(topic);
		}
	}

	public void setTopics(List<TopicBean> topics) {
		// The inflater is created here, so getView must not run before this call; getCount returns
		// 0 while topics is null, which keeps it from running.
		this.topics = topics;
	   //布局初始化
	   inflater = (LayoutInflater) context
	   				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 把指定位置的贴子数据删除
	 * 
	 * @param position
	 *            贴子列表里的位置
	 */
	public void removeTopic(int position) {
		if (this.topics != null) {
			// An out-of-range position throws inside remove and is caught and printed, leaving the
			// list unchanged; the view is not refreshed here.
			try {
				this.topics.remove(position);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}		
		}
	}
	
	/**
	 * 添加指定数量的贴子数据
	 * 
	 * @param addtopics 要追加的贴子
	 */
	public void appendTopics(List<TopicBean> addtopics) {

		// Null or empty input, or no list yet, does nothing; otherwise each item goes through
		// addTopic in order.
		if ((addtopics != null) && (addtopics.size() > 0)
				&& (this.topics != null)) {

			for (TopicBean t : addtopics) {
				addTopic(t);
			}
		}
	}

	@Override
	public int getCount() {
		return this.topics == null ? 0 : this.topics.size();
	}

	@Override
	public Object getItem(int position) {
		return getTopic(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopicRowHolder holder;
		// New rows are inflated and have every view looked up once into a TopicRowHolder kept in
		// the tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.flea_market_mine_item,
					null);
			holder = new TopicRowHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.market_shown_pic);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.market_goods_description);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.goods_location_id);
			holder.countView = (TextView) convertView
					.findViewById(R.id.item_information_published);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.flea_market_mine_hide);
			//操作更多
			holder.moreButton = (ImageButton) convertView
					.findViewById(R.id.flea_market_mine_bnt_more);
			//操作-编辑
			holder.headerView = convertView
					.findViewById(R.id.flea_mine_item_btn_modify);
			//操作-删除
			holder.replyView = convertView
					.findViewById(R.id.flea_mine_item_btn_delete);
			//操作-显示
			holder.bottomView = convertView
					.findViewById(R.id.flea_mine_item_btn_shown);
			//操作-结贴
			holder.dividerView = convertView
					.findViewById(R.id.flea_mine_item_btn_jietie);
			//操作内容层级
			holder.extraView = convertView
					.findViewById(R.id.flea_mine_item_menu_lly);
			holder.contentView = convertView.findViewById(R.id.market_shown_pic_layou_id);
			holder.badgeView = convertView.findViewById(R.id.flea_market_mine_bnt_leftline);
			convertView.setTag(holder);
		} else {
			holder = (TopicRowHolder) convertView.getTag();
		}

		// 把贴子数据显示到界面上
		TopicBean topic = getTopic(position);
		if (topic != null) {
			//内容项
			View itemView= convertView.findViewById(R.id.mytrade_item);
			if(itemView!= null){
				itemView.setOnClickListener(new TopicDetailClickListener(this, topic));
			}
			//分类标签
			Drawable leftImage= null;
			//贴子分类
			int status= topic.cid;
			// The category id picks the tag icon shown left of the title: 25, 26, 27 and 28 each
			// map to a tag drawable, and 21 or any other value gets none. For example, cid 26
			// leaves leftImage set to ico_tag_shou_img.
			switch(status){
			default:
				break;
				
			case 21:
				break;
			case 25:
				//我要购买
				leftImage= resources.getDrawable(R.drawable.ico_tag_gou_img);
				break;
			case 26:
				//我要出售
				leftImage= resources.getDrawable(R.drawable.ico_tag_shou_img);
				break;
			case 27:
				//我要交换
				leftImage= resources.getDrawable(R.drawable.ico_tag_huan_img);
				break;
			case 28:
				//我要兼职
				leftImage= resources.getDrawable(R.drawable.ico_tag_jianzheng_img);
				break;
			}
			//默认值实现
			holder.extraView.setVisibility(View.GONE);
			holder.moreButton.setImageResource(R.drawable.flea_ico_item_more_open);
			//标题显示
			holder.titleView.setText(topic.title);
			//时间
			holder.timeView.setCompoundDrawables(null, null, null, null);
			// formatTimestamp receives credate divided by 1000; for example, 5000 becomes 5.
			holder.timeView.setText(CommonUtils.formatTimestamp(topic.credate / 1000));
			//图片组合
			String pic1Url = topic.prevpath;
			holder.countView.setVisibility(View.GONE);			
			if(leftImage != null){
				// setCompoundDrawables draws using the drawable's existing bounds, so the bounds
				// are first set to its intrinsic size. The else branch clears any tag left by a
				// recycled row.
				leftImage.setBounds(0, 0, leftImage.getIntrinsicWidth(),leftImage.getIntrinsicHeight());
				holder.titleView.setCompoundDrawables(leftImage, null, null, null);
			}else{
				holder.titleView.setCompoundDrawables(null,null,null,null);
			}
			// A non-empty prevpath is loaded asynchronously through Universal Image Loader with
			// default_show_pic as placeholder, and the picture container is shown; otherwise both
			// container and image are hidden.
			if (!TextUtils.isEmpty(pic1Url)) {				
				ImageLoader.getInstance().displayImage(pic1Url, holder.avatarView, 
						ImageOptions.getSizedOptions(R.drawable.default_show_pic));
				holder.contentView.setVisibility(View.VISIBLE);
				holder.avatarView.setVisibility(View.VISIBLE);					
			} else {
				holder.contentView.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.GONE);					
			}				
			//是否为本人
			if(topic.userid==AppConfig.userId && this.listFlag==0 && this.listMode!=3){
				holder.moreButton.setVisibility(View.VISIBLE);
				holder.badgeView.setVisibility(View.VISIBLE);
				//更多菜单
				holder.moreButton.setOnClickListener(new MoreMenuToggleListener(this, holder));
				//结贴
				holder.dividerView.setOnClickListener(new DeleteClickListener(this,topic));
				//删除
				holder.replyView.setOnClickListener(new DeleteConfirmClickListener(this, topic,position));
				//编辑帖子
				holder.headerView.setOnClickListener(new EditClickListener(this,topic));						
			}else{
				//收藏列表
				if(this.listMode==3){
					// In listMode 3 the more button switches to the click_delete_item image and
					// opens the favorites web page instead of toggling the menu.
					holder.moreButton.setImageResource(R.drawable.click_delete_item);
					holder.moreButton.setOnClickListener(new FavoriteClickListener(this));
				}else{
					// Topics owned by other users hide both the more button and the badge line.
					holder.moreButton.setVisibility(View.GONE);
					holder.badgeView.setVisibility(View.GONE);
				}
			}				
		}
		return convertView;
	}

}

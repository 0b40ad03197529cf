/*
 * Fills the same row layout as the multi-image list, but with at most one preview image, taken
 * from prevpath, and no description text. setTopics must run before getView, because it creates
 * the inflater and rebuilds addedTopicIds. addTopic checks that set so a topicid already listed is
 * not appended twice. The add methods do not notify the list, so refresh follows them.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleImageTopicAdapter  extends BaseAdapter {
	/**
	 * The list given to setTopics is kept by reference, so addTopic also grows the caller's list.
	 */
	private List<TopicBean> topics=null;
	private Resources resources=null;
	private int dateMode;
	Context context;
	Activity activity;
	// ids of the topics already in the list, used to skip duplicates
	private Map<Integer, Object> addedTopicIds;
	private LayoutInflater inflater;
	private ListView listView;
	public SingleImageTopicAdapter(Context context,ListView listView) {
		this.context = context;
		this.listView = listView;
		this.activity = (Activity) context;
		resources = this.context.getResources();
		addedTopicIds = new HashMap<Integer, Object>();
	}	
    public void refresh() 
    {  
        // Call this after addTopic or addTopics so the list picks up the appended rows.
        super.notifyDataSetChanged();  
    }
    public void setDateMode(int mode){
    	dateMode=mode;
    }
    public void addTopic(TopicBean t){
    	// Does nothing until setTopics supplies a list. A null topic or a known topicid is
    	// dropped.
    	if(topics!=null&&t!=null){
        	if(!addedTopicIds.containsKey(t.topicid)){
        		addedTopicIds.put(t.topicid, null);
        		topics.add(t);
        	}
    	}
    }
    public void setTopics(List<TopicBean> t){
    	this.topics=t;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// The set is rebuilt for each new list. Duplicates inside that list itself are not
		// removed.
		addedTopicIds.clear();
		if(topics!=null&&topics.size()>0){
			for(int i=0;i<topics.size();i++){	
				TopicBean topic=topics.get(i);
				if(topic!=null){
		        	if(!addedTopicIds.containsKey(topic.topicid)){
		        		addedTopicIds.put(topic.topicid, null);
		        	}
				}
			}
		}
    }
	public TopicBean getTopic(int location) {
		return topics.get(location);
	}
	
	public void addTopics(List<TopicBean> t) {
		if(t != null&&t.size()>0) {
			if(topics != null) {
				for(TopicBean topic : t) {
					addTopic(topic);
				}
			}
		}
	}
	@Override
	public int getCount() {
		return topics==null?0:topics.size();
	}

	@Override
	public Object getItem(int location) {
		return getTopic(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleImageTopicViewHolder holder;
		// Child views are found once per inflated row and cached in the holder stored as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.flea_market_vicinity_item_new, null);
			holder = new SingleImageTopicViewHolder(this);
			holder.firstPic = (ImageView)convertView.findViewById(R.id.market_shown_pic);
			holder.secondPic = (ImageView)convertView.findViewById(R.id.market_shown_pic_two);
			holder.thirdPic = (ImageView)convertView.findViewById(R.id.market_shown_pic_three);
			holder.contentText = (TextView)convertView.findViewById(R.id.flea_market_conten_text);
			holder.readCountText = (TextView)convertView.findViewById(R.id.flea_market_chakan_id);
			holder.replyCountText = (TextView)convertView.findViewById(R.id.flea_market_huifu_id);
			holder.titleText = (TextView)convertView.findViewById(R.id.market_goods_description);
			holder.locationText = (TextView)convertView.findViewById(R.id.goods_location_id);
			holder.publishedText = (TextView)convertView.findViewById(R.id.item_information_published);
			holder.picLayout = convertView.findViewById(R.id.market_shown_pic_layou_id);
			holder.userAvatar = (ImageView)convertView.findViewById(R.id.flea_market_user_image_id);
			holder.userName = (TextView)convertView.findViewById(R.id.flea_market_user_name_id);
			convertView.setTag(holder);
		} else {
			holder = (SingleImageTopicViewHolder)convertView.getTag();
		}
		final TopicBean topic = getTopic(position);
		if(topic != null) {
			View listItemPanel = convertView.findViewById(R.id.tradelist_item); 
			// A new listener on each bind keeps a recycled row linked to the topic it now shows.
			if(listItemPanel!=null)
				listItemPanel.setOnClickListener(new SingleImageTopicClickListener(this,topic));	
			// The pictures are reset to the placeholder first, so a recycled row starts clean
			// while the new image loads.
			holder.firstPic.setImageResource(R.drawable.default_show_pic);
			holder.secondPic.setImageResource(R.drawable.default_show_pic);
			holder.thirdPic.setImageResource(R.drawable.default_show_pic);
			ImageLoader.getInstance().displayImage(topic.headimg, holder.userAvatar, ImageOptions.getSizedOptions(R.drawable.picture_default_large_img));
			holder.userName.setText(topic.nick);
			String prevpath=topic.prevpath;
			// With a prevpath only the first slot loads, and the other two stay INVISIBLE so the
			// strip keeps its width. The description stays GONE in both branches.
			if(!TextUtils.isEmpty(prevpath)){
				holder.picLayout.setVisibility(View.VISIBLE);
				holder.firstPic.setVisibility(View.VISIBLE);
				holder.secondPic.setVisibility(View.INVISIBLE);
				holder.thirdPic.setVisibility(View.INVISIBLE);
				holder.contentText.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(prevpath, holder.firstPic, ImageOptions.getSizedOptions(R.drawable.default_show_pic));
			}else{
				holder.picLayout.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.GONE);
			}
			boolean ishidden = true;
			Drawable dicon = null;
		
			// Unlike the multi-image adapter, cid 15 has no case here, so it falls to the default,
			// which hides the location line.
			switch(topic.cid){
				case 25:
					dicon = resources.getDrawable(R.drawable.ico_tag_gou_img); 	
					ishidden = false;
					break;
				case 26:
					dicon = resources.getDrawable(R.drawable.ico_tag_shou_img); 	
					ishidden = false;
					break;
				case 27:
					dicon = resources.getDrawable(R.drawable.ico_tag_huan_img); 	
					ishidden = false;
					break;
				case 28:
					dicon = resources.getDrawable(R.drawable.ico_tag_jianzheng_img); 
					ishidden = false;
					break;
				case 38:
					dicon = resources.getDrawable(R.drawable.ico_tag_zhaopin_img);
					ishidden = false;
					break;
				case 37:
					dicon = resources.getDrawable(R.drawable.ico_tag_qiuzhi_img); 
					ishidden = false;
					break;
				case 21:
					dicon = resources.getDrawable(R.drawable.ico_tag_huati_img); 
					ishidden = true;
					break;	
				default:
					dicon = resources.getDrawable(R.drawable.ico_tag_huati_img); 
					ishidden = true;
					break;	
			}
			
			// The counts are turned into strings because an int passed to setText would be taken
			// as a resource id.
			holder.readCountText.setText(new StringBuilder().append(topic.readtotal).toString());			
			holder.replyCountText.setText(new StringBuilder().append(topic.rlycount).toString());					
			holder.titleText.setText(topic.title);		
			// An empty addr clears the text and the icon, so a recycled row drops the previous
			// address.
			if(!TextUtils.isEmpty(topic.addr)){					
				holder.locationText.setText(topic.addr);
				holder.locationText.setVisibility(View.VISIBLE);
				holder.locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_location_small_img, 0,0,0);
			}else{
				holder.locationText.setVisibility(View.GONE);
				holder.locationText.setText("");
				holder.locationText.setCompoundDrawables(null,null,null,null);
			}
			// dateMode 1 uses rlydate as it is, even when it is 0; any other mode uses credate. A
			// credate of 1500000 is passed to formatTime as 1500.
			long mDate=dateMode==1?topic.rlydate:topic.credate;
			holder.publishedText.setText(CommonUtils.formatTime(mDate/1000));
			// This overrides the addr step. A hidden cid blanks the line, and a tagged cid makes
			// it VISIBLE even with empty text.
			if(ishidden){
				holder.locationText.setVisibility(View.INVISIBLE);
				holder.locationText.setCompoundDrawables(null,null,null,null);
			}else{
				holder.locationText.setVisibility(View.VISIBLE);
			}
			// Unpinned topics get the cid tag sized to its intrinsic bounds, which
			// setCompoundDrawables needs in order to draw it.
			if(topic.istop<=0){
				if(dicon!=null){
					dicon.setBounds(0, 0, dicon.getIntrinsicWidth(), dicon.getIntrinsicHeight());
					holder.titleText.setCompoundDrawables(dicon, null, null, null);
				}else
					holder.titleText.setCompoundDrawables(null, null, null, null);
			}
		}	
		
		// Pinned topics get the label icon through CommonUtils in place of the tag.
		if(topic != null && topic.istop>0){
			CommonUtils.setLabelIcon(context, holder.titleText, R.drawable.ace_ico_item_label_ding_img, 1);			
		}
		return convertView;
	}

}

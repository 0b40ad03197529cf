/*
 * List adapter for HotForumInfo rows, each showing a name and, for two special ids, an icon.
 * setForums must run before rows are drawn because it both supplies the data and creates the
 * LayoutInflater that getView uses; until then getCount reports zero. Each bound row gets a fresh
 * HotForumClickListener, which reads this adapter's extras, listener and context when clicked.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.bean.HotForumInfo;

import java.util.List;

/**
 * 地市列表适配器
 */
public class HotForumAdapter extends BaseAdapter{
	
	private List<HotForumInfo> forums;
	
	Context context;
	/**
	 * Optional bundle merged into the Intent that HotForumClickListener builds; null means nothing
	 * extra is passed.
	 */
	Bundle extras;
	/**
	 * Notified only when a row with id 0 is clicked; may be null.
	 */
	OnForumSelectedListener listener;
	private ListView listView;
	
	/**	布局 */
	private LayoutInflater inflater;
	
	/**
	 * 
	 * @param listView 当前的列表控件
	 */
	public HotForumAdapter(Context context,ListView listView){
		this.context= context;
		this.listView= listView;
	}
	
	public HotForumInfo getForum(int position){
		return forums.get(position);
	}
	
	public void setExtras(Bundle extras){
		this.extras= extras;
	}
	
	public void setListener(OnForumSelectedListener listener){
		this.listener= listener;
	}
	
	/**
	 * 设置分类数据并初始化布局
	 * 
	 * @param forums 分类数据
	 */
	public void setForums(List<HotForumInfo> forums){
		this.forums= forums;
	   //布局初始化
	   inflater = (LayoutInflater) context
	   				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and its use of the inflater cannot run before
		// setForums.
		return forums == null ? 0: forums.size();
	}

	@Override
	public Object getItem(int position) {
		return getForum(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotForumHolder holder;
		//数据适配机制
		if(convertView==null){
			convertView = inflater.inflate(
					R.layout.flea_market_location_item, null);
			holder= new HotForumHolder(this);			
			holder.nameView= (TextView) convertView.
					findViewById(R.id.flea_market_location_text_id);
			holder.iconView= (ImageView)convertView.
					findViewById(R.id.phone_ace_switch_item_logo_id);
			holder.layoutView= convertView.
					findViewById(R.id.phone_ace_layout_switch_id);
			convertView.setTag(holder);
		}else{
			holder= (HotForumHolder)convertView.getTag();
		}
		//获取版块对象
		HotForumInfo forum = getForum(position);			
		// Icon visibility is set on each branch because a recycled row may carry the previous
		// row's state: id 0 and id -1 each get their own icon, and any other id hides it.
		if(forum != null){
			//内容样式
			if (forum.id == 0) {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.drawable.ico_dingwei);
			}else if(forum.id == -1){
				holder.iconView.setImageResource(R.drawable.ico_chengshi);
				holder.iconView.setVisibility(View.VISIBLE);
			}else{
				holder.iconView.setVisibility(View.GONE);
			}
			//文本设置
			holder.nameView.setText(forum.forumname);
			//切换版块
			holder.layoutView.setOnClickListener(new HotForumClickListener(this, forum));
		}
		
		return convertView;
	}
	
}

package com.solrano.fleamarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.solrano.fleamarket.adapter.ReplyAdapter2;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyListView extends LinearLayout {
	public static int maxVisibleFloors = 4;
	
	private ReplyAdapter2 adapter;
	private OnClickListener clickListener = null;
	
	/**
	 * Keyed by the rid of each floor's last reply, and the value is always 1. The map is kept
	 * across setAdapter calls, so floors already added are skipped later.
	 */
	Map<Integer,Integer> addedRids = new HashMap<Integer, Integer>(); // 防止相同的rid被重复插入
	
	public ReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyListView(Context context) {
        super(context);
    }
    
	/**
	 * Requires adapter to be set. Null floors and empty floors are skipped.
	 */
	public void addFloorViews(){
    	int n = adapter.getCount();
    	
    	for (int i = 0; i < n; i++) {
    		RlyFloorBean bean = adapter.getFloor(i);
    		if(bean == null)
    			continue;
    		
			List<RlyBean> floor = bean.floor;
			if(floor==null || floor.size()==0)
				continue;
			
			// The last reply in a floor identifies that floor.
			RlyBean rlyBean = floor.get(floor.size() - 1);
			if (rlyBean == null) {
				continue;
			}
			
			int rid = rlyBean.rid;
			
			if (addedRids.containsKey(rid)) {
				continue;
			}
			
			// Passing a null convertView builds a fresh view for each floor.
			View view = adapter.getView(i, null, null);
			
			// The listener is applied only when a view is added; setting it later does not reach
			// views already added.
			if(clickListener!=null){
				view.setOnClickListener(clickListener);
			}
			
			addedRids.put(rid, 1);
			
			// Inserted at adapter position i, which needs at least i children already present.
			this.addView(view, i);
    		
    	}
    	
    	Log.v("countTAG", "" + n);
    }
    
    /**
     * 设置回复列表
     * @param adapter
     */
    public void setAdapter(ReplyAdapter2 adapter) {
    	this.adapter = adapter;
    	// An exception stops adding the remaining floors but does not reach the caller.
    	try {
    		addFloorViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
     * 设置回复列表点击触发事件
     * @param  listener
     */
    public void setOnclickLinstener(OnClickListener listener){
    	this.clickListener = listener;
    }
    
    /**
     * 获取回复列表点击触发事件
     * @return  OnClickListener
     */
    public OnClickListener getOnclickListner(){
    	return this.clickListener;
    }
    
    /**
     * 获取回复列表的adpater
     * @return  ReplyAdapter2
     */
    public ReplyAdapter2 getAdpater(){
    	return this.adapter;
    }
}

/*
 * Binds SclubCateBean categories to button rows. setCategories stores the list and creates the
 * inflater, and getView then fills each button with the category name, an icon found by resource
 * name, a right arrow and a CategoryClickListener for that category. setActivity must be called
 * before any button is tapped, because the listener reads the adapter's activity field.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.SclubCateBean;

import java.util.List;

/**
 * 分类列表主界面数据显示适配器
 */
public class CategoryAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	private List<SclubCateBean> categories;
	private Resources resources = null;
	private String packageName;
	private LayoutInflater inflater;
	
	public CategoryAdapter(Context con, ListView lv) {
		this.context = con;
		resources = this.context.getResources();
		packageName = this.context.getPackageName();
	}
	public SclubCateBean getCategory(int location) {
		return categories.get(location);
	}
	
	public void setActivity(Activity activity){
		this.activity=activity;
	}
	
	public void setCategories(List<SclubCateBean> o) {
		this.categories = o;
		// The inflater is created here rather than in the constructor, so getView can only run
		// after setCategories has been called.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	@Override
	public int getCount() {
		return categories==null?0:categories.size();
	}

	@Override
	public Object getItem(int location) {
		return getCategory(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.flea_market_goods_classification_item, null);
			holder = new CategoryViewHolder(this);
				
			holder.categoryButton=(Button)convertView.findViewById(R.id.flea_market_goods_type);
			
			convertView.setTag(holder);
			} else {
			holder = (CategoryViewHolder)convertView.getTag();
		}
		SclubCateBean category = getCategory(position);
		if(category != null) {
			int id = category.cateid;
		
			holder.categoryButton.setText(category.name);
			
			// The icon is found by name, so cateid 5 looks up ioc_category_5_img. getIdentifier
			// returns 0 when no such drawable exists, and then the icon step is skipped.
			int iconId = resources.getIdentifier("ioc_category_"+id+"_img", "drawable", packageName);
			if(iconId>0){
			
				Drawable d=resources.getDrawable(iconId);
				Drawable arrow=resources.getDrawable(R.drawable.ico_arrow_img);
				// setCompoundDrawables draws with whatever bounds the drawable already has, so
				// each one is first given its intrinsic size; without this it would not show.
				if(d!=null)
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				if(arrow!=null)
					arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
			
				holder.categoryButton.setCompoundDrawables(d, null, arrow, null);
			}
			// A new listener is set on every bind, so a recycled button opens the category it now
			// shows instead of the one it showed before.
			holder.categoryButton.setOnClickListener(new CategoryClickListener(this,category));
			
		}
		return convertView;
	}

}

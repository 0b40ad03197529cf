/*
 * Shows each SclubAreaBean as a button. The button whose areaid equals the areaid given to the
 * constructor is drawn selected with white text, and the others are drawn unselected in another
 * colour. Each holder creates one click listener when its row is inflated, and refresh swaps the
 * bean that listener reports. Clicks go to the listener set through setListener.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

public class CtiyRegionAdapter extends BaseAdapter {
	private Context context;
	private List<SclubAreaBean> cityList;
	private int areaid;
	private LayoutInflater inflater;
	private RegionItemOnclickListener regionItemOnclickListener;
	private Resources res;

	public CtiyRegionAdapter(Context context, List<SclubAreaBean> cityList,
			int areaid) {
		this.context = context;
		this.cityList = cityList;
		this.inflater = LayoutInflater.from(context);
		this.areaid = areaid;
		res = context.getResources();
	}

	/**
	 * Returns the adapter itself so that this call can be chained onto the constructor.
	 */
	public CtiyRegionAdapter setListener(
			RegionItemOnclickListener regionItemOnclickListener) {
		this.regionItemOnclickListener = regionItemOnclickListener;
		return this;
	}

	@Override
	public int getCount() {
		// cityList must be non-null, since no check is made here.
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		hodlerView hodler = null;
		if (convertView == null) {
			convertView = (LinearLayout) inflater.inflate(
					R.layout.city_btn, null);
			hodler = new hodlerView(convertView);
			convertView.setTag(hodler);
		} else {
			hodler = (hodlerView) convertView.getTag();
		}
		Log.v("ceshi", "区域信息：" + cityList.get(position).areaname);
		SclubAreaBean bean = cityList.get(position);
		hodler.refresh(bean);
		return convertView;
	}

	class hodlerView {
		Button city_btn;

		SclubAreaBean itemBean;

		public hodlerView(View convertView) {
			city_btn = (Button) convertView.findViewById(R.id.city_btn);
			// itemBean is read at click time, so a recycled button reports the bean last passed to
			// refresh. Nothing happens when either the bean or the listener is null.
			city_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if ((itemBean != null)
								&& (regionItemOnclickListener != null)) {
							regionItemOnclickListener.onclick(itemBean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		public void refresh(SclubAreaBean item) {

			itemBean = item;
			// For a null item, only itemBean is cleared; the button keeps its earlier text and
			// selected state.
			if (item != null) {
				// Selection is decided again on every bind, so a recycled button cannot keep the
				// selected look of another area.
				if (item.areaid == areaid) {
					city_btn.setSelected(true);
					city_btn.setTextColor(res.getColor(R.color.white));

				} else {
					city_btn.setSelected(false);
					city_btn.setTextColor(res.getColor(R.color.sptj_title_color));

				}

				city_btn.setText(item.areaname);
			}

		}
	}

	/**
	 * 数据项点击监听器
	 * 
	 */
	public interface RegionItemOnclickListener {
		/**
		 * 点击回调
		 * 
		 * @param item
		 *            SclubAreaBean 参数
		 */
		void onclick(SclubAreaBean item);
	}
}

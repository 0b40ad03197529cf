/*
 * Runs a city picker list. Row 0 is a search header, rows 1 to 10 are fixed hot cities, and the
 * caller's cities follow. The constructor inserts those eleven rows into the caller's own list.
 * getView picks one of three row kinds from the position and the alphabet marker. It sends taps to
 * SearchClickListener, LocatedCityClickListener or CityClickListener, which read this adapter's
 * fields and finish or restart the hosting activity. getPositionForSection lets an index bar jump
 * to the first row whose alphabet starts with a given letter.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

	Context context;
	List<CityInfoBean> cities = new ArrayList<CityInfoBean>();;
	CityInfoBean locatedCity;
	private int lastPosition = 0;
	Activity activity;

	// 构造函数
	public CityListAdapter(Context context, List<CityInfoBean> cities,
			CityInfoBean locatedCity) {
		super();
		this.context = context;
		// The context must be an Activity, or this cast throws a ClassCastException.
		activity = (Activity) context;
		this.locatedCity = locatedCity;
		// The list is kept by reference, so the inserts below change the caller's list; a null or
		// unmodifiable list makes them throw.
		this.cities = cities;
		// 增加搜索和当前定位的城市
		addSearchHeader();
		// 增加热门城市
		addHotCities();
	}

	/**
	 * 增加搜索的头部
	 */
	private void addSearchHeader() {
		CityInfoBean bean = new CityInfoBean();
		// The "#" marker is what getView checks at row 0 to draw the search header; this bean
		// holds no city data.
		bean.alphabet = "#";
		cities.add(0, bean);
	}

	/**
	 * 增加热门的城市
	 */
	public void addHotCities() {
		// Each hot city goes to a fixed index from 1 to 10, right after the search header, so this
		// must run after addSearchHeader. Each further call inserts ten more rows.
		CityInfoBean bean1 = new CityInfoBean();
		// "##" marks hot-city rows; getView gives them one shared heading, and they share the
		// first character '#' with the search row.
		bean1.alphabet = "##";
		bean1.ztid1 = 20913;
		bean1.ztid2 = 23683;
		bean1.forumid = 8646;
		bean1.forumname = "深圳";
		cities.add(1, bean1);

		CityInfoBean bean2 = new CityInfoBean();
		bean2.alphabet = "##";
		bean2.ztid1 = 124286;
		bean2.ztid2 = 23412;
		bean2.forumid = 8645;
		bean2.forumname = "广州";
		cities.add(2, bean2);

		CityInfoBean bean3 = new CityInfoBean();
		bean3.alphabet = "##";
		bean3.ztid1 = 36739;
		bean3.ztid2 = 33777;
		bean3.forumid = 8654;
		bean3.forumname = "东莞";
		cities.add(3, bean3);

		CityInfoBean bean4 = new CityInfoBean();
		bean4.alphabet = "##";
		bean4.ztid1 = 137536;
		bean4.ztid2 = 22509;
		bean4.forumid = 8657;
		bean4.forumname = "佛山";
		cities.add(4, bean4);

		CityInfoBean bean5 = new CityInfoBean();
		bean5.alphabet = "##";
		bean5.ztid1 = 20559;
		bean5.ztid2 = 21708;
		bean5.forumid = 8655;
		bean5.forumname = "中山";
		cities.add(5, bean5);

		CityInfoBean bean6 = new CityInfoBean();
		bean6.alphabet = "##";
		bean6.ztid1 = 138557;
		bean6.ztid2 = 21831;
		bean6.forumid = 8660;
		bean6.forumname = "茂名";
		cities.add(6, bean6);

		CityInfoBean bean7 = new CityInfoBean();
		bean7.alphabet = "##";
		bean7.ztid1 = 26346;
		bean7.ztid2 = 23324;
		bean7.forumid = 8684;
		bean7.forumname = "泉州";
		cities.add(7, bean7);

		CityInfoBean bean8 = new CityInfoBean();
		bean8.alphabet = "##";
		bean8.ztid1 = 22229;
		bean8.ztid2 = 30074;
		bean8.forumid = 8543;
		bean8.forumname = "成都";
		cities.add(8, bean8);

		CityInfoBean bean9 = new CityInfoBean();
		bean9.alphabet = "##";
		bean9.ztid1 = 22229;
		bean9.ztid2 = 30074;
		bean9.forumid = 8648;
		bean9.forumname = "汕头";
		cities.add(9, bean9);

		CityInfoBean bean10 = new CityInfoBean();
		bean10.alphabet = "##";
		bean10.ztid1 = 20467;
		bean10.ztid2 = 21512;
		bean10.forumid = 8564;
		bean10.forumname = "郑州";
		cities.add(10, bean10);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return cities != null && cities.size() > 0 ? cities.size() : 0;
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
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first row whose alphabet, upper-cased, starts with
		// the section character. Example: with "#", ten "##", then "A", "A", "B", section 'B'
		// returns 13, and '#' returns 0. Every row needs a non-empty alphabet, or charAt throws.
		int i = 0;
		for (i = 0; i < cities.size(); i++) {
			char first = cities.get(i).alphabet.toUpperCase().charAt(0);
			Log.v("PositionForSection", "section:" + section
					+ "--------firstChar:" + first + "-------alphabet:"
					+ cities.get(i).alphabet);
			if (first == section) {
				Log.v("PositionForSection", "i:" + i);
				// Stores the hit so that a later miss returns this row, not the top of the list.
				lastPosition = i;
				return i;
			}
		}
		Log.v("PositionForSection", "返回0");

		// Starts at 0, so a miss before any hit returns the top row.
		return lastPosition;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	// 将view封装在ViewHolder中，避免多次findViewById()减少卡顿
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		if (convertView == null) {
			holder = new CityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tiaozao_changecity_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.city_name_id);
			holder.headView = (TextView) convertView
					.findViewById(R.id.city_head_show_id);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.flea_market_loction_city_id);
			holder.searchView = (TextView) convertView
					.findViewById(R.id.flea_market_to_search_id);
			holder.headerLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_item_one);
			holder.cityLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_item_two);
			convertView.setTag(holder);

		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		Log.v("PositionForSection", cities.get(position).alphabet);
		// 搜索的子项
		if (position == 0 && cities.get(position).alphabet.equals("#")) {
			// Row 0 shows only the header layout, with the search and located-city buttons;
			// locatedCity must be non-null, because its forumname is read directly.
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.cityLayout.setVisibility(View.GONE);
			// Listeners are set again on each bind and replace those left from the view's previous
			// row.
			holder.searchView.setOnClickListener(new SearchClickListener(this));
			holder.locationView.setText(locatedCity.forumname);
			holder.locationView.setOnClickListener(new LocatedCityClickListener(
					this));
		}
		// 热门城市（显示热门字样）
		else if (cities.get(position).alphabet.equals("##")) {
			holder.headerLayout.setVisibility(View.GONE);
			holder.cityLayout.setVisibility(View.VISIBLE);
			holder.nameView.setOnClickListener(new CityClickListener(this,
					position));
			// Only the first hot row shows the heading, so all ten hot cities appear under one
			// label.
			if (position == 1) {
				holder.headView.setVisibility(View.VISIBLE);
				holder.headView.setText("热门城市");
				holder.nameView.setText(cities.get(position).forumname);
			} else {
				holder.headView.setVisibility(View.GONE);
				holder.nameView.setText(cities.get(position).forumname);
			}
		}
		// 普通城市
		else {
			holder.headerLayout.setVisibility(View.GONE);
			holder.cityLayout.setVisibility(View.VISIBLE);
			// A city with no forumname shows blank text and gets no click listener, so a recycled
			// view can't send back its previous city.
			if (cities.get(position).forumname != null) {
				holder.nameView.setText(cities.get(position).forumname);
				holder.nameView.setOnClickListener(new CityClickListener(this,
						position));
			} else {
				holder.nameView.setText("");
				holder.nameView.setOnClickListener(null);
			}
			// This is reached only when row 0 is not the "#" search row; such a row always shows
			// its heading.
			if (position == 0) {
				holder.headView.setVisibility(View.VISIBLE);
				holder.headView.setText(cities.get(position).alphabet);
			} else {
				// A letter heading appears only when this row's alphabet differs from the row
				// above. The first "A" after the "##" rows shows "A", and the next "A" hides it.
				// The whole strings are compared, not just their first characters.
				String currentFirstChar = cities.get(position).alphabet;
				String prevAlphabet = cities.get(position - 1).alphabet;

				if (currentFirstChar.equals(prevAlphabet)) {
					holder.headView.setVisibility(View.GONE);
				} else {
					holder.headView.setVisibility(View.VISIBLE);
					holder.headView.setText(cities.get(position).alphabet);
				}
			}

		}

		return convertView;

	}

}

/*
 * Builds the rows of a city-picking list, in which each row's alphabet field chooses how it is
 * drawn: "#" marks the placeholder row at index 0, "##" marks the ten fixed cities at indexes 1 to
 * 10, and any other value is drawn under a letter header. The caller's entries start at index 11.
 * Clicking a city packs its ids and name into an Intent, sets result code 20 on the hosting
 * Activity and finishes it. The search entry instead starts CitySearchAct with request code 100.
 * getPositionForSection maps a letter to the first row whose alphabet starts with it.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solrano.fleamarket.CitySearchAct;
import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CtiyChangeAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	/**
	 * The constructor replaces this default list with the caller's list. The adapter then inserts
	 * into and reads from that same list object.
	 */
	private List<CityInfoBean> list = new ArrayList<CityInfoBean>();
	private Activity activity;
	/**
	 * The current city is shown in row 0, and its forumid, ztid1, ztid2 and forumname are returned
	 * when that row's city text is clicked.
	 */
	private CityInfoBean bean;
	/**
	 * Holds the last position that getPositionForSection matched, and is returned again when a
	 * later lookup finds no match.
	 */
	private int location = 0;

	public CtiyChangeAdapter(Context context, List<CityInfoBean> list,
			CityInfoBean bean) {
		this.mContext = context;
		// The context must be an Activity or this cast throws; the Activity is needed for
		// startActivityForResult, setResult and finish.
		this.activity = (Activity) context;
		this.bean = bean;
		this.list = list;
		// Order matters here: the placeholder must be at index 0 before addTopCity inserts at
		// indexes 1 to 10. The caller's list grows by 11, so its first entry moves from index 0 to
		// index 11.
		addListOne();
		addTopCity();
	}

	/**
	 * 位置1添加无用东西
	 * 
	 */
	private void addListOne() {
		CityInfoBean bean = new CityInfoBean();
		bean.alphabet = "#";
		list.add(0, bean);
	}

	/**
	 * Each city is inserted at the next index, so the ten fixed rows keep the order written here,
	 * at positions 1 to 10, all tagged "##".
	 */
	public void addTopCity() {
		CityInfoBean cityOne = new CityInfoBean();
		cityOne.alphabet = "##";
		cityOne.ztid1 = 20913;
		cityOne.ztid2 = 23683;
		cityOne.forumid = 8646;
		cityOne.forumname = "深圳";
		list.add(1, cityOne);

		CityInfoBean cityTwo = new CityInfoBean();
		cityTwo.alphabet = "##";
		cityTwo.ztid1 = 124286;
		cityTwo.ztid2 = 23412;
		cityTwo.forumid = 8645;
		cityTwo.forumname = "广州";
		list.add(2, cityTwo);

		CityInfoBean cityThree = new CityInfoBean();
		cityThree.alphabet = "##";
		cityThree.ztid1 = 36739;
		cityThree.ztid2 = 33777;
		cityThree.forumid = 8654;
		cityThree.forumname = "东莞";
		list.add(3, cityThree);

		CityInfoBean cityFour = new CityInfoBean();
		cityFour.alphabet = "##";
		cityFour.ztid1 = 137536;
		cityFour.ztid2 = 22509;
		cityFour.forumid = 8657;
		cityFour.forumname = "佛山";
		list.add(4, cityFour);

		CityInfoBean cityFive = new CityInfoBean();
		cityFive.alphabet = "##";
		cityFive.ztid1 = 20559;
		cityFive.ztid2 = 21708;
		cityFive.forumid = 8655;
		cityFive.forumname = "中山";
		list.add(5, cityFive);

		CityInfoBean citySix = new CityInfoBean();
		citySix.alphabet = "##";
		citySix.ztid1 = 138557;
		citySix.ztid2 = 21831;
		citySix.forumid = 8660;
		citySix.forumname = "茂名";
		list.add(6, citySix);

		CityInfoBean citySeven = new CityInfoBean();
		citySeven.alphabet = "##";
		citySeven.ztid1 = 26346;
		citySeven.ztid2 = 23324;
		citySeven.forumid = 8684;
		citySeven.forumname = "泉州";
		list.add(7, citySeven);

		CityInfoBean cityeight = new CityInfoBean();
		cityeight.alphabet = "##";
		cityeight.ztid1 = 22229;
		cityeight.ztid2 = 30074;
		cityeight.forumid = 8543;
		cityeight.forumname = "成都";
		list.add(8, cityeight);

		CityInfoBean cityNine = new CityInfoBean();
		cityNine.alphabet = "##";
		cityNine.ztid1 = 22229;
		cityNine.ztid2 = 30074;
		cityNine.forumid = 8648;
		cityNine.forumname = "汕头";
		list.add(9, cityNine);

		CityInfoBean cityTen = new CityInfoBean();
		cityTen.alphabet = "##";
		cityTen.ztid1 = 20467;
		cityTen.ztid2 = 21512;
		cityTen.forumid = 8564;
		cityTen.forumname = "郑州";
		list.add(10, cityTen);
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 0)
			return list.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than a CityInfoBean; the rows read their bean from
		// list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HodlerView hodlerView;
		// A new row inflates the layout once and caches its six views in the tag. A recycled row
		// reuses them, so each branch below must reset the visibility, text and listeners it
		// changes.
		if (convertView == null) {
			hodlerView = new HodlerView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tiaozao_changecity_item, null);
			hodlerView.city_name_id = (TextView) convertView
					.findViewById(R.id.city_name_id);
			hodlerView.city_head_show_id = (TextView) convertView
					.findViewById(R.id.city_head_show_id);
			hodlerView.flea_market_loction_city_id = (TextView) convertView
					.findViewById(R.id.flea_market_loction_city_id);
			hodlerView.flea_market_to_search_id = (TextView) convertView
					.findViewById(R.id.flea_market_to_search_id);
			hodlerView.layout_item_one = (LinearLayout) convertView
					.findViewById(R.id.layout_item_one);
			hodlerView.layout_item_two = (LinearLayout) convertView
					.findViewById(R.id.layout_item_two);
			convertView.setTag(hodlerView);
		} else {
			hodlerView = (HodlerView) convertView.getTag();
		}

		Log.v("PositionForSection", list.get(position).alphabet);

		// The placeholder row shows only layout_item_one, with the search entry and the current
		// city taken from bean.
		if (position == 0 && list.get(position).alphabet.equals("#")) {
			hodlerView.layout_item_one.setVisibility(View.VISIBLE);
			hodlerView.layout_item_two.setVisibility(View.GONE);
			hodlerView.flea_market_to_search_id
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mContext, CitySearchAct.class);
							// The reply arrives in the hosting Activity under request code 100.
							activity.startActivityForResult(intent, 100);
						}
					});
			hodlerView.flea_market_loction_city_id
					.setText(bean.forumname);
			hodlerView.flea_market_loction_city_id
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("forumid", bean.forumid);
					intent.putExtra("ztid1", bean.ztid1);
					intent.putExtra("ztid2", bean.ztid2);
					intent.putExtra("forumname", bean.forumname);
					// Uses the same result code and keys as MyOnClick, but sends no busid.
					activity.setResult(20, intent);
					activity.finish();
				}
			});
		} else if (list.get(position).alphabet.equals("##")) {
			hodlerView.layout_item_one.setVisibility(View.GONE);
			hodlerView.layout_item_two.setVisibility(View.VISIBLE);
			hodlerView.city_name_id.setOnClickListener(new MyOnClick(position));
			// Only position 1 shows the fixed header text, so that header sits above the first
			// fixed city and positions 2 to 10 hide it.
			if (position == 1) {
				hodlerView.city_head_show_id.setVisibility(View.VISIBLE);
				hodlerView.city_head_show_id.setText("热门城市");
				hodlerView.city_name_id.setText(list.get(position).forumname);
			} else {
				hodlerView.city_head_show_id.setVisibility(View.GONE);
				hodlerView.city_name_id.setText(list.get(position).forumname);
			}

		} else {
			hodlerView.layout_item_one.setVisibility(View.GONE);
			hodlerView.layout_item_two.setVisibility(View.VISIBLE);
			// A row with no forumname gets blank text and no listener, so a recycled view does not
			// keep an earlier row's click target.
			if (list.get(position).forumname != null) {
				hodlerView.city_name_id.setText(list.get(position).forumname);
				hodlerView.city_name_id
						.setOnClickListener(new MyOnClick(position));
			} else {
				hodlerView.city_name_id.setText("");
				hodlerView.city_name_id.setOnClickListener(null);
			}

			if (position == 0) {
				hodlerView.city_head_show_id.setVisibility(View.VISIBLE);
				hodlerView.city_head_show_id
						.setText(list.get(position).alphabet);

			} else {
				// A header shows only where the alphabet changes from the row before. For example,
				// with alphabets "##", "A", "A", "B" at indexes 10 to 13, index 11 shows "A",
				// index 12 hides its header and index 13 shows "B".
				if (list.get(position).alphabet.equals(list.get(position - 1).alphabet)) {
					hodlerView.city_head_show_id.setVisibility(View.GONE);
				} else {
					hodlerView.city_head_show_id.setVisibility(View.VISIBLE);
					hodlerView.city_head_show_id
							.setText(list.get(position).alphabet);
				}
			}
		}

		return convertView;
	}

	/**
	 * Caches the views of one inflated row so that getView does not look them up again on reuse.
	 */
	private class HodlerView {

		LinearLayout layout_item_one;
		LinearLayout layout_item_two;

		TextView city_name_id;
		TextView city_head_show_id;
		TextView flea_market_loction_city_id;
		TextView flea_market_to_search_id;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans linearly and compares the upper-cased first character of each alphabet with
		// section as a char code. For example, section 66 ('B') matches the first row whose
		// alphabet begins with "b" or "B". Section '#' matches index 0, the placeholder.
		for (int i = 0; i < list.size(); i++) {
			char firstChar = list.get(i).alphabet.toUpperCase().charAt(0);
			Log.v("PositionForSection", "section:" + section
					+ "--------firstChar:" + firstChar + "-------alphabet:"
					+ list.get(i).alphabet);
			if (firstChar == section) {
				Log.v("PositionForSection", "i:" + i);
				location = i;
				return i;
			}
		}
		Log.v("PositionForSection", "返回0");
		// With no match, this returns the previous match, or 0 before any lookup has succeeded.
		return location;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Captures the position at bind time and reads the bean at that index only when clicked.
	 * Unlike the row-0 handler, it also sends busid.
	 */
	private class MyOnClick implements View.OnClickListener {
		private int position;

		public MyOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("forumid", list.get(position).forumid);
			intent.putExtra("ztid1", list.get(position).ztid1);
			intent.putExtra("ztid2", list.get(position).ztid2);
			intent.putExtra("forumname", list.get(position).forumname);
			intent.putExtra("busid", list.get(position).busid);
			activity.setResult(20, intent);
			activity.finish();
		}

	}

}

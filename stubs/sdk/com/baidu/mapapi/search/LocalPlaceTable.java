// Part of the stand-in for the Baidu Map SDK 2.x search (MKSearch): the small local table of places that
// the stand-in answers nearby POI searches and reverse geocoding from, and that its map view labels.
// Coordinates are bd09ll.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPlaceTable {

	public static final class Place {
		public final String uid;
		public final String name;
		public final String keywords;
		public final String province;
		public final String city;
		public final String district;
		public final String street;
		public final String streetNumber;
		public final GeoPoint point;
		public final boolean cater;

		Place(String uid, String name, String keywords, String province, String city, String district,
				String street, String streetNumber, double lat, double lon, boolean cater) {
			this.uid = uid;
			this.name = name;
			this.keywords = keywords;
			this.province = province;
			this.city = city;
			this.district = district;
			this.street = street;
			this.streetNumber = streetNumber;
			this.point = new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
			this.cater = cater;
		}

		public String address() {
			return district + street + streetNumber;
		}
	}

	/**
	 * Every nearby POI search, detail lookup and reverse geocoding in this stub answers only from
	 * these fixed entries, unlike the Baidu service, which looks places up online.
	 */
	private static final List<Place> PLACES;

	static {
		List<Place> list = new ArrayList<Place>();
		list.add(new Place("sz0001", "深圳市民中心", "政府 广场", "广东省", "深圳市", "福田区", "福中三路", "", 22.543099, 114.057868, false));
		list.add(new Place("sz0002", "深圳图书馆", "图书馆 文化", "广东省", "深圳市", "福田区", "福中一路", "2001号", 22.547500, 114.059500, false));
		list.add(new Place("sz0003", "深圳音乐厅", "音乐 文化", "广东省", "深圳市", "福田区", "福中一路", "2016号", 22.547800, 114.057000, false));
		list.add(new Place("sz0004", "莲花山公园", "公园 景点", "广东省", "深圳市", "福田区", "红荔路", "6030号", 22.558000, 114.061000, false));
		list.add(new Place("sz0005", "深圳会展中心", "展览 会展", "广东省", "深圳市", "福田区", "福华三路", "111号", 22.537000, 114.062000, false));
		list.add(new Place("sz0006", "COCO Park购物公园", "商场 购物", "广东省", "深圳市", "福田区", "福华三路", "268号", 22.536500, 114.056000, false));
		list.add(new Place("sz0007", "福田站", "火车站 高铁 地铁", "广东省", "深圳市", "福田区", "深南大道", "", 22.539000, 114.058000, false));
		list.add(new Place("sz0008", "岗厦北地铁站", "地铁", "广东省", "深圳市", "福田区", "深南大道", "", 22.542000, 114.071000, false));
		list.add(new Place("sz0009", "华强北商业街", "商场 购物 电子", "广东省", "深圳市", "福田区", "华强北路", "", 22.547000, 114.094000, false));
		list.add(new Place("sz0010", "海底捞火锅(购物公园店)", "美食 火锅 餐厅", "广东省", "深圳市", "福田区", "福华三路", "268号", 22.536200, 114.055500, true));
		list.add(new Place("sz0011", "麦当劳(市民中心店)", "美食 快餐 餐厅", "广东省", "深圳市", "福田区", "福中三路", "1006号", 22.542500, 114.059000, true));
		list.add(new Place("sz0012", "星巴克(卓越世纪中心店)", "咖啡 美食", "广东省", "深圳市", "福田区", "福华三路", "230号", 22.536000, 114.060000, true));
		list.add(new Place("sz0013", "沃尔玛(香蜜湖店)", "超市 购物", "广东省", "深圳市", "福田区", "农林路", "69号", 22.544000, 114.025000, false));
		list.add(new Place("sz0014", "中国银行(福田支行)", "银行", "广东省", "深圳市", "福田区", "深南中路", "3035号", 22.543000, 114.063000, false));
		list.add(new Place("sz0015", "东门老街", "商场 购物 景点", "广东省", "深圳市", "罗湖区", "解放路", "", 22.548000, 114.124000, false));
		list.add(new Place("sz0016", "深圳北站", "火车站 高铁 地铁", "广东省", "深圳市", "龙华区", "致远中路", "", 22.610000, 114.029000, false));
		list.add(new Place("sz0017", "世界之窗", "景点 公园", "广东省", "深圳市", "南山区", "深南大道", "9037号", 22.540000, 113.979000, false));
		list.add(new Place("sz0018", "深圳大学", "学校 大学", "广东省", "深圳市", "南山区", "南海大道", "3688号", 22.540000, 113.941000, false));
		list.add(new Place("sz0019", "海岸城", "商场 购物", "广东省", "深圳市", "南山区", "文心五路", "33号", 22.517000, 113.943000, false));
		list.add(new Place("gz0001", "麦当劳(天河城店)", "美食 快餐 餐厅", "广东省", "广州市", "天河区", "天河路", "208号", 23.138000, 113.330000, true));
		list.add(new Place("gz0002", "海底捞火锅(天河店)", "美食 火锅 餐厅", "广东省", "广州市", "天河区", "体育西路", "111号", 23.135000, 113.329000, true));
		list.add(new Place("gz0003", "广州东站", "火车站 地铁", "广东省", "广州市", "天河区", "林和中路", "", 23.156000, 113.331000, false));
		list.add(new Place("bj0001", "沃尔玛(宣武门店)", "超市 购物", "北京市", "北京市", "西城区", "宣武门外大街", "", 39.899000, 116.380000, false));
		list.add(new Place("bj0002", "北京西站", "火车站 地铁", "北京市", "北京市", "丰台区", "莲花池东路", "118号", 39.901000, 116.328000, false));
		PLACES = Collections.unmodifiableList(list);
	}

	private LocalPlaceTable() {
	}

	public static List<Place> all() {
		return PLACES;
	}

	public static Place byUid(String uid) {
		for (Place p : PLACES) {
			if (p.uid.equals(uid)) {
				return p;
			}
		}
		return null;
	}

	/** Places whose name or keywords hold the keyword, nearest to the centre first. */
	public static List<Place> search(String keyword, GeoPoint centre) {
		List<Place> found = new ArrayList<Place>();
		if (keyword == null || keyword.trim().length() == 0) {
			return found;
		}
		String key = keyword.trim();
		for (Place p : PLACES) {
			if (p.name.contains(key) || p.keywords.contains(key)) {
				found.add(p);
			}
		}
		sortByDistance(found, centre);
		return found;
	}

	/** The nearest place to the point, or null when the table is empty. */
	public static Place nearest(GeoPoint point) {
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place p : PLACES) {
			double d = distance(point, p.point);
			if (d < bestDistance) {
				bestDistance = d;
				best = p;
			}
		}
		return best;
	}

	private static void sortByDistance(List<Place> places, final GeoPoint centre) {
		Collections.sort(places, new java.util.Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distance(centre, a.point), distance(centre, b.point));
			}
		});
	}

	/** Great-circle distance in metres. */
	public static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}
}

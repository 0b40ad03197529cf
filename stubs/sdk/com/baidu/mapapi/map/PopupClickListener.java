// Stand-in for the Baidu Map SDK 2.x PopupClickListener: a tap on the picture a PopupOverlay shows.
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}

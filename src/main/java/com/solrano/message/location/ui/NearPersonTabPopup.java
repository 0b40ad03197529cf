/*
 * Bottom-anchored popup menu that lists the given strings. The constructor inflates the layout,
 * wires the list to a NearPersonAdapter and a SexItemClickListener, and wraps everything in a
 * full-width PopupWindow. Those helpers, together with the dismiss and key listeners, read the
 * package-visible context, inflater and items fields and call back into dismiss and isShowing.
 */
package com.solrano.message.location.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;

import java.util.List;

/**
 * popup 菜单
 * 
 */
public class NearPersonTabPopup {

	Context context;
	LayoutInflater inflater;
	List<String> items;

	private PopupWindow popup;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param items
	 *            列表中显示的选项
	 */
	public NearPersonTabPopup(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(LayoutIds.solrano_near_person_tab_list, null);
		listView = (ListView) layout.findViewById(IdRes.solrano_near_person_listview);
		layout.findViewById(IdRes.solrano_near_person_tab_cancel)
				.setOnClickListener(new DismissClickListener(this));
		listView.setDivider(null);
		// A transparent cache color hint stops the list painting a solid block behind its rows
		// while scrolling over the transparent popup.
		listView.setCacheColorHint(0x00000000);

		bindAdapter(new NearPersonAdapter(this), new SexItemClickListener(this));

		popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The root must be focusable in touch mode to receive key events, which MenuKeyListener
		// needs to close the popup on the menu key.
		layout.setFocusableInTouchMode(true);
		layout.setOnKeyListener(new MenuKeyListener(this));
		// A background drawable, even a transparent one, lets the PopupWindow treat touches
		// outside it as dismissal once showAtBottom enables outside touch.
		popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	private void bindAdapter(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	public void showAtBottom(View parent) {
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// These flags change after the window is already shown, so update applies them to the
		// visible popup.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.update();
	}

	public boolean isReleased() {
		return popup == null;
	}

	public void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	public boolean isShowing() {
		return popup != null ? popup.isShowing() : false;
	}

	private ListView listView;
}
